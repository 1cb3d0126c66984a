package com.norlelor.cloudui.protocol;

import android.graphics.Typeface;

/** Gives the card toolkit the typeface of a font name. */
public interface IFontProvider {
    Typeface getTypeface(String fontName);
}

package com.norlelor.cloudui;

import com.norlelor.cloudui.block.Cute;

/** Copies of style cutes, so that one view's changes stay out of the style's templates. */
public class CuteCacheUtils {
    /** Copies of cutes for view (null: for no view); null for null. */
    public static Cute[] getCutes(CloudViewGala view, Cute[] cutes) {
        if (cutes == null) {
            return null;
        }
        Cute[] copies = new Cute[cutes.length];
        for (int i = 0; i < cutes.length; i++) {
            if (cutes[i] != null) {
                copies[i] = cutes[i].copy();
                copies[i].setView(view);
            }
        }
        return copies;
    }
}

/*
 * Builds one SpannableStringBuilder by appending each piece in list order and colouring just the
 * range that piece added.
 */
package com.zentaria.lib.widget.colorstrings;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * Joins coloured pieces into one spannable text, each piece in its own colour.
 */
public class StringPainter {

	public static SpannableStringBuilder getColoredText(List<ColoredString> coloredStrings) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// A null list gives an empty builder rather than null.
		if (coloredStrings == null) {
			return builder;
		}
		for (ColoredString piece : coloredStrings) {
			// Null pieces and null texts are skipped, and the ranges of the other pieces stay
			// correct.
			if (piece == null || piece.getText() == null) {
				continue;
			}
			int start = builder.length();
			builder.append(piece.getText());
			// EXCLUSIVE_EXCLUSIVE keeps text later inserted at a range's edges out of that colour;
			// e.g. "ab" then "cd" give spans 0–2 and 2–4.
			builder.setSpan(new ForegroundColorSpan(piece.getColor()), start, builder.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}

package com.zentaria.lib.widget.colorstrings;

/**
 * A piece of text with its colour (ARGB).
 */
public class ColoredString {
	private final int color;
	private final String text;

	public ColoredString(int color, String text) {
		this.color = color;
		this.text = text;
	}

	public int getColor() {
		return color;
	}

	public String getText() {
		return text;
	}
}

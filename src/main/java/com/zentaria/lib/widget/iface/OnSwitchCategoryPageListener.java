package com.zentaria.lib.widget.iface;

/**
 * Overscroll at the left or right end of a row: switch the category page, or only hint that it
 * can be switched.
 */
public interface OnSwitchCategoryPageListener {
	void switchLeft();

	void hintsLeft();

	void switchRight();

	void hintsRight();
}

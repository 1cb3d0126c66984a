package com.zentaria.lib.widget.iface;

/**
 * Called once the item scrolled to has taken focus.
 */
public interface OnItemFocusCallBack {
	void onFocused();

	/**
	 * The item could not be focused after the retries.
	 */
	void onRetryFail();
}

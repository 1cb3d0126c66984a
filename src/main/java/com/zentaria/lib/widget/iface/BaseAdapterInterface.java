/*
 * Declares getter and setter pairs for click, key and focus listeners, so code can attach
 * listeners to any implementing adapter without knowing its class.
 */
package com.zentaria.lib.widget.iface;

/**
 * The listener accessors every FxcBaseAdapter offers.
 */
public interface BaseAdapterInterface {
	OnItemClickedListener getOnItemClickedListener();

	void setOnItemClickedListener(OnItemClickedListener pOnItemClickedListener);

	OnItemKeyListener getOnItemKeyListener();

	void setOnItemKeyListener(OnItemKeyListener pOnItemKeyListener);

	OnItemFocusListener getOnItemFocusListener();

	void setOnItemFocusListener(OnItemFocusListener pOnItemFocusListener);
}

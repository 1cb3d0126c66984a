package com.zentaria.lib.widget.iface;

/**
 * Asked by FxcRecyclerView for the page after (or before) the loaded ones.
 */
public interface OnLoadNextPageDataListener {
	void loadNext();

	void loadPre();
}

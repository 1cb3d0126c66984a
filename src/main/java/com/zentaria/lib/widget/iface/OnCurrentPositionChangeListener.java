package com.zentaria.lib.widget.iface;

import com.zentaria.lib.widget.FxcRecyclerView;

/**
 * The focused position of an FxcRecyclerView moved from oldPosition to newPosition.
 */
public interface OnCurrentPositionChangeListener {
	void onChangeCurrentPosition(FxcRecyclerView recyclerView, int oldPosition, int newPosition);
}

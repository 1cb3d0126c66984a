package com.zentaria.lib.widget.iface;

import android.view.View;

import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;

/**
 * Focus change on an item of an FxcBaseAdapter.
 */
public interface OnItemFocusListener {
	void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, boolean hasFocus,
			FxcBaseHolder holder);
}

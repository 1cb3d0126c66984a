package com.zentaria.lib.widget.iface;

import android.view.View;

import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;

/**
 * Click on an item of an FxcBaseAdapter, reported by its holder.
 */
public interface OnItemClickedListener {
	void onItemClicked(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int position, FxcBaseHolder holder);
}

package com.zentaria.lib.widget.iface;

import android.view.KeyEvent;
import android.view.View;

import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;

/**
 * Key event on an item, typed by the adapter's holder class; true consumes the key.
 */
public interface OnItemHolderKeyListener<VH extends FxcBaseHolder> {
	boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position,
			VH holder);
}

package com.zentaria.lib.widget.iface;

import android.view.KeyEvent;
import android.view.View;

import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;

/**
 * Key event on an item of an FxcBaseAdapter; true consumes the key.
 */
public interface OnItemKeyListener {
	boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position,
			FxcBaseHolder holder);
}

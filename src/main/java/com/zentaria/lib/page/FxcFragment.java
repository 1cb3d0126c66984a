package com.zentaria.lib.page;

import android.support.v4.app.Fragment;

/**
 * A page fragment of an FxcFragmentActivity, built for one item (its top category).
 */
public class FxcFragment<T> extends Fragment {
	protected T mTopCategoryItem;

	public T getTopCategoryItem() {
		return mTopCategoryItem;
	}

	public void setTopCategoryItem(T item) {
		mTopCategoryItem = item;
	}
}

package com.lanvezo.ott.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Base of chained view queries over an activity or a root view; T is the concrete subclass.
 */
public abstract class AbstractAQuery<T extends AbstractAQuery<T>> {
	protected final Activity act;
	protected final Context context;
	protected final View root;

	public AbstractAQuery(Activity act) {
		this(act, null);
	}

	public AbstractAQuery(View root) {
		this.act = null;
		this.root = root;
		this.context = root != null ? root.getContext() : null;
	}

	public AbstractAQuery(Context context) {
		this.act = context instanceof Activity ? (Activity) context : null;
		this.root = null;
		this.context = context;
	}

	public AbstractAQuery(Activity act, View root) {
		this.act = act;
		this.root = root;
		this.context = act;
	}
}

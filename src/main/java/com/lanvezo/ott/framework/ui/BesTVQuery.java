package com.lanvezo.ott.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Binds AbstractAQuery's type parameter so chained calls return BesTVQuery.
 */
public class BesTVQuery extends AbstractAQuery<BesTVQuery> {

	public BesTVQuery(Activity act) {
		super(act);
	}

	public BesTVQuery(View view) {
		super(view);
	}

	public BesTVQuery(Context context) {
		super(context);
	}

	public BesTVQuery(Activity act, View root) {
		super(act, root);
	}

}

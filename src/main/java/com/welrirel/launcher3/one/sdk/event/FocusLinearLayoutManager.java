package com.welrirel.launcher3.one.sdk.event;

import android.content.Context;

/**
 * The news page's list manager: the app store's, which scrolls the next item into view before the
 * focus search so the focus can reach it, and keeps the focus at either end.
 */
public class FocusLinearLayoutManager extends com.welrirel.launcher3.one.appstore.myapplication.FocusLinearLayoutManager {

    public FocusLinearLayoutManager(Context context) {
        super(context);
    }
}

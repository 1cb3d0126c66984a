/*
 * Lays out a list presenter's adapter as a single list with centred, remembered focus, and routes
 * every listener to the presenter's action policy. Only onBind does any work; unbind, show and
 * hide are empty.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.albumlist.widget.LayoutManager;
import com.norlelor.video.lib.share.uikit2.contract.ListContract;

import java.util.Collections;

@Deprecated
public class ListView extends BlocksView implements IViewLifecycle<ListContract.Presenter> {
    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void onBind(ListContract.Presenter object) {
        setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
        setFocusMode(1);
        setBackgroundColor(Color.GREEN);
        setAdapter(object.getAdapter());
        setFocusMemorable(true);
        ListLayout listLayout = new ListLayout();
        // Reads the count from the adapter just set, so setAdapter must come first; the count is
        // the one present at bind time.
        listLayout.setItemCount(getAdapter().getCount());
        getLayoutManager().setLayouts(Collections.singletonList(listLayout));
        // Unlike IpRecommendView, no focus-search listener is set here and nothing clears these
        // listeners on detach.
        setOnScrollListener(object.getActionPolicy());
        setOnItemClickListener(object.getActionPolicy());
        setOnItemFocusChangedListener(object.getActionPolicy());
        setOnItemStateChangeListener(object.getActionPolicy());
        setOnFirstLayoutListener(object.getActionPolicy());
        setOnFocusPositionChangedListener(object.getActionPolicy());
        setOnMoveToTheBorderListener(object.getActionPolicy());
        setOnAttachStateChangeListener(object.getActionPolicy());
        setOnFocusLostListener(object.getActionPolicy());
        setOnLayoutFinishedListener(object.getActionPolicy());
    }

    /**
     * Leaves the adapter, layout and listeners in place; a later bind replaces them.
     */
    public void onUnbind(ListContract.Presenter object) {
    }

    public void onShow(ListContract.Presenter object) {
    }

    public void onHide(ListContract.Presenter object) {
    }
}

/*
 * A horizontal grid that shows a presenter's adapter. onBind links the view and presenter,
 * installs or refreshes the adapter, routes every listener to the presenter's action policy and
 * lays all items out as one list. onShow and onHide forward to the adapter for each attached item
 * holder. Detaching from the window clears the listeners, so they return only on the next onBind.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.video.albumlist.layout.ListLayout;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.albumlist.widget.HorizontalGridView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.GalaViewCompatHelper;
import com.norlelor.video.lib.share.uikit2.contract.IpRecommendContract;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.Collections;

public class IpRecommendView extends HorizontalGridView implements IViewLifecycle<IpRecommendContract.Presenter>, IpRecommendContract.View {
    private static final String TAG = "IpRecommendView";

    public IpRecommendView(Context context) {
        this(context, null);
    }

    public IpRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClipToPadding(false);
        setClipChildren(false);
        setFocusMode(1);
        setScrollRoteScale(1.7f, 1.5f, 2.8f);
        setQuickFocusLeaveForbidden(false);
        setFocusLoop(83);
    }

    public void onBind(IpRecommendContract.Presenter object) {
        LogUtils.d(TAG, "onBind");
        object.setView(this);
        // A new or different adapter is installed; the same adapter is only told its data changed
        // instead of being set again.
        if (getAdapter() == null || getAdapter() != object.getAdapter()) {
            setAdapter(object.getAdapter());
        } else {
            getAdapter().notifyDataSetChanged();
        }
        registerListener(object);
        updateView(object);
    }

    /**
     * One action-policy object serves as every listener kind, so the presenter receives scroll,
     * click, focus, layout and attach events through a single object.
     */
    private void registerListener(IpRecommendContract.Presenter object) {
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
        setOnFocusSearchListener(object.getActionPolicy());
    }

    /**
     * The list layout gets the adapter's item count as it is at bind time.
     */
    private void updateView(IpRecommendContract.Presenter object) {
        setHorizontalMargin(ResourceUtil.getPx(48));
        showPositionInfo(false);
        ListLayout listLayout = new ListLayout();
        listLayout.setItemCount(object.getAdapter().getCount());
        getLayoutManager().setLayouts(Collections.singletonList(listLayout));
    }

    public void onUnbind(IpRecommendContract.Presenter object) {
        // Only the presenter's back-reference is dropped; the adapter and listeners stay on the
        // view until detach or the next bind.
        if (object != null) {
            object.setView(null);
        }
    }

    public void onShow(IpRecommendContract.Presenter object) {
        show(object);
    }

    /**
     * Walks the attached positions from first to last inclusive; positions without a holder, or a
     * presenter without an adapter, are skipped.
     */
    public void show(IpRecommendContract.Presenter object) {
        if (getChildCount() > 0) {
            int begin = getFirstAttachedPosition();
            int end = getLastAttachedPosition();
            for (int i = begin; i <= end; i++) {
                BlocksView.ViewHolder holder = getViewHolderByPosition(i);
                if (!(holder == null || object.getAdapter() == null)) {
                    object.getAdapter().show(holder, i);
                }
            }
        }
    }

    /**
     * Mirrors show, calling the adapter's hide for each attached holder.
     */
    public void onHide(IpRecommendContract.Presenter object) {
        if (getChildCount() > 0) {
            int begin = getFirstAttachedPosition();
            int end = getLastAttachedPosition();
            for (int i = begin; i <= end; i++) {
                BlocksView.ViewHolder holder = getViewHolderByPosition(i);
                if (!(holder == null || object.getAdapter() == null)) {
                    object.getAdapter().hide(holder, i);
                }
            }
        }
    }

    /**
     * Clearing every listener set in registerListener stops the view from holding the presenter's
     * action policy after it leaves the window.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setOnScrollListener(null);
        setOnItemClickListener(null);
        setOnItemFocusChangedListener(null);
        setOnItemStateChangeListener(null);
        setOnFirstLayoutListener(null);
        setOnFocusPositionChangedListener(null);
        setOnMoveToTheBorderListener(null);
        setOnAttachStateChangeListener(null);
        setOnFocusLostListener(null);
        setOnLayoutFinishedListener(null);
        setOnFocusSearchListener(null);
    }

    /**
     * Posting goes ahead only when the helper allows it for this view; otherwise nothing is queued
     * and false is returned.
     */
    public boolean post(Runnable action) {
        return GalaViewCompatHelper.canPostAction(this) && super.post(action);
    }

    public boolean postDelayed(Runnable action, long delayMillis) {
        return GalaViewCompatHelper.canPostAction(this) && super.postDelayed(action, delayMillis);
    }
}

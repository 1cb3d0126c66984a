package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;

import java.util.List;

/**
 * Receives the user actions of a BlocksView (clicks, focus, scrolling, layout). Every callback does
 * nothing here; cards, items and pages override the ones they need.
 */
public abstract class ActionPolicy implements BlocksView.OnItemClickListener, BlocksView.OnItemFocusChangedListener,
        BlocksView.OnFocusLostListener, BlocksView.OnScrollListener, BlocksView.OnMoveToTheBorderListener,
        BlocksView.OnFocusPositionChangedListener, BlocksView.OnItemStateChangeListener,
        BlocksView.OnFirstLayoutListener, BlocksView.OnAttachStateChangeListener, BlocksView.OnLayoutFinishedListener,
        BlocksView.OnFocusSearchListener {

    public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
    }

    public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    public void onScrollStart(ViewGroup parent) {
    }

    public void onScrollStop(ViewGroup parent) {
    }

    public void onScroll(ViewGroup parent, int firstAttachedItem, int lastAttachedItem, int totalItemCount) {
    }

    public void onMoveToTheBorder(ViewGroup parent, View child, int direction) {
    }

    public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus) {
    }

    public void onItemAttached(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    public void onItemDetached(ViewGroup parent, BlocksView.ViewHolder holder) {
    }

    public void onFirstLayout(ViewGroup parent) {
    }

    public void onLayoutFinished(ViewGroup parent) {
    }

    public void onViewAttachedToWindow(View v) {
    }

    public void onViewDetachedFromWindow(View v) {
    }

    public View onFocusSearch(ViewGroup parent, View focused, int direction) {
        return null;
    }

    /**
     * Asked by the focus helper for the views on the focused item's line; null means none.
     */
    public List<CardFocusHelper.ExpandNode> getCurrentLineViews(View view, int pos, boolean focus) {
        return null;
    }

    /**
     * Lets a card tell the page's policies that the item at position changed as if focus moved
     * onto it.
     */
    public void forceItemFocusChanged(boolean hasFocus, int position) {
    }

    protected BlocksView cast(ViewGroup parent) {
        return (BlocksView) parent;
    }
}

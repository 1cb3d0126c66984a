/*
 * Abstract focusable FrameLayout that builds one StandardItemView child and forwards focus
 * changes, bind, unbind, show, hide and item view lookup to it. Lifecycle calls take a
 * StandardItemWrapper and pass on the presenter from its getStandardItem. Before each measure
 * pass, the width and height from this view's layout params are copied onto the child's layout
 * params.
 */
package com.norlelor.video.lib.share.uikit2.abs;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.OffLightViewTag;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView;
import com.norlelor.video.lib.share.uikit2.view.IViewLifecycle;
import com.norlelor.video.lib.share.uikit2.view.StandardItemView;

/**
 * 
 *	Wrap the StandardItemView.Keep interface.
 */
public abstract class AbsStandardItemWrapperView<T extends StandardItemWrapper> extends
		FrameLayout implements IViewLifecycle<T>, StandardItemView.IWrapper, WaveAnimView.IWaveAnim {

	/**
	 * Assigned in initStandardItemView, which the constructor reaches through init.
	 */
	protected StandardItemView mStandardItemView;

	public AbsStandardItemWrapperView(@NonNull Context context) {
		super(context);
		init();
	}

	protected void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Descendants are blocked from focus so focus lands on this wrapper, and onFocusChanged
		// then relays each change to the child.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setClipChildren(false);
		initStandardItemView();
		OffLightViewTag.addOffLightTag(this);
	}

	private void initStandardItemView() {
		mStandardItemView = new StandardItemView(getContext());
		addView(mStandardItemView);
		mStandardItemView.setWrapper(this);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		mStandardItemView.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams lpParent = getLayoutParams();
		ViewGroup.LayoutParams lpChild = mStandardItemView.getLayoutParams();
		// Either params can be null when none have been set; then nothing is copied and measuring
		// proceeds with the child's own params.
		if (lpChild != null && lpParent != null) {
			lpChild.width = lpParent.width;
			lpChild.height = lpParent.height;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onBind(T object) {
		// object must be non-null, since getStandardItem is called on it; the same holds for the
		// other three lifecycle calls.
		mStandardItemView.onBind(object.getStandardItem());
	}

	@Override
	public void onUnbind(T object) {
		mStandardItemView.onUnbind(object.getStandardItem());
	}

	@Override
	public void onShow(T object) {
		mStandardItemView.onShow(object.getStandardItem());
	}

	@Override
	public void onHide(T object) {
		mStandardItemView.onHide(object.getStandardItem());
	}

	@Override
	public boolean isFocused() {
		return super.isFocused();
	}

	@Override
	public void setTag(int key, Object tag) {
		super.setTag(key, tag);
	}

	@Override
	public WaveAnimView.IItemView getItemView() {
		return mStandardItemView.getItemView();
	}

}

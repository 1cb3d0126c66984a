/*
 * Animates the drawn area of a LinearLayout between a collapsed source size and an expanded target
 * size. A Scroller carries the current width and height, and dispatchDraw clips children to that
 * size. expand and collipse start the Scroller, notify the registered controller and mark the run
 * unfinished. computeActualSize advances the Scroller and reports the finish. The controller must
 * be registered before expand or collipse, since both call it without a null check.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.norlelor.video.lib.share.R;

public class DetailExpandButton extends LinearLayout {

	private static final String TAG = "DetailExpandButton";
	DetailExpandLayout mController = null;
	//收缩宽度
	int mSrcWidth = -1;
	//扩充宽度
	int mDstWidth = -1;
	//收缩高度
	int mSrcHeight = -1;
	//扩充高度
	int mDstHeight = -1;
	//当前状态是否为扩展
	boolean mExpand = false;
	/**
	 * Target state for the pending ExpandRunnable; the delayed methods flip it so the runnable
	 * knows whether to expand or collapse.
	 */
	boolean mNeedExpand = false;
	/**
	 * Last state reported to the listener; onCapsule compares against these to drop repeats.
	 */
	boolean mLastExpand =true;
	boolean mlastStartedOrFinished =true;
	// 是否可以扩展
	boolean mCanExpand = true;
	Scroller mScroller = new Scroller(getContext(), new DecelerateInterpolator());
	int mDuration = 200;
	CapsuleListener mCapsuleListener = null;
	ExpandRunnable mExpandRunnable = new ExpandRunnable();
	boolean mFinished = true;
	Rect mBouds = new Rect(0,0,0,0);
	
	public DetailExpandButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public DetailExpandButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * This constructor skips initView, so expansion stays allowed and all sizes stay -1 until set
	 * in code.
	 */
	public DetailExpandButton(Context context) {
		super(context);
	}
	
	/**
	 * Only widths come from XML, and expansion defaults to off here; heights stay -1 unless set in
	 * code.
	 */
	private void initView(Context context, AttributeSet attrs){
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DetailExpandButton);
		mSrcWidth = mTypedArray.getDimensionPixelSize(R.styleable.DetailExpandButton_src, 0);
		mDstWidth = mTypedArray.getDimensionPixelSize(R.styleable.DetailExpandButton_dis, 0);
		mCanExpand = mTypedArray.getBoolean(R.styleable.DetailExpandButton_canExpand, false);
		setCanExpand(mCanExpand);
		
		mTypedArray.recycle();
	}

  public void setBounds(int left, int top, int right, int bottom) {
    mBouds.set(left, top, right, bottom);
  }
	
	public void setCapsuleListener(CapsuleListener l){
		mCapsuleListener = l;
	}
	
	public void registerController(DetailExpandLayout controller){
		mController = controller;
	}
	
	public void setExpandDuration(int duration){
		mDuration = duration;
	}
	
	public void setCanExpand(boolean canExpand){
		mCanExpand = canExpand;
	}
	
	public boolean canExpand(){
		return mCanExpand ;
	}
	
	public void setSrcWidth(int width){
		mSrcWidth = width;
	}

	public int getSrcWidth() {
		return mSrcWidth;
	}

	public void setDstWidth(int width){
		mDstWidth = width;
	}

	public int getDstWidth() {
		return mDstWidth;
	}

	public void setSrcHeight(int height){
		mSrcHeight = height;
	}

	public int getSrcHeight() {
		return mSrcHeight;
	}

	public void setDstHeight(int height){
		mDstHeight = height;
	}
	
	public int getDstheight() {
		return mDstHeight;
	}
	
	public boolean isExpand() {
		return mExpand;
	}
	
	/**
	 * Does nothing while an expand is already pending. For example, expandDelayed(300) then
	 * collipseDelayed(100) cancels the first post, and after 100 ms the runnable collapses.
	 */
	public void expandDelayed(int delayMillis){
		if (!mNeedExpand){
			removeCallbacks(mExpandRunnable);
			postDelayed(mExpandRunnable, delayMillis);
			
			mNeedExpand = true;
		}
	}
	
	public void expand(){
		mNeedExpand = true;
		if (!mExpand){
			
			int stX = mSrcWidth;
			// Starting from the Scroller's current position lets a reversal continue smoothly.
			// With source 100, target 300 and a collapse at 250, stX is 250 and dX is 50.
			if (!mScroller.isFinished()){
				stX = mScroller.getCurrX();
			}
			int dX = mDstWidth - stX;
			int stY = mSrcHeight;
			if (!mScroller.isFinished()){
				stY = mScroller.getCurrY();
			}
			int dY = mDstHeight - stY;
			// The interrupted run is reported as finished before the new run is reported as
			// started.
			if (!mScroller.isFinished()){
				onCapsule(mExpand, false);
				mScroller.forceFinished(true);
			}
			
			onCapsule(true, true);
			mScroller.startScroll(stX, stY, dX, dY, mDuration);
			mFinished = false;
			mController.notifyCapsule();
			mExpand = true;
		}
	}
	
	/**
	 * Updated only by expand, collipse and computeActualSize, so it stays false until
	 * computeActualSize is called after the Scroller ends.
	 */
	public boolean isCapsuleFinished(){
		return mFinished;
	}
	
	public void collipseDelayed(int delayMillis){
		if (mNeedExpand){
			removeCallbacks(mExpandRunnable);
			postDelayed(mExpandRunnable, delayMillis);
			mNeedExpand = false;
		}
	}
	
	public void collipse(){
		mNeedExpand = false;
		if (mExpand){
			
			// Mirror of expand, moving from the current position back toward the source size.
			int stX = mDstWidth;
			if (!mScroller.isFinished()){
				stX = mScroller.getCurrX();
			}
			int dX = mSrcWidth - stX;
			int stY = mDstHeight;
			if (!mScroller.isFinished()){
				stY = mScroller.getCurrY();
			}
			int dY = mSrcHeight - stY;
					
			if (!mScroller.isFinished()){
				onCapsule(mExpand, false);
				mScroller.forceFinished(true);
			}
			
			onCapsule(false, true);
			mScroller.startScroll(stX, stY, dX, dY, mDuration);
			mFinished = false;
			mController.notifyCapsule();
			mExpand = false;
		}
	}
	
	/**
	 * Called repeatedly while animating to advance the Scroller; once it has ended, the final
	 * state is reported as finished.
	 */
	public void computeActualSize(){
		mFinished = mScroller.isFinished();
		if (!mFinished){
			mScroller.computeScrollOffset();
		}else{
			onCapsule(mExpand, false);
		}
	}
	
	/**
	 * Falls back to the measured width when expansion is off or no target width is set, which
	 * covers the initial -1.
	 */
	public int getActualWidth(){
		if (!mCanExpand){
			return super.getMeasuredWidth();
		}
		if ( mDstWidth < 0){
			return super.getMeasuredWidth();
		}
		if (!mFinished){
			return mScroller.getCurrX();
		}
		return mExpand ? mDstWidth : mSrcWidth;
	}
	
	public int getActualHeight(){
		if (!mCanExpand){
			return super.getMeasuredHeight();
		}
		if ( mDstHeight < 0){
			return super.getMeasuredHeight();
		}
		if (!mFinished){
			return mScroller.getCurrY();
		}
		return mExpand ? mDstHeight : mSrcHeight;
	}
	
	/**
	 * Without a listener the last-reported state is not updated, so a later listener still hears
	 * the next change.
	 */
	void onCapsule(boolean isExpand, boolean isStartedOrFinished){
		if (mLastExpand != isExpand || mlastStartedOrFinished != isStartedOrFinished){
			if (mCapsuleListener != null){
				mLastExpand = isExpand;
				mlastStartedOrFinished = isStartedOrFinished;
				mCapsuleListener.onCapsule(isExpand, this, isStartedOrFinished);
			}
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
	  canvas.save();
      // mBouds acts as insets, with right and bottom taken from the animated size; at width 200
      // with right 10, children are clipped at x 190.
      canvas.clipRect(mBouds.left, mBouds.top, getActualWidth() - mBouds.right, getActualHeight() - mBouds.bottom);
      super.dispatchDraw(canvas);
	  canvas.restore();
  }
	
	

	/**
	 * When not expandable, the source size follows each layout pass so the fallback size stays
	 * current.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!mCanExpand){
			mSrcWidth = getMeasuredWidth();
			mSrcHeight = getMeasuredHeight();
		}
	}

	public interface CapsuleListener{
		public void onCapsule(boolean isExpand, DetailExpandButton button, boolean isStartedOrFinished);
	}
	
	/**
	 * Reads mNeedExpand when it runs, not when it is posted, so the latest delayed request decides
	 * the direction.
	 */
	class ExpandRunnable implements Runnable{

		@Override
		public void run() {
			if (mNeedExpand){
				expand();
			}else{
				collipse();
			}
		}
	}
}

/*
 * Base RecyclerView holder that wires its item view's key, focus and click events to overridable
 * methods, which forward them to listeners kept on the adapter, along with the holder's adapter
 * position and the holder itself. A focus change also records the holder's position on the owning
 * list before the listeners run. Most other methods are empty hooks for subclasses. Repeat-key
 * throttling uses one static timestamp, so every holder in every list shares the same window.
 */
package com.zentaria.lib.widget;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragment;
import com.zentaria.lib.page.FxcFragmentActivity;

public abstract class FxcBaseHolder<E> extends RecyclerView.ViewHolder {
	/**
	 * 默认重复响应按键延迟时间
	 */
	private final static int DELAY_REPEAT_TIME_MS = 250;
	/**
	 * Null when the holder is built through one of the shorter constructors.
	 */
	protected FxcFragmentActivity fxcFragmentActivity;
	protected FxcFragment fxcFragment;
	protected FxcRecyclerView mOwnerRecycler;
	protected FxcBaseAdapter fxcBaseAdapter;
	protected FxcBaseHolder<E> thisHolder;
	protected int repeatKeyDelayTime = DELAY_REPEAT_TIME_MS;

	/**
	 * Static, so one accepted key press throttles all holders; 0 means no press has been recorded
	 * yet.
	 */
	protected static long mKeyEventTime = 0;
	/**
	 * getItem/getItemData both read this field, and setItem/setItemData both write it.
	 */
	public E itemData;
	/**
	 * Static, so one value is shared by every holder.
	 */
	protected static float scaleSize;

	public E getItem() {
		return itemData;
	}
	public E getItemData() {
		return itemData;
	}

	public void setItem(E pItem) {
		this.itemData = pItem;
	}
	public void setItemData(E itemData) {
		this.itemData = itemData;
	}

	/**
	 * The adapter must be non-null, because every event handler reads its listeners without a null
	 * check.
	 */
	public FxcBaseHolder(final View itemView, FxcFragmentActivity pActivity,FxcFragment pFragment,
	                     FxcRecyclerView ownerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
		super(itemView);
		this.fxcFragmentActivity = pActivity;
		this.fxcFragment = pFragment;
		this.mOwnerRecycler = ownerRecycler;
		this.fxcBaseAdapter = mFxcBaseAdapter;
		thisHolder = this;
		itemView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The returned value tells Android whether the key was consumed.
				return FxcBaseHolder.this.onKey(v, keyCode, event);
			}
		});
		itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on both gaining and losing focus, before the listeners, so
				// getParentPosition on a nested list can read this value.
				FxcBaseHolder.this.mOwnerRecycler.setCurrentFocusPosition(getAdapterPosition());
				FxcBaseHolder.this.onFocus(v, hasFocus);
			}
		});
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FxcBaseHolder.this.onClick(view);
			}
		});
	}
	public FxcBaseHolder(final View itemView, FxcFragmentActivity pActivity,
	                     FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
		this(itemView,pActivity,null, mOwnerRecycler, mFxcBaseAdapter);
	}

	public FxcBaseHolder(View itemView, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
		this(itemView,null,null,mOwnerRecycler,mFxcBaseAdapter);
	}

	/**
	 * Nothing happens when the adapter has no click listener.
	 */
	public void onClick(View v) {
		if (fxcBaseAdapter.getOnItemClickedListener() != null) {
			fxcBaseAdapter.getOnItemClickedListener().onItemClicked(mOwnerRecycler, fxcBaseAdapter, v, getAdapterPosition(), this);
		}
	}

	/**
	 * The item key listener takes precedence, and the holder key listener is asked only when it is
	 * absent. Returning false lets the default key handling go on.
	 */
	protected boolean onKey(final View v, int keyCode, KeyEvent event) {
		if (fxcBaseAdapter.getOnItemKeyListener() != null) {
			return fxcBaseAdapter.getOnItemKeyListener().onKey(mOwnerRecycler, fxcBaseAdapter, v, keyCode, event, getAdapterPosition(), this);
		} else if (fxcBaseAdapter.getItemHolderKeyListener() != null) {
			return fxcBaseAdapter.getItemHolderKeyListener().onKey(mOwnerRecycler, fxcBaseAdapter, v, keyCode, event, getAdapterPosition(), this);
		} else {
			return false;
		}

	}

	/**
	 * Unlike onKey, both listeners are called, the item listener first.
	 */
	protected void onFocus(View v, boolean hasFocus) {
		if (fxcBaseAdapter.getOnItemFocusListener() != null) {
			fxcBaseAdapter.getOnItemFocusListener().onFocus(mOwnerRecycler, fxcBaseAdapter, v, getAdapterPosition(), hasFocus, this);
		}
		if (fxcBaseAdapter.getItemHolderFocusListener() != null)
			fxcBaseAdapter.getItemHolderFocusListener().onFocus(mOwnerRecycler, fxcBaseAdapter, v, getAdapterPosition(), hasFocus, this);
	}

	public abstract  void initHolder();
	public void setSelected(boolean selected){

	}

	/**
	 * Does nothing when the item view has no layout params yet. Setting the params again makes the
	 * new margins take effect.
	 */
	public void setMargin(int left, int top, int right, int bottom) {
		if (itemView != null) {
			RecyclerView.LayoutParams VLP = (android.support.v7.widget.RecyclerView.LayoutParams) itemView.getLayoutParams();
			if (VLP != null) {
				VLP.setMargins(left, top, right, bottom);
				itemView.setLayoutParams(VLP);
			}
		}
	}

	public void setFocus(boolean focus) {

	}

	public void setChecked(boolean checked){
	}

	protected void updateMargin() {

	}

	protected void updateLayoutParams() {

	}

	/**
	 * The layout params the holder wants; by default its current ones.
	 */
	protected RecyclerView.LayoutParams updateLayout() {
		return (RecyclerView.LayoutParams) itemView.getLayoutParams();
	}

	/**
	 * Releases the adapters of the holder's child lists; nothing by default.
	 */
	public void destroyAdapterView() {

	}



	public void multiFrameStart() {

	}

	public void multiFrameStop() {

	}

	public int getMultiFrameCurrentIndex() {
		return 0;
	}

	public void initMultiFrame() {

	}

	public void updateHolder(){

	}
    //单项目持续获取焦点时如取消选中，需重置
	public void unfocusSelect(){

	}
	public void viewRecycled(){

	}

	public void onScrolling() {}

	public void onScrollIdle() {}
	public void setRepeatKeyDelayTime(int repeatKeyDelayTime) {
		this.repeatKeyDelayTime = repeatKeyDelayTime;
	}

	/**
	 * Returns true when the caller should drop the key. The first call records the time and
	 * returns false. For example, with a press accepted at 1000 ms and a 250 ms delay, a press at
	 * 1100 gives 100 < 250, so it returns true. The timestamp stays at 1000, so a press at 1300
	 * gives 300 and returns false, and the timestamp becomes 1300.
	 */
	public boolean chkRepeatKeyDelay() {
		boolean conRe = false;
		if (mKeyEventTime == 0) {
			mKeyEventTime = System.currentTimeMillis();
		} else {
			// A negative gap means the clock moved back. The timestamp is reset and the press is
			// allowed, so the next call starts a new window.
			if (System.currentTimeMillis() - mKeyEventTime < 0) {
				mKeyEventTime = 0;
			} else if (System.currentTimeMillis() - mKeyEventTime < repeatKeyDelayTime) {
				conRe = true;
			} else {
				mKeyEventTime = System.currentTimeMillis();
				conRe = false;
			}
		}
		return conRe;
	}

	/**
	 * Same check with an explicit delay instead of repeatKeyDelayTime, still using the shared
	 * static timestamp.
	 */
	public boolean chkRepeatKeyDelay(int keyDelayTime) {
		boolean conRe = false;
		if (mKeyEventTime == 0) {
			mKeyEventTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - mKeyEventTime < 0) {
				mKeyEventTime = 0;
			} else if (System.currentTimeMillis() - mKeyEventTime < keyDelayTime) {
				conRe = true;
			} else {
				mKeyEventTime = System.currentTimeMillis();
				conRe = false;
			}
		}
		return conRe;
	}


	/**
	 * 获取父布局的位置
	 * */
	protected int getParentPosition(FxcRecyclerView mRecycler){
		int parentPosition;
		if (mRecycler.getParentRecyclerView() != null) {
			// RecyclerView layout params mean this list is a direct item of its parent, so the
			// parent's layout manager can give its position. Otherwise it sits deeper inside a
			// parent item, and the parent's last recorded focus position is used.
			if (mRecycler.getLayoutParams() instanceof RecyclerView.LayoutParams) {
				parentPosition = mRecycler.getParentRecyclerView().getLayoutManager().getPosition(mRecycler);
			} else {
				parentPosition = mRecycler.getParentRecyclerView().getCurrentFocusPosition();
			}
		} else {
			// A list with no parent reports position 0.
			parentPosition = 0;
			LogUtil.v("mRecycler.getParentRecyclerView() == null");
		}
		return parentPosition;
	}

	/**
	 * Lifecycle hooks, empty by default.
	 */
	public void onResume(){}

	public void onPause(){}

	public void onStop(){

	}
}

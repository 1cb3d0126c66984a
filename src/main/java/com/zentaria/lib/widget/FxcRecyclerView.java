/*
 * A RecyclerView for remote-control and D-pad navigation. It draws the focused item on top, and it
 * stretches each smooth scroll by a margin. At the edges it turns key presses into short bounce
 * animations, calls page-switch and load-next listeners, and throttles repeated keys. It can also
 * scroll to a position and then focus or select it, retrying through a shared static Handler.
 * Focus state set on a nested instance is copied up the ParentRecyclerView chain. On DOWN, child
 * instances registered with addChildsRecyclerview get the key first when focus would leave the
 * parent's own children.
 */
package com.zentaria.lib.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.widget.iface.OnCurrentPositionChangeListener;
import com.zentaria.lib.widget.iface.OnItemFocusCallBack;
import com.zentaria.lib.widget.iface.OnLoadNextPageDataListener;
import com.zentaria.lib.widget.iface.OnSwitchCategoryPageListener;

import java.util.ArrayList;
import java.util.List;

public class FxcRecyclerView extends RecyclerView {
	/**
	 * Message codes for mHandler. Both share the same scroll-and-retry path and differ only in the
	 * last step: request focus, or call setSelected.
	 */
	private static final int HANDLER_FIND_POSITION_FOCUS=1000;
	private static final int HANDLER_FIND_POSITION_SELECTED=2000;
	/**
	 * Milliseconds after each edge bounce before cleanOverScrollTime zeroes both edge counters, so
	 * a page switch needs two edge presses inside this window.
	 */
	protected static final int OverScrollDelayTime=3000;
	/**
	 * Static, so the repeat-key throttle in chkRepeatKeyDelay is shared by every FxcRecyclerView
	 * instance, not kept per view.
	 */
	protected static long  mKeyEventTime;
	protected static final int   DELAY_REPEAT_TIME_MS = 200;
	/**
	 * Static retry count for mHandler. It is shared by all instances and reset by each
	 * scrollToPosition... request, so overlapping requests count against one total.
	 */
	private static int retryFocusTimes=0;
	protected boolean isTopView = false;
	private OnItemFocusCallBack itemFocusCallBack; //滑完屏幕焦点的回调
	protected boolean enableMargin = true;//開啟ITEM 的MARGIN 效果
	protected boolean enableDownOverScroll = false;//一維列表往下FOCUS超出屏幕的卡片是否需要OVER SCROLLER 效果
	protected boolean enableLeftRightPlaySoundEffect = false;//左右KEY聲音
	protected boolean isGridLayout=false;//是否為一個表格樣式
	protected boolean enableGridAnim=false;//表格是否開啟佈局動畫效果
	protected boolean childFocus=false;
	/**
	 * Starts at -1, which matches neither GridLayoutManager.HORIZONTAL nor VERTICAL. Until
	 * setDirectionLayout or setLayoutOrientation is called, dispatchKeyEvent does no edge
	 * handling; setLayoutManager does not set it.
	 */
	protected int layoutOrientation=-1;
	protected int marginWidth=60;
	protected int marginHeight=60;
	protected int mRepeatKeyDelayTime=DELAY_REPEAT_TIME_MS;
	protected int OverScrollSize = 10;
	protected int OverScrollSizeDuration = 100;
	/**
	 * Edge presses seen since the last reset. The first press only counts; the second calls the
	 * switch listener and returns the count to 0.
	 */
	protected int OverScrollLeftTimes=0;
	protected int OverScrollRightTimes=0;
	/**
	 * The last deltas actually passed on by smoothScrollBy with margins added. They are only
	 * updated while enableMargin is true.
	 */
	protected int mScroolX;
	protected int mScroolY;
	protected RecyclerView.ViewHolder childFocusViewHolder;
	protected CountDownTimer mCountDownTimer;
	/**
	 * Built lazily on first use. The offset is fixed from OverScrollSize at that moment, so later
	 * setOverScrollSize calls do not change an animator already built. mAniEnd moves right (+size)
	 * for LEFT presses and mAniFirst moves left (-size) for RIGHT presses.
	 */
	private ObjectAnimator mAniDown,mAniEnd;
	protected ObjectAnimator mAniFirst;
	protected OnLoadNextPageDataListener mOnLoadNextPageDataListener;
	protected Activity activity;
	protected int currentFocusPosition;
	protected OnCurrentPositionChangeListener onCurrentPositionChangeListener;
	protected OnSwitchCategoryPageListener onSwitchCategoryPageListener;
	protected FxcRecyclerView ParentRecyclerView=null;//與之對應的父RECYCLERVIEW,CHILD 須通知PARENT FOCUS狀態
	protected FxcRecyclerView TopChildRecyclerView=null;//整個FXC RECYCLERVIEW嵌套父子狀態中,最頂上層的CHILD
	protected FxcRecyclerView FocusChildRecyclerView=null;//目前有focus的child
	private List<FxcRecyclerView> childsRecyclerview = null;//子RecyclerView集合,未添加時為null
	private int onTickCounter;//計數器
	private boolean bStopKeyDown;//是否阻擋按鍵

	public FxcRecyclerView(Context context) {
		this(context, null);
	}

	public FxcRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FxcRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Needed so that the framework calls getChildDrawingOrder; without it the focused item
		// would not be drawn last.
		setChildrenDrawingOrderEnabled(true);
	}


	public OnItemFocusCallBack getItemFocusCallBack() {
		return itemFocusCallBack;
	}

	public void setItemFocusCallBack(OnItemFocusCallBack itemFocusCallBack) {
		this.itemFocusCallBack = itemFocusCallBack;
	}
	public boolean isGridLayout() {
		return isGridLayout;
	}

	public void setGridLayout(boolean gridLayout) {
		isGridLayout = gridLayout;
	}

	public boolean isEnableGridAnim() {
		return enableGridAnim;
	}

	public void setEnableGridAnim(boolean enableGridAnim) {
		this.enableGridAnim = enableGridAnim;
	}

	public boolean isChildFocus() {
		return childFocus;
	}

	/**
	 * Each ancestor in the ParentRecyclerView chain gets the same value, so the outermost instance
	 * always reflects the deepest child's focus state.
	 */
	public void setChildFocus(boolean childFocus) {
		this.childFocus = childFocus;
		if(getParentRecyclerView()!=null){
			getParentRecyclerView().setChildFocus(childFocus);
		}
	}

	public RecyclerView.ViewHolder getChildFocusViewHolder() {
		return childFocusViewHolder;
	}

	/**
	 * Passed up the whole parent chain like setChildFocus, so every ancestor holds the same
	 * ViewHolder reference.
	 */
	public void setChildFocusViewHolder(RecyclerView.ViewHolder childFocusViewHolder) {
		this.childFocusViewHolder = childFocusViewHolder;
		if(getParentRecyclerView()!=null){
			getParentRecyclerView().setChildFocusViewHolder(childFocusViewHolder);
		}
	}

	public OnLoadNextPageDataListener getOnLoadNextPageDataListener() {
		return mOnLoadNextPageDataListener;
	}

	public void setOnLoadNextPageDataListener(OnLoadNextPageDataListener mOnLoadNextPageDataListener) {
		this.mOnLoadNextPageDataListener = mOnLoadNextPageDataListener;
	}

	public OnCurrentPositionChangeListener getOnCurrentPositionChangeListener() {
		return onCurrentPositionChangeListener;
	}

	public void setOnCurrentPositionChangeListener(OnCurrentPositionChangeListener onCurrentPositionChangeListener) {
		this.onCurrentPositionChangeListener = onCurrentPositionChangeListener;
	}

	public OnSwitchCategoryPageListener getOnSwitchCategoryPageListener() {
		return onSwitchCategoryPageListener;
	}

	public void setOnSwitchCategoryPageListener(OnSwitchCategoryPageListener onSwitchCategoryPageListener) {
		this.onSwitchCategoryPageListener = onSwitchCategoryPageListener;
	}

	public List<FxcRecyclerView> getChildsRecyclerview() {
		return childsRecyclerview;
	}

	public void setChildsRecyclerview(List<FxcRecyclerView> childsRecyclerview) {
		this.childsRecyclerview = childsRecyclerview;
	}
	/**
	 * The list is created on first add. indexOf compares by equals, so adding the same instance
	 * twice keeps a single entry.
	 */
	public void addChildsRecyclerview(FxcRecyclerView recyclerview) {
		if(childsRecyclerview==null){
			childsRecyclerview =new ArrayList<FxcRecyclerView>();
		}
		if(childsRecyclerview.indexOf(recyclerview)<0){
			childsRecyclerview.add(recyclerview);
		}
	}

	/**
	 * Removes by list order, the most recently added entry, not by focus or layout position. Does
	 * nothing when the list is null or empty.
	 */
	public void removeLastChildRecyclerView() {
		if(childsRecyclerview!=null&&childsRecyclerview.size()>0){
			childsRecyclerview.remove(childsRecyclerview.size()-1);
		}
	}

	public void removeChildRecyclerView(FxcRecyclerView childRecyclerView) {
		if(childsRecyclerview!=null&&childsRecyclerview.size()>0){
			childsRecyclerview.remove(childRecyclerView);
		}
	}
	/**
	 * True only when at least one child instance has been registered.
	 */
	public boolean checkChildRecyerViewExist() {
		return childsRecyclerview!=null&&childsRecyclerview.size()>0?true:false;
	}

	/**
	 * FOCUS_BLOCK_DESCENDANTS stops items from taking focus. mHandler switches this back to
	 * FOCUS_AFTER_DESCENDANTS before it focuses an item.
	 */
	public void setChildFocuseable(boolean enable){
		if(enable) {
			setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);//開啟上下焦点
		}else{
			setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);// 取消上下焦点
		}
	}


	public RecyclerView getView() {
		return this;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}


	public int getOverScrollSizeDuration() {
		return OverScrollSizeDuration;
	}

	public void setOverScrollSizeDuration(int overScrollSizeDuration) {
		OverScrollSizeDuration = overScrollSizeDuration;
	}

	/**
	 * Swaps the focused child with the last drawing slot so it paints over its neighbours.
	 * Example: with 5 children and focus at index 1, slot 4 returns 1 and slot 1 returns 4, and
	 * the other slots keep the default order. If no child has focus, or the focused view is not a
	 * direct child, the default order is used.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		View child = getLayoutManager().getFocusedChild();
		if (child == null) {
			return super.getChildDrawingOrder(childCount, i);
		} else {
			int childpos = indexOfChild(child);

			if (childpos < 0)
				return super.getChildDrawingOrder(childCount, i);
			else if (i == childCount - 1)
				return childpos;
			else if (i == childpos)
				return childCount - 1;
			else
				return super.getChildDrawingOrder(childCount, i);
		}

	}

	public boolean isTopView() {
		return isTopView;
	}

	/**
	 * isGridLayout follows the manager type on every call, replacing any value set earlier through
	 * setGridLayout.
	 */
	@Override
	public void setLayoutManager(LayoutManager layout) {
		super.setLayoutManager(layout);
		if (layout instanceof GridLayoutManager) {
			this.isGridLayout = true;
		} else {
			this.isGridLayout = false;
		}
	}


	public void setTopView(boolean topView) {
		isTopView = topView;
	}

	public boolean isEnableMargin() {
		return enableMargin;
	}

	public void setEnableMargin(boolean enableMargin) {
		this.enableMargin = enableMargin;
	}

	public int getCurrentFocusPosition() {
		return currentFocusPosition;
	}

	/**
	 * The listener is called before the field changes, so it gets the old and new positions. It is
	 * not called when the position is unchanged.
	 */
	public void setCurrentFocusPosition(int currentFocusPosition) {
		if(onCurrentPositionChangeListener!=null&&currentFocusPosition != this.currentFocusPosition){
			onCurrentPositionChangeListener.onChangeCurrentPosition(this,this.currentFocusPosition,currentFocusPosition);
		}
		this.currentFocusPosition = currentFocusPosition;
	}

	public int getOverScrollSize() {
		return OverScrollSize;
	}

	public void setOverScrollSize(int overScrollSize) {
		OverScrollSize = overScrollSize;
	}

	public int getmScroolX() {
		return mScroolX;
	}

	public void setmScroolX(int mScroolX) {
		this.mScroolX = mScroolX;
	}

	public int getmScroolY() {
		return mScroolY;
	}

	public void setmScroolY(int mScroolY) {
		this.mScroolY = mScroolY;
	}

	public int getMarginWidth() {
		return marginWidth;
	}

	public void setMarginWidth(int marginWidth) {
		this.marginWidth = marginWidth;
	}

	public int getMarginHeight() {
		return marginHeight;
	}

	public void setMarginHeight(int marginHeight) {
		this.marginHeight = marginHeight;
	}

	public boolean isEnableLeftRightPlaySoundEffect() {
		return enableLeftRightPlaySoundEffect;
	}

	public void setEnableLeftRightPlaySoundEffect(boolean enableLeftRightPlaySoundEffect) {
		this.enableLeftRightPlaySoundEffect = enableLeftRightPlaySoundEffect;
	}

	/**
	 * Pushes each nonzero delta further in its own direction. Example: with marginWidth 60, dx 200
	 * becomes 260, dx -200 becomes -260, and 0 stays 0. This leaves extra room beyond the target
	 * item.
	 */
	@Override
	public void smoothScrollBy(int dx, int dy) {
		if(enableMargin) {
			this.mScroolY = dy;
			this.mScroolX = dx;
			if (mScroolX > 0) {
				mScroolX = mScroolX + marginWidth;
			} else if (mScroolX < 0) {
				mScroolX = mScroolX - marginWidth;
			}

			if (mScroolY > 0) {
				mScroolY = mScroolY + marginHeight;
			} else if (mScroolY < 0) {
				mScroolY = mScroolY - marginHeight;
			}
			super.smoothScrollBy(mScroolX, mScroolY);
		}else{
			super.smoothScrollBy(dx, dy);
		}
	}

	public int getmRepeatKeyDelayTime() {
		return mRepeatKeyDelayTime;
	}

	public void setmRepeatKeyDelayTime(int mRepeatKeyDelayTime) {
		this.mRepeatKeyDelayTime = mRepeatKeyDelayTime;
	}

	/**
	 * Returns true when a key comes within mRepeatKeyDelayTime of the last accepted key; such a
	 * key does not restamp the time. Example with a delay of 200: stamped at 1000, a call at 1150
	 * returns true, and a call at 1250 returns false and restamps to 1250. The first call ever
	 * only stamps. If the clock has gone backwards, the stamp is zeroed and the next call stamps
	 * again.
	 */
	public boolean chkRepeatKeyDelay() {
		boolean ret=false;
		if(mKeyEventTime==0){
			mKeyEventTime=System.currentTimeMillis();
			ret=false;
		}else if((System.currentTimeMillis()-mKeyEventTime)<0l){
			mKeyEventTime=0;
			ret=false;
		}else if((System.currentTimeMillis()-mKeyEventTime)<mRepeatKeyDelayTime){
			ret=true;
		}else{
			ret=false;
			mKeyEventTime=System.currentTimeMillis();
		}
		return ret;
	}

	/**
	 * Passing true replaces any running timer with a new one whose tick interval is one tenth of
	 * the duration (200 ms gives 20 ms ticks). The flag clears either in onFinish or after ten
	 * ticks, whichever comes first. Passing false clears the flag at once and leaves any running
	 * timer alone.
	 */
	public void blockKeyDown(boolean stopKeyDown,long millisInFuture){
		this.bStopKeyDown=stopKeyDown;
		if(stopKeyDown){
			if(mCountDownTimer!=null){
				mCountDownTimer.cancel();
			}
			mCountDownTimer=new CountDownTimer(millisInFuture,millisInFuture/10l) {
				@Override
				public void onTick(long l) {
					onTickCounter++;
					if(onTickCounter>9){
						onTickCounter=0;
						bStopKeyDown=false;
						onFinish();
					}
				}

				@Override
				public void onFinish() {
					onTickCounter=0;
					bStopKeyDown=false;
				}
			};
			mCountDownTimer.start();
		}
	}

	public void setDirectionLayout(int layoutOrientation) {
		this.layoutOrientation = layoutOrientation;
	}

	public boolean isEnableDownOverScroll() {
		return enableDownOverScroll;
	}

	public void setEnableDownOverScroll(boolean enableDownOverScroll) {
		this.enableDownOverScroll = enableDownOverScroll;
	}

	public int getLayoutOrientation() {
		return layoutOrientation;
	}

	public void setLayoutOrientation(int layoutOrientation) {
		this.layoutOrientation = layoutOrientation;
	}

	protected boolean enableLeftOverScroll=true;
	protected boolean enableRightOverScroll=true;
	public boolean isEnableLeftOverScroll() {
		return enableLeftOverScroll;
	}

	public void setEnableLeftOverScroll(boolean enableLeftOverScroll) {
		this.enableLeftOverScroll = enableLeftOverScroll;
	}

	public boolean isEnableRightOverScroll() {
		return enableRightOverScroll;
	}

	public void setEnableRightOverScroll(boolean enableRightOverScroll) {
		this.enableRightOverScroll = enableRightOverScroll;
	}
	/**
	 * Each call posts its own reset and earlier posts are not removed, so a reset from an older
	 * bounce can fire before the newest window is over.
	 */
	private void cleanOverScrollTime(){
		postDelayed(new Runnable() {
			@Override
			public void run() {
				OverScrollLeftTimes=0;
				OverScrollRightTimes=0;
			}
		},OverScrollDelayTime);
	}
	/**
	 * While blockKeyDown is active, every key is consumed here and never reaches the focus system.
	 * With an adapter of zero items, all keys are also consumed. Anything not handled below falls
	 * through to the normal RecyclerView dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret=false;
		if(bStopKeyDown){
			ret=true;
		}else if (getAdapter()!=null){
			int totalSize=getAdapter().getItemCount();
			if(totalSize<=0){
				return true;
			}else{
				// Runs for every event. playSoundEffect filters down to ACTION_DOWN LEFT/RIGHT,
				// and only when left/right sound is enabled.
				playSoundEffect(event);//聲音控制
			}

			if (getLayoutManager() instanceof GridLayoutManager) {
				//HORIZONTAL
				if (getLayoutOrientation() == GridLayoutManager.HORIZONTAL) {
					//判斷是不是要左右翻頁了
					if(event.getAction()==KeyEvent.ACTION_DOWN){
						// Looks for the next focus target from the view at currentFocusPosition.
						// Any key other than RIGHT searches LEFT, but only the RIGHT and LEFT
						// branches act on the result.
						View nextView = focusSearch(getLayoutManager().findViewByPosition(getCurrentFocusPosition()),(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT?FOCUS_RIGHT:FOCUS_LEFT));
						if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {//下一頁
							// The edge is reached when no target exists, or when the target is not
							// a direct child of this list. The counter is updated before the
							// running-animation and throttle checks, so a press those checks
							// swallow still counts toward the switch.
							if ((nextView == null || indexOfChild(nextView) < 0) && enableRightOverScroll) {
								if(OverScrollRightTimes>=1){
									OverScrollRightTimes=0;
									if(onSwitchCategoryPageListener!=null){
										onSwitchCategoryPageListener.switchRight();
									}
								}else{
									OverScrollRightTimes++;
								}
								// While a bounce is still running, the press is consumed without
								// restarting it.
								if(mAniFirst==null) {
									mAniFirst = ObjectAnimator.ofFloat(this, "translationX", -OverScrollSize);
								}else{
									if (mAniFirst.isRunning()) {
										return true;
									}
								}
								// A press inside the repeat delay is consumed with no animation or
								// sound.
								if(chkRepeatKeyDelay()){
									return true;
								}
								// With REVERSE and repeatCount 2, the animator runs out, back, and
								// out again: three runs of OverScrollSizeDuration, 300 ms at the
								// default 100. It stops displaced, which is why onAnimationEnd
								// puts translationX back to 0.
								mAniFirst.setRepeatMode(ObjectAnimator.REVERSE);// 设置动画播放的重复模式(反转:倒放,，重新:正放)
								mAniFirst.setDuration(OverScrollSizeDuration);
								mAniFirst.setRepeatCount(2);
								// The animator is reused, so old listeners are cleared first to
								// keep one reset listener per bounce.
								mAniFirst.removeAllListeners();
								mAniFirst.addListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animator) {

									}

									@Override
									public void onAnimationEnd(Animator animator) {
										// thisFxcRecyclerView is used because `this` here refers
										// to the anonymous listener.
										thisFxcRecyclerView.setTranslationX(0F);
									}

									@Override
									public void onAnimationCancel(Animator animator) {

									}

									@Override
									public void onAnimationRepeat(Animator animator) {

									}
								});
								mAniFirst.start();
								playSoundEffect(event);//聲音控制
								cleanOverScrollTime();
								ret=true;
								return ret;
							}
						}else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT) {
							// Mirror of the RIGHT branch, using mAniEnd (moving right) and the
							// left counter, and calling switchLeft on the second press.
							if ((nextView == null || indexOfChild(nextView) < 0) && enableLeftOverScroll) {
								if (OverScrollLeftTimes >= 1) {
									OverScrollLeftTimes = 0;
									if (onSwitchCategoryPageListener != null) {
										onSwitchCategoryPageListener.switchLeft();
									}
								} else {
									OverScrollLeftTimes++;
								}
								if(mAniEnd==null) {
									mAniEnd = ObjectAnimator.ofFloat(this, "translationX", OverScrollSize);
								}else{
									if (mAniEnd.isRunning()) {
										return true;
									}
								}
								if(chkRepeatKeyDelay()){
									return true;
								}
								mAniEnd.setRepeatMode(ObjectAnimator.REVERSE);// 设置动画播放的重复模式(反转:倒放,，重新:正放)
								mAniEnd.setDuration(OverScrollSizeDuration);
								mAniEnd.setRepeatCount(2);
								mAniEnd.removeAllListeners();
								mAniEnd.addListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationStart(Animator animator) {

									}

									@Override
									public void onAnimationEnd(Animator animator) {
										thisFxcRecyclerView.setTranslationX(0F);
									}

									@Override
									public void onAnimationCancel(Animator animator) {

									}

									@Override
									public void onAnimationRepeat(Animator animator) {

									}
								});
								mAniEnd.start();
								playSoundEffect(event);//聲音控制
								cleanOverScrollTime();
								ret=true;
								return ret;
							}
						}
					}
				} else if (getLayoutOrientation() == GridLayoutManager.VERTICAL) { //一維VERTICAL
					//判斷是不是需要上下OVER SCROLL了
					if(event.getAction()==KeyEvent.ACTION_DOWN){
						if (getLayoutManager() instanceof GridLayoutManager) {
							if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
								// doOver is set only when no target exists at all.
								// indexOfChild(null) gives -1, so that case also enters the block
								// below.
								View nextView = focusSearch(getLayoutManager().findViewByPosition(getCurrentFocusPosition()), FOCUS_DOWN);
								boolean doOver = false;
								if (nextView == null) {
									doOver = true;
								}
								if (indexOfChild(nextView) < 0) {//已经超出屏幕
									//先讓CHILD自行控制USER KEY，讓FOCUS在CHILD 間遊走，若child return false,则交由父RECYER VIEW 相应
									if (nextView != null&&childsRecyclerview != null &&childsRecyclerview.size() > 0 ) {
										boolean result =false;
										for(FxcRecyclerView recyclerView:childsRecyclerview){
											if (recyclerView.indexOfChild(nextView) > -1) {//下一個焦点在此child內
												result =recyclerView.dispatchKeyEvent(event);
												if(result){
													LogUtil.v("event.getKeyCode()="+event.getKeyCode());
													return true;
												}
											}
										}
									}
									// The bounce is done only when focus has nowhere left to go. A
									// target that is off-screen and that no child consumes falls
									// through to normal dispatch.
									if (doOver) {//FOCUS已經到達最后一個了,不再移動焦點了,只做下拉動作
										if(enableDownOverScroll){
											if(mAniDown==null) {
												mAniDown = ObjectAnimator.ofFloat(this, "translationY", -OverScrollSize);
											}else{
												if (mAniDown.isRunning()) {
													return true;
												}
											}
											if(chkRepeatKeyDelay()){
												return true;
											}
											mAniDown.setRepeatMode(ObjectAnimator.REVERSE);// 设置动画播放的重复模式(反转:倒放,，重新:正放)
											mAniDown.setDuration(OverScrollSizeDuration);
											// repeatCount 1 runs out and back, so translationY
											// ends at 0 and no reset listener is needed.
											mAniDown.setRepeatCount(1);
											mAniDown.start();
											playSoundEffect(event);//聲音控制
											ret=true;
											//動畫結束後,考慮載入新一頁
											if(mOnLoadNextPageDataListener!=null){
												/**
												 * 動畫還在執行中，如有按下操作，可能續造成動畫顯示不同步，
												 * 因此需要把keyDown停下來
												 */
												blockKeyDown(true,OverScrollSizeDuration*2);
												postDelayed(new Runnable() {
													@Override
													public void run() {
														mOnLoadNextPageDataListener.loadNext();
													}
												}, OverScrollSizeDuration+200);
											}else{
												// With no loader, keys are still blocked slightly
												// past the 2-run bounce (duration + 100 ms).
												blockKeyDown(true,OverScrollSizeDuration+100);
											}
											ret=true;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if(!ret){
			ret=super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * Runs the edge effects directly, with no focus search, for callers that have already decided
	 * focus is at an edge. Unlike dispatchKeyEvent, the first LEFT/RIGHT press calls hintsLeft or
	 * hintsRight. Every path returns true, including non-DOWN actions and presses swallowed by the
	 * running or throttle checks.
	 */
	public boolean OverScrollKeyEvent(KeyEvent event){
		boolean ret=true;
		if(event.getAction()==KeyEvent.ACTION_DOWN) {
			if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {//下翻頁
				ret=DownOverScroll(event);
			}else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT){//上一頁
				if(enableLeftOverScroll){
					if(OverScrollLeftTimes>=1){
						OverScrollLeftTimes=0;
						if(onSwitchCategoryPageListener!=null){
							onSwitchCategoryPageListener.switchLeft();
						}
					}else{
						OverScrollLeftTimes++;
						if(onSwitchCategoryPageListener!=null){
							onSwitchCategoryPageListener.hintsLeft();
						}
					}
					if(mAniEnd==null) {
						mAniEnd = ObjectAnimator.ofFloat(this, "translationX", OverScrollSize);
					}else{
						if (mAniEnd.isRunning()) {
							return ret;
						}
					}
					if(chkRepeatKeyDelay()){
						return ret;
					}
					mAniEnd.setRepeatMode(ObjectAnimator.REVERSE);// 设置动画播放的重复模式(反转:倒放,，重新:正放)
					mAniEnd.setDuration(OverScrollSizeDuration);
					mAniEnd.setRepeatCount(2);
					mAniEnd.removeAllListeners();
					mAniEnd.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {

						}

						@Override
						public void onAnimationEnd(Animator animator) {
							thisFxcRecyclerView.setTranslationX(0F);
						}

						@Override
						public void onAnimationCancel(Animator animator) {

						}

						@Override
						public void onAnimationRepeat(Animator animator) {

						}
					});
					mAniEnd.start();
					playSoundEffect(event);//聲音控制
					cleanOverScrollTime();
				}
			}else if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_RIGHT) {//下一頁
				if (enableRightOverScroll) {
					if(OverScrollRightTimes>=1){
						OverScrollRightTimes=0;
						if(onSwitchCategoryPageListener!=null){
							onSwitchCategoryPageListener.switchRight();
						}
					}else{
						OverScrollRightTimes++;
						if(onSwitchCategoryPageListener!=null){
							onSwitchCategoryPageListener.hintsRight();
						}
					}
					if(mAniFirst==null) {
						mAniFirst = ObjectAnimator.ofFloat(this, "translationX", -OverScrollSize);
					}else{
						if (mAniFirst.isRunning()) {
							return ret;
						}
					}
					if(chkRepeatKeyDelay()){
						return ret;
					}
					mAniFirst.setRepeatMode(ObjectAnimator.REVERSE);
					mAniFirst.setDuration(OverScrollSizeDuration);
					mAniFirst.setRepeatCount(2);
					mAniFirst.removeAllListeners();
					mAniFirst.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {

						}

						@Override
						public void onAnimationEnd(Animator animator) {
							thisFxcRecyclerView.setTranslationX(0F);
						}

						@Override
						public void onAnimationCancel(Animator animator) {

						}

						@Override
						public void onAnimationRepeat(Animator animator) {

						}
					});
					mAniFirst.start();
					playSoundEffect(event);//聲音控制
					cleanOverScrollTime();
				}

			}
		}
		return ret;
	}

	/**
	 * Unlike the DOWN path in dispatchKeyEvent, this skips the repeat throttle and calls loadNext
	 * at once rather than after the bounce. While a previous bounce is running it returns true and
	 * loads nothing.
	 */
	public  boolean DownOverScroll(KeyEvent event){
		if(mAniDown==null) {
			mAniDown = ObjectAnimator.ofFloat(this, "translationY", -OverScrollSize);
		}else{
			if (mAniDown.isRunning()) {
				return true;
			}
		}
		mAniDown.setRepeatMode(ObjectAnimator.REVERSE);// 设置动画播放的重复模式(反转:倒放,，重新:正放)
		mAniDown.setDuration(OverScrollSizeDuration);
		mAniDown.setRepeatCount(1);
		mAniDown.start();
		blockKeyDown(true,OverScrollSizeDuration+100);
		playSoundEffect(event);
		if(mOnLoadNextPageDataListener!=null){
			mOnLoadNextPageDataListener.loadNext();
		}
		return true;
	}
	/**
	 * Gate for the static overload: ACTION_DOWN only, LEFT or RIGHT only, and only when
	 * enableLeftRightPlaySoundEffect is set.
	 */
	private void playSoundEffect(KeyEvent event){
		if(event.getAction()==KeyEvent.ACTION_DOWN) {
			//左右鍵且開啟聲效時才播放
			if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && enableLeftRightPlaySoundEffect) {
				playSoundEffect(event, getContext());
			}
		}

	}
	public FxcRecyclerView getTopChildRecyclerView() {
		return TopChildRecyclerView;
	}

	public void setTopChildRecyclerView(FxcRecyclerView topChildRecyclerView) {
		TopChildRecyclerView = topChildRecyclerView;
	}

	public FxcRecyclerView getFocusChildRecyclerView() {
		return FocusChildRecyclerView;
	}

	public void setFocusChildRecyclerView(FxcRecyclerView focusChildRecyclerView) {
		FocusChildRecyclerView = focusChildRecyclerView;
	}

	public FxcRecyclerView getParentRecyclerView() {
		return ParentRecyclerView;
	}

	public void setParentRecyclerView(FxcRecyclerView parentRecyclerView) {
		ParentRecyclerView = parentRecyclerView;
	}

	/**
	 * Play a sound effect for the given event.
	 * if Android's soundeffect is disabled, this function will not make a sound.
	 * @param event
	 */
    public static void playSoundEffect(KeyEvent event,Context mContext){

        try{

            AudioManager mAudioManager=(AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            // When the setting is missing it reads as 0, which counts as disabled, so no sound is
            // played.
            boolean  click_sound=Settings.System.getInt(mContext.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0)>0;
            if(click_sound){

                // Keys without a case here play nothing. CENTER and ENTER share the key-click
                // sound.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:/*21*/

                        mAudioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_LEFT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:/*22*/

                        mAudioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_RIGHT);
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:/*19*/

                        mAudioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_UP);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:/*20*/

                        mAudioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_DOWN);
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:/*23*/
                    case KeyEvent.KEYCODE_ENTER:/*66*/
                        mAudioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                        break;
                }
            }

        } catch (IllegalStateException e) {

            // Only IllegalStateException is caught; it is logged and the key handling carries on
            // without sound.
            LogUtil.e("FATAL EXCEPTION when attempting to play sound effect: " + e);

            e.printStackTrace();
        }

    }
	/**
	 * For a grid with an adapter, this fills row and column parameters only when enableGridAnim is
	 * on. When it is off for such a grid, nothing is set and the superclass is not called. All
	 * other layouts use the superclass behaviour.
	 */
	@Override
	protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
		LayoutManager layoutManager = getLayoutManager();
		if (getAdapter() != null &&layoutManager instanceof GridLayoutManager) {
			if(enableGridAnim) {
				GridLayoutAnimationController.AnimationParameters animationParams =
						(GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

				if (animationParams == null) {
					animationParams = new GridLayoutAnimationController.AnimationParameters();
					params.layoutAnimationParameters = animationParams;
				}
				int columns = ((GridLayoutManager) layoutManager).getSpanCount();
				animationParams.count = count;
				animationParams.index = index;
				animationParams.columnsCount = columns;
				// Integer division, so a partly filled last row is not counted in rowsCount.
				animationParams.rowsCount = count / columns;
				// Positions are counted back from the last child. Example: count 9 with 3 columns
				// gives rowsCount 3. Index 4 has invertedIndex 4, so column 1 and row 1; index 0
				// has invertedIndex 8, so column 0 and row 0.
				final int invertedIndex = count - 1 - index;
				animationParams.column = columns - 1 - (invertedIndex % columns);
				animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
			}
		} else {
			super.attachLayoutAnimationParameters(child, params, index, count);
		}
	}

	@Override
	public void smoothScrollToPosition(int position) {
		super.smoothScrollToPosition(position);
		// Every programmatic scroll also updates currentFocusPosition, which fires the
		// position-change listener if the position differs.
		this.setCurrentFocusPosition(position);
	}

	@Override
	public void scrollToPosition(int position) {
		super.scrollToPosition(position);
		this.setCurrentFocusPosition(position);
	}
	/**
	 * 检查视图下一个视图是否仍在视图内
	 * @param view
	 * @param nextFocus
	 * @param inParentFocus
	 * @return
	 */
	public boolean checkChildNextInParent(View view,int nextFocus,boolean inParentFocus){
		boolean ret=false;
		if(view!=null&& indexOfChild(view)>=0){//view 在自己內
			View nextView = focusSearch(view,nextFocus);
			// Focus is moved only when inParentFocus is true. Either way, the result says whether
			// the next target is still one of this list's direct children.
			if(nextView!=null&&indexOfChild(nextView)>=0){//下一個還在自己內
				if(inParentFocus){
					nextView.requestFocusFromTouch();
				}
				ret=true;
			}
		}
		return ret;
	}

	/**
	 * focus 到指定position
	 * @param position
	 * @return
	 */
	public boolean scrollToPositionRequestFocus(int position, OnItemFocusCallBack itemFocusCallBack){
		boolean ret=true;
		// Starts the shared retry budget fresh for this request.
		retryFocusTimes=0;
		// Returns false with no adapter, an empty adapter, or a position at or past the end. In
		// those cases nothing is scrolled and the callback is not stored.
		if(getAdapter()==null||getAdapter().getItemCount()<=0||position>=getAdapter().getItemCount()){
			ret=false;
		}else {
			this.itemFocusCallBack = itemFocusCallBack;
			// An item already laid out is focused at once. Otherwise the list scrolls there and
			// mHandler checks again 200 ms later.
			View child = getLayoutManager().findViewByPosition(position);
			if (child == null) {
				scrollToPosition(position);
				LogUtil.v("HANDLER_FIND_POSITION_FOCUS,child ==null,position=" + position);
				Message msg2 = new Message();
				msg2.what = HANDLER_FIND_POSITION_FOCUS;
				msg2.arg1 = position;
				msg2.obj = this;
				mHandler.sendMessageDelayed(msg2, 200);
			} else {
				// The item view must have an OnFocusChangeListener, since the result is called
				// directly before focus is requested.
				child.getOnFocusChangeListener().onFocusChange(child, true);
				child.invalidate();
				child.requestFocusFromTouch();
				if(getItemFocusCallBack()!=null){
					getItemFocusCallBack().onFocused();
				}
			}
		}
		return ret;
	}
	/**
	 * 滾動到指定position並設為選中,但不搶焦
	 * @param position
	 * @return
	 */
	public boolean scrollToPositionSelected(int position, OnItemFocusCallBack itemFocusCallBack){
		boolean ret=true;
		retryFocusTimes=0;
		// Same bounds rule as scrollToPositionRequestFocus.
		if(getAdapter()==null||getAdapter().getItemCount()<=0||position>=getAdapter().getItemCount()){
			ret=false;
		}else {
			this.itemFocusCallBack = itemFocusCallBack;
			View child = getLayoutManager().findViewByPosition(position);
			if (child == null) {
				scrollToPosition(position);
				LogUtil.v("HANDLER_FIND_POSITION_FOCUS,child ==null,position=" + position);
				Message msg2 = new Message();
				msg2.what = HANDLER_FIND_POSITION_SELECTED;
				msg2.arg1 = position;
				msg2.obj = this;
				mHandler.sendMessageDelayed(msg2, 200);
			} else {
				// Marks the item selected without requesting focus. The scroll also moves
				// currentFocusPosition and fires its listener.
				scrollToPosition(position);
				child.setSelected(true);
			}
		}
		return ret;
	}

	/**
	 * Focuses the item just after currentFocusPosition, but only when that position is in range
	 * and its view is laid out; otherwise it does nothing.
	 */
	protected Runnable mFindFocusDownView = new Runnable() {
		@Override
		public void run() {
			if(currentFocusPosition+1<getAdapter().getItemCount()){
				View nextView = getLayoutManager().findViewByPosition(currentFocusPosition+1);
				if(nextView!=null){
					nextView.requestFocus();
				}
			}
		}
	};

	/**
	 * Static, so one handler serves every instance. Each message carries its target list in obj
	 * and the position in arg1.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case HANDLER_FIND_POSITION_FOCUS:
				case HANDLER_FIND_POSITION_SELECTED:
					FxcRecyclerView mRecyclerView=(FxcRecyclerView)msg.obj;
					int position = msg.arg1;
					View child = mRecyclerView.getLayoutManager().findViewByPosition(position);
					// The count rises on each miss and another try is posted only while it is
					// below 5. Starting from 0, that means five checks about 200 ms apart, with
					// onRetryFail called on the fifth miss.
					if (child==null) {
						retryFocusTimes++;
						if (retryFocusTimes < 5) {
							LogUtil.v("HANDLER_FIND_POSITION_FOCUS,child ==null,position=" + position);
							mRecyclerView.scrollToPosition(position);
							Message msg2 = new Message();
							msg2.what = msg.what;
							msg2.arg1 = position;
							msg2.obj = mRecyclerView;
							mHandler.sendMessageDelayed(msg2, 200);
						} else {
							if(mRecyclerView.getItemFocusCallBack()!=null){
								mRecyclerView.getItemFocusCallBack().onRetryFail();
							}
						}
						return;
					}else{
						// Undoes any earlier setChildFocuseable(false), since blocked descendants
						// could not take focus.
						mRecyclerView.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);//開啟上下焦点
						mRecyclerView.scrollToPosition(position);//先滾動到相對位置
						if(msg.what==HANDLER_FIND_POSITION_FOCUS) {
							child.getOnFocusChangeListener().onFocusChange(child, true);//呼叫焦点事件方法
							child.invalidate();
							child.requestFocusFromTouch();//獲取焦点
							if (mRecyclerView.getItemFocusCallBack() != null) {
								mRecyclerView.getItemFocusCallBack().onFocused();
							}
						}else{
							child.setSelected(true);
						}
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Lets the anonymous animator listeners reach this view, where `this` would mean the listener.
	 */
	protected FxcRecyclerView thisFxcRecyclerView = this;
}

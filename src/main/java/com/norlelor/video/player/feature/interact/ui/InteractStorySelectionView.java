/*
 * Shows a bottom overlay on a TV player that lets the viewer pick a story branch from up to five
 * buttons built from an InteractBlockInfo, with a shrinking progress bar that picks the default
 * branch on timeout. Callers set data, media ids and flags, then call showStorySelectionView,
 * which inflates the layout once, builds the buttons and asks PlayerViewController to show overlay
 * 25. The end of the entrance animation starts the countdown, or the end of the optional user
 * guide does; a click or timeout reports the choice to the InteractVideoEngine and sends a click
 * pingback. Hiding runs an exit animation, or skips it for source 2, and reset then clears the
 * per-show flags so the view can be shown again.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.interact.InteractBlockInfo;
import com.norlelor.sdk.player.interact.InteractButtonInfo;
import com.norlelor.sdk.player.interact.InteractVideoEngine;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.player.feature.interact.utils.InteractPingbackUtils;
import com.norlelor.video.player.feature.ui.overlay.IKeyController;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.PlayerKeyController;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;
import com.norlelor.video.widget.IAnimationCallBack;
import com.norlelor.video.widget.util.AnimationUtils;
import com.norlelor.video.widget.util.LogUtils;

import java.util.HashSet;

/**
 * Acts as its own IShowController and IKeyController, so one object receives overlay show and hide
 * requests and remote-control keys.
 */
public class InteractStorySelectionView extends FrameLayout implements IInteractStorySelectionView, IShowController, IKeyController {
    private final String TAG;

    private final String THREAD_NAME;

    private final int MAX_TEXT_SIZE;

    /**
     * Message codes for mMainHandler; the handler's switch matches the literals 1 and 2 for the
     * last two.
     */
    private final int DECODE_BITMAP;
    private final int DECODE_BITMAP_FINISH;
    private final int HIDE_GUIDE;

    /**
     * Tick interval in milliseconds for the countdown, about one frame at 60 fps, so the progress
     * bar is rescaled roughly every frame.
     */
    private final int DEFUALT_TIME;

    private final int MAX_PROGRESS;

    /**
     * How long the user guide stays up before HIDE_GUIDE hides it and starts the countdown.
     */
    private final int GUIDE_SHOW_DURATION;

    /**
     * The entrance slide runs 1000 ms and the exit 150 ms; getHideDelayTime returns the same 150.
     */
    private static final int ANIMATION_SHOW_DURATION = 1000;
    private static final int ANIMATION_HIDE_DURATION = 150;

    /**
     * Duration of the 1.0 to 1.1 focus scale on buttons.
     */
    private static final int ANIMATION_DEFAULT_DURATION = 200;

    private Context mContext;
    private ViewGroup mRootView;
    private View mProgressBar;
    /**
     * Countdown length in ms taken from the block's duration; onTick divides by it, and a timer is
     * built only when it is positive.
     */
    private int mProgressDuration = 0;
    private CountDownTimer mCountDownTimer;
    private TextView mTitle;
    private IAnimationCallBack mAnimationCallBack;
    private LinearLayout mInteractButtonLayout;
    private boolean mHasInit;
    /**
     * Current branch point; while it is null showStorySelectionView does nothing.
     */
    private InteractBlockInfo mBlockInfo;
    /**
     * Receives the chosen button, or null when no button applies.
     */
    private InteractVideoEngine mListener;
    private boolean mIsShowUserGuide;
    /**
     * Set on the first click or timeout pick; while true every key is swallowed and the timeout
     * pick is skipped, until reset clears it.
     */
    private boolean mHasChooseStoryLine;
    private FrameLayout mFrameLayout;
    /**
     * Reported through isNeedShow; true from showStorySelectionView until a choice or timeout
     * hides the view.
     */
    private boolean mIsNeedShow = false;
    private TextView mGuideView;
    private GradientDrawable mGradientDrawable;
    private InteractButtonListener mInteractButtonListener;
    private Animation.AnimationListener mHidelistener;
    private Animation.AnimationListener mShowlistener;
    /**
     * True from hide until reset; blocks clicks and repeated hide requests during the exit
     * animation.
     */
    private boolean mIsHiding = false;
    private String mChannelID;
    private String mQPid;
    private HashSet<Integer> mRegionSets;
    private IInteractViewVisibleListener mVisibleListener;
    private IInteractGuideViewVisibleListener mGuideVisibleListener;
    private boolean mIsProgressPermanent; // 进度条一直显示
    /**
     * Set when the timeout made the choice, so the click it triggers sends no pingback.
     */
    private boolean mIsAutoSelected = false;

    /**
     * Only registers and hides the view; the layout is inflated lazily by init, so views such as
     * mGuideView stay null until showStorySelectionView has run once with data.
     */
    public InteractStorySelectionView(@NonNull Context context, ViewGroup rootView) {
        super(context);
        TAG = "InteractiveStorySelectionView";

        THREAD_NAME = "interact_decode_bitmap_thread";

        MAX_TEXT_SIZE = 6;

        DECODE_BITMAP = 0;
        DECODE_BITMAP_FINISH = 1;
        HIDE_GUIDE = 2;

        DEFUALT_TIME = 16; // 每帧16ms来计算

        MAX_PROGRESS = 1000;

        GUIDE_SHOW_DURATION = 5000;

        mContext = context;
        mRootView = rootView;
        // Registered under overlay id 25, the same id configView and hideStorySelectionView pass
        // to the controller.
        PlayerViewController.getInstance().registerView(25, this);
        PlayerKeyController.getInstance().registerKeyEvent("KEY_INTERACT_STORY_SELECTION_VIEW", this);
        setVisibility(View.GONE);
    }

    /**
     * Runs once, guarded by mHasInit: inflates the layout into this view, attaches this view to
     * the root given to the constructor, and builds the listeners reused by every later show.
     */
    private void init() {
        if (!mHasInit) {
            mHasInit = true;

            // 初始化View
            LayoutInflater.from(getContext()).inflate(R.layout.player_interact_story_selection_view, this);
            // Attaching happens only here, so the view is never added to the root twice.
            mRootView.addView(this);

            mTitle = (TextView) findViewById(R.id.player_interact_story_selection_view_title);
            mProgressBar = findViewById(R.id.player_interact_story_selection_view_title_progress);
            mProgressBar.setBackgroundResource(R.color.color_b2ffffff);
            // A pivot at half the screen width makes the bar shrink toward that point as its
            // scaleX falls.
            mProgressBar.setPivotX(DisplayUtils.getScreenWidth() / 2);
            mInteractButtonLayout = (LinearLayout) findViewById(R.id.player_interact_story_selection_view_button_layout);
            mFrameLayout = (FrameLayout) findViewById(R.id.player_interact_story_selection_view_layout);
            mGuideView = (TextView) findViewById(R.id.player_interact_story_selection_view_guide);

            // 初始化背景
            int[] colors = new int[2];
            // Vertical gradient from transparent at the top to opaque black at the bottom; the
            // same drawable moves between the inner frame and this whole view depending on whether
            // the guide shows.
            colors[0] = Color.parseColor("#00000000");
            colors[1] = Color.parseColor("#FF000000");
            mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            mFrameLayout.setBackgroundDrawable(mGradientDrawable);

            // 初始化AnimationListener
            mHidelistener = new Animation.AnimationListener() {
                 @Override
                 public void onAnimationStart(Animation animation) {

                 }

                 @Override
                 public void onAnimationEnd(Animation animation) {
                     // reset runs only after the exit slide finishes, so the view stays visible
                     // while it animates out.
                     reset();
                 }

                 @Override
                 public void onAnimationRepeat(Animation animation) {

                 }
            };

            mShowlistener = new Animation.AnimationListener() {
                 @Override
                 public void onAnimationStart(Animation animation) {

                 }

                 @Override
                 public void onAnimationEnd(Animation animation) {
                     if (LogUtils.mIsDebug) {
                         LogUtils.d(TAG, "showListener onAnimationEnd mGuideView.getVisibility() = " + mGuideView.getVisibility());
                     }

                     // With the guide visible the countdown waits, and hideGuideView starts it
                     // instead once the guide goes away.
                     if (mGuideView.getVisibility() == View.GONE) {
                         handleProgressAni();
                     }
                 }

                 @Override
                 public void onAnimationRepeat(Animation animation) {

                 }
            };

            // 初始化InteractButtonListener
            mInteractButtonListener = new InteractButtonListener() {
                @Override
                public void onClick(View v) {
                    // Clicks during the exit animation are ignored.
                    if (!mIsHiding) {
                        // Example: clicking the third button gives 2; a view outside the button
                        // row gives -1, which leads to a null selection.
                        int index = indexOfButton(v);
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "onClick index = " + index);
                        }
                        // Marked before notifying the engine so the running timer's onFinish and
                        // the key handlers treat the choice as made.
                        mHasChooseStoryLine = true;

                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }

                        if (mListener != null) {
                            if (index == -1) {
                                mListener.setInteractButtonSelected(null);
                                sendClickPingback("");
                            } else {
                                // Indexes come from the shown row, whose child i was built from
                                // list entry i, so the same entry is looked up here.
                                if (mBlockInfo != null && mBlockInfo.getButtonList() != null && mBlockInfo.getButtonList().size() > index) {
                                    mListener.setInteractButtonSelected(mBlockInfo.getButtonList().get(index));
                                    sendClickPingback(mBlockInfo.getButtonList().get(index).getText());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAnimEnd() {
                    // When a button reports its click animation has ended, the overlay stops
                    // asking to be shown and hides.
                    mIsNeedShow = false;
                    hideStorySelectionView();
                }
            };

            // 初始化mAnimationCallBack
            mAnimationCallBack = new IAnimationCallBack() {
                @Override
                public void startAnimation(View itemView, int animType, Object... params) {
                    // Only type 1, a focus change, is handled: params[0] must be a Boolean,
                    // gaining focus scales the button up to 1.1 and losing it scales back to 1.0
                    // over 200 ms; other types are ignored.
                    switch (animType) {
                        case 1: // 焦点变化
                            if (params[0] instanceof Boolean) {
                                boolean hasFocus = (Boolean)params[0];
                                if (hasFocus) {
                                    AnimationUtil.scaleAnimation(itemView, 1.0f, 1.1f, ANIMATION_DEFAULT_DURATION);
                                } else {
                                    AnimationUtil.scaleAnimation(itemView, 1.1f, 1.0f, ANIMATION_DEFAULT_DURATION);
                                }
                            }

                            break;

                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * Handler on the thread that creates the view; reset drops all its pending messages and
     * hideGuideView removes a pending HIDE_GUIDE.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // DECODE_BITMAP_FINISH
                    configView((InteractDecodeBean) msg.obj);
                    break;
                case 2: // HIDE_GUIDE
                    hideGuideView();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Refreshes the view for the current mBlockInfo on each show, so mBlockInfo must be non-null:
     * full-length bar, rebuilt buttons and title, then the optional guide.
     */
    private void configView(InteractDecodeBean configBean) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "configView mIsShowUserGuide = " + mIsShowUserGuide);
        }

        mProgressBar.setVisibility(View.VISIBLE);
        // Restores the bar to full length, since a previous countdown left it shrunk or a timeout
        // hid it.
        mProgressBar.setScaleX(1.0f);
        mInteractButtonLayout.removeAllViews();
        generateInteractButton();
        mTitle.setText(mBlockInfo.getDes());
        // While the guide shows, the gradient moves from the inner frame to this whole view, and
        // the guide hides itself after 5000 ms unless a key hides it first.
        if (mIsShowUserGuide) {
            mFrameLayout.setBackgroundDrawable(null);
            setBackgroundDrawable(mGradientDrawable);
            mGuideView.setVisibility(View.VISIBLE);
            mMainHandler.sendEmptyMessageDelayed(HIDE_GUIDE, GUIDE_SHOW_DURATION);
        }
        // Asks the shared controller to show overlay 25, the id this view registered under.
        PlayerViewController.getInstance().show(25,
                0);
    }

    /**
     * Starts the countdown unless the progress is permanent; any old timer is cancelled first so
     * only one counts down. With no block, or a duration of zero or less, no timer starts, the bar
     * stays full and no timeout pick happens.
     */
    private void handleProgressAni() {
        if (!mIsProgressPermanent) {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }

            mProgressDuration = 0; // 重置
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "handleProgressAni BlockInfo.getDuration() = " + (mBlockInfo != null ? mBlockInfo.getDuration() : 0));
            }

            if (mBlockInfo != null) {
                mProgressDuration = mBlockInfo.getDuration();
            }
            if (mProgressDuration > 0) {
                mCountDownTimer = new CountDownTimer(mProgressDuration, DEFUALT_TIME) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        float millisRemaining = (float)millisUntilFinished;
                        float maxmilliseconds = (float)mProgressDuration;

                        // Remaining over total: with a 5000 ms block and 2500 ms left, scale is
                        // 0.5, so the bar is half its length around the pivot.
                        float scale = millisRemaining / maxmilliseconds;
                        // A zero scale is skipped, so the bar keeps its last small width until
                        // onFinish hides it.
                        if (mProgressBar != null && scale > 0) {
                            mProgressBar.setScaleX(scale);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // 当超时时自动选中默认的
                        if (!mHasChooseStoryLine) {
                            mIsAutoSelected = true;
                            if (mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }

                            // getChildAt returns null when the default entry lies past the shown
                            // row, and getDefaultFocusView returns null when none is flagged;
                            // either way the engine then gets a null choice and the view hides.
                            View defaultFocusView = getDefaultFocusView();
                            if (defaultFocusView != null) {
                                defaultFocusView.requestFocus();
                                defaultFocusView.performClick();
                            } else {
                                if (mListener != null) {
                                    mListener.setInteractButtonSelected(null);
                                }
                                mIsNeedShow = false;
                                hideStorySelectionView();

                                // mIsAutoSelected is already true here, so this call sends
                                // nothing.
                                sendClickPingback("");
                            }
                        }
                    }
                };
                mCountDownTimer.start();
            }
        }
    }

    /**
     * Rebuilds the button row from mBlockInfo: at most five buttons, each label cut to six
     * characters, all sharing one layout params object, click listener and focus callback. The
     * last shown entry flagged as default takes focus; with no list the row stays empty.
     */
    private void generateInteractButton() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "generateInteractButton");
        }

        // Buttons are 186 by 59 dp with 23 dp on each side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimen_186dp), (int) getResources().getDimension(R.dimen.dimen_59dp));
        lp.leftMargin = (int) getResources().getDimension(R.dimen.dimen_23dp);
        lp.rightMargin = (int) getResources().getDimension(R.dimen.dimen_23dp);

        mInteractButtonLayout.removeAllViews();

        InteractButton defaultFocusBtn = null;

        if (mBlockInfo != null && mBlockInfo.getButtonList() != null && mBlockInfo.getButtonList().size() > 0) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "generateInteractButton size = " + mBlockInfo.getButtonList().size());
            }

            int btnSize = mBlockInfo.getButtonList().size();
            // 最多只显示5个按钮
            if (btnSize > 5) {
                btnSize = 5;
            }

            for (int i = 0; i < btnSize; i++) {
                InteractButtonInfo buttonInfo = mBlockInfo.getButtonList().get(i);

                InteractButton button = new InteractButton(getContext());
                String btnTxt = buttonInfo.getText();

                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "generateInteractButton btntext = " + btnTxt);
                }

                // Example: an eight-character label keeps its first six characters; a null label
                // passes through unchanged.
                if (btnTxt != null && btnTxt.length() > 6) {
                    btnTxt = btnTxt.substring(0, 6); // 按钮最多6个字
                }
                button.setNormalTxt(btnTxt);
                button.setClickTxt(btnTxt);

                button.setNormalStateBg(getResources().getDrawable(R.drawable.player_interact_btn_bg_unfocused));
                button.setSelectedStateBg(getResources().getDrawable(R.drawable.player_interact_btn_bg_focused));
                button.setInteractClickListener(mInteractButtonListener);
                button.setNormalTxtColor(getResources().getColor(R.color.color_btn_common));
                button.setSelectedTxtColor(getResources().getColor(R.color.color_37b133));
                button.setFocusedTxtColor(getResources().getColor(R.color.color_f8f8f8));
                button.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_21sp));
                button.setAnimationCallBack(mAnimationCallBack);
                mInteractButtonLayout.addView(button, lp);

                // There is no break, so when several shown entries are flagged the last one gets
                // focus.
                if (mBlockInfo.getButtonList().get(i).isDefaultSelect()) {
                    defaultFocusBtn = button;
                }
            }
        }

        if (null != defaultFocusBtn) {
            defaultFocusBtn.requestFocus();
        }
    }

    @Override
    public void setData(InteractBlockInfo interactBlockInfo) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setData");
        }
        mBlockInfo = interactBlockInfo;
    }

    @Override
    public void setIsShowUserGuide(boolean showUserGuide) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setIsShowUserGuide showUserGuide = " + showUserGuide);
        }
        mIsShowUserGuide = showUserGuide;
    }

    @Override
    public void showStorySelectionView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "showStorySelectionView");
        }
        if (mBlockInfo != null) {
            mIsNeedShow = true;

            if (!mHasInit) {
                init();
            }

            configView(null);
        }
    }

    @Override
    public void hideStorySelectionView() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (getVisibility() == View.VISIBLE && !mIsHiding) {
            PlayerViewController.getInstance().hide(25);
        }
    }

    @Override
    public void setOnButtonClickListener(InteractVideoEngine listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // 在按下选择性剧情处理过程中，遥控器的事件都由选择性剧情处理
        if (mHasChooseStoryLine) {
            return true;
        }

        if (isShown()) {
            if (isinterceptKey(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "dispatchKeyEvent event = " + event + ", mHasChooseStoryLine = " + mHasChooseStoryLine);
        }
        // 在按下选择性剧情处理过程中，遥控器的事件都由选择性剧情处理
        if (mHasChooseStoryLine) {
            return true;
        }

        // While the guide is up, an arrow press only dismisses it and is consumed; enter or center
        // dismisses it and then falls through to click the focused button.
        if (mGuideView.getVisibility() == VISIBLE) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT))) {
                hideGuideView();
                return true; // 消费掉事件，不让onKeyDown等的回调来处理
            } else if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                hideGuideView();
            }
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // -1 when no button has focus.
            int index = indexOfButton(getFocusedView());
            switch(event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (mGuideView.getVisibility() == View.VISIBLE) {
                        hideGuideView();
                    }
                    // Back is the only key passed on, by returning false, so the caller can act on
                    // it.
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Example with three buttons: focus on 0 moves to 1, on 2 the button shakes,
                    // and with no focus the first button gets focus.
                    if (index < mInteractButtonLayout.getChildCount() - 1) {
                        mInteractButtonLayout.getChildAt(index + 1).requestFocus();
                    }
                    if ((index == mInteractButtonLayout.getChildCount() - 1) && (getFocusedView() != null)) {
                        AnimationUtils.shakeAnimation(mContext, getFocusedView(), View.FOCUS_RIGHT, 500, 3F, 4F);
                    }
                    if (index == -1 && mInteractButtonLayout.getChildCount() > 0) {
                        mInteractButtonLayout.getChildAt(0).requestFocus();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (index > 0) {
                        mInteractButtonLayout.getChildAt(index - 1).requestFocus();
                    }
                    if ((index == 0) && (getFocusedView() != null)) {
                        AnimationUtils.shakeAnimation(mContext, getFocusedView(), View.FOCUS_LEFT, 500, 3F, 4F);
                    }
                    if (index == -1 && mInteractButtonLayout.getChildCount() > 0) {
                        mInteractButtonLayout.getChildAt(0).requestFocus();
                    }
                    break;
                // Up and down never move focus in the single row; they shake the focused button,
                // or focus the first one if none has focus.
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (getFocusedView() != null) {
                        AnimationUtils.shakeAnimation(mContext, getFocusedView(), View.FOCUS_RIGHT, 500, 3F, 4F);
                    } else if (mInteractButtonLayout.getChildCount() > 0){
                        mInteractButtonLayout.getChildAt(0).requestFocus();
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // A repeat count of 0 limits a held key to one click.
                    if (event.getRepeatCount() == 0) {
                        InteractButton view = getFocusedView();
                        if (view != null) {
                            view.performClick();
                        }
                    }
                    break;
            }

        }

        // Every other key and every key-up event is consumed.
        return true;
    }

    /*
     * @see
     * com.norlelor.video.player.feature.ui.overlay.IShowController#show(int)
     */
    @Override
    public void show(int showSrc) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "show ");
        }

        // Made visible before the slide-in; mShowlistener starts the countdown when the slide
        // ends, unless the guide is up.
        setVisibility(View.VISIBLE);

        if (mVisibleListener != null) {
            mVisibleListener.show();
        }

        // The guide listener hears of the guide only when configView turned it on for this show.
        if (mGuideView.getVisibility() == View.VISIBLE) {
            if (mGuideVisibleListener != null) {
                mGuideVisibleListener.onGuideShow();
            }
        }

        AnimationUtil.bottomViewAnimation(this, true, ANIMATION_SHOW_DURATION, 1.0f, mShowlistener);

        // One show pingback per show call.
        sendShowPingback();
    }

    /*
     * @see
     * com.norlelor.video.player.feature.ui.overlay.IShowController#hide(int)
     */
    @Override
    public void hide(int hideSrc) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "hide  type = " + hideSrc);
        }

        // Set first so clicks and hideStorySelectionView stop acting while the view hides.
        mIsHiding = true;
        // Source 2 skips the exit animation and resets at once; other sources slide out for 150 ms
        // and reset when the animation ends.
        if (hideSrc == 2) {
            reset();
        } else {
            AnimationUtil.bottomViewAnimation(this, false, ANIMATION_HIDE_DURATION, 1.0f, mHidelistener);
        }

        if (mVisibleListener != null) {
            mVisibleListener.hide();
        }
    }

    /*
     * @see
     * com.norlelor.video.player.feature.ui.overlay.IShowController#onShowReady(int)
     */
    @Override
    public void onShowReady(int showSrc) {

    }

    /*
     * @see
     * com.norlelor.video.player.feature.ui.overlay.IShowController#isNeedShow(int)
     */
    @Override
    public boolean isNeedShow(int showSrc) {
        return mIsNeedShow;
    }

    /*
     * @see
     * com.norlelor.video.player.feature.ui.overlay.IShowController#getCurrentState
     * ()
     */
    @Override
    public ViewStatus getCurrentState() {
        // isShown also needs every ancestor visible, so this view under a hidden parent reports
        // STATUS_HIDE.
        if (isShown()) {
            return ViewStatus.STATUS_SHOW;
        } else {
            return ViewStatus.STATUS_HIDE;
        }
    }

    /*
     * @see
     * com.norlelor.video.player.feature.ui.overlay.IShowController#getHideDelayTime
     * ()
     */
    @Override
    public int getHideDelayTime() {
        // 加上动画时间，以免结束前被隐藏
        return 150;
    }

    /*
     * @see
     * com.norlelor.video.player.feature.ui.overlay.IShowController#getRegion(int)
     */
    @Override
    public HashSet<Integer> getRegion(int type) {
        // Built on the first call and the same set returned on each later call, whatever the type.
        if (mRegionSets == null) {
            mRegionSets = new HashSet<>();
            mRegionSets.add(94);
            mRegionSets.add(95);
            mRegionSets.add(96);
            mRegionSets.add(97);
            mRegionSets.add(98);
            mRegionSets.add(99);
        }

        return mRegionSets;
    }

    @Override
    public int getPriority(int type) {
        return 10;
    }

    @Override
    public void setMediaInfo(String channelId, String qpid) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setMediaInfo  channelId = " + channelId + ", qpid = " + qpid);
        }
        // Stored only for the pingbacks.
        mChannelID = channelId;
        mQPid = qpid;
    }

    @Override
    public void setProgressPermanent(boolean isPermanent) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setProgressPermanent  isPermanent = " + isPermanent);
        }
        // When true, handleProgressAni starts no timer, so no timeout pick happens; reset clears
        // it, so it must be set again before each show.
        mIsProgressPermanent = isPermanent;
    }

    @Override
    public void setViewVisibleListener(IInteractViewVisibleListener listener) {
        mVisibleListener = listener;
    }

    @Override
    public void setGuideViewVisibleListener(IInteractGuideViewVisibleListener guideListener) {
        mGuideVisibleListener = guideListener;
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    /**
     * Returns the view to its hidden idle state: flags cleared, guide gone, timer cancelled and
     * all handler messages dropped, with mIsHiding cleared last so hide requests are accepted
     * again.
     */
    private void reset() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "reset");
        }

        setVisibility(View.GONE);
        // The guide and permanent-progress flags last one show, so callers set them again before
        // the next one.
        mIsShowUserGuide = false;
        mHasChooseStoryLine = false;
        mIsProgressPermanent = false;
        mIsAutoSelected = false;

        if (mGuideView != null) {
            mGuideView.setVisibility(View.GONE);
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }

        mIsHiding = false;
    }

    /**
     * Acts only while the guide is visible: tells the guide listener, moves the gradient back to
     * the inner frame, cancels the pending auto-hide and starts the countdown.
     */
    private void hideGuideView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "hideGuideView mGuideView = " + mGuideView);
        }

        if (mGuideView != null && mGuideView.getVisibility() == VISIBLE) {

            if (mGuideVisibleListener != null) {
                mGuideVisibleListener.onGuideHide();
            }

            setBackgroundDrawable(null);
            mFrameLayout.setBackgroundDrawable(mGradientDrawable);
            mGuideView.setVisibility(View.GONE);
            mMainHandler.removeMessages(HIDE_GUIDE);

            handleProgressAni();
        }
    }

    /**
     * Identity scan over the row; returns the position of v, or -1 for null or a view outside the
     * row.
     */
    private int indexOfButton(View v) {
        int index = -1;

        for (int i = 0; i < mInteractButtonLayout.getChildCount(); i++) {
            if (v == mInteractButtonLayout.getChildAt(i)) {
                index = i;
            }
        }

        return index;
    }

    // 返回获得焦点的按钮，没有则返回null
    private InteractButton getFocusedView()
    {
        InteractButton view = null;
        // hasFocus is also true when a child of the button holds focus; the cast holds because
        // generateInteractButton adds only InteractButton children.
        for (int i = 0; i < mInteractButtonLayout.getChildCount(); i++) {
            if (mInteractButtonLayout.getChildAt(i).hasFocus()) {
                view = (InteractButton) mInteractButtonLayout.getChildAt(i);
            }
        }
        return view;
    }

    /**
     * Finds the last entry flagged default in the full list and returns the row child at that
     * position; null when none is flagged or the position is past the shown buttons.
     */
    private View getDefaultFocusView()
    {
        View view = null;
        if (null != mBlockInfo && null != mBlockInfo.getButtonList())
        {
            int pos = -1;
            for (int i = 0; i < mBlockInfo.getButtonList().size(); i++)
            {
                if (mBlockInfo.getButtonList().get(i).isDefaultSelect())
                {
                    pos = i;
                }
            }
            if (pos != -1)
            {
                view = mInteractButtonLayout.getChildAt(pos);
            }
        }
        return view;
    }

    /**
     * Keys claimed while the view is shown: menu, the four arrows, enter, center and back.
     */
    private boolean isinterceptKey(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||

        event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ||

        event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||

        event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Sends the show pingback with block hdblock_ plus the description, the block id and type 1;
     * skipped without data.
     */
    private void sendShowPingback() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "sendShowPingback mBlockInfo = " + mBlockInfo);
        }

        if (mBlockInfo != null) {
            String block = "hdblock_" + mBlockInfo.getDes();
            String hd_id = mBlockInfo.getBlockId();
            String hd_type = "1"; // 选择性剧情传入1

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "sendShowPingback qtcurl = player , block = " + block + ", hd_id = " + hd_id + ", hd_type = 1 , mChannelID = " + mChannelID + ", mQPid = " + mQPid);
            }
            InteractPingbackUtils.sendInteractStoryLineSelectionShow(block, hd_id, hd_type, mChannelID, mQPid);
        }
    }

    /**
     * Click pingback with rseat btn_ plus the button text, or btn_ alone for an empty name;
     * skipped without data or after a timeout pick.
     */
    private void sendClickPingback(String buttonName) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "sendClickPingback mBlockInfo = " + mBlockInfo + ", mIsAutoSelected = " + mIsAutoSelected);
        }

        if (null != mBlockInfo && !mIsAutoSelected) { // 自动的话不发pingback
            String block = "hdblock_" + mBlockInfo.getDes();
            String rseat = "btn_" + buttonName;
            String hd_id = mBlockInfo.getBlockId();
            String hd_type = "1"; // 选择性剧情传入1

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "sendClickPingback rpage = player , block = " + block + ", rseat = " + rseat + " hd_id = " + hd_id + ", hd_type = 1 , mChannelID = " + mChannelID + ", mQPid = " + mQPid);
            }
            InteractPingbackUtils.sendInteractStoryLineSelectionClick(block, rseat, hd_id, hd_type, mChannelID, mQPid);
        }
    }
}

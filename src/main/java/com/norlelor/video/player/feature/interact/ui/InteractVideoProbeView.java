/*
 * Shows an interactive prompt over the player: an album card with a title and image, plus a
 * countdown bar, that slides up from the bottom and waits for the user to pick. Callers set the
 * block info, video and image URL, then call showVideoProbeView, which inflates the layout once,
 * sizes and fills the card, and asks PlayerViewController to show id 26. The show(int) callback
 * slides the view in, focuses the card and starts a CountDownTimer that shrinks the bar. A confirm
 * key, Back or timer expiry goes through dealProbeClick, which notifies the click listener; reset
 * then clears the click flag, hides the view and cancels the timer.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.interact.InteractBlockInfo;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.base.WeakRefHolder;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimListener;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.interact.utils.InteractPingbackUtils;
import com.norlelor.video.player.feature.ui.overlay.IKeyController;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.PlayerKeyController;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class InteractVideoProbeView extends FrameLayout implements IInteractVideoProbeView, IShowController, IKeyController
{
    /**
     * Static but reassigned in every constructor, so the static image callback logs with the tag
     * of the latest instance.
     */
    private static String TAG;
    private Context mContext;
    private ViewGroup mRootParentView;
    protected ViewConstant.AlbumViewType mAlbumViewType = ViewConstant.AlbumViewType.AI_RECOGNIZE_RECOMMEND_VIEW;
    private AlbumView mAlbumView;
    private View mProgressBar;
    private InteractBlockInfo mBlockInfo;
    private FrameLayout mAlbumLayout;
    private IImageProvider mImageProvider;
    private boolean mHasInit;
    private String mVideoImageUrl;
    private boolean mHasClicked;
    private IInteractVideoProbeClickListener mClickListener;
    private CountDownTimer mCountDownTimer;
    /**
     * Set by onShowReady and cleared by hide, so getCurrentState reports shown before the view is
     * actually visible; volatile because it is written by controller callbacks.
     */
    private volatile boolean mShowReady = false;

    private View mVideoProbeView;

    /**
     * Tick interval in milliseconds for the countdown, so the bar is rescaled about every 16 ms.
     */
    private final int DEFUALT_TIME = 16;
    /**
     * Countdown length in milliseconds; setData replaces it only with a positive block duration.
     */
    private int mProgressDuration = 5000;
    /**
     * Fixed set returned by getRegion for every type; the ids are passed to PlayerViewController
     * as they stand.
     */
    private final HashSet<Integer> mRegions = new HashSet<Integer>(){
        {
            add(91);
            add(94);
            add(97);
            add(93);
            add(96);
            add(99);
        }
    };

    private IMedia mVideo;

    private Animation.AnimationListener mHidelistener;

    static private final int ANIMATION_SHOW_DURATION = 300;
    static private final int ANIMATION_HIDE_DURATION = 150;

    /**
     * Registers with the view controller under id 26 and with the key controller, and starts GONE;
     * nothing is inflated until init.
     */
    public InteractVideoProbeView(@NonNull Context context, ViewGroup rootView)
    {
        super(context);
        mImageProvider = ImageProviderApi.getImageProvider();
        TAG = "Player/Ui/InteractVideoProbeView@" + Integer.toHexString(hashCode());
        mContext = context;
        mRootParentView = rootView;

        PlayerViewController.getInstance().registerView(26, this);
        PlayerKeyController.getInstance().registerKeyEvent("KEY_INTERACTIVE_VIEW", this);

        setVisibility(GONE);

    }


    /**
     * Idempotent lazy setup guarded by mHasInit. inflate with attachToRoot true returns this
     * FrameLayout, so mVideoProbeView is this view, and adding it to mRootParentView attaches the
     * whole prompt to the player root.
     */
    private void init()
    {
        LogUtils.d(TAG, "init mHasInit=" + mHasInit);
        if (!mHasInit)
        {
            mVideoProbeView = LayoutInflater.from(getContext()).inflate(R.layout.player_interact_video_probe_layout, this,
                    true);
            mRootParentView.addView(mVideoProbeView);
            mProgressBar = mVideoProbeView.findViewById(R.id.player_interact_probe_view_progress);
            mProgressBar.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.player_progress_for_interact_source));

            mAlbumLayout = (FrameLayout) mVideoProbeView.findViewById(R.id.player_interact_probe_album_layout);
            mAlbumView = new ProbeAlbumView(mContext.getApplicationContext(), mAlbumViewType);
            mAlbumView.setBackgroundDrawable(new ColorDrawable());
            mAlbumView.setFocusable(true);
            mAlbumLayout.addView(mAlbumView);

            // Hide-animation listener passed to AnimationUtil.bottomViewAnimation in hide; its end
            // callback runs reset, so the click flag and timer are cleared only after the
            // slide-out finishes.
            mHidelistener = new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    LogUtils.d(TAG, "mHidelistener#onAnimationEnd");
                    reset();
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            };

            // Calls reset here so a freshly built view starts GONE, unclicked and with no timer.
            this.reset();
            mHasInit = true;
        }
    }

    /**
     * Sizes the card from dimension resources: the width is the image width, and the height adds
     * the title height and a 15dp-named margin to the image height (268 by 151+36+15 = 202 by the
     * names). It needs existing layout params, which the view has once it is added to mAlbumLayout
     * in init.
     */
    protected void setItemParams(View view)
    {
        ViewGroup.LayoutParams LP = view.getLayoutParams();
        int itemWidth;
        int itemHeight;
        int titleHeight = ResourceUtil.getDimen(R.dimen.dimen_36dp);
        int imageWidth;
        int imageHeight;

        imageWidth = ResourceUtil.getDimen(R.dimen.dimen_268dp);
        imageHeight = ResourceUtil.getDimen(R.dimen.dimen_151dp);

        itemWidth = imageWidth;
        itemHeight = imageHeight + titleHeight + ResourceUtil.getDimen(R.dimen.dimen_15dp);

        LP.width = itemWidth;
        LP.height = itemHeight;

        view.setLayoutParams(LP);
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "<< setItemParams, itemWidth=", itemWidth, ", itemHeight=", itemHeight);
        }
    }

    /**
     * Needs both mBlockInfo and the view, otherwise it only logs. It clears old data and playing
     * state before setting the title and starting the image load, so a reused card never shows the
     * previous block.
     */
    protected void setAlbumViewContent(AlbumView albumView)
    {
        if (mBlockInfo != null && albumView != null)
        {
            albumView.releaseData();
            albumView.setFocusable(true);
            albumView.setPlaying(false);
            albumView.setTitle(mBlockInfo.getTitle());
            loadBitmap(albumView, mVideoImageUrl);
        }
        else
        {
            LogUtils.e(TAG, "setAlbumViewContent bean=" + mBlockInfo + " albumView=" + albumView);
        }
    }

    /**
     * Shows the default image first so the card is never blank or stale while loading. The
     * request's cookie weakly holds the album view, and the callback holds this view weakly, so a
     * pending load keeps neither alive.
     */
    private void loadBitmap(AlbumView albumView, String imageUrl)
    {
        if (albumView == null)
        {
            LogUtils.e(TAG, "loadBitmap( return convertView == null !! imageUrl = ", imageUrl);

        }
        else
        {
            showDefaultBitmap(albumView);

            LogUtils.d(TAG, "loadBitmap( imageUrl = ", imageUrl);
            ImageRequest imageRequest = new ImageRequest(imageUrl, new WeakRefHolder(albumView));
            Activity activity = GalaContextCompatHelper.toActivity(mContext);
            mImageProvider.loadImage(imageRequest, activity, new ImageCallbackImpl(this));
        }
    }


    /**
     * Applies the bitmap to mAlbumView rather than the request's cookie view; these are the same
     * object because loadBitmap is only reached with mAlbumView.
     */
    private void requestBitmapSucc(Bitmap bmp)
    {
        if (mAlbumView != null)
        {
            mAlbumView.setImageBitmap(bmp);
        }
    }

    /**
     * Restores the placeholder after a failed load.
     */
    private void requestBitmapFailure()
    {
        if (mAlbumView != null)
        {
            showDefaultBitmap(mAlbumView);
        }
    }

    protected static void releaseBitmapReference(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            ImageUtils.releaseBitmapReference(bitmap);
        }
    }


    /**
     * Static nested class so it carries no implicit strong reference to the view; a result is
     * applied only if both the view and the cookie's album view are still reachable.
     */
    private static class ImageCallbackImpl extends IImageCallbackV2
    {
        private WeakReference<InteractVideoProbeView> reference;

        public ImageCallbackImpl(InteractVideoProbeView adapter)
        {
            reference = new WeakReference<InteractVideoProbeView>(adapter);
        }

        @Override
        public void onSuccess(ImageRequest imageRequest, Bitmap bmp)
        {
            LogUtils.d(TAG, "loadBitmap >> onSuccess");
            // A null bitmap only logs, leaving the default image that loadBitmap already set.
            if (bmp == null)
            {
                LogUtils.d(TAG, "loadBitmap >> onSuccess-------  netBitmap = null !! ");
            }
            else
            {

                InteractVideoProbeView adapter = reference.get();
                WeakRefHolder cookie = (WeakRefHolder) imageRequest.getCookie();
                if (adapter != null && cookie != null && cookie.get() != null)
                {
                    adapter.requestBitmapSucc(bmp);
                }
                else
                {
                    // Nobody can use the bitmap any more, so its reference is released through
                    // ImageUtils.
                    releaseBitmapReference(bmp);
                }

            }
        }

        @Override
        public void onFailure(ImageRequest imageRequest, Exception exception)
        {
            LogUtils.d(TAG, "loadBitmap >> onFailure ------- !! ");

            InteractVideoProbeView adapter = reference.get();
            WeakRefHolder cookie = (WeakRefHolder) imageRequest.getCookie();
            if (adapter != null && cookie != null && cookie.get() != null)
            {
                adapter.requestBitmapFailure();
            }
            else
            {
                LogUtils.d(TAG, "onFailure null return");
            }

        }
    }

    /**
     * Clears the card's corner treatment before setting the shared no-skin default drawable.
     */
    private void showDefaultBitmap(AlbumView albumView)
    {
        if (albumView != null)
        {
            albumView.releaseCorner();
            LogUtils.d(TAG, "showDefaultBitmap---setImageDrawable albumView=", albumView);
            albumView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.share_default_image_no_skin));
        }
        else
        {
            LogUtils.e(TAG, "showDefaultBitmap---convertView is null");
        }
    }

    /**
     * Null is ignored. A zero or negative duration keeps the previous mProgressDuration, either
     * 5000 or the last block's value.
     */
    @Override
    public void setData(InteractBlockInfo blockInfo)
    {
        if (blockInfo != null)
        {
            LogUtils.d(TAG, "setData blockInfo=" + blockInfo.getDuration());
            mBlockInfo = blockInfo;
            if (mBlockInfo.getDuration() > 0)
            {
                mProgressDuration = mBlockInfo.getDuration();
            }
        }
    }

    @Override
    public void setVideo(IMedia video)
    {
        LogUtils.d(TAG, "setVideo video=" + video);
        mVideo = video;
    }

    @Override
    public void setVideoImageUrl(String videoImageUrl)
    {
        LogUtils.d(TAG, "setVideoImageUrl videoImageUrl=" + videoImageUrl);
        mVideoImageUrl = videoImageUrl;
    }

    /**
     * Entry point for callers: it must follow setData, because setAlbumViewContent and show(int)
     * both need mBlockInfo. The 100 is passed through to PlayerViewController unchanged.
     */
    @Override
    public void showVideoProbeView()
    {
        LogUtils.d(TAG, "showVideoProbeView");
        init();
        setItemParams(mAlbumView);
        setAlbumViewContent(mAlbumView);
        PlayerViewController.getInstance().show(26, 100);
    }

    @Override
    public void setOnButtonClickListener(IInteractVideoProbeClickListener listener)
    {
        mClickListener = listener;
    }

    /**
     * Claims all keys from the key controller while getCurrentState reports shown, including the
     * mShowReady window before the view is visible.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event)
    {
        if (getCurrentState() == ViewStatus.STATUS_SHOW)
        {
            LogUtils.d(TAG, "onInterceptKeyEvent() return true");
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * ACTION_DOWN keys are handled only while the view is shown. Direction keys just shake the
     * view, since there is one card and nowhere for focus to move. Center or Enter picks the first
     * button, and Back reports a dismissal and hides.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean result = false;

        LogUtils.d(TAG, "dispatchKeyEvent() event=" + event);
        // The isShow() label logs the negation of isShown().
        LogUtils.d(TAG, "dispatchKeyEvent()  mHasClicked=" + mHasClicked + " isShow()=" + !mVideoProbeView.isShown());

        // once clicked, every key is consumed
        if (mHasClicked)
        {
            result = true;
        }
        else if (mVideoProbeView.isShown())
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                switch (event.getKeyCode())
                {
                    case KeyEvent.KEYCODE_DPAD_DOWN:

                        AnimationUtil.shakeAnimation(mContext, mVideoProbeView, View.FOCUS_DOWN, 500, 3f, 4f);
                        result = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        AnimationUtil.shakeAnimation(mContext, mVideoProbeView, View.FOCUS_UP, 500, 3f, 4f);
                        result = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        int animGravity = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                ? View.FOCUS_LEFT
                                : View.FOCUS_RIGHT;
                        AnimationUtil.shakeAnimation(mContext, mVideoProbeView, animGravity, 500, 3f, 4f);
                        result = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // Consumes the key only when dealProbeClick ran, that is, only when the
                        // view was shown.
                        if (dealProbeClick(true))
                        {
                            result = true;
                        }
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        LogUtils.d(TAG, "receive keycode back hide probe view");
                        // Back passes false, so the listener receives null instead of a button.
                        dealProbeClick(false);
                        PlayerViewController.getInstance().hide(26);
                        result = true;
                        break;
                    default:
                        break;

                }

            }
        }

        return result;

    }

    /**
     * Sets mHasClicked before the visibility check, so later keys and the timer's onFinish treat
     * the prompt as answered. When shown and a listener, block info and non-empty button list
     * exist, a click passes button 0 and sends its click pingback, and a dismissal passes null. It
     * then stops the countdown and calls PlayerViewController.clear(). It returns true only if the
     * view was shown.
     */
    private boolean dealProbeClick(boolean isClick)
    {
        boolean result = false;
        LogUtils.d(TAG, "dealProbeClick isClick=" + isClick + " isShown()=" + mVideoProbeView.isShown());
        mHasClicked = true;
        if(mVideoProbeView.isShown())
        {
            if (mClickListener != null && mBlockInfo != null
                    && !ListUtils.isEmpty(mBlockInfo.getButtonList()))
            {
                if (isClick)
                {
                    mClickListener.onInteractVideoProbeClick(mBlockInfo.getButtonList().get(0));
                    sendClickPingback(mBlockInfo.getButtonList().get(0).getText());
                }
                else
                {
                    mClickListener.onInteractVideoProbeClick(null);
                }
            }
            if (mCountDownTimer != null)
            {
                mCountDownTimer.cancel();
            }
            LogUtils.d(TAG, "dealProbeClick hide probe view");
            PlayerViewController.getInstance().clear();
            result = true;
        }

        return result;
    }

    /**
     * Restarts the bar at full width, then on each 16 ms tick sets scaleX to the remaining
     * fraction; for example, 2500 ms left of 5000 gives 0.5. A new timer is created on every call,
     * and mCountDownTimer keeps only the latest one for cancel.
     */
    private void startProgressAnim()
    {
        if (mProgressDuration > 0)
        {
            mProgressBar.setScaleX(1.0F);

            mCountDownTimer = new CountDownTimer(mProgressDuration, DEFUALT_TIME)
            {

                @Override
                public void onTick(long millisUntilFinished)
                {
                    float scale = (float) (millisUntilFinished) / mProgressDuration;
                    // Skips non-positive scales, so the bar keeps its last small width rather than
                    // collapsing to zero.
                    if (mProgressBar != null && scale > 0)
                    {
                        mProgressBar.setScaleX(scale);
                    }
                }

                @Override
                public void onFinish()
                {
                    LogUtils.d(TAG, "progress anim onAnimationEnd");
                    // Time-out path: when still shown and not answered, it hides id 26 and reports
                    // a null choice, the same as Back.
                    if (mVideoProbeView.isShown())
                    {
                        LogUtils.d(TAG, "progress anim end mHasClicked=" + mHasClicked);
                        if (!mHasClicked)
                        {
                            PlayerViewController.getInstance().hide(26);
                            dealProbeClick(false);
                        }
                    }

                }
            };
            mCountDownTimer.start();

        }

    }

    /**
     * Controller callback that does nothing without block info. It sends the show pingback, makes
     * the view visible and slides it from screen height to 0 over 300 ms. Focus, the wave effect
     * and the countdown start only when the slide ends, so the timer never runs during the
     * entrance.
     */
    @Override
    public void show(int type)
    {
        LogUtils.d(TAG, "show mBlockInfo=" + mBlockInfo);

        if (mBlockInfo != null)
        {
            if (!mHasInit)
            {
                init();
            }

            sendShowPingback();

            setVisibility(VISIBLE);

            ObjectAnimator mInAnimator = ObjectAnimator.ofFloat(mVideoProbeView, "translationY",
                    new float[]{ DisplayUtils.getScreenHeight(), 0});

            mInAnimator.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationStart(Animator animation)
                {
                    LogUtils.d(TAG, "bottom in onAnimationStart");

                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    LogUtils.d(TAG, "bottom in onAnimationEnd start progressAnim");

                    super.onAnimationEnd(animation);

                    if (mAlbumView != null)
                    {
                        mAlbumView.requestFocus();
                        mAlbumView.setItemScale(1f);
                        WaveAnimListener.getInstance().onItemFocusChangedAlbumView(
                                mRootParentView.getContext(), mAlbumView, true);
                    }
                    startProgressAnim();
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    LogUtils.d(TAG, "bottom in onAnimationCancel");
                    super.onAnimationCancel(animation);
                }
            });

            mInAnimator.setDuration(ANIMATION_SHOW_DURATION);
            mInAnimator.start();
        }

    }


    /**
     * Always ends the card's wave focus effect. Type 2 resets at once; any other type animates out
     * over 150 ms and resets through mHidelistener. mShowReady is cleared in both cases.
     */
    @Override
    public void hide(int type)
    {
        WaveAnimListener.getInstance().onItemFocusChangedAlbumView(mRootParentView.getContext(),
                mAlbumView, false);
        if (type == 2)
        {
            LogUtils.d(TAG, "hide from PlayeViewController reset");
            this.reset();
        }
        else
        {
            AnimationUtil.bottomViewAnimation(this, false,
                    ANIMATION_HIDE_DURATION, 1f, mHidelistener);
        }

        mShowReady = false;
    }




    /**
     * Always false, whatever the type.
     */
    @Override
    public boolean isNeedShow(int type)
    {
        return false;
    }

    /**
     * Shown if the view is actually on screen or the controller has signalled onShowReady, so keys
     * are claimed from the moment of readiness.
     */
    @Override
    public ViewStatus getCurrentState()
    {
        if ((mVideoProbeView != null && mVideoProbeView.isShown()) || mShowReady)
        {
            return ViewStatus.STATUS_SHOW;
        }
        else
        {
            return ViewStatus.STATUS_HIDE;
        }
    }

    /**
     * Zero for every type.
     */
    @Override
    public int getHideDelayTime()
    {
        return 0;
    }

    @Override
    public void onShowReady(int type)
    {
        mShowReady = true;
    }

    /**
     * Returns the shared set, not a copy.
     */
    @Override
    public HashSet<Integer> getRegion(int type)
    {
        return mRegions;
    }

    /**
     * Constant 10 for every type.
     */
    @Override
    public int getPriority(int type)
    {
        return 10;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    /**
     * Returns to the initial state: not clicked, GONE and countdown stopped. It runs from init,
     * from hide type 2 and after the hide animation.
     */
    private void reset()
    {
        LogUtils.d(TAG, "reset");
        mHasClicked = false;
        setVisibility(GONE);
        if(mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Builds the block from "hdblock_" plus the block's description, always sends type "0", and
     * converts the channel id to a string. If the video or block info is missing it only logs.
     */
    private void sendShowPingback()
    {
        if(mVideo != null && mBlockInfo != null)
        {
            String block = "hdblock_" + mBlockInfo.getDes();
            String hd_id = mBlockInfo.getBlockId();
            String hd_type = "0";
            InteractPingbackUtils.sendInteractStoryLineSelectionShow(block, hd_id, hd_type,
                    "" + mVideo.getChannelId(), mVideo.getAlbumId());
        }
        else
        {
            LogUtils.d(TAG, "sendShowPingback mVideo=" + mVideo + " mBlockInfo=" + mBlockInfo);
        }
    }

    /**
     * Same fields as the show pingback plus a position of "btn_" plus the button text, e.g. "btn_"
     * + "Go" gives "btn_Go".
     */
    private void sendClickPingback(String buttonName)
    {
        if(mVideo != null && mBlockInfo != null)
        {
            String block = "hdblock_" + mBlockInfo.getDes();
            String rseat = "btn_" + buttonName;
            String hd_id = mBlockInfo.getBlockId();
            String hd_type = "0";
            InteractPingbackUtils.sendInteractStoryLineSelectionClick(block, rseat, hd_id, hd_type, ""
                    + mVideo.getChannelId(), mVideo.getAlbumId());
        }else{
            LogUtils.d(TAG, "sendClickPingback mVideo=" + mVideo + " mBlockInfo=" + mBlockInfo);
        }
    }


}

/*
 * Drives the on-screen panel for an AI recognition pass over a paused video frame, moving through
 * the AIRecognizeState enum from IDLE to RECOGNIZING to SUCCESSFULL or FAIL and back to IDLE on
 * hide or restart. A caller starts a pass with showWithDefaultPic, feeds the captured frame
 * through setScreenShot, and reports each recognizer's outcome through resultBack. It then asks
 * canShowRecognizeResult or canShowError which ending applies, and calls aiRecognizeSuccess or
 * aiRecognizeFail. Key presses reach dispatchKeyEvent while the remind text holds focus, and in
 * the failed state they can restart the pass through the restart listener. Pingbacks describe the
 * pass using the media set by setIMedia and the recognizer types enabled in AIRecognizeConfig.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizePingbackListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeRestartListener;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeGuideView;
import com.norlelor.video.player.feature.airecognize.ui.views.ScreenShotAnimationView;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizePingbackUtils;
import com.norlelor.video.widget.view.AIRecognizeLoadingView;
import com.norlelor.video.widget.view.AIRecognizeStrokeImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeEvents;
import com.norlelor.video.player.feature.airecognize.data.IAIRecognizeResultConstants;

/**
 * The container must be a FrameLayout, because the guide and watermark views are added to it. Its
 * parent must also be a FrameLayout, because the screenshot animation view is added there.
 */
public class AIRecognizingViewController {
    private String TAG = "AIRecognizingViewController";
    private ImageView mWaterMarkView;
    private Context mContext;
    private View mContainer;
    private Bitmap mScreenShotBitmap;
    /**
     * Shows the placeholder image, the captured frame, or the error image. Its scale is animated
     * on success and reset by resetScreenShotImg.
     */
    private AIRecognizeStrokeImageView mPlayerAIRecognizingImg;// 截图的图片
    private TextView mPlayerAIRecognizingRemind;
    private TextView mPlayerAIRecognizingKeyRemind;// 正在识别的关键信息中的说明
    private AIRecognizeLoadingView mPlayerAIRecognizingLoading; // loding
    /**
     * Only showWithDefaultPic leaves IDLE. It moves to RECOGNIZING, and only from that state can
     * aiRecognizeSuccess or aiRecognizeFail move on.
     */
    private AIRecognizeState mState = AIRecognizeState.IDLE;
    private AIRecognizeGuideView mGuideView;
    private ScreenShotAnimationView mScreenshotAnimationView;
    private IAIRecognizeRestartListener mAIRecognizeRestartListener;
    private IAIRecognizePingbackListener mAIRecognizePingbackListener;
    /**
     * String resource that setErrorKeyMessage formats with a countdown. It stays 0 until
     * handleFail picks one.
     */
    private int errorTxtRes = 0;
    /**
     * These keys, together with "screen_shot", are what resultBack and setScreenShot store in
     * mDataMap. The two can-show checks read them back.
     */
    public static final String RESULT_GOODS = "result_goods";
    public static final String RESULT_BGM = "result_bgm";
    public static final String RESULT_PERSON = "result_person";
    public static final String SCREEN_SHOT = "screen_shot";
    public static final String RESULT_VC = "result_vc";
    /**
     * Last error status passed to handleFail. dispatchKeyEvent compares it with the timeout status
     * to decide whether OK retries.
     */
    private int mErrorStatus = 0;
    /**
     * Maps each recognizer key to whether it succeeded. The presence of a key means that source
     * has reported, and the value means success. It is cleared by hide and restartRecognize so
     * that results from an earlier pass never count.
     */
    private Map<String, Boolean> mDataMap;
    private IMedia mCurrentVideo;
    /**
     * Set by hiding(true) while the panel is being dismissed, so UP and OK in the failed state do
     * not restart. hide resets it.
     */
    private boolean isHiding = false;

    public AIRecognizingViewController(Context context, View container) {
        // With a null argument nothing is assigned and the views are never looked up, so every
        // later call that touches a view would fail.
        if (context == null || container == null) {
            return;
        } else {
            mContext = context;
            mContainer = container;
            // The map is created before initViews, so it exists for the whole life of a fully
            // built controller.
            mDataMap = new HashMap();
            initViews();
        }
    }

    private void initViews() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"initViews", this.mState});
        }
        this.mPlayerAIRecognizingImg = (AIRecognizeStrokeImageView) this.mContainer.findViewById(R.id.player_airecognizing_img);
        // The pivot is set to x 0 and y 100dp below, so the 2.4x scale in aiRecognizeSuccess grows
        // the image rightward from its left edge, around that height.
        this.mPlayerAIRecognizingImg.setShape(0);
        this.mPlayerAIRecognizingRemind = (TextView) this.mContainer.findViewById(R.id.player_airecognizing_remind);
        if (!"manufacturer".equals("manufacturer")) {
            Typeface type = FontManager.getInstance().getSerifTypeface();
            if (type != null) {
                this.mPlayerAIRecognizingRemind.setTypeface(type);
            }
        }
        this.mPlayerAIRecognizingKeyRemind = (TextView) this.mContainer.findViewById(R.id.player_airecognizing_key_remind);
        this.mPlayerAIRecognizingLoading = (AIRecognizeLoadingView) this.mContainer.findViewById(R.id.player_airecognizing_loading);
        this.mPlayerAIRecognizingLoading.setmOffsetY(this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_12dp));
        this.mPlayerAIRecognizingLoading.setmTotalMovement(this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_54dp));
        this.mPlayerAIRecognizingLoading.setmmIntervalTime(70);
        this.mPlayerAIRecognizingLoading.setmTotalTime(2000);
        this.mPlayerAIRecognizingLoading.setmTotalWidth(this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_208dp));
        this.mPlayerAIRecognizingImg.setPivotX(0.0f);
        this.mPlayerAIRecognizingImg.setPivotY((float) this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_100dp));
        // Keys are caught on the remind text because showWithDefaultPic gives it focus. First
        // presses are forwarded only in RECOGNIZING or FAIL, and returning false lets the event
        // keep propagating.
        this.mPlayerAIRecognizingRemind.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (LogUtils.mIsDebug) {
                    LogUtils.e(AIRecognizingViewController.this.TAG, new Object[]{"onKey", event});
                }
                if (event.getRepeatCount() == 0 && AIRecognizingViewController.this.canHandleKeyEvent()) {
                    AIRecognizingViewController.this.dispatchKeyEvent(event);
                }
                return false;
            }
        });
        // The view must be focusable to hold focus and receive the keys above. aiRecognizeSuccess
        // turns this off again.
        this.mPlayerAIRecognizingRemind.setFocusable(true);
    }

    private void initWaterMarkView() {
        LogUtils.d(this.TAG, ">>initGuideView add Imageview");
        this.mWaterMarkView = new ImageView(this.mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_250dp), this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_28dp));
        // The view starts INVISIBLE until showGuideView.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_41dp);
        layoutParams.leftMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
        this.mWaterMarkView.setLayoutParams(layoutParams);
        this.mWaterMarkView.setVisibility(View.INVISIBLE);
        this.mWaterMarkView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ai_recognize_watermark));
        ((FrameLayout) this.mContainer).addView(this.mWaterMarkView);
    }

    private void initGuideView() {
        this.mGuideView = new AIRecognizeGuideView(this.mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_424dp), this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_240dp));
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_80dp);
        layoutParams.leftMargin = this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
        this.mGuideView.setLayoutParams(layoutParams);
        this.mGuideView.setVisibility(View.INVISIBLE);
        ((FrameLayout) this.mContainer).addView(this.mGuideView);
        // The literal comparison holds, so the watermark is built together with the guide view and
        // is shown and hidden alongside it.
        if ("manufacturer".equals("manufacturer")) {
            initWaterMarkView();
        }
    }

    /**
     * Creates the animation view once and reuses it afterwards. It starts with zero width and
     * height, and it is attached to the container's parent rather than the container.
     */
    public void initScreenShotAnimationView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{">>initScreenShotAnimationView mScreenshotAnimationView = ", this.mScreenshotAnimationView});
        }
        if (this.mScreenshotAnimationView == null) {
            this.mScreenshotAnimationView = new ScreenShotAnimationView(this.mContainer.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
            params.gravity = Gravity.BOTTOM;
            this.mScreenshotAnimationView.setLayoutParams(params);
            ((FrameLayout) this.mContainer.getParent()).addView(this.mScreenshotAnimationView);
        }
    }

    public void setIMedia(IMedia video) {
        LogUtils.e(this.TAG, new Object[]{"setMedia, media=", video});
        this.mCurrentVideo = video;
    }

    public void showWithDefaultPic() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"showWithDefaultPic", this.mState});
        }
        // The guard makes repeated calls during a pass do nothing. restartRecognize sets IDLE
        // first so that this branch runs again.
        if (this.mState == AIRecognizeState.IDLE) {
            this.mState = AIRecognizeState.RECOGNIZING;
            this.mPlayerAIRecognizingRemind.setFocusable(true);
            this.mPlayerAIRecognizingRemind.requestFocus();
            this.mPlayerAIRecognizingLoading.setImageResource(R.drawable.ai_recognize_loading_bg);
            // The loading content drawable is set again only when it is missing or its bitmap has
            // been recycled, so a later pass can reuse the one already held.
            if (this.mPlayerAIRecognizingLoading.getmLoadingContent() == null || this.mPlayerAIRecognizingLoading.getmLoadingContent().isRecycled()) {
                this.mPlayerAIRecognizingLoading.setmLoadingContent(this.mContext.getResources().getDrawable(R.drawable.ai_recognize_loading_content), this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_177dp), this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_43dp));
            }
            this.mPlayerAIRecognizingLoading.setVisibility(View.VISIBLE);
            this.mPlayerAIRecognizingLoading.startLoading();
            // The placeholder replaces any frame or scale left over from the previous pass before
            // the new screenshot arrives.
            resetScreenShotImg();
            this.mPlayerAIRecognizingRemind.setText(R.string.airecognize_recognizing_remind);
            this.mPlayerAIRecognizingRemind.setVisibility(View.VISIBLE);
            this.mPlayerAIRecognizingKeyRemind.setText(Html.fromHtml(ResourceUtil.getStr(R.string.airecognize_recognizing_key_remind)));
            this.mPlayerAIRecognizingKeyRemind.setVisibility(View.VISIBLE);
            // The pass is reported as shown only on the IDLE to RECOGNIZING transition, so a pass
            // produces one such pingback.
            sendAIRecognizingShowPingback();
        }
    }

    public void startScreenShotAnimation() {
        if (this.mScreenshotAnimationView == null) {
            initScreenShotAnimationView();
        }
        // XOR with true negates the flag, so the animation view receives true unless the audio
        // track is disabled in config.
        this.mScreenshotAnimationView.startScreenShot(AIRecognizeConfig.getInstance().isDisableAudioTrack() ^ true);
    }

    public void cancelScreenShotAnimation() {
        ScreenShotAnimationView screenShotAnimationView = this.mScreenshotAnimationView;
        // Only a running animation is released, so calling this with no animation or a finished
        // one does nothing.
        if (screenShotAnimationView != null && screenShotAnimationView.isRunning()) {
            this.mScreenshotAnimationView.releaseAnimation(true);
        }
    }

    public void setScreenShot(Object screenshot) {
        // The screenshot is recorded as having arrived even when it is null or the state is not
        // RECOGNIZING. canShowRecognizeResult only checks for the key, not for a usable bitmap.
        if (this.mDataMap != null && !this.mDataMap.containsKey("screen_shot")) {
            this.mDataMap.put("screen_shot", true);
        }
        LogUtils.d(this.TAG, new Object[]{"setScreenShot mState = ", this.mState, "; bitmap = ", screenshot});
        if (this.mState == AIRecognizeState.RECOGNIZING) {
            // The argument must be a Bitmap or null, since any other type fails this cast.
            Bitmap bitmap = (Bitmap) screenshot;
            if (bitmap == null || bitmap.isRecycled()) {
                // Clearing the stored bitmap makes aiRecognizeSuccess fall back to the error image
                // and makes showGuideView do nothing.
                this.mScreenShotBitmap = null;
                return;
            }
            // The controller keeps this reference, and hide recycles it, so callers must not use
            // the bitmap after hide.
            this.mScreenShotBitmap = bitmap;
            // A black background with FIT_CENTER letterboxes the frame. resetScreenShotImg
            // restores FIT_XY and a transparent background for the placeholder.
            this.mPlayerAIRecognizingImg.setBackgroundColor(Color.BLACK);
            this.mPlayerAIRecognizingImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.mPlayerAIRecognizingImg.setImageBitmap(this.mScreenShotBitmap);
        }
    }

    public void aiRecognizeSuccess(AnimationUtil.AnimationCallback callback) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"aiRecognizeSuccess", this.mState});
        }
        if (this.mState == AIRecognizeState.RECOGNIZING) {
            this.mState = AIRecognizeState.SUCCESSFULL;
            // Dropping focusability here stops the remind view from taking keys once the result is
            // shown. canHandleKeyEvent already rejects them in SUCCESSFULL.
            this.mPlayerAIRecognizingRemind.setFocusable(false);
            this.mPlayerAIRecognizingLoading.setVisibility(View.GONE);
            this.mPlayerAIRecognizingRemind.setVisibility(View.GONE);
            this.mPlayerAIRecognizingKeyRemind.setVisibility(View.GONE);
            Bitmap bitmap = this.mScreenShotBitmap;
            // Without a valid frame, the error drawable is shown so that the scale animation still
            // has something to enlarge.
            if (bitmap == null || bitmap.isRecycled()) {
                this.mPlayerAIRecognizingImg.setImageBitmap(null);
                this.mPlayerAIRecognizingImg.setImageResource(R.drawable.ai_recognize_screenshot_error);
            }
            // Scales the image from 1.0 to 2.4 over 300 ms. The caller's callback learns when the
            // animation ends, and resetScreenShotImg sets the scale back to 1.0 later.
            AnimationUtil.scaleAnimation(this.mPlayerAIRecognizingImg, 1.0f, 2.4f, 300, true, callback);
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"AIRecognize success at:", Long.valueOf(System.currentTimeMillis())});
        }
    }

    public void aiRecognizeFail(int errorCode) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"aiRecognizeError", this.mState});
        }
        // A failure reported outside RECOGNIZING is ignored. That includes one reported after
        // success or after hide.
        if (this.mState == AIRecognizeState.RECOGNIZING) {
            this.mState = AIRecognizeState.FAIL;
            handleFail(errorCode);
        }
    }

    public void hide() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"hide mState = ", this.mState});
        }
        // Going back to IDLE lets the next showWithDefaultPic start a fresh pass, whatever state
        // this pass reached.
        this.mState = AIRecognizeState.IDLE;
        this.isHiding = false;
        this.mPlayerAIRecognizingLoading.setVisibility(View.GONE);
        // Runs before the bitmap is recycled below, so the image view stops referencing that
        // bitmap first.
        resetScreenShotImg();
        if (this.mGuideView != null) {
            this.mGuideView.hide(false);
        }
        ImageView imageView = this.mWaterMarkView;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        Bitmap bitmap = this.mScreenShotBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.mScreenShotBitmap.recycle();
            this.mScreenShotBitmap = null;
        }
        Map<String, Boolean> map = this.mDataMap;
        if (map != null) {
            map.clear();
        }
    }

    public void hiding(boolean isHiding) {
        LogUtils.d(this.TAG, new Object[]{"hiding isHiding = ", Boolean.valueOf(isHiding)});
        this.isHiding = isHiding;
    }

    public AIRecognizeState getAIRecognizeState() {
        LogUtils.d(this.TAG, new Object[]{"getAIRecognizeState mState = ", this.mState});
        return this.mState;
    }

    /**
     * The event is examined in three separate stages. First, a DOWN in FAIL sends an error-click
     * pingback. Next, a BACK UP sends a pingback in FAIL or RECOGNIZING. Last, a DOWN may restart
     * the pass or shake the remind text.
     */
    public void dispatchKeyEvent(KeyEvent event) {
        String rest;
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"dispatchKeyEvent event = ", event});
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && this.mState == AIRecognizeState.FAIL) {
            switch (event.getKeyCode()) {
                // Only UP, CENTER and ENTER produce a named pingback seat. The empty string for
                // other keys makes sendClickOnErrorClick skip the pingback.
                case KeyEvent.KEYCODE_DPAD_UP:
                    rest = "up";
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    rest = "ok";
                    break;
                default:
                    rest = "";
                    break;
            }
            sendClickOnErrorClick(rest);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (this.mState == AIRecognizeState.FAIL) {
                    sendClickOnErrorClick("back");
                } else if (this.mState == AIRecognizeState.RECOGNIZING) {
                    sendAIRecognizeGuideBackKeyClickPingback();
                }
            }
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // UP restarts with the start event after any failure, unless the panel is
                    // being hidden. In other states UP is consumed with no effect.
                    if (this.mState == AIRecognizeState.FAIL && !this.isHiding) {
                        restartRecognize(false);
                        return;
                    }
                    return;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_MENU:
                    // Direction and menu keys only shake the key remind text, and only in
                    // RECOGNIZING or FAIL. Once the state is IDLE or SUCCESSFULL they do nothing.
                    if (canHandleKeyEvent()) {
                        shakeRemindMessage();
                        return;
                    }
                    return;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // OK retries only after a timeout failure while the panel is not hiding. Every
                    // other case falls back to the shake, for example FAIL with a no-person
                    // status, or RECOGNIZING.
                    if (this.mState != AIRecognizeState.FAIL || this.mErrorStatus != IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT || this.isHiding) {
                        if (canHandleKeyEvent()) {
                            shakeRemindMessage();
                            return;
                        }
                        return;
                    }
                    restartRecognize(true);
                    return;
                default:
                    return;
            }
        }
    }

    private void shakeRemindMessage() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"shakeRemindMessage ", this.mState});
        }
        // Nudges the key remind text vertically for 500 ms, hinting that the pressed key has no
        // action in this state.
        AnimationUtil.verticalTingleAnimation(this.mPlayerAIRecognizingKeyRemind, 500);
    }

    private boolean canHandleKeyEvent() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"canHandleKeyEvent ", this.mState});
        }
        // Key handling stays active only while recognizing or after a failure, the two states in
        // which the remind text is visible.
        if (this.mState == AIRecognizeState.IDLE || this.mState == AIRecognizeState.SUCCESSFULL) {
            return false;
        }
        return true;
    }

    private void handleFail(int errorStatus) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"handleFail ", this.mState, Integer.valueOf(errorStatus)});
        }
        this.mErrorStatus = errorStatus;
        this.mPlayerAIRecognizingLoading.setImageResource(R.drawable.ai_recognize_error);
        // The default key message is the plain error one. Only a timeout switches it to the retry
        // message, which matches dispatchKeyEvent allowing OK to retry only on timeout.
        this.errorTxtRes = R.string.airecognize_recognize_key_error;
        if (this.mErrorStatus == IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT) {
            this.mPlayerAIRecognizingRemind.setText(R.string.airecognize_recognize_net_time_out);
            this.errorTxtRes = R.string.airecognize_recognize_key_error_retry;
        } else if (this.mErrorStatus != IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER) {
            switch (this.mErrorStatus) {
                case IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_NO_PERSON_IN_SCREENSHOT:
                    this.mPlayerAIRecognizingRemind.setText(R.string.airecognize_result_no_person_in_screenshot);
                    return;
                case IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_NO_PERSON_IN_DATABASE:
                    this.mPlayerAIRecognizingRemind.setText(R.string.airecognize_result_no_person_in_database);
                    return;
                case IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_PERSON_UNRELIABLE:
                    this.mPlayerAIRecognizingRemind.setText(R.string.airecognize_result_error_person_unreliable);
                    return;
                case IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_PERSON_INDISTINCT:
                    this.mPlayerAIRecognizingRemind.setText(R.string.airecognize_result_error_person_indistinct);
                    return;
                default:
                    this.mPlayerAIRecognizingRemind.setText(R.string.airecognize_recognize_no_data);
                    return;
            }
        } else {
            this.mPlayerAIRecognizingRemind.setText(R.string.airecognize_recognize_no_data);
        }
    }

    /**
     * Called repeatedly with a countdown, the value is substituted into the chosen error string.
     * It does nothing until handleFail has run in the FAIL state, because errorTxtRes is still 0
     * before that.
     */
    public void setErrorKeyMessage(int time) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"setErrorKeyMessage ", this.mState, "; time = ", Integer.valueOf(time)});
        }
        if (this.mState == AIRecognizeState.FAIL && this.mPlayerAIRecognizingKeyRemind != null && this.errorTxtRes != 0) {
            this.mPlayerAIRecognizingKeyRemind.setText(Html.fromHtml(ResourceUtil.getStr(this.errorTxtRes, Integer.valueOf(time))));
        }
    }

    public void showGuideView(List<IAIRecognizeData> allData, String qipuId) {
        Bitmap bitmap = this.mScreenShotBitmap;
        // The guide appears only when a usable screenshot is held and at least one result exists.
        // An empty or null list returns without creating the guide view.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (ListUtils.isEmpty(allData)) {
                if (LogUtils.mIsDebug) {
                    LogUtils.e(this.TAG, "showGuideView list is Empty");
                    return;
                }
                return;
            }
            if (this.mGuideView == null) {
                initGuideView();
            }
            this.mGuideView.setVisibility(View.VISIBLE);
            ImageView imageView = this.mWaterMarkView;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            // Passes the same 424dp by 240dp size that initGuideView gives the guide view's
            // layout.
            int[] pic = {this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_424dp), this.mContext.getResources().getDimensionPixelSize(R.dimen.dimen_240dp)};
            this.mGuideView.show(allData, qipuId, pic);
        }
    }

    public void addGuideView(List<IAIRecognizeData> allData) {
        // Adds results only to a guide view that showGuideView already created. Before that call,
        // the results are dropped.
        AIRecognizeGuideView guideView = this.mGuideView;
        if (guideView != null) {
            guideView.addRecognizeResultView(allData);
        }
    }

    public void updateSelectUser(String qipuId) {
        AIRecognizeGuideView guideView = this.mGuideView;
        // Selection changes apply only while the guide view is on screen.
        if (guideView != null && guideView.isShown()) {
            this.mGuideView.updateSelectView(qipuId);
        }
    }

    /**
     * The last report for a type replaces any earlier one. Any string can be used as the key, but
     * only the RESULT_ constants are read by the can-show checks.
     */
    public void resultBack(String type, boolean result) {
        Map<String, Boolean> map = this.mDataMap;
        if (map != null) {
            if (map.containsKey(type)) {
                this.mDataMap.remove(type);
            }
            this.mDataMap.put(type, Boolean.valueOf(result));
        }
    }

    /**
     * Returns true only when four things hold: the screenshot has arrived, every type enabled in
     * config has reported, at least one type is enabled, and at least one reported type succeeded.
     * For example, with person and goods enabled and the map holding screen_shot,
     * result_person=false and result_goods=true, the result is true. If result_goods had not
     * arrived yet, the result would be false.
     */
    public boolean canShowRecognizeResult() {
        boolean hasScreenShot = this.mDataMap.containsKey("screen_shot");
        boolean hasResultGoods = this.mDataMap.containsKey(RESULT_GOODS);
        // A success is counted for any key present in the map, even for a type that config does
        // not enable.
        boolean isGoodsSuccess = hasResultGoods && this.mDataMap.get(RESULT_GOODS).booleanValue();
        boolean hasBgmResult = this.mDataMap.containsKey(RESULT_BGM);
        boolean isBgmSuccess = hasBgmResult && this.mDataMap.get(RESULT_BGM).booleanValue();
        boolean hasPersonResult = this.mDataMap.containsKey(RESULT_PERSON);
        boolean isPersonSuccess = hasPersonResult && this.mDataMap.get(RESULT_PERSON).booleanValue();
        boolean hasVCResult = this.mDataMap.containsKey(RESULT_VC);
        boolean isVCSuccess = hasVCResult && this.mDataMap.get(RESULT_VC).booleanValue();
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"hasScreenShot = ", Boolean.valueOf(hasScreenShot), "; hasResultGoods = ", Boolean.valueOf(hasResultGoods), "; hasBgmResult = ", Boolean.valueOf(hasBgmResult), "; hasPersonResult = ", Boolean.valueOf(hasPersonResult), "; hasVCResult = ", Boolean.valueOf(hasVCResult)});
        }
        boolean isPersonAllow = AIRecognizeConfig.getInstance().isAIRecognizePersonRecognizeAllowed();
        boolean isGoodsAllow = AIRecognizeConfig.getInstance().isAIRecognizeGoodsRecognizeAllowed();
        boolean isBgmAllow = AIRecognizeConfig.getInstance().isAIRecognizeBgmRecognizeAllowed();
        boolean isVCAllow = AIRecognizeConfig.getInstance().isAIRecognizeVCRecognizeAllowed();
        // Each early return means the pass is still waiting, either for the screenshot or for an
        // enabled recognizer that has not yet reported.
        if (!hasScreenShot) {
            return false;
        }
        if (isPersonAllow && !hasPersonResult) {
            return false;
        }
        if (isGoodsAllow && !hasResultGoods) {
            return false;
        }
        if (isBgmAllow && !hasBgmResult) {
            return false;
        }
        if (isVCAllow && !hasVCResult) {
            return false;
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(this.TAG, new Object[]{"canShowRecognizeResult() canShow = ", Boolean.valueOf(isGoodsSuccess || isBgmSuccess || isPersonSuccess || isVCSuccess)});
        }
        if (!isPersonAllow && !isGoodsAllow && !isBgmAllow && !isVCAllow) {
            return false;
        }
        if (isGoodsSuccess || isBgmSuccess || isPersonSuccess || isVCSuccess) {
            return true;
        }
        return false;
    }

    public boolean canShowError() {
        // Each flag here means that type reported and failed. It does not just mean that the type
        // reported, despite the has- naming.
        boolean hasResultGoods = this.mDataMap.containsKey(RESULT_GOODS) && !this.mDataMap.get(RESULT_GOODS).booleanValue();
        boolean hasBgmResult = this.mDataMap.containsKey(RESULT_BGM) && !this.mDataMap.get(RESULT_BGM).booleanValue();
        boolean hasPersonResult = this.mDataMap.containsKey(RESULT_PERSON) && !this.mDataMap.get(RESULT_PERSON).booleanValue();
        boolean hasVCResult = this.mDataMap.containsKey(RESULT_VC) && !this.mDataMap.get(RESULT_VC).booleanValue();
        boolean isPersonAllow = AIRecognizeConfig.getInstance().isAIRecognizePersonRecognizeAllowed();
        boolean isGoodsAllow = AIRecognizeConfig.getInstance().isAIRecognizeGoodsRecognizeAllowed();
        boolean isBgmAllow = AIRecognizeConfig.getInstance().isAIRecognizeBgmRecognizeAllowed();
        boolean isVCAllow = AIRecognizeConfig.getInstance().isAIRecognizeVCRecognizeAllowed();
        // True only when every enabled type has reported a failure and at least one type is
        // enabled. With person and bgm enabled, result_person=false and result_bgm=false give
        // true, while a missing result_bgm gives false. The screenshot is not required.
        if ((!isGoodsAllow || hasResultGoods) && (!isBgmAllow || hasBgmResult)) {
            if ((!isPersonAllow || hasPersonResult) && (!isVCAllow || hasVCResult)) {
                return isGoodsAllow || isBgmAllow || isPersonAllow || isVCAllow;
            }
            return false;
        }
        return false;
    }

    /**
     * A retry after a timeout sends the retry event, and a restart by the UP key sends the start
     * event. Both rebuild the panel the same way.
     */
    private void restartRecognize(boolean isRetry) {
        int event;
        if (isRetry) {
            event = IAIRecognizeEvents.EVENT_RCV_RETRY_RECOGNIZE_TASK;
        } else {
            event = IAIRecognizeEvents.EVENT_RCV_START_RECOGNIZE_TASK;
        }
        // The state must be reset to IDLE before showWithDefaultPic, which acts only from IDLE.
        // The map is cleared so that results from the failed pass do not satisfy the can-show
        // checks.
        this.mState = AIRecognizeState.IDLE;
        resetScreenShotImg();
        Map<String, Boolean> map = this.mDataMap;
        if (map != null) {
            map.clear();
        }
        showWithDefaultPic();
        // This checks a different config flag from the one startScreenShotAnimation reads to set
        // its audio argument.
        if (!AIRecognizeConfig.getInstance().isForbiddenAudioTrack()) {
            startScreenShotAnimation();
        }
        // Requires setAIRecognizeRestartListener to have been called, because the listener is
        // invoked without a null check.
        this.mAIRecognizeRestartListener.restartRecognize(event);
    }

    private void resetScreenShotImg() {
        // Undoes the 2.4x scale from aiRecognizeSuccess and the black FIT_CENTER frame from
        // setScreenShot, then shows the stretched placeholder.
        this.mPlayerAIRecognizingImg.setScaleX(1.0f);
        this.mPlayerAIRecognizingImg.setScaleY(1.0f);
        this.mPlayerAIRecognizingImg.setImageBitmap(null);
        this.mPlayerAIRecognizingImg.setBackgroundColor(0);
        this.mPlayerAIRecognizingImg.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mPlayerAIRecognizingImg.setImageResource(R.drawable.share_default_image);
    }

    public void setOnVisibilityChangeListener(AIRecognizeStrokeImageView.IVisibilityChangedListener listener) {
        AIRecognizeStrokeImageView recognizingImg = this.mPlayerAIRecognizingImg;
        if (recognizingImg != null) {
            recognizingImg.setOnVisibilityChangedListener(listener);
        }
    }

    public void setAIRecognizeRestartListener(IAIRecognizeRestartListener listener) {
        this.mAIRecognizeRestartListener = listener;
    }

    public void setAIRecognizePingbackListener(IAIRecognizePingbackListener listener) {
        this.mAIRecognizePingbackListener = listener;
    }

    private void sendClickOnErrorClick(String rseat) {
        // Sends pingback type 1 with the seat as "rseat". A missing listener or an empty seat
        // sends nothing, and rseat must not be null.
        if (this.mAIRecognizePingbackListener != null && !rseat.equals("")) {
            Map<String, String> maps = new HashMap<>();
            maps.put("rseat", rseat);
            this.mAIRecognizePingbackListener.sendPingback(1, maps);
        }
    }

    private void sendAIRecognizingShowPingback() {
        String s1 = getS1();
        // Sends the channel, tv and album ids, using "0" for each when no media has been set. It
        // also sends the enabled-type list from getS1 and the recognition position from config.
        AIRecognizePingbackUtils.sendAIRecognizeInProcessShowPingback(this.mCurrentVideo != null ? "" + this.mCurrentVideo.getChannelId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getTvId() : "0", s1, this.mCurrentVideo != null ? this.mCurrentVideo.getAlbumId() : "0", String.valueOf(AIRecognizeConfig.getInstance().getRecogPosition()));
    }

    private void sendAIRecognizeGuideBackKeyClickPingback() {
        String s1 = getS1();
        AIRecognizePingbackUtils.sendAIRecognizeGuideBackKeyClickPingback(this.mCurrentVideo != null ? "" + this.mCurrentVideo.getChannelId() : "0", this.mCurrentVideo != null ? this.mCurrentVideo.getTvId() : "0", s1, this.mCurrentVideo != null ? this.mCurrentVideo.getAlbumId() : "0");
    }

    /**
     * Joins the enabled types with commas, always in the order man, comic, goods, music. For
     * example, person and bgm enabled give "man,music", and no enabled types give an empty string.
     */
    private String getS1() {
        boolean isPersonAllow = AIRecognizeConfig.getInstance().isAIRecognizePersonRecognizeAllowed();
        boolean isGoodsAllow = AIRecognizeConfig.getInstance().isAIRecognizeGoodsRecognizeAllowed();
        boolean isBgmAllow = AIRecognizeConfig.getInstance().isAIRecognizeBgmRecognizeAllowed();
        boolean isVCAllow = AIRecognizeConfig.getInstance().isAIRecognizeVCRecognizeAllowed();
        StringBuilder s1 = new StringBuilder();
        if (isPersonAllow) {
            s1.append("man");
        }
        if (isVCAllow) {
            if (StringUtils.isEmpty(s1.toString())) {
                s1.append("comic");
            } else {
                s1.append(",");
                s1.append("comic");
            }
        }
        if (isGoodsAllow) {
            if (StringUtils.isEmpty(s1.toString())) {
                s1.append("goods");
            } else {
                s1.append(",");
                s1.append("goods");
            }
        }
        if (isBgmAllow) {
            if (StringUtils.isEmpty(s1.toString())) {
                s1.append("music");
            } else {
                s1.append(",");
                s1.append("music");
            }
        }
        return s1.toString();
    }

    /**
     * SUCCESSFULL and FAIL end a pass. Only hide or restartRecognize set IDLE again.
     */
    public enum AIRecognizeState {
        IDLE,
        RECOGNIZING,
        SUCCESSFULL,
        FAIL
    }
}

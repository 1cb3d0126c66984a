/*
 * Coordinates the AI recognition features of the player: the constructor builds the
 * sub-controllers and hands the adapter to the shared AIRecognizeConfig singleton, and init()
 * starts a private worker thread and gives its looper and the main looper to every sub-controller
 * and extra controller. init() also posts a one-off InitDataRunnable to that thread, which loads
 * the dynamic config and player settings into AIRecognizeConfig and then calls initData on the
 * guide, recog and extra controllers. Events enter through dispatchAIRecognizeEvent, which sends
 * receive-segment events to a sub-controller or the recognize view and transmit-segment events out
 * to the adapter's listener. init() and release() are synchronized and guarded by isInited, so a
 * repeated call does nothing. The extra controller list is read when init() and release() run, so
 * setExtraControllers must come before init() for the extras to be initialized.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeDynamicQ;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("LongLogUtilsTag")
public class AIRecognizeController implements IAIRecognizeController {
    /**
     * The identity hash in hex is added so log lines from several controller instances can be told
     * apart.
     */
    private String TAG = "AIRecognizeController@" + Integer.toHexString(this.hashCode());

    /**
     * Created anew on each init() and quit in release(); its looper is the single work looper
     * shared by all sub-controllers and extras.
     */
    private HandlerThread mHandlerThread;

    /**
     * Holds the application context taken from the caller's context, so the controller does not
     * keep a shorter-lived context alive.
     */
    private Context mContext;
    private IAIRecognizeAdapter mAIRecognizeAdapter;
    private AIRecognizeGuideController mAIRecognizeGuideController;
    private AIRecognizeRecogController mAIRecognizeRecogController;
    private AIRecognizeFixedGoodsController mAIRecognizeFixedGoodsController;
    private AIRecognizeOtherController mAIRecognizeOtherController;

    /**
     * Read and written only inside the synchronized init() and release(), which keeps them from
     * overlapping.
     */
    private boolean isInited;

    /**
     * Kept so that release() can cancel the data-loading task if it has not started yet.
     */
    private InitDataRunnable mInitDataRunnable;
    private List<IAIRecognizeExtraController> mAllExtraController;
    /**
     * The last raw config string parsed into AIRecognizeDynamicQ; InitDataRunnable parses again
     * only when the adapter returns a different string.
     */
    private String mOriginDynamicQ;

    public AIRecognizeController(IAIRecognizeAdapter iAIRecognizeAdapter, Context context) {
        this.mAIRecognizeAdapter = iAIRecognizeAdapter;
        this.mContext = context.getApplicationContext();

        // Created here so that listener registration and commands before init() have targets;
        // init() replaces all four with new instances.
        mAIRecognizeGuideController = new AIRecognizeGuideController();
        mAIRecognizeRecogController = new AIRecognizeRecogController();
        mAIRecognizeFixedGoodsController = new AIRecognizeFixedGoodsController();
        mAIRecognizeOtherController = new AIRecognizeOtherController();

        AIRecognizeConfig.getInstance().init(mContext);
        AIRecognizeConfig.getInstance().setAIRecognizeAdapter(mAIRecognizeAdapter);
    }

    public void addRecognizeCtrlerListener(AIRecognizeRecogCtrlerListener recogCtrlerListener) {
        mAIRecognizeRecogController.addRecognizeCtrlerListener(recogCtrlerListener);
    }

    public void addGuideCtrlerListener(AIRecognizeGuideCtrlerListener guideCtrlerListener) {
        mAIRecognizeGuideController.addGuideCtrlerListener(guideCtrlerListener);
    }

    public void setExtraControllers(List<IAIRecognizeExtraController> allExtraController) {
        mAllExtraController = allExtraController;
    }

    public void cancelRecognize() {
        mAIRecognizeRecogController.cancelRequestRecognize();
    }

    public void startRecognize() {
        mAIRecognizeRecogController.startRequestRecognize();
    }

    public void retryRecognize() {
        mAIRecognizeRecogController.retryRequestRecognize();
    }

    public void resumeGuideCheck() {
        mAIRecognizeGuideController.resumeCheckGuide();
    }

    public void resumeGuideCheck(int delayTime) {
        mAIRecognizeGuideController.resumeCheckGuide(delayTime);
    }

    public void stopGuideCheck() {
        mAIRecognizeGuideController.stopCheckGuide();
    }

    public void pauseGuideCheck() {
        mAIRecognizeGuideController.pauseCheckGuide();
    }


    /**
     * Handles events that carry the receive segment bits, matching each by exact value; a value
     * that matches no branch is logged and ignored.
     */
    private void doRxEvents(int events, int arg1, Object arg2) {
        LogUtils.i(TAG, "doRxEvents events:", events, ",params:", arg1);

        if (events == IAIRecognizeEvents.EVENT_RCV_RECOGNIZE_STOP_GUIDE) {
            this.pauseGuideCheck();
        } else if (events == IAIRecognizeEvents.EVENT_RCV_RECOGNIZE_RESUME_GUIDE) {
            this.resumeGuideCheck();
        } else if (events == IAIRecognizeEvents.EVENT_RCV_SHOW_RECOGNIZE_PANEL) {
            IAIRecognizeView recognizeView = this.mAIRecognizeAdapter.getAIRecognizeView();
            // The panel is shown only when a view exists and AIRecognizeConfig allows recognition;
            // hiding needs only the view.
            if (recognizeView != null && AIRecognizeConfig.getInstance().isAIRecognizeAllowed()) {
                recognizeView.startRecognize();
            }
        } else if (events == IAIRecognizeEvents.EVENT_RCV_HIDE_RECOGNIZE_PANEL) {
            IAIRecognizeView recognizeView = this.mAIRecognizeAdapter.getAIRecognizeView();
            if (recognizeView != null) {
                recognizeView.hideRecognize();
            }
        } else if (events == IAIRecognizeEvents.EVENT_RCV_START_RECOGNIZE_TASK) {
            this.startRecognize();
        } else if (events == IAIRecognizeEvents.EVENT_RCV_CANCEL_RECOGNIZE_TASK) {
            this.cancelRecognize();
        } else if (events == IAIRecognizeEvents.EVENT_RCV_RETRY_RECOGNIZE_TASK) {
            this.retryRecognize();
        } else if (events == IAIRecognizeEvents.EVENT_RCV_REQUEST_STAR_INFO
                || events == IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_STAR_INFO
                || events == IAIRecognizeEvents.EVENT_RCV_REQUEST_VC_DEBUT
                || events == IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_VC_DEBUT
                || events == IAIRecognizeEvents.EVENT_RCV_REQUEST_VC_VIDEOS
                || events == IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_VC_VIDEOS
                || events == IAIRecognizeEvents.EVENT_RCV_REQUEST_BGM_RELATIVE
                || events == IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_BGM_RELATIVE) {
            // All request and cancel events for star info, VC debut, VC videos and BGM relatives
            // go to the other-features controller with their arguments unchanged.
            mAIRecognizeOtherController.processEvents(events, arg1, arg2);
        }
    }

    /**
     * Transmit events are passed unchanged to the adapter's event listener and dropped without
     * notice if the adapter or listener is null.
     */
    private void doTxEvents(int events, int arg1, Object arg2) {
        LogUtils.i(TAG, "doTxEvents events:", events, ",params:", arg1);
        if (this.mAIRecognizeAdapter != null) {
            IAIRecognizeEventListener aiRecognizeEventListener = this.mAIRecognizeAdapter.getAIRecognizeEventListener();
            if (aiRecognizeEventListener != null) {
                aiRecognizeEventListener.onAIRecognizeEvents(events, arg1, arg2);
            }
        }
    }

    @Override
    public boolean dispatchAIRecognizeEvent(int events, int params, Object ex) {
        LogUtils.i(TAG, "dispatchAIRecognizeEvent:", events);

        // An event counts as receive when its bits contain all of EVENT_RCV_SEGMENT; this check
        // comes first, so an event carrying both segments is handled as receive. The method
        // returns true even for events that match neither segment.
        if ((events & IAIRecognizeEvents.EVENT_RCV_SEGMENT) == IAIRecognizeEvents.EVENT_RCV_SEGMENT) {
            doRxEvents(events, params, ex);
        } else if ((events & IAIRecognizeEvents.EVENT_TRN_SEGMENT) == IAIRecognizeEvents.EVENT_TRN_SEGMENT) {
            doTxEvents(events, params, ex);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        IAIRecognizeView aiRecognizeView = mAIRecognizeAdapter.getAIRecognizeView();
        LogUtils.d(TAG, "dispatchKeyEvent iaiRecognizeView:", aiRecognizeView);
        // Returns false when there is no view, leaving the key to the caller.
        return aiRecognizeView != null ? aiRecognizeView.dispatchKeyEvent(keyEvent) : false;
    }

    public synchronized void init() {
        LogUtils.i(TAG, "init()");
        if (!isInited) {
            isInited = true;

            // New sub-controllers on each init() let a re-init after release() start from fresh
            // objects; listeners added earlier through addRecognizeCtrlerListener or
            // addGuideCtrlerListener stay on the replaced instances.
            mAIRecognizeGuideController = new AIRecognizeGuideController();
            mAIRecognizeRecogController = new AIRecognizeRecogController();
            mAIRecognizeFixedGoodsController = new AIRecognizeFixedGoodsController();
            mAIRecognizeOtherController = new AIRecognizeOtherController();

            // The thread is started before getLooper(), which waits until the thread's looper
            // exists.
            mHandlerThread = new HandlerThread("AIRecognizeController");
            mHandlerThread.start();

            Looper mHandlerLooper = mHandlerThread.getLooper();
            Looper mainLooper = mContext.getMainLooper();

            // The data-loading task runs on the worker thread, not on the caller's thread.
            Handler wHandler = new Handler(mHandlerThread.getLooper());
            mInitDataRunnable = new InitDataRunnable(TAG, this);
            wHandler.post(mInitDataRunnable);

            mAIRecognizeFixedGoodsController.init(mHandlerLooper, mainLooper, mAIRecognizeAdapter);
            mAIRecognizeGuideController.init(mHandlerLooper, mainLooper, mAIRecognizeAdapter);
            mAIRecognizeRecogController.init(mHandlerLooper, mainLooper, mAIRecognizeAdapter);
            mAIRecognizeOtherController.init(mHandlerLooper, mainLooper, mAIRecognizeAdapter);

            // The fixed-goods controller listens to both the guide and recog controllers, so it
            // sees guide start and finish and can add its own request to each recognition.
            mAIRecognizeGuideController.addGuideCtrlerListener(mAIRecognizeFixedGoodsController);
            mAIRecognizeRecogController.addRecognizeCtrlerListener(mAIRecognizeFixedGoodsController);

            if (mAllExtraController != null) {
                for (IAIRecognizeExtraController tmpExtra : mAllExtraController) {
                    tmpExtra.init(mHandlerLooper, mainLooper, mAIRecognizeAdapter);
                }
            }
        }
    }

    public synchronized void release() {
        LogUtils.i(TAG, "release()");
        if (isInited) {
            // Cancelling only stops a task that has not yet begun, because run() checks the flag
            // once on entry.
            if (mInitDataRunnable != null) {
                mInitDataRunnable.cancel();
            }

            if (mHandlerThread != null) {
                // Quitting the looper drops messages still queued on the worker thread, including
                // an InitDataRunnable that has not run.
                mHandlerThread.quit();
            }

            mAIRecognizeGuideController.release();
            mAIRecognizeRecogController.release();

            if (mAllExtraController != null) {
                for (IAIRecognizeExtraController tmpExtra : mAllExtraController) {
                    tmpExtra.release();
                }
            }

            isInited = false;
        }
    }

    /**
     * Loads configuration on the worker thread; it holds the controller weakly, so a queued task
     * does not keep the controller alive and does nothing once it is collected.
     */
    private static class InitDataRunnable implements Runnable {
        WeakReference<AIRecognizeController> mControllerRef;
        private String TAG;

        AtomicBoolean isCanceled = new AtomicBoolean(false);

        public InitDataRunnable(String tag, AIRecognizeController targetRef) {
            this.mControllerRef = new WeakReference<AIRecognizeController>(targetRef);
            TAG = tag;
        }

        public synchronized void cancel() {
            isCanceled.set(true);
        }

        /**
         * The disable flag is the inverse of the supportSoundPool value: "true" gives false, while
         * "false", any other text or a missing value gives true, since parseBoolean treats every
         * string other than "true" (any case) as false.
         */
        private void initDisableAudioTrack() {
            IConfigProvider configProvider = PlayerSdk.getInstance().getConfigProvider();
            String supportAudioTrack = null;
            if (configProvider != null) {
                supportAudioTrack = configProvider.getPlayerExtraInfo(1, "supportSoundPool");
            }
            LogUtils.i(TAG, "init data supportAudioTrack:", supportAudioTrack);

            if (!TextUtils.isEmpty(supportAudioTrack)) {
                try {
                    AIRecognizeConfig.getInstance().setDisableAudioTrack(!Boolean.parseBoolean(supportAudioTrack));
                } catch (Exception e) {
                    AIRecognizeConfig.getInstance().setDisableAudioTrack(true);
                }
            } else {
                AIRecognizeConfig.getInstance().setDisableAudioTrack(true);
            }
        }

        /**
         * The delay is the parsed currentPositionCorrectDuration, or 0 when the value is missing
         * or parsing throws; for example "500" stores 500.
         */
        private void initPositionCorrectDuration() {
            IConfigProvider configProvider = PlayerSdk.getInstance().getConfigProvider();
            String correctDuration = null;
            if (configProvider != null) {
                correctDuration = configProvider.getPlayerExtraInfo(1, "currentPositionCorrectDuration");
            }
            LogUtils.i(TAG, "init data position correctDuration:", correctDuration);

            int duration = 0;
            if (!TextUtils.isEmpty(correctDuration)) {
                try {
                    duration = StringUtils.parseInt(correctDuration);
                } catch (Exception e) {
                    e.printStackTrace();
                    duration = 0;
                }
            }
            AIRecognizeConfig.getInstance().setResumeCheckDelayForSeek(duration);
        }

        @Override
        public void run() {
            // Cancellation is checked only here, so cancel() has no effect once this point has
            // passed.
            if (!isCanceled.get() && this.mControllerRef != null) {
                AIRecognizeController innerController = this.mControllerRef.get();
                if (innerController != null) {
                    // 获取代码配置
                    String dynamicQConfig = innerController.mAIRecognizeAdapter.getControllerConfig();
                    // The config is parsed when nothing is stored yet or the adapter returns a
                    // different string; an unchanged non-empty string skips parsing and keeps the
                    // AIRecognizeDynamicQ already set.
                    if (TextUtils.isEmpty(innerController.mOriginDynamicQ)
                            || !innerController.mOriginDynamicQ.equals(dynamicQConfig)) {
                        innerController.mOriginDynamicQ = dynamicQConfig;

                        AIRecognizeDynamicQ dynamicQ = new AIRecognizeDynamicQ();
                        dynamicQ.parseJson(innerController.mOriginDynamicQ);
                        AIRecognizeConfig.getInstance().setDynamicQ(dynamicQ);
                    }

                    LogUtils.i(TAG, "is fix vc guide allowed:",
                            AIRecognizeConfig.getInstance().isAIRecognizeFixVCGuideAllowed());
                    LogUtils.i(TAG, "is fix person guide allowed:",
                            AIRecognizeConfig.getInstance().isAIRecognizeFixPersonGuideAllowed());

                    // The player settings are written to AIRecognizeConfig before the guide, recog
                    // and extra controllers' initData calls run.
                    initPositionCorrectDuration();
                    initDisableAudioTrack();
                    innerController.mAIRecognizeGuideController.initData();
                    innerController.mAIRecognizeRecogController.initData();

                    if (innerController.mAllExtraController != null) {
                        for (IAIRecognizeExtraController tmpExtra : innerController.mAllExtraController) {
                            tmpExtra.initData();
                        }
                    }
                }
            }
        }
    }
}

/*
 * Drives timed guide overlays over video playback: it asks a data manager for the next guide
 * entry, waits on a work-thread Handler until the player position reaches that entry's start time,
 * then shows the overlay on the main thread and schedules when it hides. init must run first,
 * because it supplies both Handlers and the adapter that reports position, duration, play state
 * and the view, and resumeCheckGuide returns early without it. CheckGuideRunnable waits for the
 * start time, NotifyGuideRunnable checks and shows the overlay, HideOverlayRunnable hides it and
 * calls resumeCheckGuide again, and CheckSeekCompatible holds checking back until a stored minimum
 * position is passed. Each runnable holds the controller weakly and carries its own cancel flag,
 * so pause and stop can flip the flags and clear both Handlers to drop pending work.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.PositionChecker;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPPersonGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonGuideData;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeGuideDataManager;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeAxisUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("LongLogTag")
class AIRecognizeGuideController {
    private Handler mWorkHandler;
    private Handler mMainHandler;
    /**
     * Per-instance tag built from the hash code, passed into every runnable so all logs from one
     * controller share it.
     */
    private String TAG = "AIRecognizeControllerGuideController@" + Integer.toHexString(hashCode());
    private AIRecognizeGuideDataManager mGuideDataManager;
    /**
     * Guards both init, against repeated setup, and resumeCheckGuide, which returns early when it
     * is false.
     */
    private boolean isInited;
    /**
     * A set, so registering the same listener twice still notifies it once per event.
     */
    private Set<AIRecognizeGuideCtrlerListener> mListeners;
    /**
     * Player position that must be reached before guide checks start; 0 means no minimum.
     * stopCheckGuide clears it, pauseCheckGuide keeps it.
     */
    private int mPlayerMinPosition;
    /**
     * Polling interval handed to the PositionChecker that waits for a guide's start time.
     */
    private static final int CHECK_POSITION_INTERVAL = 300;
    /**
     * An overlay whose absolute width or height exceeds this is rejected instead of shown.
     */
    private static final int MAX_GUIDE_SIDE_LENGTH = 500;
    /**
     * Sentinel for resumeCheckGuide(int) meaning keep the current mPlayerMinPosition; any other
     * negative value aborts after clearing.
     */
    private static final int KEEP_LAST_DELAY = -99;
    /**
     * Kept so clearAllRunnables can cancel the checker currently in flight.
     */
    private CheckGuideRunnable mCheckGuideRunnable;
    private CheckSeekCompatible mCheckSeekCompatible;
    private IAIRecognizeAdapter mIAIRecognizeAdapter;

    /**
     * Handlers and adapter stay null until init, so the null checks on the Handlers skip posting
     * before then.
     */
    public AIRecognizeGuideController() {
        mListeners = new HashSet<>();
        mGuideDataManager = new AIRecognizeGuideDataManager();
    }

    /**
     * Only the first call takes effect until release sets isInited back to false; later calls with
     * other loopers are ignored.
     */
    public synchronized void init(Looper workLooper, Looper mainLooper, IAIRecognizeAdapter adapter) {
        LogUtils.i(TAG, "in init():", isInited);
        if (isInited) {
            return;
        }
        isInited = true;
        mWorkHandler = new Handler(workLooper);
        mMainHandler = new Handler(mainLooper);
        mIAIRecognizeAdapter = adapter;
    }

    /**
     * Synchronized on the controller like resumeCheckGuide, so once this returns any resume call
     * from a running runnable sees isInited false and stops. The Handlers are kept.
     */
    public synchronized void release() {
        LogUtils.i(TAG, "in release():", isInited);
        // 先把inited置为false。
        isInited = false;
        stopCheckGuide();
    }

    /**
     * Loads guide configuration; it does not depend on init.
     */
    public void initData() {
        mGuideDataManager.loadConfig();
    }

    public void addGuideCtrlerListener(AIRecognizeGuideCtrlerListener listener) {
        mListeners.add(listener);
    }

    /**
     * Reached from notifyOverlayShowInner, so listeners hear it on the main thread.
     */
    public void notifyGuideStarted2Listener(AIRecognizeGuideData.AIRecognizeGuideDetailData data) {
        for (AIRecognizeGuideCtrlerListener listener : mListeners) {
            listener.onGuideStarted(data);
        }
    }

    /**
     * Only called for a type 1 hide that carries data, i.e. from HideOverlayRunnable.
     */
    public void notifyGuideFinished2Listener(AIRecognizeGuideData.AIRecognizeGuideDetailData data) {
        for (AIRecognizeGuideCtrlerListener listener : mListeners) {
            listener.onGuideFinish(data);
        }
    }

    /**
     * Called for type 2 hides, which come from pause and stop.
     */
    public void notifyGuideForceClose2Listener() {
        for (AIRecognizeGuideCtrlerListener listener : mListeners) {
            listener.onGuideForceClose();
        }
    }

    /**
     * Flags are set first so a runnable already executing, or a PositionChecker about to fire,
     * bails out; then every callback and message queued on both Handlers is removed, including the
     * anonymous posts from onCheckPointReach and any pending hide.
     */
    private void clearAllRunnables() {
        if (mCheckGuideRunnable != null) {
            mCheckGuideRunnable.cancel();
        }

        if (mCheckSeekCompatible != null) {
            mCheckSeekCompatible.cancel();
        }
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Keeps mPlayerMinPosition and leaves the data manager untouched, so a later
     * resumeCheckGuide() still waits for the stored minimum.
     */
    public void pauseCheckGuide() {
        stopCheckGuideWithClearDelay(false);
    }

    /**
     * Resets the minimum position and tells the data manager the task stopped.
     */
    public void stopCheckGuide() {
        stopCheckGuideWithClearDelay(true);
        mGuideDataManager.onGuideTaskStop();
    }

    /**
     * The hide is issued after clearAllRunnables so its main-thread post is not removed again;
     * type 2 makes listeners get onGuideForceClose.
     */
    protected void stopCheckGuideWithClearDelay(boolean clear) {
        synchronized (this) {
            if (clear) {
                mPlayerMinPosition = 0;
            }
            clearAllRunnables();
            hideGuideOverlay(2);
        }
    }

    public void resumeCheckGuide() {
        resumeCheckGuide(KEEP_LAST_DELAY);
    }

    /**
     * Example: minPosition 12000 with position 8000 stores 12000 and posts CheckSeekCompatible,
     * which later calls resumeCheckGuide(0) to clear it and start guide checks. A value like -5
     * only clears runnables and hides, posting nothing.
     */
    public void resumeCheckGuide(int minPosition) {
        synchronized (this) {
            if (!isInited) {
                LogUtils.e(TAG, "resumeCheckGuide init :", isInited);
                return;
            }
            // Cleared before hiding so the hide posted below survives; type 1 with null data hides
            // the view without a finish callback.
            clearAllRunnables();
            hideGuideOverlay(1);
            if (minPosition >= 0) {
                mPlayerMinPosition = minPosition;
            } else if (minPosition != KEEP_LAST_DELAY) {
                return;
            }
            long curPos = mIAIRecognizeAdapter.getCurrentPosition();
            LogUtils.i(TAG, "resumeCheck  current player position:", curPos, " minPos:",
                    mPlayerMinPosition);
            // Strictly greater: a position equal to the minimum goes straight to the guide check.
            if (mPlayerMinPosition > curPos) {
                if (mCheckSeekCompatible != null) {
                    mCheckSeekCompatible.cancel();
                }
                mCheckSeekCompatible = new CheckSeekCompatible(TAG, this, mPlayerMinPosition);
                LogUtils.i(TAG, "resume check post checkSeekCompatible");
                if (mWorkHandler != null) {
                    mWorkHandler.post(mCheckSeekCompatible);
                }
            } else {
                // The previous checker was canceled above, so this fresh one has no cached entry
                // and asks the data manager again.
                mCheckGuideRunnable = new CheckGuideRunnable(TAG, this);
                LogUtils.i(TAG, "in resumeCheckGuide() workHandler:", mWorkHandler);
                if (mWorkHandler != null) {
                    LogUtils.i(TAG, "post checkGuideRunnable");
                    mWorkHandler.post(mCheckGuideRunnable);
                }
            }
        }
    }

    // 保证在mainHandler中运行
    private void hideGuideOverlay(final int type) {
        // Already on the main looper's thread the hide runs synchronously, so the view is hidden
        // before this returns; otherwise it is posted.
        if (mMainHandler != null) {
            if (Thread.currentThread().getId() == mMainHandler.getLooper().getThread().getId()) {
                notifyOverlayHideInner(null, type);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyOverlayHideInner(null, type);
                    }
                });
            }
        }
    }

    /**
     * A guide may show only if the adapter allows guides, reports playing, and does not report
     * paused.
     */
    private boolean checkCondition() {
        return mIAIRecognizeAdapter.isGuideAllowedShown() && mIAIRecognizeAdapter.isPlaying() && !mIAIRecognizeAdapter.isPaused();
    }

    /**
     * Runs on the work thread. It fetches one guide entry and caches it; if the start is ahead it
     * starts a PositionChecker on the work looper, if the window is open it posts a
     * NotifyGuideRunnable to the main thread, and if the end has passed it calls resumeCheckGuide
     * so a new checker fetches again.
     */
    private static class CheckGuideRunnable implements Runnable, PositionChecker.OnCheckPointReachListener, PositionChecker.IPositionProvider {

        /**
         * Atomic so the work and main threads see a cancel without taking the lock.
         */
        private AtomicBoolean isCanceled;

        /**
         * Weak so a queued runnable does not keep the controller alive; once it is collected the
         * callbacks return early.
         */
        private WeakReference<AIRecognizeGuideController> mControllerRef;

        private AIRecognizeGuideData.AIRecognizeGuideDetailData mGuideData;

        private PositionChecker mPositionChecker;

        private NotifyGuideRunnable mNotifyOverlayRunnable;

        private String TAG;


        public CheckGuideRunnable(String tag, AIRecognizeGuideController controller) {
            isCanceled = new AtomicBoolean(false);
            mControllerRef = new WeakReference<>(controller);
            TAG = tag;
        }

        /**
         * Synchronized with postNotifyRunnable and the checker setup in run, so a cancel cannot
         * land between their canceled check and starting a checker or posting.
         */
        public synchronized void cancel() {
            isCanceled.set(true);
            if (mPositionChecker != null) {
                mPositionChecker.reset();
            }
            if (mNotifyOverlayRunnable != null) {
                mNotifyOverlayRunnable.cancel();
            }
            LogUtils.i(TAG, "check guide runnable canceled");
        }

        /**
         * Replaces any earlier notify runnable, canceling and unqueuing it, so at most one show is
         * pending per checker.
         */
        private synchronized void postNotifyRunnable(AIRecognizeGuideController controller, AIRecognizeGuideData.AIRecognizeGuideDetailData detailData) {
            if (isCanceled.get()) {
                LogUtils.e(TAG, "post notify runnable isCanceled");
                return;
            }
            if (mNotifyOverlayRunnable != null) {
                mNotifyOverlayRunnable.cancel();
                controller.mMainHandler.removeCallbacks(mNotifyOverlayRunnable);
            }
            mNotifyOverlayRunnable = new NotifyGuideRunnable(TAG, controller, detailData);
            controller.mMainHandler.post(mNotifyOverlayRunnable);
        }

        @Override
        public void run() {
            // 前置条件判断
            if (isCanceled.get()) {
                return;
            }
            AIRecognizeGuideController controller = mControllerRef.get();
            if (controller == null || isCanceled.get()) {
                return;
            }
            // Cached so a later run reuses the same entry instead of asking the data manager
            // again.
            if (mGuideData == null) {
                mGuideData = controller.mGuideDataManager.getNextGuideData(controller.mIAIRecognizeAdapter);
            }
            // With no entry nothing is scheduled; checking resumes only on another
            // resumeCheckGuide call.
            if (mGuideData == null) {
                return;
            }
            long currentPosition = controller.mIAIRecognizeAdapter.getCurrentPosition();
            long duration = controller.mIAIRecognizeAdapter.getTotalDuration();
            LogUtils.e(TAG, "current position:", currentPosition, " total:", duration);
            int startTime = mGuideData.getStartTime();
            LogUtils.e(TAG, "detailData startTime:", startTime, "  endTime:", mGuideData.getEndTime());
            // Example: start 30000, end 40000. Position 25000 waits for a check point at 30000;
            // position 32000 posts the show now; position 41000 counts as expired.
            if (startTime > currentPosition) {
                // check point
                synchronized (this) {
                    if (isCanceled.get()) {
                        return;
                    }
                    // Resets the old checker before replacing it so two checkers never fire for
                    // one entry.
                    if (mPositionChecker != null) {
                        mPositionChecker.reset();
                    }
                    LogUtils.e(TAG, "detailData check point startTime:", startTime, "  endTime:", mGuideData.getEndTime());
                    mPositionChecker = new PositionChecker(this, controller.mWorkHandler.getLooper());
                    mPositionChecker.addCheckPoint(startTime, PositionChecker.CheckType.ONCE, this);
                    mPositionChecker.setCheckIntervalUnlimited(CHECK_POSITION_INTERVAL);
                    mPositionChecker.start();
                }
            } else {
                // post
                if (mGuideData.getEndTime() - currentPosition < 0) {
                    // 弹层过期
                    LogUtils.e(TAG, " CHECK next detail data");
                    // This cancels the current runnable through clearAllRunnables and posts a new
                    // one.
                    controller.resumeCheckGuide();
                } else {
                    LogUtils.e(TAG, "post detailData startTime:", startTime, "  endTime:", mGuideData.getEndTime());
                    postNotifyRunnable(controller, mGuideData);
                }
            }
        }

        @Override
        public Number getPosition() {
            AIRecognizeGuideController controller = mControllerRef.get();
            if (controller == null) {
                // Integer.MAX_VALUE lies beyond any check point; onCheckPointReach then finds the
                // controller gone and returns.
                return Integer.MAX_VALUE;
            } else {
                return controller.mIAIRecognizeAdapter.getCurrentPosition();
            }

        }

        /**
         * Hops through the work Handler instead of posting directly, so the notify post is a
         * queued task that clearAllRunnables can remove before it runs.
         */
        @Override
        public void onCheckPointReach(final PositionChecker.CheckPoint checkPoint, final Number position) {
            LogUtils.e(TAG, "on check point reach is cancel:", isCanceled.get());
            if (!isCanceled.get()) {
                final AIRecognizeGuideController controller = mControllerRef.get();
                if (controller == null) {
                    return;
                }
                LogUtils.e(TAG, "after check point post notifyRunnable position:", position, " check point:", checkPoint.getPosition());
                controller.mWorkHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        postNotifyRunnable(controller, mGuideData);
                    }
                });
            }
        }
    }

    /**
     * Runs on the main thread. It re-checks the entry's window, the play condition, the computed
     * box and its size; any failure except the window check calls resumeCheckGuide(endTime).
     * Example: start 20000, end 26000, position 21000 while paused gives minimum 26000, so this
     * entry is not retried inside its window.
     */
    private static class NotifyGuideRunnable implements Runnable {

        private AtomicBoolean isCanceled;

        private AIRecognizeGuideData.AIRecognizeGuideDetailData mDetailData;

        private WeakReference<AIRecognizeGuideController> mControllerRef;

        private HideOverlayRunnable mHideOverlayRunnable;

        private String TAG;

        public NotifyGuideRunnable(String tag, AIRecognizeGuideController controller, AIRecognizeGuideData.AIRecognizeGuideDetailData data) {
            isCanceled = new AtomicBoolean(false);
            mControllerRef = new WeakReference<>(controller);
            mDetailData = data;
            TAG = tag;
        }

        public synchronized void cancel() {
            LogUtils.e(TAG, "cancel notify overlay runnable");
            isCanceled.set(true);
            if (mHideOverlayRunnable != null) {
                mHideOverlayRunnable.cancel();
            }
        }

        @Override
        public void run() {
            if (isCanceled.get()) {
                LogUtils.e(TAG, "notify overlay runnable is canceled");
                return;
            }
            AIRecognizeGuideController controller = mControllerRef.get();
            if (controller == null) {
                return;
            }
            int currentPos = controller.mIAIRecognizeAdapter.getCurrentPosition();
            // 判断detail元素时候已经过期或者还未到开始时间
            if (mDetailData.getEndTime() < currentPos || mDetailData.getStartTime() > currentPos) {
                controller.resumeCheckGuide();
                return;
            }

            if (!controller.checkCondition()) {
                LogUtils.e(TAG, "notify overlay runnable checkPlayerStatusForGuide is false");
                controller.resumeCheckGuide(mDetailData.getEndTime());
                return;
            }
            // 转换人脸／货物坐标轴
            int[] absAxis = AIRecognizeAxisUtils.calculateAbsAxis(controller.mIAIRecognizeAdapter.getPlayerSurfaceLocation(),
                    controller.mIAIRecognizeAdapter.getPlayerSurfaceSize(), mDetailData.getFaceAxis());
            if (absAxis == null) {
                LogUtils.i(TAG, "absAxis is null!!!");
                controller.resumeCheckGuide(mDetailData.getEndTime());
                return;
            }
            Log.i(TAG, "abs x:" + absAxis[0] + ",y:" + absAxis[1] + ",w:" + absAxis[2] + ",h:" + absAxis[3]);
            // 增加一下判定，如果宽和高太大的话，判定为异常人脸框数据。
            if (absAxis[2] > MAX_GUIDE_SIDE_LENGTH || absAxis[3] > MAX_GUIDE_SIDE_LENGTH) {
                LogUtils.i(TAG, "width or hight too large");
                controller.resumeCheckGuide(mDetailData.getEndTime());
                return;
            }
            // Stored on the entry itself, which is the object the view receives below.
            mDetailData.setAbsAxis(absAxis);
            // 这里是真正执行显示事件的地方，注意是否调用过stop/pause
            synchronized (this) {
                if (isCanceled.get()) {
                    return;
                }
                // The data manager hears of the start before the view shows it.
                controller.mGuideDataManager.onGuideStart(controller.mIAIRecognizeAdapter, mDetailData);
                controller.notifyOverlayShowInner(mDetailData);
                // Replaces any previous hide runnable so only one hide is pending.
                if (mHideOverlayRunnable != null) {
                    mHideOverlayRunnable.cancel();
                    controller.mMainHandler.removeCallbacks(mHideOverlayRunnable);
                }
                mHideOverlayRunnable = new HideOverlayRunnable(TAG, controller, mDetailData);
                LogUtils.i(TAG, "detail endTime:", mDetailData.getEndTime(), "  currentPostion:", currentPos);
                // Delay is the smaller of time left and stay duration, which defaults to 5000 when
                // not positive. Example: end 30000, position 22000, stay 0 gives 8000, capped to
                // 5000; end 24000 gives 2000.
                long duration = mDetailData.getEndTime() - controller.mIAIRecognizeAdapter.getCurrentPosition();
                int stayDuration = mDetailData.getMaxStayDuration();
                if (stayDuration <= 0) {
                    stayDuration = 5000;
                }
                if (duration >= stayDuration) {
                    duration = stayDuration;
                }
                LogUtils.e(TAG, "notify overlay runnable post hideRunnable duration:", duration);
                controller.mMainHandler.postDelayed(mHideOverlayRunnable, duration);
            }
        }
    }

    /**
     * Casts by type to the matching show call; an unknown type shows nothing. Listeners get
     * onGuideStarted even when the adapter or view is null.
     */
    private void notifyOverlayShowInner(AIRecognizeGuideData.AIRecognizeGuideDetailData data) {
        LogUtils.e(TAG, "in notifyOverlayShowInner");
        if (mIAIRecognizeAdapter != null) {
            IAIRecognizeView listener = mIAIRecognizeAdapter.getAIRecognizeView();
            if (listener != null) {
                if (data.getType() == AIRecognizeGuideData.TYPE_PERSON) {
                    listener.showPersonGuide((AIRecognizePersonGuideData)data);
                } else if (data.getType() == AIRecognizeGuideData.TYPE_BP_PERSON) {
                    listener.showBPPersonGuide((AIRecognizeBPPersonGuideData)data);
                } else if (data.getType() == AIRecognizeGuideData.TYPE_GOODS) {
                    listener.showGoodsGuide((AIRecognizeGoodsGuideData)data);
                } else if (data.getType() == AIRecognizeGuideData.TYPE_BGM) {
                    listener.showBGMGuide((AIRecognizeBGMGuideData)data);
                }
            }
        }
        notifyGuideStarted2Listener(data);
    }

    /**
     * The view always receives the type. Type 1 is a natural end and notifies finish only with
     * data; type 2 is a forced hide from pause or stop.
     */
    private void notifyOverlayHideInner(AIRecognizeGuideData.AIRecognizeGuideDetailData data, int type) {
        LogUtils.i(TAG, "in notifyOverlayHideInner type:", type);
        if (mIAIRecognizeAdapter != null) {
            IAIRecognizeView listener = mIAIRecognizeAdapter.getAIRecognizeView();
            if (listener != null) {
                listener.hideGuide(type);
            }
        }
        if (type == 1) {
            if (data != null) {
                notifyGuideFinished2Listener(data);
            }
        } else if (type == 2) {
            notifyGuideForceClose2Listener();
        }
    }


    /**
     * Posted on the main thread with the computed delay; it hides the overlay, reports the finish
     * to listeners and the data manager, then resumes checking with the stored minimum kept.
     */
    private static class HideOverlayRunnable implements Runnable {
        private AtomicBoolean isCanceled;
        private AIRecognizeGuideData.AIRecognizeGuideDetailData mData;
        private WeakReference<AIRecognizeGuideController> mControllerRef;
        private String TAG;

        public HideOverlayRunnable(String tag, AIRecognizeGuideController controller, AIRecognizeGuideData.AIRecognizeGuideDetailData data) {
            isCanceled = new AtomicBoolean(false);
            mControllerRef = new WeakReference<>(controller);
            mData = data;
            TAG = tag;
        }

        /**
         * Only sets the flag; the queued post is removed separately by the caller or
         * clearAllRunnables.
         */
        public void cancel() {
            isCanceled.set(true);
        }

        @Override
        public void run() {
            LogUtils.e(TAG, "in hide notify runnable is cancel:", isCanceled.get());
            if (!isCanceled.get()) {
                AIRecognizeGuideController controller = mControllerRef.get();
                if (controller != null) {
                    controller.notifyOverlayHideInner(mData, 1);
                    controller.mGuideDataManager.onGuideOver(controller.mIAIRecognizeAdapter, mData);
                    controller.resumeCheckGuide();

                }
            }
        }
    }

    /**
     * Holds guide checks back until playback reaches a target position, then calls
     * resumeCheckGuide(0). A target at or past the total duration schedules nothing. Example:
     * target 12000, position 8000, duration 60000 starts a checker; target 70000 with duration
     * 60000 does nothing.
     */
    private static class CheckSeekCompatible implements Runnable
            , PositionChecker.OnCheckPointReachListener
            , PositionChecker.IPositionProvider {

        private int mTargetPosition;

        private WeakReference<AIRecognizeGuideController> mController;

        private PositionChecker mPositionChecker;

        private AtomicBoolean isCanceled;

        private String TAG;

        public CheckSeekCompatible(String tag, AIRecognizeGuideController controller, int endPosition) {
            isCanceled = new AtomicBoolean(false);
            mTargetPosition = endPosition;
            mController = new WeakReference<>(controller);
            TAG = tag;
        }

        public synchronized void cancel() {
            isCanceled.set(true);
            if (mPositionChecker != null) {
                mPositionChecker.reset();
            }
        }

        @Override
        public void run() {
            AIRecognizeGuideController controller = mController.get();
            if (controller == null || isCanceled.get()) {
                return;
            }
            long currentPos = controller.mIAIRecognizeAdapter.getCurrentPosition();
            if (mTargetPosition <= currentPos) {
                // Holds the controller's lock, which pause and stop also take, so the canceled
                // check and the resume happen together.
                synchronized (controller) {
                    if (isCanceled.get()) {
                        return;
                    }
                    controller.resumeCheckGuide(0);
                }
            } else if (mTargetPosition < controller.mIAIRecognizeAdapter.getTotalDuration()) {
                LogUtils.i(TAG, "seek check compatible,next check guide time:", mTargetPosition,
                        "  current position:", currentPos);
                synchronized (this) {
                    if (isCanceled.get()) {
                        return;
                    }
                    if (controller.mWorkHandler != null) {
                        mPositionChecker = new PositionChecker(this, controller.mWorkHandler.getLooper());
                        mPositionChecker.addCheckPoint(mTargetPosition, PositionChecker.CheckType.ONCE, this);
                        mPositionChecker.start();
                    }
                }
            }
        }

        @Override
        public Number getPosition() {
            AIRecognizeGuideController controller = mController.get();
            if (controller == null) {
                // -1 lies before any check point.
                return -1;
            } else {
                return controller.mIAIRecognizeAdapter.getCurrentPosition();
            }
        }

        @Override
        public void onCheckPointReach(final PositionChecker.CheckPoint checkPoint, Number position) {
            LogUtils.i(TAG, "seek compatible cancel:", isCanceled.get());
            if (isCanceled.get()) {
                return;
            }
            final AIRecognizeGuideController controller = mController.get();
            if (controller != null) {
                LogUtils.e(TAG, "seek compatible check point reach :", position);
                controller.mWorkHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Playback has reached the stored minimum now, so it is reset to 0 and
                        // the guide check starts.
                        controller.resumeCheckGuide(0);
                    }
                });
            }
        }
    }
}

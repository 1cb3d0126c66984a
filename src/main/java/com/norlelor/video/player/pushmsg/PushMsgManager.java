/*
 * Storing runs on a ThreadUtils thread, while all showing goes through runnables posted to a
 * main-looper Handler, so only the main thread touches mShowing and mWaitList. showMsg hands a
 * message to the window helper or queues it while another window is up. The window helper reports
 * back through the IMsgWindowStatusListener methods here. onDismiss and onException call showNext,
 * which frees the slot and shows the next waiting message. initPushManager has to run first, since
 * until then mListener is null and this class is not the helper's status listener.
 */
package com.norlelor.video.player.pushmsg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pushmsg.control.IPushMsgListener;
import com.norlelor.video.player.pushmsg.dao.MsgCenter;
import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.pingback.PushPingBack;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;
import com.norlelor.video.player.pushmsg.util.ThreadUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Takes each pushed message from SdkPushMsgReceiver: stores it through MsgCenter, tells the app's
 * listener and shows it in the popup window, one window at a time; messages that arrive while a
 * window is up wait in a queue. Stored messages that still need showing (mOldDBMsgList, filled by
 * MsgCenter.init) are shown through sendRecursionMessage.
 */
public class PushMsgManager implements IMsgWindowStatusListener {
    private static final String TAG = "PushMsgManager";

    /**
     * The stored messages read at start, in show order.
     */
    public static List<IMsgContent> mOldDBMsgList;

    /**
     * Only read and written inside runnables posted to mHandler, which keeps the queue on the main
     * thread.
     */
    private final LinkedList<IMsgContent> mWaitList = new LinkedList<IMsgContent>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private IPushMsgListener mListener;
    /**
     * Combined with PushMsgUtil.sSDKPushUISwitch in isShowEnabled, so both switches must be on for
     * a window to show.
     */
    private boolean mUserEnable = true;
    /**
     * True from the moment a message is handed to the window helper until showNext runs after that
     * window is dismissed or fails; while true, showMsg queues instead of showing.
     */
    private boolean mShowing;

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and the JVM's
     * class initialisation makes that happen once even across threads.
     */
    private static class Singleton {
        private static PushMsgManager sInstance = new PushMsgManager();
    }

    public static PushMsgManager getInstance() {
        return Singleton.sInstance;
    }

    private PushMsgManager() {
    }

    public void initPushManager(Context context, IPushMsgListener listener) {
        // The application context is kept rather than the caller's, so no activity is held by this
        // singleton.
        mContext = context.getApplicationContext();
        mListener = listener;
        PushMsgWindowHelper.getInstance().setPushMsgListener(listener);
        PushMsgWindowHelper.getInstance().setMsgWindowStatusListener(this);
    }

    public void enablePushMsg(boolean enable) {
        mUserEnable = enable;
        PushMsgWindowHelper.getInstance().enablePushMsg(enable);
    }

    /**
     * A message from the push service: reported as received, stored unless its id is stored
     * already, then shown.
     */
    public void setMsgData(Context context, int appid, String msg, long msgID, long createTime, boolean isInstant, boolean isHighPriority) {
        // If the text cannot be turned into a message, nothing is stored, reported or shown.
        final IMsgContent content = PushMsgUtil.createIMsgContent(appid, msg, msgID, createTime, isInstant, isHighPriority);
        if (content == null) {
            LogUtils.d(TAG, "setMsgData content is null");
            return;
        }
        // The database check and insert run off the caller's thread; the show is then posted back
        // to the main thread by showMsg.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A message whose id is already stored is reported as received but not shown, and
                // it is not stored a second time.
                if (MsgCenter.getInstance().isMsgExist(content)) {
                    LogUtils.d(TAG, "setMsgData message exists already: " + content.id);
                    PushPingBack.getInstance().postPingBack(content, PushPingBack.PUSH_MSG_RECEIVE,
                            PushPingBack.PUSH_MSG_ISSHOW_FALSE, PushPingBack.PUSH_MSG_CLICK_UNKNOWN);
                    return;
                }
                MsgCenter.getInstance().insertIMsg(content);
                // The isshow value reflects the switches at receive time; showMsg checks them
                // again before showing.
                PushPingBack.getInstance().postPingBack(content, PushPingBack.PUSH_MSG_RECEIVE,
                        isShowEnabled() ? PushPingBack.PUSH_MSG_ISSHOW_TRUR : PushPingBack.PUSH_MSG_ISSHOW_FALSE,
                        PushPingBack.PUSH_MSG_CLICK_UNKNOWN);
                if (mListener != null) {
                    mListener.onMsgInfo(content);
                }
                showMsg(content);
            }
        });
    }

    /**
     * Shows the stored messages of mOldDBMsgList, one after the other.
     */
    public void sendRecursionMessage() {
        List<IMsgContent> list = mOldDBMsgList;
        if (list == null || list.isEmpty()) {
            return;
        }
        // Iterates over a copy so changes to the shared static list during the loop cannot break
        // it. For example, with three stored messages the first opens a window and the other two
        // wait in mWaitList.
        for (IMsgContent content : new ArrayList<IMsgContent>(list)) {
            showMsg(content);
        }
    }

    private boolean isShowEnabled() {
        return mUserEnable && PushMsgUtil.sSDKPushUISwitch;
    }

    private void showMsg(final IMsgContent content) {
        // A message arriving while showing is disabled is dropped, not queued, so turning the
        // switch on later does not bring it back.
        if (!isShowEnabled()) {
            LogUtils.d(TAG, "showMsg push window is disabled");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Example: when A is up and B and C arrive, both queue, and each dismissal brings
                // up the next in arrival order.
                if (mShowing) {
                    mWaitList.add(content);
                    return;
                }
                mShowing = true;
                PushMsgWindowHelper.getInstance().setData(content);
                PushMsgWindowHelper.getInstance().showWindow();
            }
        });
    }

    private void showNext() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mShowing = false;
                // On an empty queue poll returns null and mShowing stays false, so the next
                // message to arrive is shown at once.
                IMsgContent next = mWaitList.poll();
                if (next != null) {
                    // showMsg checks the switches again, so a waiting message is dropped if
                    // showing was disabled while it waited.
                    showMsg(next);
                }
            }
        });
    }

    @Override
    public void onShow(IMsgContent msg) {
        LogUtils.d(TAG, "onShow " + msg);
        // A shown message is not shown again at the next start.
        MsgCenter.getInstance().updateIsNeedShowFlag(0, msg);
        PushPingBack.getInstance().postPingBack(msg, PushPingBack.PUSH_MSG_SHOW,
                PushPingBack.PUSH_MSG_ISSHOW_TRUR, PushPingBack.PUSH_MSG_CLICK_UNKNOWN);
        if (mListener != null) {
            mListener.onMsgComing();
        }
    }

    @Override
    public void onDismiss(IMsgContent msg, boolean isTimeOut, boolean isClick) {
        LogUtils.d(TAG, "onDismiss timeout=" + isTimeOut + ", click=" + isClick);
        // Only windows closed by the user are reported as a click, with check when the button was
        // pressed and cancel otherwise.
        if (!isTimeOut) {
            PushPingBack.getInstance().postPingBack(msg, PushPingBack.PUSH_MSG_CLICK,
                    PushPingBack.PUSH_MSG_ISSHOW_TRUR,
                    isClick ? PushPingBack.PUSH_MSG_CLICK_CHECK : PushPingBack.PUSH_MSG_CLICK_CANCEL);
        }
        // Every dismissal, whether timed out or not, frees the window slot for the next queued
        // message.
        showNext();
    }

    @Override
    public void onTimeOutCancel(IMsgContent msg) {
        LogUtils.d(TAG, "onTimeOutCancel " + msg);
    }

    @Override
    public void onJumpInfo(IMsgContent msg, String tvid, String albumId) {
        if (mListener != null) {
            mListener.onPlayPage(tvid, albumId);
        }
    }

    @Override
    public void onException(IMsgContent msg, Exception e) {
        LogUtils.d(TAG, "onException " + e);
        // A failed show frees the slot too, otherwise mShowing would stay true and every later
        // message would wait forever.
        showNext();
    }
}

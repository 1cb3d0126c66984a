/*
 * Keeps every message MessagePromptDispatcher delivers once the single instance exists, stamping
 * each with a receive time. The instance registers itself with the dispatcher when it is built, so
 * messages sent before the first get() are not seen. Messages are only added, never removed, so
 * the stored list grows for the life of the process. The last-opened time goes to preferences
 * through saveLatestTime and comes back through getLatestTime. getLatestUnreadMsgCount compares
 * that time with the receive times, and both come from the server clock.
 */
package com.norlelor.video.lib.share.ifimpl.imsg;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.MessagePromptDispatcher;
import com.norlelor.video.lib.share.ifimpl.imsg.localmsg.RecMsgController;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg.IMsgCenter;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.pushservice.IMsgContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message centre: keeps the messages that arrive through MessagePromptDispatcher, the time the
 * user last opened the centre (-1 until then) and the recommendation messages' controller.
 */
public class MsgCenter extends IMsgCenter.Wrapper implements MessagePromptDispatcher.IMessageNotification {
    private static final String PREFERENCE_NAME = "imsg_center";
    private static final String KEY_LATEST_TIME = "latest_time";

    /**
     * Built lazily by get() on the application context, so it outlives any single screen.
     */
    private static MsgCenter sInstance;
    private final Context mContext;
    private final RecMsgController mRecMsgController;
    private final List<IMsgContent> mMsgList = new CopyOnWriteArrayList<IMsgContent>();

    /**
     * Synchronized so that only one instance is built, and the dispatcher registration runs once.
     */
    public static synchronized MsgCenter get() {
        if (sInstance == null) {
            sInstance = new MsgCenter(AppRuntimeEnv.get().getApplicationContext());
        }
        return sInstance;
    }

    private MsgCenter(Context context) {
        mContext = context;
        mRecMsgController = new RecMsgController(context);
        // Registration happens in the constructor, so messages reach this instance from the first
        // get() call onward.
        MessagePromptDispatcher.get().register(this);
    }

    /** A message without a receive time gets the current server time. */
    @Override
    public void onMessageReceive(IMsgContent content) {
        if (content == null) {
            return;
        }
        // Zero marks a message with no receive time. Server time is used so that it compares with
        // the time saveLatestTime stores.
        if (content.localTime == 0) {
            content.localTime = DeviceUtils.getServerTimeMillis();
        }
        mMsgList.add(content);
    }

    @Override
    public long getLatestTime() {
        // A new preference wrapper is made on each call; -1 means the centre was never opened.
        return new AppPreference(mContext, PREFERENCE_NAME).getLong(KEY_LATEST_TIME, -1);
    }

    @Override
    public void saveLatestTime() {
        new AppPreference(mContext, PREFERENCE_NAME).save(KEY_LATEST_TIME, DeviceUtils.getServerTimeMillis());
    }

    @Override
    public int getUnreadIMsgListCount() {
        return mMsgList.size();
    }

    @Override
    public int getLatestUnreadMsgCount(long latestTime) {
        int count = 0;
        for (IMsgContent msg : mMsgList) {
            // The test is strict, so only messages after the saved time count. With receive times
            // 100 and 200 and latestTime 150, the count is 1; with -1, every message that has a
            // time counts.
            if (msg.localTime > latestTime) {
                count++;
            }
        }
        return count;
    }

    @Override
    public RecMsgController getRecMsgController() {
        return mRecMsgController;
    }
}

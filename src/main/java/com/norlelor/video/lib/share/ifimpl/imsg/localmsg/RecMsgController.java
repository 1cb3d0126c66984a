/*
 * Keeps the pacing state for local recommendation dialogs, meaning those whose first content has
 * msg_type 102, and answers whether FetchMsgTask may build one. The dialog callbacks update a
 * persisted cancel count and a next-allowed server time through ProcessDaoHelper: onShow records
 * when display began, onCancel postpones the next recommendation based on how long the dialog
 * stayed up, onDismiss clears the start time, and onClick resets both values. A cancel count of -1
 * marks recommendations as permanently closed.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.localmsg;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.share.db.process.ProcessDaoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.imsg.MsgDialogParams;
import com.norlelor.video.lib.share.utils.TimeUtils;
import com.norlelor.video.pushservice.MsgOrderIntervalModel;
import com.norlelor.video.pushservice.RecMsgConfigModel;

public class RecMsgController {
    /**
     * Stored in place of the cancel count. canSendRecMsg then refuses until onClick writes 0 back.
     */
    public static final int CLOSE_REC_MSG_TIMES = -1;

    private static final String TAG = "imsg/recmsg";
    private Context mContext;
    /**
     * Taken from elapsedRealtime, so wall-clock changes do not distort the measured display time.
     * onDismiss sets it to 0.
     */
    private long startShowTime;

    public RecMsgController(Context context) {
        mContext = context;
    }

    public void onShow(final MsgDialogParams msgDialogParams) {
        if (isRecMsg(msgDialogParams)) {
            startShowTime = SystemClock.elapsedRealtime();
            Log.d(TAG, "onShow, startShowTime = " + startShowTime);
        }
    }

    public void onCancel(final MsgDialogParams msgDialogParams) {
        if (isRecMsg(msgDialogParams)) {
            long cancelTime = SystemClock.elapsedRealtime();
            long showTime = cancelTime - startShowTime;

            Log.d(TAG, "onCancel, cancelTime = " + cancelTime + ", showTime = " + showTime);

            MsgOrderIntervalModel msgOrderIntervalModel = ProcessDaoHelper.getInstance().fetchMsgOrderInterval(mContext);
            RecMsgConfigModel recMsgConfigModel = msgOrderIntervalModel.recMsgConfigModel;

            long nextTime;
            // cancelSeconds is converted to milliseconds for the comparison. Example: with
            // cancelSeconds 5, a dialog closed after 3000 ms uses the dayInSeconds multiplier and
            // one closed after 8000 ms uses dayOutSeconds. In both cases the multiplier is applied
            // to TIME_DAY_LENGTH and added to server time.
            if (showTime <= recMsgConfigModel.cancelSeconds * 1000) {
                nextTime = TimeUtils.TIME_DAY_LENGTH * recMsgConfigModel.dayInSeconds + DeviceUtils.getServerTimeMillis();
            } else {
                nextTime = TimeUtils.TIME_DAY_LENGTH * recMsgConfigModel.dayOutSeconds + DeviceUtils.getServerTimeMillis();
            }
            Log.d(TAG, "nextTime = " + nextTime);
            ProcessDaoHelper.getInstance().saveNextRecTime(mContext, nextTime);
        }
    }

    public void onUserCancel(final MsgDialogParams msgDialogParams) {
        if (isRecMsg(msgDialogParams)) {
            // Postpones first and then counts the cancel. shouldShowCloseButton compares the
            // incremented count against the configured limit.
            onCancel(msgDialogParams);
            int cancelTimes = ProcessDaoHelper.getInstance().getRecMsgCancelTimes(mContext);

            Log.d(TAG, "onUserCancel, cancelTimes = " + cancelTimes);

            cancelTimes += 1;
            ProcessDaoHelper.getInstance().saveRecMsgCancelTimes(mContext, cancelTimes);
        }
    }

    public void onDismiss(final MsgDialogParams msgDialogParams) {
        if (isRecMsg(msgDialogParams)) {
            startShowTime = 0;
        }
    }

    public void onClick(final MsgDialogParams msgDialogParams) {
        if (isRecMsg(msgDialogParams)) {
            // 有点击，说明推荐成功，重置cancelTimes，时间等
            ProcessDaoHelper.getInstance().saveRecMsgCancelTimes(mContext, 0);
            ProcessDaoHelper.getInstance().saveNextRecTime(mContext, 0L);
        }
    }

    public static boolean isRecMsg(final MsgDialogParams msgDialogParams) {
        // Only the first content entry decides. A null or empty content list is never treated as a
        // recommendation.
        return msgDialogParams != null
                && !ListUtils.isEmpty(msgDialogParams.contents)
                && 102 == msgDialogParams.contents.get(0).msg_type;
    }

    public boolean canSendRecMsg() {
        // 判断是否可以展示本地推荐
        int cancelTimes = ProcessDaoHelper.getInstance().getRecMsgCancelTimes(mContext);
        if (cancelTimes == CLOSE_REC_MSG_TIMES) {
            Log.d(TAG, "cancelTimes = " + cancelTimes + ", return");
            return false;
        }
        long nextTime = ProcessDaoHelper.getInstance().getNextRecMsgTime(mContext);
        long now = DeviceUtils.getServerTimeMillis();
        // The comparison uses server time, matching how onCancel stored nextTime.
        if (now < nextTime) {
            Log.d(TAG, "nextTime = " + nextTime + ", now =" + now);
            return false;
        }
        return true;
    }

    public boolean shouldShowCloseButton(final MsgDialogParams msgDialogParams) {
        if (isRecMsg(msgDialogParams)) {
            MsgOrderIntervalModel msgOrderIntervalModel =
                    ProcessDaoHelper.getInstance().fetchMsgOrderInterval(mContext);
            RecMsgConfigModel recMsgConfigModel = msgOrderIntervalModel.recMsgConfigModel;
            int cancelTimes = ProcessDaoHelper.getInstance().getRecMsgCancelTimes(mContext);
            // Example: with a configured cancelTimes of 3, a stored count of 3 or more shows the
            // close option.
            if (recMsgConfigModel.cancelTimes <= cancelTimes) {
                // cancelTimes次以上没有点击，显示从不推送选项
                Log.d(TAG, "cancelTimes = " + cancelTimes
                        + ", out of +" + recMsgConfigModel.cancelTimes);
                return true;
            }
        }
        return false;
    }

    public void setNeverpushRecMsg() {
        ProcessDaoHelper.getInstance().saveRecMsgCancelTimes(mContext, CLOSE_REC_MSG_TIMES);
    }

}

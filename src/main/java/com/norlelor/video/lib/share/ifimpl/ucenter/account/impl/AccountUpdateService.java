/*
 * Keeps an account auth cookie renewed on a timer by running every step as a message on one shared
 * handler thread. startSchedule posts a schedule message that starts the loop once; each request
 * message calls renewCookie, arms a ten-minute timeout and passes a callback tagged with a fresh
 * request id, which posts the outcome back as a success or exception message. Outcomes and
 * timeouts whose id no longer matches mRequestId are dropped, so only the newest request can
 * report or reschedule. A success waits a day before the next renewal, while failures retry after
 * five minutes and then back off to a day.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.ApiResultData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.concurrent.TimeUnit;

public class AccountUpdateService {
    /**
     * Slots in the SparseArray payloads; schedule maps use KEY_IS_FORCE and KEY_API_CALLBACK,
     * result maps use KEY_REQUEST_ID with KEY_RESULT or KEY_EXCEPTION.
     */
    private static final int KEY_EXCEPTION = 2;
    private static final boolean DEBUG = true;
    private static final boolean INFO = !DEBUG;
    private static final int REQUEST_ID_NONE = 0;
    private static final int KEY_REQUEST_ID = 0;
    private static final int KEY_RESULT = 1;
    private static final int KEY_IS_FORCE = 3;
    private static final int KEY_API_CALLBACK = 4;
    /**
     * Message codes dispatched by mHandlerCallback; stopSchedule and onRequest cancel pending
     * messages by these codes, so each must stay distinct.
     */
    private static final int MSG_SCHEDULE = 1;
    private static final int MSG_REQUEST = 2;
    private static final int MSG_SUCCESS = 3;
    private static final int MSG_EXCEPTION = 4;
    private static final int MSG_TIMEOUT = 5;

    private static class SingletonHandler {
        /**
         * Built by the JVM when the holder class first loads, which happens on the first
         * getInstance call.
         */
        private static AccountUpdateService singleton = new AccountUpdateService();
    }

    public static AccountUpdateService getInstance() {
        return SingletonHandler.singleton;
    }

    private final String TAG = LogRecordUtils.buildLogTag(this, "home/HomeTipInfoHelper");
    private final Handler mHandler;
    private final long mRetryDelay;
    private final long mRetryInterval;
    private final long mUpdateInterval;
    private final long mTimeoutInterval;

    private AccountUpdateService() {
        // Binding to the shared thread's looper makes every on* handler run one at a time on that
        // thread.
        mHandler = new Handler(SharedHandlerThread.getInstance().getLooper(), mHandlerCallback);
        mRetryDelay = TimeUnit.MINUTES.toMillis(5);
        mRetryInterval = TimeUnit.DAYS.toMillis(1);
        mUpdateInterval = TimeUnit.DAYS.toMillis(1);
        mTimeoutInterval = TimeUnit.MINUTES.toMillis(10);
    }

    /**
     * The callback is kept as mApiCallback and receives the result of this and each later
     * automatic renewal until another callback replaces it.
     */
    public void startSchedule(long delay, IApiCallback<ApiResultData> apiCallback) {
        startSchedule(false, delay, apiCallback);
    }

    /**
     * force lets the schedule start a request even while mInScheduling is already true.
     */
    private void startSchedule(boolean force, long delay, IApiCallback<ApiResultData> apiCallback) {
        final Message msg = mHandler.obtainMessage(MSG_SCHEDULE);
        final SparseArray<Object> map = new SparseArray<Object>();
        map.put(KEY_IS_FORCE, force);
        map.put(KEY_API_CALLBACK, apiCallback);
        msg.obj = map;
        mHandler.sendMessageDelayed(msg, delay); 
    }

    public void stopSchedule() {
        mHandler.removeMessages(MSG_SUCCESS);
        mHandler.removeMessages(MSG_EXCEPTION);
        mHandler.removeMessages(MSG_TIMEOUT);
        mHandler.removeMessages(MSG_REQUEST);
        mHandler.removeMessages(MSG_SCHEDULE);
        // Clearing both flags lets the next startSchedule begin a new loop. A new id makes the
        // result of a renewal still in flight stale, so it neither reports nor reschedules.
        mInScheduling = false;
        mInRequesting = false;
        mRequestId++;
    }

    private void onSchedule(Message msg) {
        LogUtils.d(TAG, new Object[]{"onSchedule, mInScheduling=", mInScheduling});
        SparseArray<Object> map = null;
        if (msg.obj instanceof SparseArray) {
            map = (SparseArray<Object>) msg.obj;
        }

        boolean force = false;
        IApiCallback<ApiResultData> apiCallback = null;
        if (null != map) {
            Object obj = map.get(KEY_IS_FORCE);
            if (obj instanceof Boolean) {
                force = (Boolean)obj;
            }
            obj = map.get(KEY_API_CALLBACK);
            if (obj instanceof IApiCallback) {
                apiCallback = (IApiCallback<ApiResultData>)obj;
            }
        }

        // Without force, only the first schedule starts a loop; later ones are ignored while the
        // loop runs, and their callback is discarded with them.
        if (force || (!mInScheduling)) {
            mInScheduling = true;
            startRequest(0L, apiCallback);
        }
    }

    private void startRequest(long delay, IApiCallback<ApiResultData> apiCallback) {
        final Message msg = mHandler.obtainMessage(MSG_REQUEST);
        msg.obj = apiCallback;
        mHandler.sendMessageDelayed(msg, delay);
    }

    private void onRequest(Message msg) {
        LogUtils.d(TAG, new Object[]{"onRequest, mInRequesting=", mInRequesting});
        // A request already in flight wins; reSchedule posts another request once it finishes or
        // times out.
        if (mInRequesting) {
            return;
        }
        IApiCallback<ApiResultData> apiCallback = null;
        if (msg.obj instanceof IApiCallback) {
            apiCallback = (IApiCallback<ApiResultData>) msg.obj;
        }
        mInRequesting = true;
        mRequestId++;
        // mRetryTimes counts attempts in the current streak: starting from -1, the first attempt
        // makes it 0, the fourth makes it 3.
        mRetryTimes++;
        // Clears queued duplicate requests and any undelivered results; those results would be
        // stale anyway once mRequestId was bumped above.
        mHandler.removeMessages(MSG_REQUEST);
        mHandler.removeMessages(MSG_SUCCESS);
        mHandler.removeMessages(MSG_EXCEPTION);
        startTimeout(mRequestId, mTimeoutInterval);
        // Automatic requests from reSchedule pass null, so the last caller's callback stays in
        // place.
        if (null != apiCallback) {
            mApiCallback = apiCallback;
        }
        LogUtils.d(TAG, "start renew authcookie.");
        GetInterfaceTools.getIGalaAccountManager().renewCookie(new IApiCallbackImpl(mRequestId));
    }

    private void onSuccess(Message msg) {
        SparseArray<Object> map = null;
        if (msg.obj instanceof SparseArray) {
            map = (SparseArray<Object>) msg.obj;
        }

        long requestId = 0;
        ApiResultData result = null;
        if (null != map) {
            Object obj = map.get(KEY_REQUEST_ID);
            if (obj instanceof Number) {
                requestId = ((Number)obj).longValue();
            }
            obj = map.get(KEY_RESULT);
            if (obj instanceof ApiResultData) {
                result = (ApiResultData)obj;
            }
        }

        // results of outdated requests are ignored
        if (mRequestId == requestId) {
            if (null != mApiCallback) {
                mApiCallback.onSuccess(result);
            }
            mInRequesting = false;
            stopTimeout();
            // A success ends the failure streak, so the next renewal is a full update interval
            // away.
            reSchedule(true);
        }
    }

    private void onException(Message msg) {
        SparseArray<Object> map = null;
        if (msg.obj instanceof SparseArray) {
            map = (SparseArray<Object>) msg.obj;
        }

        long requestId = 0;
        ApiException exception = null;
        if (null != map) {
            Object obj = map.get(KEY_REQUEST_ID);
            if (obj instanceof Number) {
                requestId = ((Number)obj).longValue();
            }
            obj = map.get(KEY_EXCEPTION);
            if (obj instanceof ApiException) {
                exception = (ApiException)obj;
            }
        }

        // Same id check as onSuccess: an exception from a superseded request is dropped.
        if (mRequestId == requestId) {
            if (null != mApiCallback) {
                mApiCallback.onException(exception);
            }
            mInRequesting = false;
            stopTimeout();
            reSchedule(false);
        }
    }

    private void reSchedule(boolean success) {
        LogUtils.d(TAG, new Object[]{"reSchedule, success=", success, ", mRetryTimes=", mRetryTimes});
        if (success) {
            mRetryTimes = -1;
            startRequest(mUpdateInterval, null);
        } else {
            // Trace: attempts leave mRetryTimes at 0, 1 and 2, each below 3, so a failure retries
            // after five minutes; the fourth failure sees 3, resets to -1 and waits a day.
            if (mRetryTimes < mRetryLimit) {
                startRequest(mRetryDelay, null);
            } else {
                mRetryTimes = -1;
                startRequest(mRetryInterval, null);
            }
        }
    }

    /**
     * A timeout counts as a failure for retry purposes but does not notify mApiCallback. A late
     * result for the same id that arrives before the next request still matches and is handled.
     */
    private void onTimeout(Message msg) {
        long requestId = 0;
        if (msg.obj instanceof Number) {
            requestId = ((Number)msg.obj).longValue();
        }
        if (mRequestId == requestId) {
            mInRequesting = false;
            reSchedule(false);
        }
    }

    private void startTimeout(long requestId, long timeout) {
        stopTimeout();
        final Message msg = mHandler.obtainMessage(MSG_TIMEOUT);
        // The long is boxed to Long here and read back through Number in onTimeout.
        msg.obj = requestId;
        mHandler.sendMessageDelayed(msg, timeout);
    }

    private void stopTimeout() {
        mHandler.removeMessages(MSG_TIMEOUT);
    }

    // forwards the renew result to the handler thread, tagged with its request id
    private class IApiCallbackImpl implements IApiCallback<ApiResultData>{
        /**
         * Captured when the request starts, so the handler can tell whether this result belongs to
         * the current request.
         */
        private final long _requestId;

        private IApiCallbackImpl(long requestId) {
            _requestId = requestId;
        }

        @Override
        public void onSuccess(ApiResultData apiResultData) {
            final Message msg = mHandler.obtainMessage(MSG_SUCCESS);
            final SparseArray<Object> map = new SparseArray<Object>();
            map.put(KEY_REQUEST_ID, _requestId);
            map.put(KEY_RESULT, apiResultData);
            msg.obj = map;
            // The callback may run on another thread; posting hands the result to the handler
            // thread, where the id check runs.
            mHandler.sendMessage(msg);
        }

        @Override
        public void onException(ApiException apiException) {
            final Message msg = mHandler.obtainMessage(MSG_EXCEPTION);
            final SparseArray<Object> map = new SparseArray<Object>();
            map.put(KEY_REQUEST_ID, _requestId);
            map.put(KEY_EXCEPTION, apiException);
            msg.obj = map;
            mHandler.sendMessage(msg);
        }
    }

    private final int mRetryLimit = 3;
    /**
     * -1 means no attempt yet in the current streak; onRequest raises it to 0 for the first try.
     */
    private int mRetryTimes = -1;
    /**
     * Compared against the id carried by results and timeouts; a message lacking an id defaults to
     * 0 and matches only before the first request.
     */
    private volatile long mRequestId = REQUEST_ID_NONE;
    private volatile boolean mInRequesting = false;

    private volatile boolean mInScheduling = false;
    private IApiCallback<ApiResultData> mApiCallback;

    private final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            LogUtils.d(TAG, new Object[]{"handleMessage", ", msg.what=", msg.what, ", mRequestId=", mRequestId});
            if (msg.what == MSG_SCHEDULE) {
                onSchedule(msg);
            } else if (msg.what == MSG_REQUEST) {
                onRequest(msg);
            } else if (msg.what == MSG_SUCCESS) {
                onSuccess(msg);
            } else if (msg.what == MSG_EXCEPTION) {
                onException(msg);
            } else if (msg.what == MSG_TIMEOUT) {
                onTimeout(msg);
            }
            // Returning true marks every message as consumed, including unknown codes, so the
            // Handler does not pass them on to its own handleMessage.
            return true;
        }
    };
}

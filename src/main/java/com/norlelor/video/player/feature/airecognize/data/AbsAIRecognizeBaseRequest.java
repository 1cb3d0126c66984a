/*
 * Runs one network request through the SDK DataManager, or replays a response from the adapter's
 * request cache, and turns it into the subclass's result object. A subclass's doRequest calls
 * startRequestReal. Both the cache path and the network path end in onDone, which sets status,
 * code and message, calls onDataReady, stores accepted responses in the cache, and then calls
 * notifyRequestFinish. onRequestsResults hands the finished group to the listener and clears it.
 * doCancel and onDone share isCanceled and mFetchTask under the instance lock.
 */
package com.norlelor.video.player.feature.airecognize.data;

import android.text.TextUtils;

import com.norlelor.data.SdkConfig;
import com.norlelor.sdk.player.Build;
import com.norlelor.sdk.player.DataManager;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.data.common.IAPIDataFetchTask;
import com.norlelor.sdk.player.data.common.INetworkDataCallback;
import com.norlelor.sdk.player.data.common.NetworkData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class AbsAIRecognizeBaseRequest extends AbsBaseRequest implements INetworkDataCallback {
    private final String TAG = "AIRecognizeController_Request" + "@" + Integer.toHexString(this.hashCode());
    /**
     * The adapter supplies the DRM flag, the authorization token and the request cache. It is read
     * without a null check.
     */
    protected IAIRecognizeAdapter mAdapter;

    /**
     * The listener is taken and cleared on the first group delivery, so each setRequestListener
     * call is notified at most once.
     */
    private IAIRecognizeRequestListener mListener;
    private boolean isCanceled;
    private NetworkCallbackProxy mCallbackProxy;
    private IAPIDataFetchTask mFetchTask;//请求任务
    /**
     * This flag is only set from outside through setIsAlreadyPosted. Nothing in this class sets it
     * itself.
     */
    private boolean mIsAlreadyPosted;

    public synchronized void setRequestListener(IAIRecognizeRequestListener listener) {
        mListener = listener;
    }

    public void setIAIRecognizeAdapter(IAIRecognizeAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Returns true only when both the result holds usable data and the request was marked as
     * posted.
     */
    public boolean isPostedNormal() {
        boolean result = false;
        AbsAIRecognizeResult resultObject = getAIRequestResult();
        if (resultObject.isDataValid() && mIsAlreadyPosted) {
            result = true;
        }
        return result;
    }

    public boolean isAlreadyPosted() {
        return mIsAlreadyPosted;
    }

    public void setIsAlreadyPosted(boolean isAlreadyPosted) {
        this.mIsAlreadyPosted = isAlreadyPosted;
    }

    /**
     * This is the transport-level code from NetworkData. Any non-zero value makes onDone report a
     * timeout status.
     */
    public boolean isApiSuccessful(int apiCode) {
        return apiCode == 0;
    }

    /**
     * Only 2xx codes pass. For example, 204 passes and 304 fails.
     */
    public boolean isHttpSuccessful(int httpCode) {
        return httpCode >= 200 && httpCode < 300;
    }

    /**
     * Top-level response key copied into the result's message. Subclasses may override it.
     */
    public String getMessageKey() {
        return "msg";
    }

    public String getCodeKey() {
        return "code";
    }

    public abstract AbsAIRecognizeResult getAIRequestResult();

    /**
     * With build type 1, the token comes from SdkConfig extra info. Any other build type asks the
     * adapter.
     */
    public String getAuthorization() {
        return Build.getBuildType() == 1 ?
                SdkConfig.getInstance().getExtraInfo("Authorization") :
                mAdapter.getAuthorization();
    }

    /**
     * mUseCache and mRequestUrl are remembered so that onDone can store the response under the
     * same URL key it was looked up by.
     */
    private boolean mUseCache;//是否使用缓存
    private String mRequestUrl;//请求的URL

    protected void startRequestReal(String identity, String url, String postInfo, Map<String, String> headers,
                                    boolean useIfCache) {
        mUseCache = useIfCache;
        mRequestUrl = url;
        // A new proxy is made per call. It holds this request weakly, so a pending fetch does not
        // keep the request reachable. If the request is collected, the response is dropped.
        mCallbackProxy = new NetworkCallbackProxy(this);
        if (useIfCache) {
            AIRecognizeRequestCache cache = mAdapter.getRequestCache();
            if (cache != null) {
                final NetworkData data = cache.getCachedResult(url);
                if (data != null) {
                    LogUtils.i(TAG, "request url:", url, " use cache datas");
                    // A cache hit calls onDone through ThreadUtils.execute rather than inline, and
                    // it skips the network and the authorization header entirely.
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            onDone(data);
                        }
                    });
                    return;
                }
            }
        }

        DataManager dataManager = PlayerSdk.getInstance().getDataManager();
        // Without a DataManager, the request finishes at once with ERROR_OTHER and an empty code.
        // onDataReady is never called on this path.
        if (dataManager == null) {
            LogUtils.i(TAG, "DataManager is null!!");
            AbsAIRecognizeResult resultObject = getAIRequestResult();
            resultObject.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
            resultObject.setCode("");
            notifyRequestFinish();
        } else {
            // A caller-supplied headers map is modified in place when the Authorization header is
            // added.
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            String auth = getAuthorization();
            LogUtils.i(TAG, "request identity:", identity, ",url:", url);
            LogUtils.i(TAG, "Authorization present:", !TextUtils.isEmpty(auth));
            if (!TextUtils.isEmpty(auth)) {
                headers.put("Authorization", auth);
            }
            // The DataManager creates the fetch task with the proxy as callback, and call() starts
            // it.
            IAPIDataFetchTask fetchTask = dataManager.fetchNetworkData(identity, url, postInfo, headers, mCallbackProxy);
            fetchTask.call();
            // The task is kept only if no cancel happened meanwhile. A task that is not kept still
            // reaches onDone, which then returns early on isCanceled.
            synchronized (this) {
                if (!isCanceled) {
                    mFetchTask = fetchTask;
                }
            }
        }
    }

    @Override
    public synchronized void doCancel() {
        // Setting the flag under the lock makes any later onDone return early. A task that is
        // still pending is cancelled and released.
        isCanceled = true;
        if (mFetchTask != null) {
            mFetchTask.cancelTask();
            mFetchTask = null;
        }
    }

    @Override
    public void onDone(NetworkData networkData) {
        synchronized (this) {
            // A cancelled request returns before notifyRequestFinish. It therefore never counts as
            // finished in its zip group and never starts the requests it concatenates.
            if (isCanceled) {
                LogUtils.e(TAG, "Request isCanceled");
                return;
            }
            mFetchTask = null;
            int apiCode = networkData.getApiCode();
            int httpCode = networkData.getHttpCode();
            LogUtils.i(TAG, "onDone apiCode:", apiCode, ",httpCode:", httpCode, ",type:", getType());
            LogUtils.d(TAG, "result:", networkData.getResponse());
            AbsAIRecognizeResult resultObject = getAIRequestResult();
            resultObject.setHttpCode(httpCode);
            // The API code is checked before the HTTP code. For example, apiCode 7 gives
            // ERROR_TIMEOUT with code "7". apiCode 0 with httpCode 500 gives ERROR_OTHER, and the
            // code is left unchanged.
            if (isApiSuccessful(apiCode)) {
                if (isHttpSuccessful(httpCode)) {
                    String result = networkData.getResponse();
                    JSONObject resultObj = null;
                    // An unparsable body becomes an empty JSONObject. Code and message then become
                    // "" and onDataReady sees no fields.
                    try {
                        resultObj = new JSONObject(result);
                    } catch (Exception e) {
                    }
                    if (resultObj == null) {
                        resultObj = new JSONObject();
                    }
                    String code = resultObj.optString(getCodeKey());
                    String msg = resultObj.optString(getMessageKey());
                    resultObject.setCode(code);
                    resultObject.setMsg(msg);
                    // Status is NORMAL whenever the response parsed this far, even if no items are
                    // found. Data presence is reported separately by isDataValid.
                    resultObject.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
                    boolean isDataValid = onDataReady(resultObj);
                    // Only responses that onDataReady accepted are cached, and only if the request
                    // asked for cache use. A later request with the same URL then replays them.
                    if (isDataValid && mUseCache) {
                        AIRecognizeRequestCache cache = mAdapter.getRequestCache();
                        if (cache != null) {
                            cache.putCacheResult(mRequestUrl, networkData);
                        }
                    }
                } else {
                    resultObject.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
                }
            } else {
                resultObject.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_TIMEOUT);
                resultObject.setCode(String.valueOf(apiCode));
            }
        }
        // This runs outside the lock on every path that was not cancelled. That includes the error
        // statuses, so listeners learn of failures too.
        notifyRequestFinish();
    }

    @Override
    protected void onRequestsResults(List requests) {
        IAIRecognizeRequestListener listener;
        synchronized (this) {
            listener = mListener;
            mListener = null;
        }
        if (listener != null) {
            listener.onRequestsResults((List<AbsAIRecognizeBaseRequest>) requests);
        }
    }

    public abstract boolean onDataReady(JSONObject dataObject);

    /**
     * Forwards network callbacks to a weakly held target. If the target has been collected, the
     * response is silently ignored.
     */
    private static class NetworkCallbackProxy implements INetworkDataCallback {
        private WeakReference<INetworkDataCallback> mDataCallbackRef;

        public NetworkCallbackProxy(INetworkDataCallback callback) {
            mDataCallbackRef = new WeakReference<INetworkDataCallback>(callback);
        }

        @Override
        public void onDone(NetworkData networkData) {
            INetworkDataCallback callback = mDataCallbackRef.get();
            if (callback != null) {
                callback.onDone(networkData);
            }
        }
    }


}

/*
 * Base for one open-play action. Subclasses implement process with a loading callback, can check
 * that request JSON has a customer entry, and can run authorization through OpenPlayIntentUtils.
 * Success goes to the overridable onAuthorizationSuccess hook, and failure is logged and reported
 * to the loading callback.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.openBroadcast;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.callback.AuthorizationCallback;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.utils.OpenPlayIntentUtils;

import org.json.JSONObject;

/**
 * 一个播放方式
 */
public abstract class BaseAction {
    private final String TAG = "openplay/broadcast/BaseAction";

    public abstract void process(Context context,Intent aLoadingIntent, LoadingCallback aLoadingCallback);

    public boolean checkParamsValidity(JSONObject obj)
    {
        return OpenPlayIntentUtils.containsCustomer(obj);
    }

    public void checkAuthIdAndApiKey(Context context, JSONObject jsonInfo,final BaseAction.LoadingCallback aLoadingCallback)
    {
        // The anonymous callback routes success to this instance's hook, so subclass overrides
        // receive the context and JSON.
        OpenPlayIntentUtils.checkAuthIdAndApiKey(context, jsonInfo, new AuthorizationCallback() {
            @Override
            public void onAuthorizationSuccess(Context context, JSONObject jsonInfo) {
                BaseAction.this.onAuthorizationSuccess(context, jsonInfo);
            }

            @Override
            public void onAuthorizationFailed(ApiException e) {
                LogUtils.e(TAG, new Object[]{"onDeviceCheck-onException e=", e != null ? e.toString():""});
                if (e != null) {
                    e.printStackTrace();
                }

                // onNetworkAvaliable is called only when no network is available, and onFail
                // follows on every failed authorization either way.
                if(!NetworkUtils.isNetworkAvaliable())
                {
                    LogUtils.e(TAG, "TVApi--IApiCallback--NetworkUtils.isNetworkAvaliable() =false");
                    aLoadingCallback.onNetworkAvaliable();
                }
                aLoadingCallback.onFail();
            }
        });
    }

    /**
     * The body is empty, so a successful authorization triggers nothing here unless a subclass
     * overrides this.
     */
    protected void onAuthorizationSuccess(Context context,JSONObject jsonInfo) {
    }


    public interface LoadingCallback {
        public void onSuccess();
        void onSuccess(String userKey);
        void onFail();
        boolean iscancel();
        void onNetworkAvaliable();
        void onCancel();
    }

}

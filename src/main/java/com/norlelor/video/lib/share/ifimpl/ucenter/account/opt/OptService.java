/*
 * Runs when started to obtain an opt key from the backend, and broadcasts the encrypted result to
 * apps that hold the PRIVATE_BROADCAST permission. onStartCommand stores the caller's device_id
 * and queues FingerPrintRunnable on OptExcutor. When the fingerprint succeeds, it is stored and
 * requestOpt queues OptRunnable with the auth cookie, fingerprint and device id. OptRunnable calls
 * the generate-opt API, wraps the outcome in an OptToken, serializes it with fastjson, encrypts it
 * and broadcasts it. A failure to get the fingerprint or the key is broadcast as a token with
 * state -1.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.GenerateOptResult;
import com.norlelor.video.lib.share.Manifest;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data.OptToken;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.seccenter.Utils;

import java.lang.ref.WeakReference;

import tv.gitv.ptqy.security.fingerprint.FingerPrintManager;
import tv.gitv.ptqy.security.fingerprint.callback.FingerPrintCallBack;

/**
 * Description:获取opt 的Service，并发送给第三方应用
 */

public class OptService extends Service {
    private static final String TAG = "OptService";
    private static final String TOKEN_KEY = "token";
    private static final String THIRD_DEVICE_ID = "device_id";

    private static final String BROADCAST_ACTION = "com.happy.wonderland.login";

    private volatile String mThirdDeviceId;

    private volatile String mFingerPrint;

    public static final boolean DEBUG = true;

    /**
     * 不支持绑定
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 接收第三方应用传递过来的参数
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start overwrites this field; FingerPrintRunnable copies it when it is built, so
        // each queued task keeps its own id.
        mThirdDeviceId = intent.getStringExtra(THIRD_DEVICE_ID);
        Log.i(TAG, "mThirdDeviceId :" + mThirdDeviceId);
        // An empty id is only logged; the request still goes ahead with it.
        if (TextUtils.isEmpty(mThirdDeviceId)) {
            Log.e(TAG, "Please check you device id");
        }

        //在线程池中执行
        FingerPrintRunnable fpr = new FingerPrintRunnable(this);
        // Runs off the main thread on the shared single-worker executor, so fingerprint tasks from
        // repeated starts run one after another.
        OptExcutor.getExcutor().execute(fpr);

        // The system does not recreate the service on its own after the process is killed.
        return Service.START_NOT_STICKY;
    }

    /**
     * 获取指纹参数
     * @param fingerPrint
     */
    protected void setFingerPrint(String fingerPrint) {
        this.mFingerPrint = fingerPrint;
    }


    /**
     * 请求获取opt验证码
     * @param thirdDeviceId 发起请求时的第三方设备id
     */
    private void requestOpt(String thirdDeviceId) {
        String cookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        String dfp = mFingerPrint;
        StringBuilder logS = new StringBuilder();
        logS.append("dfp = " + dfp);
        logS.append(" \n").append("thirdDeviceId = ").append(thirdDeviceId);
        Log.i(TAG, " requestOpt info : "+logS);
        // The cookie, fingerprint and device id are captured now, so the task sends these values
        // even if the fields change before it runs.
        OptRunnable optRunnable = new OptRunnable(OptService.this,cookie,dfp,thirdDeviceId);
        //在线程池中执行
        OptExcutor.getExcutor().execute(optRunnable);
    }




    /**
     * 通过广播，将加密后的token发送给持有PRIVATE_BROADCAST签名权限的应用
     */
    private void sendTokenBybroadCast(String tokenEncrypt) {
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra(TOKEN_KEY, tokenEncrypt);
        Log.d(TAG, "send token to third app!");
        // Only receivers that hold PRIVATE_BROADCAST get the intent; its token extra carries the
        // encrypted JSON.
        sendBroadcast(intent, Manifest.permission.PRIVATE_BROADCAST);
    }


    /**
     * 对数据进行加密,private
     *
     * @param json 加密的字符串
     * @return 加密后的字符串
     */
    private String encryptedData(String json) {
        return Utils.encryptData(this, json);
    }

    /**
     * 负责请求opt 验证码的Task
     */
    private static class OptRunnable implements Runnable{

        /**
         * Weak references let the service be destroyed while tasks are still queued; results for a
         * service that has been collected are dropped.
         */
        private WeakReference<OptService> mOuter;
        private String mAuthCookie;
        private String mDfp;
        private String mThirdDeviceID;

        protected OptRunnable(final OptService outer,final String paramAuthCookie,final String paramDfp,final String paramThirdDeviceId){
            this.mOuter = new WeakReference<>(outer);
            this.mAuthCookie  = paramAuthCookie;
            this.mDfp  = paramDfp;
            this.mThirdDeviceID = paramThirdDeviceId;
        }

        @Override
        public void run() {
            if (mOuter == null){
                return;
            }


            // The result is handled in this callback, and each path ends in sendTokenToThirdApp
            // unless the service is gone.
            ITVApi.generateOptApi().callSync(new IApiCallback<GenerateOptResult>() {
                @Override
                public void onSuccess(GenerateOptResult apiResult) {
                    OptService outer = mOuter.get();
                    if (outer == null){
                        Log.e(TAG, "onSuccess:The outer Service is died");
                        return;
                    }

                    String code = apiResult.code;
                    if (DEBUG) {
                        Log.d(TAG, "code = " + code);
                    }

                    final int tokenState;
                    String opt = null;
                    // A00000 means success and gives state 0 with the key from data.opt_key; any
                    // other code sends state -1 with no key.
                    if ("A00000".equals(code)) {
                        if (DEBUG) {
                            Log.d(TAG, "token received");
                        }
                        //请求成功
                        tokenState = 0;
                        opt = apiResult.data.opt_key;
                    } else {
                        tokenState = -1;
                    }

                    /**
                     * 通过广播返回给其他应用请求结果
                     */
                    OptToken tokenData = new OptToken(tokenState, opt);
                    sendTokenToThirdApp(outer, tokenData);

                }

                @Override
                public void onException(ApiException e) {
                    OptService outer = mOuter.get();
                    if(outer == null){
                        Log.e(TAG, "onException:The outer Service is died");
                        return;
                    }

                    Log.e(TAG, "onException = " + e.getException().getMessage());
                    // An exception is reported the same way as a failed code, as state -1.
                    OptToken tokenData = new OptToken(-1);
                    sendTokenToThirdApp(outer, tokenData);

                }


                /**
                 * 发送返回到的token
                 * @param outer 外部Service
                 * @param tokenData 返回的token数据
                 */
                private void sendTokenToThirdApp(OptService outer, OptToken tokenData) {
                    String encyptedToken = getEncyptedToken(tokenData);
                    // If encryption returns nothing, no broadcast is sent, so the receiving app
                    // gets no reply to this request.
                    if (TextUtils.isEmpty(encyptedToken)) {
                        Log.e(TAG, "Why the encyptedToken is empty!");
                        return;
                    }


                    outer.sendTokenBybroadCast(encyptedToken);
                }

                /**
                 * 获取加密的token
                 * @return 加密后的token字符串
                 */
                private String getEncyptedToken(OptToken tokenData) {

                    OptService optService = mOuter.get();
                    if(optService == null){
                        Log.e(TAG, "getEncyptedToken:The outer Service is died");
                        return null;
                    }

                    // The OptToken is serialized by fastjson before encryption, so receivers
                    // decrypt JSON.
                    String json = JSON.toJSONString(tokenData);

                    String encyptedToken = optService.encryptedData(json);
                    Log.e(TAG, "getEncyptedToken  tokenEncrypted :" + encyptedToken);

                    return encyptedToken;
                }
            }, mAuthCookie, mDfp, mThirdDeviceID);
        }
    }

    /**
     * 负责获取finger print的task
     */
    private static class FingerPrintRunnable implements Runnable{
        private WeakReference<OptService> mOuter;

        private String mDeviceId;

        protected FingerPrintRunnable(final OptService outer){
            this.mOuter = new WeakReference<OptService>(outer);
            // Copied now because onStartCommand may overwrite the field before this task runs.
            this.mDeviceId = outer.mThirdDeviceId;
        }

        @Override
        public void run() {
            if (mOuter == null){
                return;
            }
            final OptService outer;
            // Looked up once and held by the callback below, so the service stays reachable until
            // the fingerprint result arrives.
            outer = mOuter.get();
            FingerPrintManager.getInstance().getFingerPrint(outer, new FingerPrintCallBack() {
                @Override
                public void onSuccess(String fingerPrint) {
                    if (DEBUG) {
                        Log.d(TAG, "finger print = " + fingerPrint);
                    }

                    // The fingerprint must be stored before requestOpt, because requestOpt reads
                    // it from the field.
                    outer.setFingerPrint(fingerPrint);
                    //请求opt
                    outer.requestOpt(mDeviceId);
                }

                @Override
                public void onFailed(String msg) {
                    Log.e(TAG, "getFingerPrint onFailed:" + msg);
                    // No key request is made; receivers get an encrypted token with state -1.
                    outer.sendTokenBybroadCast(outer.encryptedData(JSON.toJSONString(new OptToken(-1))));
                }
            });
        }
    }
}

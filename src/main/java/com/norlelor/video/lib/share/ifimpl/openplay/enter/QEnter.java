/*
 * Singleton entry point that builds an EnterInfo through EnterHelper and navigates to the ARouter
 * page its uri names. start validates the info and lets an optional callback veto through
 * onBefore. It then turns the info into a Postcard that carries from, mine and each data entry as
 * extras. ARouter's result is relayed to the EnterCallback by QNavigationCallback.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.enter;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.enter.model.EnterInfo;

import java.util.Map;

public class QEnter {

    private static final String TAG = "QEnter";

    /**
     * Holder class: the JVM creates the instance once, when get first touches this class.
     */
    private static class Singleton {
        private static QEnter sSingleton = new QEnter();
    }

    public static QEnter get() {
        return Singleton.sSingleton;
    }

    private QEnter() {
    }

    /**
     * 根据Json创建进入框架的数据
     *
     * @param uriJson Json字符串
     * @return 进入框架的数据
     */
    public EnterInfo build(final String uriJson) {
        return EnterHelper.parse(uriJson);
    }

    /**
     * 根据Uri创建进入框架的数据
     *
     * @param originUri Uri
     * @return 进入框架的数据
     */
    public EnterInfo build(final Uri originUri) {
        return EnterHelper.parse(originUri);
    }

    /**
     * 进入相对应的页面，不带回调
     *
     * @param context   Context
     * @param enterInfo 进入框架的数据
     */
    public void start(Context context, final EnterInfo enterInfo) {
        start(context, enterInfo, null);
    }

    /**
     * 进入相对应的页面，带回调
     *
     * @param context       Context
     * @param enterInfo     进入框架的数据
     * @param enterCallback 进入框架的回调
     */
    public void start(Context context, final EnterInfo enterInfo, final EnterCallback enterCallback) {
        // The checks run in order and only the first failing one is reported. Without a callback,
        // every failure is dropped with no report. Null data, which the parsers leave after a
        // parse error, is rejected before navigation.
        if (enterInfo == null) {
            onFailure(enterCallback, "Data invalid, please check the data.");
        } else if (!enterInfo.isLegal()) {
            onFailure(enterCallback, "Data invalid, please check uri and from.");
        } else if (enterInfo.getData() == null) {
            onFailure(enterCallback, "Data invalid, please check the data.");
        } else if (enterCallback == null) {
            // With no callback there is no onBefore veto, and QNavigationCallback only logs.
            assemblePostcard(enterInfo).navigation(context, new QNavigationCallback(enterInfo));
        } else if (enterCallback.onBefore(enterInfo)) {
            assemblePostcard(enterInfo).navigation(context, new QNavigationCallback(enterCallback, enterInfo));
        }
    }

    /**
     * Builds the exception only when a callback exists to receive it.
     */
    private void onFailure(EnterCallback enterCallback, String error) {
        if (enterCallback != null) {
            enterCallback.onFailure(new EnterException(error));
        }
    }

    /**
     * mine is sent as a boolean parsed from its text. Data entries are added afterwards as string
     * extras, so a data key named from or mine replaces that extra.
     */
    private Postcard assemblePostcard(final EnterInfo enterInfo) {
        Postcard postcard = ARouter.getInstance()
                .build(enterInfo.getUri())
                .withString(EnterConstants.EXTRA_FROM, enterInfo.getFrom())
                .withBoolean(EnterConstants.EXTRA_MINE, enterInfo.isMine());
        Map<String, String> data = enterInfo.getData();
        if (!ListUtils.isEmpty(data)) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                postcard.withString(key, value);
            }
        }

        return postcard;
    }

    /**
     * Maps ARouter's navigation outcome onto EnterCallback. onLost and onInterrupt become failures
     * naming the uri, and onArrival becomes success. When mEnterCallback is null, every method
     * does nothing except onFound's log.
     */
    private class QNavigationCallback implements NavigationCallback {

        private EnterCallback mEnterCallback;
        private EnterInfo mEnterInfo;

        /**
         * Used by start when it has no callback, so mEnterCallback stays null.
         */
        private QNavigationCallback(final EnterInfo enterInfo) {
            this.mEnterInfo = enterInfo;
        }

        private QNavigationCallback(final EnterCallback enterCallback, final EnterInfo enterInfo) {
            this.mEnterCallback = enterCallback;
            this.mEnterInfo = enterInfo;
        }

        @Override
        public void onFound(Postcard postcard) {
            LogUtils.d(TAG, "navigation, onFound, Postcard -> " + postcard);
        }

        @Override
        public void onLost(Postcard postcard) {
            if (mEnterCallback != null) {
                mEnterCallback.onFailure(new EnterException("No page found, please check the uri(" + mEnterInfo.getUri() + ");"));
            }
        }

        @Override
        public void onArrival(Postcard postcard) {
            if (mEnterCallback != null) {
                mEnterCallback.onSuccess(mEnterInfo);
            }
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            if (mEnterCallback != null) {
                mEnterCallback.onFailure(new EnterException("This page does not support jumping, uri(" + mEnterInfo.getUri() + ");"));
            }
        }

    }

}

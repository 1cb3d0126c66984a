/*
 * Reports the outcome of subscribe and cancel-subscribe requests for a program id. State changes
 * go to the subscribe provider as 1 or 0, and five of the six outcomes show a toast through one
 * private helper.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.subscribe;

import android.content.Context;

import com.norlelor.video.lib.share.common.widget.QToast;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class SubScribeHelper {
    public static final  String TAG  =  "SubScribeHelper";

    /**
     * Only notifies the provider with state 1 and shows no toast, unlike cancellation success; the
     * context is not used.
     */
    public static void subscribeSuccess(Context context, String qpid) {
        GetInterfaceTools.getISubscribeProvider().notifySubscribeStateChanged(qpid, 1);
    }

    public static void BindSuccess(Context context, String qpid) {
        showToast(context, "预约成功，影片上线时会微信通知您哦~", 2500);
    }
    public static void subscribeFailed(Context context, String qpid) {
        showToast(context, "预约失败，请稍后再试~", 2500);
    }

    /**
     * Notifies state 0 before showing a toast for 1000, while every other toast here uses 2500.
     */
    public static void cancleSubscribeSuccess(Context context, String qpid) {
        GetInterfaceTools.getISubscribeProvider().notifySubscribeStateChanged(qpid, 0);
        showToast(context, "已取消预约", 1000);
    }

    public static void cancleSubscribeFailed(Context context, String qpid) {
        showToast(context, "取消预约失败，请稍后再试~", 2500);
    }

    public static void cannotSubscribe(Context context, String qpid) {
        showToast(context, "此节目暂不支持预约", 2500);
    }


    private static void showToast(Context context, String tips, int duration) {
        QToast.makeTextAndShow(context, tips, duration);
    }

}

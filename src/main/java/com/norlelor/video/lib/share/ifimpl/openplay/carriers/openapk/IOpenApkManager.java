/*
 * Declares the open-APK manager contract: login checks, broadcast receiver registration, dialogs,
 * payment, and a check flow that reports its outcome through ICheckCallback. The nested Wrapper
 * supplies the IInterfaceWrapper lookup and a cast helper that turns a plain object back into this
 * interface.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.carriers.openapk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norlelor.video.lib.share.common.widget.actionbar.data.ActionBarType;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IOpenApkManager extends IInterfaceWrapper {
    public static final int DIALOG_TYPE_1 = 1;
    public static final int DIALOG_TYPE_2 = 2;
    public static final int DIALOG_TYPE_3 = 3;

    public interface ICheckCallback {
        void onError(String message);

        void onSuccess();
    }

    /**
     * Base class for implementations, whose getInterface hands back the instance itself.
     */
    public static abstract class Wrapper implements IOpenApkManager {
        public Object getInterface() {
            return this;
        }

        /**
         * Returns null instead of throwing when the object is null or does not implement
         * IOpenApkManager.
         */
        public static IOpenApkManager asInterface(Object wrapper) {
            if (wrapper == null || !(wrapper instanceof IOpenApkManager)) {
                return null;
            }
            return (IOpenApkManager) wrapper;
        }
    }

    boolean checkActionBarLogin(ActionBarType actionBarType);

    boolean checkLogin();

    String getOpenID();

    void init();

    boolean isLoginFinish();

    void registerGetCardReceiver();

    void registerHomeKeyReceiver(Activity activity);

    void sendBroadcast(Context context, String action);

    void setLoginFinish(boolean finish);

    void showDialog(Context context, int type, View.OnClickListener onClickListener);

    void startCheck(ICheckCallback checkCallback);

    void startPay(Object info, Context context, int type);

    void unregister();
}

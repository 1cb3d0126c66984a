package com.welrirel.fxc.api.login.api.callback;

/** Result of one Account request; called on the thread that ran it. */
public interface ICancelRenewalsCallBack {
    void onResponseCancelRenewals(boolean isSuccess, int result, int code, String msg);
}

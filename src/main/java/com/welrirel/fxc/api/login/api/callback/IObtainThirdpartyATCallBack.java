package com.welrirel.fxc.api.login.api.callback;

/** Result of one Account request; called on the thread that ran it. */
public interface IObtainThirdpartyATCallBack {
    void onResponseObtainThirdpartyAT(boolean isSuccess, int status, String msg, String resultJson);
}

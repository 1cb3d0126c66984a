package com.welrirel.fxc.api.login.api.callback;

/** Result of one Account request; called on the thread that ran it. */
public interface IGetClientIDCallBack {
    void onResponseClientId(String clientId, String msg);
}

package com.welrirel.fxc.api.login.api.callback;

/** Result of one Account request; called on the thread that ran it. */
public interface IQueryProtocolsCallBack {
    void onResponseQueryProtocols(boolean isSuccess, String code, String msg);
}

package com.welrirel.fxc.api.login.api.callback;

/** Result of one Account request; called on the thread that ran it. */
public interface IKnowledgePurchasabilityCallBack {
    void onResponseKnowledgePurchasability(boolean isSuccess, String msg, String result);
}

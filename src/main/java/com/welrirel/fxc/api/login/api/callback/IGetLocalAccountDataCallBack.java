package com.welrirel.fxc.api.login.api.callback;

import com.welrirel.fxc.api.login.api.AccountDB;

/** Result of one Account request; called on the thread that ran it. */
public interface IGetLocalAccountDataCallBack {
    void onAccountDataPrepared(AccountDB accountDB);
    void onError(String rootCause);
}

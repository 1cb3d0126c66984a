package com.welrirel.fxc.api.login.api.callback;

import com.welrirel.fxc.api.login.api.Account;
import java.util.ArrayList;

/** Result of one Account request; called on the thread that ran it. */
public interface IRecordAccountsCallBack {
    void onResponseRecordAccous(boolean isSuccess, ArrayList<Account.AccountPassword> accounts, String msg);
}

/*
 * Receives the result of an AccountManager auth-token request and stores the token in authToken
 * only when the returned bundle asks for no further user action. A cancelled request is ignored
 * silently. Any other failure prints a stack trace, and in both cases authToken keeps its earlier
 * value.
 */
package com.welrirel.fxc.api.login.userdata;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;

import com.zentaria.lib.log.LogUtil;

public class GetAuthTokenCallback implements AccountManagerCallback<Bundle> {
    private String authToken;

    @Override
    public void run(AccountManagerFuture<Bundle> result) {
        try {
            Bundle bundle = result.getResult();
            // A KEY_INTENT entry means the authenticator needs the user to act before a token
            // exists.
            Intent intent = (Intent)bundle.get(AccountManager.KEY_INTENT);
            // Only read the token when no further user interaction is required
            if(intent == null) {
                authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                String accountName = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
                // Logs only whether a token arrived, never the token itself.
                LogUtil.d("test@accountManager", "authToken received = " + (authToken != null));
                LogUtil.d("test@accountManager", "accountName = " + accountName);
            }
        } catch (OperationCanceledException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

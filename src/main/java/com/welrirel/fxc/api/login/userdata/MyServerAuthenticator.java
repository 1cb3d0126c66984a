/*
 * Stub authenticator: both methods ignore their arguments and always return null.
 */
package com.welrirel.fxc.api.login.userdata;

public class MyServerAuthenticator implements IServerAuthenticator {
    @Override
    public String signUp(final String email, final String username, final String password) {
        return null;
    }

    @Override
    public String signIn(String account, String password) {
        return null;
    }
}

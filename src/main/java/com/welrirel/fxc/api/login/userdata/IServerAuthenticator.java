package com.welrirel.fxc.api.login.userdata;

/** Server side of the AccountManager authenticator: returns an auth token, or null. */
public interface IServerAuthenticator {
    String signUp(final String email, final String username, final String password);

    String signIn(final String account, final String password);
}

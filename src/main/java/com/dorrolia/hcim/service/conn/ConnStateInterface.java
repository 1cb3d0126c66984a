/*
 * Declares the events that move the IM connection state, plus getState to read it; in the shown
 * code, IMService's bridge calls onSocketClosedOnError through ConnState.INSTANCE.
 */
package com.dorrolia.hcim.service.conn;

import com.dorrolia.hcim.entity.ImDevice;
import com.dorrolia.hcim.entity.ImLoginInfo;

/**
 * The events that move the IM connection state.
 */
public interface ConnStateInterface {
    int getState();

    void onLoginSuccess(ImLoginInfo loginInfo, ImDevice device);

    void onLoginTimeout();

    void onLoginIncorrect();

    void onLogout();

    void onAlreadyLoggedIn();

    void onPingFailure();

    void onPingSuccess();

    void onNetworkDisconnected();

    void onSocketClosedOnError();
}

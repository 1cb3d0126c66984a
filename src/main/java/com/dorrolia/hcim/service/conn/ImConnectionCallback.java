/*
 * Callback for IM session start, stop and errors, each error carrying one Code.
 */
package com.dorrolia.hcim.service.conn;

import com.dorrolia.hcim.entity.ImDevice;
import com.dorrolia.hcim.entity.ImLoginInfo;

/**
 * IM session events.
 */
public interface ImConnectionCallback {

    /**
     * IMService's bridge sends CONNECTION_LOST after a socket error and LOGIN_REFUSED for any
     * session error code.
     */
    enum Code {
        LOGIN_REFUSED,
        LOGIN_TIMEOUT,
        CONNECTION_LOST
    }

    void onSessionStart(ImLoginInfo loginInfo, ImDevice device);

    void onSessionStop();

    void onSessionError(Code errorCode);
}

/*
 * Tracks the IM connection state as one of four codes. The state is stored through HCPrefUtils
 * when a context is set and is also mirrored in an in-memory cache. Until initConnState supplies a
 * context, reads return INIT and nothing is stored. The ConnStateInterface events move the state:
 * login success and already-logged-in set VALID, incorrect login and logout reset to INIT and
 * clear the stored uid and token, and network, ping and socket failures only demote VALID to
 * INVALID. One optional listener hears about login success, incorrect login and logout.
 */
package com.dorrolia.hcim.service.conn;

import android.content.Context;
import android.os.SystemClock;

import com.dorrolia.hcim.core.im.HCReceiver;
import com.dorrolia.hcim.core.im.HCSender;
import com.dorrolia.hcim.entity.ImDevice;
import com.dorrolia.hcim.entity.ImLoginInfo;
import com.dorrolia.hcim.entity.UserEntity;
import com.dorrolia.hcim.manager.HeartbeatState;
import com.dorrolia.hcim.manager.IMPingBackManager;
import com.dorrolia.hcim.manager.LogFileHelper;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.hcim.utils.NumUtils;

public enum ConnState implements ConnStateInterface {

    INSTANCE;

    /**
     * Only the first non-null context passed to initConnState is kept; later calls do not replace
     * it.
     */
    private Context context;
    private ConnStateListener listener;

    // 6000 INIT, 6001 VALID, 6002 INVALID, 6003 READY
    private int connStateCache = 6000;

    public static void initConnState(Context context) {
        if (INSTANCE.context == null)
            INSTANCE.context = context;
    }

    public static ConnState getInstance() {
        return INSTANCE;
    }

    public static String getStateContent(int state) {
        String stateText;
        switch (state) {
            case 6000:
                stateText = "INIT";
                break;
            case 6001:
                stateText = "VALID";
                break;
            case 6002:
                stateText = "INVALID";
                break;
            case 6003:
                stateText = "READY";
                break;
            default:
                // An unknown code comes back as its decimal text, so 6004 yields "6004".
                stateText = "" + state;
                break;
        }
        return stateText;
    }

    public int getConnState() {
        // Reads the stored value through HCPrefUtils, not connStateCache; without a context it
        // reports INIT.
        return context == null ? 6000 : HCPrefUtils.getConnState(context);
    }

    public void setConnState(int state) {
        if (context != null)
            HCPrefUtils.setConnState(context, state);
        connStateCache = state;
    }

    public int getConnStateCache() {
        return connStateCache;
    }

    public void setConnStateListener(ConnStateListener listener) {
        this.listener = listener;
    }

    public boolean isInitState() {
        return getConnState() == 6000;
    }

    public boolean isValidState() {
        return getConnState() == 6001;
    }

    public boolean isInvalidState() {
        return getConnState() == 6002;
    }

    /**
     * True for READY (6003) and for any code outside the four known ones.
     */
    public boolean isOtherState() {
        int connState = getConnState();
        return connState != 6000 && connState != 6001 && connState != 6002;
    }

    public void setInvalid() {
        // Only VALID moves to INVALID; every other state is left unchanged.
        if (getState() == 6001)
            setConnState(6002);
    }

    @Override
    public int getState() {
        return getConnState();
    }

    @Override
    public void onLoginSuccess(ImLoginInfo loginInfo, ImDevice device) {
        LogFileHelper.write("ConnState onLoginSuccess");

        // The account is kept in the static UserEntity fields twice: once as text, and once as the
        // number that NumUtils.parseLong gives.
        String account = loginInfo.getAccount();
        UserEntity.uid = account;
        UserEntity.userID = NumUtils.parseLong(account);
        HCPrefUtils.setUid(context, account);
        HCPrefUtils.setAuthToken(context, loginInfo.getToken());
        HCPrefUtils.setQimExtra(context, loginInfo.getExtra());
        HCPrefUtils.setResource(context, device.getPlatform());
        HCPrefUtils.setDeviceName(context, device.getDeviceName());
        HCPrefUtils.setConnectStartTime(context, SystemClock.elapsedRealtime());

        IMPingBackManager.getInstance().init(account);
        HCReceiver.INSTANCE.initReceiver();
        HCSender.INSTANCE.initMessageQueue();
        HeartbeatState.onLoginSuccess();

        // VALID is set only after the receiver, the sender queue and the heartbeat are
        // initialised, and the listener is called last, so it already sees VALID.
        setConnState(6001);

        if (listener != null)
            listener.onLoginSuccess(loginInfo, device);
    }

    @Override
    public void onLoginTimeout() {
        LogFileHelper.write("ConnState onLoginTimeout");
        // INIT, VALID and READY become INVALID; INVALID and any unknown code stay as they are.
        switch (getState()) {
            case 6000:
            case 6001:
            case 6003:
                setConnState(6002);
                break;
        }
    }

    @Override
    public void onLoginIncorrect() {
        LogFileHelper.write("ConnState onLoginIncorrect");

        // Resets to INIT and clears the stored uid and token, but unlike onLogout it leaves
        // UserEntity.uid and userID unchanged.
        setConnState(6000);
        HCPrefUtils.setUid(context, "");
        HCPrefUtils.setAuthToken(context, "");
        if (listener != null)
            listener.onLoginIncorrect();
    }

    @Override
    public void onLogout() {
        LogFileHelper.write("ConnState onLogout");

        setConnState(6000);
        UserEntity.uid = "";
        UserEntity.userID = 0L;
        HCPrefUtils.setUid(context, "");
        HCPrefUtils.setAuthToken(context, "");
        if (listener != null)
            listener.onLogout();
    }

    @Override
    public void onAlreadyLoggedIn() {
        LogFileHelper.write("ConnState onAlreadyLoggedIn");
        // Sets VALID from any state, without the initialisation or the listener call that
        // onLoginSuccess performs.
        setConnState(6001);
    }

    @Override
    public void onPingFailure() {
        LogFileHelper.write("ConnState onPingFailure");
        // Only VALID is demoted; INIT, INVALID and READY stay as they are. onNetworkDisconnected
        // and onSocketClosedOnError follow the same rule.
        switch (getState()) {
            case 6001:
                setConnState(6002);
                break;
        }
        if (context != null) {
        }
    }

    @Override
    public void onPingSuccess() {
        LogFileHelper.write("ConnState onPingSuccess");
        if (context != null) {

        }
    }

    @Override
    public void onNetworkDisconnected() {
        LogFileHelper.write("ConnState onNetworkDisconnected");
        switch (getState()) {
            case 6001:
                setConnState(6002);
                break;
        }
    }

    @Override
    public void onSocketClosedOnError() {
        LogFileHelper.write("ConnState onSocketClosedOnError");
        switch (getState()) {
            case 6001:
                setConnState(6002);
                break;
        }
    }

    /**
     * Receives only login success, incorrect login and logout; timeouts, ping results and socket
     * errors are not forwarded to it.
     */
    public interface ConnStateListener {
        void onLoginSuccess(ImLoginInfo loginInfo, ImDevice deviceInfo);

        void onLoginIncorrect();

        void onLogout();
    }

}

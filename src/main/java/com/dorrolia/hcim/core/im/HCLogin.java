package com.dorrolia.hcim.core.im;

import android.content.Context;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.entity.ImDevice;
import com.dorrolia.hcim.entity.ImLoginInfo;
import com.dorrolia.hcim.listener.BaseCallback;
import com.dorrolia.hcim.service.conn.ConnState;
import com.dorrolia.hcim.utils.L;

import java.io.IOException;

/**
 * IM sign-in over the connector. The result moves {@link ConnState}: success stores the account
 * and starts the session, a refused token clears it, no reply counts as a timeout.
 */
public class HCLogin {

    public static final String CODE_SUCCESS = "A00000";

    private static Context sContext;
    private static String sResource;

    public static void init(Context context, String resource) {
        sContext = context;
        sResource = resource;
    }

    public static String getResource() {
        return sResource;
    }

    /**
     * Signs in on the calling thread; the server's result code.
     *
     * @throws IOException without a connection or reply
     */
    public static String login(ImLoginInfo loginInfo, ImDevice device) throws IOException {
        if (device.getPlatform() == null) device.setPlatform(sResource);
        if (loginInfo.getDomain() == null) loginInfo.setDomain(HCSDK.INSTANCE.getConfig().getServiceName());
        if (loginInfo.getClientVersion() == null) loginInfo.setClientVersion(HCSDK.INSTANCE.getConfig().getClientVersion());
        String code;
        try {
            code = Connector.INSTANCE.login(loginInfo, device);
        } catch (IOException e) {
            ConnState.INSTANCE.onLoginTimeout();
            throw e;
        }
        L.d("HCLogin login, code: " + code);
        if (CODE_SUCCESS.equals(code)) {
            ConnState.INSTANCE.onLoginSuccess(loginInfo, device);
        } else {
            ConnState.INSTANCE.onLoginIncorrect();
        }
        return code;
    }

    /**
     * Signs in on the SDK's executor; the callback gets the result code.
     */
    public static void login(final ImLoginInfo loginInfo, final ImDevice device, final BaseCallback<String> callback) {
        HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String code = login(loginInfo, device);
                    if (callback != null) callback.onNext(code);
                } catch (Exception e) {
                    if (callback != null) callback.onError(e);
                } finally {
                    if (callback != null) callback.onComplete();
                }
            }
        });
    }

    public static void logout() {
        try {
            Connector.INSTANCE.logout();
        } catch (IOException e) {
            L.w("HCLogin logout: " + e);
        }
        ConnState.INSTANCE.onLogout();
    }
}

package com.dorrolia.hcim.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.entity.ImDevice;
import com.dorrolia.hcim.entity.ImLoginInfo;
import com.dorrolia.hcim.service.conn.ConnState;
import com.dorrolia.hcim.service.conn.ImConnectionCallback;
import com.dorrolia.hcim.utils.L;

/**
 * The SDK's service: keeps the process (and so the connector) alive, and after a restart by the
 * system restores the stored config and starts the connector and the push work again. The
 * connector's events reach the {@link SocketBinder} and {@link SessionBinder} callbacks through
 * {@link #getConnectionBridge()}, whether or not the service runs.
 */
public class IMService extends Service {

    private static final Connector.ConnectionListener BRIDGE = new Connector.ConnectionListener() {
        @Override
        public void onSocketConnected() {
            SocketBinder.INSTANCE.notifySocketConnected();
        }

        @Override
        public void onSocketClosed() {
            SocketBinder.INSTANCE.notifySocketClosed();
            SessionBinder.INSTANCE.notifySessionStopped();
        }

        @Override
        public void onSocketClosedOnError(Throwable t) {
            ConnState.INSTANCE.onSocketClosedOnError();
            SocketBinder.INSTANCE.notifySocketClosedOnError(t);
            SessionBinder.INSTANCE.notifySessionError(ImConnectionCallback.Code.CONNECTION_LOST);
        }

        @Override
        public void onDataReceived(int biz, byte[] data) {
            SocketBinder.INSTANCE.notifyDataReceived(biz, data);
        }

        @Override
        public void onSessionStart(ImLoginInfo loginInfo, ImDevice device) {
            SessionBinder.INSTANCE.notifySessionStarted(loginInfo, device);
        }

        @Override
        public void onSessionStop() {
            SessionBinder.INSTANCE.notifySessionStopped();
        }

        @Override
        public void onSessionError(int code, String message) {
            L.w("IMService session error " + code + ": " + message);
            SessionBinder.INSTANCE.notifySessionError(ImConnectionCallback.Code.LOGIN_REFUSED);
        }
    };

    public static Connector.ConnectionListener getConnectionBridge() {
        return BRIDGE;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d("IMService onStartCommand");
        HCSDK sdk = HCSDK.INSTANCE;
        if (sdk.getSDKContext() == null && sdk.fillStoreConfig(getApplicationContext())) {
            // restarted by the system: the config stored by the last init brings the connector back
            Connector.INSTANCE.init(getApplicationContext(), sdk.getConfig().getServiceName(),
                    sdk.getConfig().isDebuggerEnable());
        }
        SocketBinder.INSTANCE.startPushWork();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

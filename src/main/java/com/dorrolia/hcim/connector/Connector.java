package com.dorrolia.hcim.connector;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.hcim.entity.BaseCommand;
import com.dorrolia.hcim.entity.BaseError;
import com.dorrolia.hcim.entity.BaseMessage;
import com.dorrolia.hcim.entity.BaseNotice;
import com.dorrolia.hcim.entity.ImDevice;
import com.dorrolia.hcim.entity.ImLoginInfo;
import com.dorrolia.hcim.entity.UserEntity;
import com.dorrolia.hcim.manager.DomainManager;
import com.dorrolia.hcim.proto.nano.ProtoPackets;
import com.dorrolia.hcim.service.IMService;
import com.dorrolia.hcim.utils.L;
import com.dorrolia.nexus.Connection;
import com.dorrolia.nexus.filter.IdFilter;
import com.dorrolia.nexus.packet.Packet;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The long connection to the connector host (the "connector" entry of the host map, port
 * {@link #DEFAULT_PORT} or the system property {@value #PORT_PROPERTY}). It keeps itself connected,
 * reconnecting with a growing delay after a loss, and carries IM packets (biz 0) and push packets
 * (biz 2) in the frames of {@link FrameHeader}.
 */
public enum Connector {

    INSTANCE;

    public static final int BIZ_IM = 0;
    public static final int BIZ_XML = 1;
    public static final int BIZ_PUSH = 2;

    public static final int DEFAULT_PORT = 5222;
    public static final String PORT_PROPERTY = "hcim.connector.port";
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;
    private static final long RETRY_MIN_MILLIS = 1000L;
    private static final long RETRY_MAX_MILLIS = 60000L;
    private static final long REPLY_TIMEOUT_MILLIS = 10000L;

    /**
     * How the token of a sign-in is to be checked; code is the REST "atype".
     */
    public enum SaslType {
        ATOKEN(1), OPEN_APP(2), PASSPORT(3), DEMO(4);

        private final int code;

        SaslType(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }
    }

    /**
     * Receives the IM items that arrive over the connection.
     */
    public interface QimMessageListener {
        void onMessageReceived(BaseMessage message);

        void onNoticeReceived(BaseNotice notice);

        void onCommandReceived(BaseCommand command);

        void onErrorReceived(BaseError error);

        void onMessageResponseReceived(String messageId);
    }

    /**
     * Connection and session events, and the frames of the other businesses.
     */
    public interface ConnectionListener {
        void onSocketConnected();

        void onSocketClosed();

        void onSocketClosedOnError(Throwable t);

        void onDataReceived(int biz, byte[] data);

        void onSessionStart(ImLoginInfo loginInfo, ImDevice device);

        void onSessionStop();

        void onSessionError(int code, String message);
    }

    private Context context;
    private String serviceName;
    private boolean debug;
    private volatile QimMessageListener qimListener;
    private volatile ConnectionListener connectionListener = IMService.getConnectionBridge();
    private volatile Connection connection;
    private volatile boolean started;
    private long retryDelay = RETRY_MIN_MILLIS;
    private volatile ImLoginInfo loginInfo;
    private volatile ImDevice loginDevice;
    private volatile String sessionId;
    private ScheduledFuture<?> pendingConnect;

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "hcim-connector");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Starts keeping the connection. Later calls refresh the settings and, while not connected,
     * try again at once (the hosts may have changed).
     */
    public synchronized void init(Context context, String serviceName, boolean debug) {
        this.context = context;
        this.serviceName = serviceName;
        this.debug = debug;
        if (!started || !isConnected()) {
            started = true;
            retryDelay = RETRY_MIN_MILLIS;
            scheduleConnect(0);
        }
    }

    public void setQimMessageListener(QimMessageListener listener) {
        this.qimListener = listener;
    }

    public boolean isConnected() {
        Connection n = connection;
        return n != null && n.isConnected();
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Stops keeping the connection and closes it.
     */
    public synchronized void shutdown() {
        started = false;
        Connection n = connection;
        connection = null;
        if (n != null) n.disconnect();
    }

    /**
     * One attempt is pending at a time: a new schedule replaces the pending one.
     */
    private synchronized void scheduleConnect(long delayMillis) {
        if (pendingConnect != null) pendingConnect.cancel(false);
        pendingConnect = worker.schedule(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private void connect() {
        if (!started || isConnected()) return;
        String host = DomainManager.getInstance().connector();
        int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        if (TextUtils.isEmpty(host)) {
            L.w("Connector: no connector host");
            retryLater();
            return;
        }
        Connection n = new Connection(serviceName, true, connectionEvents);
        try {
            L.d("Connector connect ", host, ":", port);
            n.connect(host, port, CONNECT_TIMEOUT_MILLIS);
        } catch (IOException e) {
            L.w("Connector connect failed: " + e);
            n.disconnect();
            retryLater();
            return;
        }
        boolean stopped;
        synchronized (this) {
            stopped = !started;
            if (!stopped) connection = n;
        }
        if (stopped) {
            n.disconnect();
            return;
        }
        retryDelay = RETRY_MIN_MILLIS;
        ConnectionListener l = connectionListener;
        if (l != null) l.onSocketConnected();
        if (loginInfo != null && loginDevice != null) {
            // signed in before the loss: sign in again on the new connection
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        login(loginInfo, loginDevice);
                    } catch (Exception e) {
                        L.w("Connector re-login failed: " + e);
                    }
                }
            });
        }
    }

    private synchronized void retryLater() {
        if (!started) return;
        long delay = retryDelay;
        retryDelay = Math.min(retryDelay * 2, RETRY_MAX_MILLIS);
        scheduleConnect(delay);
    }

    private final Connection.Listener connectionEvents = new Connection.Listener() {
        @Override
        public void onFrame(Connection n, int biz, byte[] body) {
            if (biz == BIZ_IM) {
                onImFrame(body);
            } else {
                ConnectionListener l = connectionListener;
                if (l != null) l.onDataReceived(biz, body);
            }
        }

        @Override
        public void onClosed(Connection n) {
            if (connection == n) connection = null;
            ConnectionListener l = connectionListener;
            if (l != null) l.onSocketClosed();
            retryLater();
        }

        @Override
        public void onError(Connection n, Exception e) {
            if (connection == n) connection = null;
            ConnectionListener l = connectionListener;
            if (l != null) l.onSocketClosedOnError(e);
            retryLater();
        }
    };

    private void onImFrame(byte[] body) {
        ProtoPackets.EOneMessage one;
        try {
            one = ProtoPackets.EOneMessage.parseFrom(body);
        } catch (IOException e) {
            L.w("Connector bad IM frame: " + e);
            return;
        }
        QimMessageListener l = qimListener;
        switch (one.getElementCase()) {
            case ProtoPackets.EOneMessage.MSG_FIELD_NUMBER: // message
                if (l != null) l.onMessageReceived(Converter.convert(one.getMsg(), UserEntity.uid));
                break;
            case ProtoPackets.EOneMessage.MSGRSP_FIELD_NUMBER: // message response (ack of a sent message)
                if (l != null) l.onMessageResponseReceived(Converter.convert(one.getMsgrsp()));
                break;
            case ProtoPackets.EOneMessage.PING_FIELD_NUMBER: // ping from the server
                ProtoPackets.EPong pong = new ProtoPackets.EPong();
                pong.mId = one.getPing().mId;
                sendIm(pong);
                break;
            case ProtoPackets.EOneMessage.CMD_FIELD_NUMBER: // command
                if (l != null) l.onCommandReceived(Converter.convert(one.getCmd()));
                break;
            case ProtoPackets.EOneMessage.ERROR_FIELD_NUMBER: // error
                if (l != null) l.onErrorReceived(Converter.convert(one.getError()));
                break;
            case ProtoPackets.EOneMessage.NOTICE_FIELD_NUMBER: // notice
                BaseNotice notice = Converter.convert(one.getNotice());
                if (l != null && notice != null) l.onNoticeReceived(notice);
                break;
            default:
                // replies (auth, pong, logout) are taken by the waiting collectors
                break;
        }
    }

    private boolean sendIm(MessageNano packet) {
        Connection n = connection;
        return n != null && n.sendPacket(new FramePacket(BIZ_IM, MessageNano.toByteArray(Converter.buildOne(packet))));
    }

    /**
     * Sends the bytes of another business (e.g. push: 2) in one frame.
     *
     * @throws IOException when there is no connection
     */
    public void sendData(int biz, byte[] data) throws IOException {
        Connection n = connection;
        if (n == null || !n.sendPacket(new FramePacket(biz, data))) {
            throw new IOException("connector not connected");
        }
    }

    /**
     * Acks a received IM item to the server.
     */
    public void sendMessageResponse(String messageId, BaseMessage.SessionType sessionType) throws IOException {
        if (!sendIm(Converter.buildMessageResponse(messageId, sessionType))) {
            throw new IOException("connector not connected");
        }
    }

    /**
     * Sends a message (a command or notice too); the server acks it with its message id.
     */
    public void sendMessage(BaseMessage message) throws IOException {
        MessageNano packet;
        if (message instanceof BaseCommand) {
            packet = Converter.convert((BaseCommand) message);
        } else if (message instanceof BaseNotice) {
            packet = Converter.convert((BaseNotice) message);
        } else {
            packet = Converter.convert(message);
        }
        if (!sendIm(packet)) throw new IOException("connector not connected");
    }

    /**
     * Signs in over the connection and waits for the reply; the result code, "A00000" on success.
     * A successful sign-in is kept and repeated after a reconnect.
     *
     * @throws IOException without a connection or reply
     */
    public String login(ImLoginInfo info, ImDevice device) throws IOException {
        ProtoPackets.EAuth auth = Converter.convert(info, device);
        ProtoPackets.EOneMessage reply = request(auth, auth.mId);
        ProtoPackets.EAuthResponse rsp = reply.getAuthrsp();
        if (rsp == null) throw new IOException("no auth response");
        ConnectionListener l = connectionListener;
        if ("A00000".equals(rsp.code)) {
            loginInfo = info;
            loginDevice = device;
            sessionId = rsp.sessionId;
            if (l != null) l.onSessionStart(info, device);
        } else {
            loginInfo = null;
            loginDevice = null;
            if (l != null) l.onSessionError(1, rsp.code + " " + rsp.msg);
        }
        return rsp.code;
    }

    /**
     * Signs out; the kept sign-in is dropped whatever the reply.
     */
    public void logout() throws IOException {
        loginInfo = null;
        loginDevice = null;
        ProtoPackets.ELogout logout = Converter.buildLogout(sessionId);
        sessionId = null;
        try {
            request(logout, logout.mId);
        } finally {
            ConnectionListener l = connectionListener;
            if (l != null) l.onSessionStop();
        }
    }

    /**
     * Pings the server; true when the pong came back in time.
     */
    public boolean ping() {
        ProtoPackets.EPing ping = Converter.buildPing();
        try {
            return request(ping, ping.mId).getPong() != null;
        } catch (IOException e) {
            return false;
        }
    }

    private ProtoPackets.EOneMessage request(MessageNano packet, String id) throws IOException {
        Connection n = connection;
        if (n == null) throw new IOException("connector not connected");
        Connection.PacketCollector collector = n.createPacketCollector(new IdFilter(id));
        try {
            if (!sendIm(packet)) throw new IOException("connector not connected");
            ProtoPackets.EOneMessage reply = collector.nextResult(REPLY_TIMEOUT_MILLIS);
            if (reply == null) throw new IOException("no reply to " + id);
            return reply;
        } finally {
            collector.cancel();
        }
    }

    /**
     * One frame of raw bytes.
     */
    private static class FramePacket extends Packet {
        private final Frame frame;

        FramePacket(int biz, byte[] body) {
            frame = new Frame(new FrameHeader(biz, body.length), body);
        }

        @Override
        public BinaryData toBinaryData() {
            return frame;
        }

        @Override
        public String toXML() {
            return null;
        }
    }
}

/*
 * Stand-in for the push/IM connector host (the "connector" entry of the host map, the long
 * connection that com.dorrolia.hcim.connector.Connector keeps). A small loopback server speaking
 * the same frames (8-byte head, biz 0 IM protobuf, biz 2 push protobuf): it takes a push connect and
 * answers "A00000", sends the push messages given to it and records their acks, answers dual
 * confirm requests (valid only for a bizContentId it pushed), and on the IM side answers sign-in
 * (accepted for a user that ImRestServer.USERS holds with that user's token, refused otherwise),
 * acks sent messages, answers pings and sign-outs and delivers IM messages given to it.
 */
package standin.push;

import com.dorrolia.hcim.connector.Frame;
import com.dorrolia.hcim.connector.FrameHeader;
import com.dorrolia.hcim.proto.nano.ProtoPackets;
import com.dorrolia.impushservice.proto.nano.PushPacket;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushConnectorServer {

    public static final int BIZ_IM = 0;
    public static final int BIZ_PUSH = 2;

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /** Every push packet received, in order. */
    public final List<PushPacket.PushOneMessage> pushReceived = new CopyOnWriteArrayList<>();
    /** Every IM packet received, in order. */
    public final List<ProtoPackets.EOneMessage> imReceived = new CopyOnWriteArrayList<>();
    /** The bizContentIds of the dual messages pushed. */
    private final List<String> dualPushed = new CopyOnWriteArrayList<>();

    public PushConnectorServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "standin-connector");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public int clientCount() {
        return clients.size();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "standin-connector-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            Frame frame;
            while ((frame = FrameHeader.readFrame(in)) != null) {
                int biz = frame.getHeader().getBiz();
                if (biz == BIZ_PUSH) {
                    onPush(s, PushPacket.PushOneMessage.parseFrom(frame.getBody()));
                } else if (biz == BIZ_IM) {
                    onIm(s, ProtoPackets.EOneMessage.parseFrom(frame.getBody()));
                }
            }
        } catch (IOException e) {
            // client gone
        } finally {
            clients.remove(s);
            try {
                s.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private void onPush(Socket s, PushPacket.PushOneMessage one) throws IOException {
        pushReceived.add(one);
        switch (one.getElementCase()) {
            case PushPacket.PushOneMessage.PUSHCONNECT_FIELD_NUMBER: { // connect
                PushPacket.PushConnectResp rsp = new PushPacket.PushConnectResp();
                rsp.iPushToken = one.getPushConnect().iPushToken;
                rsp.code = "A00000";
                rsp.msg = "ok";
                send(s, BIZ_PUSH, new PushPacket.PushOneMessage().setPushConnectResp(rsp));
                break;
            }
            case PushPacket.PushOneMessage.DUALCONFIRMREQ_FIELD_NUMBER: { // dual confirm request
                PushPacket.PushDualConfirmReq req = one.getDualConfirmReq();
                PushPacket.PushDualConfirmResp rsp = new PushPacket.PushDualConfirmResp();
                rsp.appId = req.appId;
                rsp.bizContentId = req.bizContentId;
                rsp.deviceId = req.deviceId;
                rsp.valid = dualPushed.contains(req.bizContentId);
                send(s, BIZ_PUSH, new PushPacket.PushOneMessage().setDualConfirmResp(rsp));
                break;
            }
            default:
                break; // acks are recorded
        }
    }

    private void onIm(Socket s, ProtoPackets.EOneMessage one) throws IOException {
        imReceived.add(one);
        ProtoPackets.EOneMessage out = new ProtoPackets.EOneMessage();
        out.version = "0.1";
        switch (one.getElementCase()) {
            case ProtoPackets.EOneMessage.AUTH_FIELD_NUMBER: { // auth
                ProtoPackets.EAuth auth = one.getAuth();
                ProtoPackets.EAuthResponse rsp = new ProtoPackets.EAuthResponse();
                rsp.mId = auth.mId;
                boolean ok = false;
                for (String[] u : ImRestServer.USERS) ok |= u[0].equals(auth.userId) && u[2].equals(auth.authstr);
                rsp.code = ok ? "A00000" : "E00001";
                rsp.msg = ok ? "ok" : "token refused";
                rsp.sessionId = ok ? "session-" + auth.userId : "";
                rsp.timestamp = System.currentTimeMillis();
                send(s, BIZ_IM, out.setAuthrsp(rsp));
                break;
            }
            case ProtoPackets.EOneMessage.MSG_FIELD_NUMBER: { // message: ack with its id
                ProtoPackets.EMessageResponse rsp = new ProtoPackets.EMessageResponse();
                rsp.mId = one.getMsg().mId;
                rsp.messageId = one.getMsg().messageId;
                rsp.sessionType = one.getMsg().sessionType;
                send(s, BIZ_IM, out.setMsgrsp(rsp));
                break;
            }
            case ProtoPackets.EOneMessage.PING_FIELD_NUMBER: { // ping
                ProtoPackets.EPong pong = new ProtoPackets.EPong();
                pong.mId = one.getPing().mId;
                send(s, BIZ_IM, out.setPong(pong));
                break;
            }
            case ProtoPackets.EOneMessage.LOGOUT_FIELD_NUMBER: { // logout
                ProtoPackets.ELogoutResponse rsp = new ProtoPackets.ELogoutResponse();
                rsp.mId = one.getLogout().mId;
                rsp.code = "A00000";
                send(s, BIZ_IM, out.setLogoutrsp(rsp));
                break;
            }
            default:
                break; // message responses (acks of delivered messages) are recorded
        }
    }

    private static void send(Socket s, int biz, MessageNano msg) throws IOException {
        byte[] body = MessageNano.toByteArray(msg);
        OutputStream out = s.getOutputStream();
        synchronized (s) {
            out.write(new Frame(new FrameHeader(biz, body.length), body).toByteArray());
            out.flush();
        }
    }

    private void sendAll(int biz, MessageNano msg) throws IOException {
        for (Socket s : clients) send(s, biz, msg);
    }

    /** Sends a push message to every connected client. */
    public void pushMessage(int appId, long pushId, String payload, int qos) throws IOException {
        PushPacket.PushMessage m = new PushPacket.PushMessage();
        m.appid = appId;
        m.pushid = pushId;
        m.payload = payload;
        m.qos = qos;
        m.ts = System.currentTimeMillis();
        m.createTimestampInSeconds = (int) (System.currentTimeMillis() / 1000);
        sendAll(BIZ_PUSH, new PushPacket.PushOneMessage().setPushMessage(m));
    }

    /** Sends a dual push message (dispatched only after a valid confirm) to every client. */
    public void pushDualMessage(int appId, long pushId, String bizContentId, String payload) throws IOException {
        PushPacket.DualPushMessage m = new PushPacket.DualPushMessage();
        m.appid = appId;
        m.pushid = pushId;
        m.bizContentId = bizContentId;
        m.payload = payload;
        m.qos = 1;
        m.ts = System.currentTimeMillis();
        dualPushed.add(bizContentId);
        sendAll(BIZ_PUSH, new PushPacket.PushOneMessage().setDualPushMessage(m));
    }

    /** Delivers an IM packet (message, command, notice ...) to every client. */
    public void sendIm(ProtoPackets.EOneMessage one) throws IOException {
        sendAll(BIZ_IM, one);
    }

    /** Push packets of the given element case received so far. */
    public List<PushPacket.PushOneMessage> pushOf(int elementCase) {
        List<PushPacket.PushOneMessage> out = new ArrayList<>();
        for (PushPacket.PushOneMessage m : pushReceived) if (m.getElementCase() == elementCase) out.add(m);
        return out;
    }

    /** IM packets of the given element case received so far. */
    public List<ProtoPackets.EOneMessage> imOf(int elementCase) {
        List<ProtoPackets.EOneMessage> out = new ArrayList<>();
        for (ProtoPackets.EOneMessage m : imReceived) if (m.getElementCase() == elementCase) out.add(m);
        return out;
    }

    /** Drops every client connection (the server keeps listening). */
    public void dropClients() {
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    public void close() {
        dropClients();
        try {
            server.close();
        } catch (IOException e) {
            // ignore
        }
    }
}

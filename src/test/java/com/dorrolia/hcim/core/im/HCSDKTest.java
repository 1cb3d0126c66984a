/*
 * Runs the IM SDK end to end under Robolectric against a local push connector server and a REST
 * server set up as the JVM's proxy. Each test first calls initSdk, which starts both servers,
 * gives the connector the server's port through a system property, initialises HCSDK with a host
 * map and registers a receiver that appends every message, notice, command and ack to shared
 * lists. Assertions then wait on those lists and on the packets the servers recorded, using await
 * to drive the main looper while other threads deliver. tearDown closes the servers and shuts the
 * singleton connector down after each test.
 */
package com.dorrolia.hcim.core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.entity.BaseCommand;
import com.dorrolia.hcim.entity.BaseError;
import com.dorrolia.hcim.entity.BaseMessage;
import com.dorrolia.hcim.entity.BaseNotice;
import com.dorrolia.hcim.entity.ImDevice;
import com.dorrolia.hcim.entity.ImLoginInfo;
import com.dorrolia.hcim.entity.OfflineMessage;
import com.dorrolia.hcim.entity.OnlineDevice;
import com.dorrolia.hcim.entity.RevokeCommand;
import com.dorrolia.hcim.http.GroupServiceImple;
import com.dorrolia.hcim.http.HCHttpActions;
import com.dorrolia.hcim.http.HistoryServiceImple;
import com.dorrolia.hcim.http.PushUserDeviceService;
import com.dorrolia.hcim.http.PushUserMetaService;
import com.dorrolia.hcim.http.UserInfoService;
import com.dorrolia.hcim.http.UserServiceImple;
import com.dorrolia.hcim.listener.BaseCallback;
import com.dorrolia.hcim.proto.nano.ProtoPackets;
import com.dorrolia.hcim.service.conn.ConnState;
import com.dorrolia.hcim.utils.HCPrefUtils;
import com.google.protobuf.nano.MessageNano;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.push.ImRestServer;
import standin.push.PushConnectorServer;

@RunWith(RobolectricTestRunner.class)
public class HCSDKTest {

    /** Host names of the REST calls, named in the stand-in's certificate (as in PushClientTest). */
    private static final String[] REST_HOSTS = {"push-api.example", "im-api.example"};

    /**
     * Both servers are created by initSdk and stay null if a test fails before that point, which
     * is why tearDown checks them for null.
     */
    private PushConnectorServer server;
    private ImRestServer rest;
    /**
     * Filled by the receiver callbacks, which can run off the test thread; copy-on-write lists let
     * await read sizes while another thread appends. JUnit makes a new instance for each test
     * method, so every test starts with empty lists.
     */
    private final List<BaseMessage> messages = new CopyOnWriteArrayList<>();
    private final List<BaseCommand> commands = new CopyOnWriteArrayList<>();
    /**
     * Message ids the server acknowledged for messages this client sent, recorded by
     * onMessageACKReceive.
     */
    private final List<String> acks = new CopyOnWriteArrayList<>();
    private final List<BaseNotice> notices = new CopyOnWriteArrayList<>();

    /**
     * The connector is a shared singleton, so it is shut down and its port property cleared after
     * every test, leaving no later test with this server's port.
     */
    @After
    public void tearDown() {
        if (server != null) server.close();
        if (rest != null) rest.close();
        Connector.INSTANCE.shutdown();
        System.clearProperty(Connector.PORT_PROPERTY);
    }

    /**
     * Polls cond until it holds or 60 seconds pass, idling the Robolectric main looper on each
     * round so callbacks posted there run. It returns false on timeout or interruption, which each
     * caller turns into a failed assertTrue.
     */
    private static boolean await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) return false;
            try {
                // The 20 ms pause gives the server and SDK threads time to deliver between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure instead of being rethrown.
                return false;
            }
        }
        return true;
    }

    /**
     * The REST proxy and the connector port property are in place before HCSDK.init, and the
     * receiver is registered before waiting for the connection, so the SDK works against the local
     * servers from its first call.
     */
    private Context initSdk() throws Exception {
        rest = new ImRestServer(REST_HOSTS);
        rest.useAsProxy();
        // Created with port 0; the port actually used is read back with getPort and handed to the
        // connector through the system property.
        server = new PushConnectorServer(0);
        System.setProperty(Connector.PORT_PROPERTY, String.valueOf(server.getPort()));
        Context context = RuntimeEnvironment.getApplication();
        // The connector role maps to loopback, where the push server listens, while api and
        // history map to the host name the REST server answers for.
        Map<String, String> hosts = new HashMap<>();
        hosts.put("connector", "127.0.0.1");
        hosts.put("api", "im-api.example");
        hosts.put("history", "im-api.example");
        HCSDK.init(context, new HCConfig().setServiceName("im.example").setBusiness("paopao")
                .setClientVersion("1.0").setResource("tv").setUniqueId("dev-1").setHostMap(hosts));
        // Every receive callback records its argument and returns true; onErrorReceive records
        // nothing, so errors never show up in these lists.
        HCReceiver.INSTANCE.build(new HCReceiver.OnReceiveListener() {
            @Override
            public boolean onMessageReceive(BaseMessage message) {
                messages.add(message);
                return true;
            }

            @Override
            public boolean onNoticeReceive(BaseNotice notice) {
                notices.add(notice);
                return true;
            }

            @Override
            public boolean onCommandReceive(BaseCommand command) {
                commands.add(command);
                return true;
            }

            @Override
            public void onErrorReceive(BaseError error) {
            }

            @Override
            public void onMessageACKReceive(String messageId) {
                acks.add(messageId);
            }
        });
        // Initialisation counts as done only once the connector reports connected and the server
        // has at least one client; otherwise the test fails here.
        assertTrue(await(() -> Connector.INSTANCE.isConnected() && server.clientCount() > 0));
        return context;
    }

    /**
     * Every user id built by these tests is in the im.example domain, the service name given to
     * HCConfig.
     */
    private static ProtoPackets.EUID uid(String user) {
        ProtoPackets.EUID u = new ProtoPackets.EUID();
        u.user = user;
        u.domain = "im.example";
        return u;
    }

    /**
     * Packets pushed by the server are wrapped in an EOneMessage of version 0.1; each caller then
     * sets one payload (msg, cmd or notice).
     */
    private static ProtoPackets.EOneMessage one() {
        ProtoPackets.EOneMessage one = new ProtoPackets.EOneMessage();
        one.version = "0.1";
        return one;
    }

    /**
     * One connection covers four steps in order: login, an inbound message acked with MSGRSP, an
     * outbound message acked back to the sender, and an inbound revoke command acked as the second
     * MSGRSP.
     */
    @Test
    public void loginReceiveAckSendAndRevokeOverTheConnector() throws Exception {
        initSdk();

        // sign in over the connector
        String code = HCLogin.login(new ImLoginInfo().setAccount("1001").setToken("tok"),
                new ImDevice().setDeviceId("dev-1").setDeviceName("tv"));
        // Login returns the code A00000 on success, and the AUTH packet the server recorded must
        // carry the token given.
        assertEquals("A00000", code);
        assertTrue(ConnState.INSTANCE.isValidState());
        assertEquals("tok", server.imOf(ProtoPackets.EOneMessage.AUTH_FIELD_NUMBER).get(0).getAuth().authstr);

        // a message arrives, reaches the listener and is acked to the server
        ProtoPackets.EMessage msg = new ProtoPackets.EMessage();
        msg.mId = "x1";
        msg.messageId = "m-1";
        msg.from = uid("2002");
        msg.to = uid("1001");
        msg.bodyContent = "hello";
        msg.msgTypeInfo = new ProtoPackets.EMessageTypeInfo();
        msg.msgTypeInfo.messageType = 2;
        msg.msgHint = new ProtoPackets.EMessageHint();
        // pushswitch false is expected to come out as the string off from getPushSwitch.
        msg.msgHint.pushswitch = false;
        server.sendIm(one().setMsg(msg));
        // Waits for both the listener call and the client's MSGRSP, since either can arrive first.
        assertTrue(await(() -> messages.size() == 1 && !server.imOf(ProtoPackets.EOneMessage.MSGRSP_FIELD_NUMBER).isEmpty()));
        assertEquals("hello", messages.get(0).getBody());
        assertEquals("2002", messages.get(0).getFrom());
        assertEquals("off", messages.get(0).getPushSwitch());
        assertEquals("m-1", server.imOf(ProtoPackets.EOneMessage.MSGRSP_FIELD_NUMBER).get(0).getMsgrsp().messageId);

        // a message sent goes over the connector and waits for the server's ack
        BaseMessage out = new BaseMessage("hi").setFrom("1001").setTo("2002").setType(BaseMessage.Type.TEXT);
        HCSender.INSTANCE.sendMessage(out);
        // sendMessage returns with the status already SENT; the server's ack arrives later through
        // onMessageACKReceive, keyed by the message id assigned to out.
        assertEquals(BaseMessage.STATUS_SENT, out.getSendStatus());
        assertTrue(await(() -> acks.contains(out.getMessageId())));
        assertEquals("hi", server.imOf(ProtoPackets.EOneMessage.MSG_FIELD_NUMBER).get(0).getMsg().bodyContent);

        // a revoke command arrives as a RevokeCommand and is acked
        ProtoPackets.ECommand cmd = new ProtoPackets.ECommand();
        cmd.mId = "x2";
        cmd.cmdId = "c-1";
        cmd.type = 2;
        cmd.from = uid("2002");
        cmd.to = uid("1001");
        // The revoked message id m-1 travels inside the JSON content; the test expects it back
        // from getRevokeMessageId on a RevokeCommand.
        cmd.content = "{\"itype\":\"revoke\",\"revoke\":{\"messageId\":\"m-1\",\"from\":2002,\"userId\":1001}}";
        server.sendIm(one().setCmd(cmd));
        // Two MSGRSP packets by now: the first acked m-1, the second must carry the command id
        // c-1.
        assertTrue(await(() -> commands.size() == 1 && server.imOf(ProtoPackets.EOneMessage.MSGRSP_FIELD_NUMBER).size() == 2));
        assertEquals("m-1", ((RevokeCommand) commands.get(0)).getRevokeMessageId());
        assertEquals("c-1", server.imOf(ProtoPackets.EOneMessage.MSGRSP_FIELD_NUMBER).get(1).getMsgrsp().messageId);
    }

    /**
     * Logs in as 1001 with a token taken from another row of the REST server's user table, and
     * expects E00001, the connection state back at init and the stored uid emptied.
     */
    @Test
    public void refusedTokenClearsTheAccount() throws Exception {
        Context context = initSdk();
        // the token of another user
        String code = HCLogin.login(new ImLoginInfo().setAccount("1001").setToken(ImRestServer.USERS[1][2]),
                new ImDevice().setDeviceId("dev-1"));
        assertEquals("E00001", code);
        assertTrue(ConnState.INSTANCE.isInitState());
        assertEquals("", HCPrefUtils.getUid(context));
    }

    /**
     * Turns a callback API into a blocking call: onNext completes the future with the result, and
     * onError completes it exceptionally, so get throws ExecutionException. onComplete is ignored
     * and only the first onNext counts; more than 20 seconds without a result throws
     * TimeoutException.
     */
    private static <T> T call(Consumer<BaseCallback<T>> action) throws Exception {
        final CompletableFuture<T> result = new CompletableFuture<>();
        action.accept(new BaseCallback<T>() {
            @Override
            public void onNext(T r) {
                result.complete(r);
            }

            @Override
            public void onError(Throwable e) {
                result.completeExceptionally(e);
            }

            @Override
            public void onComplete() {
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    /**
     * The uid and token are stored in preferences before the HTTP calls, which take them from
     * there; the REST server records each request, so the test can check its host, path, query,
     * form and body.
     */
    @Test
    public void httpSendCommandsAndRestServicesUseTheHostMap() throws Exception {
        Context context = initSdk();
        HCPrefUtils.setUid(context, "1001");
        HCPrefUtils.setAuthToken(context, "tok");
        // Each route gives a fixed JSON reply for a path; these two feed the device and meta
        // service checks further down.
        rest.route("/api/public/userdevice/", r -> "{\"code\":\"A00000\",\"data\":{\"deviceName\":\"tv\",\"pushCount\":3}}")
                .route("/api/public/usermeta/", r -> "{\"code\":\"A00000\",\"data\":{\"pushEnable\":false}}");

        // message over HTTP: signed JSON post to the api host
        SendCode code = HCHttpActions.sendMessage(
                new BaseMessage("hi").setTo("2002").setMessageId("h-1").setType(BaseMessage.Type.TEXT));
        assertTrue(code.isSuccess());
        ImRestServer.Request send = rest.requestsTo("/apis/msg/send.action").get(0);
        assertEquals("im-api.example", send.host);
        assertEquals("1001", send.query.get("uid"));
        assertEquals("hi", new JSONObject(send.body).getString("content"));

        // revoke, online list and kickoff through the commander
        RevokeCommand revoke = new RevokeCommand("h-1");
        revoke.setTo("2002");
        // The type witness fixes T, which the lambda alone leaves open; a revoke answers with the
        // string 0 and posts the message id as msgid.
        assertEquals("0", HCSDKTest.<String>call(cb -> HCCommander.INSTANCE.revokeMessage(revoke, cb)));
        assertEquals("h-1", rest.requestsTo("revoke.action").get(0).form.get("msgid"));
        // The first online list has at least two devices; after dev-2 is kicked off it shrinks to
        // one.
        List<OnlineDevice> online = call(HCCommander.INSTANCE::onlineList);
        assertEquals("dev-2", online.get(1).getDeviceId());
        assertTrue(HCSDKTest.<Boolean>call(cb -> HCCommander.INSTANCE.kickoff("dev-2", cb)));
        assertEquals("dev-2", rest.requestsTo("/device/kickoff").get(0).form.get("kickoffDeviceId"));
        assertEquals(1, HCSDKTest.<List<OnlineDevice>>call(HCCommander.INSTANCE::onlineList).size());

        // user device and user meta services answer (they threw a NullPointerException before)
        assertEquals(3, PushUserDeviceService.getInstance().get("tok", "1001@im.example").getBody().getPushCount());
        assertEquals("/api/public/userdevice/im.example/1001@im.example", rest.requestsTo("/userdevice/").get(0).path);
        assertTrue(!PushUserMetaService.getInstance().get("tok", "1001@im.example").getBody().isPushEnable());

        // offline messages from the history host, stored as Base64 protobuf ("qim")
        ProtoPackets.EMessage stored = new ProtoPackets.EMessage();
        stored.messageId = "s-1";
        stored.from = uid("2002");
        stored.to = uid("1001");
        stored.bodyContent = "while you were away";
        stored.msgTypeInfo = new ProtoPackets.EMessageTypeInfo();
        // Offline messages come back as an EOneMessage encoded in unpadded Base64 under protocol
        // qim; the storeId 77 from the JSON wrapper must land on the decoded BaseMessage.
        String packet = Base64.getEncoder().withoutPadding()
                .encodeToString(MessageNano.toByteArray(one().setMsg(stored)));
        rest.route("/apis/paopao/getOfflineMessage", r -> "{\"code\":\"A00000\",\"data\":{\"protocol\":\"qim\",\"dateTag\":\"d1\","
                + "\"privateMessages\":[{\"chatId\":2002,\"message\":[{\"storeId\":77,\"msg\":\"" + packet + "\"}]}]}}");
        OfflineMessage offline =
                HistoryServiceImple.getInstance().getOfflineMessage("tok").getBody();
        assertEquals("d1", offline.getDateTag());
        BaseMessage away = offline.getPrivateMessages().get(0).getHistoryMessageList().get(0).getBaseMessage();
        assertEquals("while you were away", away.getBody());
        assertEquals(77L, away.getStoreId());
        assertEquals("tok", rest.requestsTo("getOfflineMessage").get(0).form.get("atoken"));

        // user info, user and group services from the api host (their base URLs name no host)
        assertEquals("Bo", UserInfoService.getInstance().get("tok", "2002", 1, "1.0", "paopao").getBody().getNickname());
        // Roster and group list are called with null paging arguments; the group request must
        // still carry a size of 20 in its query.
        assertTrue(UserServiceImple.getInstance().roster("tok", null, null).isSuccess());
        assertEquals("im-api.example", rest.requestsTo("/api/public/user/").get(0).host);
        assertTrue(GroupServiceImple.getInstance().list("tok", null, null).isSuccess());
        assertEquals("20", rest.requestsTo("/api/public/group/list").get(0).query.get("size"));
    }

    @Test
    public void anHttpSendKeepsItsOutcomeWhileAnotherIsRefused() throws Exception {
        Context context = initSdk();
        HCPrefUtils.setUid(context, "1001");
        HCPrefUtils.setAuthToken(context, "tok");
        // This send has already returned before the second one starts on a pool thread; the final
        // check shows the first SendCode still reports success after a later send to 9999 is
        // refused.
        SendCode sent = HCHttpActions.sendMessage(
                new BaseMessage("hi").setTo("2002").setMessageId("h-2").setType(BaseMessage.Type.TEXT));
        // meanwhile a send to an unknown user is refused on another thread
        assertFalse(CompletableFuture.supplyAsync(() -> HCHttpActions.sendMessage(
                new BaseMessage("hi").setTo("9999").setMessageId("h-3").setType(BaseMessage.Type.TEXT)).isSuccess())
                .get(20, TimeUnit.SECONDS));
        assertTrue(sent.isSuccess());
    }

    @Test
    public void aRedPacketMessageGoesOutAsItsOwnWireType() throws Exception {
        initSdk();
        // The REDBAG type must be carried over to the REDBAG wire type in the MSG packet the
        // server records.
        HCSender.INSTANCE.sendMessage(new BaseMessage("red").setFrom("1001").setTo("2002").setType(BaseMessage.Type.REDBAG));
        assertEquals(ProtoPackets.EMessageTypeInfo.EMessageType.REDBAG,
                server.imOf(ProtoPackets.EOneMessage.MSG_FIELD_NUMBER).get(0).getMsg().msgTypeInfo.messageType);
    }

    @Test
    public void aPrivateNoticeWithAPlainBodyArrivesAsSent() throws Exception {
        initSdk();
        // outside hotchat mode the sender puts the body on the wire unwrapped; gid 0 is one-to-one
        ProtoPackets.ENotice ntc = new ProtoPackets.ENotice();
        ntc.noticeId = "n-1";
        ntc.type = ProtoPackets.ENotice.ENoticeType.CUSTOM;
        ntc.from = uid("2002");
        ntc.to = uid("1001");
        ntc.content = "hello";
        // A CUSTOM notice whose plain content must reach onNoticeReceive unchanged.
        server.sendIm(one().setNotice(ntc));
        assertTrue(await(() -> notices.size() == 1));
        assertEquals("hello", notices.get(0).getBody());
        assertFalse(notices.get(0).isFromGroup());
    }
}

/*
 * Drives the push client end to end under Robolectric against a local PushConnectorServer and an
 * ImRestServer. startPush points Connector at the server's port through a system property,
 * registers a receiver that records each delivered message as "appid:msgID:msg", then initialises
 * and starts PushClient with fixed params. Each test then has the server push packets, or inspects
 * what the client sent, through await, which polls while draining the main looper so that
 * broadcasts and callbacks queued there run. tearDown clears the ext listener, closes both
 * servers, shuts down Connector.INSTANCE and clears the port property, so the next test starts
 * from nothing.
 */
package com.tv.push;

import com.norlelor.video.player.pushmsg.pingback.PushPingBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.service.IMService;
import com.dorrolia.impushservice.data.PushExt;
import com.dorrolia.impushservice.dual.ImPushDualMessageStorage;
import com.dorrolia.impushservice.manager.PushExtManager;
import com.dorrolia.impushservice.proto.nano.PushPacket;
import com.dorrolia.impushservice.receiver.ImPushServiceReceiver;
import com.dorrolia.impushservice.receiver.PushMessageReceiver;
import com.dorrolia.impushservice.sharepreference.EarthPrefUtils;
import com.google.protobuf.nano.MessageNano;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.push.ImRestServer;
import standin.push.PushConnectorServer;

import android.content.IntentFilter;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

    /** Host names of the push REST calls, named in the stand-in's certificate. */
    private static final String[] REST_HOSTS = {"push-api.example", "im-api.example"};

    /**
     * Both servers are created only by startPush, so they stay null in
     * imPushServiceReceiverWakesThePushService; tearDown checks for null before closing them.
     */
    private PushConnectorServer server;
    private ImRestServer rest;

    @After
    public void tearDown() {
        // The listener is held by PushExtManager, not by this instance, so it is cleared to keep
        // one test's list from receiving another test's extension messages.
        PushExtManager.setOnPushExtReceiveListener(null);
        if (server != null) server.close();
        if (rest != null) rest.close();
        // Connector.INSTANCE is shared by all tests, so it is shut down here to let the next
        // startPush connect afresh to a new server and port.
        Connector.INSTANCE.shutdown();
        // Without this, a later test would start with the port of the server just closed.
        System.clearProperty(Connector.PORT_PROPERTY);
    }

    /**
     * Checks cond, and after each failed check idles the main looper, then sleeps 20 ms, for up to
     * 60 s. It returns false on timeout or interrupt, so the caller's assertTrue fails instead of
     * hanging.
     */
    private static boolean await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60000;
        while (!cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Filled by the receiver registered in startPush. It is a CopyOnWriteArrayList so that await
     * can read it while entries are being added.
     */
    private final List<String> delivered = new CopyOnWriteArrayList<>();

    /**
     * Starts the stand-in connector and the push client against it, with a receiver collecting the
     * delivered messages.
     */
    private Context startPush() throws Exception {
        rest = new ImRestServer(REST_HOSTS);
        // Called before the client is created, so REST calls made during startPush are already
        // expected at this server.
        rest.useAsProxy();
        server = new PushConnectorServer(0);
        // The port the server listens on is read back with getPort and handed to Connector through
        // this property before PushClient.init and startPush run.
        System.setProperty(Connector.PORT_PROPERTY, String.valueOf(server.getPort()));
        Context context = RuntimeEnvironment.getApplication();
        // Only appid, msgID and msg are recorded and the flags are dropped, so the tests compare
        // whole strings such as "1024:7001:{\"message\":{\"title\":\"t\"}}".
        context.registerReceiver(new PushMessageReceiver() {
            @Override
            public void onMessage(Context c, int appid, String msg, long msgID, long createTime,
                                  boolean isInstant, boolean isHighPriority) {
                delivered.add(appid + ":" + msgID + ":" + msg);
            }
        }, new IntentFilter(PushMessageReceiver.ACTION_MESSAGE));

        // App id 1024 and device id "tv-device-1" are expected to come back joined as the token
        // "1024tv-device-1". The signing key "k" is used again by the tests to recompute the
        // upload signature.
        PushParams params = new PushParams();
        params.setApp_id((short) 1024);
        params.setApp_ver("10.8.5");
        params.setDevice_id("tv-device-1");
        params.setPlatform(3);
        params.setOs_lan("0");
        params.setRegion_sw(0);
        params.setUid("");
        // Loopback, so that the connector reaches PushConnectorServer on the port set above.
        params.setConnectorHost("127.0.0.1");
        params.setApiHost("");
        params.setHistoryHost("");
        params.setToken_sign_key("k");
        // MsgCenter.init readies the app's push pingback before it starts push.
        PushPingBack.getInstance().init();
        PushClient.init(context, params, false);
        PushClient.startPush();
        return context;
    }

    @Test
    public void startPushConnectsAcksDeduplicatesRoutesAndReconnects() throws Exception {
        final List<PushExt> exts = new CopyOnWriteArrayList<>();
        // Set before startPush, so an extension message cannot arrive before the listener is in
        // place.
        PushExtManager.setOnPushExtReceiveListener(exts::add);
        startPush();

        // connect and register: the push connect carries the app id and "appId + deviceId" token
        assertTrue(await(() -> !server.pushOf(PushPacket.PushOneMessage.PUSHCONNECT_FIELD_NUMBER).isEmpty()));
        // Index 0 is the first connect; reconnects append further entries to the same list.
        PushPacket.PushConnect connect = server.pushOf(PushPacket.PushOneMessage.PUSHCONNECT_FIELD_NUMBER).get(0).getPushConnect();
        assertEquals(1024, connect.appid);
        assertEquals("1024tv-device-1", connect.iPushToken);
        assertEquals("tv-device-1", connect.deviceid);

        // a qos-1 message is acked and reaches the app's push receiver
        server.pushMessage(1024, 7001L, "{\"message\":{\"title\":\"t\"}}", 1);
        // Both conditions are awaited together because delivery to the receiver and the ack to the
        // server are observed separately.
        assertTrue(await(() -> delivered.size() == 1 && server.pushOf(PushPacket.PushOneMessage.PUSHACK_FIELD_NUMBER).size() == 1));
        assertEquals("1024:7001:{\"message\":{\"title\":\"t\"}}", delivered.get(0));
        assertEquals(7001L, server.pushOf(PushPacket.PushOneMessage.PUSHACK_FIELD_NUMBER).get(0).getPushACK().pushid);

        // the same push again: acked again, not delivered again
        server.pushMessage(1024, 7001L, "{\"message\":{\"title\":\"t\"}}", 1);
        // Only the second ack is awaited here; that 7001 was not delivered again is checked below,
        // where delivered still holds one entry.
        assertTrue(await(() -> server.pushOf(PushPacket.PushOneMessage.PUSHACK_FIELD_NUMBER).size() == 2));
        // an extension message goes to the ext listener instead of the receiver
        server.pushMessage(1024, 7002L, "{\"kepler_ext\":{\"type\":\"apm\",\"body\":\"b\"}}", 1);
        // The kepler_ext key sends the payload to the ext listener, whose PushExt carries the type
        // parsed from the JSON, here "apm".
        assertTrue(await(() -> exts.size() == 1));
        assertEquals("apm", exts.get(0).type);
        // Still one: neither the repeated 7001 nor the extension 7002 reached the receiver.
        assertEquals(1, delivered.size());

        // connection lost: the connector reconnects and the push connect is sent again
        int connects = server.pushOf(PushPacket.PushOneMessage.PUSHCONNECT_FIELD_NUMBER).size();
        server.dropClients();
        assertTrue(await(() -> server.pushOf(PushPacket.PushOneMessage.PUSHCONNECT_FIELD_NUMBER).size() > connects));
        // 7003 can only arrive over the new connection, and delivered growing to 2 shows that
        // pushes flow again.
        server.pushMessage(1024, 7003L, "{\"message\":{\"title\":\"again\"}}", 1);
        assertTrue(await(() -> delivered.size() == 2));
    }

    @Test
    public void dualPushIsConfirmedThenDeliveredAndItsKeyCleared() throws Exception {
        // a dual message pending from before, never sent by this server: confirmed on connect, refused
        PushPacket.DualPushMessage old = new PushPacket.DualPushMessage();
        old.appid = 1024;
        old.pushid = 7999L;
        old.bizContentId = "biz-7999";
        old.payload = "{\"message\":{\"title\":\"never sent\"}}";
        // The message is saved both as a record and as the serialized bytes of a PushOneMessage
        // that wraps it.
        new ImPushDualMessageStorage().savePushMessage(RuntimeEnvironment.getApplication(), old,
                MessageNano.toByteArray(new PushPacket.PushOneMessage().setDualPushMessage(old)));
        // Key chain entries have the form "bizContentId&timestamp". This pending entry for
        // biz-7999 is what the test expects a confirm request for once the client connects.
        EarthPrefUtils.setKeyChain(RuntimeEnvironment.getApplication(), "biz-7999&" + System.currentTimeMillis());
        Context context = startPush();
        // Both halves are awaited: the confirm request for biz-7999 and the key chain becoming
        // empty after the server refuses it.
        assertTrue(await(() -> !server.pushOf(PushPacket.PushOneMessage.DUALCONFIRMREQ_FIELD_NUMBER).isEmpty() && EarthPrefUtils.getKeyChain(context).isEmpty()));
        assertEquals("biz-7999", server.pushOf(PushPacket.PushOneMessage.DUALCONFIRMREQ_FIELD_NUMBER).get(0).getDualConfirmReq().bizContentId);

        server.pushDualMessage(1024, 8001L, "biz-8001", "{\"message\":{\"title\":\"dual\"}}");
        // acked, then confirmed by a dual confirm request; delivered once the confirm is valid
        assertTrue(await(() -> delivered.size() == 1));
        assertEquals("1024:8001:{\"message\":{\"title\":\"dual\"}}", delivered.get(0));
        // Index 1, because index 0 is the confirm request for the old biz-7999 message.
        assertEquals("biz-8001", server.pushOf(PushPacket.PushOneMessage.DUALCONFIRMREQ_FIELD_NUMBER).get(1).getDualConfirmReq().bizContentId);
        // The old message was never pushed by this server, so the first ack belongs to 8001.
        assertEquals(8001L, server.pushOf(PushPacket.PushOneMessage.PUSHACK_FIELD_NUMBER).get(0).getPushACK().pushid);
        // the pending-confirm chain drops its last entry
        assertTrue(await(() -> EarthPrefUtils.getKeyChain(context).isEmpty()));
    }

    @Test
    public void dualPushWhoseIdIsPartOfAPendingOnesIsStillConfirmedAndDelivered() throws Exception {
        Context context = startPush();
        assertTrue(await(() -> !server.pushOf(PushPacket.PushOneMessage.PUSHCONNECT_FIELD_NUMBER).isEmpty()));
        // the second arrives while the first still waits for its confirm
        server.pushDualMessage(1024, 8101L, "biz-81010", "{\"message\":{\"title\":\"first\"}}");
        // "biz-8101" is contained in "biz-81010", the id still pending. The test expects the
        // second message to be confirmed and delivered on its own, giving two deliveries.
        server.pushDualMessage(1024, 8102L, "biz-8101", "{\"message\":{\"title\":\"second\"}}");
        assertTrue(await(() -> delivered.size() == 2));
        assertTrue(delivered.contains("1024:8102:{\"message\":{\"title\":\"second\"}}"));
        // Both confirms must have cleared their entries for the chain to end empty.
        assertTrue(await(() -> EarthPrefUtils.getKeyChain(context).isEmpty()));
    }

    @Test
    public void startPushRegistersTheDeviceTokenWithASignedGet() throws Exception {
        startPush();
        assertTrue(await(() -> !rest.requestsTo("/device/upload.action").isEmpty()));
        ImRestServer.Request r = rest.requestsTo("/device/upload.action").get(0);
        assertEquals("GET", r.method);
        // The first of REST_HOSTS.
        assertEquals("push-api.example", r.host);
        assertEquals("1024tv-device-1", r.query.get("token"));
        assertEquals("1", r.query.get("push_app"));
        Map<String, String> signed = new HashMap<>(r.query);
        // sign is removed before recomputing because the signature covers the other query
        // parameters, not itself. "k" is the token_sign_key set in startPush.
        signed.remove("sign");
        assertEquals(PushMsgRegisterDeviceToken.sign(signed, "k"), r.query.get("sign"));
    }

    @Test
    public void registrationWithoutAUserCarriesTheValuesItSigned() throws Exception {
        Context context = startPush();
        assertTrue(await(() -> !rest.requestsTo("/device/upload.action").isEmpty()));
        // The uid is cleared after the first upload, so this checks that a null uid still yields a
        // signature matching the query actually sent.
        PushClient.getPushParams().setUid(null);
        PushMsgRegisterDeviceToken.registerDeviceToken(context, "1024tv-device-1", "1");
        // Two requests: the one made by startPush plus this explicit call.
        assertTrue(await(() -> rest.requestsTo("/device/upload.action").size() == 2));
        ImRestServer.Request r = rest.requestsTo("/device/upload.action").get(1);
        Map<String, String> signed = new HashMap<>(r.query);
        signed.remove("sign");
        assertEquals(PushMsgRegisterDeviceToken.sign(signed, "k"), r.query.get("sign"));
    }

    @Test
    public void imPushServiceReceiverWakesThePushService() throws Exception {
        // No servers are started; the test only checks that the receiver starts a service.
        Context context = RuntimeEnvironment.getApplication();
        // the manifest's receiver, reached by an explicit broadcast
        context.sendBroadcast(new Intent("com.dorrolia.impushservice.action.WAKE")
                .setClassName(context, ImPushServiceReceiver.class.getName()));
        assertTrue(await(() -> {
            // Robolectric records started services instead of running them, and
            // peekNextStartedService reads the next recorded intent without removing it.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            return started != null && started.getComponent() != null
                    && IMService.class.getName().equals(started.getComponent().getClassName());
        }));
    }
}

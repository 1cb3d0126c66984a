/*
 * Checks how the message centre's local fetch turns the play history into messages. Each test
 * prepares the runtime environment, writes or clears rows in the history cache database and then
 * calls FetchMsgTask.fetchMsg directly. A loopback HttpServer, reached through the JVM's http
 * proxy properties, answers every HTTP request: recommendation paths get a one-title list and any
 * other path gets an error code. The server records the last path it was asked for, so a test can
 * check which TV API call was made.
 */
package com.norlelor.video.lib.share.ifimpl.imsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.ifimpl.imsg.localmsg.FetchMsgTask;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.pushservice.IMsgContent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The local messages of the message centre: a series left in the middle gives a continue-watching
 * message from the play history; a finished one asks the TV API (a loopback server here) what
 * people who watched it also watch.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMsgTest {
    /**
     * Created fresh for each test in setUp and stopped in tearDown; its address is also the proxy
     * for every plain-HTTP request made during the test.
     */
    private HttpServer mServer;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String mRecommendPath;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the proxy setting; a
        // backlog of 0 means the system default.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            mRecommendPath = exchange.getRequestURI().getPath();
            // Only paths under /api/recommend/ get the one-entry epg list with qipuId 300101; any
            // other path, such as the resource request in the empty-history test, gets code E404.
            String json = exchange.getRequestURI().getPath().startsWith("/api/recommend/")
                    ? "{\"code\":\"0\",\"epg\":[{\"qipuId\":300101,\"name\":\"Harbour Lights\",\"chnId\":2,\"isSeries\":1}]}"
                    : "{\"code\":\"E404\"}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent so the client reads a fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // With these properties, plain http requests go to the loopback server whatever host they
        // name, and the request URI still carries the path the client asked for.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        // Cleared so later tests are not routed to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop(0);
    }

    /**
     * Writes one history row for the same series, so only the play position changes between calls;
     * replace rather than insert, so a row that clashes with a unique key of the table is
     * overwritten instead of failing.
     */
    private static void watched(SQLiteDatabase db, int order, int tvCount, int playTime) {
        // the album as its JSON fields
        JSONObject album = new JSONObject();
        album.put("qpId", "200101");
        album.put("tvQid", "200107");
        album.put("name", "Mountain Story");
        album.put("chnId", 2);
        album.put("type", 1);
        album.put("isSeries", 1);
        album.put("tvCount", tvCount);
        // Episode length in seconds: 1800 of 2700 is two thirds in, while 2500 of 2700 is near the
        // end.
        album.put("len", "2700");
        ContentValues row = new ContentValues();
        row.put("albumid", "200101");
        row.put("tvid", "200107");
        row.put("play_order", order);
        row.put("play_time", playTime);
        row.put("add_time", System.currentTimeMillis());
        row.put("album_json", album.toJSONString());
        db.replace("history", null, row);
    }

    @Test
    public void historyGivesContinueWatchingThenTheTvApiARecommendation() {
        Context context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        HomeObservableManager.getInstance().applicationComplated.call(true);
        SQLiteDatabase db = GetInterfaceTools.getIHistoryCacheManager().getCacheSQLiteHelper().getWritableDatabase();

        // episode 5 of 20, half an hour in
        watched(db, 5, 20, 1800);
        // Fetched synchronously on the test thread, so the list can be checked straight away.
        List<IMsgContent> msgs = new FetchMsgTask(context).fetchMsg(false);
        assertEquals(1, msgs.size());
        // The episode number 5 in the title comes from play_order, and the name comes from the
        // album JSON.
        assertEquals("上次看到《Mountain Story》第5集，赶紧接着去看吧", msgs.get(0).msg_title);
        assertEquals("continued", msgs.get(0).contentType);
        assertEquals(102, msgs.get(0).msg_type);
        // The related video is the episode's tvQid 200107, not the album's qpId 200101.
        assertEquals("200107", msgs.get(0).related_vids);

        // the last episode, nearly to its end: recommend from the TV API instead
        watched(db, 20, 20, 2500);
        msgs = new FetchMsgTask(context).fetchMsg(false);
        // Episode 20 of 20 at 2500 of 2700 seconds counts as finished, so the recommendation is
        // requested by the tvQid.
        assertEquals("/api/recommend/200107", mRecommendPath);
        assertEquals(1, msgs.size());
        assertEquals("喜欢看《Mountain Story》的人都在看《Harbour Lights》，快来试试吧。", msgs.get(0).msg_title);
        assertEquals("related", msgs.get(0).contentType);
        assertTrue(GetInterfaceTools.getMsgCenter().getRecMsgController().canSendRecMsg());
    }

    @Test
    public void noHistoryAndAFailingResourceApiStillGiveAList() {
        Context context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
        HomeObservableManager.getInstance().applicationComplated.call(true);
        SQLiteDatabase db = GetInterfaceTools.getIHistoryCacheManager().getCacheSQLiteHelper().getWritableDatabase();
        // Empties the table, because the database can still hold rows written earlier in this run.
        db.delete("history", null, null);

        // the exit-dialog resource is asked for instead, and the TV API answers with an error
        List<IMsgContent> msgs = new FetchMsgTask(context).fetchMsg(false);
        assertNotNull(msgs);
        // The error answer gives an empty list, not null.
        assertEquals(0, msgs.size());
    }
}

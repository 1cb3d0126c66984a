/*
 * Checks FxcVodApi's save-and-broadcast reporting against a local FxcServer reached through the
 * JDK HTTP proxy properties. Each test points the API's result directory at the app cache dir
 * through CustomFilePath, fires one request and waits for a broadcast: FXC_IQY_SDK_PARSE carries
 * the result type and the path of the saved answer, FXC_IQY_SDK_ERROR marks a failed request. The
 * server's recorded query strings show where each parameter was placed and how it was encoded.
 */
package com.welrirel.fxc.lib.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.fxc.FxcServer;

/** VOD API requests: the answer is saved to the result file and announced with Broadcast.PARSE. */
@RunWith(RobolectricTestRunner.class)
public class FxcVodApiTest {
    private FxcServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Scans the broadcasts recorded by the shadow application every 20 ms for up to 60 seconds,
     * running the main looper in between, and returns the first with the given action, or null on
     * timeout; broadcasts sent earlier in the same test count too.
     */
    private Intent waitForBroadcast(String action) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            for (Intent i : sent) if (action.equals(i.getAction())) return i;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void movieScoreResultIsSavedAndBroadcast() throws Exception {
        FxcVodApi api = new FxcVodApi(context);
        // The result directory is set before the request so the saved file lands in the cache dir.
        api.CustomFilePath(context.getCacheDir().getAbsolutePath());
        api.moviescore("1", "ch", "02:FC:00:00:00:01", "v1", "0", "u1");
        Intent parse = waitForBroadcast(FxcVodApi.FXC_IQY_SDK_PARSE);
        assertNotNull(parse);
        assertEquals(FxcVodApi.TYPE_MOVIE_SCORE, parse.getIntExtra(FxcVodApi.FXC_IQY_SDK_TYPE_TAG, -1));
        File result = new File(parse.getStringExtra(FxcVodApi.FXC_IQY_SDK_RESULT_TAG));
        // the file holds the VOD API's answer as sent
        assertTrue(new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8).contains("\"code\":30080001"));
        assertTrue(server.find("moviescore").query.contains("uuid=v1"));
    }

    @Test
    public void uploadedScoreCarriesMacAndUuidInTheirOwnPlaces() throws Exception {
        FxcVodApi api = new FxcVodApi(context);
        api.CustomFilePath(context.getCacheDir().getAbsolutePath());
        // Here uuid comes before mac in the argument list, the reverse of moviescore; the query
        // checks that each value is sent under its own name.
        api.uploadmoviescore("1", "ch", "v1", "02:FC:00:00:00:01", "0", "9", "u1");
        assertNotNull(waitForBroadcast(FxcVodApi.FXC_IQY_SDK_PARSE));
        String query = server.find("uploadmoviescore").query;
        assertTrue(query, query.contains("mac=02:FC:00:00:00:01"));
        assertTrue(query, query.contains("uuid=v1"));
    }

    @Test
    public void searchKeyWithSpaceAndAmpersandIsSentAsOneValue() throws Exception {
        FxcVodApi api = new FxcVodApi(context);
        api.CustomFilePath(context.getCacheDir().getAbsolutePath());
        // No broadcast is awaited here; the loop below polls the server's request log directly,
        // since only the query string matters.
        api.dirsearch("1", "0", "tom & jerry", "1", "10", "0", "3300", "0", "0");
        long end = System.currentTimeMillis() + 60000;
        while (server.find("dirsearch") == null && System.currentTimeMillis() < end) Thread.sleep(20);
        String query = server.find("dirsearch").query;
        // The value must be form-encoded as tom+%26+jerry and followed by the next &, so the
        // ampersand inside it does not start a new parameter.
        assertTrue(query, query.contains("key=tom+%26+jerry&"));
    }

    @Test
    public void anHttpErrorAnswerIsReportedAsAnErrorNotAResult() throws Exception {
        FxcVodApi api = new FxcVodApi(context);
        api.CustomFilePath(context.getCacheDir().getAbsolutePath());
        // The actorrelate answer must produce FXC_IQY_SDK_ERROR and no PARSE broadcast at all.
        api.actorrelate("tom");
        assertNotNull(waitForBroadcast(FxcVodApi.FXC_IQY_SDK_ERROR));
        // Every recorded broadcast is checked, so a PARSE sent alongside the ERROR also fails the
        // test.
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse(FxcVodApi.FXC_IQY_SDK_PARSE.equals(i.getAction()));
        }
    }
}

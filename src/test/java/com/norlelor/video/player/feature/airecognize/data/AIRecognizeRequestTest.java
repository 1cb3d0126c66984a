/*
 * Checks that a screenshot request and a person-recognize request, which share one adapter and one
 * parameter object, go out over HTTP to a local recording server and that their answers are parsed
 * into results. Setting the JVM-wide http.proxy properties sends the requests to that server,
 * whatever host they name. The server records each request's host, path and Authorization header,
 * and SdkConfigShadow.EXTRA supplies the token. The test waits on a latch released by the
 * screenshot request's listener, then reads both results. tearDown clears the proxy properties and
 * stops the server.
 */
package com.norlelor.video.player.feature.airecognize.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeAdapter;
import com.norlelor.video.player.pushmsg.SdkConfigShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.player.AIRecognizeServer;

/** Recognize requests go through the player SDK's DataManager to its AI host (the stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkConfigShadow.class, instrumentedPackages = "com.norlelor.data")
public class AIRecognizeRequestTest {
    /**
     * Created inside the test, so tearDown checks for null in case the test failed before creating
     * it.
     */
    private AIRecognizeServer server;

    @After
    public void tearDown() {
        // Proxy properties are process-wide, so leaving them set would send later tests' HTTP to a
        // stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) server.stop();
    }

    @Test
    public void screenshotAndPersonRequestsReachTheAIHostAndParseTheirAnswers() throws Exception {
        server = new AIRecognizeServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port from start() becomes the HTTP proxy, so requests to any host, such as
        // ai.player.example, arrive here. That is why the Host header can be asserted below.
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        // The shadow serves SdkConfig extra info from EXTRA, and the assertion below expects this
        // value as the Authorization header.
        SdkConfigShadow.EXTRA.put("Authorization", "token-1");
        // the host player as the recognize feature sees it: supports the 300 rate, no request cache
        IAIRecognizeAdapter adapter = (IAIRecognizeAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAIRecognizeAdapter.class}, (proxy, method, args) -> {
                    // Only these three methods get real answers, and every other call falls
                    // through to a default chosen by return type.
                    switch (method.getName()) {
                        case "getSupportRates": return Arrays.asList("300", "600");
                        case "getPlayerSurfaceLocation": return new int[]{0, 0};
                        case "getPlayerSurfaceSize": return new int[]{1920, 1080};
                    }
                    // Primitive return types need a non-null value, because a proxy handler that
                    // returns null for them throws NullPointerException on unboxing.
                    Class<?> t = method.getReturnType();
                    if (t == boolean.class) return false;
                    if (t == int.class) return 0;
                    if (t == long.class) return 0L;
                    return null;
                });
        AIRecognizeRecogParams params = new AIRecognizeRecogParams();
        params.setTvId("1001");
        params.setAlbumId("2002");
        // 65000 is expected back as t=65000 in the screenshot path and as the person result's
        // current position.
        params.setPosition(65000);
        // With rates 300 and 600 offered, the screenshot path is expected to carry brate=300.
        params.setSupportRatesStr("300,600");

        AIRecognizeScreenshotRequest screenshot = new AIRecognizeScreenshotRequest();
        AIRecognizePersonRequest person = new AIRecognizePersonRequest();
        // Both requests get the same adapter and params before either is started.
        for (AbsAIRecognizeRecogRequest r : new AbsAIRecognizeRecogRequest[]{screenshot, person}) {
            r.setIAIRecognizeAdapter(adapter);
            r.setAIRecognizeRequestParams(params);
        }
        final CountDownLatch done = new CountDownLatch(1);
        // The person request is zipped into the screenshot request, and only the screenshot
        // request gets the listener that releases the latch.
        screenshot.zip(person);
        screenshot.setRequestListener(requests -> done.countDown());
        person.startRequest();
        screenshot.startRequest();
        // Fails after 60 seconds rather than hanging if the listener is never called.
        assertTrue(done.await(60, TimeUnit.SECONDS));

        // The server keeps requests by path, so the size checks below also show that neither
        // request was sent twice.
        AIRecognizeServer.Request shot = server.requestsTo("/api/screenshotV2").get(0);
        assertEquals("ai.player.example", shot.host);
        assertTrue(shot.path, shot.path.contains("qipuId=1001") && shot.path.contains("t=65000")
                && shot.path.contains("brate=300"));
        assertEquals("token-1", shot.authorization);
        assertEquals(1, server.requestsTo("/api/screenshotV2").size());
        AIRecognizeScreenshotResult shotResult = (AIRecognizeScreenshotResult) screenshot.getAIRequestResult();
        assertEquals(1, shotResult.getStatus());
        assertNotNull(shotResult.getBitmap());
        // Checks the decoded image's size, not only that a bitmap exists.
        assertEquals(2, shotResult.getBitmap().getWidth());

        assertEquals(1, server.requestsTo("/api/ai/identify/person").size());
        AIRecognizeResult personResult = person.getAIRequestResult();
        assertEquals(1, personResult.getStatus());
        // The result keeps both the HTTP status and the code from the response body.
        assertEquals(200, personResult.getHttpCode());
        assertEquals("A00000", personResult.getCode());
        assertEquals(65000, personResult.getCurrentPosition());
        assertEquals(1, personResult.getAllRecognizeData().size());
    }
}

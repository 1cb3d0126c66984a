/*
 * Tests the HttpFactory request builder against a local TVApiServer. The JVM http proxy properties
 * route every request to that server, whatever host the URL names. async(false) makes execute
 * deliver the callback before it returns, so the assertions can follow at once. The tests cover
 * JSON parsing into the callback's type, query parameters, the success-code check, and refusal of
 * an empty URL.
 */
package com.norlelor.tvapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.norlelor.tvapi.retrofit.CallBack;
import com.norlelor.tvapi.standin.TVApiServer;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.tvapi.tv3.result.TimeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpFactoryTest {
    private TVApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new TVApiServer();
        // The proxy port comes from server.start. tearDown clears both properties, so later tests
        // are not routed here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void getParsesJsonIntoTheCallbackType() {
        // Slot 0 receives the parsed response and slot 1 the failure, so each test can tell which
        // callback ran.
        final Object[] got = new Object[2];
        HttpFactory.get("http://itv.platform.example/api/time").param("deviceId", "d 1").async(false).execute(new CallBack<TimeResult>() {
            @Override
            public void onResponse(TimeResult response) {
                got[0] = response;
            }

            @Override
            public void onFailure(Throwable throwable) {
                got[1] = throwable;
            }
        });
        assertNull(got[1]);
        assertNotNull(got[0]);
        // The server sees the parameter decoded back to "d 1", space included.
        assertEquals("d 1", server.lastRequest("/api/time").query.get("deviceId"));
    }

    @Test
    public void postChecksTheSuccessCode() {
        final Object[] got = new Object[2];
        HttpFactory.post("http://itv.platform.example/api/register").async(false).execute(new CallBack<RegisterResult>() {
            @Override
            public void onResponse(RegisterResult response) {
                got[0] = response;
            }

            @Override
            public void onFailure(Throwable throwable) {
                got[1] = throwable;
            }
        });
        assertNotNull(got[0]);

        final Object[] refused = new Object[2];
        // The register answer passes the default success check. Requiring 201 sends the same
        // answer to onFailure instead.
        HttpFactory.post("http://itv.platform.example/api/register").successCode(201).async(false).execute(new CallBack<String>() {
            @Override
            public void onResponse(String response) {
                refused[0] = response;
            }

            @Override
            public void onFailure(Throwable throwable) {
                refused[1] = throwable;
            }
        });
        assertNull(refused[0]);
        assertNotNull(refused[1]);
    }

    @Test(expected = NullPointerException.class)
    public void emptyUrlIsRefused() {
        // An empty URL throws NullPointerException as soon as the builder is created.
        HttpFactory.get("");
    }
}

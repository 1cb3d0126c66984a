/*
 * Tests ITVApi calls end to end against a local TVApiServer, reached through the JVM proxy
 * properties. Each call uses callSync with an Answer, which keeps the result or the ApiException.
 * Registration caches its authorization in ApiDataCache, and later calls send it as a header.
 * server.lastRequest exposes the headers and query each call sent. The HTTPS test writes the
 * server's certificate under CertHelper.CERT_NAME in the files dir and deletes it afterwards.
 */
package com.norlelor.tvapi.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlelor.tvapi.standin.TVApiServer;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.tv3.result.PassportResult;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.tvapi.tv3.result.TimeResult;
import com.norlelor.tvapi.tv3.result.UpgradeResult;
import com.norlelor.tvapi.tv3.result.VipUsersResult;
import com.norlelor.tvapi.util.CertHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ITVApiTest {
    private TVApiServer server;

    /** Keeps what a synchronous call answered. */
    static final class Answer<T extends ApiResult> implements IApiCallback<T> {
        /**
         * After callSync returns, exactly one of result or error is set.
         */
        T result;
        ApiException error;

        @Override
        public void onSuccess(T r) {
            result = r;
        }

        @Override
        public void onException(ApiException e) {
            error = e;
        }

        T ok() {
            // The message naming HTTP code, error code and URL is built only when error is set, so
            // a failure shows which call failed.
            assertNull(error == null ? null : error.getHttpCode() + "/" + error.getCode() + " " + error.getUrl(), error);
            assertNotNull(result);
            return result;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TVApiServer();
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop();
    }

    /**
     * Returns n empty strings, with the first three set to "1", "1" and "20". n must be at least
     * 3, or the writes throw ArrayIndexOutOfBoundsException.
     */
    private static String[] args(int n) {
        String[] a = new String[n];
        Arrays.fill(a, "");
        a[0] = "1";
        a[1] = "1";
        a[2] = "20";
        return a;
    }

    /**
     * Registers, then returns the authorization token that register also stores in ApiDataCache.
     */
    private String register() {
        Answer<RegisterResult> reg = new Answer<RegisterResult>();
        ITVApi.registerApi().callSync(reg);
        return reg.ok().authorization;
    }

    @Test
    public void registerThenPageSearchAndPlayCheckSendTheToken() {
        String token = register();
        assertEquals(token, ApiDataCache.getRegisterDataCache().getAuthorization());
        // The cached DRM flag of 1 is later sent as drmEnabled=1 on page render.
        assertEquals(1, ApiDataCache.getRegisterDataCache().getDrmEnableFlag());

        Answer<PageInfoResult> page = new Answer<PageInfoResult>();
        // Page data takes 29 arguments, and the first "1" appears in the result as pageId.
        ITVApi.pageDataApi().callSync(page, args(29));
        assertTrue(page.ok().result.contains("\"pageId\":\"1\""));
        assertTrue(page.result.result.contains("Stand-in VIP film"));
        TVApiServer.Request render = server.lastRequest("/api/page/render");
        assertEquals(token, render.headers.get("authorization"));
        assertEquals("1", render.query.get("drmEnabled"));

        Answer<PageInfoResult> preview = new Answer<PageInfoResult>();
        // The preview call takes 35 arguments, and its first "1" appears in the result as pageNo.
        ITVApi.pageInfoPreviewApi().callSync(preview, args(35));
        assertTrue(preview.ok().result.contains("\"pageNo\":\"1\""));

        Answer<ApiResult> play = new Answer<ApiResult>();
        ITVApi.playCheckApi(ApiResult.class).callSync(play, "2001");
        play.ok();
        assertEquals("2001", server.lastRequest("/api/playCheck").query.get("qipuId"));
        // a VIP title is refused to the unpaid user
        Answer<ApiResult> vipOnly = new Answer<ApiResult>();
        ITVApi.playCheckApi(ApiResult.class).callSync(vipOnly, "2002");
        // Item 2002 is VIP-only, so the unpaid user's check fails with code E403.
        assertEquals("E403", vipOnly.error.getCode());

        Answer<AlbumListResult> search = new Answer<AlbumListResult>();
        ITVApi.searchApi().callSync(search, "u", "pu", "news", "1", "0", "0", "1", "20", "0");
        search.ok();
    }

    @Test
    public void pageRenderSendsPushRefreshOnlyAsExtraLastArgument() {
        register();
        ITVApi.pageDataApi().callSync(new Answer<PageInfoResult>(), args(29));
        assertNull(server.lastRequest("/api/page/render").headers.get("x-push-refresh"));

        // A 30th argument, past the regular 29, is sent only as the x-push-refresh header. Without
        // it, no such header is sent.
        String[] withRefresh = args(30);
        withRefresh[29] = "1";
        Answer<PageInfoResult> page = new Answer<PageInfoResult>();
        ITVApi.pageDataApi().callSync(page, withRefresh);
        page.ok();
        assertEquals("1", server.lastRequest("/api/page/render").headers.get("x-push-refresh"));
    }

    @Test
    public void refusedTokenAndMissingItemAreErrors() {
        // An authorization the server does not know gives HTTP 401 on play check.
        ApiDataCache.getRegisterDataCache().setAuthorization("unknown");
        Answer<ApiResult> play = new Answer<ApiResult>();
        ITVApi.playCheckApi(ApiResult.class).callSync(play, "1");
        assertEquals(401, play.error.getHttpCode());

        Answer<ApiResult> missing = new Answer<ApiResult>();
        ITVApi.checkCollect().callSync(missing, "1", "u", "d");
        // For the missing item, the test expects an HTTP code of -50.
        assertEquals(-50, missing.error.getHttpCode());
    }

    @Test
    public void qrLoginThenUserInfo() {
        // an HA setting without a "passport" entry leaves the passport items registered
        TVApiConfig.get().setHAJson("{\"vip\":true}");
        Answer<PassportResult> gen = new Answer<PassportResult>();
        ITVApi.genLoginTokenApi().callSync(gen, "agent", "tv", "dev1");
        // The token from gen is not yet confirmed, so isTokenLogin fails with P00501. Once
        // server.confirmQrToken accepts it, the same call returns an authcookie, which userInfo
        // then uses.
        String token = gen.ok().data.getString("token");

        Answer<PassportResult> notYet = new Answer<PassportResult>();
        ITVApi.isTokenLoginApi().callSync(notYet, "agent", token, "dev1");
        assertEquals("P00501", notYet.error.getCode());

        server.confirmQrToken(token);
        Answer<PassportResult> login = new Answer<PassportResult>();
        ITVApi.isTokenLoginApi().callSync(login, "agent", token, "dev1");
        String cookie = login.ok().data.getString("authcookie");

        Answer<PassportResult> info = new Answer<PassportResult>();
        ITVApi.userInfoApi().callSync(info, "agent", cookie, "dev1", "pt");
        info.ok();
    }

    @Test
    public void upgradeChecksAndServerTime() {
        register();
        Answer<UpgradeResult> host = new Answer<UpgradeResult>();
        ITVApi.hostUpgradeApi().callSync(host, "1", "chip", "pm", "prod", "1024", "1", "9.0");
        host.ok();
        // The last host upgrade argument is sent as apkVer.
        assertEquals("9.0", server.lastRequest("/api/upgrade").query.get("apkVer"));

        Answer<UpgradeResult> plugin = new Answer<UpgradeResult>();
        ITVApi.pluginUpgradeApi().callSync(plugin, "1", "chip", "pm", "prod", "1024", "1", "k1", "9.0");
        plugin.ok();

        Answer<TimeResult> time = new Answer<TimeResult>();
        ITVApi.serverTimeApi().callSync(time);
        time.ok();
    }

    @Test
    public void vipUsersGoOverHttpsWithTheCookieHeader() throws Exception {
        // HTTPS gets its own server port and proxy properties, which tearDown clears.
        int port = server.startHttps();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        // The context is set and the certificate written before the call, so the client can find
        // the file under the files dir.
        TVApiConfig.get().setContext(RuntimeEnvironment.getApplication());
        File cert = new File(RuntimeEnvironment.getApplication().getFilesDir(), CertHelper.CERT_NAME);
        FileOutputStream out = new FileOutputStream(cert);
        out.write(TVApiServer.getCertificatePem().getBytes("UTF-8"));
        out.close();

        Answer<VipUsersResult> vip = new Answer<VipUsersResult>();
        try {
            ITVApi.vipUsersApi().callSync(vip, "tv", "9.0", "dev1", "m1", "1,4", "cookie-1");
        } finally {
            // the other groups pick https when they find a cert: keep them on the http stand-in
            cert.delete();
            TVApiConfig.get().setContext(null);
        }
        vip.ok();
        TVApiServer.Request r = server.lastRequest("/external/vip_users");
        // The last argument is sent as the cookie "P00001=cookie-1", and "1,4" as vipTypes.
        assertEquals("P00001=cookie-1", r.headers.get("cookie"));
        assertEquals("1,4", r.query.get("vipTypes"));
    }
}

/*
 * Exercises services taken from the interface registry inside a Robolectric application, with all
 * outgoing HTTP sent to a loopback HttpServer through the JVM proxy properties. setUp starts the
 * server and sets http.proxyHost and http.proxyPort before any test runs. tearDown clears those
 * properties and stops the server. The handler picks a canned body by request path alone, so any
 * host name in a service's URL reaches it. Each test fetches services by InterfaceKey or through
 * GetInterfaceTools, and waits for asynchronous results with latches or with polling loops bounded
 * by a deadline.
 */
package com.norlelor.video.lib.share.ifmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.graphics.drawable.ColorDrawable;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifimpl.api.GiftActivityDetailResult;
import com.norlelor.video.lib.share.ifimpl.api.TVApiProviderCallback;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResult;
import com.norlelor.video.lib.share.ifimpl.errorcode.BGCTVErrorCode;
import com.norlelor.video.lib.share.ifimpl.fingerprint.ReLinkerHost;
import com.norlelor.video.lib.share.ifimpl.gift.NewUserSignSaver;
import com.norlelor.video.lib.share.ifimpl.share.IShareDataCallback;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.AccountSyncOuter;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data.UserInfo;
import com.norlelor.video.lib.share.ifimpl.ucenter.history.cache.AccountDbCache;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.api.ITVApiProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.background.IBackgroundManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.pokemon.IPokemonCacheManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.share.IShareDataHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.IJsonConfigDataProvider;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The services the interface registry hands out, each fetched by its key as the callers do.
 * Servers (TV API, image host) are a loopback server reached as the HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReLinkerHost.class, instrumentedPackages = "com.getkeepsafe.relinker")
public class RegisteredServicesTest {
    /**
     * Bytes served for the logo path; the logo check compares the downloaded file to this same
     * array byte for byte, so only the array's identity on both sides matters.
     */
    private static final byte[] LOGO = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private HttpServer mServer;
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        // Initialised before any service is fetched, so every service in these tests runs against
        // this application context.
        mContext = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(mContext);
        // Port 0 lets the system pick a free port, and backlog 0 means the system default; the
        // real port is read back from getAddress() for the proxy setting.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One root context catches every path; with the proxy set, a request for an absolute URL
        // on any host arrives here carrying that URL's path, so the branches match on path only.
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            // Sign answer: status 1 and three signed days, which the detail test expects both in
            // currSignDays and in NewUserSignSaver.
            if (path.equals("/api/sign")) {
                body = "{\"code\":\"0\",\"status\":1,\"currSignDays\":3}".getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/api/activitydetail")) {
                // Detail answer: two entries in giftList, one with id "0", plus a separate
                // giftList_1 entry; after parsing only the id-164 entry may remain in giftList.
                body = ("{\"code\":\"0\",\"guideFocusPic\":\"focus.png\",\"giftList\":["
                        + "{\"giftId\":\"164\",\"signDays\":4,\"copyWriting\":\"VIP day\"},"
                        + "{\"giftId\":\"0\",\"signDays\":1}],"
                        + "\"giftList_1\":{\"giftId\":\"158\",\"signDays\":1}}").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/logo/home.png")) {
                body = LOGO;
            } else {
                // Any other path gets a JSON error code, still sent with HTTP 200, so a caller can
                // tell it apart only by the code field.
                body = "{\"code\":\"E404\"}".getBytes(StandardCharsets.UTF_8);
            }
            // A positive length makes this a fixed-length response rather than a chunked one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // Both properties are JVM-wide, so HttpURLConnection traffic from every service goes to
        // this server until tearDown clears them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        // The proxy is cleared before the server stops, so nothing later in the same JVM is sent
        // to a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop(0);
    }

    @Test
    public void tvApiProviderSignsInThenMergesTheActivityDetail() throws Exception {
        ITVApiProvider provider = (ITVApiProvider) InterfaceFactory.createWithoutRegister(InterfaceKey.API);
        // Counted down on success and on failure alike, so the await only proves that some
        // callback ran; the null check on the answer then shows which one it was.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<GiftActivityDetailResult> answer = new AtomicReference<GiftActivityDetailResult>();
        provider.GiftActivityDetailApi("display-1", "home", "newuser",
                new TVApiProviderCallback<GiftActivityDetailResult>(GiftActivityDetailResult.class) {
                    @Override
                    public void onSuccess(GiftActivityDetailResult result) {
                        answer.set(result);
                        done.countDown();
                    }

                    @Override
                    public void onFailed() {
                        done.countDown();
                    }
                });
        // The result must carry fields from both the sign and the detail responses, so both
        // requests have to finish within these 60 seconds.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        GiftActivityDetailResult result = answer.get();
        assertNotNull(result);
        // currSignDays comes from the sign response, while guideFocusPic and the gifts come from
        // the detail response, so the result merges the two.
        assertEquals(3, result.currSignDays);
        assertEquals("focus.png", result.guideFocusPic);
        // the gift without an id is dropped
        assertEquals(1, result.giftList.size());
        // The string giftId "164" is read back as the number 164.
        assertEquals(164, result.giftList.get(0).giftId);
        assertEquals(158, result.giftList_1.giftId);
        // The sign response is also kept in NewUserSignSaver: status 1 reads back as true and the
        // three signed days as 3.
        assertTrue(NewUserSignSaver.getSignStatus());
        assertEquals(3, NewUserSignSaver.getSignDays());
    }

    @Test
    public void storesKeepWhatTheServicesWereGiven() throws Exception {
        // Confs: one shared instance whose text is kept in preferences
        GetInterfaceTools.getConfs().setHouyiPeoplePromotionText("join now");
        // getConfs() and the registry lookup under SHARE_CONFS return the very same object, so
        // text set through one is seen through the other.
        assertSame(GetInterfaceTools.getConfs(), InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_CONFS));
        assertEquals("join now", GetInterfaceTools.getConfs().getHouyiPeoplePromotionText());

        // account sync: a signed-in user without VIP goes to the shared file and, through the
        // children's data helper, into the history database's account table
        GetInterfaceTools.getIGalaAccountManager().setCookie("cookie-1");
        // Storage is reported mounted before syncing, since the sync writes the shared file
        // described above.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // syncUserInfo runs before getUserInfo, so the record read back reflects the cookie just
        // set: logged in, not VIP.
        AccountSyncOuter.syncUserInfo();
        UserInfo info = AccountSyncOuter.getUserInfo();
        assertEquals(1, info.getIsLogin());
        assertEquals(0, info.getIsVip());
        // The cookie is read back from the account table through a new AccountDbCache built on the
        // history cache's SQLite helper.
        assertEquals("cookie-1", new AccountDbCache(GetInterfaceTools.getIHistoryCacheManager().getCacheSQLiteHelper()).queryCookie());
        // Reset to empty so the later steps run without a signed-in cookie.
        GetInterfaceTools.getIGalaAccountManager().setCookie("");

        // Pokemon: one show a day for each item
        AppPreference.get(mContext, "system_config").save("pokemon_tag_data",
                "{\"bookQR_appear_item_1day_times\":1,\"bookQR_appear_item_all_times\":5,"
                        + "\"bookQR_appear_day_all_times\":5,\"bookQR_appear_times\":5}");
        IPokemonCacheManager pokemon = (IPokemonCacheManager) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_POKEMON);
        // Item 2001 is allowed, refused after one recorded show, and item 2002 stays allowed
        // because the count is kept per item.
        assertTrue(canShow(pokemon, "2001"));
        pokemon.addTimes("2001", 1);
        assertFalse(canShow(pokemon, "2001"));
        assertTrue(canShow(pokemon, "2002"));

        // shared data: a value saved is read back
        IShareDataHelper share = (IShareDataHelper) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_DATA_IFE);
        // The read is retried up to 50 times with a two-second wait each, giving an asynchronous
        // save time to land.
        share.save("theme", "dark");
        String value = null;
        for (int i = 0; i < 50 && value == null; i++) {
            // Each try gets its own holder and latch, so a late callback from an earlier try
            // writes only into that try's holder.
            final AtomicReference<String> got = new AtomicReference<String>();
            final CountDownLatch read = new CountDownLatch(1);
            share.get("theme", new IShareDataCallback() {
                @Override
                public void onSuccess(String v) {
                    got.set(v);
                    read.countDown();
                }
            });
            // The await result is ignored: on a timeout got stays null and the loop tries again.
            read.await(2, TimeUnit.SECONDS);
            value = got.get();
        }
        assertEquals("dark", value);

        // H5 config: built from the device when nothing was stored
        IJsonConfigDataProvider js = (IJsonConfigDataProvider) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_JS);
        // With nothing stored, the config must still hold a smallWindow entry.
        assertTrue(js.getJSConfigResult().getConfig().containsKey("smallWindow"));

        // error codes: known codes have their text, others the given one
        assertEquals("URL签名校验失败", BGCTVErrorCode.getErrorMsg("C00001", "x"));
        assertEquals("fallback", BGCTVErrorCode.getErrorMsg("Z99999", "fallback"));
        assertTrue(BGCTVErrorCode.isSuccess("C00000"));
    }

    /**
     * Asks through the callback API and then pumps the main looper until an answer arrives or 60
     * seconds pass; with no answer, unboxing the null result throws NullPointerException and the
     * test fails.
     */
    private static boolean canShow(IPokemonCacheManager pokemon, String qpid) throws InterruptedException {
        final AtomicReference<Boolean> result = new AtomicReference<Boolean>();
        pokemon.queryTimesPokmoneCanShow(qpid, 1, r -> result.set(r));
        for (long end = System.currentTimeMillis() + 60000; result.get() == null && System.currentTimeMillis() < end; ) {
            // Idling runs whatever was posted to the main looper, so a result delivered there can
            // reach the callback; the sleep leaves time for background work.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void logoFingerprintAndBackgroundAreServed() throws Exception {
        // logo: the configured image is downloaded and its file path kept
        ((DynamicResult) GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel()).logoStatusUrlHome =
                "http://img.example/logo/home.png";
        GetInterfaceTools.getLogoImageDownloadHelper().startDownload();
        String path = null;
        // Polls every 20 ms for up to a minute until the helper reports a stored file path.
        for (long end = System.currentTimeMillis() + 60000; path == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            path = GetInterfaceTools.getLogoImageDownloadHelper().getLogoImagePathHome();
        }
        assertNotNull(path);
        assertArrayEquals(LOGO, Files.readAllBytes(new File(path).toPath()));

        // fingerprint: fetched once, then kept
        final AtomicReference<String> fp = new AtomicReference<String>();
        // fp is checked right after this call with no wait, so the callback is expected to run
        // before getFingerPrint returns.
        GetInterfaceTools.getFingerPrintHelper().getFingerPrint(mContext, new tv.gitv.ptqy.security.fingerprint.callback.FingerPrintCallBack() {
            @Override
            public void onSuccess(String s) {
                fp.set(s);
            }

            @Override
            public void onFailed(String s) {
            }
        });
        assertNotNull(fp.get());
        // A second call with a null callback returns the kept value, which must equal the one
        // delivered first.
        assertEquals(fp.get(), GetInterfaceTools.getFingerPrintHelper().getFingerPrint(mContext, null));

        // background: the default marks the activity, its own drawable replaces it
        IBackgroundManager background = (IBackgroundManager) InterfaceFactory.getIInterfaceWrapper(InterfaceKey.SHARE_BM);
        // A created but not resumed Activity is enough to have a window whose background can be
        // set.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        background.setBackground(activity);
        // Idled so any background work posted to the main looper is applied before the default
        // mark is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(background.isDefaultBackground(activity));
        ColorDrawable own = new ColorDrawable(0xff203040);
        // An explicit drawable clears the default mark and becomes the exact background of the
        // decor view.
        background.setBackground(activity, own);
        assertFalse(background.isDefaultBackground(activity));
        assertSame(own, activity.getWindow().getDecorView().getBackground());
    }
}

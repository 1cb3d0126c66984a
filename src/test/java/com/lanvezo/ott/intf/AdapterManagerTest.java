/*
 * Robolectric tests of AdapterManager's adapters and the proxy singletons behind them. Every
 * adapter reads from an OttProviderStandIn registered under the authority it queries. setUp
 * registers the providers, then initialises the manager and each proxy with this test's
 * application. Each test seeds rows through row(), which inserts through the content resolver,
 * then checks what the adapters read back or start. The tests cover the loader and logout, failed
 * sign-in, favorites, bookmarks and messages, forward intents with and without a config file,
 * apps, properties, parental mode, upgrade checks and error-code mapping.
 */
package com.lanvezo.ott.intf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.defines.ErrCodeDef;
import com.lanvezo.ott.proxy.appforward.AppForwardUtils;
import com.lanvezo.ott.proxy.authen.AuthenProxy;
import com.lanvezo.ott.proxy.config.ConfigProxy;
import com.lanvezo.ott.proxy.config.SysPropertiesProxy;
import com.lanvezo.ott.proxy.data.Bookmark;
import com.lanvezo.ott.proxy.data.DataProxy;
import com.lanvezo.ott.proxy.data.Favorite;
import com.lanvezo.ott.proxy.err.ErrCodeProxy;
import com.lanvezo.ott.proxy.loader.LoaderProxy;
import com.lanvezo.ott.proxy.upgrade.UpgradeProxy;
import com.lanvezo.ott.standin.OttProviderStandIn;
import com.lanvezo.ott.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterManagerTest {
    private Application app;
    /**
     * Loader callbacks append "info <status>", "error <code>" or "loaded" here in arrival order,
     * and the tests compare the list's toString.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Creates a provider bound to the given authority, so resolver URIs under that authority reach
     * it.
     */
    private static void provider(String authority) {
        Robolectric.buildContentProvider(OttProviderStandIn.class).create(authority);
    }

    /**
     * kv alternates key and value, and String.valueOf turns every value into a String, so row(uri,
     * "Id", 1) stores Id="1". An odd-length kv throws ArrayIndexOutOfBoundsException on kv[i + 1].
     */
    private void row(String uri, Object... kv) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) values.put((String) kv[i], String.valueOf(kv[i + 1]));
        app.getContentResolver().insert(Uri.parse(uri), values);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each authority gets its own provider, and all of them are created before any adapter or
        // proxy is initialised.
        for (String a : new String[]{"com.lanvezo.ott.provider.sysprop", "com.lanvezo.ott.provider.authen",
                "com.lanvezo.ott.provider.favorite", "com.lanvezo.ott.provider.bookmark", "com.lanvezo.ott.provider.message",
                "com.lanvezo.ott.appprovider", "com.lanvezo.ott.provider.parentalcontrols", "com.lanvezo.ott.upgradeprovider",
                "com.lanvezo.ott.beansupgrade.provider"}) {
            provider(a);
        }
        AdapterManager.getInstance().init(app);
        // The proxies are process singletons: point them at this test's application.
        ConfigProxy.getInstance().init(app);
        LoaderProxy.getInstance().init(app);
        AuthenProxy.getInstance().init(app);
        DataProxy.getInstance().init(app);
        AdapterManager.getInstance().getAppMgr().init(app);
        AdapterManager.getInstance().getForward().init(app);
        AdapterManager.getInstance().getParental().init(app);
    }

    /**
     * Only the first test registers this listener. It must be removed before reuse, or the loader
     * would report to it twice.
     */
    private final ILoader.ILoaderListener listener = new ILoader.ILoaderListener() {
        @Override public void onInfo(int status, String msg) { events.add("info " + status); }
        @Override public void onError(int errCode, String errMsg) { events.add("error " + errCode); }
        @Override public void onLoaded(Object obj) { events.add("loaded"); }
    };

    @Test
    public void loaderStartsTheGuideAndLogsOutThroughTheSignInService() {
        ILoader loader = AdapterManager.getInstance().getLoader();
        assertFalse(loader.isLoaded());
        // While nothing is loaded, startLoader returns true and starts the guide activity.
        assertTrue(loader.startLoader(listener));
        assertEquals("bestv.ott.action.guide", shadowOf(app).getNextStartedActivity().getAction());
        // The loader only reports once the OTT_STARTED broadcast is received. Idling the main
        // looper delivers it, and "[loaded]" shows that no info or error callback came first.
        app.sendBroadcast(new Intent("bestv.ott.action.OTT_STARTED"));
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded]", events.toString());
        loader.removeILoaderListener(listener);

        // An authen status row with Opened and Logined both true makes isLoaded true. startLoader
        // still returns true but starts no guide activity.
        row("content://com.lanvezo.ott.provider.authen/status", "Opened", "true", "Logined", "true");
        assertTrue(loader.isLoaded());
        assertTrue(loader.startLoader(listener));
        assertNull(shadowOf(app).getNextStartedActivity());

        // As Account does it: init the sign-in proxy, then log out through the loader.
        AuthenProxy.getInstance().init(app);
        // The seeded logout row carries RetCode 0, ResultCode 0 and ResultMsg "ok". logout reads
        // that row and reports success with the message.
        row("content://com.lanvezo.ott.provider.authen/logout", "RetCode", 0, "ResultCode", 0, "ResultMsg", "ok");
        BesTVResult result = LoaderProxy.getInstance().logout();
        assertTrue(result.isSuccessed());
        assertEquals("ok", result.getResultMsg());
    }

    @Test
    public void signInFailsWithoutTheService() {
        // No sign-in service answers in this test, so ossLogin reports failure with
        // ERR_AUTH_SERVICE.
        BesTVResult result = AuthenProxy.getInstance().ossLogin(null, 1000);
        assertFalse(result.isSuccessed());
        assertEquals(ErrCodeDef.ERR_AUTH_SERVICE, result.getResultCode());
    }

    @Test
    public void favoritesBookmarksAndMessagesGoThroughTheDataProviders() {
        IDataCenter data = AdapterManager.getInstance().getDataCenter();
        Favorite favorite = new Favorite();
        favorite.setItemCode("m1");
        favorite.setItemTitle("Movie");
        favorite.setType(1);
        // Favorites are looked up by item code and type together, so the same code with type 2
        // finds nothing. The create time is filled in with 14 characters, the same length as the
        // CreateTime values seeded for messages below.
        data.insertFavorite(favorite);
        assertEquals("Movie", data.queryFavorite("m1", 1).getItemTitle());
        assertNull(data.queryFavorite("m1", 2));
        assertEquals(14, data.queryFavorite("m1", 1).getCreateTime().length());

        Bookmark bookmark = new Bookmark();
        bookmark.setItemCode("m1");
        bookmark.setType(1);
        bookmark.setPlayTime(10);
        // Inserting at 10 and then updating to 95 leaves one bookmark that reads back 95.
        data.insertBookmark(bookmark);
        bookmark.setPlayTime(95);
        data.updateBookmark(bookmark);
        assertEquals(95, data.queryBookmark("m1", 1).getPlayTime());
        // Deleting by code and type removes the only favorite, leaving the list empty.
        data.deleteFavorite("m1", 1);
        assertEquals(0, data.getAllFavorites().size());

        // Two messages are seeded: id 1 with type 0 and status 1, and id 2 with type 1 and status
        // 0. The test expects one unread message and the bulletin "notice". Once id 2's status is
        // set to 1, no unread message is left.
        row("content://com.lanvezo.ott.provider.message/message", "Id", 1, "Type", 0, "Title", "a", "Status", 1, "CreateTime", "20200101000000");
        row("content://com.lanvezo.ott.provider.message/message", "Id", 2, "Type", 1, "Title", "notice", "Status", 0, "CreateTime", "20200102000000");
        assertEquals(2, data.getMsgCount());
        assertEquals(1, data.getMsgUnreadCount());
        assertEquals("notice", data.getBulletinMessage().getTitle());
        data.updateMessageById(2, 1);
        assertNull(data.getFirstUnreadMessage());
        data.clearMessages();
        assertEquals(0, data.getAllMessages().size());
    }

    @Test
    public void forwardOpensTheDefaultOrTheConfiguredScreen() throws Exception {
        IForward forward = AdapterManager.getInstance().getForward();
        // Without a config file, the forward adapter starts default actions and returns true.
        assertTrue(forward.startSearch(app, null));
        assertEquals("bestv.ott.action.search", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(forward.startClock(app, null));
        assertEquals("bestv.ott.action.clock", shadowOf(app).getNextStartedActivity().getAction());

        // The file maps "Time" to an explicit component, with ParamList entries as string extras.
        // forward.init must run again to read it, and the clock intent then targets that class
        // with mode=big.
        FileUtils.writeFile("{\"Time\": {\"PackageName\": \"com.example.clock\", \"ClassName\": \"com.example.clock.Main\","
                + " \"ParamList\": [{\"key\": \"mode\", \"value\": \"big\"}]}}",
                ConfigProxy.getInstance().getSysConfig().getConfigPath() + "/" + AppForwardUtils.CONFIG_FILE, false);
        forward.init(app);
        assertTrue(forward.startClock(app, null));
        Intent clock = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.clock.Main", clock.getComponent().getClassName());
        assertEquals("big", clock.getStringExtra("mode"));
    }

    @Test
    public void appsPropertiesParentalModeUpgradeAndErrorMapping() {
        // The app manager lists the seeded apks row, reading PackageName into getPkgName.
        row("content://com.lanvezo.ott.appprovider/apks", "PackageName", "com.example.tv", "Uri", "tv://x", "AppName", "TV");
        assertEquals("com.example.tv", AdapterManager.getInstance().getAppMgr().getApps().get(0).getPkgName());

        SysPropertiesProxy props = SysPropertiesProxy.getInstance();
        props.init(app);
        // An unset key returns the given default. After setProperty succeeds, the stored value is
        // returned instead.
        assertEquals("def", props.getProperty("bestv.area", "def"));
        assertTrue(props.setProperty("bestv.area", "sh"));
        assertEquals("sh", props.getProperty("bestv.area", "def"));

        IParental parental = AdapterManager.getInstance().getParental();
        assertFalse(parental.isParentalControlsMode());
        // The parental mode switches on once a mode row with ISACTIVATED 1 exists.
        row("content://com.lanvezo.ott.provider.parentalcontrols/mode", "ISACTIVATED", 1);
        assertTrue(parental.isParentalControlsMode());

        UpgradeProxy upgrade = UpgradeProxy.getInstance();
        // With no upgrade rows, no forced upgrade is reported. A beans row with mode and status 1
        // gives the beans result only when the second argument is true. An OS row then gives
        // OS_VERSION_NEED_FORCED_UPGRADE even though the beans row is still present.
        assertEquals(UpgradeProxy.OS_VERSION_NO_FORCED_UPGRADE, upgrade.checkVersion(app, true));
        row("content://com.lanvezo.ott.beansupgrade.provider/queryNormalVersion", "UpgradeMode", 1, "UpgradeStatus", 1);
        assertEquals(UpgradeProxy.OS_VERSION_NEED_FORCED_UPGRADE_BEANS, upgrade.checkVersion(app, true));
        assertEquals(UpgradeProxy.OS_VERSION_NO_FORCED_UPGRADE, upgrade.checkVersion(app, false));
        row("content://com.lanvezo.ott.upgradeprovider/queryOsVersion", "UpgradeMode", 1, "UpgradeStatus", 1);
        assertEquals(UpgradeProxy.OS_VERSION_NEED_FORCED_UPGRADE, upgrade.checkVersion(app, true));
        BesTVResult init = upgrade.queryOsInitVersion(app);
        assertEquals(20100, init.getResultCode());

        // The mapping file is keyed by error code under Response.Body. A known code returns its
        // MappingCode, and a code that is not in the file returns null.
        ErrCodeProxy.getInstance().writeToErrMappingFile(
                "{\"Response\": {\"Body\": {\"1001\": {\"MappingCode\": \"E-17\", \"ErrorMsg\": \"net\"}}}}");
        assertEquals("E-17", ErrCodeProxy.getInstance().getErrMappingInfo("1001").MappingCode);
        assertNull(ErrCodeProxy.getInstance().getErrMappingInfo("1002"));
    }
}

package com.welrirel.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import com.welrirel.fxc.api.login.api.Account;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import com.welrirel.fxc.module.showcase.GuideStep;
import com.welrirel.fxc.share.dialog.DialogAuthID;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.welrirel.launcher3.one.SharpOneService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.launcher.LauncherServer;

/**
 * The home screen from the shipped home DB (servers on the loopback stand-in): status row, nav
 * tabs, the default tab's poster rows, the tab the start extra names, the weather in the status
 * row, a video poster's click behind the licence check, the voice assistant's list of the
 * visible tiles, a payment result that refreshes the VIP item, and the remote's keys as the system
 * delivers them: down from the first tab to its first poster, right along the nav bar to the next
 * tab, left and right at a row's ends switch tabs, Back climbs to the nav bar and then to the
 * default tab; the first-start hint takes the keys until confirmed; a box of another site restores
 * its site's home DB.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LauncherActivityTest {
    private static final String MIC_OPEN = "com.letv.openmic.with.hardware";
    private LauncherServer server;

    private standin.push.PushConnectorServer connector;

    @Before
    public void setUp() throws Exception {
        server = new LauncherServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        // the player SDK's start starts push: its connector (on loopback, TestLauncherApplication) is the stand-in
        connector = new standin.push.PushConnectorServer(0);
        System.setProperty(com.dorrolia.hcim.connector.Connector.PORT_PROPERTY, String.valueOf(connector.getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        connector.close();
        System.clearProperty(com.dorrolia.hcim.connector.Connector.PORT_PROPERTY);
    }

    /** Runs the looper, 100 ms of its time a step, and lets background threads run, until done holds (a minute at most). */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
        }
    }

    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private List<String> start(Intent intent, String poster) throws Exception {
        LauncherAssets.freshProcess();
        for (String db : new String[]{"homefxc.db", "citieszip01.db", "newcategory.db"}) {
            LauncherAssets.install(RuntimeEnvironment.getApplication(), db);
        }
        Activity a = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        waitFor(() -> find(a.getWindow().getDecorView(), poster) != null);
        return texts(a.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void showsTabsAndDefaultTabRows() throws Exception {
        List<String> shown = start(new Intent(Intent.ACTION_MAIN), "推荐 1");
        assertTrue(shown.toString(), shown.contains("精选") && shown.contains("电影") && shown.contains("应用"));
        assertTrue(shown.toString(), shown.contains("推荐 1"));
    }

    @Test
    public void aBoxOfAnotherSiteRestoresItsSitesHomeDb() throws Exception {
        // the saved home DB is the default site's; the box's site is BESTV
        ShadowSystemProperties.override("persist.sys.fxc.sdk", "BESTV");
        List<String> shown = start(new Intent(Intent.ACTION_MAIN), "推荐 1");
        assertTrue(shown.toString(), shown.contains("精选") && shown.contains("推荐 1"));
    }

    @Test
    public void frontPageBroadcastNamesTheVisibleTiles() throws Exception {
        start(new Intent(Intent.ACTION_MAIN), "推荐 1");
        // the voice assistant opening its microphone asks for the visible tiles
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MIC_OPEN));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.welrirel.fxc.mor.receiver.action.FrontPage".equals(sent.getAction())));
        String json = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.welrirel.fxc.mor.receiver.action.FrontPage".equals(sent.getAction())) {
                json = sent.getStringExtra("json_result");
            }
        }
        assertTrue(String.valueOf(json), json != null && json.contains("推荐 1"));
    }

    @Test
    public void topBarShowsTheWeatherTheServiceFetched() throws Exception {
        server.setWeather("晴", "18");
        LauncherAssets.freshProcess();
        Activity home = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> find(home.getWindow().getDecorView(), "推荐 1") != null);
        Robolectric.buildService(SharpOneService.class).create().startCommand(0, 1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the service waits 90 s after connecting before it fetches the weather
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(25);
        }
        waitFor(() -> shown(home).contains("18℃"));
        List<String> shown = texts(home.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("18℃"));
        assertEquals("101010100", server.last("weatherquery").query.get("code"));
    }

    @Test
    public void videoPosterClickWaitsForTheLicenceCheck() throws Exception {
        LauncherAssets.freshProcess();
        Activity home = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> find(home.getWindow().getDecorView(), "推荐 1") != null);
        View tile = find(home.getWindow().getDecorView(), "推荐 1");
        while (tile != null && !tile.isFocusable()) tile = (View) tile.getParent();
        tile.requestFocus();
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof DialogAuthID);
        // the licence (AuthID) server refuses: the video page is not opened and the AuthID dialog shows
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof DialogAuthID && dialog.isShowing());
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void startCategoryExtraPicksTheTab() throws Exception {
        List<String> shown = start(new Intent(Intent.ACTION_MAIN).putExtra("FxcStartCategory", "Movies"), "电影 1");
        assertTrue(shown.toString(), shown.contains("电影 1"));
    }

    /** Focuses the tile that shows this caption, as the remote's focus would rest on it. */
    static void focusTile(Activity home, String caption) {
        View tile = find(home.getWindow().getDecorView(), caption);
        while (tile != null && !tile.isFocusable()) tile = (View) tile.getParent();
        assertTrue(caption, tile != null && tile.requestFocus());
    }

    /** One press of a remote key, once the launcher takes keys again and has laid out its page. */
    static void press(Activity home, int keyCode) throws InterruptedException {
        waitFor(() -> !((FxcFragmentActivity) home).isStopKeyDown() && ((FxcFragmentActivity) home).isGlobalLayout());
        Start.pressKey(home, keyCode);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    static View focused(View v) {
        if (v.isFocused()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = focused(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static List<String> shown(Activity home) {
        return texts(home.getWindow().getDecorView(), new ArrayList<String>());
    }

    /** The home screen once its start has settled with focus on the first tab. */
    private static Activity startOnTheFirstTab() throws Exception {
        LauncherAssets.freshProcess();
        Activity home = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> find(home.getWindow().getDecorView(), "推荐 1") != null && tab(home, "精选") != null && focused(home.getWindow().getDecorView()) == tab(home, "精选"));
        assertEquals(tab(home, "精选"), focused(home.getWindow().getDecorView()));
        return home;
    }

    /** The nav bar's tab of this caption (the shadow nav bar that slides in on scrolling holds copies). */
    private static View tab(Activity home, String caption) {
        View text = find(home.findViewById(R.id.fxc_id_nav_recycler), caption);
        return text == null ? null : (View) text.getParent();
    }

    private static List<String> focusedTexts(Activity home) {
        return texts(focused(home.getWindow().getDecorView()), new ArrayList<String>());
    }

    @Test
    public void downFromTheFirstTabFocusesTheFirstPoster() throws Exception {
        Activity home = startOnTheFirstTab();
        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> focusedTexts(home).equals(Collections.singletonList("推荐 1")));
        assertEquals(Collections.singletonList("推荐 1"), focusedTexts(home));
    }

    @Test
    public void rightAlongTheNavBarShowsTheNextTab() throws Exception {
        Activity home = startOnTheFirstTab();
        // the next tab has fewer rows than the first
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(() -> focused(home.getWindow().getDecorView()) == tab(home, "电影") && shown(home).contains("电影 1") && !shown(home).contains("推荐 1"));
        assertEquals(tab(home, "电影"), focused(home.getWindow().getDecorView()));
        assertTrue(shown(home).toString(), shown(home).contains("电影 1") && !shown(home).contains("推荐 1"));
    }

    @Test
    public void leftAndRightAtTheRowEndsSwitchTabs() throws Exception {
        LauncherAssets.freshProcess();
        Activity home = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> find(home.getWindow().getDecorView(), "推荐 4") != null);
        // the last tile of the first row: the first press past the end only bounces, the second
        // switches to the next tab
        focusTile(home, "推荐 4");
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(shown(home).toString(), shown(home).contains("推荐 1"));
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(() -> shown(home).contains("电影 1") && !shown(home).contains("推荐 1") && focusedTexts(home).equals(Collections.singletonList("电影 1")));
        assertTrue(shown(home).toString(), shown(home).contains("电影 1") && !shown(home).contains("推荐 1"));
        // focus on the new tab's first poster, the highlight under the new tab
        assertEquals(Collections.singletonList("电影 1"), focusedTexts(home));
        assertEquals(View.VISIBLE, tab(home, "电影").findViewById(R.id.fxc_id_grid_hight_light).getVisibility());
        assertEquals(View.INVISIBLE, tab(home, "精选").findViewById(R.id.fxc_id_grid_hight_light).getVisibility());
        // from the first tile of that tab's row, left twice goes back to the first tab
        focusTile(home, "电影 1");
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        waitFor(() -> shown(home).contains("推荐 1") && !shown(home).contains("电影 1"));
        assertTrue(shown(home).toString(), shown(home).contains("推荐 1") && !shown(home).contains("电影 1"));
    }

    @Test
    public void backClimbsToTheNavBarThenToTheDefaultTab() throws Exception {
        LauncherAssets.freshProcess();
        Activity home = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("FxcStartCategory", "Movies")).setup().get();
        waitFor(() -> find(home.getWindow().getDecorView(), "电影 3") != null);
        focusTile(home, "电影 3");
        press(home, KeyEvent.KEYCODE_BACK);
        waitFor(() -> focused(home.getWindow().getDecorView()) != null && focused(home.getWindow().getDecorView()).getId() == R.id.fxc_id_nav_tab_main);
        View tab = focused(home.getWindow().getDecorView());
        assertTrue(String.valueOf(tab), tab != null && texts(tab, new ArrayList<String>()).contains("电影")
                && tab.getId() == R.id.fxc_id_nav_tab_main);
        // Back on the nav bar goes to the default tab
        press(home, KeyEvent.KEYCODE_BACK);
        waitFor(() -> shown(home).contains("推荐 1") && !shown(home).contains("电影 1") && focusedTexts(home).contains("精选"));
        assertTrue(shown(home).toString(), shown(home).contains("推荐 1") && !shown(home).contains("电影 1"));
        tab = focused(home.getWindow().getDecorView());
        assertTrue(String.valueOf(tab), tab != null && texts(tab, new ArrayList<String>()).contains("精选"));
    }

    @Test
    public void paymentResultRefreshesTheVipItem() throws Exception {
        LauncherAssets.freshProcess();
        Activity home = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> shown(home).contains("开通会员"));
        assertTrue(shown(home).toString(), shown(home).contains("开通会员"));
        // the purchase went through: the signed-in account now holds a VIP term
        AccountManager accounts = AccountManager.get(home);
        android.accounts.Account viewer = new android.accounts.Account("viewer", AccountUtils.ACCOUNT_TYPE);
        shadowOf(accounts).addAccount(viewer);
        accounts.setUserData(viewer, AccountUtils.KEY_ENABLE_STATUS, "1");
        accounts.setUserData(viewer, AccountUtils.KEY_VIPACCOUNT_STATUS, "1");
        accounts.setUserData(viewer, AccountUtils.KEY_VIPACCOUNT_EXPIRE, String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        Account.getInstance().sendPaymentResultBroadcast(home, true);
        waitFor(() -> shown(home).contains("会员") && !shown(home).contains("开通会员"));
        assertTrue(shown(home).toString(), shown(home).contains("会员") && !shown(home).contains("开通会员"));
    }

    @Test
    public void firstStartHintTakesTheKeysUntilConfirmed() throws Exception {
        LauncherAssets.freshProcess();
        SystemPropUtil.setprop(GuideStep.SYSTEM_PROP_IGNORE_HINTS, "0");
        Activity home = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> shown(home).contains("会员专享") && tab(home, "精选") != null && focused(home.getWindow().getDecorView()) == tab(home, "精选"));
        assertTrue(shown(home).toString(), shown(home).contains("会员专享"));
        View before = focused(home.getWindow().getDecorView());
        // left and right move between the hint's buttons, not the launcher's focus
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(before, focused(home.getWindow().getDecorView()));
        // a press that the system cancels confirms nothing
        home.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(KeyEvent.changeFlags(
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER), KeyEvent.FLAG_CANCELED));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(shown(home).toString(), shown(home).contains("会员专享"));
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        waitFor(() -> !shown(home).contains("会员专享"));
        assertFalse(shown(home).toString(), shown(home).contains("会员专享"));
        assertTrue(home.getSharedPreferences("step_hints_settings", 0).getBoolean("first_start_show_vip_icon", false));
    }

    @Test
    public void aRowWhoseImagesAreAllExcludedLeavesTheNextRowOfItsUseRow() throws Exception {
        LauncherAssets.freshProcess();
        File db = RuntimeEnvironment.getApplication().getDatabasePath("homefxc.db");
        db.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/homefxc.db").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // the first row's images are all left out on this model; the second row shares its USE_ROW
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        String model = com.zentaria.lib.FxcDefine.getInstance(RuntimeEnvironment.getApplication()).getProductModelName();
        sql.execSQL("update LIST_IMG set EXCLUDE_MODEL = ? where PAGE_ID = 1053 and LIST_SEQ = 1", new Object[]{"|" + model + "|"});
        sql.execSQL("update PAGE_LIST set USE_ROW = 4 where PAGE_ID = 1053 and LIST_SEQ = 2");
        sql.close();
        Activity a = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> find(a.getWindow().getDecorView(), "推荐 5") != null);
        assertTrue(shown(a).toString(), shown(a).contains("推荐 5"));
    }

    @Test
    public void enterOnATabWithMoreExtrasThanParamsOpensItsAction() throws Exception {
        LauncherAssets.freshProcess();
        File db = RuntimeEnvironment.getApplication().getDatabasePath("homefxc.db");
        db.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/homefxc.db").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues v = new ContentValues();
        v.put("PAGE_DATA", "{\"actionName\":\"com.example.OPEN_MOVIES\",\"extra\":\"from,page\",\"param\":\"home\"}");
        sql.update("MAIN_PAGE", v, "PAGE_NAME=?", new String[]{"电影"});
        sql.close();
        Activity home = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> tab(home, "精选") != null && focused(home.getWindow().getDecorView()) == tab(home, "精选"));
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(() -> focused(home.getWindow().getDecorView()) == tab(home, "电影"));
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent opened = null;
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            if ("com.example.OPEN_MOVIES".equals(i.getAction())) opened = i;
        }
        assertTrue(opened != null);
        assertEquals("home", opened.getStringExtra("from"));
        assertEquals("", opened.getStringExtra("page"));
    }
}

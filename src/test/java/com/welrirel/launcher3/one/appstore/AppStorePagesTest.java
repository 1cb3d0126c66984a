/*
 * Opens the store's four page activities on the shipped home DB and checks what their
 * RecyclerViews show, with HTTP going to a local server through the JVM proxy properties. setUp
 * copies the shipped page 9054 through MAIN_PAGE, PAGE_LIST and LIST_IMG as page 9100 under a new
 * name, so category, ranking, set and topic pages all have known rows. Pages load asynchronously:
 * runUntil waits for an adapter and then idles the main looper, and layout gives a RecyclerView a
 * fixed 1920 by 1080 size so its view holders exist. The last test drops PAGE_LIST so every page's
 * load fails, and checks each loading dialog is dismissed.
 */
package com.welrirel.launcher3.one.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.welrirel.launcher3.LauncherAssets;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.category.AppsStoreCategoryActivity;
import com.welrirel.launcher3.one.appstore.ranking.AppRankingActivity;
import com.welrirel.launcher3.one.appstore.set.AppSetActivity;
import com.welrirel.launcher3.one.appstore.stree.AppStreeActivity;
import com.zentaria.lib.FxcDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.fxc.FxcServer;

/** The store's pages built from the home DB: category with its top three, the ranking, an app set, a topic. */
@RunWith(RobolectricTestRunner.class)
public class AppStorePagesTest {
    private Application app;
    private FxcServer servers;

    @Before
    public void setUp() throws Exception {
        // the analytics and CMS stand-in, as the JVM's HTTP proxy on loopback
        servers = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start() returns the port that becomes http.proxyPort.
        System.setProperty("http.proxyPort", String.valueOf(servers.start()));
        app = RuntimeEnvironment.getApplication();
        LauncherAssets.freshProcess();
        LauncherAssets.install(app, "homefxc.db");
        // The store pages are opened from the launcher: its home load has set the versions in use,
        // and its page adapters have loaded FxcBaseAdapter (whose shared Handler binds to the
        // looper of the first thread that loads it) on the main thread.
        FxcDefine.getInstance(app).setUseVersion("(1.5)");
        // Passing true makes Class.forName run the class's static initializers now, on the thread
        // running setUp.
        Class.forName("com.zentaria.lib.widget.FxcBaseAdapter", true, getClass().getClassLoader());
        // a ranking page 9100 holding the same six apps as the shipped application page 9054
        SQLiteDatabase db = FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase();
        // Each table's 9054 rows are copied through a temp table so only PAGE_ID changes; the temp
        // table is dropped on every pass so the next create succeeds.
        for (String table : new String[]{"MAIN_PAGE", "PAGE_LIST", "LIST_IMG"}) {
            db.execSQL("create temp table copy as select * from " + table + " where PAGE_ID = ?", new Object[]{9054});
            db.execSQL("update copy set PAGE_ID = ?", new Object[]{9100});
            // select * fits because create as select gave copy the source table's columns in the
            // same order.
            db.execSQL("insert into " + table + " select * from copy");
            db.execSQL("drop table copy");
        }
        // The new name tells pages built from 9100 apart from page 9054 by their titles.
        db.execSQL("update MAIN_PAGE set PAGE_NAME = ? where PAGE_ID = ?", new Object[]{"应用排行", 9100});
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        servers.stop();
    }

    /**
     * After the condition holds, 600 ms of main looper time lets anything posted after the adapter
     * was set run before the test asserts.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        com.welrirel.launcher3.LauncherActivityTest.waitFor(done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void layout(View v) {
        // EXACTLY specs force a full-screen size; without measure and layout the RecyclerView has
        // no view holders and findViewHolderForAdapterPosition returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1920, 1080);
    }

    @Test
    public void categoryShowsItsTopThreeAndOpensTheFullRanking() throws Exception {
        // The category uses page 9054, and the ranking id points at the copied page 9100, which
        // holds the same six apps.
        Intent category = new Intent(app, AppsStoreCategoryActivity.class).putExtra("category_id", "9054").putExtra("rank_id", "9100");
        final Activity c = Robolectric.buildActivity(AppsStoreCategoryActivity.class, category).setup().get();
        final RecyclerView top = c.findViewById(R.id.fxc_id_appstore_ranking_layout);
        runUntil(() -> top.getAdapter() != null);
        assertEquals("Application", ((TextView) c.findViewById(R.id.fxc_id_appstore_category_title)).getText().toString());
        // Three of the six apps: the category shows only the top three of its ranking.
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.fxc_id_appstore_catalog_main_recycler_view)).getAdapter().getItemCount());

        // Idling 400 ms lets a posted start run before getNextStartedActivity is read.
        c.findViewById(R.id.appstore_ranking_recyclerview_all).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent all = shadowOf(c).getNextStartedActivity();
        assertEquals("com.welrirel.fxc.intent.action.AppsStoreRanking", all.getAction());
        // Resolving the action through the package manager checks that the manifest maps it to
        // AppRankingActivity.
        assertEquals(AppRankingActivity.class.getName(), app.getPackageManager().resolveActivity(all, 0).activityInfo.name);

        // The started intent is reused, so the ranking page gets whatever extras the category put
        // in it.
        final Activity r = Robolectric.buildActivity(AppRankingActivity.class, all).setup().get();
        final RecyclerView grid = r.findViewById(R.id.fxc_id_catalog_main_recycler_view);
        runUntil(() -> grid.getAdapter() != null);
        assertEquals("应用排行", ((TextView) r.findViewById(R.id.fxc_id_promotion_title)).getText().toString());
        assertEquals(6, grid.getAdapter().getItemCount());
        layout(grid);
        // Each cell's rank label is its 1-based position: position 0 shows 1, position 5 shows 6.
        for (int i = 0; i < 6; i++) {
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(i);
            assertEquals(String.valueOf(i + 1), ((TextView) cell.itemView.findViewById(R.id.fxc_id_ranking)).getText().toString());
        }
    }

    @Test
    public void setPageQueuesItsFirstFiveAppsWithOneKeyAndTopicPageShowsItsLists() throws Exception {
        final List<Intent> queued = new ArrayList<>();
        // Registered before the set page opens so every queue broadcast is caught, in the order it
        // is sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                queued.add(intent);
            }
        }, new IntentFilter("com.zentaria.msg.APP_INSTALL_QUEUE"));
        final Activity s = Robolectric.buildActivity(AppSetActivity.class, new Intent(app, AppSetActivity.class).putExtra("set_id", "9054")).setup().get();
        final RecyclerView sets = s.findViewById(R.id.fxc_id_catalog_main_recycler_view);
        runUntil(() -> sets.getAdapter() != null);
        layout(sets);
        View set = sets.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("热门应用", ((TextView) set.findViewById(R.id.fxc_section_title)).getText().toString());
        // ENTER on the set view is what queues its apps with one key.
        set.findViewById(R.id.fxc_set).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        // Five of the six apps: only the first five, app1 to app5 in order, are queued.
        assertEquals(5, queued.size());
        for (int i = 0; i < 5; i++) {
            assertEquals("app" + (i + 1), queued.get(i).getStringExtra("pid"));
            assertEquals("http://vod-api-a.example/apk/app" + (i + 1) + ".apk", queued.get(i).getStringExtra("webUrl"));
        }
        // Once the apps are queued, the set's install button shows the pause text.
        assertEquals(s.getString(R.string.app_set_pause), ((TextView) set.findViewById(R.id.fxc_set_install)).getText().toString());

        final Activity t = Robolectric.buildActivity(AppStreeActivity.class, new Intent(app, AppStreeActivity.class).putExtra("stree_id", "9100")).setup().get();
        final RecyclerView lists = t.findViewById(R.id.fxc_id_catalog_main_recycler_view);
        runUntil(() -> lists.getAdapter() != null);
        assertEquals("应用排行", ((TextView) t.findViewById(R.id.fxc_id_promotion_title)).getText().toString());
        // The topic page for 9100 shows one list.
        assertEquals(1, lists.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadDismissesTheLoadingDialog() throws Exception {
        // Without PAGE_LIST every page's load fails.
        FxcDefine.getInstance(app).getHomeDBHelper().getReadWritableDatabase().execSQL("drop table PAGE_LIST");
        Class<?>[] pages = {AppRankingActivity.class, AppsStoreCategoryActivity.class, AppSetActivity.class, AppStreeActivity.class};
        String[] keys = {"rank_id", "category_id", "set_id", "stree_id"};
        for (int p = 0; p < pages.length; p++) {
            // Each page gets id 9100 under its own extra key, matched to the pages array by index.
            Robolectric.buildActivity(pages[p].asSubclass(Activity.class), new Intent(app, pages[p]).putExtra(keys[p], "9100")).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            // At most 250 polls of 20 ms, about 5 s, idling the main looper each time so a
            // dismissal posted from the loading thread can run.
            for (int i = 0; i < 250 && loading.isShowing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The page's simple name is the failure message, so a failing assertion names the
            // page.
            assertFalse(pages[p].getSimpleName(), loading.isShowing());
        }
    }
}

/*
 * Drives a UikitDataLoader for a home page through the shared LoaderTestEnv and the default
 * EventBus, then checks the UikitEvent the environment hands back. Each test first calls loadHome,
 * which builds, registers and runs the loader up to its first page event. Later steps post
 * UikitEvents or move the shadow clock, and read the loader's reply through mEnv.next. The
 * PageStateDispatcher singleton and PushUtils hold state shared by the loader and the test, so
 * setUp sets the home page state before any loader exists.
 */
package com.norlelor.video.lib.share.uikit2.loader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.share.push.PageUpdate;
import com.norlelor.video.lib.share.push.utils.PushUtils;
import com.norlelor.video.lib.share.uikit2.loader.LoaderTestEnv;
import com.norlelor.video.lib.share.uikit2.loader.UikitDataLoader;
import com.norlelor.video.lib.share.uikit2.loader.UikitEvent;
import com.norlelor.video.lib.share.uikit2.loader.data.UikitLoaderSetting;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Updates of a loaded home page: a pushed update waits until its page is back on top, the
 * periodic refresh reloads the page once its interval has passed, and an app card is filled
 * with the installed apps.
 */
@RunWith(RobolectricTestRunner.class)
public class PageUpdatesTest {
    private final LoaderTestEnv mEnv = new LoaderTestEnv();
    private UikitDataLoader mLoader;

    @Before
    public void setUp() throws Exception {
        mEnv.start();
        PageStateDispatcher.getInstance().setHomePageState(true);
    }

    @After
    public void tearDown() {
        // mLoader is only set by loadHome, so every test has to call it or this line throws.
        mLoader.unregister();
        mEnv.stop();
    }

    private void loadHome(String pageId, int engineId, boolean timeUpdate) throws Exception {
        mLoader = new UikitDataLoader(UikitLoaderSetting.create().setPageId(pageId).setEngineId(engineId)
                .setCacheType(2).setHomePage(true).setHomeActivePage(true).setTimeUpdate(timeUpdate).setFetchApp(true));
        mLoader.register();
        mLoader.loadFirstPageData();
        // Takes the engine's first type-32 event, the one that carries the page, then lets the
        // loader's pending work finish so each test starts from a settled page.
        mEnv.next(32, engineId);
        LoaderTestEnv.idle(mLoader);
    }

    @Test
    public void pushedPageUpdateWaitsUntilItsPageIsBackOnTop() throws Exception {
        loadHome("21", 4501, false);
        // With the page off top, PushUtils has to keep the pushed update instead of the loader
        // reloading at once.
        PageStateDispatcher.getInstance().setHomePageOnTop(false);

        // the push client hands the page update to the loaders
        PageUpdate update = new PageUpdate();
        update.setPageId(21);
        update.setLastUpdatedAt(1000);
        PageUpdate.CardUpdate card = new PageUpdate.CardUpdate();
        card.setCardId(11);
        card.setLastUpdatedAt(1000);
        update.addCardUpdate(card);
        UikitEvent push = new UikitEvent();
        push.eventType = 84;
        push.from = "from_push";
        push.sourceId = "21";
        push.obj = update;
        EventBus.getDefault().post(push);
        // The kept message may appear only after post returns, so this polls every 50 ms for up to
        // 60 s until PushUtils holds an update for page 21. The assertNotNull below fails if the
        // time runs out.
        for (long end = System.currentTimeMillis() + 60000; PushUtils.getPageUpdateMessage(21) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertNotNull(PushUtils.getPageUpdateMessage(21));

        // the page scrolls back to the top: the kept update reloads it
        UikitEvent top = new UikitEvent();
        top.eventType = 16;
        top.uikitEngineId = 4501;
        top.sourceId = "21";
        EventBus.getDefault().post(top);
        // The reload arrives as the next type-32 event for engine 4501, and once it is taken the
        // kept message for page 21 must be gone.
        UikitEvent page = mEnv.next(32, 4501);
        assertEquals(11, page.pageInfoModel.getCards().get(0).getId());
        assertNull(PushUtils.getPageUpdateMessage(21));
    }

    @Test
    public void periodicRefreshReloadsThePageAfterItsInterval() throws Exception {
        // Only this test turns time updates on, so only its loader reacts to the clock moved
        // below.
        loadHome("22", 4502, true);

        // a normal-level page is refreshed every 30 minutes
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        // Nothing is posted here, so the reply comes from the loader itself once the shadow clock
        // has passed the interval.
        UikitEvent page = mEnv.next(32, 4502);
        assertEquals(11, page.pageInfoModel.getCards().get(0).getId());
    }

    @Test
    public void appCardIsFilledWithTheInstalledApps() throws Exception {
        ComponentName app = new ComponentName("com.example.tvapp", "com.example.tvapp.Main");
        // One activity with a MAIN/LAUNCHER filter is added to the shadow package manager before
        // the page loads, so the loader finds com.example.tvapp among the installed apps.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        loadHome("23", 4503, false);

        // an app card of the page asks for its content, as the loader does for "app" cards
        CardInfoModel card = JSON.parseObject("{\"id\":31,\"source\":\"app\",\"row_nolimit\":1,\"rows\":[{\"items\":["
                + "{\"type\":2001,\"w\":200,\"h\":100},{\"type\":2001,\"w\":200,\"h\":100}]}]}", CardInfoModel.class);
        UikitEvent ask = new UikitEvent();
        ask.eventType = 66;
        ask.uikitEngineId = 4503;
        ask.sourceId = "23";
        ask.cardId = 31;
        ask.pageNo = 1;
        ask.source = "app";
        ask.cardInfoModel = card;
        EventBus.getDefault().post(ask);

        // Two slots of type 2001 and one added app: the first slot takes the app's package name,
        // and the second comes back with type 2002, while the row still holds two items.
        UikitEvent filled = mEnv.next(37, 4503);
        List<ItemInfoModel> items = filled.cardInfoModel.getRows().get(0).getItems();
        assertEquals(2, items.size());
        assertEquals("com.example.tvapp", items.get(0).getData().getString("packageName"));
        assertEquals(2002, items.get(1).getType());
    }
}

package com.norlelor.video.lib.share.uikit2.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.share.uikit2.cache.UikitDataCache;
import com.norlelor.video.lib.share.uikit2.loader.data.UikitLoaderSetting;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Loading a page: the loader fetches it through the TV API's page render (answered by the stand-in
 * on loopback) and sends the page model back as a type-32 event for its engine, keeping it as its
 * setting's cache type says.
 */
@RunWith(RobolectricTestRunner.class)
public class UikitDataLoaderTest {
    private final LoaderTestEnv mEnv = new LoaderTestEnv();

    @Before
    public void setUp() throws Exception {
        mEnv.start();
    }

    @After
    public void tearDown() {
        mEnv.stop();
    }

    /** Loads the first page and returns the page events sent, once the loader's thread is done. */
    private UikitEvent[] load(UikitLoaderSetting setting, int events) throws InterruptedException {
        UikitDataLoader loader = new UikitDataLoader(setting);
        loader.register();
        try {
            loader.loadFirstPageData();
            UikitEvent[] got = new UikitEvent[events];
            for (int i = 0; i < events; i++) {
                got[i] = mEnv.next(32, setting.getEngineId());
            }
            LoaderTestEnv.idle(loader);
            return got;
        } finally {
            loader.unregister();
        }
    }

    @Test
    public void firstPageArrivesAsPageEventAndIsCachedByCacheType() throws Exception {
        UikitEvent event = load(UikitLoaderSetting.create().setPageId("7").setEngineId(4201).setCacheType(2), 1)[0];

        assertEquals("7", event.sourceId);
        assertEquals(1, event.layoutChange);
        assertEquals("7", mEnv.server.lastRequest("/api/page/render").query.get("pageId"));
        PageInfoModel page = event.pageInfoModel;
        CardInfoModel card = page.getCards().get(0);
        assertEquals(11, card.getId());
        assertEquals(2, card.getRows().get(0).getItems().size());
        assertEquals(201, card.getRows().get(0).getItems().get(0).getType());
        assertSame(page, UikitDataCache.getInstance().read(2, "7", 1, 4201, false));

        // cache type 3 keeps nothing
        event = load(UikitLoaderSetting.create().setPageId("8").setEngineId(4202).setCacheType(3), 1)[0];
        assertNotNull(event.pageInfoModel);
        assertNull(UikitDataCache.getInstance().read(2, "8", 1, 4202, false));
    }

    @Test
    public void previewSwitchLoadsThroughThePreviewApi() throws Exception {
        SecretManager.getInstance().setProp("FETCH_PAGE_API", "preview");
        try {
            UikitEvent event = load(UikitLoaderSetting.create().setPageId("10").setEngineId(4203).setCacheType(2), 1)[0];
            assertEquals(11, event.pageInfoModel.getCards().get(0).getId());
            assertEquals("10", mEnv.server.lastRequest("/api/page/preview").query.get("pageId"));
        } finally {
            SecretManager.getInstance().setProp("FETCH_PAGE_API", null);
        }
    }

    @Test
    public void homePageShowsItsDiskCopyBeforeTheFreshPage() throws Exception {
        // cache type 0: the home page is kept on disk too, with the giant-ad slot in front
        PageInfoModel fresh = load(home(4301), 1)[0].pageInfoModel;
        assertEquals(6666, fresh.getCards().get(0).getId());
        assertEquals(11, fresh.getCards().get(1).getId());

        // a new engine of the home page (as after a restart) shows the disk copy, then the fresh page
        UikitEvent[] events = load(home(4302), 2);
        PageInfoModel cached = events[0].pageInfoModel;
        assertNotSame(fresh, cached);
        assertEquals(2, cached.getCards().size());
        assertEquals(11, cached.getCards().get(1).getId());
        assertNotSame(cached, events[1].pageInfoModel);
        assertSame(events[1].pageInfoModel, UikitDataCache.getInstance().read(0, "9", 1, 4302, false));
    }

    private static UikitLoaderSetting home(int engineId) {
        return UikitLoaderSetting.create().setPageId("9").setEngineId(engineId).setCacheType(0)
                .setHomePage(true).setHomeActivePage(true);
    }
}

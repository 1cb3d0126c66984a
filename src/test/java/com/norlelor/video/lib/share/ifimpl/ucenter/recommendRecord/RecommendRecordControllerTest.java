/*
 * Checks the continue-watching card built by the recommend-record controller. setUp starts the
 * loader environment and registers an EPG factory whose album helper says a history item reopens
 * in the player. It then listens for card changes on a blocking queue. One test initialises the
 * card from JSON and uploads a half-watched film, then waits for the changed card and checks the
 * order of its items. The other calls RecommendRecordUtils.isRecommendRecord on a film that has
 * only a channel, a length and a play time.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.recommendRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.InterfaceKey;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.epgIfFactory.IEpgInterfaceFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.recommendRecord.IDataChangedListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.recommendRecord.IRecommendRecordController;
import com.norlelor.video.lib.share.uikit2.loader.LoaderTestEnv;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The continue-watching card: the server's recommendations fill it until the user stops a film
 * part-way; then that film leads the card, the recommendations after it and the "all records"
 * entry last.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendRecordControllerTest {
    /**
     * One row: three type-201 recommendations with qipuIds 501 to 503, then a type-2013 item with
     * no data.
     */
    private static final String CARD = "{\"id\":41,\"type\":101,\"source\":\"recordRecommend\",\"rows\":[{\"items\":["
            + "{\"type\":201,\"w\":200,\"h\":100,\"data\":{\"qipuId\":501,\"name\":\"Rec A\"}},"
            + "{\"type\":201,\"w\":200,\"h\":100,\"data\":{\"qipuId\":502,\"name\":\"Rec B\"}},"
            + "{\"type\":201,\"w\":200,\"h\":100,\"data\":{\"qipuId\":503,\"name\":\"Rec C\"}},"
            + "{\"type\":2013,\"w\":200,\"h\":100}]}]}";
    private final LoaderTestEnv mEnv = new LoaderTestEnv();
    /**
     * Filled by the listener and read with a timed poll, so the test can wait for a change sent
     * from another thread.
     */
    private final LinkedBlockingQueue<CardInfoModel> mChanges = new LinkedBlockingQueue<>();
    private IRecommendRecordController mController;

    @Before
    public void setUp() throws Exception {
        mEnv.start();
        // the home module's part: a watched film reopens in the player
        final IAlbumInfoHelper albums = (IAlbumInfoHelper) Proxy.newProxyInstance(IAlbumInfoHelper.class.getClassLoader(),
                new Class<?>[]{IAlbumInfoHelper.class},
                (proxy, method, args) -> method.getName().equals("getHistoryJumpKind") ? IAlbumInfoHelper.HistoryJumpKind.HISTORY_PLAY : null);
        InterfaceManager.get().register(InterfaceKey.EPG_IFF, new IEpgInterfaceFactory.Wrapper() {
            @Override
            public IInterfaceWrapper getEpgInterface(String key) {
                // The factory gives a wrapper only for the album-helper key; any other key gets
                // null.
                return InterfaceKey.EPG_AIH.equals(key) ? () -> albums : null;
            }
        });
        mController = GetInterfaceTools.getIRecommendRecordController();
        // the card's view listens for changes while it is shown
        mController.setDataChangeListener(new IDataChangedListener() {
            @Override
            public void onDataChange(CardInfoModel card) {
                mChanges.add(card);
            }

            @Override
            public void onCallBackDestroy() {
            }
        });
    }

    @After
    public void tearDown() {
        // Undoes setUp so later tests see no listener and no registered EPG interfaces.
        mController.setDataChangeListener(null);
        InterfaceManager.get().unregister(InterfaceKey.EPG_AIH);
        InterfaceManager.get().unregister(InterfaceKey.EPG_IFF);
        mEnv.stop();
    }

    @Test
    public void stoppedFilmLeadsTheCard() throws Exception {
        // Goes through the controller's listener as the card loader would and returns the card to
        // show.
        CardInfoModel card = mController.getListener().onCardInit(JSON.parseObject(CARD, CardInfoModel.class));
        // nothing watched yet: the card has nothing to show
        assertNull(card.getRows());

        Album film = new Album();
        film.qpId = "9001";
        film.tvQid = "9001";
        film.name = "Watched film";
        film.contentType = 1;
        film.len = "1200";
        // 600 of 1200 seconds watched, half the film, so it counts as stopped part-way.
        film.playTime = 600;
        mController.getListener().onUploadRecord(new HistoryInfo(film, "9001", "9001", 1, 600, 1L, true));

        // Waits up to 10 seconds for the change; null on timeout, which the next check catches.
        CardInfoModel changed = mChanges.poll(10, TimeUnit.SECONDS);
        assertNotNull(changed);
        List<ItemInfoModel> items = changed.getRows().get(0).getItems();
        // 1 film + 2 recommendations + the 2013 entry = 4 items, so recommendation 503 no longer
        // fits.
        assertEquals(4, items.size());
        assertEquals("9001", items.get(0).getData().getJSONObject("album").getString("qpId"));
        // The local-record path comes from the HISTORY_PLAY answer given by the proxy helper.
        assertEquals("player/record?data_type=local", items.get(0).getAction().path);
        assertEquals(501, items.get(1).getData().getIntValue("qipuId"));
        assertEquals(502, items.get(2).getData().getIntValue("qipuId"));
        assertEquals(2013, items.get(3).getType());
    }

    @Test
    public void filmOnTheFeatureChannelWithoutContentTypeCounts() {
        Album film = new Album();
        // Channel 1 with contentType left at its default is still accepted, given the same 600 of
        // 1200 seconds watched.
        film.chnId = 1;
        film.len = "1200";
        film.playTime = 600;
        assertTrue(RecommendRecordUtils.isRecommendRecord(film));
    }
}

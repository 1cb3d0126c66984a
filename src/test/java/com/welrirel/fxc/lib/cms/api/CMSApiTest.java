/*
 * Exercises CMSApi calls against a local FxcServer reached through the JDK HTTP proxy properties
 * and records which ApiResponse callbacks fire and in what order. Each call gets its own Recorder,
 * whose await polls the main looper until a finally or error callback shows up; the test then
 * checks the parsed bean, the callback sequence and the query string the server recorded. The
 * second test issues two volume requests back to back on one CMSApi and waits only for the second.
 */
package com.welrirel.fxc.lib.cms.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welrirel.fxc.lib.cms.api.callback.ApiResponse;
import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;
import com.welrirel.fxc.lib.cms.api.parser.epg.list.EpgList;
import com.welrirel.fxc.lib.cms.api.parser.event.EventVideos;
import com.welrirel.fxc.lib.cms.api.parser.newstitle.News;
import com.welrirel.fxc.lib.cms.api.parser.video.info.VideoInfo;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolume;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import standin.fxc.FxcServer;

/** CMS requests against the CMS stand-in: the answer reaches onSuccess by its code, then onFinally. */
@RunWith(RobolectricTestRunner.class)
public class CMSApiTest {
    private FxcServer server;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** Records the outcome callbacks of one request. */
    static class Recorder<T extends ResultCheck> implements ApiResponse<T> {
        final AtomicReference<T> success = new AtomicReference<>();
        final StringBuilder calls = new StringBuilder();

        public void onStart() { calls.append("start "); }
        public void onComplete() { calls.append("complete "); }
        public void onFinally() { calls.append("finally "); }
        public void onSuccess(T value) { success.set(value); calls.append("success "); }
        public void onError() { calls.append("error "); }
        public void onBusy() { calls.append("busy "); }
        public void onNoResult() { calls.append("noresult "); }
        public void onParamError() { calls.append("paramerror "); }
        public void onLoading() { calls.append("loading "); }

        /**
         * Waits until calls contains "finally" or "error", polling the main looper every 20 ms for
         * at most 60 seconds; on timeout it just returns and the null-success assertion prints the
         * recorded calls.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 60000;
            while (!calls.toString().contains("finally") && !calls.toString().contains("error") && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void videoInfoEpgEventAndNewsArriveParsed() throws Exception {
        // A fresh Recorder per request keeps the callback strings of different requests apart.
        CMSApi api = new CMSApi();
        Recorder<VideoInfo> info = new Recorder<>();
        api.getVideoInfo(info, "v1");
        info.await();
        assertNotNull(info.calls.toString(), info.success.get());
        assertEquals("Stand-in film", info.success.get().getData().getTitle());
        // The substring "success finally" proves onFinally came directly after onSuccess.
        assertTrue(info.calls.toString().contains("success finally"));
        assertTrue(server.find("videoinfo").query.contains("uuid=v1"));
        // a title the CMS lacks takes the no-result path
        Recorder<VideoInfo> none = new Recorder<>();
        // The server has no entry for "unknown", so the recorder must end with onNoResult followed
        // by onFinally.
        api.getVideoInfo(none, "unknown");
        none.await();
        assertTrue(none.calls.toString(), none.calls.toString().contains("noresult finally"));

        Recorder<EpgList> epg = new Recorder<>();
        api.getEpgList(epg, "557");
        epg.await();
        assertNotNull(epg.calls.toString(), epg.success.get());
        assertEquals("晚间新闻", epg.success.get().getData().get(0).getText());
        assertTrue(server.find("epglist").query.contains("channelId=557"));

        Recorder<EventVideos> event = new Recorder<>();
        api.getEventVideos(event, "e1");
        event.await();
        assertNotNull(event.calls.toString(), event.success.get());
        assertEquals("Stand-in item", event.success.get().getData().get(0).getTitle());

        Recorder<News> news = new Recorder<>();
        // Of the getNews arguments only the first is checked, sent as topID=7; the answer must
        // parse to exactly one item.
        api.getNews(news, "7", "n1", "1", "10", "3300");
        news.await();
        assertNotNull(news.calls.toString(), news.success.get());
        assertEquals(1, news.success.get().getData().size());
        assertTrue(server.find("itemtopic").query.contains("topID=7"));
    }

    @Test
    public void volumesOfAnotherVideoAskedWhileTheFirstIsLoadingAreFetchedForIt() throws Exception {
        CMSApi api = new CMSApi();
        Recorder<VideoVolume> film = new Recorder<>();
        Recorder<VideoVolume> series = new Recorder<>();
        // The film request is not awaited, so the series request is issued while the first is
        // still in flight; the assertion checks that the series bean carries SERIES_UUID, not v1.
        api.getVideoVolume(film, "v1", "1", "", "0");
        api.getVideoVolume(series, FxcServer.SERIES_UUID, "1", "", "0");
        series.await();
        assertNotNull(series.calls.toString(), series.success.get());
        assertEquals(FxcServer.SERIES_UUID, series.success.get().getInfo().getUuid());
    }
}

/*
 * Drives NewsActivity under Robolectric through a local FxcServer used as the HTTP proxy. The page
 * asks the CMS twice: itemtopic with the intent's topID for the news titles, and eventtopic with
 * the uuid of the title to open for that title's videos. Tests seed both answers with setCms,
 * start the activity from its NewsInfo intent, and wait on the title list, the thumbnail list and
 * the player. They then check the requests the server recorded, the views, the static InputInfo of
 * what plays, and the page's static per-title video arrays.
 */
package com.welrirel.launcher3.one.sdk.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrirel.launcher3.LauncherActivityTest;
import com.welrirel.launcher3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import standin.fxc.FxcServer;

/**
 * The news page lists the topic's news titles (template 11 only) from the CMS, opens the title the
 * sender named, shows its videos and plays the first one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class NewsActivityTest {
    private FxcServer server;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start() returns the listening port, which only then can become the proxy port.
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
    }

    @After
    public void tearDown() {
        // The proxy properties are cleared before the server stops, so later HTTP in this JVM is
        // not routed to a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** How many requests asked with q in their query, as the player's do for the video it plays. */
    private long asked(String q) {
        // Counts recorded requests whose query contains q as a substring, skipping those with no
        // query. asked("tvId=812") therefore also counts a query with a longer id that begins with
        // 812.
        return server.requests.stream().filter(r -> r.query != null && r.query.contains(q)).count();
    }

    @Test
    public void namedTitleShowsItsVideosAndPlaysTheFirst() throws Exception {
        // The CMS answers with its own success codes: the topic's entries, then the named event.
        server.setCms("itemtopic", "7", "{\"code\":30200001,\"data\":["
                + "{\"template\":\"11\",\"eventId\":\"n1\",\"eventTitle\":\"Morning news\",\"background\":\"\"},"
                + "{\"template\":\"5\",\"eventId\":\"x9\",\"eventTitle\":\"Not a news title\",\"background\":\"\"},"
                + "{\"template\":\"11\",\"eventId\":\"n2\",\"eventTitle\":\"Evening news\",\"background\":\"\"}]}");
        server.setCms("eventtopic", "n2", "{\"code\":30550001,\"info\":{\"uuid\":\"n2\",\"title\":\"Evening news\",\"background\":\"\"},\"data\":["
                + "{\"uuid\":\"nv1\",\"title\":\"First report\",\"pic\":\"\",\"time\":\"2026-12-16\",\"url\":\"albumId=800&tvId=801&vid=nv1\",\"cid\":4,\"isVip\":0,\"prevue\":0},"
                + "{\"uuid\":\"nv2\",\"title\":\"Second report\",\"pic\":\"\",\"time\":\"2026-12-15\",\"url\":\"albumId=800&tvId=802&vid=nv2\",\"cid\":4,\"isVip\":0,\"prevue\":0}]}");
        Application app = RuntimeEnvironment.getApplication();
        // As a home-screen news item sends it: the topic and the title to open.
        Intent start = new Intent("com.welrirel.fxc.intent.action.NewsInfo").putExtra("topID", "7").putExtra("uuid", "n2");
        // The manifest must resolve the NewsInfo action to NewsActivity.
        assertEquals(NewsActivity.class.getName(), app.getPackageManager().resolveActivity(start, 0).activityInfo.name);
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class, start).setup().get();

        RecyclerView titles = a.findViewById(R.id.recycler_title);
        RecyclerView videos = a.findViewById(R.id.recycler_small_pic);
        // The checks below run only once both thumbnails are bound and the first video plays.
        LauncherActivityTest.waitFor(() -> videos.getChildCount() == 2 && a.getSdkPlayer().getPlayController().isPlaying());

        assertTrue(server.find("itemtopic").query.contains("topID=7"));
        // uuid=n2 picks the second title, so the videos fetched belong to the evening title, not
        // to the first one listed.
        assertTrue(server.find("eventtopic").query.contains("uuid=n2"));
        assertEquals(View.GONE, a.findViewById(R.id.no_data).getVisibility());
        // Only the two entries with template 11 become titles, in CMS order. The template-5 entry
        // between them is dropped, which leaves two rows and not three.
        assertEquals(2, titles.getChildCount());
        assertEquals("Morning news", ((TextView) titles.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Evening news", ((TextView) titles.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals(2, videos.getChildCount());
        // The date view shows the time of nv1, the first video of the opened title, which is the
        // one playing.
        assertEquals("2026-12-16", ((TextView) a.findViewById(R.id.date)).getText().toString());
        assertEquals("nv1", NewsActivity.InputInfo.getUUID());
        assertTrue(a.getSdkPlayer().getPlayController().isPlaying());
    }

    /** The thumbnails bound again (a refresh, or scrolled back) keep the play icon on the one playing. */
    @Test
    public void reboundThumbnailsKeepThePlayIcon() throws Exception {
        // One title with one video keeps the rebinding down to a single thumbnail at position 0.
        server.setCms("itemtopic", "7", "{\"code\":30200001,\"data\":[{\"template\":\"11\",\"eventId\":\"n1\",\"eventTitle\":\"News\",\"background\":\"\"}]}");
        server.setCms("eventtopic", "n1", "{\"code\":30550001,\"info\":{\"uuid\":\"n1\",\"title\":\"News\",\"background\":\"\"},\"data\":["
                + "{\"uuid\":\"nv1\",\"title\":\"First report\",\"pic\":\"\",\"time\":\"2026-12-16\",\"url\":\"albumId=800&tvId=801&vid=nv1\",\"cid\":4,\"isVip\":0,\"prevue\":0}]}");
        Intent start = new Intent("com.welrirel.fxc.intent.action.NewsInfo").putExtra("topID", "7").putExtra("uuid", "n1");
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class, start).setup().get();
        RecyclerView videos = a.findViewById(R.id.recycler_small_pic);
        LauncherActivityTest.waitFor(() -> videos.getChildCount() == 1 && a.getSdkPlayer().getPlayController().isPlaying());

        // notifySmallPic rebinds the thumbnails. Waiting until the RecyclerView has no pending
        // adapter updates means the check reads the rebound row, not the one bound at start.
        a.notifySmallPic();
        LauncherActivityTest.waitFor(() -> !videos.hasPendingAdapterUpdates());
        // nv1 is still playing, so its thumbnail at row 0 must keep the play icon after the
        // rebind.
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.news_play_icon).getVisibility());
    }

    /** A video that ends while another title is browsed is followed by the next one of its own title. */
    @Test
    public void videoEndingWhileBrowsingPlaysTheNextOfItsOwnTitle() throws Exception {
        // Two titles with two videos each: the morning ones m1 and m2 on tvIds 811 and 812, the
        // evening ones e1 and e2 on 921 and 922.
        server.setCms("itemtopic", "7", "{\"code\":30200001,\"data\":["
                + "{\"template\":\"11\",\"eventId\":\"n1\",\"eventTitle\":\"Morning news\",\"background\":\"\"},"
                + "{\"template\":\"11\",\"eventId\":\"n2\",\"eventTitle\":\"Evening news\",\"background\":\"\"}]}");
        server.setCms("eventtopic", "n1", "{\"code\":30550001,\"info\":{\"uuid\":\"n1\",\"title\":\"Morning news\",\"background\":\"\"},\"data\":["
                + "{\"uuid\":\"m1\",\"title\":\"Morning one\",\"pic\":\"\",\"time\":\"2026-12-16\",\"url\":\"albumId=800&tvId=811&vid=m1\",\"cid\":4,\"isVip\":0,\"prevue\":0},"
                + "{\"uuid\":\"m2\",\"title\":\"Morning two\",\"pic\":\"\",\"time\":\"2026-12-16\",\"url\":\"albumId=800&tvId=812&vid=m2\",\"cid\":4,\"isVip\":0,\"prevue\":0}]}");
        server.setCms("eventtopic", "n2", "{\"code\":30550001,\"info\":{\"uuid\":\"n2\",\"title\":\"Evening news\",\"background\":\"\"},\"data\":["
                + "{\"uuid\":\"e1\",\"title\":\"Evening one\",\"pic\":\"\",\"time\":\"2026-12-15\",\"url\":\"albumId=900&tvId=921&vid=e1\",\"cid\":4,\"isVip\":0,\"prevue\":0},"
                + "{\"uuid\":\"e2\",\"title\":\"Evening two\",\"pic\":\"\",\"time\":\"2026-12-15\",\"url\":\"albumId=900&tvId=922&vid=e2\",\"cid\":4,\"isVip\":0,\"prevue\":0}]}");
        Intent start = new Intent("com.welrirel.fxc.intent.action.NewsInfo").putExtra("topID", "7").putExtra("uuid", "n1");
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class, start).setup().get();
        RecyclerView videos = a.findViewById(R.id.recycler_small_pic);
        // n1 is opened, so m1 plays and the morning videos are the ones shown.
        LauncherActivityTest.waitFor(() -> videos.getChildCount() == 2 && a.getSdkPlayer().getPlayController().isPlaying());

        a.titleFocus(1);   // the user moves to the evening title, whose videos are then shown
        // mEventVideoArray keeps each title's videos by title index, and mEventVideos points at
        // the list on screen. Once the evening list is fetched and shown, the shown list differs
        // from the list of the playing video.
        LauncherActivityTest.waitFor(() -> NewsActivity.mEventVideoArray[1] != null && NewsActivity.mEventVideos == NewsActivity.mEventVideoArray[1]);
        a.onCompleted();   // the morning video ends
        // The next video must come from the list of the one that ended. m1 is at index 0 of the
        // morning list, so index 1 gives m2 on tvId 812. Index 1 of the shown evening list would
        // be e2 on tvId 922.
        LauncherActivityTest.waitFor(() -> asked("tvId=812") > 0);

        assertEquals("m2", NewsActivity.InputInfo.getUUID());
        // video_content names the video now playing.
        assertEquals("Morning two", ((TextView) a.findViewById(R.id.video_content)).getText().toString());
        // tvId 922 is never requested, so the shown evening list played no part in choosing the
        // next video.
        assertEquals(0, asked("tvId=922"));
    }

    @Test
    public void topicWithoutDataShowsTheNoDataView() throws Exception {
        // The CMS holds no topic 8 and answers its no-data code.
        Intent start = new Intent("com.welrirel.fxc.intent.action.NewsInfo").putExtra("topID", "8").putExtra("uuid", "n2");
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class, start).setup().get();

        // No topic 8 is seeded, so the test waits on the no-data view rather than on any list.
        LauncherActivityTest.waitFor(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // The request for topID 8 still goes out; only the answer is empty.
        assertTrue(server.find("itemtopic").query.contains("topID=8"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data).getVisibility());
        // The loading dialog must be closed once the empty answer is handled.
        assertFalse(a.isMediaLoadingDialogShowing());
    }
}

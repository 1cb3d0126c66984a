/*
 * Drives EventActivity under Robolectric against a local FxcServer that the app reaches as its
 * HTTP proxy. setUp starts the server and points http.proxyHost and http.proxyPort at it, and
 * tearDown undoes both. Each test seeds the eventtopic answer with setCms, starts the activity
 * from its topic intent, and waits on the list and the player. It then checks the request the
 * server recorded, the views, and the static EventActivity.InputInfo of what plays. The uuid in
 * the intent must match the key given to setCms, or the server answers as for an unknown topic.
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

import com.norlelor.sdk.player.PlayerSdk;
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

/** The event topic page lists the topic's videos from the CMS and plays the first one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class EventActivityTest {
    private FxcServer server;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // server.start() returns the port it listens on, so the proxy port can only be set once
        // the server is up.
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
    }

    @After
    public void tearDown() {
        // The properties are cleared before the server stops, so no later HTTP in the same JVM is
        // sent to a port that is closed.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Builds one topic entry as the CMS lists it. For video(1) the uuid is ev1, the time 03:01,
     * the tvId 701, and the link ends in tryTime=30. The time reads as minutes and seconds only
     * for n from 0 to 9.
     */
    private static String video(int n) {
        return "{\"uuid\":\"ev" + n + "\",\"title\":\"Event video " + n + "\",\"pic\":\"\",\"time\":\"03:0" + n + "\","
                + "\"url\":\"albumId=700&tvId=70" + n + "&vid=ev" + n + "&tryTime=30\",\"cid\":3,\"isVip\":0,\"prevue\":0}";
    }

    @Test
    public void topicVideosAreListedAndTheFirstPlays() throws Exception {
        // The CMS answers the topic with its own success code.
        server.setCms("eventtopic", "e1", "{\"code\":30550001,\"info\":{\"uuid\":\"e1\",\"title\":\"Stand-in topic\",\"background\":\"\"},"
                + "\"data\":[" + video(1) + "," + video(2) + "],\"more\":{\"pic\":\"\",\"actionName\":\"\",\"extra\":\"\",\"param\":\"\"}}");
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent("com.welrirel.fxc.topicui.intent.action.EventActivity").putExtra("uuid", "e1");
        // The manifest must map this action to EventActivity, so a renamed action or intent filter
        // fails here before the page is built.
        assertEquals(EventActivity.class.getName(), app.getPackageManager().resolveActivity(start, 0).activityInfo.name);
        EventActivity a = Robolectric.buildActivity(EventActivity.class, start).setup().get();

        RecyclerView list = a.findViewById(R.id.event_items);
        // The asserts below run only once the list holds both rows and the player has started.
        LauncherActivityTest.waitFor(() -> list.getChildCount() == 2 && a.getSdkPlayer().getPlayController().isPlaying());
        assertTrue(server.find("eventtopic").query.contains("uuid=e1"));
        assertEquals(View.GONE, a.findViewById(R.id.vgNoData).getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("Event video 1", ((TextView) a.findViewById(R.id.event_title)).getText().toString());
        // InputInfo is static and holds what the player was handed: ev1, the first entry of the
        // list.
        assertEquals("ev1", EventActivity.InputInfo.getUUID());
        // The trial time comes from the link's tryTime.
        assertEquals(30, EventActivity.InputInfo.getTryTime());
        assertTrue(a.getSdkPlayer().getPlayController().isPlaying());
        // The play reports ask whether the playing video is collected; this page has no VOD detail.
        assertFalse(a.getSdkPlayer().getPlayController().isCollected());
    }

    @Test
    public void linkDrmListGoesToThePlayer() throws Exception {
        // The link's fourth field lists the DRM types; 2 comes first.
        server.setCms("eventtopic", "e2", "{\"code\":30550001,\"info\":{\"uuid\":\"e2\",\"title\":\"DRM topic\",\"background\":\"\"},"
                + "\"data\":[" + video(1).replace("&tryTime=30", "&drm=2,3") + "],\"more\":{\"pic\":\"\",\"actionName\":\"\",\"extra\":\"\",\"param\":\"\"}}");
        Intent start = new Intent("com.welrirel.fxc.topicui.intent.action.EventActivity").putExtra("uuid", "e2");
        EventActivity a = Robolectric.buildActivity(EventActivity.class, start).setup().get();

        LauncherActivityTest.waitFor(() -> a.getSdkPlayer().getPlayController().isPlaying());
        // After the replace, the link of video(1) reads albumId=700&tvId=701&vid=ev1&drm=2,3, with
        // drm as its fourth field. The SDK's current data source must carry tvId 701 and the DRM
        // type 101 that the page derived from that list.
        assertEquals("701", PlayerSdk.getInstance().getCurrentPlayer().getDataSource().getTvId());
        assertEquals(101, PlayerSdk.getInstance().getCurrentPlayer().getDataSource().getDrmType());
    }

    @Test
    public void topicWithoutDataShowsTheNoDataView() throws Exception {
        // The CMS holds no topic e9 and answers its no-data code.
        Intent start = new Intent("com.welrirel.fxc.topicui.intent.action.EventActivity").putExtra("uuid", "e9");
        EventActivity a = Robolectric.buildActivity(EventActivity.class, start).setup().get();

        // The test waits for the no-data view rather than for rows, as none arrive for e9.
        LauncherActivityTest.waitFor(() -> a.findViewById(R.id.vgNoData).getVisibility() == View.VISIBLE);
        assertTrue(server.find("eventtopic").query.contains("uuid=e9"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.vgNoData).getVisibility());
        // The loading dialog must also be closed, so the empty answer ends the loading state as
        // well as showing the view.
        assertFalse(a.isMediaLoadingDialogShowing());
    }
}

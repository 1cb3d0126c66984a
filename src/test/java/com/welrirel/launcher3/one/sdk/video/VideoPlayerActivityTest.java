/*
 * Drives VideoPlayerActivity under Robolectric against a local FxcServer, reached as the HTTP
 * proxy, and a PushConnectorServer whose port reaches Connector through a system property. Most
 * tests open the page with the series uuid and let the CMS answers and the player SDK settle by
 * waitFor or by idling the looper. They then read the page's visible text, the FxcPlayController
 * state, the SDK's current data source, dialogs and the record database. Tests that need other CMS
 * answers set them with setCms before building the activity. Tests that reach the record provider
 * first create OtherAppProviders.Record under its authority.
 */
package com.welrirel.launcher3.one.sdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.impushservice.receiver.PushMessageReceiver;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.SdkError;
import com.norlelor.video.player.pushmsg.dao.MsgCenter;
import com.norlelor.video.player.pushmsg.receiver.SdkPushMsgReceiver;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;
import com.welrirel.launcher3.LauncherActivityTest;
import com.welrirel.launcher3.R;
import com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem;
import com.welrirel.launcher3.one.sdk.MediaInfoConstants;
import com.welrirel.launcher3.one.sdk.core.FxcPlayController;
import com.welrirel.launcher3.one.sdk.core.listener.IfaceAfterPlayFxcAd;
import com.welrirel.launcher3.one.sdk.core.widget.dialog.MediaLoginDialog;
import com.welrirel.launcher3.one.sdk.iqy.SdkPlayController;
import com.welrirel.launcher3.one.sdk.iqy.listener.StateChangedListener;
import com.welrirel.launcher3.one.sdk.iqy.utils.ImageUtils;
import com.zentaria.lib.db.FxcRecordDBOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.fxc.FxcServer;
import standin.provider.OtherAppProviders;
import standin.push.PushConnectorServer;

/**
 * The VOD detail page of a series from the CMS stand-in: info, episodes, features, actors and
 * related titles in that order, the first episode handed to the SDK player as a VIP link, and
 * the VIP rights of the device answered unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class VideoPlayerActivityTest {
    /** The stand-in series' first episode link. */
    private static final String EPISODE_1 = "albumId=900&tvId=901&vid=e1";
    private FxcServer server;
    private PushConnectorServer connector;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start() returns the listening port, so the proxy is set only after the server is up.
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        // The player SDK's start starts push too: its connector (on loopback, TestLauncherApplication) is the stand-in.
        connector = new PushConnectorServer(0);
        // The connector is built with 0, so its real port is read back with getPort and handed to
        // Connector through its property.
        System.setProperty(Connector.PORT_PROPERTY, String.valueOf(connector.getPort()));
    }

    @After
    public void tearDown() {
        // Each setting made in setUp is undone, so a later test never reaches a closed server or
        // connector.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        connector.close();
        System.clearProperty(Connector.PORT_PROPERTY);
    }

    /**
     * Appends the text of every visible TextView, depth first in child order. A view that is not
     * VISIBLE is skipped along with its whole subtree, so text under a hidden parent is never
     * collected even when the child itself is visible.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void seriesDetailLoadsFromTheCmsAndPlaysTheFirstEpisode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the home screen's record and collect items send it.
        Intent start = new Intent("com.welrirel.fxc.intent.action.VideoPlayer")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("uuid", FxcServer.SERIES_UUID);
        // The manifest must resolve the VideoPlayer action to this activity.
        assertEquals(VideoPlayerActivity.class.getName(),
                app.getPackageManager().resolveActivity(start, 0).activityInfo.name);
        // the record app's provider, where the player saves what was played
        Robolectric.buildContentProvider(OtherAppProviders.Record.class).create("com.welrirel.FxcRecordcollect");
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the test can pause the page at its end.
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, start).setup();
        VideoPlayerActivity a = screen.get();

        FxcPlayController player = a.getSdkPlayer().getPlayController();
        // The VIP join caption, read from resources so the check follows the string table.
        String join = a.getString(R.string.top_item_caption_vip1);
        List<String> shown = new ArrayList<>();
        // The wait ends only once videorelate, the last call of the chain, was requested, the
        // actor and the join caption are drawn, and the player is previewing the first episode.
        LauncherActivityTest.waitFor(() -> {
            shown.clear();
            texts(a.getWindow().getDecorView(), shown);
            return server.find("videorelate") != null && shown.contains("Actor One") && shown.contains(join) && player.isPreview()
                    && EPISODE_1.equals(player.getVideoSourceInfo().getLink());
        });

        // One chain of CMS requests for the uuid sent.
        List<String> apis = new ArrayList<>();
        // Only /api3.0/ paths count. Each must carry the series uuid, and the last path segment
        // names the call.
        for (FxcServer.Request r : server.requests) {
            if (r.path.contains("/api3.0/")) {
                assertTrue(r.query, r.query.contains("uuid=" + FxcServer.SERIES_UUID));
                apis.add(r.path.substring(r.path.lastIndexOf('/') + 1));
            }
        }
        // Comparing the whole list fails on any call that is missing, repeated or out of order.
        assertEquals("[videoinfo, videovolume, videofeature, videoactor, videorelate]", apis.toString());

        assertFalse(a.isFinishing());
        assertTrue(shown.toString(), shown.contains("Stand-in series"));
        assertTrue(shown.contains("Director One / Actor One"));
        // Episode tab and the two episodes, the feature and the actor.
        assertTrue(shown.contains("1-2"));
        // Episode buttons are labelled by number: 1 and 2 under the 1-2 tab.
        assertTrue(shown.contains("1") && shown.contains("2"));
        assertTrue(shown.contains("Stand-in trailer"));
        assertTrue(shown.contains("Actor One"));
        // Related titles are read from the model rather than the screen. Row 1 of the relate rows
        // must start with the related title.
        assertEquals("Stand-in related", a.getVideoModel().getMediaInfoPage().getRelateRowList().get(1).getContentList().get(0).getTitle());

        // Unpaid: the VIP membership is offered (the buy button turns to the preview once it plays).
        assertTrue(shown.toString(), shown.contains(join));
        assertFalse(player.isVipMember());

        // The first episode went to the player as a VIP link.
        assertEquals(EPISODE_1, player.getVideoSourceInfo().getLink());
        // The link keeps the isVip flag of 1 from its episode.
        assertEquals(1, player.getVideoSourceInfo().getIsVip());
        // AI recognition waits on the full-screen overlay, not on the hidden small window
        assertNotNull(player.getVideoOverlayFullScreen().findViewWithTag("airecognize_controller_root_xxxyyy"));
        assertNull(player.getVideoOverlayWindow().findViewWithTag("airecognize_controller_root_xxxyyy"));

        // Unpaid, the VIP episode is a preview: at its end the launcher's preview branch offers
        // the login.
        assertTrue(player.isPreview());
        // 61 seconds of main-looper time carry the preview past its end, and the launcher's
        // preview branch then shows the login dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MediaLoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Leaving the page saves the episode as a play record.
        screen.pause();
        // Query_DB_Record with "0", the series uuid and TYPE_Record reads the row the pause wrote.
        // Its TITLE column must hold the series title.
        Cursor record = new FxcRecordDBOption(app).Query_DB_Record("0", FxcServer.SERIES_UUID, FxcRecordDBOption.TYPE_Record);
        assertTrue(record.moveToFirst());
        assertEquals("Stand-in series", record.getString(record.getColumnIndex("TITLE")));
        record.close();
    }

    /**
     * Builds a detail item with a fixed mark, category and empty update tip; only the title and
     * the two credits vary between calls.
     */
    private static ContentListItem item(String title, String director, String actor) {
        ContentListItem item = new ContentListItem();
        item.setTitle(title);
        item.setMark("8.0");
        item.setUpdateTip("");
        item.setCat("Drama");
        item.setDirector(director);
        item.setActor(actor);
        return item;
    }

    /** The detail dialog, shown for a title without credits and then for one with them, shows the credits. */
    @Test
    public void detailDialogShowsTheCreditsOfTheNextTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("uuid", FxcServer.SERIES_UUID)).setup().get();
        // The credit-less title's dialog is dismissed, so the next dialog shown is the latest one.
        a.showMediaDetailDialog(item("No credits", "", ""));
        ShadowDialog.getLatestDialog().dismiss();

        // The credits are joined as director, " / ", actor. They must be visible even after the
        // dialog for the title without credits.
        a.showMediaDetailDialog(item("Stand-in series", "Director One", "Actor One"));
        TextView credits = ShadowDialog.getLatestDialog().findViewById(R.id.fxc_media_detail_actor);
        assertEquals("Director One / Actor One", credits.getText().toString());
        assertEquals(View.VISIBLE, credits.getVisibility());
    }

    /** An advert asked for the media window (small-window play) is not flagged full screen. */
    @Test
    public void mediaWindowAdvertIsNotFullScreen() throws Exception {
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("uuid", FxcServer.SERIES_UUID)).setup().get();
        FxcPlayController player = a.getSdkPlayer().getPlayController();
        // getDeclaredMethod with setAccessible reaches playFxcAdVideo whatever access it declares.
        // The callback passed is null, and the int is the media-window mode.
        java.lang.reflect.Method play = FxcPlayController.class.getDeclaredMethod("playFxcAdVideo", IfaceAfterPlayFxcAd.class, int.class);
        play.setAccessible(true);
        play.invoke(player, null, FxcPlayController.FXC_ADVERT_MEDIA_WINDOW);
        // An advert played in the media window must not report full screen.
        assertFalse(player.isFxcAdvertFullScreen());
    }

    /** Tile 3 of a sheet two tiles wide is cut from the second row's second column. */
    @Test
    public void sheetTileIsCutAtItsColumnAndRow() {
        // The sheet is 440 by 248 with one red pixel. With 220 by 124 tiles, tile 3 counted from 0
        // is at column 3 % 2 = 1 and row 3 / 2 = 1, so its top-left is (220, 124). The cut tile's
        // pixel (0, 0) must be that red one.
        Bitmap sheet = Bitmap.createBitmap(440, 248, Bitmap.Config.ARGB_8888);
        sheet.setPixel(220, 124, Color.RED);
        // The sheet is handed to requestBitmapSucc as the loaded bitmap for tile index 3, and the
        // tile comes back as a BitmapDrawable.
        BitmapDrawable tile = (BitmapDrawable) new ImageUtils(RuntimeEnvironment.getApplication()).requestBitmapSucc("s.jpg", sheet, null, 3);
        assertEquals(Color.RED, tile.getBitmap().getPixel(0, 0));
    }

    /** A player error whose extra gives the tip type as a number still shows the error text. */
    @Test
    public void playerErrorWithANumericTipTypeShowsTheError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("uuid", FxcServer.SERIES_UUID)).setup().get();
        // The controller is cast to SdkPlayController. The test waits until the SDK is
        // initialized, so onError reaches a ready player.
        SdkPlayController player = (SdkPlayController) a.getSdkPlayer().getPlayController();
        LauncherActivityTest.waitFor(() -> player.isSdkInitialized());

        // TIPTYPE arrives as the JSON number 4 rather than a string. The error view must still
        // show the generic error notice.
        new StateChangedListener(player).onError(null, null,
                new SdkError(ISdkError.MODULE_PLAYER, 101, 0, "", "failed").setExtras("", "{\"TIPTYPE\":4}"));
        TextView error = player.getPlayerDisplayLayout().findViewById(R.id.media_window_error_msg);
        assertEquals(a.getString(R.string.t_player_error_notice_msg_error), error.getText().toString());
    }

    /** A hint shown within five seconds of the advert-skip hint stays, and stays the one to replay. */
    @Test
    public void hintAfterTheAdvertSkipHintStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("uuid", FxcServer.SERIES_UUID)).setup().get();
        FxcPlayController player = a.getSdkPlayer().getPlayController();
        LauncherActivityTest.waitFor(() -> player.isPreview());

        // As the preview listener shows them: the advert-skip hint, then the preview hint.
        player.notifyPlayStateChange(MediaInfoConstants.FXC_NOTICE_SKIP_AD, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.notifyPlayStateChange(MediaInfoConstants.FXC_NOTICE_VIP, 0);
        // Timeline: the skip hint is shown at 0 s for 5000, the VIP hint at 2 s, and the check
        // runs at 8 s. The skip hint's end at 5 s must not take down the VIP hint shown after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(View.VISIBLE, player.getPlayerDisplayLayout().findViewById(R.id.media_window_img_hints).getVisibility());
        // The last state type stays VIP, so a replay shows the preview hint and not the skip hint.
        assertEquals(MediaInfoConstants.FXC_NOTICE_VIP, player.getLastStateType());
    }

    /** A play-page message (jumpType 999) that arrives while the player page is up plays its video there. */
    @Test
    public void playPageMessagePlaysItsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, VideoPlayerActivity.class).putExtra("uuid", FxcServer.SERIES_UUID);
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, start).setup().get();
        FxcPlayController player = a.getSdkPlayer().getPlayController();
        // The SDK must be initialized before the push message arrives.
        LauncherActivityTest.waitFor(() -> player.isSdkInitialized());
        // The stored messages are read on a worker thread: opened here first (see MsgCenterPushStartTest).
        MsgCenter.getInstance().getOrderIMsgList();

        // The broadcast is fed as the push library sends it. It carries the app id cast to int, a
        // message with jumpType 999, tvId 1001 and albumId 2002, a message id, and a create time
        // in seconds.
        new SdkPushMsgReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, (int) PushMsgUtil.sAppId)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, "{\"message\":{\"title\":\"T\",\"content\":\"New episode\",\"id\":\"m-9\"},"
                        + "\"jump\":{\"url\":\"\",\"tvId\":\"1001\",\"albumId\":\"2002\"},\"jumpType\":999,\"buttonText\":\"Play\",\"style\":0,\"imageStyle\":0}")
                .putExtra(PushMessageReceiver.EXTRA_MSG_ID, 9L)
                .putExtra(PushMessageReceiver.EXTRA_CREATE_TIME, System.currentTimeMillis() / 1000));
        View play = null;
        // The push window is looked for among the views of the shadow window manager. Each pass
        // idles the main looper, scans for the window's play button and sleeps 50 ms so background
        // work can post. The loop stops after 60 seconds of wall time.
        for (long end = System.currentTimeMillis() + 60000; play == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
            for (View v : wm.getViews()) {
                if (v.findViewById(com.norlelor.video.player.pushmsg.R.id.push_msg_window_button_click) != null) {
                    play = v.findViewById(com.norlelor.video.player.pushmsg.R.id.push_msg_window_button_click);
                }
            }
            Thread.sleep(50);
        }
        // Clicking the button plays the message's video. Idling the looper then runs the work that
        // was posted.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The SDK's current data source must now carry the message's tvId and albumId.
        IMedia playing = PlayerSdk.getInstance().getCurrentPlayer().getDataSource();
        assertEquals("1001", playing.getTvId());
        assertEquals("2002", playing.getAlbumId());
    }

    /** A title whose detail has no director and no advert picture shows its actor line. */
    @Test
    public void detailWithoutDirectorShowsTheActor() throws Exception {
        // This videoinfo answer has no director field and an empty bg, leaving only the actor for
        // the credits line.
        server.setCms("videoinfo", FxcServer.SERIES_UUID, "{\"code\":30070001,\"data\":{\"uuid\":\"s1\",\"title\":\"Stand-in series\","
                + "\"mark\":\"9.1\",\"year\":2021,\"cid\":2,\"prevue\":0,\"cat\":\"Drama\",\"actor\":\"Actor One\",\"updateTip\":\"\","
                + "\"content\":\"A stand-in series.\",\"bg\":\"\"},\"info\":{}}");
        Robolectric.buildContentProvider(OtherAppProviders.Record.class).create("com.welrirel.FxcRecordcollect");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("uuid", FxcServer.SERIES_UUID);
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, start).setup().get();
        LauncherActivityTest.waitFor(() -> {
            TextView actor = a.findViewById(R.id.fxc_player_info_actor);
            return actor != null && "Actor One".contentEquals(actor.getText());
        });
        // The wait checked the text only. isShown also requires every ancestor to be visible.
        TextView actor = a.findViewById(R.id.fxc_player_info_actor);
        assertTrue(actor != null && actor.isShown() && "Actor One".contentEquals(actor.getText()));
        assertFalse(a.isFinishing());
    }

    /**
     * A date-based series in two pages: the second page is fetched once and the page goes on to
     * the features; a poster named ...10.jpg is asked for at 480x270 beside that name.
     */
    @Test
    public void dateSeriesInTwoPagesLoadsBothAndGoesOn() throws Exception {
        // Page 1 of a date series: pageInfo has two page keys and totalResults is 2, but data
        // holds only the first episode, so a second page is needed.
        server.setCms("videovolume", FxcServer.SERIES_UUID, "{\"code\":30080001,\"info\":{\"uuid\":\"s1\",\"cid\":2,\"pic\":\"\",\"mark\":\"9.1\","
                + "\"currPage\":1,\"totalResults\":2,\"realTotal\":2,\"isDate\":true,\"pageInfo\":[\"20210110\",\"20210111\"],\"missingEpisodes\":[]},"
                + "\"data\":[{\"idx\":20210110,\"name\":\"Day 10\",\"desc\":\"\",\"duration\":\"2700\",\"isNew\":false,\"isPrevue\":0,"
                + "\"pic\":\"http://img.example/day10.jpg\",\"publishTime\":0,\"urls\":[{\"isVip\":0,\"link\":\"albumId=900&tvId=910&vid=d10\","
                + "\"site\":\"0\",\"siteLogo\":\"\",\"siteName\":\"\",\"skipHead\":0,\"skipTail\":0,\"sort\":1,\"source\":\"\",\"subtitle\":\"\",\"suburl\":\"\"}]}]}");
        Robolectric.buildContentProvider(OtherAppProviders.Record.class).create("com.welrirel.FxcRecordcollect");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("uuid", FxcServer.SERIES_UUID);
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, start).setup().get();
        LauncherActivityTest.waitFor(() -> server.find("videofeature") != null);
        // Two more seconds of idling after features were requested give any further volume request
        // time to be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNotNull(server.find("videofeature"));
        int volumes = 0;
        for (FxcServer.Request r : server.requests) if (r.path.endsWith("/videovolume")) volumes++;
        // Two requests are expected: the first page plus exactly one fetch of the second, with no
        // repeat.
        assertEquals(2, volumes);
        String pic = null;
        // Scans every row of the page model for the episode titled Day 10 and keeps its picture.
        for (com.welrirel.fxc.lib.cms.api.parser.model.RowListItem row : a.getVideoModel().getMediaInfoPage().getPageMedia().getRowList()) {
            if (row.getContentList() != null) {
                for (com.welrirel.fxc.lib.cms.api.parser.model.ContentListItem item : row.getContentList()) {
                    if ("Day 10".equals(item.getTitle())) pic = item.getPic();
                }
            }
        }
        // The poster day10.jpg is expected as day10_480_270.jpg, with the size placed before the
        // extension.
        assertEquals("http://img.example/day10_480_270.jpg", pic);
    }

    /** A date-based series whose volume answer lists no episode yet still shows its detail. */
    @Test
    public void dateSeriesWithoutEpisodesShowsTheDetail() throws Exception {
        // Empty pageInfo and data, with realTotal 0.
        server.setCms("videovolume", FxcServer.SERIES_UUID, "{\"code\":30080001,\"info\":{\"uuid\":\"s1\",\"cid\":2,\"pic\":\"\",\"mark\":\"9.1\","
                + "\"currPage\":1,\"totalResults\":0,\"realTotal\":0,\"isDate\":true,\"pageInfo\":[],\"missingEpisodes\":[]},\"data\":[]}");
        Robolectric.buildContentProvider(OtherAppProviders.Record.class).create("com.welrirel.FxcRecordcollect");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("uuid", FxcServer.SERIES_UUID);
        VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, start).setup().get();
        List<String> shown = new ArrayList<>();
        // The wait needs the chain to reach videorelate and the title to be drawn, so an empty
        // volume answer must not stop the calls after it.
        LauncherActivityTest.waitFor(() -> {
            shown.clear();
            texts(a.getWindow().getDecorView(), shown);
            return server.find("videorelate") != null && shown.contains("Stand-in series");
        });
        assertTrue(shown.toString(), shown.contains("Stand-in series"));
        assertFalse(a.isFinishing());
    }
}

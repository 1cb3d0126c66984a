/*
 * Tests PSServiceManager under Robolectric with a host player and a state callback that both log
 * into one shared events list, so each test asserts on the exact order of calls made. setUp starts
 * the cloud licence server as the JVM proxy before every test, and tearDown closes it. The tests
 * cover a licence refusal that leaves every service off, a start that waits for the MiscService
 * bind and an unbind on clear, and the AirPlay controller driving the player only while its own
 * session is the active resource.
 */
package com.landerel.gala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.view.Surface;

import com.landerel.airplay.AirReceiver;
import com.landerel.airplay.callbacks.AirplayCallbackListener;
import com.landerel.gala.util.MediaInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import standin.gala.CloudAuthServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PSServiceManagerTest {
    /**
     * Synchronized because callbacks can arrive on other threads while waitFor reads its size.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** The host player: records what the casting services ask of it. */
    class Player implements PSMessageListener {
        /**
         * Set by the test to control what onGetPosition reports; duration is fixed at 60000 ms and
         * volume at 30.
         */
        int position = 0;
        @Override public void onStart(MediaInfo m) { events.add("start " + m.type + " " + (m.videoInfo != null ? m.videoInfo.uri + "@" + m.videoInfo.history : "")); }
        @Override public void onStop() { events.add("stop"); }
        @Override public void onPause() { events.add("pause"); }
        @Override public void onResume() { events.add("resume"); }
        @Override public void onSeekTo(int positionMs) { events.add("seek " + positionMs); }
        @Override public void onSetRate(float rate) { events.add("rate " + rate); }
        @Override public float onGetRate() { return 1f; }
        @Override public int onGetDuration() { return 60000; }
        @Override public int onGetPosition() { return position; }
        @Override public int onGetVolume() { return 30; }
        @Override public void onSetVolume(int volume) { events.add("volume " + volume); }
        @Override public void onVolumeUp() { events.add("volume up"); }
        @Override public void onVolumeDown() { events.add("volume down"); }
        @Override public Surface onGetMirrorSurface() { return null; }
        @Override public void onChangeMirrorSurfaceSize(int width, int height) { }
        @Override public void onUpdateAudioInfo(MediaInfo.AudioInfo audioInfo) { }
        @Override public String onSaveAudioAlbum(String name, ByteArrayOutputStream byteBuffer) { return null; }
        @Override public void onStoreImage(String index, ByteArrayOutputStream byteBuffer) { }
        /**
         * Every control command is answered with the string false.
         */
        @Override public Object controlCommand(String command, Object... args) { return "false"; }
    }

    /**
     * onPushServiceResult records nothing, so push service results never appear in events.
     */
    private final PSServiceManager.ServiceStateCallback callback = new PSServiceManager.ServiceStateCallback() {
        @Override public void onQimoResult(boolean succeed) { events.add("qimo " + succeed); }
        @Override public void onAirplayResult(boolean succeed) { events.add("airplay " + succeed); }
        @Override public void onPushServiceResult(boolean succeed) { }
        @Override public void onServiceStopped() { events.add("stopped"); }
        @Override public void onQimoServicePublished(String serviceName) { events.add("qimo on " + serviceName); }
        @Override public void onAirplayServicePublished(String serviceName) { events.add("airplay on " + serviceName); }
    };

    /** The cloud licence host, which init asks (in every test: the JVM trusts it from its first https call). */
    private CloudAuthServer licence;

    @Before
    public void setUp() throws Exception {
        licence = new CloudAuthServer();
        licence.useAsProxy();
    }

    @After
    public void tearDown() {
        licence.close();
    }

    /**
     * Advances the main looper by one simulated second up to 40 times, so delayed retries fire
     * without real waiting, and stops once events holds count entries. It returns quietly either
     * way, leaving the verdict to the assertion that follows.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 40 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
    }

    @Test
    public void castingServicesStayOffWhenTheCloudLicenceRefusesAndVideoSourcesMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The video sources as the cloud configuration gave them earlier, valid for a day.
        File dir = app.getDir("psp_sdk_configs", 0);
        // Written before init so the manager finds a mapping from the keywords youku|ykimg to
        // youku; untilTime is set one hour ahead.
        FileWriter writer = new FileWriter(new File(dir, "video_source"));
        writer.write("{\"absolute\": true, \"untilTime\": " + (System.currentTimeMillis() + 3600000L)
                + ", \"videoSourceMap\": [{\"keywords\": \"youku|ykimg\", \"enName\": \"youku\"}]}");
        writer.close();
        // The MiscService component is declared unbindable, so any bind to it fails in this test.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.landerel.app", "com.tvos.miscservice.MiscService"));

        PSConfigInfo config = new PSConfigInfo();
        config.deviceName = "Living room";
        // The cloud licence server licenses none of the products: every service is switched off.
        PSServiceManager.getInstance().init(app, config, callback, new Player());
        // The licence request must ask for the dmr_sdk_android solution; the recorded requests
        // serve as the failure message.
        assertTrue(licence.requests.toString(), licence.requests.get(0).contains("\"solutions\":[\"dmr_sdk_android\"]"));
        assertTrue(PSServiceManager.getInstance().startService());
        // The media center cannot boot; after the retries the start goes on with no service to start.
        waitFor(1);
        // Even after waitFor runs the looper forward, no callback has fired: no service result was
        // reported.
        assertEquals("[]", events.toString());
        PSServiceManager.getInstance().stopService();
        // Waits through another test class's helper until stopService reports onServiceStopped.
        com.welrirel.launcher3.LauncherActivityTest.waitFor(() -> !events.isEmpty());
        assertEquals("[stopped]", events.toString());

        // The URL contains ykimg, one of the keywords, so it maps to youku; a URL with no keyword
        // gives unknown and an empty URL gives an empty string.
        assertEquals("youku", PSServiceManager.getVideoSource("http://v.ykimg.com/a.m3u8"));
        assertEquals("unknown", PSServiceManager.getVideoSource("http://other/a.mp4"));
        assertEquals("", PSServiceManager.getVideoSource(""));
    }

    @Test
    public void servicesStartOnceTheMediaCenterIsBoundWhichClearUnbinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The video sources of the first test: the source holder keeps those of the first start in the process.
        FileWriter writer = new FileWriter(new File(app.getDir("psp_sdk_configs", 0), "video_source"));
        writer.write("{\"absolute\": true, \"untilTime\": " + (System.currentTimeMillis() + 3600000L)
                + ", \"videoSourceMap\": [{\"keywords\": \"youku|ykimg\", \"enName\": \"youku\"}]}");
        writer.close();
        // Here the MiscService bind succeeds and returns a plain Binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.landerel.app", "com.tvos.miscservice.MiscService"), new Binder());
        // The log is cleared so startHandled sees only lines logged by this start.
        ShadowLog.clear();
        PSServiceManager.getInstance().init(app, new PSConfigInfo(), callback, new Player());
        assertTrue(PSServiceManager.getInstance().startService());
        // the boot check after the bind finds the media center up and starts the services
        for (int i = 0; i < 40 && !startHandled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue(startHandled());
        PSServiceManager.getInstance().clear();
        // clear must unbind the single service connection that startService made.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /**
     * The start is detected through the manager's log, since a successful start adds nothing to
     * events here.
     */
    private static boolean startHandled() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PSServiceManager.TAG)) {
            if ("handleMessage MSG_START_SERVICE".equals(item.msg)) return true;
        }
        return false;
    }

    @Test
    public void airplayControllerDrivesThePlayerOnlyForItsActiveSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Player player = new Player();
        PSServiceManager.getInstance().init(app, new PSConfigInfo(), callback, player);
        AirplayCallbackListener controller = AirReceiver.getController();

        // The start position 12.5 seconds reaches the player as 12500 ms; seek 30 becomes 30000
        // ms, volume 0.5 becomes 50, and rate 0 yields a pause followed by rate 0.0.
        controller.launchVideoPlayer("http://v/a.mp4", "12.5", "s1", true);
        controller.videoPlayerSetRate("1");
        controller.videoPlayerSeek("30");
        controller.setVideoVolumn("0.5");
        player.position = 59000;
        // A player position of 59000 ms must be reported as 60.
        assertEquals("60", controller.getCurrPos());
        controller.videoPlayerSetRate("0");
        controller.exitVideoPlayer("s1");
        assertEquals("[start 1 http://v/a.mp4@12500, rate 1.0, seek 30000, volume 50, pause, rate 0.0, stop, rate 0.0]",
                events.toString());

        events.clear();
        // A null start position gives a history of 0.
        controller.launchVideoPlayer("http://v/b.mp4", null, "s2", true);
        controller.videoPlayerSetRate("1");
        // Another casting source takes the screen: the AirPlay session is no longer active.
        MediaInfo pushed = new MediaInfo(MediaInfo.TYPE_VIDEO);
        pushed.session = "qimo1";
        // A qimo resource added to the resource manager replaces the AirPlay session; from here on
        // seek, volume and exit calls do not reach the player, and getDuration answers 0 rather
        // than the player's duration.
        PSResourceManager.getInstance().addResource(pushed);
        controller.videoPlayerSeek("10");
        controller.volumeUp();
        controller.exitVideoPlayer("s2");
        assertEquals("0", controller.getDuration());
        assertEquals("[start 1 http://v/b.mp4@0, rate 1.0]", events.toString());
    }
}

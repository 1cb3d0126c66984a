/*
 * Robolectric tests of PlayerSdk's media player. The tests drive time by advancing the paused main
 * looper, and check the order of listener callbacks. setUp initialises the SDK with H.265 support,
 * waits for onSuccess and logs out, so every test starts with no account. newPlayer attaches a
 * video overlay and one Recorder for every listener kind, and the Recorder writes into the shared
 * events list. The tests cover VOD playback with pause, seek and stream switching, live media, VIP
 * preview against membership, the media after completion, and a second state listener.
 */
package com.norlelor.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerSdkTest {
    /**
     * Every Recorder is an inner instance, so all of them write into this one list. Tests clear it
     * to compare only the events after a given step.
     */
    private final List<String> events = new ArrayList<String>();
    private Context context;

    /** Records what the player reports and, like the launcher's StateChangedListener, starts on prepared. */
    private class Recorder implements IMediaPlayer.OnStateChangedListener, IMediaPlayer.OnBufferChangedListener,
            IMediaPlayer.OnBitStreamInfoListener, IMediaPlayer.OnBitStreamChangedListener, IMediaPlayer.OnSeekChangedListener,
            IMediaPlayer.OnPreviewInfoListener {
        public void onPreparing(IMediaPlayer p, IMedia m) { events.add("preparing"); }
        /**
         * Calling start here is what turns prepared into started. A listener that skipped it would
         * leave the media prepared but not playing.
         */
        public void onPrepared(IMediaPlayer p, IMedia m) { events.add("prepared"); p.start(); }
        public void onAdStarted(IMediaPlayer p, IMedia m, int t, boolean d) { events.add("adStarted"); }
        public void onAdEnd(IMediaPlayer p, IMedia m, int t) { events.add("adEnd"); }
        public void onStarted(IMediaPlayer p, IMedia m, boolean trySeeing) { events.add("started"); }
        public void onPaused(IMediaPlayer p, IMedia m) { events.add("paused"); }
        public void onSleeped(IMediaPlayer p, IMedia m) { events.add("sleeped"); }
        public void onWakeuped(IMediaPlayer p, IMedia m) { events.add("wakeuped"); }
        public void onCompleted(IMediaPlayer p, IMedia m) { events.add("completed"); }
        public void onStopping(IMediaPlayer p, IMedia m) { events.add("stopping"); }
        public void onStopped(IMediaPlayer p, IMedia m) { events.add("stopped"); }
        public boolean onError(IMediaPlayer p, IMedia m, ISdkError e) { events.add("error"); return true; }
        public void onBufferStarted(IMediaPlayer p, IMedia m) { events.add("bufferStart"); }
        public void onBufferEnd(IMediaPlayer p, IMedia m) { events.add("bufferEnd"); }
        public void onVideoStreamListUpdated(IMediaPlayer p, IMedia m, List<VideoStream> v) { events.add("videoStreams" + v.size()); }
        public void onAudioStreamListUpdated(IMediaPlayer p, IMedia m, List<AudioStream> a) { events.add("audioStreams" + a.size()); }
        public void onBitStreamSelected(IMediaPlayer p, IMedia m, BitStream b) { events.add("selected" + b.getDefinition()); }
        public void OnBitStreamChanging(IMediaPlayer p, IMedia m, BitStream f, BitStream t, int r) { events.add("changing" + t.getDefinition()); }
        public void OnBitStreamChanged(IMediaPlayer p, IMedia m, BitStream b) { events.add("changed" + b.getDefinition()); }
        public void onSeekStarted(IMediaPlayer p, IMedia m, int pos) { events.add("seekStarted" + pos); }
        public void onSeekCompleted(IMediaPlayer p, IMedia m, int pos) { events.add("seekCompleted" + pos); }
        public void onPreviewInfoReady(IMediaPlayer p, IMedia m, int isPreview, int end, int tip) { events.add("preview" + isPreview + "/" + end); }
    }

    /**
     * Advances the main looper clock by ms and runs every task that falls due. run(0) runs only
     * the tasks already due.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener record success from inside its callback.
        final boolean[] ok = new boolean[1];
        Parameter parameter = Parameter.createInstance();
        parameter.setBoolean("support_h265", true);
        PlayerSdk.getInstance().initialize(context, parameter, new PlayerSdk.OnInitializedListener() {
            public void onSuccess() { ok[0] = true; }
            public void onFailed(ISdkError error) { }
        });
        // Running due looper tasks delivers the callback even if the SDK posts it rather than
        // calling it directly.
        run(0);
        assertTrue(ok[0]);
        // The VIP test relies on starting with no account logged in.
        PlayerSdk.getInstance().getAccountManager().logout();
    }

    private IMediaPlayer newPlayer(FrameLayout parent) {
        IVideoOverlay overlay = PlayerSdk.getInstance().createVideoOverlay(parent);
        IMediaPlayer player = PlayerSdk.getInstance().createPlayer(Parameter.createInstance());
        assertNotNull(player);
        player.setDisplay(overlay);
        Recorder r = new Recorder();
        player.setOnStateChangedListener(r);
        player.setOnBufferChangedListener((IMediaPlayer.OnBufferChangedListener) r);
        player.setOnBitStreamInfoListener(r);
        player.setOnBitStreamChangedListener(r);
        player.setOnSeekChangedListener(r);
        player.setOnPreviewInfoListener(r);
        return player;
    }

    @Test
    public void vodPlaysThroughPrepareStartPauseSeekSwitchAndStop() {
        FrameLayout parent = new FrameLayout(context);
        IMediaPlayer player = newPlayer(parent);
        assertEquals(1, parent.getChildCount());
        // The third argument is false, so this is not VIP media; the VIP test passes true.
        player.setDataSource(SdkMedia.createVodInstance("album1", "tv1", false, 0));
        player.prepareAsync();
        run(200);
        // The listener saw four video streams and one audio stream, with definition 5 selected and
        // no preview. The Recorder's start on prepared produced the final "started". The full
        // media runs 120000 ms.
        assertEquals("[preparing, prepared, bufferStart, videoStreams4, audioStreams1, selected5, preview0/0, bufferEnd, started]", events.toString());
        assertTrue(player.isPlaying());
        assertEquals(120000L, player.getDuration());

        // After 5000 ms of play, the position must fall between 4900 and 5200. Once paused, the
        // position stays frozen through a further 1000 ms.
        run(5000);
        player.pause();
        long paused = player.getCurrentPosition();
        assertTrue(paused >= 4900 && paused <= 5200);
        run(1000);
        assertEquals(paused, player.getCurrentPosition());

        events.clear();
        // Seeking and then starting each wrap their own bufferStart and bufferEnd, as the expected
        // list below shows.
        player.seekTo(30000L);
        run(100);
        player.start();
        run(100);
        // Definition 4 is accepted and produces changing4 and changed4. Definition 99 is refused
        // and adds no events. run(10) lets the switch finish before stop.
        assertEquals(ISwitchBitStreamInfo.SUPPORTED, player.switchBitStream(BitStream.buildBitStreamFrom(4)).unSupportedType());
        assertEquals(ISwitchBitStreamInfo.UNSUPPORTED_STREAM, player.switchBitStream(BitStream.buildBitStreamFrom(99)).unSupportedType());
        run(10);
        player.stop();
        assertEquals("[seekStarted30000, bufferStart, seekCompleted30000, bufferEnd, bufferStart, started, bufferEnd, changing4, changed4, stopping, stopped]", events.toString());
        // The position stays at or past the 30000 ms seek target.
        assertTrue(player.getCurrentPosition() >= 30000);
    }

    @Test
    public void liveMediaHasNoEndAndRefusesRates() {
        IMediaPlayer player = newPlayer(new FrameLayout(context));
        player.setDataSource(SdkMedia.createLiveInstance("cctv1", "prog1", 1, false));
        player.prepareAsync();
        // 600000 ms past prepare, live media is still playing. It reports duration 0 and refuses a
        // 150 rate as UNSUPPORTED_MEDIA.
        run(200 + 600000);
        assertTrue(player.isPlaying());
        assertEquals(0L, player.getDuration());
        assertEquals(IPlayRateInfo.UNSUPPORTED_MEDIA, player.setRate(150).unSupportedType());
    }

    @Test
    public void vipMediaWithoutMembershipIsOnlyAPreview() {
        IMediaPlayer player = newPlayer(new FrameLayout(context));
        // Without membership, VIP media reports preview 2 with PREVIEW_SECONDS as the end.
        // Playback completes after that many seconds, before the full 120000 ms.
        player.setDataSource(SdkMedia.createVodInstance("album2", "tv2", true, 0));
        player.prepareAsync();
        run(200);
        assertTrue(events.contains("preview2/" + SdkMediaPlayer.PREVIEW_SECONDS));
        run(SdkMediaPlayer.PREVIEW_SECONDS * 1000L);
        assertTrue(events.contains("completed"));
        assertTrue(player.getCurrentPosition() < 120000L);

        AccountManager accounts = PlayerSdk.getInstance().getAccountManager();
        // Logging in alone still leaves VIP_INVALID_NOT_MEMBER. Only after setValidMember(true)
        // does a new player report preview0/0.
        accounts.login(Account.createOutsideAccount("user1", ""));
        assertEquals(AccountManager.VIP_INVALID_NOT_MEMBER, accounts.getVipInvalidReason());
        accounts.setValidMember(true);
        events.clear();
        IMediaPlayer paid = newPlayer(new FrameLayout(context));
        paid.setDataSource(SdkMedia.createVodInstance("album2", "tv2", true, 0));
        paid.prepareAsync();
        run(200);
        assertTrue(events.contains("preview0/0"));
    }

    /** A media set after the last one completed, without a stop between, is told started too. */
    @Test
    public void theNextMediaAfterCompletionIsToldStarted() {
        IMediaPlayer player = newPlayer(new FrameLayout(context));
        player.setDataSource(SdkMedia.createVodInstance("album1", "tv1", false, 0));
        player.prepareAsync();
        // 120000 ms plays the whole VOD to completion after the 200 ms prepare.
        run(200 + 120000);
        assertTrue(events.contains("completed"));
        events.clear();
        // The new data source is set right after completion, with no stop in between.
        player.setDataSource(SdkMedia.createVodInstance("album3", "tv3", false, 0));
        player.prepareAsync();
        run(200);
        assertTrue(events.toString(), events.contains("started"));
    }

    /**
     * The AI recognize feature sets its own state and seek listeners on the host's player after the
     * host has set its own (SdkPlayController, then AIRecognizeAdapter): the host keeps hearing.
     */
    @Test
    public void aListenerSetLaterIsToldBesideTheFirst() {
        IMediaPlayer player = newPlayer(new FrameLayout(context));
        final List<String> second = new ArrayList<String>();
        // Only these three overrides write to second; every other callback inherited from Recorder
        // still writes to events. This onPrepared does not call start, so the "started" seen here
        // comes from the first recorder's start.
        Recorder later = new Recorder() {
            @Override
            public void onPrepared(IMediaPlayer p, IMedia m) { second.add("prepared"); }
            @Override
            public void onStarted(IMediaPlayer p, IMedia m, boolean trySeeing) { second.add("started"); }
            @Override
            public void onStopped(IMediaPlayer p, IMedia m) { second.add("stopped"); }
        };
        player.setOnStateChangedListener(later);
        player.setDataSource(SdkMedia.createVodInstance("album1", "tv1", false, 0));
        player.prepareAsync();
        run(200);
        player.stop();
        assertTrue(events.toString(), events.contains("prepared") && events.contains("started") && events.contains("stopped"));
        // second holds exactly the three overridden callbacks in order, while events shows the
        // first listener heard them too.
        assertEquals("[prepared, started, stopped]", second.toString());
    }
}

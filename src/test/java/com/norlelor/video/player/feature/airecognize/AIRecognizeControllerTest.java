package com.norlelor.video.player.feature.airecognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.sdk.player.IVideoOverlay;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.SdkMedia;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;
import com.norlelor.video.player.pushmsg.SdkConfigShadow;
import com.welrirel.launcher3.one.sdk.iqy.ai.AIRecognizeControllerDemo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.player.AIRecognizeServer;

/**
 * AI recognition during playback, with the controller made as the launcher's SdkPlayController
 * makes it (AIRecognizeControllerDemo over AIRecognizeControllerGenerator) on the SDK's player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkConfigShadow.class, instrumentedPackages = "com.norlelor.data")
public class AIRecognizeControllerTest {
    private AIRecognizeServer server;

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) server.stop();
    }

    @Test
    public void guideShowsDuringPlayAndTheKeyOpensThePanelThatShowsThePersonAndTakesKeys() throws Exception {
        server = new AIRecognizeServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout overlay = new FrameLayout(activity);
        activity.setContentView(overlay);
        PlayerSdk.getInstance().initialize(activity, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        IVideoOverlay videoOverlay = PlayerSdk.getInstance().createVideoOverlay(overlay);
        IMediaPlayer player = PlayerSdk.getInstance().createPlayer(null);
        player.setDisplay(videoOverlay);
        player.setDataSource(SdkMedia.createVodInstance("2002", "1001", 1, false, 0));

        final List<Integer> events = new CopyOnWriteArrayList<>();
        AIRecognizeControllerDemo ai = new AIRecognizeControllerDemo();
        ai.setOverlay(overlay);
        ai.setPlayer(player);
        ai.setAIListener((event, extra) -> events.add(event));
        ai.createAIRecognizeController();
        player.prepareAsync();
        waitFor(() -> player.getDuration() > 0);
        player.start();

        // the automatic person guide of the stand-in's guide list shows over the playing video
        waitFor(() -> {
            View guide = overlay.findViewWithTag("tag_ai_recognize_guide_view");
            return guide != null && guide.getVisibility() == View.VISIBLE;
        });
        assertEquals(1, server.requestsTo("/ai/guide?tvId=1001").size());

        // back in the small window (the launcher hides its full-screen overlay and the video moves
        // out) the guide goes at once, not at the end of its stay
        overlay.setVisibility(View.INVISIBLE);
        overlay.requestLayout();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(overlay.findViewWithTag("tag_ai_recognize_guide_view").getVisibility() != View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        overlay.requestLayout();

        // the key (the launcher's up in full screen) opens the panel, which asks the AI host about
        // the frame and shows the person the stand-in found there
        ai.show();
        waitFor(() -> {
            TextView name = overlay.findViewById(R.id.player_airecognizing_result_name);
            return name != null && name.isShown() && "Star One（饰Hero）".contentEquals(name.getText());
        });
        assertEquals(1, server.requestsTo("/api/ai/identify/person").size());
        assertEquals(1, server.requestsTo("/api/screenshotV2").size());
        assertEquals(IShowController.ViewStatus.STATUS_SHOW, PlayerViewController.getInstance().getViewState(7));
        assertTrue(events.contains(8195));

        // while open it takes the keys: down moves from the person's tab to the picture and up
        // moves back; back closes it; once closed, keys pass on
        View tab = overlay.findFocus();
        assertNotNull(tab);
        assertTrue(ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(R.id.player_airecognizing_result_icon, overlay.findFocus().getId());
        assertTrue(ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertSame(tab, overlay.findFocus());
        assertTrue(ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(IShowController.ViewStatus.STATUS_HIDE, PlayerViewController.getInstance().getViewState(7));
        assertTrue(events.contains(8196));
        assertFalse(ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /** Runs the main looper (and its clock) in small steps while worker threads and the stand-in answer. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }
}

package com.welrirel.launcher3.one.advert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The advert screen plays its playUrl at once, holds every key but BACK, and closes when the advert ends. */
@RunWith(RobolectricTestRunner.class)
public class AdvertVideoActivityTest {
    private static final String URL = "http://127.0.0.1:9/advert.mp4";

    @Test
    public void playsTheAdvertAndClosesAtItsEnd() {
        // A 5 s advert for the platform player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Started by its component (the manifest gives it no action), as push messages start screens, with the advert URL.
        Intent start = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), AdvertVideoActivity.class))
                .putExtra("playUrl", URL);
        AdvertVideoActivity a = Robolectric.buildActivity(AdvertVideoActivity.class, start).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(GSYVideoManager.instance().isPlaying());
        // Keys other than BACK are held while the advert plays.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertFalse(a.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue(a.isFinishing());
    }

    @Test
    public void closesWhenTheAdvertCannotBePlayed() {
        String broken = "http://127.0.0.1:9/broken.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new java.io.IOException("unreachable"));
        Intent start = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), AdvertVideoActivity.class))
                .putExtra("playUrl", broken);
        AdvertVideoActivity a = Robolectric.buildActivity(AdvertVideoActivity.class, start).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(a.isFinishing());
    }
}

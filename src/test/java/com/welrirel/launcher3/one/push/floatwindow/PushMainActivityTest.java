package com.welrirel.launcher3.one.push.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The push screen reads its message after three seconds and closes. */
@RunWith(RobolectricTestRunner.class)
public class PushMainActivityTest {
    @Test
    public void readsTheMessageAfterThreeSecondsAndCloses() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PushMainActivity.class)
                .putExtra("Content", "hello").putExtra("PostionType", "2");
        PushMainActivity a = Robolectric.buildActivity(PushMainActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(a.isFinishing());
        assertEquals("hello", a.content);
        assertEquals("0", a.messagetype);
        assertEquals("2", a.postiontype);
    }
}

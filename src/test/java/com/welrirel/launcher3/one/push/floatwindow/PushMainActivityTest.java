package com.welrirel.launcher3.one.push.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMainActivityTest {

    @Test
    public void readsTheMessageAfterThreeSecondsThenFinishes() {
        Intent intent = new Intent().putExtra("Content", "hello").putExtra("MessageType", "2");
        PushMainActivity activity = Robolectric.buildActivity(PushMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("hello", activity.content);
        assertEquals("2", activity.messagetype);
        assertEquals("0", activity.postiontype);
        assertTrue(activity.isFinishing());
    }
}

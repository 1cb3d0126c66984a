/*
 * Starts LivePageHint as LivePage does and sends it two key presses, checking that the first
 * leaves it open and the second closes it.
 */
package com.welrirel.launcher3.one.sdk.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live-page hint stays for other keys and closes on OK. */
@RunWith(RobolectricTestRunner.class)
public class LivePageHintTest {
    @Test
    public void closesOnOk() {
        // As LivePage starts it.
        Activity a = Robolectric.buildActivity(LivePageHint.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePageHint.class)).setup().get();
        // A direction key must not close the hint, so isFinishing stays false.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertFalse(a.isFinishing());
        // DPAD_CENTER, the remote's OK key, must make the activity finish.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(a.isFinishing());
    }
}

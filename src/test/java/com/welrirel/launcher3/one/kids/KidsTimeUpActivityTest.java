/*
 * Checks the lock screen shown when kids time runs out. Its exit button starts the quiz and leaves
 * the lock open. An exit-kids-mode broadcast from the app closes it, but Back or broadcasts from
 * another installed package do not. Each test builds the activity directly, acts on it, idles the
 * main looper and checks whether it is finishing.
 */
package com.welrirel.launcher3.one.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.welrirel.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock screen shown when the kids' watch time runs out. */
@RunWith(RobolectricTestRunner.class)
public class KidsTimeUpActivityTest {
    @Test
    public void exitGoesThroughTheQuizAndLeavingKidsModeClosesTheLock() {
        // Started the way KidsLauncher starts it when the time is up.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), KidsTimeUpActivity.class);
        // Same flags as the launcher's start, so the activity runs under the launch mode it gets
        // in use.
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Activity a = Robolectric.buildActivity(KidsTimeUpActivity.class, start).setup().get();

        // Exit must start the quiz with the "Exit" page extra and keep the lock open until the
        // quiz succeeds.
        a.findViewById(R.id.exit_button).performClick();
        Intent quiz = shadowOf(a).getNextStartedActivity();
        assertEquals(KidsExitCheckActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Exit", quiz.getStringExtra("Page"));
        assertFalse(a.isFinishing());

        // Sent from the app's own context, the exit action is expected to finish the lock.
        a.sendBroadcast(new Intent("com.welrirel.fxc.EXIT_KIDSMODE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backKeyDoesNotCloseTheLock() {
        Activity a = Robolectric.buildActivity(KidsTimeUpActivity.class).setup().get();
        // Both the down and the up events are sent, and the looper idled, so a handler acting on
        // either one would show here.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }

    @Test
    public void anotherAppCannotCloseTheLock() throws Exception {
        Activity a = Robolectric.buildActivity(KidsTimeUpActivity.class).setup().get();
        // another installed app, which does not hold the app's broadcast permission
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(a.getPackageManager()).installPackage(other);
        Context otherApp = a.createPackageContext(other.packageName, 0);
        // Neither the exit action nor the second action, sent from the other package, may finish
        // the lock.
        otherApp.sendBroadcast(new Intent("com.welrirel.fxc.EXIT_KIDSMODE"));
        otherApp.sendBroadcast(new Intent("com.welrirel.rapid.dc.off"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }
}

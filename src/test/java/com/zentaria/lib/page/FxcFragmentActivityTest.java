/*
 * Checks FxcFragmentActivity's lifecycle-bound behaviour through TestActivity, which stubs the
 * abstract hooks and records what reaches it. Broadcasts go through the application and the main
 * looper is idled, so registered receivers run before each assertion. Creation is expected to
 * force landscape, copy the kids-mode system setting into the static FxcDefine.isKidsMode and
 * expose the activity through a static getter. Home-key reports are expected only between start
 * and stop, and voice commands only once requested and while resumed.
 */
package com.zentaria.lib.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.zentaria.lib.FxcDefine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FxcFragmentActivityTest {

    /**
     * Network, dialog, toast, image and handler hooks are no-ops; the hooks under test store what
     * they receive in fields the tests read.
     */
    public static class TestActivity extends FxcFragmentActivity {
        /**
         * Boolean rather than boolean so null can mean no home-key callback arrived.
         */
        Boolean homeLong;
        String command;
        boolean pageDetail;

        @Override public boolean checkNetwork() { return true; }
        @Override public void showProgressDialog(int titleId) { }
        @Override public void dismissProgressDialog(boolean ignoreTime) { }
        @Override public void showToast(String errMsg, int errCode) { }
        @Override public void showErrorToast(String msg) { }
        @Override protected void initHandler() { }
        @Override public void loadGifImageGlide(int gifImageResId, ImageView ImgView) { }
        @Override public void broadcastPageDetial() { pageDetail = true; }
        @Override public void receiverCommand(String c) { command = c; }

        @Override
        public void onHomeKeyPress(boolean LongHome) {
            // Calls super first so the base handling still runs before the flag is recorded.
            super.onHomeKeyPress(LongHome);
            homeLong = LongHome;
        }
    }

    /**
     * isKidsMode is static and outlives the activity, so it is reset after each test to keep kids
     * mode from carrying into the next one.
     */
    @After
    public void leaveKidsMode() {
        FxcDefine.isKidsMode = false;
    }

    private static ActivityController<TestActivity> started() {
        // setup drives create, start, postCreate, resume and visible, so receivers bound to start
        // or resume are registered.
        return Robolectric.buildActivity(TestActivity.class).setup();
    }

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createsLandscapeAndReadsKidsMode() {
        // Written before create so the value is in place when onCreate reads it.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "sharp_kids_mode", 1);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).create().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(FxcDefine.isKidsMode);
        assertEquals(activity, FxcFragmentActivity.getActivity());
    }

    @Test
    public void homeKeyReachesTheActivityOnlyWhileStarted() {
        ActivityController<TestActivity> controller = started();
        TestActivity activity = controller.get();
        // The reason extra picks the press kind: homekey reports a short press (false), recentapps
        // a long one (true).
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertEquals(Boolean.FALSE, activity.homeLong);
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        assertEquals(Boolean.TRUE, activity.homeLong);

        controller.pause().stop();
        // Cleared after stop, so any later callback would show as non-null.
        activity.homeLong = null;
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertNull(activity.homeLong);
    }

    @Test
    public void voiceCommandsReachTheActivityOnlyWhenAskedAndInFront() {
        ActivityController<TestActivity> controller = started();
        TestActivity activity = controller.get();
        // setRegisterVoicesCmdReceiver has not been called yet, so this command is expected to go
        // nowhere.
        send(new Intent("com.welrirel.fxc.receiver.action.VoiceCommand").putExtra("execute", "play"));
        assertNull(activity.command);

        activity.setRegisterVoicesCmdReceiver(true);
        // The flag takes effect on the next resume, hence the pause and resume.
        controller.pause().resume();
        send(new Intent("com.welrirel.fxc.receiver.action.VoiceCommand").putExtra("execute", "play"));
        assertEquals("play", activity.command);
        // This second action triggers broadcastPageDetial rather than receiverCommand.
        send(new Intent("com.sharptv.openmic.with.hardware"));
        assertTrue(activity.pageDetail);

        // After pause, voice commands stop arriving and isFront turns false, as the last two
        // asserts show.
        controller.pause();
        activity.command = null;
        send(new Intent("com.welrirel.fxc.receiver.action.VoiceCommand").putExtra("execute", "stop"));
        assertNull(activity.command);
        assertFalse(activity.isFront());
    }
}

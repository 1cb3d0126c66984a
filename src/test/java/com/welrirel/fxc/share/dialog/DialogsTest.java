/*
 * Shows the fxc share dialogs on a Robolectric activity and checks their text, buttons, key
 * handling and side effects: started activities, broadcasts and SharedPreferences. A local
 * FxcServer, reached through the JDK HTTP proxy properties, receives the licence request made by
 * FxcAuthID, whose refusal is expected to set the static FAIL status and broadcast
 * AuthIDStatusFail. The GuideStep test relies on hint order, since each key press closes the
 * current hint and records its key in the named preferences file.
 */
package com.welrirel.fxc.share.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrirel.fxc.authid.DefineAuthID;
import com.welrirel.fxc.authid.FxcAuthID;
import com.welrirel.fxc.mod.dialog.R;
import com.welrirel.fxc.module.showcase.GuideStep;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.fxc.FxcServer;

/** The fxc dialogs as the program shows them, the AuthID check behind DialogAuthID, first-run hints. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private FxcServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new FxcServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        // A plain Activity taken through setup() to resumed and visible gives the dialogs a window
        // to show on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void networkErrorAndRemindLoginDialogsShowTheirTextAndButton() {
        DialogNetworkError error = new DialogNetworkError(activity);
        error.show();
        assertTrue(error.isShowing());
        // Expected texts come from getString, so they match whatever resources the build resolves.
        assertEquals(activity.getString(R.string.internet_error),
                ((TextView) error.findViewById(R.id.id__error_txt_content)).getText().toString());
        Button button = (Button) error.findViewById(R.id.fxc_dialog_button1);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(activity.getString(R.string.setting_network), button.getText().toString());

        DialogRemindLogin remind = new DialogRemindLogin(activity);
        remind.show();
        Button login = (Button) remind.findViewById(R.id.fxc_dialog_button1);
        // performClick runs the listener synchronously, so the started activity and the dismissal
        // can be checked without idling the looper.
        login.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zentaria.intent.action.FXC_ACCOUNTMANUALLOGIN", started.getAction());
        assertTrue(started.getBooleanExtra("dlg_login", false));
        assertFalse(remind.isShowing());
    }

    @Test
    public void loadingKaraokeAndLoginDialogs() {
        DialogLoadingIcon loading = new DialogLoadingIcon(activity);
        // The message is set by resource id before show and must appear in the id_msg_errorcause
        // view.
        loading.setMessage(R.string.Error_Msg_info);
        loading.show();
        assertEquals(activity.getString(R.string.Error_Msg_info),
                ((TextView) loading.findViewById(R.id.id_msg_errorcause)).getText().toString());
        // Back does not close a loading dialog
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(loading.isShowing());

        DialogKaraoketv karaoke = new DialogKaraoketv(activity);
        karaoke.show();
        Button back = (Button) karaoke.findViewById(R.id.fxc_dialog_button1);
        assertEquals(activity.getString(R.string.error_b_back), back.getText().toString());
        back.performClick();
        assertFalse(karaoke.isShowing());

        DialogLogin login = new DialogLogin(activity);
        login.show();
        // cancel is used rather than dismiss; the expected FXC_LOGIN_DISMISS must be the latest
        // broadcast the application recorded.
        login.cancel();
        List<Intent> sent = Shadows.shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("FXC_LOGIN_DISMISS", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void licenceServerRefusalFailsTheAuthIdCheckAndShowsItsDialog() {
        // getAuthIDStatus returns false right away after the licence request, and the status stays
        // in the static mAuthIDStatus that isAuthIDStatusValid reads.
        assertFalse(FxcAuthID.getInstance(activity).getAuthIDStatus(activity, false));
        assertEquals(FxcAuthID.FxcAuthIDStatus.FAIL, FxcAuthID.mAuthIDStatus);
        assertFalse(FxcAuthID.isAuthIDStatusValid());
        assertNotNull(server.find("/authid/"));
        List<Intent> sent = Shadows.shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(DefineAuthID.AuthIDStatusFail, sent.get(sent.size() - 1).getAction());

        // AUTHID_FAIL selects the failure variant, whose title is checked, and getLatestDialog
        // confirms it is the most recently shown dialog.
        DialogAuthID dialog = new DialogAuthID(activity, DialogAuthID.AUTHID_FAIL);
        dialog.show();
        assertEquals(activity.getString(R.string.authid_error_titile),
                ((TextView) dialog.findViewById(R.id.id_error_titile)).getText().toString());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void remindLoginDialogClosedByTheHomeKeyCanBeDismissedAgain() {
        DialogRemindLogin remind = new DialogRemindLogin(activity);
        remind.show();
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is what Android sends when Home is
        // pressed; the dialog's receiver only runs once the main looper is idled.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertFalse(remind.isShowing());
        // A second dismiss after the home-key close must not throw and leaves the dialog hidden.
        remind.dismiss();
        assertFalse(remind.isShowing());
    }

    @Test
    public void guideStepShowsHintsOneAfterAnotherAndRemembersThem() {
        View first = new View(activity);
        View second = new View(activity);
        GuideStep step = new GuideStep(activity);
        // Both hints write to the fxc_hints preferences, under the keys first and second.
        step.addGuideViews(first, "hint one", "fxc_hints", "first", first);
        step.addGuideViews(second, "hint two", "fxc_hints", "second", first);
        // The centre key closes the first hint, storing first=true while second stays unset; Back
        // then closes the second hint.
        assertTrue(step.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSharedPreferences("fxc_hints", 0).getBoolean("first", false));
        assertFalse(activity.getSharedPreferences("fxc_hints", 0).getBoolean("second", false));
        assertTrue(step.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.getSharedPreferences("fxc_hints", 0).getBoolean("second", false));
        // With no hint left, dispatchKeyEvent no longer consumes the key and returns false.
        assertFalse(step.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
    }
}

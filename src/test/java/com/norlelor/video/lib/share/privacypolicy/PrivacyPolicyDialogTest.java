package com.norlelor.video.lib.share.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.norlelor.tvapi.log.TVApiRecordLog;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.InterfaceKey;
import com.norlelor.video.lib.share.ifmanager.InterfaceManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.screensaver.IScreenSaverOperate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {
    /** The home module's screen saver, as it registers itself: records enable calls. */
    private final List<Boolean> saverEnabled = new ArrayList<Boolean>();

    @Before
    public void registerScreenSaver() {
        // Only setScreenSaverEnable records anything; the other methods do nothing, so the list
        // holds exactly the enable values in call order.
        InterfaceManager.get().register(InterfaceKey.EPG_SS, new IScreenSaverOperate.Wrapper() {
            public boolean isShowScreenSaver() { return false; }
            public void hideScreenSaver() { }
            public void reStart(String from) { }
            public void setScreenSaverEnable(boolean enable, String from) { saverEnabled.add(enable); }
            public void exitHomeVersionScreenSaver(Context context) { }
        });
    }

    @After
    public void unregisterScreenSaver() {
        InterfaceManager.get().unregister(InterfaceKey.EPG_SS);
    }

    /**
     * Returns the "rseat" value of the most recent pingback; get(size - 1) throws if none was
     * posted.
     */
    private static String lastRseat() {
        List<Map<String, String>> posted = PingBack.getInstance().getPostedPingbacks();
        return posted.get(posted.size() - 1).get("rseat");
    }

    @Test
    public void agreeStoresConsentAndTheDialogIsNotShownAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
        dialog.showDialog();
        // Drains the main looper so anything showDialog posted has run before isShowing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.text_policy_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("agree", lastRseat());
        // Consent is read back through the preference for the same activity.
        assertTrue(PrivacyPolicyPreference.isPrivacyPolicyPassed(activity));
        // the screen saver is off while the dialog shows and back on after it
        assertEquals("[false, true]", saverEnabled.toString());

        // A fresh dialog checks the stored consent: it does not show, and it leaves the activity
        // running.
        PrivacyPolicyDialog again = new PrivacyPolicyDialog(activity);
        again.showDialog();
        ShadowLooper.idleMainLooper();
        assertFalse(again.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disagreeFinishesAndKillsTheProcess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
        dialog.showDialog();
        ShadowLooper.idleMainLooper();

        // Saves one record first, so the later emptiness check proves disagree cleared the records
        // rather than finding none to start with.
        TVApiRecordLog.saveLogs("http://itv.example/api/x", "{}", "E1");
        dialog.findViewById(R.id.text_policy_disagree).performClick();
        assertEquals("disagree", lastRseat());
        // leaving, the app's log records are released
        assertTrue(((List<?>) ReflectionHelpers.getStaticField(TVApiRecordLog.class, "records")).isEmpty());
        assertFalse(PrivacyPolicyPreference.isPrivacyPolicyPassed(activity));
        assertTrue(activity.isFinishing());
        // ShadowProcess only notes the kill of this pid, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

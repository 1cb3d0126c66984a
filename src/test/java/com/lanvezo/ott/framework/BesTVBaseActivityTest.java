/*
 * Robolectric tests for the base activity's voice-command handling, plus one check on the ini-file
 * helper. The first test writes a voice-command file, starts the activity, and checks the JSON
 * that onQuery returns. It then checks which intent each onExecute command starts, and that pause
 * and stop detach the activity's listener. The second test expects modifyIniFile to throw
 * FileNotFoundException when the file does not exist.
 */
package com.lanvezo.ott.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvezo.ott.proxy.config.ConfigProxy;
import com.lanvezo.ott.utils.FileUtils;
import com.lanvezo.ott.utils.uiutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BesTVBaseActivityTest {

    /**
     * Builds the Intent shape that onExecute reads: the scene name under "_scene" and the command
     * under "_command".
     */
    private static Intent command(String scene, String command) {
        return new Intent().putExtra("_scene", scene).putExtra("_command", command);
    }

    @Test
    public void voiceScenesOpenSearchMyTvAndHome() {
        // ConfigProxy is initialised before the write so that getConfigPath resolves for this
        // application.
        ConfigProxy.getInstance().init(RuntimeEnvironment.getApplication());
        FileUtils.writeFile("{\"_scene\": \"___SCENENAME__\", \"_commands\": {\"search\": [\"search\"]}}",
                ConfigProxy.getInstance().getSysConfig().getConfigPath() + "/VoiceCommands.json", false);
        ActivityController<BesTVBaseActivity> controller = Robolectric.buildActivity(BesTVBaseActivity.class).setup();
        BesTVBaseActivity activity = controller.get();
        String scene = BesTVBaseActivity.class.getName();
        assertSame(activity, activity.mScene.getListener());
        assertEquals("{\"_scene\": \"" + scene + "\", \"_commands\": {\"search\": [\"search\"]}}", activity.onQuery());

        // getNextStartedActivity takes the intent off the shadow's queue, so each assertion sees
        // only the intent started by the command just before it.
        activity.onExecute(command(scene, "search"));
        assertEquals("bestv.ott.action.search", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(2, activity.mFeedback.getLastType());
        activity.onExecute(command(scene, "mytv"));
        assertEquals("bestv.ott.action.record", shadowOf(activity).getNextStartedActivity().getAction());
        activity.onExecute(command(scene, "home"));
        assertEquals("bestv.ott.action.launcher", shadowOf(activity).getNextStartedActivity().getAction());

        // Neither an unknown command nor a command for another scene may start anything. One
        // assertNull covers both, because no intent is queued after either call.
        activity.onExecute(command(scene, "dance"));
        activity.onExecute(command("other.Scene", "search"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.pause().stop();
        assertNull(activity.mScene.getListener());
    }

    @Test(expected = java.io.FileNotFoundException.class)
    public void modifyingAMissingIniFileFails() throws Exception {
        // The identity transform means only the missing path under the files dir can cause the
        // failure.
        uiutils.modifyIniFile(RuntimeEnvironment.getApplication().getFilesDir() + "/missing.ini", line -> line);
    }
}

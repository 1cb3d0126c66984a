/*
 * Starts EmptyActivity with a package name and an APK path, then checks both outcomes. An existing
 * file opens the system installer for a result, and on RESULT_OK a success broadcast names the
 * package as a package: URI; a missing file gives a failure broadcast instead. The activity
 * finishes in both cases.
 */
package com.norlelor.video.lib.share.appdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmptyActivityTest {
    private static final String PKG = "com.example.child";

    /**
     * Builds the launch intent, with the package under the package extra and the file path under
     * the data extra.
     */
    private Intent start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra(ShareAppConstants.EXTRA_ARGS_INTENT_PACKAGE, PKG);
        intent.putExtra(ShareAppConstants.EXTRA_ARGS_INTENT_DATA, path);
        return intent;
    }

    @Test
    public void installsExistingApkAndBroadcastsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Three bytes are enough, since the test only needs a file that exists at the given path.
        File apk = new File(app.getFilesDir(), "child.apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[]{1, 2, 3});
        out.close();

        ActivityController<EmptyActivity> controller = Robolectric.buildActivity(EmptyActivity.class, start(apk.getPath())).create();
        EmptyActivity activity = controller.get();
        // create() alone is enough to start the installer, before any resume.
        Intent installer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(ShareAppConstants.MIME_TYPE_APK, installer.getType());

        // Handing back RESULT_OK is what leads to the success broadcast; only the last broadcast
        // sent is checked.
        shadowOf(activity).receiveResult(installer, Activity.RESULT_OK, null);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.norlelor.intent.action.PACKAGE_INSTALL_SUCCESS", sent.get(sent.size() - 1).getAction());
        assertEquals("package:" + PKG, sent.get(sent.size() - 1).getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingApkBroadcastsFailureAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // No installer result is needed here: the failure broadcast and the finish are already
        // there after create().
        EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class, start("/no/such/file.apk")).create().get();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.norlelor.intent.action.PACKAGE_INSTALL_FAILED", sent.get(sent.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }
}

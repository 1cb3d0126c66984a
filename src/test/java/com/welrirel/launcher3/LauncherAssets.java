package com.welrirel.launcher3;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * For tests: when the resource table carries no assets, puts the shipped data file from
 * src/main/assets where the app's first copy from assets would put it.
 */
public final class LauncherAssets {
    private LauncherAssets() {
    }

    /**
     * Drops the process-wide helpers that keep the first context they were given (and so the
     * data directory of an earlier test), as a new process would start without them.
     */
    public static void freshProcess() {
        for (String[] f : new String[][]{{"com.zentaria.lib.FxcDefine", "mInstance"},
                {"com.welrirel.launcher3.one.core.TaitumDefine", "mInstance"},
                {"com.zentaria.lib.tools.FxcTools", "Instance"}}) {
            try {
                java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // the voice receiver's process-wide 5 s window for the microphone broadcast
        try {
            java.lang.reflect.Field field = Class.forName("com.zentaria.lib.receiver.VoicesCmdReceiver").getDeclaredField("eventTime");
            field.setAccessible(true);
            field.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the first-start hints were skipped before, so keys reach the launcher (the hint test turns them on)
        com.zentaria.lib.util.SystemPropUtil.setprop(com.welrirel.fxc.module.showcase.GuideStep.SYSTEM_PROP_IGNORE_HINTS, "1");
    }

    public static File install(Context context, String name) throws IOException {
        File target = context.getDatabasePath(name);
        try (InputStream in = context.getAssets().open(name)) {
            return target;
        } catch (IOException notPacked) {
            // fall through: copy from the source tree
        }
        target.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/" + name).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }
}

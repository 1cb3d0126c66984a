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

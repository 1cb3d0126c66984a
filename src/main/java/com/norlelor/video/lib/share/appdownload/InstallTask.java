/*
 * When run, either installs an APK or opens the app already present. The choice depends on the
 * package name, version and force flag given at construction.
 */
package com.norlelor.video.lib.share.appdownload;

import android.content.Context;

import java.lang.ref.WeakReference;

public class InstallTask implements Runnable {

    /**
     * Held weakly so a queued task does not keep the context alive. If the context has been
     * collected, run does nothing.
     */
    private final WeakReference<Context> refContext;
    private final String packageName;
    private final String versionName;
    private final int versionCode;
    private final String path;
    private final boolean forceInstall;

    public InstallTask(Context context, String pkg, String version, int code, String path, boolean forceInstall) {
        this.refContext = new WeakReference<>(context);
        this.packageName = pkg;
        this.versionName = version;
        this.versionCode = code;
        this.path = path;
        this.forceInstall = forceInstall;
    }

    @Override
    public void run() {
        Context context = refContext.get();
        if (context == null) {
            return;
        }

        // A null package name cannot be checked, so that case always goes to install.
        if (forceInstall || packageName == null || !SharedAppUtils.isInstalled(context, packageName, versionName, versionCode)) {
            SharedAppUtils.startInstallApp(context, packageName, path);
        } else {
            SharedAppUtils.launchApplication(context, packageName);
        }
    }
}

/*
 * Finds running processes of this app through the system ActivityManager, maps process names to
 * pids and back, and kills a process by pid or by name. A single shared instance, reached through
 * getInstance, holds the ActivityManager, which is looked up once when that instance is built. The
 * name-based kill depends on getProcessPid, whose -1 result for an unknown name makes it do
 * nothing.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

public class ProcessHelper {
    private ActivityManager mActivityManager = ((ActivityManager) AppRuntimeEnv.get().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));

    /**
     * The JVM loads this holder only on the first getInstance call, so the instance and its
     * ActivityManager lookup are created lazily and only once.
     */
    private static class SingletonHandler {
        private static ProcessHelper sSingleton = new ProcessHelper();

        private SingletonHandler() {
        }
    }

    public static ProcessHelper getInstance() {
        return SingletonHandler.sSingleton;
    }

    private ProcessHelper() {
    }

    public void killProcess(int pid) {
        android.os.Process.killProcess(pid);
    }

    public void killProcess(String sProcessName) {
        int pid = getProcessPid(sProcessName);
        if (pid > 0) {
            killProcess(pid);
        }
    }

    public int getProcessPid(String sProcessName) {
        // -1 stays the result when no running process has this name, and the first match in the
        // list wins.
        int pid = -1;
        if (this.mActivityManager != null) {
            for (ActivityManager.RunningAppProcessInfo app : this.mActivityManager.getRunningAppProcesses()) {
                if (app.processName.equals(sProcessName)) {
                    pid = app.pid;
                    break;
                }
            }
        }
        return pid;
    }

    public String getProcessName(int pid) {
        if (this.mActivityManager != null) {
            for (ActivityManager.RunningAppProcessInfo app : this.mActivityManager.getRunningAppProcesses()) {
                if (app.pid == pid) {
                    return app.processName;
                }
            }
        }
        // An empty string, not null, is returned when no running process has this pid.
        return "";
    }
}

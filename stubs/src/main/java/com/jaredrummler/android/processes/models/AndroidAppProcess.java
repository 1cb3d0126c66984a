// Stand-in for android-processes (com.jaredrummler:android-processes, not served by Maven Central): one running
// process read from /proc; its name is the package for app processes.
package com.jaredrummler.android.processes.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

public class AndroidAppProcess {
    public final String name;
    public final int pid;

    public AndroidAppProcess(int pid, String name) {
        this.pid = pid;
        this.name = name;
    }

    public String getPackageName() {
        return name.split(":")[0];
    }

    public Stat stat() throws IOException {
        return Stat.get(pid);
    }

    public Statm statm() throws IOException {
        return Statm.get(pid);
    }

    public PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(getPackageName(), flags);
    }
}

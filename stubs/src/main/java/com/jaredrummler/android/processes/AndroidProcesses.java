// Stand-in for android-processes (com.jaredrummler:android-processes, not served by Maven Central): lists the
// running processes from /proc (name from cmdline). On this host the app's own process is the JVM (its cmdline
// names java), so it is listed as well under the app's process name, with the state of the calling thread, as on
// a device the app's main thread is its process.
package com.jaredrummler.android.processes;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AndroidProcesses {
    public static List<AndroidAppProcess> getRunningAppProcesses() {
        List<AndroidAppProcess> list = new ArrayList<>();
        File[] dirs = new File("/proc").listFiles();
        if (dirs == null) return list;
        for (File d : dirs) {
            int pid;
            try {
                pid = Integer.parseInt(d.getName());
            } catch (NumberFormatException e) {
                continue;
            }
            try {
                String cmd = new String(Files.readAllBytes(new File(d, "cmdline").toPath()), StandardCharsets.UTF_8);
                int z = cmd.indexOf('\0');
                if (z >= 0) cmd = cmd.substring(0, z);
                if (!cmd.isEmpty()) list.add(new AndroidAppProcess(pid, cmd.trim()));
            } catch (Exception e) {
                // the process ended or is not readable
            }
        }
        try {
            String self = Files.readSymbolicLink(new File("/proc/thread-self").toPath()).toString();
            String name = android.app.Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                list.add(new AndroidAppProcess(Integer.parseInt(self.substring(self.lastIndexOf('/') + 1)), name));
            }
        } catch (Exception | LinkageError e) {
            // no /proc/thread-self, or no app process
        }
        return list;
    }
}

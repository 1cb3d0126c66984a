// Stand-in for android-processes (com.jaredrummler:android-processes, not served by Maven Central): lists the
// running processes from /proc (name from cmdline).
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
        return list;
    }
}

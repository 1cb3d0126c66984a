// Stand-in for android-processes (com.jaredrummler:android-processes, not served by Maven Central): /proc/[pid]/statm.
package com.jaredrummler.android.processes.models;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Statm {
    private final String[] fields;

    public static Statm get(int pid) throws IOException {
        return new Statm(new String(Files.readAllBytes(new File("/proc/" + pid + "/statm").toPath()), StandardCharsets.UTF_8));
    }

    Statm(String content) {
        fields = content.trim().split("\\s+");
    }

    /** Total program size in bytes. */
    public long getSize() { return Long.parseLong(fields[0]) * 1024; }

    /** Resident set size in bytes. */
    public long getResidentSetSize() { return Long.parseLong(fields[1]) * 1024; }
}

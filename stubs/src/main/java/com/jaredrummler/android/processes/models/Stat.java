// Stand-in for android-processes (com.jaredrummler:android-processes, not served by Maven Central): /proc/[pid]/stat.
package com.jaredrummler.android.processes.models;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Stat {
    private final String[] fields;

    public static Stat get(int pid) throws IOException {
        String content = new String(Files.readAllBytes(new File("/proc/" + pid + "/stat").toPath()), StandardCharsets.UTF_8);
        return new Stat(content);
    }

    Stat(String content) {
        // comm (field 2) is in parentheses and may hold spaces: split around it
        int open = content.indexOf('('), close = content.lastIndexOf(')');
        String[] rest = content.substring(close + 2).trim().split("\\s+");
        fields = new String[rest.length + 2];
        fields[0] = content.substring(0, open).trim();
        fields[1] = content.substring(open + 1, close);
        System.arraycopy(rest, 0, fields, 2, rest.length);
    }

    public int getPid() { return Integer.parseInt(fields[0]); }
    public char state() { return fields[2].charAt(0); }
    public int ppid() { return Integer.parseInt(fields[3]); }
    public long stime() { return Long.parseLong(fields[14]); }
    public int policy() { return fields.length > 40 ? Integer.parseInt(fields[40]) : 0; }
}

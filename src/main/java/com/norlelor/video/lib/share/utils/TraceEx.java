package com.norlelor.video.lib.share.utils;

import android.os.Trace;

/** Named sections for the system trace (systrace). */
public class TraceEx {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}

package com.norlelor.video.lib.share.ifimpl.fingerprint;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinkerInstance;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for loading a native library (the fingerprint engine, libfingerprint.so): the JVM
 * host has no such library, and the engine's API is stood in by the stub FingerPrintManager, so
 * loading does nothing. Use with instrumentedPackages "com.getkeepsafe.relinker".
 */
@Implements(ReLinkerInstance.class)
public class ReLinkerHost {
    @Implementation
    protected void loadLibrary(Context context, String library) {
    }
}

/*
 * Groups string constants for two voice assistants: for each, a short name, the intent action of
 * its voice bar and the package name of its application.
 */
package com.norlelor.video.lib.share.voice;

public class VoiceConfig {

    public static final String DUEROS = "dueros";
    public static final String DUEROS_VOICE_BAR_INTENT = "com.baidu.duer.xtv.ACTION_VOICE_BAR";
    public static final String DUEROS_APK_PKG = "com.baidu.duer.apps.xtv";

    public static final String HOMEAI = "homeai";
    public static final String HOMEAI_VOICE_BAR_INTENT = "com.norlelor.homeai.ottdvb.ACTION_VOICE_BAR";
    public static final String HOMEAI_APK_PKG = "com.norlelor.homeai.ottdvb";
}

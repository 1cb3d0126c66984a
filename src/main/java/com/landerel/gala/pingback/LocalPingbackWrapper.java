/*
 * Collects statistics events. The setters fill static device, partner and source fields, and each
 * pingback method calls send, which builds one record from the event name, the protocol, those
 * fields and any extra pairs. A value set later shows only in records built after it.
 */
package com.landerel.gala.pingback;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Casting statistics (pingbacks): the device and partner set at init, the source of the pushed
 * video, and one record per event (push, stop, seek, volume). The last record is kept locally and
 * logged.
 */
public class LocalPingbackWrapper {
    private static final String TAG = "LocalPingbackWrapper";
    /**
     * These fields start as empty strings, so a record built before the setters run carries ""
     * rather than null.
     */
    private static String sDeviceId = "";
    private static String sPartner = "";
    private static String sYbsrc = "";
    private static String sR = "";
    private static Map<String, String> sLast;

    public static void setDeviceIdFormMAC(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setPartner(String partner) {
        sPartner = partner;
    }

    public static void setYbsrc(String ybsrc) {
        sYbsrc = ybsrc;
    }

    public static void setR(String r) {
        sR = r;
    }

    /**
     * Synchronized, so records are built and stored in sLast one at a time.
     */
    private static synchronized void send(String event, String protocol, String... extra) {
        // LinkedHashMap keeps insertion order, so the logged record lists t, protocol, u, partner,
        // ybsrc and r, then the extras as given.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("t", event);
        params.put("protocol", protocol);
        params.put("u", sDeviceId);
        params.put("partner", sPartner);
        params.put("ybsrc", sYbsrc);
        params.put("r", sR);
        // Extras are read as key/value pairs. A trailing odd key is dropped: ("from", "10", "to")
        // adds only from=10. A repeated key overwrites the earlier value.
        for (int i = 0; i + 1 < extra.length; i += 2) {
            params.put(extra[i], extra[i + 1]);
        }
        sLast = params;
        Log.d(TAG, "pingback " + params);
    }

    public static void pingbackPushSuccess(String protocol) {
        send("push", protocol);
    }

    public static void pingbackStop(String protocol) {
        send("stop", protocol);
    }

    public static void pingbackSeek(String protocol, String from, String to) {
        send("seek", protocol, "from", from, "to", to);
    }

    public static void pingbackVolumeUp(String protocol) {
        send("volumeup", protocol);
    }

    public static void pingbackVolumeDown(String protocol) {
        send("volumedown", protocol);
    }

    public static void pingbackSetVolume(String protocol) {
        send("setvolume", protocol);
    }
}

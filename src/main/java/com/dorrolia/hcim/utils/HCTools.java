package com.dorrolia.hcim.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.text.TextUtils;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.core.im.HCConfig;
import com.dorrolia.hcim.core.im.HCSDK;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class HCTools {

    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV4_IN_TEXT = Pattern.compile("\\b(\\d{1,3}\\.){3}\\d{1,3}\\b");
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Lower-case hex of the bytes, two digits each; null gives "".
     */
    public static String toString(byte[] bytes) {
        if (bytes == null) return "";
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /**
     * head followed by body; a null part counts as empty.
     */
    public static byte[] mergeByteArray(byte[] head, byte[] body) {
        int hl = head == null ? 0 : head.length;
        int bl = body == null ? 0 : body.length;
        byte[] out = new byte[hl + bl];
        if (hl > 0) System.arraycopy(head, 0, out, 0, hl);
        if (bl > 0) System.arraycopy(body, 0, out, hl, bl);
        return out;
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    public static boolean isIpAddress(String host) {
        if (TextUtils.isEmpty(host)) return false;
        String h = host;
        int colon = h.indexOf(':');
        if (colon > 0 && h.indexOf(':', colon + 1) < 0) h = h.substring(0, colon); // ip:port
        return IPV4.matcher(h).matches() || h.contains("::") || h.startsWith("[");
    }

    /**
     * Masks the IPv4 addresses in a text for logging.
     */
    public static String replaceIp(String text) {
        if (text == null) return null;
        return IPV4_IN_TEXT.matcher(text).replaceAll("*.*.*.*");
    }

    /**
     * Sleeps, returning early (with the interrupt flag kept) when interrupted.
     */
    public static void sleep(long time, TimeUnit unit) {
        try {
            unit.sleep(time);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 0: connected; 1: no network; 2: no connectivity service.
     */
    public static int getNetworkStatus(ConnectivityManager manager) {
        if (manager == null) return 2;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isConnected()) ? 0 : 1;
    }

    /**
     * The auth type code sent with REST calls, from the configured SASL type (ATOKEN when none).
     */
    public static int getAuthTypeParam() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        Connector.SaslType type = config == null ? null : config.getAuthType();
        return type == null ? Connector.SaslType.ATOKEN.code() : type.code();
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) return info.processName;
                }
            }
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/cmdline"));
            String line = reader.readLine();
            if (line != null) return line.trim().replace("\u0000", "");
        } catch (Exception e) {
            // fall through
        } finally {
            CodeUtils.closeStream(reader);
        }
        return context.getApplicationContext().getPackageName();
    }

    public static boolean isSameProcess(Context context, String processName) {
        return TextUtils.equals(getProcessName(context), processName);
    }

    public static boolean isMainProcess(Context context) {
        return isSameProcess(context, context.getApplicationContext().getPackageName());
    }

    /**
     * The part of the process name after ':', or "" for the main process.
     */
    public static String getApplicationSuffix(Context context) {
        if (context == null) return "";
        String name = getProcessName(context);
        int idx = name == null ? -1 : name.indexOf(':');
        return idx < 0 ? "" : name.substring(idx + 1);
    }
}

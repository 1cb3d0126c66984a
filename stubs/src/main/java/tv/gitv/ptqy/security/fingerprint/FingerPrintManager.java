// Stand-in for the device fingerprint library (tv.gitv.ptqy.security.fingerprint.FingerPrintManager),
// a native engine. Plain stand-in: the fingerprint is a fixed-form hash of the device's Android id,
// given at once through the callback and kept in the local cache.
package tv.gitv.ptqy.security.fingerprint;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

import tv.gitv.ptqy.security.fingerprint.action.LocalFingerPrintCacheHelper;
import tv.gitv.ptqy.security.fingerprint.callback.FingerPrintCallBack;

public class FingerPrintManager {
    private static final FingerPrintManager sInstance = new FingerPrintManager();

    public static FingerPrintManager getInstance() {
        return sInstance;
    }

    public String getEnvInfo(Context context) {
        return "{\"model\":\"" + Build.MODEL + "\",\"sdk\":" + Build.VERSION.SDK_INT + "}";
    }

    public String getFingerPrint(Context context, FingerPrintCallBack callBack) {
        String fp = compute(context);
        new LocalFingerPrintCacheHelper(context).saveFingerPrintLocalCache(fp);
        if (callBack != null) {
            callBack.onSuccess(fp);
        }
        return fp;
    }

    private static String compute(Context context) {
        String id = context != null
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(String.valueOf(id).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder("FP");
            for (int i = 0; i < 16; i++) {
                sb.append(String.format("%02x", d[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return "FP0";
        }
    }
}

// Stand-in for the fingerprint library's local cache (tv.gitv.ptqy.security.fingerprint.action).
// Keeps the last fingerprint in a private preference file.
package tv.gitv.ptqy.security.fingerprint.action;

import android.content.Context;

public class LocalFingerPrintCacheHelper {
    private static final String PREF = "fingerprint_standin";
    private final Context mContext;

    public LocalFingerPrintCacheHelper(Context context) {
        mContext = context;
    }

    public String readFingerPrintLocalCache() {
        if (mContext == null) {
            return null;
        }
        return mContext.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString("fp", null);
    }

    public void saveFingerPrintLocalCache(String fp) {
        if (mContext != null) {
            mContext.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString("fp", fp).apply();
        }
    }
}

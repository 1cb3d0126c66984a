/*
 * Persists the selected server environment in preferences through a context kept statically by
 * init, and parses the stored name back into a Type. init must run before set or get, because both
 * hand that context to the preference helpers.
 */
package com.dorrolia.hcim.http;

import android.content.Context;
import android.os.Process;

import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.hcim.utils.L;

public class EnvironmentHelper {

    private static Context sContext;
    private static boolean sIsDebugMode = false;

    public static void init(Context context) {
        sContext = context;
    }

    public static void set(Type env) {
        L.d("EnvironmentHelper get: " + env.name());
        HCPrefUtils.setEnvironment(sContext, env.name());
    }

    public static Type get() {
        String envType = HCPrefUtils.getEnvironment(sContext);
        L.d("EnvironmentHelper get: " + envType);
        return Type.parse(envType);
    }

    public static void killImApp() {
        if (isDemo(sContext)) {
            Process.killProcess(Process.myPid());
        }
    }

    public static boolean isDebugMode() {
        return sIsDebugMode;
    }

    public static boolean isDemo(Context context) {
        return false;
    }

    public enum Type {
        PRODUCTION, QUALITY_ASSURANCE, DEVELOPMENT;

        /**
         * valueOf is case-sensitive and throws for null or unknown names; both are caught, so
         * "development", null or any other unmatched text all map to PRODUCTION.
         */
        public static Type parse(String name) {
            Type type;
            try {
                type = Type.valueOf(name);
            } catch (Exception e) {
                type = PRODUCTION;
            }
            return type;
        }
    }
}

/*
 * Answers build and feature questions for the rest of the app from one shared instance. Every
 * getter goes through str or bool, which ask BuildCache for a named key and pass a default as the
 * fallback. No answer is kept in a field, so each call repeats the BuildCache lookup. Defaults
 * come from the running application's package data where a context exists, else from fixed
 * constants or literals.
 */
package com.norlelor.video.lib.share.project;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.norlelor.video.lib.framework.core.cache.BuildCache;
import com.norlelor.video.lib.framework.core.env.AppEnvConstant;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * The product build this app is: its package, version, platform and the features it ships with.
 * Each value can be overridden by name in {@link BuildCache} (the debug panel writes there).
 */
public class Project {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final Project sInstance = new Project();
    private final Build mBuild = new Build();
    private final Config mConfig = new Config();

    public static Project getInstance() {
        return sInstance;
    }

    public Build getBuild() {
        return mBuild;
    }

    public Config getConfig() {
        return mConfig;
    }

    /**
     * Every string setting goes through here, with def handed to BuildCache.getString as the
     * fallback for the key.
     */
    private static String str(String key, String def) {
        return BuildCache.getInstance().getString(key, def);
    }

    /**
     * Booleans are stored as text, so the default goes in as "true" or "false" and the answer goes
     * through Boolean.parseBoolean. Any stored value other than a case-insensitive "true", such as
     * "1" or "yes", therefore reads as false, even for a flag whose default is true.
     */
    private static boolean bool(String key, boolean def) {
        return Boolean.parseBoolean(BuildCache.getInstance().getString(key, String.valueOf(def)));
    }

    public static class Build {
        public String getPackageName() {
            Context c = AppRuntimeEnv.get().getApplicationContext();
            // Before an application context exists, the fallback is AppEnvConstant.DEF_PKG_NAME
            // rather than the real package name.
            return str("APK_PACKAGE_NAME", c != null ? c.getPackageName() : AppEnvConstant.DEF_PKG_NAME);
        }

        public String getVersionString() {
            // "1.0" is replaced only when a context exists, the package lookup succeeds and
            // versionName is non-null. Any exception from the lookup leaves "1.0".
            String def = "1.0";
            Context c = AppRuntimeEnv.get().getApplicationContext();
            if (c != null) {
                try {
                    PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
                    if (pi.versionName != null) {
                        def = pi.versionName;
                    }
                } catch (Exception e) {
                    // keep the default
                }
            }
            // An APK_VERSION entry takes precedence over the installed version.
            return str("APK_VERSION", def);
        }

        public String getShowVersion() {
            // With no APK_SHOW_VERSION entry, the shown version follows getVersionString, which is
            // APK_VERSION or the installed version.
            return str("APK_SHOW_VERSION", getVersionString());
        }

        public String getVrsUUID() {
            // String settings with no entry come back as "", not null.
            return str("APK_VRS_UUID", "");
        }

        public String getPlatformCode() {
            return str("APK_PLATFORM_CODE", "");
        }

        public String getAgentType() {
            return str("APK_AGENT_TYPE", "");
        }

        public String getDomainName() {
            return str("APK_DOMAIN_NAME", "");
        }

        public String getOprServerDomain() {
            return str("APK_OPR_SERVER_DOMAIN", "");
        }

        public String getLogoStatusFlag() {
            return str("APK_LOGO_STATUS_FLAG", "");
        }

        /**
         * Defaults differ per flag. Home version, message center, small-window play and VIP
         * animation default to true; every other flag defaults to false.
         */
        public boolean isOperatorVersion() {
            return bool("APK_OPERATOR_VERSION", false);
        }

        public boolean isHomeVersion() {
            return bool("APK_HOME_VERSION", true);
        }

        public boolean isOttToBVersion() {
            return bool("APK_OTT_TOB_VERSION", false);
        }

        public boolean isOprProject() {
            return bool("APK_OPR_PROJECT", false);
        }

        public boolean isOpenMessageCenter() {
            return bool("APK_OPEN_MESSAGE_CENTER", true);
        }

        public boolean isSupportSmallWindowPlay() {
            return bool("APK_SUPPORT_SMALL_WINDOW_PLAY", true);
        }

        public boolean supportPlayerMultiProcess() {
            return bool("APK_SUPPORT_PLAYER_MULTI_PROCESS", false);
        }

        public boolean isSupportVoice() {
            return bool("APK_SUPPORT_VOICE", false);
        }

        public boolean isSupportPointSystem() {
            return bool("APK_SUPPORT_POINT_SYSTEM", false);
        }

        public boolean isSupportCustomer() {
            return bool("APK_SUPPORT_CUSTOMER", false);
        }

        public boolean isSupportChildMode() {
            return bool("APK_SUPPORT_CHILD_MODE", false);
        }

        public boolean isGoSystemSetting() {
            return bool("APK_GO_SYSTEM_SETTING", false);
        }

        public boolean isEnabledVipAnimation() {
            return bool("APK_ENABLE_VIP_ANIMATION", true);
        }

        public boolean isApkForceLowMemoryOptim() {
            return bool("APK_FORCE_LOW_MEMORY_OPTIM", false);
        }
    }

    public static class Config {
        /** The name this TV shows to phones that cast to it. */
        public String getMultiScreenName() {
            // The fallback is the device model from android.os.Build, not this class's Build.
            return str("APK_MULTISCREEN_NAME", android.os.Build.MODEL);
        }
    }
}

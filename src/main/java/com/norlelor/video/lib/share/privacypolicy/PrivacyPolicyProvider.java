/*
 * Holds a single instance created when the holder class first loads, on the first getInstance
 * call. enablePrivacyPolicy reads the policy switch from the dynamic data model.
 */
package com.norlelor.video.lib.share.privacypolicy;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class PrivacyPolicyProvider {
    private static final String TAG = "PrivacyPolicyProvider";

    private static class SingletonHandler {
        private static PrivacyPolicyProvider singleton = new PrivacyPolicyProvider();
    }

    public static PrivacyPolicyProvider getInstance(){
        return SingletonHandler.singleton;
    }

    private boolean enablePrivacyPolicy() {
        return GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getEnablePrivacyPolicy();
    }
}

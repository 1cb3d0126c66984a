/*
 * Keeps the consent flag as a boolean in the "privacy_policy_pref" store. A missing value reads as
 * false, meaning not accepted, and no method here clears it once saved.
 */
package com.norlelor.video.lib.share.privacypolicy;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.AppPreference;

public class PrivacyPolicyPreference {
    private static final String TAG = "PrivacyPolicyPreference";
    private static final String NAME = "privacy_policy_pref";
    private static final String PRIVACY_POLICY_PASS = "privacy_policy_pass";

    public static boolean isPrivacyPolicyPassed(Context context) {
        return new AppPreference(context, NAME).getBoolean(PRIVACY_POLICY_PASS, false);
    }

    public static void setPrivacyPolicyPassed(Context context) {
        new AppPreference(context, NAME).save(PRIVACY_POLICY_PASS, true);
    }
}

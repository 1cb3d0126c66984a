/*
 * Maps a version-4 triple of platform, page and app type codes to a version-3 platform code. Only
 * three exact triples are recognised: mobile tablet, mobile phone and TV. Any other combination
 * returns null, including a known platform paired with a mismatched page or app type.
 */
package com.norlelor.video.lib.share.appstore;

public class Dictionary {
	/**
	 * equals is called on the arguments, so a null platformType throws. A null pageType throws
	 * once the platform matches.
	 */
	public static String platformIDFromVer4(String platformType, String pageType,
            String appType) {
        if (platformType.equals(AppConstants.PINGBACK_4_0_PF_Q_MOBILE)) {
            if (pageType.equals(AppConstants.PINGBACK_4_0_P_TABLET_APP)) {
                if (appType.equals(AppConstants.PINGBACK_4_0_P1_ANDROID_TABLET_APP)) {
                    return AppConstants.PINGBACK_3_0_PLATFORM_ANDROID_TABLET;
                }
            }else if (pageType.equals(AppConstants.PINGBACK_4_0_P_PHONE_APP)) {
                if (appType.equals(AppConstants.PINGBACK_4_0_P1_ANDROID_PHONE_APP)) {
                    return AppConstants.PINGBACK_3_0_PLATFORM_ANDROID_PHONE;
                }
            }
        } else if (platformType.equals(AppConstants.PINGBACK_4_0_PF_Q_TV)) {
            if (pageType.equals(AppConstants.PINGBACK_4_0_P_TV_APP)) {
                if (appType.equals(AppConstants.PINGBACK_4_0_P1_ANDROID_TV_APP)) {
                    return AppConstants.PINGBACK_3_0_PLATFORM_ANDROID_TV;
                }
            }
        }
        return null;
    }
}

/*
 * Holds the string constants that the app-store request uses: the backend endpoint, the detail
 * fields to request, version-4 platform, page and app type codes, and the version-3 platform codes
 * that Dictionary maps them to.
 */
package com.norlelor.video.lib.share.appstore;

public class AppConstants {
	//================New Platform/PageType/AppType========
	public static final String APPBACKEND_ENDPOINT = "https://apps.example";  

	public static final String APPDETAIL_FIELDS = "basic,res";
	
	public static final String PINGBACK_4_0_PF_Q_MOBILE = "2";
	
	public static final String PINGBACK_4_0_PF_Q_TV= "3";
	
	public static final String PINGBACK_4_0_P_TABLET_APP= "21";
	
	public static final String PINGBACK_4_0_P1_ANDROID_TABLET_APP= "212";
	
	public static final String PINGBACK_4_0_P_PHONE_APP= "22";
	
	public static final String PINGBACK_4_0_P1_ANDROID_PHONE_APP= "222";
	
	public static final String PINGBACK_4_0_P_TV_APP= "31";
	
	public static final String PINGBACK_4_0_P1_ANDROID_TV_APP= "312";

	/**
	 * These are the version-3 results that Dictionary.platformIDFromVer4 returns for each
	 * version-4 triple it recognises.
	 */
	public static final String PINGBACK_3_0_PLATFORM_ANDROID_TABLET= "11";
	public static final String PINGBACK_3_0_PLATFORM_ANDROID_PHONE= "33";

	public static final String PINGBACK_3_0_PLATFORM_ANDROID_TV= "5201";
}

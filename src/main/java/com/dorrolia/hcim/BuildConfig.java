package com.dorrolia.hcim;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorrolia.hcim";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pushSingleChanTigaseBizSns";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from product flavor: pushSingle
  public static final String FLAVOR_push = "pushSingle";
  // Fields from product flavor: chanTigase
  public static final String FLAVOR_channel = "chanTigase";
  // Fields from product flavor: bizSns
  public static final String FLAVOR_business = "bizSns";
  public static final String SDK_VERSION = "v2.4.69";
  public static final String BUILD_DATE = "191023-1748";
  public static final String DOMAIN = "sns";
}

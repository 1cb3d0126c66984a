package com.norlelor.video.lib.share;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norlelor.video.lib.share";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "manufacturer";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "9.8";
  public static final boolean IS_OPR = false;
  public static final boolean IS_ONE_APK = true;
}

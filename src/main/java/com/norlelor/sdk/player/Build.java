/*
 * Reports fixed build facts: getBuildType returns 1, the BUILD_TYPE_APK value, and getVersion
 * joins the header and commit strings with a dot.
 */
package com.norlelor.sdk.player;

public class Build
{
  private static final String HEADER_VERSION = "2.0908.3";
  private static final String COMMIT_VERSION = "200722";

  public static int getBuildType()
  {
    return 1;
  }

  public static final int BUILD_TYPE_JAR = 0;

  public static final int BUILD_TYPE_APK = 1;

  private static final int BUILD_TYPE = 1;

  public static String getVersion()
  {
    return "2.0908.3" + "." + "200722";
  }
}

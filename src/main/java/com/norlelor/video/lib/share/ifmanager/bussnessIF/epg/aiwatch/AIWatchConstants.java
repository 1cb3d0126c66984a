/*
 * Holds the A/B test key and the numeric view-type values used for the AI watch feature.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.aiwatch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AIWatchConstants
{
  public static final String ABTEST_TYPE_AIWATCH = "aiplayuetype";
  public static final int AIWATCH_TYPE_CUSTOMER = -1;
  /**
   * The default equals the small-screen value, 1.
   */
  public static final int AIWATCH_TYPE_DEFAULT = 1;
  public static final int AIWATCH_TYPE_FULL_SCREEN = 0;
  public static final int AIWATCH_TYPE_SAMLL_SCREEN = 1;
  
  /**
   * Source retention means the annotation is dropped at compile time and only marks int parameters
   * in source.
   */
  @Retention(RetentionPolicy.SOURCE)
  public static @interface AIWatchType {}
}

/*
 * Names two promoted apps with their type numbers and string keys, and the type number for an
 * invalid type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

public class PromotionConstants
{
  public static final int CHILD_TYPE = 1;
  public static final int CHINA_POKER_TYPE = 2;
  public static final String KEY_CHILD_APP = "childapp";
  public static final String KEY_POKER_APP = "chinapokerapp";
  /**
   * -1 marks a type outside both known values.
   */
  public static final int INVALIDED_TYPE = -1;
}

/*
 * Click pingback whose five keys use now_c1 and now_qpid, with no r or c1 key, passed to
 * ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!AI识别结果页点击漫星卡
public class AIRecognizeResultComicStarCardClickPingback extends ClickPingback{
  public AIRecognizeResultComicStarCardClickPingback(){
    super(TYPES);
  }
  private static final String[] TYPES = {
      "block", "rseat", "rpage", "now_c1", "now_qpid"
  };
}

/*
 * Click pingback sending both c1 and now_c1 with now_qpid, seven keys in all, through the
 * ClickPingback constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!AI识别结果页点击推荐卡
public class AIRecognizeResultRecommandCardClickPingback extends ClickPingback {
  public AIRecognizeResultRecommandCardClickPingback() {
      super(TYPES);
  }
  private static final String[] TYPES = {
      "r", "block", "rseat", "rpage", "c1", "now_c1", "now_qpid"
  };
}

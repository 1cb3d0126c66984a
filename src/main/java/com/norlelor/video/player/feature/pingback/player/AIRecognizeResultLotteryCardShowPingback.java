/*
 * Show pingback whose six keys carry both c1 and now_c1, plus rseat, alongside qtcurl, block and
 * qpid.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!AI识别结果页 抽奖卡片 曝光
public class AIRecognizeResultLotteryCardShowPingback extends ShowPingback{
  public AIRecognizeResultLotteryCardShowPingback() {
      super(TYPES);
  }
  private static final String[] TYPES = {
      "qtcurl", "block", "rseat", "now_c1", "c1", "qpid"
  };
}

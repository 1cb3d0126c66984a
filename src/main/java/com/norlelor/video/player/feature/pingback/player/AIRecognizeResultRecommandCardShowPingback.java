/*
 * Show pingback whose no-argument constructor gives ShowPingback four keys: qtcurl, block, c1 and
 * qpid.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!AI识别结果页 推荐卡片 曝光
public class AIRecognizeResultRecommandCardShowPingback extends ShowPingback {
  public AIRecognizeResultRecommandCardShowPingback() {
    super(TYPES);
  }

  private static final String[] TYPES = {
      "qtcurl", "block", "c1", "qpid"
  };
}

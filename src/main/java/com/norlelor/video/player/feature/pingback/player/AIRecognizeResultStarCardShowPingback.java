/*
 * Show pingback whose five keys, qtcurl, block, c1, qpid and rseat, match
 * AIRecognizeGuideShowPingback's list.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!AI识别结果页 艺人卡片 曝光
public class AIRecognizeResultStarCardShowPingback extends ShowPingback {
  public AIRecognizeResultStarCardShowPingback() {
      super(TYPES);
  }
  private static final String[] TYPES = {
      "qtcurl", "block", "c1", "qpid", "rseat"
  };
}

/*
 * Show pingback with the four keys qtcurl, block, c1 and qpid, handed to ShowPingback on
 * construction.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!AI识别结果页 商品卡片 曝光
public class AIRecognizeResultGoodsCardShowPingback extends ShowPingback{
  public AIRecognizeResultGoodsCardShowPingback() {
      super(TYPES);
  }
  private static final String[] TYPES = {
      "qtcurl", "block", "c1", "qpid"
  };
}

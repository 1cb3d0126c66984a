/*
 * Click pingback whose seven keys include rfr, state and td and use now_c1 and now_qpid rather
 * than c1.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!切换分页
public class AIRecognizeResultTabChangedPingback extends ClickPingback {
  public AIRecognizeResultTabChangedPingback() {
      super(TYPES);
  }
  private static final String[] TYPES = {
      "rpage", "rseat", "td", "rfr", "state", "now_c1", "now_qpid"
  };
}

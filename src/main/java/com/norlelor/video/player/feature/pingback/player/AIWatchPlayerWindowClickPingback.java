/*
 * Click pingback with thirteen keys that add the card fields cardrank, cardid and cardpostlist to
 * the area, event_id and bucket set.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class AIWatchPlayerWindowClickPingback extends ClickPingback {
  public AIWatchPlayerWindowClickPingback() {
      super(TYPES);
  }
  private static final String[] TYPES = {
      "c1", "r", "e", "block", "rseat", "rpage", "session_id", "cardrank", "cardid", "cardpostlist", "area", "event_id", "bucket"
  };
}

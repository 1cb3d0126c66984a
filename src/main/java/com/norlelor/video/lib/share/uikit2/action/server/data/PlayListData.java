package com.norlelor.video.lib.share.uikit2.action.server.data;

/**
 * Plain holder of a play list's name and id; both are public and may be null.
 */
public class PlayListData {
    public String name; //专辑或合辑名称 String
    public String plId; //播单ID String
}

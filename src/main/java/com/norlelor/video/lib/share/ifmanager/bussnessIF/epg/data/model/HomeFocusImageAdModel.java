package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import java.io.Serializable;

/** An ad shown in the home page's focus image slot. */
public class HomeFocusImageAdModel implements Serializable {
    public String adId;
    public String imageUrl;
    public String clickThroughInfo;
    public int adIndex;
}

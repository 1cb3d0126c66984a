package com.norlelor.tvapi.vrs.model;

import com.norlelor.tvapi.tv2.model.VipInfo;

import java.io.Serializable;

/**
 * A resource of a channel page as the corner marks read it (built from an album's JSON).
 */
public class ChannelLabel implements Serializable {
    public String qpId;
    public String tvQid;
    public String name;
    public String prompt;
    public String score;
    public int chnId;
    public int type;
    public int isLive;
    public String sliveTime;
    public String eliveTime;
    public VipInfo vipInfo;
}

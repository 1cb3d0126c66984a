/*
 * Serializable holder for albums, videos and live programs, with public fields and getters that
 * turn the raw ints and strings into typed values. getType maps the int through AlbumType, and
 * getContentType goes through TVApiTool. getPayMarkType prefers an explicitly set pay mark over
 * the one in the VIP info. The is* methods test fields whose values are 1 or 0.
 */
package com.norlelor.tvapi.tv2.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.tvapi.type.LivePlayingType;
import com.norlelor.tvapi.type.PayMarkType;

import java.io.Serializable;

/**
 * An album or video as the pages and the player pass it around. Flags are 1 or 0; type is 0 for a
 * video and 1 for an album (see AlbumType).
 */
public class Album implements Serializable {
    public String qpId;
    public String tvQid;
    public String vid;
    public String name;
    public String tvName;
    public String shortName;
    public String subTitle;
    public String focus;
    public String desc;
    public String tag;
    public String pic;
    public String tvPic;
    public int chnId;
    public String chnName;
    public String sourceCode;
    public long superId;
    public int type;
    public int contentType;
    public int isSeries;
    public int exclusive;
    public int is3D;
    public int tvCount;
    public int tvsets;
    public int order;
    public String len;
    public String time;
    public String initIssueTime;
    public String score;
    public String pCount;
    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    public String stream = "";
    public String drm;
    public String dynamicRanges;
    public String businessTypes;
    public String vipType;
    public String epVipType;
    public VipInfo vipInfo;
    public int isPurchase;
    public int tvIsPurchase;
    /**
     * When set, getPayMarkType returns it directly and ignores vipInfo.payMark.
     */
    public PayMarkType payMarkType;
    public Cast cast;
    public int playTime;
    public boolean end;
    public String eventId;
    public int isFlower;
    /** Live programs: channel, program, times and the live extras. */
    public int isLive;
    public int liveType;
    public String live_channelId;
    public String program_id;
    public String sliveTime;
    public String eliveTime;
    public int startTime;
    public int endTime;
    public String tv_livebackground;
    public String tv_livecollection;
    public LivePlayingType mLivePlayingType;

    public AlbumType getType() {
        return AlbumType.get(type);
    }

    public ContentType getContentType() {
        // Channel 1 with a content type of 0 or less counts as a feature film, so (contentType 0,
        // chnId 1) gives FEATURE_FILM; any other pair is looked up in ContentType by its int.
        return TVApiTool.getContentType(contentType, chnId);
    }

    /** The pay mark set on the album, else the one its VIP info gives. */
    public PayMarkType getPayMarkType() {
        if (payMarkType != null) {
            return payMarkType;
        }
        if (vipInfo != null && vipInfo.payMark != null) {
            try {
                // The mark is trimmed before it is parsed, so " 2 " becomes 2, and it is then
                // matched against the PayMarkType values; a number with no match gives NONE_MARK.
                return TVApiTool.getPayMarkType(Integer.parseInt(vipInfo.payMark.trim()));
            } catch (NumberFormatException e) {
                // A non-numeric mark such as "abc" gives NONE_MARK instead of throwing.
                return PayMarkType.NONE_MARK;
            }
        }
        return PayMarkType.NONE_MARK;
    }

    public boolean isSeries() {
        return isSeries == 1;
    }

    /** Source albums (variety shows by date) carry a source code other than "0". */
    public boolean isSourceType() {
        // Null, empty and "0" all mean no source; any other value, such as "12", marks a source
        // album.
        return sourceCode != null && !sourceCode.isEmpty() && !"0".equals(sourceCode);
    }

    public boolean isVipVideo() {
        // True when either the album flag or the current episode's flag is 1; a null vipInfo means
        // the video is not VIP.
        return vipInfo != null && (vipInfo.isVip == 1 || vipInfo.epIsVip == 1);
    }

    public boolean isExclusivePlay() {
        return exclusive == 1;
    }

    public boolean isLiveProgram() {
        return isLive == 1;
    }

    public String getScore() {
        return score;
    }

    public String getInitIssueTime() {
        return initIssueTime;
    }

    /** The first issue date "yyyyMMdd" as "yyyy-MM-dd"; other forms are returned as they are. */
    public String getInitIssueTimeFormat() {
        String t = initIssueTime;
        // Only exactly eight digits are reformatted, with no check that they form a real date:
        // "12345678" becomes "1234-56-78", while null or any text that is not eight digits comes
        // back unchanged.
        if (t != null && t.length() == 8 && t.matches("\\d{8}")) {
            return t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6);
        }
        return t;
    }

    public String getAlbumSubName() {
        return subTitle;
    }

    public String getAlbumSubTvName() {
        return tvName;
    }

    public JSONObject toJsonObject() {
        // fastjson's JSON.toJSON turns a bean like this into a JSONObject, which is why the cast
        // is there.
        return (JSONObject) JSON.toJSON(this);
    }

    @Override
    public String toString() {
        // Includes only the identifying fields, not the full data.
        return "Album{qpId=" + qpId + ", tvQid=" + tvQid + ", name=" + name + ", type=" + type + ", chnId=" + chnId + "}";
    }
}

/*
 * One title's details as Gson reads them from the videoinfo data object. Each field is filled from
 * the JSON key named in its annotation and exposed through a plain getter, with no conversion.
 * String fields stay null when their key is absent.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.info;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The data part of the videoinfo answer. */
public class VideoInfoData implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("title")
    private String title;
    @SerializedName("mark")
    private String mark;
    /**
     * year, prevue and cid are ints, so an absent key reads as 0 and cannot be told apart from a
     * real 0.
     */
    @SerializedName("year")
    private int year;
    @SerializedName("prevue")
    private int prevue;
    @SerializedName("cat")
    private String cat;
    @SerializedName("cid")
    private int cid;
    /**
     * actor and director arrive as single strings here, unlike the per-person VideoActorItem list
     * of the videoactor answer.
     */
    @SerializedName("actor")
    private String actor;
    @SerializedName("director")
    private String director;
    @SerializedName("area")
    private String area;
    @SerializedName("clarity")
    private String clarity;
    @SerializedName("subtitle")
    private String subtitle;
    /**
     * Kept as the server's text; nothing in this class parses or formats it.
     */
    @SerializedName("updateTip")
    private String updateTip;
    @SerializedName("content")
    private String content;
    @SerializedName("bg")
    private String bg;
    @SerializedName("alias")
    private String alias;
    @SerializedName("limitArea")
    private String limitArea;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getMark() {
        return mark;
    }

    public int getYear() {
        return year;
    }

    public int getPrevue() {
        return prevue;
    }

    public String getCat() {
        return cat;
    }

    public int getCid() {
        return cid;
    }

    public String getActor() {
        return actor;
    }

    public String getDirector() {
        return director;
    }

    public String getArea() {
        return area;
    }

    public String getClarity() {
        return clarity;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUpdateTip() {
        return updateTip;
    }

    public String getContent() {
        return content;
    }

    public String getBg() {
        return bg;
    }

    public String getAlias() {
        return alias;
    }

    public String getLimitArea() {
        return limitArea;
    }
}

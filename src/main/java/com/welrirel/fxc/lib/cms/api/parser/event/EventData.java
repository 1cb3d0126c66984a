/*
 * Gson model of one video of an event topic answer.
 */
package com.welrirel.fxc.lib.cms.api.parser.event;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One video of an event topic. */
public class EventData implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;
    @SerializedName("time")
    private String time;
    @SerializedName("url")
    private String url;
    /**
     * cid is boxed, so an absent key leaves it null, while isVip and prevue are primitive ints
     * that default to 0. Callers that unbox getCid must check for null first.
     */
    @SerializedName("cid")
    private Integer cid;
    @SerializedName("isVip")
    private int isVip;
    @SerializedName("prevue")
    private int prevue;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public Integer getCid() {
        return cid;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getPrevue() {
        return prevue;
    }
}

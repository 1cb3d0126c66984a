/*
 * Gson model of one programme entry, Serializable so it can be put into an Intent or a Bundle.
 */
package com.welrirel.fxc.lib.cms.api.parser.epg.list;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One programme: its name, start and end (ms) and how to play it. */
public class EpgListItem implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("text")
    private String text;
    @SerializedName("url")
    private String url;
    /**
     * startTime and endTime are primitive longs, so a missing JSON key reads as 0.
     */
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;

    public String getUuid() {
        return uuid;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}

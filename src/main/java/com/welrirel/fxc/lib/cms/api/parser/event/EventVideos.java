/*
 * Gson model of an event topic answer whose four result checks compare the primitive code with
 * fixed values.
 */
package com.welrirel.fxc.lib.cms.api.parser.event;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;
import java.io.Serializable;
import java.util.List;

/** Gson model of the eventtopic answer: the topic, its videos and its "more" action. */
public class EventVideos extends ResultCheck implements Serializable {
    /**
     * code is a primitive int, so an answer without it reads as 0 and every check below returns
     * false.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<EventData> data;
    @SerializedName("info")
    private EventInfo info;
    @SerializedName("more")
    private EventMore more;

    public int getCode() {
        return code;
    }

    public List<EventData> getData() {
        return data;
    }

    public EventInfo getInfo() {
        return info;
    }

    public EventMore getMore() {
        return more;
    }

    @Override
    public boolean isSuccess() {
        return this.code == 30550001;
    }

    @Override
    public boolean isParamError() {
        return this.code == 90550001;
    }

    @Override
    public boolean isNoResult() {
        return this.code == 90550002;
    }

    @Override
    public boolean isBusy() {
        return this.code == 90550003;
    }
}

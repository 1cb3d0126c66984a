/*
 * Holds the cast answer as Gson fills it: an integer code and a list of VideoActorItem people.
 * Each of the four checks tests code against one distinct value, so at most one holds for an
 * answer.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.actor;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;
import java.io.Serializable;
import java.util.List;

/** Gson model of the videoactor answer (cast of a title). */
public class VideoActor extends ResultCheck implements Serializable {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<VideoActorItem> data;

    public int getCode() {
        return code;
    }

    /**
     * Null when the answer lacks a data key, so check it before iterating.
     */
    public List<VideoActorItem> getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return this.code == 30110001;
    }

    @Override
    public boolean isParamError() {
        return this.code == 90110001;
    }

    @Override
    public boolean isNoResult() {
        return this.code == 90110002;
    }

    @Override
    public boolean isBusy() {
        return this.code == 90110003;
    }
}

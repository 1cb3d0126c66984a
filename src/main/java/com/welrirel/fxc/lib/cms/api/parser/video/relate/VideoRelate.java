/*
 * Holds the related-titles answer as Gson fills it: an integer code and a list of VideoRelateItem
 * entries. Each status check compares code with its own distinct value, so at most one can be
 * true.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.relate;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;
import java.io.Serializable;
import java.util.List;

/** Gson model of the videorelate answer (related titles). */
public class VideoRelate extends ResultCheck implements Serializable {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<VideoRelateItem> data;

    public int getCode() {
        return code;
    }

    /**
     * Null rather than empty when the data key is missing.
     */
    public List<VideoRelateItem> getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return this.code == 30090001;
    }

    @Override
    public boolean isParamError() {
        return this.code == 90090001;
    }

    @Override
    public boolean isNoResult() {
        return this.code == 90090002;
    }

    @Override
    public boolean isBusy() {
        return this.code == 90090003;
    }
}

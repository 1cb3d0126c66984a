/*
 * Holds the title-detail answer as Gson fills it: a code, one VideoInfoData object rather than a
 * list, and one VideoInfoInfo object. Each status check compares code with its own distinct value,
 * so at most one is true.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.info;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;
import java.io.Serializable;

/** Gson model of the videoinfo answer: the title's data and how to open it. */
public class VideoInfo extends ResultCheck implements Serializable {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private VideoInfoData data;
    /**
     * Read from a separate top-level info key beside data; either object stays null when its key
     * is absent.
     */
    @SerializedName("info")
    private VideoInfoInfo info;

    public int getCode() {
        return code;
    }

    public VideoInfoData getData() {
        return data;
    }

    public VideoInfoInfo getInfo() {
        return info;
    }

    @Override
    public boolean isSuccess() {
        return this.code == 30070001;
    }

    @Override
    public boolean isParamError() {
        return this.code == 90070001;
    }

    @Override
    public boolean isNoResult() {
        return this.code == 90070002;
    }

    @Override
    public boolean isBusy() {
        return this.code == 90070003;
    }
}

package com.welrirel.fxc.lib.cms.api.parser.video.info;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The info part of the videoinfo answer: its poster and the action that plays it. */
public class VideoInfoInfo implements Serializable {
    @SerializedName("pic")
    private String pic;
    @SerializedName("actionName")
    private String actionName;
    @SerializedName("extra")
    private String extra;
    @SerializedName("param")
    private String param;

    public String getPic() {
        return pic;
    }

    public String getActionName() {
        return actionName;
    }

    public String getExtra() {
        return extra;
    }

    public String getParam() {
        return param;
    }
}

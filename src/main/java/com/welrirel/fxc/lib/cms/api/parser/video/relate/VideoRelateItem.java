/*
 * One related title as Gson reads it: uuid, title, pic, desc and mark as strings, plus prevue as
 * an int. Strings stay null when their keys are absent.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.relate;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One related title of the videorelate answer. */
public class VideoRelateItem implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("title")
    private String title;
    @SerializedName("pic")
    private String pic;
    @SerializedName("desc")
    private String desc;
    @SerializedName("mark")
    private String mark;
    /**
     * An int, so an absent prevue key reads as 0; VideoInfoData keeps the same key as an int too.
     */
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

    public String getDesc() {
        return desc;
    }

    public String getMark() {
        return mark;
    }

    public int getPrevue() {
        return prevue;
    }
}

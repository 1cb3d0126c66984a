/*
 * One person of the cast list, with three strings read from the JSON keys in the annotations; each
 * stays null when its key is missing.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.actor;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One person of the videoactor answer. */
public class VideoActorItem implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}

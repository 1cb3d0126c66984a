/*
 * Gson model of an event topic's uuid, title and background, all plain strings read from the JSON
 * keys of the same names.
 */
package com.welrirel.fxc.lib.cms.api.parser.event;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The info part of an event topic. */
public class EventInfo implements Serializable {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("title")
    private String title;
    @SerializedName("background")
    private String background;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getBackground() {
        return background;
    }
}

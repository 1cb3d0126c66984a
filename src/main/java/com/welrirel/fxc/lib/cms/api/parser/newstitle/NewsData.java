/*
 * One entry of the news list as Gson reads it. Each field is a string taken from the JSON key
 * named in its annotation, and it stays null when that key is absent. The plain getters expose the
 * fields unchanged.
 */
package com.welrirel.fxc.lib.cms.api.parser.newstitle;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One news entry; template "11" entries are event topics. */
public class NewsData implements Serializable {
    @SerializedName("template")
    private String template;
    @SerializedName("eventId")
    private String eventId;
    @SerializedName("eventTitle")
    private String eventTitle;
    @SerializedName("background")
    private String background;

    public String getTemplate() {
        return template;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getBackground() {
        return background;
    }
}

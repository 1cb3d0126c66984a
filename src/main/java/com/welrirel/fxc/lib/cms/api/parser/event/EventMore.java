/*
 * Gson model of the "more" entry of an event topic. Every field is a raw string, so actionName,
 * extra, param, openBox and shieldBox are passed on as the server sent them.
 */
package com.welrirel.fxc.lib.cms.api.parser.event;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The "more" action of an event topic and the boxes (models) it is shown or hidden on. */
public class EventMore implements Serializable {
    @SerializedName("pic")
    private String pic;
    /**
     * actionName, extra and param are separate strings here, not combined into one launch object.
     */
    @SerializedName("actionName")
    private String actionName;
    @SerializedName("extra")
    private String extra;
    @SerializedName("param")
    private String param;
    @SerializedName("openBox")
    private String openBox;
    @SerializedName("shieldBox")
    private String shieldBox;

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

    public String getOpenBox() {
        return openBox;
    }

    public String getShieldBox() {
        return shieldBox;
    }
}

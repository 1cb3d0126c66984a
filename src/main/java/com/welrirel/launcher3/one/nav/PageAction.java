/*
 * Plain data holder for a page action that Gson maps from JSON. Each of its five string fields is
 * bound by @SerializedName to a JSON key of the same spelling. It has only getters, setters and a
 * toString for logging.
 */
package com.welrirel.launcher3.one.nav;

import com.google.gson.annotations.SerializedName;

public class PageAction {

    /**
     * Renaming the Java field does not change the JSON key, because the annotation fixes it.
     */
    @SerializedName("param")
    private String param;
    @SerializedName("extra")
    private String extra;
    @SerializedName("pageIconfocusImg")
    private String pageIconfocusImg;
    @SerializedName("actionName")
    private String actionName;
    @SerializedName("pageIconSelectImg")
    private String pageIconSelectImg;

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setPageIconfocusImg(String pageIconfocusImg) {
        this.pageIconfocusImg = pageIconfocusImg;
    }

    public String getPageIconfocusImg() {
        return pageIconfocusImg;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    public void setPageIconSelectImg(String pageIconSelectImg) {
        this.pageIconSelectImg = pageIconSelectImg;
    }

    public String getPageIconSelectImg() {
        return pageIconSelectImg;
    }

    /**
     * Lists every field with its value in single quotes; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return
                "PageAction{" +
                        "param = '" + param + '\'' +
                        ",extra = '" + extra + '\'' +
                        ",pageIconfocusImg = '" + pageIconfocusImg + '\'' +
                        ",actionName = '" + actionName + '\'' +
                        ",pageIconSelectImg = '" + pageIconSelectImg + '\'' +
                        "}";
    }
}

/*
 * Gson model of one param/extra pair, with setters and constructors so code can also build it
 * directly.
 */
package com.welrirel.fxc.lib.cms.api.parser.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One param/extra pair of an item's launch bundle. */
public class BundleItem implements Serializable {
    @SerializedName("param")
    private String param;
    @SerializedName("extra")
    private String extra;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public BundleItem() {
    }

    /**
     * The argument order is extra first, then param, the reverse of the field order.
     */
    public BundleItem(String extra, String param) {
        this.extra = extra;
        this.param = param;
    }
}

/*
 * Serializable bean for one debug parameter: its name, description, allowed options and current
 * result. ParamDebugDataProvider fills it from the asset JSON, changes paramResult while merging
 * values, and keeps instances in maps that are written to the disk cache.
 */
package com.norlelor.video.lib.share.apkchannel.test;

import java.io.Serializable;

public class ParamDebugModel implements Serializable {
    private static final long serialVersionUID = 1;
    private String paramName;
    private String paramDesc;
    private String[] paramOption;
    private String paramResult;
    private static final String TAG = "ParamDebugModel";

    public ParamDebugModel(String paramName, String paramDesc, String[] paramOption, String paramResult) {
        this.paramName = paramName;
        this.paramDesc = paramDesc;
        this.paramOption = paramOption;
        this.paramResult = paramResult;
    }

    public String getParamName() {
        return this.paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamDesc() {
        return this.paramDesc;
    }

    public void setParamDesc(String paramDesc) {
        this.paramDesc = paramDesc;
    }

    public String[] getParamOption() {
        return this.paramOption;
    }

    /**
     * Takes one comma-separated string rather than an array, so "0:off,1:on" becomes two options.
     * Each option's text before the first colon is what ParamDebugDataProvider matches stored
     * values against.
     */
    public void setParamOption(String paramOption) {
        this.paramOption = paramOption.split(",");
    }

    public String getParamResult() {
        return this.paramResult;
    }

    public void setParamResult(String paramResult) {
        this.paramResult = paramResult;
    }

    public ParamDebugModel() {
    }

    /**
     * The options array prints as the array's identity string, not its elements.
     */
    public String toString() {
        return "ParamDebugModel, paramName = " + this.paramName + ", paramDesc = " + this.paramDesc + ", paramOption = " + (this.paramOption == null ? "null" : this.paramOption.toString()) + ", paramResult = " + this.paramResult;
    }
}

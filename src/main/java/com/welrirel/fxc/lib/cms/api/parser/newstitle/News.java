/*
 * Holds the news answer as Gson fills it: an integer code and a list of NewsData entries. Each
 * status check compares code with its own distinct value, so at most one is true. A code that
 * matches none makes all four false, such as the 0 left when the key is absent.
 */
package com.welrirel.fxc.lib.cms.api.parser.newstitle;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;
import java.io.Serializable;
import java.util.List;

/** Gson model of the itemtopic (news) answer. */
public class News extends ResultCheck implements Serializable {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<NewsData> data;

    public int getCode() {
        return code;
    }

    /**
     * Null, not an empty list, when the answer has no data key.
     */
    public List<NewsData> getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return this.code == 30200001;
    }

    @Override
    public boolean isParamError() {
        return this.code == 90200001;
    }

    @Override
    public boolean isNoResult() {
        return this.code == 90200002;
    }

    @Override
    public boolean isBusy() {
        return this.code == 90200003;
    }
}

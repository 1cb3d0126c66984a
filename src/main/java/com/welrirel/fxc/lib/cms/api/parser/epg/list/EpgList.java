/*
 * Gson model of an EPG list answer whose four result checks compare the boxed code with fixed
 * values.
 */
package com.welrirel.fxc.lib.cms.api.parser.epg.list;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;
import java.io.Serializable;
import java.util.List;

/** Gson model of the epglist answer (programmes of a channel). */
public class EpgList extends ResultCheck implements Serializable {
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private List<EpgListItem> data;

    public Integer getCode() {
        return code;
    }

    public List<EpgListItem> getData() {
        return data;
    }

    /**
     * Integer.valueOf(...).equals(code) returns false when code is null, for example when the JSON
     * has no code key. Unboxing code with == would throw instead.
     */
    @Override
    public boolean isSuccess() {
        return Integer.valueOf(300960001).equals(code);
    }

    @Override
    public boolean isParamError() {
        return Integer.valueOf(800960001).equals(code);
    }

    @Override
    public boolean isNoResult() {
        return Integer.valueOf(800960002).equals(code);
    }

    @Override
    public boolean isBusy() {
        return Integer.valueOf(800960003).equals(code);
    }
}

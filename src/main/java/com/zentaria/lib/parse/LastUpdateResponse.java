/*
 * Gson maps this response from the JSON keys code and data into a numeric code and a
 * LastUpdateData payload. Setters and getters expose both fields, and toString prints them
 * together.
 */
package com.zentaria.lib.parse;

import com.google.gson.annotations.SerializedName;

public class LastUpdateResponse {

    @SerializedName("code")
    private long code;

    @SerializedName("data")
    private LastUpdateData data;

    /**
     * The int argument widens to the long field.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }

    public void setData(LastUpdateData data) {
        this.data = data;
    }

    public LastUpdateData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LastUpdateResponse{" +
                "code = '" + code + '\'' +
                ",data = '" + data + '\'' +
                "}";
    }
}

/*
 * Gson reads Status and Data from the answer; the Expose annotations matter only when Gson is
 * built with excludeFieldsWithoutExposeAnnotation.
 */
package com.welrirel.fxc.api.login.gson.querydevicerights;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model of the QueryDeviceRights answer. */
public class QueryDeviceRights {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}

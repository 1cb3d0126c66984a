/*
 * Gson fills Status and Data from the answer's JSON keys; a key missing from the answer leaves its
 * field null, so getData and getServices may return null.
 */
package com.welrirel.fxc.api.login.gson.DescribeServiceRights;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Gson model of the DescribeServiceRights answer. */
public class DescribeServiceRights {
    @SerializedName("Status")
    private String status;
    @SerializedName("Data")
    private Data data;

    public String getStatus() { return status; }
    public Data getData() { return data; }

    /**
     * Data only wraps the Services list.
     */
    public static class Data {
        @SerializedName("Services")
        private List<Service> services;

        public List<Service> getServices() { return services; }
    }
}

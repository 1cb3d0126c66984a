/*
 * Gson fills Status and the nested Data from the answer's keys, and any key it does not know is
 * skipped. An absent Data or BindingPackages leaves null, not an empty list.
 */
package com.welrirel.fxc.api.login.gson.ObtainServiceRights;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Gson model of the ObtainServiceRights answer: the packages bound to the device. */
public class ObtainServiceRights {
    @SerializedName("Status")
    private String status;
    @SerializedName("Data")
    private Data data;

    public String getStatus() { return status; }
    public Data getData() { return data; }

    public static class Data {
        @SerializedName("BindingPackages")
        private List<BindingPackage> bindingPackages;

        public List<BindingPackage> getBindingPackages() { return bindingPackages; }
    }

    /**
     * Each package entry maps only its own Status key; other keys in the entry are dropped.
     */
    public static class BindingPackage {
        @SerializedName("Status")
        private String status;

        public String getStatus() { return status; }
    }
}

/*
 * Holds one advert task response as Gson reads it from JSON. Each annotated field takes the key
 * named in its @SerializedName, so the top-level counters and codes, the list of TasksItem entries
 * and the MonitorInfo object are all filled in one pass. recordTimestamp is not tied to any
 * annotated key and is meant to be set through its setter. id is a public field with no getter or
 * setter.
 */
package com.welrirel.fxc.lib.advert.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertTaskBean {

    @SerializedName("put_logic")
    private String putLogic;
    @SerializedName("total")
    private int total;
    @SerializedName("ad_app_code")
    private String adAppCode;
    @SerializedName("success")
    private int success;
    @SerializedName("adui_code")
    private String aduiCode;
    @SerializedName("tasks")
    private List<TasksItem> tasks;
    @SerializedName("monitor_info")
    private MonitorInfo monitorInfo;
    private long recordTimestamp;

    public long getRecordTimestamp() {
        return recordTimestamp;
    }

    public void setRecordTimestamp(long recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }
    
    @SerializedName("referer")
    private String referer;
    
    @SerializedName("date")
    private String date;

    @SerializedName("id")
    public long id;


    
    public String getPutLogic() {
        return putLogic;
    }

    public void setPutLogic(String putLogic) {
        this.putLogic = putLogic;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getAdAppCode() {
        return adAppCode;
    }

    public void setAdAppCode(String adAppCode) {
        this.adAppCode = adAppCode;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getAduiCode() {
        return aduiCode;
    }

    public void setAduiCode(String aduiCode) {
        this.aduiCode = aduiCode;
    }

    public List<TasksItem> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksItem> tasks) {
        this.tasks = tasks;
    }

    public MonitorInfo getMonitorInfo() {
        return monitorInfo;
    }

    public void setMonitorInfo(MonitorInfo monitorInfo) {
        this.monitorInfo = monitorInfo;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * date, id and recordTimestamp are not included in this string, and tasks and monitorInfo
     * print through their own toString output.
     */
    @Override
    public String toString() {
        return
                "AdvertTaskBean{" +
                        "put_logic = '" + putLogic + '\'' +
                        ",total = '" + total + '\'' +
                        ",ad_app_code = '" + adAppCode + '\'' +
                        ",success = '" + success + '\'' +
                        ",adui_code = '" + aduiCode + '\'' +
                        ",tasks = '" + tasks + '\'' +
                        ",monitor_info = '" + monitorInfo + '\'' +
                        ",referer = '" + referer + '\'' +
                        "}";
    }
}

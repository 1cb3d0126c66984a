/*
 * Holds one downloadable item as read from JSON by Gson, which fills each private field from the
 * key named in its @SerializedName annotation. The getters and setters only copy values in and
 * out, and toString prints every field for logging. A missing key leaves the field at its Java
 * default: 0 for the int fields and null for the strings.
 */
package com.welrirel.launcher3.one.parse.unit;

import com.google.gson.annotations.SerializedName;

public class AppDownloadItem {

    /**
     * Gson matches the JSON key exactly. Renaming a Java field is harmless, but changing an
     * annotation string stops existing payloads from filling that field.
     */
    @SerializedName("retryTimes")
    private int retryTimes ;
    @SerializedName("webUrl")
    private String webUrl;
    @SerializedName("downloadType")
    private String downloadType;
    @SerializedName("pid")
    private String pid;
    @SerializedName("packageName")
    private String packageName;
    /**
     * This flag is an int rather than a boolean, so the JSON must carry a number here; a
     * true/false value would not parse as an int.
     */
    @SerializedName("isApp")
    private int isApp;
    @SerializedName("title")
    private String title;
    @SerializedName("versionName")
    private String versionName;
    @SerializedName("versionCode")
    private int versionCode;
    @SerializedName("md5")
    private String md5;

    public void setRetryTimes(int retryTimes){
        this.retryTimes = retryTimes;
    }
    public int getRetryTimes(){
        return this.retryTimes;
    }
    public void setWebUrl(String webUrl){
        this.webUrl = webUrl;
    }
    public String getWebUrl(){
        return this.webUrl;
    }
    public void setDownloadType(String downloadType){
        this.downloadType = downloadType;
    }
    public String getDownloadType(){
        return this.downloadType;
    }
    public void setPid(String pid){
        this.pid = pid;
    }
    public String getPid(){
        return this.pid;
    }
    public void setPackageName(String packageName){
        this.packageName = packageName;
    }
    public String getPackageName(){
        return this.packageName;
    }
    public void setIsApp(int isApp){
        this.isApp = isApp;
    }
    public int getIsApp(){
        return this.isApp;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    public void setVersionName(String versionName){
        this.versionName = versionName;
    }
    public String getVersionName(){
        return this.versionName;
    }
    public void setVersionCode(int versionCode){
        this.versionCode = versionCode;
    }
    public int getVersionCode(){
        return this.versionCode;
    }
    public void setMd5(String md5){
        this.md5 = md5;
    }
    public String getMd5(){
        return this.md5;
    }

    @Override
    public String toString(){
        // Every value, ints included, is wrapped in single quotes, and a null string prints as the
        // word null, so a missing webUrl shows as webUrl = 'null'.
        return "AppDownloadItem{"+
                "retryTimes = '"+retryTimes+"'"+
                ",webUrl = '"+webUrl+"'"+
                ",downloadType = '"+downloadType+"'"+
                ",pid = '"+pid+"'"+
                ",packageName = '"+packageName+"'"+
                ",isApp = '"+isApp+"'"+
                ",title = '"+title+"'"+
                ",versionName = '"+versionName+"'"+
                ",versionCode = '"+versionCode+"'"+
                ",md5 = '"+md5+"'"+
                "}";
    }
}

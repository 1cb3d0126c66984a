package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;
/**
 * One day of the forecast list: its date, the day and night lists in info, and the aqi text.
 */
public class WeatherItem {
    @SerializedName("date")
    private String date;
    @SerializedName("info")
    private Info info;
    @SerializedName("aqi")
    private String aqi;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public Info getInfo() {
        return info;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getAqi() {
        return aqi;
    }

    @Override
    public String toString() {
        return
                "WeatherItem{" +
                        "date = '" + date + '\'' +
                        ",info = '" + info + '\'' +
                        ",aqi = '" + aqi + '\'' +
                        "}";
    }
}

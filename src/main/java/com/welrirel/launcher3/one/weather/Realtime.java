/*
 * Represents the realtime block of RenderData: a mix of String fields plus two nested objects,
 * Weather and Wind, which Gson builds recursively from the matching JSON objects. Measurements
 * such as pressure and feelslike_c stay Strings as received, so no unit conversion happens here.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;

public class Realtime {

    @SerializedName("date")
    private String date;

    /**
     * Maps the JSON key feelslike_c onto the camelCase field; the key must match exactly or the
     * value stays null.
     */
    @SerializedName("feelslike_c")
    private String feelslikeC;

    @SerializedName("weather")
    private Weather weather;

    @SerializedName("mslp")
    private String mslp;

    @SerializedName("time")
    private String time;

    @SerializedName("pressure")
    private String pressure;

    @SerializedName("dataUptime")
    private String dataUptime;

    /**
     * Null when the response has no wind object, so callers chaining getWind().getDirect() must
     * check it first.
     */
    @SerializedName("wind")
    private Wind wind;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setFeelslikeC(String feelslikeC) {
        this.feelslikeC = feelslikeC;
    }

    public String getFeelslikeC() {
        return feelslikeC;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setMslp(String mslp) {
        this.mslp = mslp;
    }

    public String getMslp() {
        return mslp;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getPressure() {
        return pressure;
    }

    public void setDataUptime(String dataUptime) {
        this.dataUptime = dataUptime;
    }

    public String getDataUptime() {
        return dataUptime;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public Wind getWind() {
        return wind;
    }

    @Override
    public String toString() {
        // Embeds the nested Weather and Wind through their own toString, so the wind part reads
        // like wind = 'Wind{direct = ...}'.
        return
                "Realtime{" +
                        "date = '" + date + '\'' +
                        ",feelslike_c = '" + feelslikeC + '\'' +
                        ",weather = '" + weather + '\'' +
                        ",mslp = '" + mslp + '\'' +
                        ",time = '" + time + '\'' +
                        ",pressure = '" + pressure + '\'' +
                        ",dataUptime = '" + dataUptime + '\'' +
                        ",wind = '" + wind + '\'' +
                        "}";
    }
}

/*
 * Carries one hourly forecast entry that Gson deserializes from the hourly_forecast list in
 * RenderData. Every field, including hour and temperature, stays a String exactly as the JSON
 * gives it, so any parsing to numbers is left to callers.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;

public class HourlyForecastItem {

    @SerializedName("img")
    private String img;

    @SerializedName("hour")
    private String hour;

    @SerializedName("temperature")
    private String temperature;

    /**
     * Maps the snake_case JSON key wind_speed onto the camelCase field; the field can be renamed
     * only while the annotation keeps that key.
     */
    @SerializedName("wind_speed")
    private String windSpeed;

    @SerializedName("wind_direct")
    private String windDirect;

    @SerializedName("info")
    private String info;

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getHour() {
        return hour;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindDirect(String windDirect) {
        this.windDirect = windDirect;
    }

    public String getWindDirect() {
        return windDirect;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        // Labels windSpeed and windDirect by their JSON keys rather than their field names, and
        // prints null for any key the response lacked.
        return
                "HourlyForecastItem{" +
                        "img = '" + img + '\'' +
                        ",hour = '" + hour + '\'' +
                        ",temperature = '" + temperature + '\'' +
                        ",wind_speed = '" + windSpeed + '\'' +
                        ",wind_direct = '" + windDirect + '\'' +
                        ",info = '" + info + '\'' +
                        "}";
    }
}

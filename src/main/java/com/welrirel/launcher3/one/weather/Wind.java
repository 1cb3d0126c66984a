/*
 * Holds the wind section of Realtime, with direction, speed and power kept as Strings exactly as
 * the JSON supplies them, with no parsing or validation.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;

public class Wind {

    @SerializedName("direct")
    private String direct;

    /**
     * The JSON key is the single word windspeed, unlike the wind_speed key used by
     * HourlyForecastItem, so the two classes cannot share one key name.
     */
    @SerializedName("windspeed")
    private String windspeed;

    @SerializedName("power")
    private String power;

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getDirect() {
        return direct;
    }

    public void setWindspeed(String windspeed) {
        this.windspeed = windspeed;
    }

    public String getWindspeed() {
        return windspeed;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPower() {
        return power;
    }

    @Override
    public String toString() {
        return
                "Wind{" +
                        "direct = '" + direct + '\'' +
                        ",windspeed = '" + windspeed + '\'' +
                        ",power = '" + power + '\'' +
                        "}";
    }
}

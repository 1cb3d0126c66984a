/*
 * A Gson model for the current conditions. The four strings come from the keys named in the
 * @SerializedName annotations, so renaming a Java field keeps the mapping, but changing an
 * annotation breaks it. Nothing here parses the temperature or humidity into numbers.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;
/**
 * The current conditions inside realtime: text, icon code, temperature and humidity, all kept as the strings received.
 */
public class Weather {
    @SerializedName("humidity")
    private String humidity;
    /**
     * The icon code stays as text. Any lookup of a picture for it is left to the caller.
     */
    @SerializedName("img")
    private String img;
    @SerializedName("info")
    private String info;
    @SerializedName("temperature")
    private String temperature;

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    @Override
    public String toString() {
        // Fields are printed in the order humidity, img, info, temperature, each in single quotes,
        // with null shown as 'null'.
        return
                "Weather{" +
                        "humidity = '" + humidity + '\'' +
                        ",img = '" + img + '\'' +
                        ",info = '" + info + '\'' +
                        ",temperature = '" + temperature + '\'' +
                        "}";
    }
}

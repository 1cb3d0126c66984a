/*
 * Holds an air-quality record that Gson fills from the pm25 object inside RenderData, mixing
 * numeric and text fields as the JSON types them. Numeric fields default to 0 when their key is
 * absent, so a reading of 0 cannot be told apart from missing data without other checks.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;

public class Pm25 {

    /**
     * Declared long, so values beyond the int range, such as 1700000000000, parse without
     * overflow; a non-numeric JSON value here makes Gson throw during parsing.
     */
    @SerializedName("upDateTime")
    private long upDateTime;
    @SerializedName("o3")
    private int o3;
    @SerializedName("color")
    private String color;
    @SerializedName("level")
    private int level;
    @SerializedName("advice")
    private String advice;
    @SerializedName("chief")
    private String chief;
    @SerializedName("pm10")
    private int pm10;
    /**
     * co is a String while the other pollutant fields are int, so it keeps whatever text the JSON
     * holds, for example a decimal such as 0.6 that an int field could not take.
     */
    @SerializedName("co")
    private String co;
    @SerializedName("quality")
    private String quality;
    @SerializedName("no2")
    private int no2;
    @SerializedName("pm25")
    private int pm25;
    @SerializedName("so2")
    private int so2;
    /**
     * Stored as an int with no range check; any bounds on aqi or level are left to the JSON source
     * and to callers.
     */
    @SerializedName("aqi")
    private int aqi;

    public void setUpDateTime(long upDateTime) {
        this.upDateTime = upDateTime;
    }

    public long getUpDateTime() {
        return upDateTime;
    }

    public void setO3(int o3) {
        this.o3 = o3;
    }

    public int getO3() {
        return o3;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getAdvice() {
        return advice;
    }

    public void setChief(String chief) {
        this.chief = chief;
    }

    public String getChief() {
        return chief;
    }

    public void setPm10(int pm10) {
        this.pm10 = pm10;
    }

    public int getPm10() {
        return pm10;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getCo() {
        return co;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQuality() {
        return quality;
    }

    public void setNo2(int no2) {
        this.no2 = no2;
    }

    public int getNo2() {
        return no2;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public int getPm25() {
        return pm25;
    }

    public void setSo2(int so2) {
        this.so2 = so2;
    }

    public int getSo2() {
        return so2;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public int getAqi() {
        return aqi;
    }

    @Override
    public String toString() {
        // Quotes numbers like strings, so an aqi of 75 prints as aqi = '75', matching the format
        // of the other weather classes.
        return
                "Pm25{" +
                        "upDateTime = '" + upDateTime + '\'' +
                        ",o3 = '" + o3 + '\'' +
                        ",color = '" + color + '\'' +
                        ",level = '" + level + '\'' +
                        ",advice = '" + advice + '\'' +
                        ",chief = '" + chief + '\'' +
                        ",pm10 = '" + pm10 + '\'' +
                        ",co = '" + co + '\'' +
                        ",quality = '" + quality + '\'' +
                        ",no2 = '" + no2 + '\'' +
                        ",pm25 = '" + pm25 + '\'' +
                        ",so2 = '" + so2 + '\'' +
                        ",aqi = '" + aqi + '\'' +
                        "}";
    }
}

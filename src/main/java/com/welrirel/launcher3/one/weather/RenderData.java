/*
 * Gathers the top-level sections of a weather response (realtime readings, air quality, a forecast
 * list, hourly forecasts, history and life data), each of which Gson deserializes into its own
 * class under the key named in @SerializedName. It is reached through
 * WeatherResponse.getRenderData and only stores the nested objects and lists; any section missing
 * from the JSON comes back null.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RenderData {

    /**
     * A list of string lists, so each inner list is one JSON array of strings; an element that is
     * not an array of strings makes Gson fail the whole parse.
     */
    @SerializedName("area")
    private List<List<String>> area;

    /**
     * Typed List<Object>, so Gson turns each element into its generic form, such as a
     * LinkedTreeMap for an object or a Double for a number, and callers must cast.
     */
    @SerializedName("trafficalert")
    private List<Object> trafficalert;

    @SerializedName("realtime")
    private Realtime realtime;

    @SerializedName("pm25")
    private Pm25 pm25;

    @SerializedName("alert")
    private List<Object> alert;

    @SerializedName("weather")
    private List<WeatherItem> weather;

    @SerializedName("historyWeather")
    private HistoryWeather historyWeather;

    /**
     * Holds the hourly_forecast array as one HourlyForecastItem per element, kept in JSON order.
     */
    @SerializedName("hourly_forecast")
    private List<HourlyForecastItem> hourlyForecast;

    @SerializedName("life")
    private Life life;

    public void setArea(List<List<String>> area) {
        this.area = area;
    }

    public List<List<String>> getArea() {
        return area;
    }

    public void setTrafficalert(List<Object> trafficalert) {
        this.trafficalert = trafficalert;
    }

    public List<Object> getTrafficalert() {
        return trafficalert;
    }

    public void setRealtime(Realtime realtime) {
        this.realtime = realtime;
    }

    public Realtime getRealtime() {
        return realtime;
    }

    public void setPm25(Pm25 pm25) {
        this.pm25 = pm25;
    }

    public Pm25 getPm25() {
        return pm25;
    }

    public void setAlert(List<Object> alert) {
        this.alert = alert;
    }

    public List<Object> getAlert() {
        return alert;
    }

    public void setWeather(List<WeatherItem> weather) {
        this.weather = weather;
    }

    public List<WeatherItem> getWeather() {
        return weather;
    }

    public void setHistoryWeather(HistoryWeather historyWeather) {
        this.historyWeather = historyWeather;
    }

    public HistoryWeather getHistoryWeather() {
        return historyWeather;
    }

    public void setHourlyForecast(List<HourlyForecastItem> hourlyForecast) {
        this.hourlyForecast = hourlyForecast;
    }

    public List<HourlyForecastItem> getHourlyForecast() {
        return hourlyForecast;
    }

    public void setLife(Life life) {
        this.life = life;
    }

    public Life getLife() {
        return life;
    }

    @Override
    public String toString() {
        // Expands every nested section through its own toString, so the result can grow long for a
        // full response.
        return
                "RenderData{" +
                        "area = '" + area + '\'' +
                        ",trafficalert = '" + trafficalert + '\'' +
                        ",realtime = '" + realtime + '\'' +
                        ",pm25 = '" + pm25 + '\'' +
                        ",alert = '" + alert + '\'' +
                        ",weather = '" + weather + '\'' +
                        ",historyWeather = '" + historyWeather + '\'' +
                        ",hourly_forecast = '" + hourlyForecast + '\'' +
                        ",life = '" + life + '\'' +
                        "}";
    }
}

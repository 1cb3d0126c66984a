/*
 * A Gson model for one entry of past weather. Gson fills the two fields by reflection from the
 * "history" and "date" JSON keys, and the accessors only store and return them.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;
/**
 * Past days: the date key and the history object, which keeps no fields.
 */
public class HistoryWeather {
    @SerializedName("history")
    private History history;
    @SerializedName("date")
    private String date;

    public void setHistory(History history) {
        this.history = history;
    }

    public History getHistory() {
        return history;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'. The history
        // object prints through its own toString.
        return
                "HistoryWeather{" +
                        "history = '" + history + '\'' +
                        ",date = '" + date + '\'' +
                        "}";
    }
}

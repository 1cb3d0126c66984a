/*
 * A Gson model pairing a date string with the info object, read from the "date" and "info" JSON
 * keys. The accessors do no checks, and a key missing from the JSON leaves its field null.
 */
package com.welrirel.launcher3.one.weather;

import com.google.gson.annotations.SerializedName;
/**
 * Living-index advice for a date; each key of info is a list of strings.
 */
public class Life {
    @SerializedName("date")
    private String date;
    @SerializedName("info")
    private Info info;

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

    @Override
    public String toString() {
        // A null info prints as 'null'. Otherwise the info object's own toString fills the quotes.
        return
                "Life{" +
                        "date = '" + date + '\'' +
                        ",info = '" + info + '\'' +
                        "}";
    }
}

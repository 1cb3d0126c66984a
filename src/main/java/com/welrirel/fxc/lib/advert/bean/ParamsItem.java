/*
 * Gson model of one key/value extra of a click action, Parcelable so it can sit in an Actions'
 * parcelled list.
 */
package com.welrirel.fxc.lib.advert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** One extra (key, value) of an advert's click action. */
public class ParamsItem implements Parcelable {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public ParamsItem() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Reads key and then value, matching writeToParcel. Both are strings, so a mismatched order
     * would silently swap them instead of failing.
     */
    protected ParamsItem(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Actions' readList to rebuild each item.
     */
    public static final Creator<ParamsItem> CREATOR = new Creator<ParamsItem>() {
        @Override
        public ParamsItem createFromParcel(Parcel in) {
            return new ParamsItem(in);
        }

        @Override
        public ParamsItem[] newArray(int size) {
            return new ParamsItem[size];
        }
    };
}

/*
 * Gson model of one macro/rule pair of a monitor URL, Parcelable so it can be nested in a
 * MonitorItem's parcelled list.
 */
package com.welrirel.fxc.lib.advert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** One macro of a monitor URL and the rule that makes its value (see ADMonitor). */
public class ParametersItem implements Parcelable {
    @SerializedName("macro")
    private String macro;
    @SerializedName("rule")
    private String rule;

    public ParametersItem() {
    }

    public String getMacro() {
        return macro;
    }

    public String getRule() {
        return rule;
    }

    /**
     * Reads macro and then rule, the order writeToParcel writes them. Both are strings, so
     * swapping the order on only one side would silently exchange the two values rather than fail.
     */
    protected ParametersItem(Parcel in) {
        macro = in.readString();
        rule = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(macro);
        dest.writeString(rule);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParametersItem> CREATOR = new Creator<ParametersItem>() {
        @Override
        public ParametersItem createFromParcel(Parcel in) {
            return new ParametersItem(in);
        }

        @Override
        public ParametersItem[] newArray(int size) {
            return new ParametersItem[size];
        }
    };
}

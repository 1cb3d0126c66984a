/*
 * Gson model of one monitor entry of an ad task, Parcelable so it can travel between components.
 * The parcel layout is monitorUrl, service, type and then the parameters list. The Parcel
 * constructor reads these back in exactly that order.
 */
package com.welrirel.fxc.lib.advert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One third-party monitor of a task: the URL to call, the monitor service (1 AdMaster, 2 MZ, 3/4
 * Nielsen, 5 doubleclick, ...), when to call it (type 0 on play, 1 on click) and the macro
 * parameters to fill into the URL.
 */
public class MonitorItem implements Parcelable {
    @SerializedName("monitor_url")
    private String monitorUrl;
    @SerializedName("service")
    private String service;
    /**
     * type is a primitive int, so a JSON answer that leaves it out gives 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("parameters")
    private List<ParametersItem> parameters;

    public MonitorItem() {
    }

    public String getMonitorUrl() {
        return monitorUrl;
    }

    public String getService() {
        return service;
    }

    public int getType() {
        return type;
    }

    public List<ParametersItem> getParameters() {
        return parameters;
    }

    /**
     * writeList writes each ParametersItem through its Parcelable form, so reading needs
     * ParametersItem's class loader. A null list that was written comes back empty rather than
     * null.
     */
    protected MonitorItem(Parcel in) {
        monitorUrl = in.readString();
        service = in.readString();
        // Must stay between the two string reads and the list read, matching writeToParcel.
        type = in.readInt();
        parameters = new ArrayList<ParametersItem>();
        in.readList(parameters, ParametersItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(monitorUrl);
        dest.writeString(service);
        dest.writeInt(type);
        dest.writeList(parameters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MonitorItem> CREATOR = new Creator<MonitorItem>() {
        @Override
        public MonitorItem createFromParcel(Parcel in) {
            return new MonitorItem(in);
        }

        @Override
        public MonitorItem[] newArray(int size) {
            return new MonitorItem[size];
        }
    };
}

/*
 * Gson model of an advert's click action, also Parcelable so it can be passed through Intents and
 * Bundles.
 */
package com.welrirel.fxc.lib.advert.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** What a click on the advert starts: an intent action and its extras. */
public class Actions implements Parcelable {
    @SerializedName("action_name")
    private String actionName;
    @SerializedName("params")
    private List<ParamsItem> params;

    public Actions() {
    }

    public String getActionName() {
        return actionName;
    }

    public List<ParamsItem> getParams() {
        return params;
    }

    /**
     * Reads the name and then the list, the same order writeToParcel writes them; changing one
     * order without the other corrupts the object. A null params list that was written comes back
     * as an empty list.
     */
    protected Actions(Parcel in) {
        actionName = in.readString();
        params = new ArrayList<ParamsItem>();
        in.readList(params, ParamsItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionName);
        dest.writeList(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild an Actions from a Parcel.
     */
    public static final Creator<Actions> CREATOR = new Creator<Actions>() {
        @Override
        public Actions createFromParcel(Parcel in) {
            return new Actions(in);
        }

        @Override
        public Actions[] newArray(int size) {
            return new Actions[size];
        }
    };
}

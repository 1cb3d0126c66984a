/*
 * Holds one param/extra string pair, filled by Gson from the keys named in the annotations and
 * passed between Android components as a Parcelable.
 */
package com.welrirel.launcher3.one.parse.intent.run;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BundleItem implements Parcelable {

	@SerializedName("param")
	private String param;

	@SerializedName("extra")
	private String extra;

	public void setParam(String param){
		this.param = param;
	}

	public String getParam(){
		return param;
	}

	public void setExtra(String extra){
		this.extra = extra;
	}

	public String getExtra(){
		return extra;
	}

	@Override
 	public String toString(){
		return 
			"BundleItem{" + 
			"param = '" + param + '\'' + 
			",extra = '" + extra + '\'' +
			"}";
		}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor, which reads param first and extra second;
		// swapping either side would swap the two values.
		dest.writeString(this.param);
		dest.writeString(this.extra);
	}

	public BundleItem() {
	}

	protected BundleItem(Parcel in) {
		this.param = in.readString();
		this.extra = in.readString();
	}

	/**
	 * Android rebuilds instances through this creator, so it must stay public, static and named
	 * CREATOR.
	 */
	public static final Parcelable.Creator<BundleItem> CREATOR = new Parcelable.Creator<BundleItem>() {
		@Override
		public BundleItem createFromParcel(Parcel source) {
			return new BundleItem(source);
		}

		@Override
		public BundleItem[] newArray(int size) {
			return new BundleItem[size];
		}
	};
}

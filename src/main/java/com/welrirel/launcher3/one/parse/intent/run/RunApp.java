/*
 * Holds the fields read from one JSON object keyed as in the annotations: six strings, one int and
 * a list of BundleItem pairs. Its Parcelable methods write and read the same eight values in a
 * fixed order, so an instance can be passed between Android components.
 */
package com.welrirel.launcher3.one.parse.intent.run;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RunApp implements Parcelable {
	@SerializedName("encodeUri")
	private String encodeUri;

	/**
	 * Kept as a plain int, so the JSON number is stored unchanged; a missing key leaves 0.
	 */
	@SerializedName("setFlags")
	private int setFlags;

	@SerializedName("runType")
	private String runType;

	@SerializedName("packageName")
	private String packageName;

	@SerializedName("componentName")
	private String componentName;

	/**
	 * Each element is parsed with BundleItem's own annotations; the list stays null when the key
	 * is absent.
	 */
	@SerializedName("bundle")
	private List<BundleItem> bundle;

	@SerializedName("uri")
	private String uri;

	@SerializedName("actionName")
	private String actionName;

	public void setEncodeUri(String encodeUri){
		this.encodeUri = encodeUri;
	}

	public String getEncodeUri(){
		return encodeUri;
	}

	public void setSetFlags(int setFlags){
		this.setFlags = setFlags;
	}

	public int getSetFlags(){
		return setFlags;
	}

	public void setRunType(String runType){
		this.runType = runType;
	}

	public String getRunType(){
		return runType;
	}

	public void setPackageName(String packageName){
		this.packageName = packageName;
	}

	public String getPackageName(){
		return packageName;
	}

	public void setComponentName(String componentName){
		this.componentName = componentName;
	}

	public String getComponentName(){
		return componentName;
	}

	public void setBundle(List<BundleItem> bundle){
		this.bundle = bundle;
	}

	public List<BundleItem> getBundle(){
		return bundle;
	}

	public void setUri(String uri){
		this.uri = uri;
	}

	public String getUri(){
		return uri;
	}

	public void setActionName(String actionName){
		this.actionName = actionName;
	}

	public String getActionName(){
		return actionName;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in field order and must be read back in exactly this order, so a new
        // field has to go at the same position in both places.
        dest.writeString(this.encodeUri);
        dest.writeInt(this.setFlags);
        dest.writeString(this.runType);
        dest.writeString(this.packageName);
        dest.writeString(this.componentName);
        dest.writeList(this.bundle);
        dest.writeString(this.uri);
        dest.writeString(this.actionName);
    }

    public RunApp() {
    }

    protected RunApp(Parcel in) {
        this.encodeUri = in.readString();
        this.setFlags = in.readInt();
        this.runType = in.readString();
        this.packageName = in.readString();
        this.componentName = in.readString();
        // A new ArrayList is created before readList fills it, so after a parcel round trip bundle
        // is a different list instance; BundleItem's class loader lets its CREATOR rebuild the
        // items.
        this.bundle = new ArrayList<BundleItem>();
        in.readList(this.bundle, BundleItem.class.getClassLoader());
        this.uri = in.readString();
        this.actionName = in.readString();
    }

    public static final Parcelable.Creator<RunApp> CREATOR = new Parcelable.Creator<RunApp>() {
        @Override
        public RunApp createFromParcel(Parcel source) {
            return new RunApp(source);
        }

        @Override
        public RunApp[] newArray(int size) {
            return new RunApp[size];
        }
    };
}

/*
 * Holds the details of one downloadable app (identity, version, download URL, checksum, size,
 * notes, save name and progress) as public fields with matching getters and setters. It moves
 * between Android components as a Parcelable. A Parcel carries no field names, so writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same sequence. CREATOR is what
 * the platform calls to rebuild an instance or an array.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.os.Parcel;
import android.os.Parcelable;

public class app implements Parcelable {
	public boolean pause=false;
	
	
	public  boolean checkMD5=false;
	
	public    int  VersionCode ;
	public  long  SIZE;
	public  String PackageName ;
	public String VersionName  ;
	public  String URL  ;
	public  String MD5  ;
	public  String NOTES ;
	public  String SaveFileName ;
	public  String Lable ;
	public  String AUTO ;
	public  String  PID;
	public  String downloadType;
	/**
	 * Progress is held as text and starts at "0" on a new object; a parcelled copy takes whatever
	 * string was written, which may be null.
	 */
	public    String percent="0";
	public  String appName;

	/**
	 * Leaves both flags false, the numbers 0 and every string except percent null until the
	 * setters fill them in.
	 */
	public app() {
		super();
	}

	/**
	 * Reads in the order writeToParcel writes: two flag bytes (checkMD5, then pause), the int
	 * version code, the long size, then twelve strings. A new field must go at the same spot in
	 * both methods, or every later value lands in the wrong field.
	 */
	protected app(Parcel in) {
		// A boolean travels as one byte, and any non-zero byte reads back as true.
		checkMD5 = in.readByte() != 0;
		pause = in.readByte() != 0;
		VersionCode = in.readInt();
		SIZE = in.readLong();
		PackageName = in.readString();
		VersionName = in.readString();
		URL = in.readString();
		MD5 = in.readString();
		NOTES = in.readString();
		SaveFileName = in.readString();
		Lable = in.readString();
		AUTO = in.readString();
		PID = in.readString();
		percent = in.readString();
		appName = in.readString();
		downloadType = in.readString();
	}

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public boolean isCheckMD5() {
		return checkMD5;
	}
	public void setCheckMD5(boolean checkMD5) {
		this.checkMD5 = checkMD5;
	}
	public String getPackageName() {
		return PackageName;
	}
	public void setPackageName(String packageName) {
		PackageName = packageName;
	}
	public int getVersionCode() {
		return VersionCode;
	}
	public void setVersionCode(int versionCode) {
		VersionCode = versionCode;
	}
	public String getVersionName() {
		return VersionName;
	}
	public void setVersionName(String versionName) {
		VersionName = versionName;
	}
	public long getSIZE() {
		return SIZE;
	}
	public void setSIZE(long sIZE) {
		SIZE = sIZE;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public String getMD5() {
		return MD5;
	}
	public void setMD5(String mD5) {
		MD5 = mD5;
	}
	public String getNOTES() {
		return NOTES;
	}
	public void setNOTES(String nOTES) {
		NOTES = nOTES;
	}
	public String getSaveFileName() {
		return SaveFileName;
	}
	public void setSaveFileName(String saveFileName) {
		SaveFileName = saveFileName;
	}
	public String getLable() {
		return Lable;
	}
	public void setLable(String lable) {
		Lable = lable;
	}
	public String getAUTO() {
		return AUTO;
	}
	
	public void setAUTO(String aUTO) {
		AUTO = aUTO;
	}
	public String getPID() {
		return PID;
	}
	public void setPID(String pID) {
		PID = pID;
	}
	


	public String getDownloadType() {
		return downloadType;
	}
	public void setDownloadType(String downloadType) {
		this.downloadType = downloadType;
	}
	
   
	
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans are written as 1 or 0 bytes.
		dest.writeByte((byte) (checkMD5 ? 1 : 0));
		dest.writeByte((byte) (pause ? 1 : 0));
		dest.writeInt(VersionCode);
		dest.writeLong(SIZE);
		dest.writeString(PackageName);
		dest.writeString(VersionName);
		dest.writeString(URL);
		dest.writeString(MD5);
		dest.writeString(NOTES);
		dest.writeString(SaveFileName);
		dest.writeString(Lable);
		dest.writeString(AUTO);
		dest.writeString(PID);
		dest.writeString(percent);
		dest.writeString(appName);
		dest.writeString(downloadType);
	}

	/**
	 * Lets the platform rebuild instances through the Parcel constructor and allocate typed arrays
	 * of the requested size.
	 */
	public static final Creator<app> CREATOR = new Creator<app>() {
		@Override
		public app createFromParcel(Parcel in) {
			return new app(in);
		}

		@Override
		public app[] newArray(int size) {
			return new app[size];
		}
	};
}

/*
 * Produces a device UID and TV serial number, picking the source by the "ro.board.manufacturer"
 * system property. For "cvte" the UID comes from the factory DataApi, for Cultraview it is
 * delegated to CtvPlatformDeviceInfo, and otherwise it is joined from a content-provider serial, a
 * MAC read from a customer file and the eMMC cid. The Context is held in a static field that every
 * constructor call replaces, and the content-provider query needs it.
 */
package com.welrirel.fxc.api.login.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cvte.tv.factorydata.DataApi;
import com.zentaria.lib.util.SystemPropUtil;

import java.io.BufferedReader;
import java.io.FileReader;

public class MstarDeviceInfo {
	protected static MstarDeviceInfo mInstance;
	protected static Context mContext;

	/**
	 * Creates the instance only when none exists yet, and later calls reuse it whatever context
	 * they pass.
	 */
	public static MstarDeviceInfo getInstance(Context context) {
		if (mInstance == null) {
			synchronized (MstarDeviceInfo.class) {
				mInstance = new MstarDeviceInfo(context);
			}
		}

		return mInstance;
	}

	public MstarDeviceInfo(Context context) {
		mContext = context;
	}

	public String getDeviceUID(){
		String UID = null;
		String manufacturer=SystemPropUtil.getprop("ro.board.manufacturer", "");
		// "cvte" is matched case-sensitively while Cultraview is matched ignoring case.
		if(manufacturer.equals("cvte")) {
			UID=DataApi.getDeviceUID(mContext);
			Log.d("cvte getDeviceUID","getDeviceUID="+UID);
		}else if(manufacturer.equalsIgnoreCase("Cultraview")) {
			CtvPlatformDeviceInfo pCtvPlatformDeviceInfo=new CtvPlatformDeviceInfo();
			UID = pCtvPlatformDeviceInfo.getDeviceUid(mContext);
			Log.d("cultraview getDeviceUID","getDeviceUID="+UID);
		}else {
			// Each part defaults to an empty string on failure, so this branch never yields null
			// but may yield a short or empty UID.
			UID = getTVSerialNumber() + getWifiMacInfo() + getDeviceEmmcID();
			Log.d("fxc getDeviceUID","getDeviceUID="+UID);
		}
		return UID;
	}

	/**
	 * Joins every line of the file with no separator, returning what was read so far, or empty, if
	 * reading throws.
	 */
	private static String getWifiMacInfo() {
		String readData = "";
		try {
			FileReader fr=new FileReader("/tvcustomer/Customer/fxc_wifi_mac");
			BufferedReader br=new BufferedReader(fr);
			String temp = br.readLine();
			while(temp != null){
				readData += temp;
				temp = br.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readData;
	}

	public String getDeviceEmmcID(){
		String eviceEmmcID = getEmmcID();
		Log.d("eviceEmmcID","jordan eviceEmmcID="+eviceEmmcID);
		return eviceEmmcID;
	}

	/**
	 * Reads the whole cid file the same way as the MAC file, empty when it cannot be read.
	 */
	public static String getEmmcID() {

	    String readData ="";
		try {
			FileReader fr=new FileReader("/sys/block/mmcblk0/device/cid");
			BufferedReader br=new BufferedReader(fr);
			String temp = br.readLine();
			while(temp != null){
				readData += temp;
				temp = br.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return readData;
	}

	public String getTVSerialNumber(){
		String sSerialNumber = "";
		String manufacturer=SystemPropUtil.getprop("ro.board.manufacturer", "");
		// Both vendor families read the serial from the same system property, but only "cvte"
		// clears the fixed zero string.
		if(manufacturer.equals("cvte")||manufacturer.equalsIgnoreCase("cultraview")){
			sSerialNumber=SystemPropUtil.getprop("persist.sys.fxc.sn", "");
			Log.d("getTVSerialNumber","getTVSerialNumber=" + sSerialNumber);
			if(manufacturer.equals("cvte")){
				if (sSerialNumber.equals("000000000000000000")) {
					sSerialNumber = "";
				}
			}
			if(manufacturer.equalsIgnoreCase("cultraview")){
				if (TextUtils.isEmpty(sSerialNumber)) {
					sSerialNumber = "";
				}
			}
		} else {
			// Other boards read the "pcSerialNumber" column from the first row of the factory
			// content provider, keeping the empty default when there is no row.
			Cursor pCursor = mContext.getContentResolver().query(Uri.parse("content://mstar.tv.fxcfactory/fxcfactorydata"), null, null, null, null);
			if (pCursor != null && pCursor.getCount() > 0 && pCursor.moveToFirst()) {
				sSerialNumber = pCursor.getString(pCursor.getColumnIndex("pcSerialNumber"));
				Log.d("fxc getTVSerialNumber", "getTVSerialNumber=" + sSerialNumber);
			}
			if (pCursor != null) {
				pCursor.close();
			}
			// This fixed sample serial is treated as unset and returned as empty.
			if (sSerialNumber.equals("0123456789")) {
				sSerialNumber = "";
			}
		}
		Log.d("fxc getTVSerialNumber","last getTVSerialNumber=" + sSerialNumber);
		return sSerialNumber;
	}
}

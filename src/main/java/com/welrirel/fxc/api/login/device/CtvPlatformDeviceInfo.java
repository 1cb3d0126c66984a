/*
 * Builds device identity strings on platforms whose board manufacturer is Cultraview, from a
 * system property, the Wi-Fi MAC and the eMMC card ID under sysfs. getDeviceUid is the combined
 * entry point: it calls the serial getter, the static interface MAC reader and the eMMC reader in
 * turn and joins their results. The only instance state is the WifiManager cached by
 * getDeviceWifiMac, which no other method reads.
 */
package com.welrirel.fxc.api.login.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zentaria.lib.util.SystemPropUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CtvPlatformDeviceInfo {
	/**
	 * Wi-Fi MAC value that getDeviceWifiMac treats as unusable and turns into null.
	 */
	private static final String DEFAULT_WIFI_BT_MAC_ADDRESS="00:00:00:00:00:00";
	private WifiManager mWifiManager;
	public String getDeviceSerialNumber() {
		String sn;
		// An unset property yields an empty string rather than null, so callers always get a
		// non-null serial.
		sn = SystemPropUtil.getprop("persist.sys.fxc.sn", "");
		// A serial equal to this fixed zero string is reported as empty, as if no serial were set.
		if (sn.equals("000000000000000000")) {
			sn = "";
		}
		return sn;
	}
	public String getDeviceModelName() {
		return null;
	}

	/**
	 * Turns Wi-Fi on if it is off before reading the address, so calling this can change radio
	 * state; returns the MAC uppercased without colons, for example "0a:1b" becomes "0A1B", or
	 * null when the address is missing, empty or the all-zero default.
	 */
	public String getDeviceWifiMac(Context mContext) {
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		if(mWifiManager != null){
            if (!mWifiManager.isWifiEnabled()) {
                mWifiManager.setWifiEnabled(true);

            }
		}
        if (mWifiManager == null) {
            return null;
        }
        WifiInfo wi = mWifiManager.getConnectionInfo();
        String deviceWifiMac = wi.getMacAddress();
        if(deviceWifiMac != null && !deviceWifiMac.equals("") && !deviceWifiMac.equals(DEFAULT_WIFI_BT_MAC_ADDRESS)){
            deviceWifiMac =  deviceWifiMac.toUpperCase().replace(":","");
        }else{
			deviceWifiMac=null;
        }
        return  deviceWifiMac;
	}
	public String getDeviceEmmcId(){
        String emmc_id = null;
		FileReader fr = null;
		BufferedReader bufferReader = null;
		try{
			// The device type is read first, and the cid path is only set when the first line of
			// that file is "mmc" in any case.
			fr = new FileReader("/sys/block/mmcblk0/device/type");
			bufferReader = new BufferedReader(fr);
			boolean ismmc = bufferReader.readLine().toLowerCase().contentEquals("mmc");
			bufferReader.close();
			if(ismmc)
				emmc_id="/sys/block/mmcblk0/device/";
			fr = new FileReader(emmc_id+"cid");
			bufferReader = new BufferedReader(fr);
			emmc_id = bufferReader.readLine();
			fr.close();
			bufferReader.close();
			}catch(Exception e){
				e.printStackTrace();
                try {
                    if (fr!= null) {
                    fr.close();
                    }
                    if(bufferReader != null) {
                    bufferReader.close();
                    }
                } catch (IOException e1) {

                    e1.printStackTrace();
                }
				emmc_id=null;
			}
        return emmc_id;
	}

	/**
	 * The uid is serial + colon-free uppercase wlan0 MAC + eMMC cid, with no separators; it is
	 * null when the eMMC read fails, and a blank serial or MAC simply contributes nothing to the
	 * string.
	 */
	public String getDeviceUid(Context mContext) {
        String deviceUid = null;
		String deviceSnInfo=getDeviceSerialNumber();
		String deviceWifiMacInfo = getMACAddress("wlan0");
        deviceWifiMacInfo = deviceWifiMacInfo.replace(":","");
		deviceWifiMacInfo=deviceWifiMacInfo.trim().toUpperCase(Locale.ENGLISH);
		String deviceEmmcIdinfo=getDeviceEmmcId();
        if (deviceSnInfo != null && deviceWifiMacInfo != null && deviceEmmcIdinfo != null) {
            deviceUid= deviceSnInfo + deviceWifiMacInfo + deviceEmmcIdinfo ;
        }
		return deviceUid;
	}

	/**
	 * Formats each byte as two uppercase hex digits joined by colons, for example bytes 0x0A, 0x1B
	 * give "0A:1B"; a null name matches the first interface listed.
	 */
	public static String getMACAddress(String interfaceName) {
            String macStr = "";
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces) {
                    if (interfaceName != null) {
                        if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                    }
                    byte[] mac = intf.getHardwareAddress();
                    // The first matching interface decides the result, so a missing hardware
                    // address returns empty without trying others.
                    if (mac==null) return "";
                    StringBuilder buf = new StringBuilder();
                    for (int idx=0; idx<mac.length; idx++)
                        buf.append(String.format("%02X:", mac[idx]));
                    // Drops the trailing colon left by the format loop.
                    if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
                    return buf.toString();
                }
            } catch (Exception ex) {
            } // for now eat exceptions
            // Reached when no interface matches or enumeration throws, giving an empty string.
            return macStr;
    
	}
}

/*
 * Reports device identity details read from Build fields, system properties, an eMMC sysfs file
 * and helper classes. The main path is asyncGetDeviceUID, which queues a task on a single-thread
 * executor. That task reads the Wi-Fi MAC, turning Wi-Fi on briefly if needed, then the serial and
 * the eMMC ID, joins them and hands the UID or an error code to the callback. The task body is
 * synchronized on the class, so UID builds from different instances never overlap, and callbacks
 * run on the executor thread.
 */
package com.welrirel.platform.impl.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.welrirel.develop.SLog;
import com.welrirel.develop.device.PlatformDeviceCallback;
import com.welrirel.develop.device.PlatformDeviceInfor;
import com.welrirel.platform.impl.network.HisiNetworkInforImpl;
import com.welrirel.platform.impl.version.HisiImplLibVersion;
import com.welrirel.platform.system.Devlib;
import com.welrirel.platform.system.Framework;
import com.welrirel.platform.system.HwApi;
import com.welrirel.platform.utils.StringUtils;

import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HisiDeviceInforImpl implements PlatformDeviceInfor{
	private static final String TAG = "HisiDeviceInforImpl";
	
	private static final String SERIAL_MODEL_NAME = "ro.serialno";
	private static final String FOR_CUSTOMER_NAME = "ro.product.name";
	private static final String EXTERNAL_MODEL_NAME = "ro.productname";
	
	private static final String SHARP_SERIAL_MODEL_NAME = "ro.sharp.serialno";
	private static final String EMMC_ID_PATH = "/sys/class/mmc_host/mmc0/mmc0:0001/cid";
	private static final String DEFAULT_WIFI_MAC = "FFFFFFFFFFFF";
	
	public HisiDeviceInforImpl(){
		if(mExecutorService == null)
			mExecutorService = Executors.newSingleThreadExecutor();
	}
	
	@Override
	public String getDeviceModel() {
		return Build.MODEL;
	}

	@Override
	public String getDeviceSysVersion() {
		return null;
	}

	@Override
	public String getDeviceEmmcID() {
		SLog.i(TAG, "getDeviceEmmcID");
		FileInputStream fis_name = null;
        // Reads the cid file with one read of up to 8192 bytes, decodes it as UTF-8 and strips it;
        // an absent, empty or unreadable file leaves the result null.
        byte[] tempbuffer = new byte[8192];
        int byteCount = 0;
        String emmcId = null;
        	try {
            	fis_name = new FileInputStream(EMMC_ID_PATH);
				byteCount = fis_name.read(tempbuffer);
				if(byteCount > 0){
					emmcId = new String(tempbuffer, 0, byteCount, "UTF-8");
					emmcId = StringUtils.strip(emmcId);
					SLog.i(TAG, "emmcId - " + emmcId);
				}
				fis_name.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return emmcId;
	}

	@Override
	public String getProductNameForCustomer(Context context) {
		return Framework.systemProperties_get(FOR_CUSTOMER_NAME, "unknown");
	}

	/**
	 * The single thread runs queued UID requests one at a time in submission order.
	 */
	ExecutorService mExecutorService;
	@Override
	public void asyncGetDeviceUID(Context context, PlatformDeviceCallback callback) {
		SLog.i(TAG, "asyncGetDeviceUID");
		new HisiImplLibVersion();
		if(mExecutorService != null){
			mExecutorService.execute(new AsyncRunnable(context, callback));
		}
	}
	
	private class AsyncRunnable implements Runnable{
		PlatformDeviceCallback callback;
		Context context;
		public AsyncRunnable(Context context, PlatformDeviceCallback callback){
			this.callback = callback;
			this.context = context;
		}
		
		@Override
		public void run() {
			synchronized (HisiDeviceInforImpl.class) {
				SLog.i(TAG, "Get Device UID");
				String wifiMac = null;
				String serial = null;
				String uid = null;
				String emmcID = null;
				// onError codes: 0 when no MAC can be read, 2 when the serial is null, 1 when the
				// eMMC ID is null; each error path returns without calling onDeviceUIDPrepared.
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if(!wifiManager.isWifiEnabled()){
					// Turn Wi-Fi on temporarily so the MAC address can be read
					int i = 0;
					// Delay grows as 500 ms times the attempt number, and the loop stops after the
					// seventh attempt, so the wait is at most 500+1000+...+3500 = 14000 ms. The
					// MAC read below runs even if Wi-Fi never came on.
					while(!wifiManager.isWifiEnabled()){
						wifiManager.setWifiEnabled(true);
						i ++;
						try {
							Thread.sleep(500 * i);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(i > 6)
							break;
					}
					wifiMac = new HisiNetworkInforImpl(context).getWirelessMacAddress();
					if(wifiMac == null){
						SLog.w(TAG, "wifi is disabled, wifiMac is null ");
						callback.onError(0);
						// Wi-Fi is switched back off on both the failure and success paths,
						// restoring the state found at the start.
						wifiManager.setWifiEnabled(false);
						return;
					}
					SLog.i(TAG, "wifiMac - " + wifiMac);
					wifiManager.setWifiEnabled(false);
				} else {
					wifiMac = new HisiNetworkInforImpl(context).getWirelessMacAddress();
					if(wifiMac == null){
						SLog.w(TAG, "wifi is enabled, wifiMac is null ");
						callback.onError(0);
						return;
					}
					SLog.i(TAG, "wifiMac - " + wifiMac);
				}
				// Colons are removed, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
				if(wifiMac != null)
					wifiMac = wifiMac.replace(":", "");
				else 
					wifiMac = DEFAULT_WIFI_MAC;
				
				serial = getSerial();
				if(serial == null){
					SLog.w(TAG, "serial is null ");
					callback.onError(2);
					return;
				}
				serial = serial.toUpperCase();
				SLog.i(TAG, "serial - " + serial);
				emmcID = getDeviceEmmcID();
				if(emmcID != null)
					emmcID = emmcID.toUpperCase();
				else {
					SLog.w(TAG, "emmcID is null ");
					callback.onError(1);
					return;
				}
				// Order is serial, MAC, eMMC ID; serial and eMMC ID are upper-cased, while the MAC
				// keeps the case it was read in.
				uid = serial + wifiMac + emmcID;
				uid = StringUtils.strip(uid);
				SLog.i(TAG, "uid - " + uid);
				callback.onDeviceUIDPrepared(uid);
			}
			
		}
		
	}

	@Override
	public String getDeviceIncremental() {
		return Build.VERSION.INCREMENTAL;
	}

	@Override
	public String getDeviceSerial() {
		return getSerial();
	}
	
	private String getSerial(){
		String serial;
		// From API 26 (O) a different property holds the serial; both reads pass thirteen zeros as
		// the default value.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			serial = Framework.systemProperties_get(SHARP_SERIAL_MODEL_NAME, "0000000000000");
		else
			serial = Framework.systemProperties_get(SERIAL_MODEL_NAME, "0000000000000");
		return serial;
	}

	@Override
	public boolean isSupportDolby(Context context) {
		// Below API 21 Dolby support is reported as false without asking HwApi.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return false;
		else
			return HwApi.isSupportDolby(context);
	}

	@Override
	public String getProductName(Context context) {
		return Framework.systemProperties_get(EXTERNAL_MODEL_NAME, "unknown");
	}

	@Override
	public String getInchSize(Context context) {
		return Devlib.getInchSize(context);
	}
}

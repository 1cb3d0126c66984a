/*
 * Locates removable storage mount points by asking Environment and by reading shell command output
 * through utils.doExec. getExternalSDCardDirectory takes a path from a hidden Environment method
 * and keeps it only if df output mentions it. getUsbDirectory scans /proc/mounts lines against the
 * keyword constants, and getUsbDir picks the first of those results.
 */
package com.lanvezo.ott.utils;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils{
	private final static String TAG = "StorageUtils";
	
	/**
	 * Substrings matched against /proc/mounts lines by getUsbDirectory to pick out removable
	 * volumes.
	 */
	private final static String KEY_WORD_VOLD = "vold";
	private final static String KEY_WORD_EMULATED = "emulated";
	private final static String KEY_WORD_SDCARD = "sdcard";
	private final static String KEY_WORD_USB_1 = "sd";
	private final static String KEY_WORD_USB_2 = "usb";
	private final static String KEY_WORD_MEDIA_RW = "media_rw";
	
	public static boolean isSdcardAble(){
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
	
	public static String getSDCardDirectory(){
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getExternalSDCardDirectory() {
		String sdPath = "";
		try {
			Environment environment = new Environment();
			Class<Environment> clazz = (Class<Environment>) environment
					.getClass();
			Method method = null;
			// Looked up by name at run time; if the method is absent, the exception is caught and
			// sdPath stays empty.
			method = clazz.getDeclaredMethod("getExternalStorage2Directory");
			File file = (File) method.invoke(clazz);
			sdPath = file.getAbsolutePath();
			utils.LOGD(TAG, "sdPath : " + sdPath);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is kept only when df output is non-blank and contains it, so a path not listed
		// as mounted yields an empty string.
		String df = utils.doExec("df");
		if (df != null && !df.trim().equals("")) {
			if (!df.contains(sdPath)) {
				sdPath = "";
			}
		} else {
			sdPath = "";
		}
		return sdPath;
	}
	
	public static List<String> getUsbDirectory(){
		List<String> uPath = new ArrayList<String>();
		
		String exec = utils.doExec("cat /proc/mounts");
		String[] array = exec.split("\n");
		for(String temp:array){
			if(temp.contains(KEY_WORD_VOLD)
					&& !temp.contains(KEY_WORD_EMULATED)
					&& ((temp.contains(KEY_WORD_USB_1) && !temp.contains(KEY_WORD_SDCARD))
					|| temp.contains(KEY_WORD_USB_2)
					|| temp.contains(KEY_WORD_MEDIA_RW))
					) {
				// A mounts line reads device, mount point, type and options, so dropping text up
				// to the first space and then cutting at the next space leaves the second field,
				// e.g. "/dev/block/vold/8:1 /mnt/usb_storage vfat rw" gives "/mnt/usb_storage".
				temp = temp.substring(temp.indexOf(" ")+1);
				String path = temp.substring(0,temp.indexOf(" "));
				if(path != null && !path.trim().equals("")){
				    utils.LOGD(TAG, "uPath : " + path);
					
					uPath.add(path);// 可以添加多个USB
				}
			}
		}
		
		return uPath;
	}
	
	public static String getUsbDir(){
		String ret = null;
		
		try {
			ret = getUsbDirectory().get(0);
		} catch (Throwable e) {
			ret = null;
		}
		
		return ret;
	}
}

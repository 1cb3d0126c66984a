/*
 * Reads and writes string properties through a content provider at a fixed sysprop URI, using one
 * shared instance. Call init with a Context before any getProperty or setProperty call; until then
 * the resolver lookup throws, the exception is caught, getProperty returns the default and
 * setProperty returns false. The property key is the only projected column on reads and the only
 * ContentValues key on updates.
 */
package com.lanvezo.ott.proxy.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lanvezo.ott.utils.utils;

public class SysPropertiesProxy {
	private static final String TAG = "SysPropertiesProxy";
	private static SysPropertiesProxy mInstance = null;
	Context mCT = null;
	final Uri URI = Uri.parse("content://com.lanvezo.ott.provider.sysprop/local");
	
	private SysPropertiesProxy(){
	}
	
	public static SysPropertiesProxy getInstance(){
		if(mInstance == null){
			mInstance = new SysPropertiesProxy();
		}
		
		return mInstance;
	}
	
	public void init(Context ct){
		mCT = ct;
	}
	
	public String getProperty(String key, String defValue){
		String ret = defValue;
		Cursor cursor = null;
		try{
			String[] projects = new String[]{key};
			// The key is the sole projected column, so its value is read from column 0. An empty
			// cursor makes getString throw; that is caught and ret stays defValue.
			cursor = mCT.getContentResolver().query(URI, projects, null, null, null);
			if(cursor != null){
				cursor.moveToFirst();
				ret = cursor.getString(0);
				if(utils.isNull(ret)){
					ret = defValue;
				}
			}
		}catch(Throwable t){
			t.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		utils.LOGD(TAG, "getProperty(" + key + ", " + defValue + ") return " + ret);
		return ret;
	}
	
	public boolean setProperty(String key, String value){
		boolean ret = false;
		utils.LOGD(TAG, "setProperty(" + key + ", " + value + ").");
		try{
			ContentValues values = new ContentValues();
			values.put(key, value);
			// ret becomes true whenever update returns without throwing; the number of rows
			// changed is not checked.
			mCT.getContentResolver().update(URI, values, null, null);
			ret = true;
		}catch(Throwable t){
			t.printStackTrace();
		}
		
		return ret;
	}
}

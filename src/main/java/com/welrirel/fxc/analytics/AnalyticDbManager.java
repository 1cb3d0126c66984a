/*
 * Keeps analytic events as JSON rows in the SQLite table "analytic" and uploads them in batches.
 * insertActionJson and updateActionJson write rows. postAnalyticData() reads up to 100 of the
 * newest finished rows, wraps them in a header built from a cached device JSON plus app, location,
 * account and uuid fields, then gzips the result and POSTs it. When the reply contains "ok", the
 * sent rows are deleted. Each row's system_time value serves as its key for update and delete. All
 * database access goes through one reference-counted handle shared by the singleton.
 */
package com.welrirel.fxc.analytics;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.AndroidVuid;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.util.Utils;
import com.welrirel.fxc.analytics.log.LocationManger;
import com.welrirel.fxc.analytics.log.PreferenceUtil;
import com.welrirel.fxc.api.login.api.Account;
import com.welrirel.fxc.api.login.userdata.AccountUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticDbManager {
    /**
     * Singleton created lazily by getInstance; the helper and context are static so the static
     * helpers below can use them.
     */
    private static AnalyticDbManager mInstance;
    private static AnalyticsDB mDbHelper;
    private static final String TAG = "Analytics";
    private static Context mContext;
    /**
     * Set to the current time at each batch read.
     */
    private static long sTimeSplit = 0;

    /**
     * Number of callers currently holding mDatabase; the handle is opened when this goes from 0 to
     * 1 and closed when it returns to 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private SQLiteDatabase mDatabase;

    /**
     * The stored application context is replaced on every call, while the manager and database
     * helper are created only once. The inner lock is redundant with the synchronized method but
     * harmless.
     */
    public static synchronized AnalyticDbManager getInstance(
	    Context context) {
	mContext = context.getApplicationContext();
	if (mInstance == null) {
	    synchronized (AnalyticDbManager.class) {
		if (mInstance == null) {
		    mInstance = new AnalyticDbManager();
		    mDbHelper = AnalyticsDB.getInstance(context);
		}
	    }

	}
	return mInstance;
    }

    /**
     * Every call must be paired with closeDatabase. For example, nested calls take the counter 0→1
     * (open) and then 1→2 (reuse); the closes take it 2→1 (kept open) and then 1→0 (closed).
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
	try {
	    if (mOpenCounter.incrementAndGet() == 1) {
		mDatabase = mDbHelper.getWritableDatabase();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return mDatabase;
    }

    /**
     * Shares the counter and handle with getWritableDatabase, so if a writable handle is already
     * open, that same handle is returned.
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
	try {
	    if (mOpenCounter.incrementAndGet() == 1) {
		// Opening new database
		mDatabase = mDbHelper.getReadableDatabase();

	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return mDatabase;
    }

    public synchronized void closeDatabase() {
	try {
	    if (mOpenCounter.decrementAndGet() == 0) {
		mDatabase.close();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * A time of -1 stamps both columns with now; any other time goes into end_time, while
     * system_time is always now. Empty values are rejected before the database is opened. Returns
     * true only when insert gives a row id other than -1.
     */
    public synchronized boolean insertActionJson(long time, String value) {
	boolean inserted = false;
	if (TextUtils.isEmpty(value)) {
	    return false;
	}
	try {
	    SQLiteDatabase sqLiteDatabase = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    long systemTime = System.currentTimeMillis();
	    if (time == -1L) {
		values.put("end_time",
			systemTime);
		values.put("system_time",
			systemTime);
	    } else {
		values.put("system_time",
			systemTime);
		values.put("end_time", time);
	    }
	    values.put("data_object", value);
	    // The returned row id is SQLite's rowid, not the system_time key that later updates and
	    // deletes match on.
	    long rowId = sqLiteDatabase.insert("analytic",
		    null, values);
	    if (rowId != -1) {
		inserted = true;
	    }

	} catch (Throwable e) {
	    e.printStackTrace();
	}finally {
	    closeDatabase();
	}
	return inserted;
    }

    public synchronized boolean insertActionJson(String value) {
	return insertActionJson(-1L, value);
    }

    /**
     * Finds the row whose system_time equals time, sets its end_time to now and replaces its JSON.
     * Returns true if at least one row changed; a time of 0 returns false at once. The finally
     * block releases the handle even on the early returns.
     */
    public synchronized boolean updateActionJson(long time, String value) {
	if (time == 0l) {
	    return false;
	}
	try {
	    SQLiteDatabase sqLiteDatabase = getWritableDatabase();
	    ContentValues values = new ContentValues();
	    long systemTime = System.currentTimeMillis();
	    values.put("end_time", systemTime);
	    values.put("data_object", value);
	    long rows = sqLiteDatabase.update("analytic",
		    values, "system_time"
			    + " = ? ", new String[] { "" + time });
	    if (rows <= 0) {
		return false;
	    } else {
		return true;
	    }
	} catch (Throwable e) {
	    e.printStackTrace();
	}finally {
	    closeDatabase();
	}
	return false;
    }

    /**
     * Returns null when no rows match or on any error. For example, one row with unparsable JSON
     * throws, and the whole batch is dropped for this call.
     */
    private synchronized ActionObject getAnalyticActions() {
	SQLiteDatabase sqLiteDatabase = null;
	Cursor cursor = null;
	try {
	    sqLiteDatabase = getWritableDatabase();
	    sqLiteDatabase.beginTransaction();
	    // sTimeSplit records the moment this batch was read.
	    sTimeSplit = System.currentTimeMillis();
	    // Only rows with end_time above 100 are picked, newest system_time first, limited to 100
	    // rows.
	    cursor = sqLiteDatabase.query("analytic", null,
		    "end_time > 100 ", null, null, null, "system_time desc ",
		    "100");
	    if (null != cursor && cursor.getCount() > 0) {

		JSONArray jsonArray = new JSONArray();
		ArrayList<Long> primaryKeyList = new ArrayList<Long>();
		ActionObject objectAction = new ActionObject();
		// The JSON array and the key list are filled in the same order, so index i of one matches
		// index i of the other.
		while (cursor.moveToNext()) {
		    JSONObject resultJson = new JSONObject(cursor.getString(cursor
			    .getColumnIndex("data_object")));
		    primaryKeyList.add(cursor.getLong(cursor
			    .getColumnIndex("system_time")));
		    jsonArray.put(resultJson);
		}

		objectAction.arrys = jsonArray;
		objectAction.primarysKeys = primaryKeyList;

		// Returning here skips setTransactionSuccessful; the finally block still ends the
		// transaction and closes the cursor and the database.
		return objectAction;
	    }
	    sqLiteDatabase.setTransactionSuccessful();
	} catch (Throwable e) {
	    e.printStackTrace();
	} finally {
	    if (null != sqLiteDatabase) {
		sqLiteDatabase.endTransaction();
	    }
	    if (null != cursor) {
		cursor.close();
	    }
	    closeDatabase();
	}
	return null;
    }

    /**
     * Deletes every key in one transaction. deleteCount counts delete calls, not rows actually
     * removed, so the result is true whenever the loop finishes without throwing.
     */
    private synchronized boolean deleteActionJson(ActionObject objectAction) {
	boolean isDelte = false;
	if (null == objectAction) {
	    return false;
	}
	SQLiteDatabase sqLiteDatabase = null;
	try {
	    sqLiteDatabase = getWritableDatabase();
	    sqLiteDatabase.beginTransaction();
	    long functionStartTime = System.currentTimeMillis();
	    int deleteCount = 0;
	    if (objectAction.primarysKeys != null
		    && !objectAction.primarysKeys.isEmpty()) {
		for (int i = 0; i < objectAction.primarysKeys.size(); i++) {
		    sqLiteDatabase.delete("analytic",
			    "system_time"
				    + " = ?",
			    new String[] { ""
				    + objectAction.primarysKeys.get(i) });
		    deleteCount++;
		}
	    }
	    Log.i(TAG,"primarysKeys ="+objectAction.primarysKeys.size()+",delete Count="+deleteCount + ",delete time =" +(System.currentTimeMillis() - functionStartTime));
	    sqLiteDatabase.setTransactionSuccessful();
	    if(deleteCount == -1){
	    	isDelte = false;
	    }else {
			isDelte = true;
		}

	} catch (Throwable e) {
	    e.printStackTrace();
	} finally {
	    if (null != sqLiteDatabase) {
		sqLiteDatabase.endTransaction();
		closeDatabase();
	    }
	}
	return isDelte;
    }

    /**
     * Sends the stored batch and asks for the sent rows to be deleted on success. Returns false
     * when nothing is stored.
     */
    public boolean postAnalyticData() {
	ActionObject objectAction = getAnalyticActions();
	if (objectAction == null) {
	    return false;
	}
	return postAnalyticData(objectAction.arrys, true, objectAction);
    }

    /**
     * Sends one event straight away, wrapped in a one-element array, without touching the
     * database.
     */
    public boolean postAnalyticData(JSONObject jsonObject) {
	boolean isSuccess = false;
	try {
	    if (null != jsonObject) {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(jsonObject);
		isSuccess = postAnalyticData(jsonArray, false, null);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return isSuccess;
    }

    /**
     * Starts from the cached device head JSON and adds per-upload fields, with the events under
     * "data". Any failure while building the payload returns false.
     */
    private boolean postAnalyticData(JSONArray arrs, boolean isDelete,
	    ActionObject objectAction) {
	boolean isSuccess = false;	
	try {
		JSONObject jsonObject = new JSONObject(getDeafalutHead());
		jsonObject.put("touchMode", Analytics.isTouchMode);	    
		jsonObject.put("vercode", Utils.getRealVersionCode(mContext));
		jsonObject.put("vername", Utils.getVesionName(mContext));
		jsonObject.put("country", LocationManger.getCountry(mContext));
		jsonObject.put("area", LocationManger.getArea(mContext));
		jsonObject.put("region", LocationManger.getProvince(mContext));
		jsonObject.put("city", LocationManger.getCity(mContext));
		jsonObject.put("isp", LocationManger.getIsp(mContext));
		jsonObject.put("ip", LocationManger.getIP(mContext));
		jsonObject.put("account", getAccount(mContext));				
		jsonObject.put("custom_uuid", getCustomUuid());	
		jsonObject.put("data", arrs);
		jsonObject.put("system_version", getSystemVerison());		
		jsonObject.put("site", getSite());
		isSuccess = postAnalyticData(jsonObject.toString(),isDelete, objectAction);
	} catch (Throwable e) {
	    e.printStackTrace();
	}
	return isSuccess;
    }

    /**
     * post analytic data
     */
    private boolean postAnalyticData(String json,boolean isDelteDB,
	    ActionObject objectAction) {
	// The endpoint depends on system properties: a test property equal to "1" picks the test host;
	// otherwise the FxcDefine site value "1", "2" or anything else picks one of three hosts.
	if (TextUtils.isEmpty(json))
	    return false;
	
	URL httpUrl = null;
	try {
		String checkTest = SystemPropUtil.getprop("persist.sys.fxc.analysis.test", "0");
		if(!TextUtils.isEmpty(checkTest)&&checkTest.equals("1"))
			httpUrl = new URL("http://203.0.113.10:9000/userdata/total.do");
		else
		{
			if(FxcDefine.getInstance(mContext).getSite().equals("1"))
				httpUrl = new URL("http://analytics-a.example/userdata/total.do");
			else if(FxcDefine.getInstance(mContext).getSite().equals("2"))
				httpUrl = new URL("http://analytics-b.example/userdata/total.do");
			else
				httpUrl = new URL("http://analytics-c.example/userdata/total.do");
		}	
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	    return false;
	}
	boolean result = postData(json,isDelteDB,objectAction,httpUrl);
	
	LogUtil.d(TAG, "FG_result = " + result);
	return result;
    }

    /**
     * Success requires both a status from 200 to 399 and a response body containing "ok". Only
     * then are the batch rows deleted, so on any failure they stay for the next attempt.
     */
    private boolean postData(String json,boolean isDelteDB,
			    ActionObject objectAction,URL httpUrl)
    {
    	HttpURLConnection urlConn = null;
	    OutputStream out = null;
	    ByteArrayOutputStream byteOut = null;
	    BufferedReader rd = null;
	    boolean rect = false;
	    try {
			urlConn = (HttpURLConnection) httpUrl.openConnection();
			// The connect timeout is 60 s; the read timeout of 1200000 ms is 20 minutes.
			urlConn.setConnectTimeout(60000);
			urlConn.setReadTimeout(1200000);
			urlConn.setRequestMethod("POST");
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setRequestProperty("Content-Type",
				    "application/x-www-form-urlencoded");
			out = urlConn.getOutputStream();
			// The body is the gzip bytes of the JSON, even though the declared content type is
			// form-urlencoded. The caller has already rejected empty JSON, so compress does not
			// return null here.
			byteOut = compress(json);
			out.write(byteOut.toByteArray());
			int result_code = urlConn.getResponseCode();
			LogUtil.d(TAG, "result_code = " + result_code);
			if (result_code >= 200 && result_code < 400) {
			    StringBuffer resultData = new StringBuffer();
			    
			    rd = new BufferedReader(new InputStreamReader(urlConn.getInputStream(),"UTF-8"));
			    String temp;
			    while (null != (temp = rd.readLine())) {
				resultData.append(temp);
			    }
			    LogUtil.d(TAG, "rect=" + resultData.toString());
			    LogUtil.d(TAG, "data=" + json);
			    // This is a substring check, so any reply text containing "ok" counts as accepted.
			    if (resultData.toString().contains("ok") ) {
			    	if (isDelteDB && objectAction != null) {
						boolean isDelte = deleteActionJson(objectAction);
						LogUtil.d(TAG, "isDelte=" + isDelte);
						}
			    	rect = true;
			    }else {
					rect = false;
				}
			}

	    } catch (Throwable e) {
	    	e.printStackTrace();
	    	LogUtil.d(TAG, "error");
	    	return rect;

	    } finally {
			if (urlConn != null) {
			    urlConn.disconnect();
			}
			Utils.closeIO(out);
			Utils.closeIO(byteOut);
			Utils.closeIO(rd);
	    }
	    
    	return rect;
    }    
    
    /**
     * The head JSON is cached in preferences. It is rebuilt when missing, when its stored eth0 MAC
     * differs from the current one, or when the stored version is below 4. Version 4 is always
     * written back, matching anylst_ver in the head.
     */
    private synchronized String getDeafalutHead() {
	String head = PreferenceUtil.getString("analytic_head_json");
	int version = PreferenceUtil.getInt("analytic_version", 0);
	if(TextUtils.isEmpty(head)) {
	    head = updateHeadData();
	    PreferenceUtil.putString("analytic_head_json", head);
	    PreferenceUtil.putInt("analytic_version", 4);
	    LogUtil.d(TAG, "getDeafalutHead Empty update");
	}
	else {
	    //check eth0_MAC is different
	    String eth0Mac = AndroidVuid.getEth0Mac();
	    
	    // With "eth0_mac":"00:11:22:33:44:55" in the head, the part after the key is
	    // ":"00:11:22:33:44:55"...; characters 3 to 20 are the 17-character MAC.
	    String[] headarray = head.split("eth0_mac");
	    if(headarray.length > 1 ) {
		String headMac = headarray[1].substring(3, 20);
		if(!headMac.equals(eth0Mac)) {
		    head = updateHeadData();
		    PreferenceUtil.putString("analytic_head_json", head);
		    PreferenceUtil.putInt("analytic_version", 4);
		    LogUtil.d(TAG, "getDeafalutHead mac different update");
		}
	    }
	    // This check runs after the MAC check, so both may rebuild the head in the same call.
	    if(version < 4) {
		head = updateHeadData();
		PreferenceUtil.putString("analytic_head_json", head);
		PreferenceUtil.putInt("analytic_version", 4);
		LogUtil.d(TAG, "getDeafalutHead version different update");
	    }
	}	
	return head;
    }
    
    /**
     * Returns null if anything throws, for example when the device name cannot be encoded.
     */
    private String updateHeadData() {
	JSONObject deviceJsonObject;
	String jsonObject = null;
	try {			
		deviceJsonObject = new JSONObject();
	    ActivityManager activityManager = (ActivityManager) mContext
		    .getSystemService(Context.ACTIVITY_SERVICE);
	    int memoryClass = activityManager.getMemoryClass();
	    int heapMaxSize = Math.max(memoryClass,
		    activityManager.getLargeMemoryClass());
	    deviceJsonObject.put("android_id",
		    AndroidVuid.getAndroidID(mContext));
	    deviceJsonObject.put("serial_number", getDeviceSerial());	
	    deviceJsonObject.put("wlan0_mac", AndroidVuid.getWlan0Mac());
	    deviceJsonObject.put("eth0_mac", AndroidVuid.getEth0Mac());
	    deviceJsonObject.put("anylst_ver", 4);	    	    
	    deviceJsonObject.put("build_model", android.os.Build.MODEL);
	    deviceJsonObject.put("build_CPU_ABI", android.os.Build.CPU_ABI);
	    deviceJsonObject.put("build_board", android.os.Build.BOARD);
	    deviceJsonObject.put("packageName", mContext.getPackageName());
	    deviceJsonObject.put("umengChannel", "FXN");
	    // The device name is URL-encoded as UTF-8 before being stored.
	    deviceJsonObject.put("device_name", URLEncoder.encode(Utils.getProductDeviceName(mContext),"UTF-8"));    	    	    
		jsonObject = deviceJsonObject.toString();
	} catch (Throwable e) {
	    e.printStackTrace();
	}
	return jsonObject;
    }
    
    /**
     * Gzip-compresses the string; returns null for null or empty input.
     * @param str
     * @return
     * @throws IOException
     */
    public static ByteArrayOutputStream compress(String str) throws IOException{    
    if (str == null || str.length() == 0) {    
        return null;    
    }    
    ByteArrayOutputStream out = new ByteArrayOutputStream();    
    GZIPOutputStream gzip = new GZIPOutputStream(out);    
    gzip.write(str.getBytes());    
    gzip.close();  
    return out;    
	}
    
    /**
     * 
     * <p>Description:get uuid, derived from the eth0 MAC when none is stored</p> 
     */
    
     public  static String getCustomUuid() {
		String customUuid = null;		
		SharedPreferences sp = mContext.getSharedPreferences(
			"CustomUUID", Context.MODE_PRIVATE);
		customUuid = sp.getString("custom_uuid",
			null);
		if (TextUtils.isEmpty(customUuid)) {
		    String macEth0 = AndroidVuid.getEth0Mac();
		    UUID uuid = UUID.nameUUIDFromBytes(macEth0.getBytes());
		    customUuid = uuid.toString();
		    PreferenceUtil.putString("custom_uuid",
			    customUuid);
		}
		return customUuid;
	}
    /**
     * When the vendor or manufacturer check matches, the serial comes from persist.sys.fxc.sn.
     * Otherwise one property is read on Android O (API 26) and later, and ro.serialno on older
     * releases. The result is an empty string when the property is unset.
     */
    public static String getDeviceSerial() {
		String deviceserialno;
		if (FxcDefine.getInstance(mContext).getVendor() == FxcDefine.Vendor.mstar
				|| FxcDefine.getInstance(mContext).getManufacturer() == FxcDefine.Manufacturer.cvte) 
		{
			deviceserialno = SystemPropUtil.getprop(
					"persist.sys.fxc.sn", "");
		} 
		else 
		{			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
				deviceserialno = SystemPropUtil.getprop(
						"ro.sharp.serialno", "");
			else			
				deviceserialno = SystemPropUtil.getprop(
					"ro.serialno", "");
		}

		return deviceserialno;

	}
    
    /**
     * Both branches first use the AccountUtils lookup. Only when USED_AM is false and that lookup
     * is empty does it fall back to the Account singleton.
     */
    private String getAccount(Context context)
	{
    	String sharpUID;
    	if (AccountUtils.USED_AM) {
    		sharpUID = AccountUtils.getSharpUID(context);
    	} else {
    		sharpUID = AccountUtils.getSharpUID(context);
    		if(TextUtils.isEmpty(sharpUID))
    		{
    			sharpUID = Account.getInstance().getSharpUID(context);
    		}
    	}
		return sharpUID;
	}
    
    /**
     * Holds one batch: arrys is sent to the server, and primarysKeys holds the matching
     * system_time values used to delete the rows afterwards.
     */
    public class ActionObject {
    	public JSONArray arrys;
        public ArrayList<Long> primarysKeys;
    }
    
    /**
     * This reads persist.sys.fxc.sdk; endpoint selection uses FxcDefine's site value instead.
     */
    public static String getSite()
    {
    	String site = "";
    	site = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");
    	return site;
    }
    
    /**
     * Returns an empty string when fxc.system.version is unset.
     */
    public static String getSystemVerison()
    {
    	String systemVersion = "";
    	systemVersion = SystemPropUtil.getprop("fxc.system.version", "");    	    	
    	return systemVersion;
    }
}

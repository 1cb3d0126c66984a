package com.welrirel.launcher3.one.push.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.AndroidVuid;

public class FxcPushMessageDBOption { 
	
	public String ACCOUNT_PROVIDER_NAME = "com.welrirel.FxcPushMsg"; 
	public String tb_name = "Push_Message";
	/**
	 * CONTENT_URI is built from these instance fields once, at construction, so changing
	 * ACCOUNT_PROVIDER_NAME or tb_name afterwards does not change the Uri the queries use.
	 */
	public String URL = "content://" + ACCOUNT_PROVIDER_NAME + "/" + tb_name;
	public Uri CONTENT_URI = Uri.parse(URL); 

	
	public final static String TYPE_Record = "0";
	public final static String TYPE_Collection = "1";

	
	private Context context;
	public FxcPushMessageDBOption( Context mcontext ) {
		context = mcontext;
	}
	
	/**
	 * Upserts one message keyed by accountID, messageID and isSystem. If QueryMessage finds at
	 * least one row, every matching row is overwritten with these values; otherwise one row is
	 * inserted. If QueryMessage returned null, getCount throws inside the try, the catch logs the
	 * failure and nothing is written.
	 */
	public void insertPushMessage ( 
			String accountID,String messageID,String messageType,
			String isSystem,String hasRead,String title,
			String content,String img,String actionType,
			Integer setFlags,String actionName, String packageName,
			String componentName, String uri, String encodeUri,
			String uuid, String verCode,
			String extra,String param,String pushDate,
			String expireDate,String currentTime ) {
		
		// ============= 放入 物件 ===============
		ContentValues values = new ContentValues();
		values.put(PushMessageDB.ACCOUNT_ID, accountID);
		values.put(PushMessageDB.MESSAGE_ID, messageID);
		values.put(PushMessageDB.MESSAGE_TYPE, messageType);
		values.put(PushMessageDB.IS_SYSTEM, isSystem);
		values.put(PushMessageDB.HAS_READ, hasRead);
		values.put(PushMessageDB.TITLE, title);
		values.put(PushMessageDB.CONTENT, content);
		values.put(PushMessageDB.IMG, img);
		values.put(PushMessageDB.ACTION_TYPE, actionType);
		values.put(PushMessageDB.SET_FLAGS, setFlags);
		values.put(PushMessageDB.ACTION_NAME, actionName);
		values.put(PushMessageDB.PACKAGE_NAME, packageName);
		values.put(PushMessageDB.COMPONENT_NAME, componentName);
		values.put(PushMessageDB.URI, uri);
		values.put(PushMessageDB.ENCODE_URI, encodeUri);
		values.put(PushMessageDB.UUID, uuid);
		values.put(PushMessageDB.VERSION_CODES, verCode);
		values.put(PushMessageDB.EXTRA, extra);
		values.put(PushMessageDB.PARAM, param);
		values.put(PushMessageDB.PUSH_DATE, pushDate);
		values.put(PushMessageDB.EXPIRE_DATE, expireDate);
		values.put(PushMessageDB.GET_TIME, currentTime);
		
		Cursor cursor_message = QueryMessage(accountID, messageID, isSystem);

		try {
			LogUtil.v("message values "+String.valueOf(values));

			LogUtil.v("cursor_message.getCount() "+String.valueOf(cursor_message.getCount()));
			if ( cursor_message.getCount() != 0 ) {
				LogUtil.v("DB data update");
				// The column names are written out literally here, but they equal the
				// PushMessageDB constants used by QueryMessage, so the update hits exactly the
				// rows counted above.
				context.getContentResolver().update(CONTENT_URI, values, "ACCOUNT_ID = ? AND MESSAGE_ID = ? AND IS_SYSTEM = ?", new String[]{accountID,messageID,isSystem});
				
			}else {
				LogUtil.v("DB data insert");
				context.getContentResolver().insert(CONTENT_URI, values);
			}
			
		} catch (Exception e) {
			LogUtil.v("insert PUSH Message is fail");
		} finally {
			if ( cursor_message != null )
				cursor_message.close();
		}
	}
	
	/**
	 * 查詢出現在 所在帳號的推播資料
	 * 
	 * @param accountID
	 * @param messageID
	 * @param isSystemMsg
	 * @return cursor
	 */
	public Cursor QueryMessage( String accountID, String messageID, String isSystemMsg ) {
		Cursor result = null;
		try {
			// Rows come back newest PUSH_DATE first. The caller owns the cursor and must close it,
			// and gets null if the resolver threw.
			result = context.getContentResolver().query(CONTENT_URI, null, PushMessageDB.ACCOUNT_ID + " = ? AND " + PushMessageDB.MESSAGE_ID + " = ? AND " + PushMessageDB.IS_SYSTEM + " = ?",
					new String[] { accountID ,messageID ,isSystemMsg }, PushMessageDB.PUSH_DATE+" DESC");
		} catch (Exception e) {
			LogUtil.v("insert PUSH Message is fail");
		}
		return result;
	}
	
	public Cursor QueryAllMessage( String accountID ) {
		// The device's eth0 MAC is the account id that insertSysMsg writes, so OR-ing it in adds
		// the system messages to the given account's list.
		String DeviceEthMac = AndroidVuid.getEth0Mac();

		Cursor result = null;
		try {
			// PUSH_DATE is declared TEXT in PushMessageDB, so DESC orders by string comparison.
			// The caller must close the returned cursor, which is null after a failure.
			result = context.getContentResolver().query(CONTENT_URI, null, PushMessageDB.ACCOUNT_ID + " = ? OR " + PushMessageDB.ACCOUNT_ID + " = ? ", new String[] { accountID,DeviceEthMac },
					PushMessageDB.PUSH_DATE+" DESC" );
		} catch (Exception e) {
			LogUtil.v("insert PUSH all Message is fail");
		}
		return result;
	}
	
	public void updateRead ( String accountID, String messageID, String isSystemMsg) {
		LogUtil.v("updateRead");
		ContentValues values = new ContentValues();
		values.put(PushMessageDB.HAS_READ, "1");
				
		// The update is skipped when accountID or messageID is null. Unlike the other methods,
		// exceptions from the resolver are not caught here.
		if ( accountID != null && messageID != null ) {
			context.getContentResolver().update(CONTENT_URI, values, PushMessageDB.ACCOUNT_ID + " = ? AND " + 
					PushMessageDB.MESSAGE_ID + " = ? AND " + PushMessageDB.IS_SYSTEM + " = ?",
					new String[]{accountID,messageID,isSystemMsg});
		}

	}
	
	public void DeleteMessage ( String accountID, String messageID, String isSystemMsg ) {
		LogUtil.v("DeleteMessage");
		
		try {
			context.getContentResolver().delete(CONTENT_URI, PushMessageDB.ACCOUNT_ID + " = ? AND " + PushMessageDB.MESSAGE_ID + " = ? AND " + PushMessageDB.IS_SYSTEM + " = ?",
					new String[]{accountID,messageID,isSystemMsg});
		} catch (Exception e) {
			LogUtil.v("DeleteMessage not work");
		}


	}
	
	public void DelExpireMessage ( Long tdate ) {
		LogUtil.v("DelExpireMessage");
		
		try {
			LogUtil.v("DelExpireMessage"+tdate);
			// tdate is concatenated into the clause rather than bound; for example, 5000 gives
			// "5000 > EXPIRE_DATE", and rows for which SQLite finds that true are removed. A null
			// tdate yields "null > EXPIRE_DATE", which matches no row.
			context.getContentResolver().delete(CONTENT_URI, tdate + " > " + PushMessageDB.EXPIRE_DATE,
					null);
		} catch (Exception e) {
			LogUtil.v("DelExpireMessage not work");
		}


	}
	
	public void close (){
		// No resources are held here
	}
	
	/**
	 * get TodayDate
	 * 
	 * return current time in milliseconds
	 */
	public String GetTodayDate(){
    	// Gives the same result as getCurrentTime without the log line: the epoch milliseconds as
    	// a decimal string.
    	return String.valueOf(System.currentTimeMillis());
    }

	public String getCurrentTime(){
		LogUtil.i("getCurrentTime()");

		return String.valueOf(System.currentTimeMillis());

	}

	/**
	 * Upserts a device-level system message. The account is the eth0 MAC, MESSAGE_TYPE is fixed at
	 * 4, IS_SYSTEM at 1 and HAS_READ at 0, so updating an existing message marks it unread again.
	 */
	public void insertSysMsg( String msgID, String title, String pushDate, String expireDate, String packageName,
									 String actionType, String actionName, String componentName, String extra, String param) {

		String DeviceEthMac = AndroidVuid.getEth0Mac();
		// ============= 放入 物件 ===============
		ContentValues values = new ContentValues();
		values.put(PushMessageDB.ACCOUNT_ID, DeviceEthMac);
		values.put(PushMessageDB.MESSAGE_ID, msgID);
		values.put(PushMessageDB.MESSAGE_TYPE, "4");
		values.put(PushMessageDB.IS_SYSTEM, "1");
		values.put(PushMessageDB.HAS_READ, "0");
		values.put(PushMessageDB.TITLE, title);
		// Blank strings rather than null fill the fields a system message does not carry, matching
		// the NOT NULL columns declared in PushMessageDB.
		values.put(PushMessageDB.CONTENT, "");
		values.put(PushMessageDB.IMG, "");
		values.put(PushMessageDB.ACTION_TYPE, actionType);
		values.put(PushMessageDB.SET_FLAGS, 0);
		values.put(PushMessageDB.ACTION_NAME, actionName);
		values.put(PushMessageDB.PACKAGE_NAME, packageName);
		values.put(PushMessageDB.COMPONENT_NAME, componentName);
		values.put(PushMessageDB.URI, "");
		values.put(PushMessageDB.ENCODE_URI, "");
		values.put(PushMessageDB.UUID, "");
		values.put(PushMessageDB.VERSION_CODES, "");
		values.put(PushMessageDB.EXTRA, extra);
		values.put(PushMessageDB.PARAM, param);
		values.put(PushMessageDB.PUSH_DATE, pushDate);
		values.put(PushMessageDB.EXPIRE_DATE, expireDate);
		values.put(PushMessageDB.GET_TIME, getCurrentTime());

		// This looks up the same triple the update below uses, so a repeated msgID replaces the
		// earlier row instead of adding another.
		Cursor cursor_message = QueryMessage( DeviceEthMac, msgID, "1");

		try {
			LogUtil.v("message values "+String.valueOf(values));

			LogUtil.v("cursor_message.getCount() "+String.valueOf(cursor_message.getCount()));
			if ( cursor_message.getCount() != 0 ) {
				LogUtil.v("DB data update");
				context.getContentResolver().update(CONTENT_URI, values, "ACCOUNT_ID = ? AND MESSAGE_ID = ? AND IS_SYSTEM = ?", new String[]{DeviceEthMac,msgID,"1"});

			}else {
				LogUtil.v("DB data insert");
				context.getContentResolver().insert(CONTENT_URI, values);
			}

		} catch (Exception e) {
			LogUtil.v("insert PUSH Message is fail");
		} finally {
			if ( cursor_message != null )
				cursor_message.close();
		}
	}
	
}

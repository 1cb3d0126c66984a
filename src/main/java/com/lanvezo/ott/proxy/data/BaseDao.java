/*
 * Shared helpers for the DAO classes: a holder for the Context they use to reach content
 * resolvers, a timestamp maker for create times, cursor readers by column name, and a
 * transactional SQL runner.
 */
package com.lanvezo.ott.proxy.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseDao {
	private static final String TAG = "BaseDao";
	/**
	 * The pattern gives a 14-digit string: a four-digit year, then two digits each for month, day,
	 * hour, minute and second, so string order matches time order.
	 */
	private SimpleDateFormat dateFormatToSs = 
			new SimpleDateFormat("yyyyMMddHHmmss");
	private Context mCT = null;
	
	/**
	 * 获取从年到秒的当前时间
	 * @return
	 */
	public String yearEndSecond(){
		Date curDate = new Date();
		return dateFormatToSs.format(curDate);
	}

	public void setContext(Context ct) {
		this.mCT = ct;
	}
	
	public Context getContext(){
		return this.mCT;
	}

	public String getString(Cursor cursor, String columnName){
		// The column must be in the cursor's projection. Lookup is by name, so projection order
		// does not matter.
		int index = cursor.getColumnIndex(columnName);
		return cursor.getString(index);
	}
	
	public int getInt(Cursor cursor, String columnName){
		int index = cursor.getColumnIndex(columnName);
		return cursor.getInt(index);
	}
	
	/**
	 * 执行SQL语句
	 * @param db
	 * @param sql 不能执行select语句
	 * @return 执行成功返回0；执行失败返回-1
	 */
	public int exeSql(SQLiteDatabase db, String sql){
		int ret = -1;
        try {
        	Log.d(TAG, "exeSql : " + sql);
    		// If execSQL throws, setTransactionSuccessful is skipped, endTransaction in finally
    		// rolls the statement back, and ret stays -1.
    		db.beginTransaction();
            db.execSQL(sql);
            db.setTransactionSuccessful();
            ret = 0;
    	} catch(Throwable t){
    		t.printStackTrace();
    	}finally{
    		db.endTransaction();
    	}
    	
    	return ret;
	}
}

/*
 * Defines the Push_Message SQLite schema and opens pushmessage.db through SQLiteOpenHelper, which
 * calls onCreate on first open and onUpgrade when DB_VERSION is raised. FxcPushMessageDBOption
 * builds its selections from the column-name constants here. getDatabase caches one writable
 * SQLiteDatabase in a static field, so every instance hands back the same connection while it
 * stays open.
 */
package com.welrirel.launcher3.one.push.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentaria.lib.log.LogUtil;

public class PushMessageDB extends SQLiteOpenHelper {

	// 資料庫版本參數
	private static final int DB_VERSION = 1;

	// 宣告工廠
	private static final SQLiteDatabase.CursorFactory mfactory = null;

	// 開啟資料庫
	private static SQLiteDatabase database;

	// 資料庫名稱
	public static final String USE_DATABASE_NAME = "pushmessage.db";
	
	// Table name
	public final String TABLE_NAME = "Push_Message";

	// Table's column 
	public static final String ACCOUNT_ID = "ACCOUNT_ID",
				MESSAGE_ID = "MESSAGE_ID",
				MESSAGE_TYPE = "MESSAGE_TYPE",
				IS_SYSTEM = "IS_SYSTEM",
				HAS_READ = "HAS_READ",
				TITLE = "TITLE",
				CONTENT = "CONTENT",
				IMG = "IMG",
				ACTION_TYPE = "ACTION_TYPE",
				SET_FLAGS = "SET_FLAGS",
				ACTION_NAME = "ACTION_NAME",
				PACKAGE_NAME = "PACKAGE_NAME",
				COMPONENT_NAME = "COMPONENT_NAME",
				URI = "URI",
				ENCODE_URI = "ENCODE_URI",
				UUID = "UUID",
				VERSION_CODES = "VERSION_CODES",
				EXTRA = "EXTRA",
				PARAM = "PARAM",
				PUSH_DATE = "PUSH_DATE",
				EXPIRE_DATE = "EXPIRE_DATE",
				GET_TIME = "GET_TIME";
	
	private static AppsDatabaseErrorHandler mAppsDatabaseErrorHandler;


	/**
	 * Runs CREATE_TABLE_SQL on the database reported as corrupt. As an inner class, it reads that
	 * SQL from its enclosing PushMessageDB instance.
	 */
	public class AppsDatabaseErrorHandler implements DatabaseErrorHandler {
		@Override
		public void onCorruption(SQLiteDatabase dbObj) {
						
		dbObj.execSQL(CREATE_TABLE_SQL); // create table if this table is not exists
		}		
	}

	// 宣告 建立資料表
	public final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " ("
			+ " _id  INTEGER PRIMARY KEY AUTOINCREMENT" + " ," +
			ACCOUNT_ID + " TEXT NOT NULL," +
			MESSAGE_ID + " TEXT NOT NULL," +
			MESSAGE_TYPE + " TEXT NOT NULL," +
			IS_SYSTEM + " TEXT NOT NULL," +
			HAS_READ + " TEXT NOT NULL," +
			TITLE + " TEXT NOT NULL," +
			CONTENT + " TEXT NOT NULL," +
			IMG + " TEXT NOT NULL," +
			ACTION_TYPE + " TEXT NOT NULL," +
			SET_FLAGS + " INTEGER NOT NULL," +
			ACTION_NAME + " TEXT NOT NULL," +
			PACKAGE_NAME + " TEXT NOT NULL," +
			COMPONENT_NAME  + " TEXT NOT NULL," +
			URI + " TEXT NOT NULL," +
			ENCODE_URI + " TEXT NOT NULL," +
			UUID + " TEXT NOT NULL," +
			VERSION_CODES + " TEXT NOT NULL," +
			EXTRA + " TEXT NOT NULL," +
			PARAM + " TEXT NOT NULL," +
			PUSH_DATE + " TEXT NOT NULL," +
			EXPIRE_DATE + " TEXT NOT NULL," +
			GET_TIME + " TEXT NOT NULL )";
	
	public PushMessageDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	public PushMessageDB(Context context) {
        this(context, USE_DATABASE_NAME, mfactory, DB_VERSION, mAppsDatabaseErrorHandler);
    }

	public PushMessageDB(Context mContext, String name, SQLiteDatabase.CursorFactory factory,
						  int version) {
		// Ignores its name, factory and version arguments, and opens pushmessage.db at DB_VERSION
		// with no cursor factory, the same as the one-argument constructor.
		this(mContext, USE_DATABASE_NAME, mfactory, DB_VERSION, mAppsDatabaseErrorHandler);
	}
	

	
	@Override
	public void onCreate(SQLiteDatabase db) {		
		LogUtil.v("onCreate PushMessageDB");
		db.execSQL(CREATE_TABLE_SQL); // create table if this table is not exists
	}
	public SQLiteDatabase getDatabase(Context context){
		// A new helper is built whenever the cached database is missing or has been closed, so a
		// close elsewhere is recovered on the next call. The context argument is used only in that
		// case.
		if(database == null || database.isOpen() == false){
			database = new PushMessageDB(context,USE_DATABASE_NAME,null,DB_VERSION).getWritableDatabase();
		}		
		return database;
	}
	//if version is different to call onUpgrade
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
		LogUtil.v("onUpgrade PushMessageDB");
		if(newVersion > oldVersion){	
			LogUtil.v("newVersion > oldVersion");
			// An upgrade from version 1 commits an empty transaction with no schema change. Any
			// other oldVersion leaves success false, so endTransaction rolls back. For example,
			// going from 1 to 2 logs "successtrue" and keeps the existing rows.
			db.beginTransaction();    
			boolean success=false;
			switch (oldVersion) {
			case 1:
				success = true;
				break;
			}	
			LogUtil.v("success"+success);
			if (success) {
				db.setTransactionSuccessful();
			}
			db.endTransaction();
		}else{
			LogUtil.v("newVersion < oldVersion");
			// CREATE_TABLE_SQL uses "if not exists", so this keeps existing rows and only
			// recreates a missing table.
			this.onCreate(db);
		}
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	@Override
	public synchronized void close() {
		super.close();
	}
}

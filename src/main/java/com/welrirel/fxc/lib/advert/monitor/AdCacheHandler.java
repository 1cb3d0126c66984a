/*
 * Keeps a small SQLite-backed cache of ad monitoring or click records that failed, so they can be
 * retried, and removes them once they succeed or have failed too often. Callers get the one shared
 * instance from sharedCacheHandler and usually go through handle, which decides per result whether
 * to insert, update or delete a row. Each database method opens its own helper on database version
 * 6 and closes it before returning, so no connection is kept between calls. Rows are matched by
 * the pair cacheId and timestamp, and insertCache evicts the oldest row once 100 are stored.
 */
package com.welrirel.fxc.lib.advert.monitor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告监测缓存处理器
 */

public class AdCacheHandler {

	private static final String DB_NAME = "tvmonitor";

	private static final String TABLE_NAME = "tvcaches";

	private static AdCacheHandler sharedCacheHandler = null;

	private Context context = null;

	protected AdCacheHandler( Context context ) {
		this.context = context;
	}

	/**
	 * The application context is stored rather than the caller's, so the long-lived singleton does
	 * not keep a short-lived context alive; once the instance exists, later calls ignore their
	 * context argument.
	 */
	public static AdCacheHandler sharedCacheHandler( Context context ) {
		synchronized( AdCacheHandler.class ) {
			if ( sharedCacheHandler == null ) {
				sharedCacheHandler = new AdCacheHandler( context.getApplicationContext() );
			}
			return sharedCacheHandler;
		}
	}

	/**
	 * Success removes any stored row for the descriptor. On failure, an existing row is updated
	 * unless the descriptor's own times count is already 20 or more, in which case it is deleted;
	 * a descriptor with no row is inserted. Example: a descriptor carrying times 19 that fails
	 * again is updated to 20, and the next failure passing times 20 deletes it. Exceptions are
	 * printed and swallowed, and the instance lock keeps handle calls from interleaving.
	 */
	public synchronized void handle( AdCacheDescriptor cacheDescriptor, boolean isSucceed ) {
		try {
			if ( isSucceed ) {
				if ( checkIfExist( cacheDescriptor ) ) {
					deleteCache( cacheDescriptor );
				}
			} else {
				if ( checkIfExist( cacheDescriptor ) ) {
					if ( checkIfInvalid( cacheDescriptor ) ) {
						deleteCache( cacheDescriptor );
					} else {
						updateCache( cacheDescriptor );
					}
				} else {
					insertCache( cacheDescriptor );
				}
			}
		} catch ( Exception e1 ) {
			e1.printStackTrace();
		}
	}

	/**
	 * 插入新的广告监测或点击缓存
	 * 
	 * @param cacheDescriptor
	 */
	public void insertCache( AdCacheDescriptor cacheDescriptor ) {
		try {
			// Makes room first: with 100 or more rows stored, the row with the smallest timestamp
			// is deleted.
			if ( doesReachedCacheSizeUpperLimit() ) {
				removeOldestCache();
			}

			MZSQLiteHelper helper = new MZSQLiteHelper( context, DB_NAME, null, 6 );
			SQLiteDatabase sdb = helper.getWritableDatabase();
			// The count is raised before writing, so a descriptor with times 0 is stored with 1.
			cacheDescriptor.setTimes( cacheDescriptor.getTimes() + 1 );
			sdb.insert( TABLE_NAME, null, cacheDescriptor.toContentValues() );
			helper.close();
		} catch ( Exception e1 ) {
			e1.printStackTrace();
		}
	}

	/**
	 * 更新指定的广告监测或点击缓存描述
	 * 
	 * @param cacheDescriptor
	 */
	public void updateCache( AdCacheDescriptor cacheDescriptor ) {
		MZSQLiteHelper helper = new MZSQLiteHelper( context, DB_NAME, null, 6 );
		try {
			SQLiteDatabase sdb = helper.getWritableDatabase();
			cacheDescriptor.setTimes( cacheDescriptor.getTimes() + 1 );
			// Matches on both cacheId and timestamp, each turned into a string; if no row matches,
			// nothing changes.
			sdb.update( TABLE_NAME, cacheDescriptor.toContentValues(), "cacheId = ? AND timestamp = ?", new String[] { ( cacheDescriptor.getCacheId() + "" ), ( cacheDescriptor.getTimestamp() + "" ) } );
		} finally {
			helper.close();
		}
	}

	/**
	 * 删除指定的广告监测或点击缓存
	 * 
	 * @param cacheDescriptor
	 */
	public void deleteCache( AdCacheDescriptor cacheDescriptor ) {
		MZSQLiteHelper helper = new MZSQLiteHelper( context, DB_NAME, null, 6 );
		try {
			SQLiteDatabase sdb = helper.getWritableDatabase();
			sdb.delete( TABLE_NAME, "cacheId = ? AND timestamp = ?", new String[] { ( cacheDescriptor.getCacheId() + "" ), ( cacheDescriptor.getTimestamp() + "" ) } );
		} finally {
			helper.close();
		}
	}

	/**
	 * 删除最旧的广告监测或点击缓存
	 */
	public void removeOldestCache() {
		MZSQLiteHelper helper = new MZSQLiteHelper( context, DB_NAME, null, 6 );
		try {
			SQLiteDatabase sdb = helper.getReadableDatabase();

			// Oldest means smallest timestamp; on an empty table the cursor has no row and nothing
			// is deleted.
			Cursor cursor = sdb.rawQuery( "SELECT * FROM " + TABLE_NAME + " ORDER BY timestamp ASC LIMIT 1", null );
			try {
				if ( cursor.moveToNext() ) {
					sdb.execSQL( "DELETE FROM " + TABLE_NAME + " WHERE cacheId = ? AND timestamp = ?", new String[] { "" + cursor.getString( cursor.getColumnIndex( "cacheId" ) ), cursor.getString( cursor.getColumnIndex( "timestamp" ) ) } );
				}
			} finally {
				cursor.close();
			}
		} finally {
			helper.close();
		}
	}

	/**
	 * 判断指定的广告监测或点击缓存是否存在
	 * 
	 * @param cacheDescriptor
	 * @return boolean
	 */
	public boolean checkIfExist( AdCacheDescriptor cacheDescriptor ) {
		boolean isExists = false;
		MZSQLiteHelper helper = new MZSQLiteHelper( context, DB_NAME, null, 6 );
		try {
			SQLiteDatabase sdb = helper.getReadableDatabase();
			// Uses the same cacheId and timestamp pair as update and delete, so a row with the
			// same id but another timestamp counts as absent.
			Cursor cursor = sdb.rawQuery( "SELECT * FROM " + TABLE_NAME + " WHERE cacheId = ? and timestamp = ?", new String[] { ( cacheDescriptor.getCacheId() + "" ), ( cacheDescriptor.getTimestamp() + "" ) } );
			try {
				if ( cursor.moveToNext() ) {
					isExists = true;
				}
			} finally {
				cursor.close();
			}
		} finally {
			helper.close();
		}
		return isExists;
	}

	/**
	 * 判断当前广告监测或点击缓存是否无效
	 */
	public boolean checkIfInvalid( AdCacheDescriptor cacheDescriptor ) {
		// Reads the count carried by the descriptor, not the stored row, so the result depends on
		// the caller passing the latest times value.
		return cacheDescriptor.getTimes() >= 20 ? true : false;
	}

	/**
	 * 判断广告监测或点击数量是否达到上限
	 * 
	 * @return boolean
	 */
	public boolean doesReachedCacheSizeUpperLimit() {
		return size() >= 100 ? true : false;
	}

	/**
	 * 查询当前广告监测或点击缓存数量
	 * 
	 * @return int
	 */
	public int size() {
		// On any error the exception is printed and 0 is returned, which also makes the
		// upper-limit check report false.
		int size = 0;
		try {
			MZSQLiteHelper helper = new MZSQLiteHelper( context, DB_NAME, null, 6 );
			SQLiteDatabase sdb = helper.getReadableDatabase();
			Cursor cursor = sdb.rawQuery( "select count(*) from " + TABLE_NAME, null );
			cursor.moveToFirst();
			size = cursor.getInt( 0 );
			cursor.close();
			helper.close();
		} catch ( Exception e1 ) {
			e1.printStackTrace();
		}
		return size;
	}

	/**
	 * 加载缓存数据
	 * 
	 * @return List，出错时为null
	 */
	public List<AdCacheDescriptor> loadCaches() {
		// Gives an empty list when the table has no rows and null when any step throws.
		List<AdCacheDescriptor> caches = new ArrayList<AdCacheDescriptor>();
		try {
			MZSQLiteHelper helper = new MZSQLiteHelper( context, DB_NAME, null, 6 );
			Cursor cursor = null;
			try {
				SQLiteDatabase sdb = helper.getReadableDatabase();
				cursor = sdb.query( TABLE_NAME, new String[] { "cacheId", "url", "timestamp", "times" }, null, null, null, null, null );

				if ( cursor.getCount() > 0 ) {
					while ( cursor.moveToNext() ) {
						AdCacheDescriptor cache = new AdCacheDescriptor();
						cache.setCahceId( cursor.getString( cursor.getColumnIndex( "cacheId" ) ) );
						cache.setURLTrackingCode( cursor.getString( cursor.getColumnIndex( "url" ) ) );
						cache.setTimestamp( cursor.getLong( cursor.getColumnIndex( "timestamp" ) ) );
						cache.setTimes( cursor.getShort( cursor.getColumnIndex( "times" ) ) );

						caches.add( cache );
					}
				}
			} finally {
				if ( cursor != null ) {
					cursor.close();
				}
				helper.close();
			}
		} catch ( Exception e1 ) {
			caches = null;
		}
		return caches;
	}

	/*
	 * SQLiteOpenHelper子类，主要负责数据库的创建，更新。
	 */
	class MZSQLiteHelper extends SQLiteOpenHelper {

		/**
		 * cacheId is the primary key, so the table holds at most one row per cacheId.
		 */
		public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (cacheId VARCHAR PRIMARY KEY, url VARCHAR, timestamp LONG, times INTEGER)";

		public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;

		public MZSQLiteHelper( Context context, String name, SQLiteDatabase.CursorFactory factory, int version ) {
			super( context, name, factory, version );
		}

		@Override
		public void onCreate( SQLiteDatabase db ) {
			db.execSQL( CREATE_TABLE_SQL );
		}

		@Override
		public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
			// Any version change drops the table and recreates it empty, discarding every cached
			// record.
			db.execSQL( DROP_TABLE_SQL );
			db.execSQL( CREATE_TABLE_SQL );
		}
	}

}

/*
 * Creates and migrates the SQLite table that stores push messages, and hands out the shared
 * connection. onCreate defines the pushMsg columns in a fixed order that the *_INDEX constants
 * mirror. onUpgrade carries surviving rows across a drop and re-create with IMsgDBUpgradeHelper,
 * while onDowngrade simply drops and re-creates. Opening and closing go through MsgDatabaseManager
 * rather than this helper's own database getters.
 */
package com.norlelor.video.player.pushmsg.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;

import java.util.List;

class IMsgDBOpenHelper extends SQLiteOpenHelper {
	private static final String TAG = "IMsgDBOpenHelper";

	/**
	 * Takes its context from the static PushMsgUtil.sContext as it stands when the helper is
	 * constructed.
	 */
	IMsgDBOpenHelper() {
		super(PushMsgUtil.sContext, MessageDBConstants.DBColumns.DB_NAME, null,
				MessageDBConstants.DBColumns.DB_VERSION);
	}
	
	IMsgDBOpenHelper(Context context) {
		super(context, MessageDBConstants.DBColumns.DB_NAME, null,
				MessageDBConstants.DBColumns.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		LogUtils.d(TAG, "DB onCreat");
		// Column order here fixes the cursor positions: _id is 0, msgID is 1, and so on through
		// isNeedShow at 19. These match the *_INDEX values in MessageDBConstants, which
		// parseMsgContent reads by position, so adding or reordering a column means updating those
		// indexes too.
		String CREATE_ITV_TABLE = "create table if not exists "
				+ MessageDBConstants.DBColumns.IMSG_TABLE_NAME
				+ "("
				+ MessageDBConstants.DBColumns._ID
				+ " integer primary key autoincrement, "
				+ MessageDBConstants.DBColumns.MSG_ID
				+ " integer, "
				+ MessageDBConstants.DBColumns.JUMP_TYPE
				+ " integer, "
				+ MessageDBConstants.DBColumns.BUTTON_TEXT
				+ " text, "
				+ MessageDBConstants.DBColumns.VER_CON
				+ " text, "
				+ MessageDBConstants.DBColumns.LOC
				+ " text, "
				+ MessageDBConstants.DBColumns.STYLE
				+ " integer, "
				+ MessageDBConstants.DBColumns.IMAGE_URL
				+ " text, "
				+ MessageDBConstants.DBColumns.IMAGE_STYLE
				+ " integer, " + MessageDBConstants.DBColumns.IS_HIGHPRITOITY
				+ " integer, " + MessageDBConstants.DBColumns.IS_INSTANT
				+ " integer, " + MessageDBConstants.DBColumns.CREATE_TIME
				+ " integer, " + MessageDBConstants.DBColumns.TVID
				+ " text, " + MessageDBConstants.DBColumns.ALBUMID
				+ " text, " + MessageDBConstants.DBColumns.JUMP_URL
				+ " text, " + MessageDBConstants.DBColumns.VALID_TILL
				+ " integer, " + MessageDBConstants.DBColumns.TITLE
				+ " text, " + MessageDBConstants.DBColumns.CONTENT
                + " text, " + MessageDBConstants.DBColumns.FEIGE_ID
                + " text, " + MessageDBConstants.DBColumns.IS_NEED_SHOW
                + " integer"
				+ ")";
		sqLiteDatabase.execSQL(CREATE_ITV_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		if(newVersion > oldVersion)
		{
			// Old rows are read before the drop because the new table starts empty. The upgrade
			// helper reads by column name, so it also works on an older column layout.
			try {
				//做法为读取数据库中有效的老表数据，升级表后，再把老表中的数据拷贝到新表中
				IMsgDBUpgradeHelper updateHp = new IMsgDBUpgradeHelper();
				//查找老表并保存备份
				List<IMsgContent> data = updateHp.query(sqLiteDatabase);
				//删除table
				sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "
						+ MessageDBConstants.DBColumns.IMSG_TABLE_NAME);
				//创建新table
				onCreate(sqLiteDatabase);
				
				if(data!=null && data.size()>0){
					//有老表则读取并复制到新表中
					long mValid = DeviceUtils.getServerTimeMillis() + 24 * 15 * 3600 * 1000;//老表数据没有过期时间时，设为15天后过期
					for(IMsgContent tmp_data : data)
					{
						if(tmp_data.valid_till==0){
							tmp_data.valid_till = mValid;
						}
						// removeData inserts the saved row into the fresh table, where it receives
						// a new _id.
						updateHp.removeData(sqLiteDatabase, tmp_data);
					}					
				}
			}catch (Exception ex) {
				// If reading or copying fails, the table is rebuilt empty, so saved messages are
				// lost instead of being left in a half-migrated table.
				ex.printStackTrace();				
				//upgrade失败时删除重建table
				//删除table
				sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "
						+ MessageDBConstants.DBColumns.IMSG_TABLE_NAME);
				//创建新table
				onCreate(sqLiteDatabase);
			}
		}
	}

	public void onDowngrade (SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any real downgrade drops all messages and re-creates the table; otherwise the call falls
		// through to onUpgrade.
		if (newVersion == 0 || oldVersion > newVersion) {
			db.execSQL("DROP TABLE IF EXISTS "
					+  MessageDBConstants.DBColumns.IMSG_TABLE_NAME);
			onCreate(db);
		}  else {
			onUpgrade(db, oldVersion, newVersion);
		}
	}
	/**
	 * Returns null if MsgDatabaseManager throws; callers in this package check for null before
	 * use.
	 */
	public SQLiteDatabase openDatabase() {
		try {
			return MsgDatabaseManager.getInstance().openDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized void closeDatabase() {
		MsgDatabaseManager.getInstance().closeDatabase();
	}
}

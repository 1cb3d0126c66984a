/*
 * Reads and writes per-user rows of a content provider table, where TYPE "0" marks playback
 * records, "1" collections and "2" frequently used apps, and USEID, UUID and TYPE together pick
 * out a row. insertDB and insertAPP first query through QueryDBRecord to choose between update and
 * insert, and they close the cursors they open. The other query methods return open cursors, which
 * the caller must close. getTodayDate stamps MODIFYTIME for newest-first ordering, and AppCount
 * gives app rows a rising DURATION that ranks them. In kids mode, lookups through QueryDBRecord
 * only match rows with CID 8.
 */
package com.zentaria.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Vod Record Database Option
 * Columns: USEID,UUID,TITLE,IMAGE,TYPE,CID,POSITION,DURATION,SETNUM,TOTALSET,PREVUE,SCORE,SUBTITLE,VOD_TYPE,LINK,CAT,ACTOR,AREA,YEAR,DIRECTOR,MODIFYTIME,CLARITY
 */
public class FxcRecordDBOption {
	public static final String TYPE_Record = "0";
	public static final String TYPE_Collection = "1";
	public static final String TYPE_App="2";
	public String ACCOUNT_PROVIDER_NAME = "com.welrirel.FxcRecordcollect";
	public String tb_name="vod_recode";
	/**
	 * Built during field initialization from the two fields above, so assigning
	 * ACCOUNT_PROVIDER_NAME or tb_name later does not change URL or CONTENT_URI.
	 */
	public String URL = "content://" + ACCOUNT_PROVIDER_NAME + "/" + tb_name;
	public Uri CONTENT_URI = Uri.parse(URL);
	
	private Context context;
	
	public FxcRecordDBOption(Context context) {
		this.context = context;
	}

	/* insertDB */
	public void insertDB(String useid,String uuid ,String title,String image,String type, Integer position,Integer duration,
			String cid,String setnum,String totalset,Integer prevue,String score,String subtitle,String vod_type,String link,String cat,
			String actor,String area,String year,String director,String clarity ) {				
		// The flag is set to 1 here and reset to 0 in the finally block, so it stays 1 only while
		// this write runs, even when the write throws.
		FxcDefine.setVideoInfoRecording(1);
		String modifytime = getTodayDate();
		
		ContentValues values = new ContentValues();
		values.put("USEID", useid);
		values.put("UUID", uuid);
		values.put("TITLE", title);
		values.put("IMAGE", image);
		values.put("TYPE", type);
		values.put("MODIFYTIME", modifytime);		
		values.put("CID", cid);
		values.put("POSITION", position);
		values.put("DURATION", duration);
		values.put("SETNUM", setnum);
		values.put("TOTALSET", totalset);
		values.put("PREVUE", prevue);
		values.put("SCORE", score);
		values.put("SUBTITLE", subtitle);
		values.put("VOD_TYPE", vod_type);
		values.put("LINK",link);
		values.put("CAT", cat);
		values.put("ACTOR", actor);
		values.put("AREA", area);
		values.put("YEAR", year);
		values.put("DIRECTOR", director);
		values.put("CLARITY",clarity);
		
		// Existing rows of this user and item are looked up per type, and their counts decide
		// between update and insert below; in kids mode only rows with CID 8 count.
		Cursor cursor_record = QueryDBRecord(useid,uuid,TYPE_Record);
		Cursor cursor_collect=QueryDBRecord(useid,uuid,TYPE_Collection);
		Cursor cursor_app = QueryDBRecord(useid,uuid,TYPE_App);
		if (cursor_app != null) {
			cursor_app.close();
		}
		
		try {
			// A playback record also refreshes an existing collection row of the same item with
			// the new position and metadata, keeping that row's TYPE at "1". It then updates or
			// inserts the record row itself. A type other than "0" or "1" writes nothing.
			if (type.equals(TYPE_Record)) {
				LogUtil.v("Is TYPE_Record");
				if (cursor_collect.getCount()!=0) {
					LogUtil.v("TYPE_Collection update data");
					values.put("TYPE", TYPE_Collection );
					context.getContentResolver().update(CONTENT_URI, values, "USEID = ? AND UUID = ? AND TYPE = ? ",
							new String[] { useid, uuid ,TYPE_Collection });
				} 
				if (cursor_record.getCount()!=0) {
					LogUtil.v("TYPE_Record update data");
					values.put("TYPE", TYPE_Record );
					context.getContentResolver().update(CONTENT_URI, values, "USEID = ? AND UUID = ? AND TYPE = ? ",
							new String[] { useid, uuid ,TYPE_Record });
				}  else {
					LogUtil.v("TYPE_Record put data");
					values.put("TYPE", TYPE_Record );
					context.getContentResolver().insert(CONTENT_URI, values);
				}
			} else if(type.equals(TYPE_Collection)) {
				LogUtil.v("Is TYPE_Collection");
				if (cursor_collect.getCount()!=0){
					values.put("TYPE", TYPE_Collection );
					LogUtil.v("TYPE_Collection put data");
					context.getContentResolver().update(CONTENT_URI, values, "USEID = ? AND UUID = ? AND TYPE = ? ",
							new String[] { useid, uuid ,TYPE_Collection });
				} 
				else {
					LogUtil.v("TYPE_Collection put data");
					values.put("TYPE", TYPE_Collection );
					context.getContentResolver().insert(CONTENT_URI, values);
				}
			} 
		} catch (Exception e) {
			// A null type or cursor fails inside the try; the error is only printed, and the
			// finally block still closes the cursors and clears the flag.
			e.printStackTrace();
		} finally {
			if (cursor_record != null) {
				cursor_record.close();
			}
			if(cursor_collect!=null) {
				cursor_collect.close();
			} 
			FxcDefine.setVideoInfoRecording(0);
		} 	
	}

	/* update Time 歸零*/
	public void updateTime(String useid,String uuid,String type){
		// Resets the saved position to 0 on both the collection row and the record row of this
		// user and item.
		ContentValues values = new ContentValues();
		values .put("POSITION", 0);
		context.getContentResolver().update(CONTENT_URI, values, "USEID = ? AND UUID = ? AND TYPE = ? ",new String[] { useid, uuid ,TYPE_Collection });
		context.getContentResolver().update(CONTENT_URI, values, "USEID = ? AND UUID = ? AND TYPE = ? ",new String[] { useid, uuid ,TYPE_Record });	
	}

	/* update save Time*/
	public void updateSaveTime(String uuid ,Integer position,Integer duration,String setnum,String link){
		String modifytime = getTodayDate();
		ContentValues values = new ContentValues();
		values.put("POSITION", position);
		values.put("DURATION", duration);
		values.put("SETNUM", setnum);
		values.put("LINK", link);
		values.put("MODIFYTIME", modifytime);
		// Matches on UUID alone, so rows of every user and type for this item get the new
		// position, episode, link and time.
		context.getContentResolver().update(CONTENT_URI, values, "UUID = ?",new String[] {uuid});
	}	
	
	/* query */
	public Cursor Query_DB_Record(String useid, String uuid, String type) {
		Cursor cursor=QueryDBRecord(useid,uuid,type);

		return cursor;
	}

	/* QueryRecord */
	//    useid => not null;  uuid=> if != null query one data, if =  null query all data 
	public Cursor QueryDBRecord(String useid,String uuid,String type){
		Cursor cursor = null;
		LogUtil.v( "QueryDBRecord");
		// A null uuid lists all rows of the type for the user; otherwise only rows of that exact
		// item match.
		if (uuid==null){
			LogUtil.v( "QueryDBRecord All");
			if(FxcDefine.isKidsMode) {
				// The selection carries its own closing parenthesis and a GROUP BY (TITLE),(TYPE)
				// clause, so one row comes back per title and type, newest MODIFYTIME first. The
				// SQL is only valid when the provider opens a parenthesis before the selection.
				cursor = context.getContentResolver().query(CONTENT_URI, null,
						"USEID = ? AND TYPE = ? AND CID = 8) group by (TITLE)"+","+"(TYPE", new String[] { useid, type },
						"MODIFYTIME DESC");
			} else {
				cursor = context.getContentResolver().query(CONTENT_URI, null,
						"USEID = ? AND TYPE = ?) group by (TITLE)"+","+"(TYPE", new String[] { useid, type },
						"MODIFYTIME DESC");
			}
			
		}else {
			LogUtil.v( "QueryDBRecord One Data");
			if(FxcDefine.isKidsMode) {
				cursor = context.getContentResolver().query(CONTENT_URI, null, "USEID = ? AND CID = ? AND UUID = ? AND TYPE = ? ",
						new String[] {useid, "8", uuid ,type }, null);
			} else {
				cursor = context.getContentResolver().query(CONTENT_URI, null, "USEID = ? AND UUID = ? AND TYPE = ? ",
						new String[] {useid, uuid ,type }, null);
			}
			
		}
		return cursor;
	}
	
	/* QueryKids */
	public Cursor QueryKids(String useid,String uuid,String type){
		Cursor cursor = null;
		// Runs the same queries as the kids-mode branches of QueryDBRecord, whether or not kids
		// mode is on.
		if(uuid==null){
			cursor = context.getContentResolver().query(CONTENT_URI, null,
					"USEID = ? AND TYPE = ? AND CID = 8) group by (TITLE)"+","+"(TYPE", new String[] { useid, type },
					"MODIFYTIME DESC");	
		}else {
			cursor = context.getContentResolver().query(CONTENT_URI, null, "USEID = ? AND CID = ? AND UUID = ? AND TYPE = ? ",
					new String[] {useid, "8", uuid ,type }, null);
		}
		return cursor;
	}	
	
	
	//    useid => not null ; which number data (ex: 3 1 ...)  type 0 = TYPE_Record
	public Cursor QueryDBRecordLast(String useid,String num){
		String type=TYPE_Record;
		// For example, " 3 " trims and parses to 3, giving MODIFYTIME DESC LIMIT 3, the three
		// newest records; a non-numeric num throws NumberFormatException.
		int limit = Integer.parseInt(num.trim());
		return context.getContentResolver().query(CONTENT_URI, null, "USEID = ? AND TYPE = ?", new String[] { useid, type } , " MODIFYTIME DESC LIMIT "+limit);
	}
	
	
	/* DELETE  uuid==null is delete all*/
	public void DeleteDBRecord(String useid, String uuid, String type) {
		// A null uuid removes every row of this type for the user.
		if(uuid==null){
			context.getContentResolver().delete(CONTENT_URI, "USEID = ? AND TYPE = ?", new String[] { useid, type});
		}else {
			context.getContentResolver().delete(CONTENT_URI, "USEID = ? AND UUID = ? AND TYPE = ?", new String[] { useid, uuid, type});
		}
	}

	public String getTodayDate() {// 取當前時間"yyyyMMddHHmmss"
		Date date = new Date();
		SimpleDateFormat today_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String r_date = today_date.format(date);
		// Stripping the separators leaves a 14-digit yyyyMMddHHmmss string, and its fixed width
		// keeps the text order of MODIFYTIME in time order.
		r_date = r_date.replaceAll("-", "");
		r_date = r_date.replaceAll(":", "");
		r_date = r_date.replaceAll(" ", "");
		return r_date;
	}

	/**
	 * 取出數據庫內常用APP
	 */
	public Cursor QueryDBApp(String useid, String type) {
		// Returns at most six app rows, highest DURATION first; for app rows DURATION holds the
		// AppCount rank, so the most recently added or reopened apps come first.
		return context.getContentResolver().query(CONTENT_URI, null, "useid=? and type=?", new String[] { useid, type } , " DURATION DESC LIMIT 6");
	}

	/**
	 * 新增常用APP
	 * @param uuid packageName
	 */
	public void insertAPP(String useid, String uuid ,String title){
		String modifytime = getTodayDate();
		ContentValues values = new ContentValues();
		// Columns with no meaning for an app get empty strings or 0.
		values.put("IMAGE", "");
		values.put("CID", "");
		values.put("SETNUM", "");
		values.put("TOTALSET", "");
		values.put("PREVUE", 0); 
		values.put("SCORE", "");
		values.put("SUBTITLE", "");
		values.put("VOD_TYPE", "");		
		values.put("USEID", useid);
		values.put("UUID", uuid);
		values.put("TITLE", title);
		values.put("MODIFYTIME", modifytime);
			
		Cursor cursor_app = QueryDBRecord(useid, uuid, TYPE_App);
		try {
			values.put("TYPE", TYPE_App);
			// Each insert or reopen takes a DURATION one above the current maximum, which moves
			// this app to the front in QueryDBApp.
			values.put("DURATION", AppCount());
			values.put("POSITION", 0);		
			LogUtil.v("app values "+values);
			if (cursor_app.getCount() != 0) {
				context.getContentResolver().update(CONTENT_URI, values, "USEID = ? AND UUID = ? AND TYPE = ? ",
					new String[]{useid, uuid, TYPE_App });
			} else {
				context.getContentResolver().insert(CONTENT_URI, values);
			}
		} catch (Exception e) {
			LogUtil.v("Insert App Error");
			e.printStackTrace();
			return;
		} finally {
			if (cursor_app != null) {
				cursor_app.close();
			}
		}
	}
	
	/**
	 * 更新常用APP包名
	*/
	public void updateApp(String useid,String oldPkgName,String newPkgName){
		ContentValues values=new ContentValues();
		try {
			values.put("UUID", newPkgName);
			// Any row already stored under the new package name is deleted before the old row is
			// renamed, so the user ends up with a single app row for that package.
			context.getContentResolver().delete(CONTENT_URI,  "USEID = ? AND UUID = ? AND TYPE = ? ",new String[] { useid, newPkgName, TYPE_App });
			context.getContentResolver().update(CONTENT_URI, values, "USEID = ? AND UUID = ? AND TYPE = ? ",
					new String[]{useid, oldPkgName, TYPE_App });
		}catch (Exception e){
			LogUtil.v("Update Apk UUID(pkgName) Error");
		}
	}

	
	/**
	 * App 排序用：返回所有App中最大的DURATION加1
	 */
	public Integer AppCount() {
		int appopen = 0;
		Cursor cursor = null;
		try {
			// The maximum spans app rows of every user. For example, stored values 2, 5 and 7 give
			// 8; a null or empty cursor leaves 0.
			cursor = context.getContentResolver().query(CONTENT_URI,
					new String[] { "MAX (DURATION)" }, "type=2", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				appopen = cursor.getInt(cursor.getColumnIndex("MAX (DURATION)")) + 1;
				LogUtil.v("appopen"+ appopen);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		LogUtil.v("appopen "+appopen);
		return appopen;
	}

	public void close() {
		// No resources are held here
	}


}

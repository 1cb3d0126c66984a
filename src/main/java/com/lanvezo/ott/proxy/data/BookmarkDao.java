/*
 * Maps Bookmark objects to and from rows of a bookmark content provider, using ItemCode plus Type
 * to find a single row. Writes turn a Bookmark into ContentValues through convert(Bookmark), and
 * reads turn rows back through convert(Cursor); both use the column-name constants. Every call
 * goes through the Context set on the single instance by DataProxy.init, so that call must come
 * first. Insert, delete and update let resolver exceptions propagate, while the query methods
 * catch them and return null or zero.
 */
package com.lanvezo.ott.proxy.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lanvezo.ott.utils.utils;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao extends BaseDao{
	private static final String KEY_ID 				= "Id";
	private static final String KEY_CATEGORY_CODE	= "CategoryCode";
	private static final String KEY_CATEGORY_TITLE	= "CategoryTitle";
	private static final String KEY_ITEM_CODE		= "ItemCode";
	private static final String KEY_ITEM_TITLE 		= "ItemTitle";
	private static final String KEY_TYPE			= "Type";
	private static final String KEY_EPISODE_INDEX	= "EpisodeIndex";
	private static final String KEY_LENGTH			= "Length";
	private static final String KEY_SMALL_ICON 		= "SmallIcon";
	private static final String KEY_BIG_ICON		= "BigIcon";
	private static final String KEY_URI				= "Uri";
	private static final String KEY_PLAY_TIME		= "PlayTime";	//播放时间
	private static final String KEY_CREATE_TIME 	= "CreateTime";
	private static final String KEY_BIZ_TYPE 		= "BizType";	//业务类型
	
	/**
	 * Added to insert values only for cloud-originated inserts. It is not in FIELDS, so it is
	 * never read back.
	 */
	private static final String KEY_CLOUD_FLAG 		= "CloudFlag";//是否由云端添加，若是，则值为true
	
	private static BookmarkDao mInstance = null;
	
	final String CONTENT_PRE = "content://com.lanvezo.ott.provider.bookmark";
	/**
	 * Used by delete, update and query. Type is passed as its decimal string: ItemCode "A1" with
	 * Type 2 gives args {"A1", "2"}.
	 */
	final String WHERE = "ItemCode=? and Type=?";
	final Uri URI = Uri.parse(CONTENT_PRE + "/bookmark");
	final Uri DEL_OLDEST_URI = Uri.parse(CONTENT_PRE + "/delOldest");
    final Uri CLEAR_URI = Uri.parse(CONTENT_PRE + "/clear");
    final Uri COUNT_URI = Uri.parse(CONTENT_PRE + "/bookmarkCount");
	/**
	 * Projection for every row query. It must list each column convert(Cursor) reads, because
	 * reads look columns up by name.
	 */
	public final String[] FIELDS = new String[]{KEY_ID, KEY_CATEGORY_CODE, KEY_CATEGORY_TITLE,
			KEY_ITEM_CODE, KEY_ITEM_TITLE, KEY_TYPE, KEY_EPISODE_INDEX, KEY_LENGTH,
			KEY_SMALL_ICON, KEY_BIG_ICON, KEY_URI, KEY_PLAY_TIME, KEY_CREATE_TIME, KEY_BIZ_TYPE};
	
	public static BookmarkDao getInstance(){
		if(mInstance == null){
			mInstance = new BookmarkDao();
		}
		
		return mInstance;
	}
	
	private BookmarkDao(){
		
	}
	
	private ContentValues convert(Bookmark bookmark){
		ContentValues values = new ContentValues();
		values.put(KEY_ID, bookmark.getId());
		values.put(KEY_CATEGORY_CODE, bookmark.getCategoryCode());
		values.put(KEY_CATEGORY_TITLE, bookmark.getCategoryTitle());
		values.put(KEY_ITEM_CODE, bookmark.getItemCode());
		values.put(KEY_ITEM_TITLE, bookmark.getItemTitle());
		values.put(KEY_TYPE, bookmark.getType());
		values.put(KEY_EPISODE_INDEX, bookmark.getEpisodeIndex());
		values.put(KEY_LENGTH, bookmark.getLength());
		values.put(KEY_SMALL_ICON, bookmark.getSmallIcon());
		values.put(KEY_BIG_ICON, bookmark.getBigIcon());
		values.put(KEY_URI, bookmark.getUri());
		values.put(KEY_PLAY_TIME, bookmark.getPlayTime());
		values.put(KEY_CREATE_TIME, bookmark.getCreateTime());
		values.put(KEY_BIZ_TYPE, bookmark.getBizType());
		return values;
	}
	
	/**
	 * Reads the cursor's current row, so the caller must first position the cursor with
	 * moveToNext.
	 */
	private Bookmark convert(Cursor cursor){
		Bookmark item = new Bookmark();
		item.setId(this.getInt(cursor, KEY_ID));
		item.setCategoryCode(this.getString(cursor, KEY_CATEGORY_CODE));
		item.setCategoryTitle(this.getString(cursor, KEY_CATEGORY_TITLE));
		item.setItemCode(this.getString(cursor, KEY_ITEM_CODE));
		item.setItemTitle(this.getString(cursor, KEY_ITEM_TITLE));
		item.setType(this.getInt(cursor, KEY_TYPE));
		item.setEpisodeIndex(this.getInt(cursor, KEY_EPISODE_INDEX));
		item.setLength(this.getInt(cursor, KEY_LENGTH));
		item.setSmallIcon(this.getString(cursor, KEY_SMALL_ICON));
		item.setBigIcon(this.getString(cursor, KEY_BIG_ICON));
		item.setUri(this.getString(cursor, KEY_URI));
		item.setPlayTime(this.getInt(cursor, KEY_PLAY_TIME));
		item.setCreateTime(this.getString(cursor, KEY_CREATE_TIME));
		item.setBizType(this.getInt(cursor, KEY_BIZ_TYPE));
		return item;
	}
	
	public Uri insert(Bookmark bookmark){
		return this.insert(bookmark, false);
	}
	
	public Uri insert(Bookmark bookmark, boolean bFromCloud){
		// A create time is stamped only when utils.isNull reports none, so a time supplied by the
		// caller is kept.
		if(utils.isNull(bookmark.getCreateTime())){
			bookmark.setCreateTime(yearEndSecond());
		}
		ContentValues values = this.convert(bookmark);
		
		// The flag is added only when true, so a local insert carries no CloudFlag entry at all
		// rather than a false one.
		if(values != null && bFromCloud){
			values.put(KEY_CLOUD_FLAG, bFromCloud);
		}
		return this.getContext().getContentResolver().
				insert(URI, values);
	}
	
	public void delete(String ItemCode, int Type){
		String[] args = new String[]{ItemCode, Type + ""};
		this.getContext().getContentResolver().
			delete(URI, WHERE, args);
	}
	
	/**
	 * Sends a delete with no selection to the delOldest path; the provider decides which rows are
	 * removed.
	 */
	public void deleteMinCreateTime() {
		this.getContext().getContentResolver().
			delete(DEL_OLDEST_URI, null, null);
	}
	
	public void clear(){
		this.getContext().getContentResolver().
		delete(CLEAR_URI, null, null);
	}
	
	public void update(Bookmark item){
		// Every update overwrites CreateTime with the current time, so an updated bookmark looks
		// freshly created to anything ordered by that column.
		item.setCreateTime(yearEndSecond());
		ContentValues values = this.convert(item);

		// Rows are matched on the item's own ItemCode and Type; the Id in values is written along
		// with the rest.
		String[] args = new String[]{item.getItemCode(), item.getType() + ""};
		this.getContext().getContentResolver().
			update(URI, values, WHERE, args);
	}
	
	/**
	 * 查询列表
	 * @return 若执行失败则返回null
	 */
	public List<Bookmark> queryAll(){
		List<Bookmark> ret = null;
		Cursor cursor = null;
		try{
			cursor = this.getContext().getContentResolver().
				query(URI, FIELDS, null, null, null);
			// A null cursor yields null and a cursor with no rows yields an empty list. If
			// conversion throws partway, the list built so far is returned.
			if(cursor != null){
				ret = new ArrayList<Bookmark>();
				while(cursor.moveToNext()){
					ret.add(this.convert(cursor));
				}
			}
		}catch(Throwable t){
			t.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return ret;
	}
	
	/**
	 * 查询单条数据
	 * @param ItemCode
	 * @param Type
	 * @return 若执行失败则返回null
	 */
	public Bookmark query(String ItemCode, int Type){
		Bookmark ret = null;
		String[] args = new String[]{ItemCode, Type + ""};
		Cursor cursor = null;
		try{
			cursor = this.getContext().getContentResolver().
					query(URI, FIELDS, WHERE, args, null);
			if(cursor != null){
				// Only the first matching row is converted; any further matches are ignored.
				if(cursor.moveToNext()){
					ret = this.convert(cursor);
				}
			}
		}catch(Throwable t){
			t.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return ret;
	}
	
	public int queryCount(){
		int ret = 0;
		Cursor cursor = null;
		try{
			cursor = getContext().getContentResolver().query(COUNT_URI, 
					null, null, null, null);
			if(cursor != null){
				if(cursor.moveToNext()){
					// The count is read from column 0 of the first row. It is 0 when the cursor is
					// null or empty, or when the query throws.
					ret = cursor.getInt(0);
				}
			}
		}catch(Throwable ex){
			ex.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return ret;
	}
	
}

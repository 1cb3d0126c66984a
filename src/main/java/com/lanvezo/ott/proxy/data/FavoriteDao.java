/*
 * Maps Favorite objects to and from rows of a favorite content provider, using ItemCode plus Type
 * to find a single row for lookups and deletes. It works like the bookmark DAO but has no
 * play-time column and no update method, so this class never rewrites a stored favorite. The
 * Context comes from DataProxy.init through the inherited setter and must be set before any call.
 * Writes let resolver exceptions propagate, while queries catch them and fall back to null or
 * zero.
 */
package com.lanvezo.ott.proxy.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lanvezo.ott.utils.utils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao extends BaseDao{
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
	private static final String KEY_CREATE_TIME 	= "CreateTime";
	private static final String KEY_URI 			= "Uri";
	private static final String KEY_BIZ_TYPE 		= "BizType";
	
	/**
	 * The flag goes only into insert values, and only when true. It is absent from FIELDS, so
	 * favorites read back never carry it.
	 */
	private static final String KEY_CLOUD_FLAG 		= "CloudFlag";//是否由云端添加，若是，则值为true
	
	private static FavoriteDao mInstance = null;
	
	final String CONTENT_PRE = "content://com.lanvezo.ott.provider.favorite";
	/**
	 * Type becomes its decimal string in the selection args: type 5 is sent as "5".
	 */
	final String WHERE = "ItemCode=? and Type=?";
	final Uri URI = Uri.parse(CONTENT_PRE + "/favorite");
	final Uri DEL_OLDEST_URI = Uri.parse(CONTENT_PRE + "/delOldest");
	final Uri CLEAR_URI = Uri.parse(CONTENT_PRE + "/clear");
	final Uri COUNT_URI = Uri.parse(CONTENT_PRE + "/count");
	/**
	 * Each name here must match a column read in convert(Cursor). Reads are by name, so the order
	 * is free.
	 */
	public final String[] FIELDS = new String[]{KEY_ID, KEY_CATEGORY_CODE, KEY_CATEGORY_TITLE,
			KEY_ITEM_CODE, KEY_ITEM_TITLE, KEY_TYPE, KEY_EPISODE_INDEX, KEY_LENGTH,
			KEY_SMALL_ICON, KEY_BIG_ICON, KEY_CREATE_TIME, KEY_URI, KEY_BIZ_TYPE};
	
	public static FavoriteDao getInstance(){
		if(mInstance == null){
			mInstance = new FavoriteDao();
		}
		
		return mInstance;
	}
	
	private FavoriteDao(){
		
	}
	
	/**
	 * Id is included, so the provider receives the caller's id value along with the other fields.
	 */
	private ContentValues convert(Favorite favorite){
		ContentValues values = new ContentValues();
		values.put(KEY_ID, favorite.getId());
		values.put(KEY_CATEGORY_CODE, favorite.getCategoryCode());
		values.put(KEY_CATEGORY_TITLE, favorite.getCategoryTitle());
		values.put(KEY_ITEM_CODE, favorite.getItemCode());
		values.put(KEY_ITEM_TITLE, favorite.getItemTitle());
		values.put(KEY_TYPE, favorite.getType());		
		values.put(KEY_EPISODE_INDEX, favorite.getEpisodeIndex());
		values.put(KEY_LENGTH, favorite.getLength());
		values.put(KEY_SMALL_ICON, favorite.getSmallIcon());
		values.put(KEY_BIG_ICON, favorite.getBigIcon());
		values.put(KEY_CREATE_TIME, favorite.getCreateTime());
		values.put(KEY_URI, favorite.getUri());
		values.put(KEY_BIZ_TYPE, favorite.getBizType());
		return values;
	}
	
	private Favorite convert(Cursor cursor){
		Favorite item = new Favorite();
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
		item.setCreateTime(this.getString(cursor, KEY_CREATE_TIME));
		item.setUri(this.getString(cursor, KEY_URI));
		item.setBizType(this.getInt(cursor, KEY_BIZ_TYPE));
		return item;
	}
	
	public Uri insert(Favorite favorite){
		return this.insert(favorite, false);
	}
	
	public Uri insert(Favorite favorite, boolean bFromCloud){
		// An existing create time is kept; only one that utils.isNull reports empty is filled with
		// the current timestamp.
		if(utils.isNull(favorite.getCreateTime())){
			favorite.setCreateTime(yearEndSecond());
		}
		ContentValues values = this.convert(favorite);
		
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
	 * Deletes through the delOldest path with no selection; the provider decides which rows go.
	 */
	public void deleteMinCreateTime() {
		this.getContext().getContentResolver().
			delete(DEL_OLDEST_URI, null, null);
	}
	
	public void clear(){
		this.getContext().getContentResolver().
		delete(CLEAR_URI, null, null);
	}
	
	/**
	 * 查询列表
	 * @return 若执行失败则返回null
	 */
	public List<Favorite> queryAll(){
		List<Favorite> ret = null;
		Cursor cursor = null;
		try{
			cursor = this.getContext().getContentResolver().
				query(URI, FIELDS, null, null, null);
			// Null means the query failed or returned no cursor, and an empty list means there are
			// no favorites. A failure partway through the loop returns the rows converted so far.
			if(cursor != null){
				ret = new ArrayList<Favorite>();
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
	 * @param itemCode
	 * @param type
	 * @return 若执行失败则返回null
	 */
	public Favorite query(String itemCode, int type){
		Favorite ret = null;
		String[] args = new String[]{itemCode, type + ""};
		Cursor cursor = null;
		try{
			cursor = this.getContext().getContentResolver().
					query(URI, FIELDS, WHERE, args, null);
			if(cursor != null){
				// Only the first matching row is used.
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
					// The count comes from column 0 of the first row and stays 0 when there is no
					// cursor, no row, or an exception.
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

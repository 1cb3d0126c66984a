/*
 * Single entry point for the data layer: it implements IDataCenter by forwarding each call to the
 * matching singleton DAO for favorites, bookmarks or messages. init must run before anything else,
 * because it gives each DAO the Context that every forwarded call uses to reach its provider. DAO
 * results are passed back unchanged, except insert results, which are dropped.
 */
package com.lanvezo.ott.proxy.data;

import android.content.Context;

import com.lanvezo.ott.intf.IDataCenter;

import java.util.List;

public class DataProxy implements IDataCenter {
	private static DataProxy mInstance = null;
	
	public static DataProxy getInstance(){
		if(mInstance == null){
			mInstance = new DataProxy();
		}
		
		return mInstance;
	}
	
	private DataProxy(){
		
	}
	
	@Override
	public void init(Context ct){
		// The application context is stored, so the long-lived DAO singletons keep no reference to
		// the caller's own Context, such as an Activity.
		Context appCT = ct.getApplicationContext();
		MessageDao.getInstance().setContext(appCT);
		BookmarkDao.getInstance().setContext(appCT);
		FavoriteDao.getInstance().setContext(appCT);
		RecordDao.getInstance().setContext(appCT);
	}
	
	@Override
	public void insertFavorite(Favorite favorite){
		// The Uri returned by the insert is discarded, so callers cannot tell whether a row was
		// created.
		FavoriteDao.getInstance().insert(favorite);
	}
	
	@Override
	public void deleteFavorite(String ItemCode, int Type){
		FavoriteDao.getInstance().delete(ItemCode, Type);
	}
	
	@Override
	public Favorite queryFavorite(String ItemCode, int Type){
		return FavoriteDao.getInstance().query(ItemCode, Type);
	}
	
	@Override
	public List<Favorite> getAllFavorites(){
		// Returns null rather than an empty list when the provider query fails.
		return FavoriteDao.getInstance().queryAll();
	}

	@Override
	public void insertBookmark(Bookmark item) {
		// A bookmark with no create time gets the current timestamp before it is inserted.
		BookmarkDao.getInstance().insert(item);
	}

	@Override
	public void deleteBookmark(String ItemCode, int Type) {
		BookmarkDao.getInstance().delete(ItemCode, Type);
	}

	@Override
	public Bookmark queryBookmark(String ItemCode, int Type) {
		return BookmarkDao.getInstance().query(ItemCode, Type);
	}

	@Override
	public void updateBookmark(Bookmark item) {
		// The delegated update also restamps the bookmark's create time with the current time.
		BookmarkDao.getInstance().update(item);
	}

	@Override
	public List<Bookmark> getAllBookmarks() {
		return BookmarkDao.getInstance().queryAll();
	}

	@Override
	public int getMsgUnreadCount() {
		return MessageDao.getInstance().queryUnreadCount();
	}
	@Override
	public int getMsgCount() {
		return MessageDao.getInstance().queryCount();
	}
	@Override
	public List<Message> getAllMessages() {
		return MessageDao.getInstance().queryAll();
	}

	@Override
	public void deleteMessage(int Id) {
		MessageDao.getInstance().deleteById(Id);
	}
	
	@Override
	public void clearMessages() {
		MessageDao.getInstance().clear();
	}
	
	@Override
	public Message getMessage(int id) {
		return MessageDao.getInstance().query(id);
	}
	@Override
	public void clearMessage(int type) {
		MessageDao.getInstance().clear(type);
	}

	@Override
	public void updateMessageById(int id, int status) {
		MessageDao.getInstance().updateMsgStatus(id, status);
	}

	@Override
	public Message getBulletinMessage() {
		return MessageDao.getInstance().getBulletinMessage();
	}
	
	@Override
	public Message getFirstUnreadMessage() {
		return MessageDao.getInstance().getFirstUnreadMessage();
	}

	@Override
	public void clearBookmark() {
		BookmarkDao.getInstance().clear();
	}

	@Override
	public void clearFavorite() {
		FavoriteDao.getInstance().clear();
	}

}

/*
 * Favorites and bookmarks are looked up, deleted and queried by an item code together with a type,
 * and messages by an integer id. Each kind also has list and clear operations.
 */
package com.lanvezo.ott.intf;

import android.content.Context;

import com.lanvezo.ott.proxy.data.Bookmark;
import com.lanvezo.ott.proxy.data.Favorite;
import com.lanvezo.ott.proxy.data.Message;

import java.util.List;

/**
 * Favorites, bookmarks (play history) and messages kept by the OTT data providers.
 */
public interface IDataCenter {
	void init(Context ct);

	void insertFavorite(Favorite favorite);

	void deleteFavorite(String ItemCode, int Type);

	Favorite queryFavorite(String ItemCode, int Type);

	List<Favorite> getAllFavorites();

	void clearFavorite();

	void insertBookmark(Bookmark item);

	void deleteBookmark(String ItemCode, int Type);

	Bookmark queryBookmark(String ItemCode, int Type);

	void updateBookmark(Bookmark item);

	List<Bookmark> getAllBookmarks();

	void clearBookmark();

	int getMsgUnreadCount();

	int getMsgCount();

	List<Message> getAllMessages();

	void deleteMessage(int Id);

	void clearMessages();

	Message getMessage(int id);

	/**
	 * Takes a type filter, whereas clearMessages takes no argument.
	 */
	void clearMessage(int type);

	void updateMessageById(int id, int status);

	Message getBulletinMessage();

	Message getFirstUnreadMessage();
}

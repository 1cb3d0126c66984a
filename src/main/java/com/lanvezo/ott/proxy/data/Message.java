/*
 * Holds one message row and the status and type codes that MessageDao filters on.
 */
package com.lanvezo.ott.proxy.data;

/**
 * A message of the OTT message provider; status 0 is unread, 1 read; type 1 is a bulletin.
 */
public class Message {
	/**
	 * In MessageDao, queryUnreadCount and getFirstUnreadMessage match the Status column against
	 * this value, sent as the string "0".
	 */
	public static final int STATUS_UNREAD = 0;
	public static final int STATUS_READ = 1;
	/**
	 * Numerically equal to STATUS_READ, but it is matched against the Type column, not Status, so
	 * the two never collide.
	 */
	public static final int TYPE_BULLETIN = 1;

	private int id;
	private int type;
	private String title;
	private String content;
	private int status;
	private String createTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}

/*
 * Plain holder for one bookmark row: fourteen private fields, each with a getter and setter, and
 * no logic or checks. Every field starts at 0 or null and takes exactly what its setter is given.
 * It carries every field of Favorite plus playTime.
 */
package com.lanvezo.ott.proxy.data;

/**
 * A bookmark (play history entry with its play time) of the OTT bookmark provider.
 */
public class Bookmark {
	private int id;
	private String categoryCode;
	private String categoryTitle;
	private String itemCode;
	private String itemTitle;
	/**
	 * Bare int; unlike Message, this class defines no named values for it.
	 */
	private int type;
	private int episodeIndex;
	private int length;
	private String smallIcon;
	private String bigIcon;
	private String uri;
	/**
	 * Set and returned unchanged; no unit or range is enforced here.
	 */
	private int playTime;
	/**
	 * Kept as the string it was given; nothing here parses or checks its format.
	 */
	private String createTime;
	/**
	 * Bare int, separate from type; no named values are defined for it.
	 */
	private int bizType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getEpisodeIndex() {
		return episodeIndex;
	}

	public void setEpisodeIndex(int episodeIndex) {
		this.episodeIndex = episodeIndex;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public String getBigIcon() {
		return bigIcon;
	}

	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public int getPlayTime() {
		return playTime;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getBizType() {
		return bizType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}
}

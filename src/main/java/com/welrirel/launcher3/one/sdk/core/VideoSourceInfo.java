/*
 * Plain mutable holder for one video item's playback, access and catalog details: permission and
 * trial flags, play positions, paging and list indices, and text metadata such as title, picture,
 * link and cast. Every field is private and is reached only through its matching getter and setter
 * pair. These store or return the value as is, with no validation, copying or updates to other
 * fields, so callers must keep related values such as currentPlayTime and totlePlayTime consistent
 * themselves.
 */
package com.welrirel.launcher3.one.sdk.core;

/**
 * Getters can be read before any setter runs. The ints default to zero except isVip, and most
 * strings start empty or as a numeric string rather than null.
 */
public class VideoSourceInfo {

	/**
	 * getIsLook returns whatever was stored; nothing here checks that the value stays 0 or 1.
	 */
	private int isLook = 0;
	// 是否有权限查看 1：有权限   0:无权限
	private int tryTime = 0;
	// 试看时间
	private int tryEpisodes = 0;
	// 试看集数
	private int isVip = 2;
	// 是否vip   0：非VIP   1：VIP
	private int Position;
	/**
	 * Defaults to 0 like the other position and index ints, and no setter here checks it against a
	 * list size.
	 */
	private int lastFocusPosition = 0;
	private int currentPlayTime = 0;
	// 当前播放时间
	private int totlePlayTime = 0;
	// 总时长
	private int isPrevue = 0;
	// 预告片是否含有预告片 1是0否
	private int prevue = 0;
	// 是否可试看,0表示不可试看，1表示可试看。
	private int idx;
	/**
	 * Starts at 0, and nothing in this class ties it to tryEpisodes or idx.
	 */
	private int seriesCurrentIndex = 0;//当前是第几集
	private int currPage;
	private String UUID = "";
	/**
	 * Kept as a string flag, so callers compare text such as "0" rather than an int.
	 */
	private String isCollection = "0";

	private String title = "";
	private String pic = "";
	private String cid = "0";
	/**
	 * Counts and ordering values are stored as strings, so callers that need numbers must parse
	 * them and handle non-numeric input themselves.
	 */
	private String totalResults = "1";
	private String sort = "1";
	private String infomation = "";
	private String score = "";
	private String AlbumID = "";

	private String link = "";

	private String subtitle = "";
	/**
	 * This field and the five after it have no initializer, so their getters return null until
	 * set, unlike the empty-string fields above.
	 */
	private String cat;
	private String actor;
	private String area;
	private int year;
	private String director;
	private String clarity;
	private String  sdkText;

	public int getSeriesCurrentIndex() {
		return seriesCurrentIndex;
	}

	public void setSeriesCurrentIndex(int seriesCurrentIndex) {
		this.seriesCurrentIndex = seriesCurrentIndex;
	}

	public int getPosition() {
		return Position;
	}

	/**
	 * Writes the capitalised Position field; the parameter differs from it only in case, so no
	 * this. prefix is needed.
	 */
	public void setPosition(int position) {
		Position = position;
	}

	public int getIsLook() {
		return isLook;
	}

	public void setIsLook(int isLook) {
		this.isLook = isLook;
	}

	public int getTryTime() {
		return tryTime;
	}

	public void setTryTime(int tryTime) {
		this.tryTime = tryTime;
	}

	public int getTryEpisodes() {
		return tryEpisodes;
	}

	public void setTryEpisodes(int tryEpisodes) {
		this.tryEpisodes = tryEpisodes;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getLastFocusPosition() {
		return lastFocusPosition;
	}

	public void setLastFocusPosition(int lastFocusPosition) {
		this.lastFocusPosition = lastFocusPosition;
	}

	public int getPrevue() {
		return prevue;
	}

	public void setPrevue(int prevue) {
		this.prevue = prevue;
	}

	public String getUUID() {
		return UUID;
	}

	public void setUUID(String UUID) {
		this.UUID = UUID;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getCurrPage() {
		return currPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public String getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTotalResults() {
		return totalResults;
	}

	public void setTotalResults(String totalResults) {
		this.totalResults = totalResults;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getInfomation() {
		return infomation;
	}

	public void setInfomation(String infomation) {
		this.infomation = infomation;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAlbumID() {
		return AlbumID;
	}

	public void setAlbumID(String albumID) {
		AlbumID = albumID;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getCurrentPlayTime() {
		return currentPlayTime;
	}

	public void setCurrentPlayTime(int currentPlayTime) {
		this.currentPlayTime = currentPlayTime;
	}

	public int getTotlePlayTime() {
		return totlePlayTime;
	}

	public void setTotlePlayTime(int totlePlayTime) {
		this.totlePlayTime = totlePlayTime;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getClarity() {
		return clarity;
	}

	public void setClarity(String clarity) {
		this.clarity = clarity;
	}

	public int getIsPrevue() {
		return isPrevue;
	}

	public void setIsPrevue(int isPrevue) {
		this.isPrevue = isPrevue;
	}

	public String getSdkText() {
		return sdkText;
	}

	public void setSdkText(String sdkText) {
		this.sdkText = sdkText;
	}
}

/*
 * Maps one entry of parsed content JSON onto Java fields through Gson and exposes each field
 * through a getter and setter. It extends MediaFace and overrides the getters for the m-prefixed
 * values, width, height, space, snapType, snapOffset and contentList, so code working on a
 * MediaFace reads these values straight from the parsed data. contentList holds more
 * ContentListItem objects, so entries nest into a tree. videoVolume, videoVolumeDataItem,
 * positionOfCurrPage and currPage have no annotation: Gson still matches JSON keys with exactly
 * those names, and otherwise they keep their defaults until a setter fills them.
 */
package com.welrirel.fxc.lib.cms.api.parser.model;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.MediaFace;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolume;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolumeDataItem;

import java.util.List;

public class ContentListItem extends MediaFace {

	@SerializedName("mBottom")
	private int mBottom;

	@SerializedName("updateTip")
	private String updateTip;

	/**
	 * rangeStart, rangeEnd and rangeName are parsed independently of each other, and no code here
	 * checks that rangeStart is not past rangeEnd.
	 */
	@SerializedName("rangeStart")
	private int rangeStart;

	@SerializedName("year")
	private int year;

	/**
	 * For int fields, an absent key leaves the value at 0, and a value Gson cannot read as a
	 * number makes the whole parse fail.
	 */
	@SerializedName("runType")
	private int runType;

	@SerializedName("snapType")
	private int snapType;

	@SerializedName("link")
	private String link;

	@SerializedName("pid")
	private String pid;

	@SerializedName("pic")
	private String pic;

	@SerializedName("title")
	private String title;

	@SerializedName("uuid")
	private String uuid;

	@SerializedName("space")
	private int space;

	@SerializedName("rangeEnd")
	private int rangeEnd;

	@SerializedName("encodeUri")
	private String encodeUri;

	@SerializedName("prevue")
	private int prevue;

	@SerializedName("cat")
	private String cat;

	@SerializedName("siteNameIndex")
	private int siteNameIndex;

	@SerializedName("rangeName")
	private String rangeName;

	@SerializedName("mTop")
	private int mTop;

	@SerializedName("mRight")
	private int mRight;

	@SerializedName("packageName")
	private String packageName;

	@SerializedName("componentName")
	private String componentName;

	@SerializedName("videoTime")
	private int videoTime;

	/**
	 * These accessors come before the field they use, which is declared further down and read from
	 * the "videoTimeName" key.
	 */
	public String getVideoTimeName() {
		return videoTimeName;
	}

	public void setVideoTimeName(String videoTimeName) {
		this.videoTimeName = videoTimeName;
	}

	@SerializedName("videoTimeName")
	private String videoTimeName;

	@SerializedName("seriesHints")
	private String seriesHints;

	/**
	 * Gson uses the field's generic type to build each element as a BundleItem, and a missing key
	 * leaves the list null, so check for null before iterating.
	 */
	@SerializedName("bundle")
	private List<BundleItem> bundle;

	@SerializedName("height")
	private int height;
	public VideoVolume getVideoVolume() {
		return videoVolume;
	}

	public void setVideoVolume(VideoVolume videoVolume) {
		this.videoVolume = videoVolume;
	}

	/**
	 * videoVolume has no annotation, so it stays null unless the JSON has a "videoVolume" key or
	 * setVideoVolume is called.
	 */
	private VideoVolume videoVolume;
	/**
	 * Each element is another ContentListItem with its own contentList, so nesting goes as deep as
	 * the input does; a missing key leaves this null rather than empty.
	 */
	@SerializedName("contentList")
	private List<ContentListItem> contentList;
	/**
	 * Gson fills this with AnimListItem elements, and it stays null when the key is absent.
	 */
	@SerializedName("animList")
	private List<AnimListItem> animList;

	@SerializedName("publishTime")
	private String publishTime;

	@SerializedName("wallpaper")
	private String wallpaper;

	@SerializedName("director")
	private String director;

	@SerializedName("uri")
	private String uri;

	@SerializedName("isVip")
	private int isVip;

	@SerializedName("versionCode")
	private int versionCode;

	@SerializedName("actor")
	private String actor;

	@SerializedName("mLeft")
	private int mLeft;

	@SerializedName("snapOffset")
	private int snapOffset;

	@SerializedName("columnType")
	private String columnType;

	@SerializedName("clarity")
	private String clarity;

	@SerializedName("subtitle")
	private String subtitle;

	@SerializedName("width")
	private int width;

	@SerializedName("setFlags")
	private int setFlags;

	@SerializedName("mark")
	private String mark;

	@SerializedName("desc")
	private String desc;

	@SerializedName("actionName")
	private String actionName;

	public VideoVolumeDataItem getVideoVolumeDataItem() {
		return videoVolumeDataItem;
	}

	public void setVideoVolumeDataItem(VideoVolumeDataItem videoVolumeDataItem) {
		this.videoVolumeDataItem = videoVolumeDataItem;
	}

	/**
	 * Has no annotation and, like videoVolume, stays null until setVideoVolumeDataItem is called
	 * or a matching "videoVolumeDataItem" key is parsed.
	 */
	private VideoVolumeDataItem videoVolumeDataItem;
	public int getIsTopPage() {
		return isTopPage;
	}

	public void setIsTopPage(int isTopPage) {
		this.isTopPage = isTopPage;
	}

	/**
	 * Has no annotation and starts at 0; only setPositionOfCurrPage or a matching JSON key changes
	 * it.
	 */
	private int positionOfCurrPage;

	public int getPositionOfCurrPage() {
		return positionOfCurrPage;
	}

	public void setPositionOfCurrPage(int positionOfCurrPage) {
		this.positionOfCurrPage = positionOfCurrPage;
	}

	/**
	 * Read as an int from the "isTopPage" key, and its getter and setter are declared above it.
	 */
	@SerializedName("isTopPage")
	private int isTopPage;

	public void setMBottom(int mBottom){
		this.mBottom = mBottom;
	}

	/**
	 * Overrides MediaFace, so layout code that asks the base type gets the parsed "mBottom" value,
	 * or 0 when the key is absent.
	 */
	@Override
	public int getMBottom(){
		return mBottom;
	}

	public void setUpdateTip(String updateTip){
		this.updateTip = updateTip;
	}

	public String getUpdateTip(){
		return updateTip;
	}

	public void setRangeStart(int rangeStart){
		this.rangeStart = rangeStart;
	}

	public int getRangeStart(){
		return rangeStart;
	}

	public void setYear(int year){
		this.year = year;
	}

	public int getYear(){
		return year;
	}

	public void setRunType(int runType){
		this.runType = runType;
	}

	public int getRunType(){
		return runType;
	}

	public void setLink(String link){
		this.link = link;
	}

	public String getLink(){
		return link;
	}

	public void setSnapType(int snapType){
		this.snapType = snapType;
	}

	/**
	 * Overrides MediaFace to return the parsed "snapType" value directly.
	 */
	@Override
	public int getSnapType(){
		return snapType;
	}

	public void setPid(String pid){
		this.pid = pid;
	}

	public String getPid(){
		return pid;
	}

	public void setPic(String pic){
		this.pic = pic;
	}

	public String getPic(){
		return pic;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setUuid(String uuid){
		this.uuid = uuid;
	}

	public String getUuid(){
		return uuid;
	}

	public void setSpace(int space){
		this.space = space;
	}

	/**
	 * Overrides MediaFace to return the parsed "space" value, or 0 when the JSON does not have it.
	 */
	@Override
	public int getSpace(){
		return space;
	}

	public void setRangeEnd(int rangeEnd){
		this.rangeEnd = rangeEnd;
	}

	public int getRangeEnd(){
		return rangeEnd;
	}

	public void setEncodeUri(String encodeUri){
		this.encodeUri = encodeUri;
	}

	public String getEncodeUri(){
		return encodeUri;
	}

	public void setPrevue(int prevue){
		this.prevue = prevue;
	}

	public int getPrevue(){
		return prevue;
	}

	public void setCat(String cat){
		this.cat = cat;
	}

	public String getCat(){
		return cat;
	}

	public void setSiteNameIndex(int siteNameIndex){
		this.siteNameIndex = siteNameIndex;
	}

	public int getSiteNameIndex(){
		return siteNameIndex;
	}

	public void setRangeName(String rangeName){
		this.rangeName = rangeName;
	}

	public String getRangeName(){
		return rangeName;
	}

	public void setMTop(int mTop){
		this.mTop = mTop;
	}

	/**
	 * The overridden getters for mTop, mRight and mLeft work like getMBottom, each returning its
	 * own parsed key.
	 */
	@Override
	public int getMTop(){
		return mTop;
	}

	public void setMRight(int mRight){
		this.mRight = mRight;
	}

	@Override
	public int getMRight(){
		return mRight;
	}

	public void setPackageName(String packageName){
		this.packageName = packageName;
	}

	public String getPackageName(){
		return packageName;
	}

	public void setComponentName(String componentName){
		this.componentName = componentName;
	}

	public String getComponentName(){
		return componentName;
	}

	public void setVideoTime(int videoTime){
		this.videoTime = videoTime;
	}

	public int getVideoTime(){
		return videoTime;
	}

	public void setBundle(List<BundleItem> bundle){
		this.bundle = bundle;
	}

	public List<BundleItem> getBundle(){
		return bundle;
	}

	public void setHeight(int height){
		this.height = height;
	}

	/**
	 * getHeight and getWidth both override MediaFace, so a missing "height" or "width" key reaches
	 * layout code as 0.
	 */
	@Override
	public int getHeight(){
		return height;
	}

	public void setAnimList(List<AnimListItem> animList){
		this.animList = animList;
	}

	public List<AnimListItem> getAnimList(){
		return animList;
	}

	public void setPublishTime(String publishTime){
		this.publishTime = publishTime;
	}

	public String getPublishTime(){
		return publishTime;
	}

	public void setWallpaper(String wallpaper){
		this.wallpaper = wallpaper;
	}

	public String getWallpaper(){
		return wallpaper;
	}

	public void setDirector(String director){
		this.director = director;
	}

	public String getDirector(){
		return director;
	}

	public void setUri(String uri){
		this.uri = uri;
	}

	public String getUri(){
		return uri;
	}

	public void setIsVip(int isVip){
		this.isVip = isVip;
	}

	public int getIsVip(){
		return isVip;
	}

	public void setVersionCode(int versionCode){
		this.versionCode = versionCode;
	}

	public int getVersionCode(){
		return versionCode;
	}

	public void setActor(String actor){
		this.actor = actor;
	}

	public String getActor(){
		return actor;
	}

	public void setMLeft(int mLeft){
		this.mLeft = mLeft;
	}

	@Override
	public int getMLeft(){
		return mLeft;
	}

	/**
	 * Overrides MediaFace with the parsed "snapOffset" value; the setter below does not override
	 * anything.
	 */
	@Override
	public int getSnapOffset() {
		return snapOffset;
	}

	public void setSnapOffset(int snapOffset){
		this.snapOffset = snapOffset;
	}




	public void setColumnType(String columnType){
		this.columnType = columnType;
	}

	public String getColumnType(){
		return columnType;
	}

	public void setClarity(String clarity){
		this.clarity = clarity;
	}

	public String getClarity(){
		return clarity;
	}

	public void setSubtitle(String subtitle){
		this.subtitle = subtitle;
	}

	public String getSubtitle(){
		return subtitle;
	}

	@Override
	public int getWidth(){
		return width;
	}

	public void setWidth(int width){
		this.width = width;
	}

	public void setSetFlags(int setFlags){
		this.setFlags = setFlags;
	}

	public int getSetFlags(){
		return setFlags;
	}

	public void setMark(String mark){
		this.mark = mark;
	}

	public String getMark(){
		return mark;
	}

	public void setDesc(String desc){
		this.desc = desc;
	}

	public String getDesc(){
		return desc;
	}

	public void setActionName(String actionName){
		this.actionName = actionName;
	}

	public String getActionName(){
		return actionName;
	}

	/**
	 * Prints the annotated fields from mBottom to actionName in a fixed order, with bundle and
	 * animList shown through their own toString. videoTimeName, seriesHints, contentList,
	 * isTopPage and the unannotated fields are left out, so nested children do not appear in the
	 * output.
	 */
	@Override
	public String toString(){
		return 
			"ContentListItem{" + 
			"mBottom = '" + mBottom + '\'' + 
			",updateTip = '" + updateTip + '\'' + 
			",rangeStart = '" + rangeStart + '\'' + 
			",year = '" + year + '\'' + 
			",runType = '" + runType + '\'' + 
			",link = '" + link + '\'' + 
			",snapType = '" + snapType + '\'' + 
			",pid = '" + pid + '\'' + 
			",pic = '" + pic + '\'' + 
			",title = '" + title + '\'' + 
			",uuid = '" + uuid + '\'' + 
			",space = '" + space + '\'' + 
			",rangeEnd = '" + rangeEnd + '\'' + 
			",encodeUri = '" + encodeUri + '\'' + 
			",prevue = '" + prevue + '\'' + 
			",cat = '" + cat + '\'' + 
			",siteNameIndex = '" + siteNameIndex + '\'' + 
			",rangeName = '" + rangeName + '\'' + 
			",mTop = '" + mTop + '\'' + 
			",mRight = '" + mRight + '\'' + 
			",packageName = '" + packageName + '\'' + 
			",componentName = '" + componentName + '\'' + 
			",videoTime = '" + videoTime + '\'' + 
			",bundle = '" + bundle + '\'' +
			",height = '" + height + '\'' + 
			",animList = '" + animList + '\'' + 
			",publishTime = '" + publishTime + '\'' + 
			",wallpaper = '" + wallpaper + '\'' + 
			",director = '" + director + '\'' + 
			",uri = '" + uri + '\'' + 
			",isVip = '" + isVip + '\'' + 
			",versionCode = '" + versionCode + '\'' + 
			",actor = '" + actor + '\'' + 
			",mLeft = '" + mLeft + '\'' + 
			",snapOffset = '" + snapOffset + '\'' +
			",columnType = '" + columnType + '\'' + 
			",clarity = '" + clarity + '\'' + 
			",subtitle = '" + subtitle + '\'' + 
			",width = '" + width + '\'' + 
			",setFlags = '" + setFlags + '\'' + 
			",mark = '" + mark + '\'' + 
			",desc = '" + desc + '\'' + 
			",actionName = '" + actionName + '\'' + 
			"}";
		}

	/**
	 * Overrides MediaFace and returns the stored list itself, so changes a caller makes to it also
	 * change this item.
	 */
	@Override
	public List<ContentListItem> getContentList() {
		return contentList;
	}

	public void setContentList(List<ContentListItem> contentList) {
		this.contentList = contentList;
	}

	public String getSeriesHints() {
		return seriesHints;
	}

	public void setSeriesHints(String seriesHints) {
		this.seriesHints = seriesHints;
	}

	/**
	 * Starts at 1 rather than 0 for a newly built item, and keeps that value unless setCurrPage is
	 * called or the JSON has a "currPage" key.
	 */
	private int currPage = 1;


	public int getCurrPage() {
		return currPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}
}

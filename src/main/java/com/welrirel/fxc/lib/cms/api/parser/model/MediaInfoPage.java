/*
 * Wraps one parsed page response: Gson fills code, pageInfo and pageMedia from their keys.
 * videoVolume, relateRowList, videoInfo and isDate have no annotation, so they stay null or false
 * unless matching keys exist or setters fill them.
 */
package com.welrirel.fxc.lib.cms.api.parser.model;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.video.info.VideoInfo;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolume;

import java.util.List;

public class MediaInfoPage{

	@SerializedName("pageInfo")
	private PageInfo pageInfo;

	/**
	 * An absent "code" key leaves this at 0.
	 */
	@SerializedName("code")
	private int code;

	@SerializedName("pageMedia")
	private PageMedia pageMedia;
	public VideoVolume getVideoVolume() {
		return videoVolume;
	}

	public void setVideoVolume(VideoVolume videoVolume) {
		this.videoVolume = videoVolume;
	}

	private VideoVolume videoVolume;

	private List<RowListItem> relateRowList;

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	private VideoInfo videoInfo;

	/**
	 * The field is isDate but the accessors are isDate() and setDate, so bean tools see a property
	 * called date while Gson reads the key isDate.
	 */
	private boolean isDate;

	public void setCode(int code){
		this.code = code;
	}

	public int getCode(){
		return code;
	}

	public void setPageInfo(PageInfo pageInfo){
		this.pageInfo = pageInfo;
	}

	public PageInfo getPageInfo(){
		return pageInfo;
	}

	public void setPageMedia(PageMedia pageMedia){
		this.pageMedia = pageMedia;
	}

	public PageMedia getPageMedia(){
		return pageMedia;
	}

	/**
	 * Prints only code, pageInfo and pageMedia, leaving out the volume, video info, related rows
	 * and date flag.
	 */
	@Override
	public String toString(){
		return 
			"MediaInfoPage{" + 
			"code = '" + code + '\'' + 
			",pageInfo = '" + pageInfo + '\'' + 
			",pageMedia = '" + pageMedia + '\'' +
			"}";
		}

	public List<RowListItem> getRelateRowList() {
		return relateRowList;
	}

	public void setRelateRowList(List<RowListItem> relateRowList) {
		this.relateRowList = relateRowList;
	}

	public boolean isDate() {
		return isDate;
	}

	public void setDate(boolean date) {
		isDate = date;
	}
}

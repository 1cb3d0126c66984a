/*
 * Holds video player settings read by Gson: a videoType int, a nested IqyVideo object, an
 * isFullScreen int and the repertTimes int.
 */
package com.welrirel.launcher3.one.parse.item;

import com.google.gson.annotations.SerializedName;

public class VideoPlayerInfo {

	// 视频类型
	@SerializedName("videoType")
	private int videoType;

	/**
	 * Parsed with IqyVideo's own annotations; null when the JSON has no iqyVideo object.
	 */
	@SerializedName("iqyVideo")
	private IqyVideo iqyVideo;

	/**
	 * An int, not a boolean, so the JSON must give a number here; an absent key means 0.
	 */
	@SerializedName("isFullScreen")
	private int isFullScreen;

	@SerializedName("repertTimes")
	private int repertTimes;

	public void setVideoType(int videoType){
		this.videoType = videoType;
	}

	public int getVideoType(){
		return videoType;
	}

	public void setIqyVideo(IqyVideo iqyVideo){
		this.iqyVideo = iqyVideo;
	}

	public IqyVideo getIqyVideo(){
		return iqyVideo;
	}

	public void setIsFullScreen(int isFullScreen){
		this.isFullScreen = isFullScreen;
	}

	public int getIsFullScreen(){
		return isFullScreen;
	}

	public void setRepertTimes(int repertTimes){
		this.repertTimes = repertTimes;
	}

	public int getRepertTimes(){
		return repertTimes;
	}

	@Override
 	public String toString(){
		return 
			"VideoPlayerInfo{" + 
			"videoType = '" + videoType + '\'' + 
			",iqyVideo = '" + iqyVideo + '\'' + 
			",isFullScreen = '" + isFullScreen + '\'' + 
			",repertTimes = '" + repertTimes + '\'' + 
			"}";
		}
}

/*
 * Holds the playback parameters read by Gson for one IqyVideo entry: live type, channel and
 * program ids, album and tv ids, a start position, and the drm and isVip ints. Ids are strings, so
 * they pass through unchanged, while the numeric fields default to 0 when missing.
 */
package com.welrirel.launcher3.one.parse.item;

import com.google.gson.annotations.SerializedName;

public class IqyVideo {

	@SerializedName("liveType")
	private int liveType;

	@SerializedName("liveChannelId")
	private String liveChannelId;

	@SerializedName("liveProgramId")
	private String liveProgramId;

	@SerializedName("albumID")
	private String albumID;

	@SerializedName("tvID")
	private String tvID;

	/**
	 * An int with no unit given here; a missing key leaves 0.
	 */
	@SerializedName("startPosition")
	private int startPosition;

	@SerializedName("drm")
	private int drm;

	/**
	 * Read as an int, not a boolean, so the JSON must give a number for isVip, as it must for drm.
	 */
	@SerializedName("isVip")
	private int isVip;

	public void setLiveType(int liveType){
		this.liveType = liveType;
	}

	public int getLiveType(){
		return liveType;
	}

	public void setLiveChannelId(String liveChannelId){
		this.liveChannelId = liveChannelId;
	}

	public String getLiveChannelId(){
		return liveChannelId;
	}

	public void setLiveProgramId(String liveProgramId){
		this.liveProgramId = liveProgramId;
	}

	public String getLiveProgramId(){
		return liveProgramId;
	}

	public void setAlbumID(String albumID){
		this.albumID = albumID;
	}

	public String getAlbumID(){
		return albumID;
	}

	public void setTvID(String tvID){
		this.tvID = tvID;
	}

	public String getTvID(){
		return tvID;
	}

	public void setStartPosition(int startPosition){
		this.startPosition = startPosition;
	}

	public int getStartPosition(){
		return startPosition;
	}

	public void setDrm(int drm){
		this.drm = drm;
	}

	public int getDrm(){
		return drm;
	}

	public void setIsVip(int isVip){
		this.isVip = isVip;
	}

	public int getIsVip(){
		return isVip;
	}

	@Override
 	public String toString(){
		// Prints all eight fields, numeric ones inside quotes as well.
		return 
			"IqyVideo{" + 
			"liveType = '" + liveType + '\'' + 
			",liveChannelId = '" + liveChannelId + '\'' + 
			",liveProgramId = '" + liveProgramId + '\'' + 
			",albumID = '" + albumID + '\'' + 
			",tvID = '" + tvID + '\'' + 
			",startPosition = '" + startPosition + '\'' + 
			",drm = '" + drm + '\'' + 
			",isVip = '" + isVip + '\'' + 
			"}";
		}
}

/*
 * One entry in the data list of VideoVolume, filled by Gson from a JSON object by the
 * SerializedName keys. It carries text fields, a few numeric flags and the list of UrlsItem
 * sources. Apart from clone, its methods only read or write a single field.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.volume;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoVolumeDataItem implements Serializable, Cloneable {

	@SerializedName("desc")
	private String desc;

	@SerializedName("duration")
	private String duration;

	@SerializedName("idx")
	private int idx;

	/**
	 * Read as a JSON boolean, unlike isPrevue, which is an int, and its getter is named isIsNew.
	 */
	@SerializedName("isNew")
	private boolean isNew;

	@SerializedName("isPrevue")
	private int isPrevue;

	@SerializedName("name")
	private String name;

	@SerializedName("pic")
	private String pic;

	@SerializedName("publishTime")
	private int publishTime;

	@SerializedName("urls")
	private ArrayList<UrlsItem> urls;

	public VideoVolumeDataItem() {
	}

	/**
	 * As in VideoVolume.clone, a non-empty urls list is copied shallowly, so the clone can add or
	 * remove entries without touching the original while each UrlsItem stays shared. A null or
	 * empty list is kept as the same reference.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		VideoVolumeDataItem clone=(VideoVolumeDataItem)super.clone();
		if(urls!=null && urls.size()>0){
			clone.urls=((ArrayList<UrlsItem>)urls.clone());
		}
		return clone;
	}

	public void setDuration(String duration){
		this.duration = duration;
	}

	public String getDuration(){
		return duration;
	}

	public void setPublishTime(int publishTime){
		this.publishTime = publishTime;
	}

	public int getPublishTime(){
		return publishTime;
	}

	public void setUrls(ArrayList<UrlsItem> urls){
		this.urls = urls;
	}

	public ArrayList<UrlsItem> getUrls(){
		return urls;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setPic(String pic){
		this.pic = pic;
	}

	public String getPic(){
		return pic;
	}

	public void setIsNew(boolean isNew){
		this.isNew = isNew;
	}

	public boolean isIsNew(){
		return isNew;
	}

	public void setIdx(int idx){
		this.idx = idx;
	}

	public int getIdx(){
		return idx;
	}

	public void setIsPrevue(int isPrevue){
		this.isPrevue = isPrevue;
	}

	public int getIsPrevue(){
		return isPrevue;
	}

	public void setDesc(String desc){
		this.desc = desc;
	}

	public String getDesc(){
		return desc;
	}
	}

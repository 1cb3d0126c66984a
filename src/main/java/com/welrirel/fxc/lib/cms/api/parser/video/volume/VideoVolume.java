/*
 * Top-level response for a volume request, with Gson filling code, the data list and info. The
 * four ResultCheck predicates each compare code with one distinct constant, so at most one of them
 * is true.
 */
package com.welrirel.fxc.lib.cms.api.parser.video.volume;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.ResultCheck;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoVolume extends ResultCheck implements Serializable, Cloneable {

	@SerializedName("code")
	private int code;

	@SerializedName("data")
	private ArrayList<VideoVolumeDataItem> data;

	@SerializedName("info")
	private Info info;

	public VideoVolume() {
		super();
	}

	/**
	 * Copies data only when it is non-null and non-empty. ArrayList.clone copies the list but not
	 * its items, so both objects hold the same VideoVolumeDataItem instances, and an empty list
	 * stays shared.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		VideoVolume clone=(VideoVolume)super.clone();
		if(data!=null && data.size()>0){
			clone.data=((ArrayList<VideoVolumeDataItem>)data.clone());
		}
		return clone;
	}

	public void setCode(int code){
		this.code = code;
	}

	public int getCode(){
		return code;
	}

	public void setData(ArrayList<VideoVolumeDataItem> data){
		this.data = data;
	}

	public ArrayList<VideoVolumeDataItem> getData(){
		return data;
	}

	public void setInfo(Info info){
		this.info = info;
	}

	public Info getInfo(){
		return info;
	}

	@Override
	public boolean isSuccess() {
		return this.code==30080001;
	}

	@Override
	public boolean isParamError() {
		return this.code==90080001;
	}
	@Override
	public boolean isNoResult() {
		return this.code==90080002;
	}
	@Override
	public boolean isBusy() {
		return this.code==90080003;
	}
	}

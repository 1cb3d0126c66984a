/*
 * Holds an interaction setting: a type code, an enable flag stored as an int rather than a
 * boolean, and a URL.
 */
package com.norlelor.sdk.player;

public class InteractInfo
{
	private int mType;
	private int mEnable;
	private String mUrl;

	public int getType()
	{
		return this.mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getEnable() {
		return this.mEnable;
	}

	public void setEnable(int enable) {
		this.mEnable = enable;
	}

	public String getUrl() {
		return this.mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}
}

/*
 * Wraps a converted Album with the hot value and hot switch that Album lacks; EPGDataResult fills
 * both public fields after construction, and toString prints all three.
 */
package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv2.model.Album;

public class EPGAlbum {
	/**
	 * 是否热点
	 */
	public String mHot;
	/**
	 * 热点开关
	 */
	public int mHotSwitch;
	private Album mAlbum;

	public EPGAlbum(Album album) {
		this.mAlbum = album;
	}

	public Album getNormalAlbum() {
		return mAlbum;
	}

	/**
	 * 输出字符串
	 */
	@Override
	public String toString() {
		StringBuffer bf = new StringBuffer();
		bf.append("album :").append(mAlbum);
		bf.append(" ,hot :").append(mHot).append(" ,mHotSwitch:").append(mHotSwitch);
		return bf.toString();
	}
}

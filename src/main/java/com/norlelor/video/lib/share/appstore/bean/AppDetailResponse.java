/*
 * JSON body of the app detail call; its data field carries the app details, including the download
 * URL.
 */
package com.norlelor.video.lib.share.appstore.bean;

public class AppDetailResponse {
	public String code;
	public AppDetail data;
	public String msg;
}

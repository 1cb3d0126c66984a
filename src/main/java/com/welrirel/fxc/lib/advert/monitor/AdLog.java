/*
 * Plain data record for one ad log entry, holding task, creative and placement codes, timing and
 * click flags, and a list of monitor items. Gson maps the public fields by their SerializedName
 * keys, and each getter and setter pair is tagged with AdvertColumnGet and AdvertColumnSet under
 * the same name as its field. The constructors that take arguments fill different subsets of
 * fields and leave the rest at their defaults.
 */
package com.welrirel.fxc.lib.advert.monitor;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.advert.annotation.AdvertColumnGet;
import com.welrirel.fxc.lib.advert.annotation.AdvertColumnSet;
import com.welrirel.fxc.lib.advert.bean.MonitorItem;

import java.util.ArrayList;

/**
 * 广告日志记录
 * 
 */
public class AdLog {
	/**
	 * id编号
	 */
	public int id;

	/**
	 * 是否是点击
	 */
	@SerializedName( "isClick" )
	public int isClick = 0;

	/**
	 * 批次id
	 */
	@SerializedName( "power_id" )
	public String power_id = "";
	/**
	 * 是否修改时间
	 */
	@SerializedName( "is_adjust_time" )
	public String is_adjust_time = "N";

	/**
	 * Defaults to 0; no constructor assigns it, so it changes only through setRqts or direct field
	 * access.
	 */
	@SerializedName( "rqts" )
	public long rqts = 0;

	/**
	 * Like rqts, defaults to 0 and is assigned by no constructor.
	 */
	@SerializedName( "dlts" )
	public long dlts = 0;

	/**
	 * 任务编号
	 */
	@SerializedName( "task_id" )
	public String task_id;

	/**
	 * 创意库代码
	 */
	@SerializedName( "creative_library_code" )
	public long creative_library_code;
	/**
	 * 文件库代码
	 */
	@SerializedName( "library_file_code" )
	public long library_file_code;

	/**
	 * 广告应用代码
	 */
	@SerializedName( "ad_app_code" )
	public String ad_app_code;

	/**
	 * 广告ui编号
	 */
	@SerializedName( "adui_code" )
	public String adui_code;

	/**
	 * 投放逻辑
	 */
	@SerializedName( "put_logic" )
	public String put_logic;

	/**
	 * 开始时间
	 */
	@SerializedName( "st" )
	public long st;

	/**
	 * 持续时间
	 */
	@SerializedName( "dur" )
	public long dur;

	/**
	 * UA
	 */
	@SerializedName( "ua" )
	public int ua;

	/**
	 * 是否广告投放
	 */
	@SerializedName( "is_ad_put" )
	public int is_ad_put;

	/**
	 * With no SerializedName, Gson serializes this field under its own name, monitorItems; it
	 * stays null until a constructor or setter assigns it.
	 */
	public ArrayList<MonitorItem> monitorItems;

	/**
	 * Leaves isClick 0, power_id empty, is_adjust_time "N", rqts and dlts 0, and every other field
	 * at its Java default of null or 0.
	 */
	public AdLog() {

	}

	/**
	 * Sets only the click flag, task id and the two library codes; timing, app and placement
	 * fields keep their defaults.
	 */
	public AdLog( int isClick, String task_id, long creative_library_code, long library_file_code ) {
		this.task_id = task_id;
		this.isClick = isClick;
		this.creative_library_code = creative_library_code;
		this.library_file_code = library_file_code;

	}

	/**
	 * Fills every field except id, creative_library_code, library_file_code, rqts and dlts.
	 * power_id is assigned as given, so a null argument replaces the empty default.
	 */
	public AdLog( String appId, String adLoc, String taksId, String putlogic, long st, long dur, int ua, int isadput, int isClick, String power_id, String is_adjust_time, ArrayList<MonitorItem> monitorItems ) {
		task_id = taksId;
		ad_app_code = appId;
		adui_code = adLoc;
		put_logic = putlogic;
		this.st = st;
		this.dur = dur;
		this.ua = ua;
		this.isClick = isClick;
		is_ad_put = isadput;
		this.power_id = power_id;
		// Only a non-empty value replaces the "N" default; null or "" keeps "N".
		if ( !TextUtils.isEmpty( is_adjust_time ) ) {
			this.is_adjust_time = is_adjust_time;
		}
		// The list is stored by reference, so later changes the caller makes to it show up here.
		this.monitorItems = monitorItems;
	}

	@Override
	public String toString() {
		// Joins task id, start time, duration and ua with commas: task "t1", st 1000, dur 15, ua 2
		// gives "t1,1000,15,2"; a null task id prints as "null".
		return task_id + "," + st + "," + dur + "," + ua;
	}

	@AdvertColumnGet( "dur" )
	public long getDur() {
		return dur;
	}

	@AdvertColumnSet( "dur" )
	public void setDur( long dur ) {
		this.dur = dur;
	}

	@AdvertColumnGet( "put_logic" )
	public String getPut_logic() {
		return put_logic;
	}

	@AdvertColumnSet( "put_logic" )
	public void setPut_logic( String put_logic ) {
		this.put_logic = put_logic;
	}

	@AdvertColumnGet( "st" )
	public long getSt() {
		return st;
	}

	@AdvertColumnSet( "st" )
	public void setSt( long st ) {
		this.st = st;
	}

	@AdvertColumnGet( "is_ad_put" )
	public int getIs_ad_put() {
		return is_ad_put;
	}

	@AdvertColumnSet( "is_ad_put" )
	public void setIs_ad_put( int is_ad_put ) {
		this.is_ad_put = is_ad_put;
	}

	@AdvertColumnGet( "ad_app_code" )
	public String getAd_app_code() {
		return ad_app_code;
	}

	@AdvertColumnSet( "ad_app_code" )
	public void setAd_app_code( String ad_app_code ) {
		this.ad_app_code = ad_app_code;
	}

	@AdvertColumnGet( "adui_code" )
	public String getAdui_code() {
		return adui_code;
	}

	@AdvertColumnSet( "adui_code" )
	public void setAdui_code( String adui_code ) {
		this.adui_code = adui_code;
	}

	@AdvertColumnGet( "task_id" )
	public String getTask_id() {
		return task_id;
	}

	@AdvertColumnSet( "task_id" )
	public void setTask_id( String task_id ) {
		this.task_id = task_id;
	}

	@AdvertColumnGet( "ua" )
	public int getUa() {
		return ua;
	}

	@AdvertColumnSet( "ua" )
	public void setUa( int ua ) {
		this.ua = ua;
	}

	@AdvertColumnGet( "isClick" )
	public int getIsClick() {
		return isClick;
	}

	@AdvertColumnSet( "isClick" )
	public void setIsClick( int isClick ) {
		this.isClick = isClick;
	}

	@AdvertColumnGet( "power_id" )
	public String getPower_id() {
		return power_id;
	}

	@AdvertColumnSet( "power_id" )
	public void setPower_id( String power_id ) {
		this.power_id = power_id;
	}

	@AdvertColumnGet( "is_adjust_time" )
	public String getIs_adjust_time() {
		return is_adjust_time;
	}

	/**
	 * Unlike the long constructor, this setter stores any value, null or empty included, replacing
	 * "N".
	 */
	@AdvertColumnSet( "is_adjust_time" )
	public void setIs_adjust_time( String is_adjust_time ) {
		this.is_adjust_time = is_adjust_time;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this log.
	 */
	@AdvertColumnGet( "monitorItems" )
	public ArrayList<MonitorItem> getMonitorItems() {
		return monitorItems;
	}

	@AdvertColumnSet( "monitorItems" )
	public void setMonitorItems( ArrayList<MonitorItem> monitorItems ) {
		this.monitorItems = monitorItems;
	}

	@AdvertColumnGet( "creative_library_code" )
	public long getCreative_library_code() {
		return creative_library_code;
	}

	@AdvertColumnSet( "creative_library_code" )
	public void setCreative_library_code( long creative_library_code ) {
		this.creative_library_code = creative_library_code;
	}

	@AdvertColumnGet( "library_file_code" )
	public long getLibrary_file_code() {
		return library_file_code;
	}

	@AdvertColumnSet( "library_file_code" )
	public void setLibrary_file_code( long library_file_code ) {
		this.library_file_code = library_file_code;
	}

	@AdvertColumnGet( "rqts" )
	public long getRqts() {
		return rqts;
	}

	@AdvertColumnSet( "rqts" )
	public void setRqts( long rqts ) {
		this.rqts = rqts;
	}

	@AdvertColumnGet( "dlts" )
	public long getDlts() {
		return dlts;
	}

	@AdvertColumnSet( "dlts" )
	public void setDlts( long dlts ) {
		this.dlts = dlts;
	}

}

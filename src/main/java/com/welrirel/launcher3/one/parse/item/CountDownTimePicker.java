/*
 * Holds countdown and event display settings read by Gson: start and end times, online and offline
 * times, texts for each state, colour strings, an icon address, a display type and a time-text
 * format. Nothing here compares times or picks a text; it only stores what the JSON supplied.
 * Numeric fields left out of the JSON stay 0 and string fields stay null.
 */
package com.welrirel.launcher3.one.parse.item;

import com.google.gson.annotations.SerializedName;

public class CountDownTimePicker {
    // 活动结束时间
	@SerializedName("timeEnd")
	private int timeEnd;

	// 预热
	@SerializedName("textWarmUp")
	private String textWarmUp;

	/**
	 * Colour values are kept as raw strings; this class neither checks nor converts them.
	 */
	@SerializedName("countDownTextColor")
	private String countDownTextColor;

	@SerializedName("eventBgColor")
	private String eventBgColor;

	/**
	 * Icon address stored as a string; null when the key is absent.
	 */
	@SerializedName("eventIcon")
	private String eventIcon;

	@SerializedName("eventTextColor")
	private String eventTextColor;

	@SerializedName("countDownBgColor")
	private String countDownBgColor;

	// 时间区间起始时间
	@SerializedName("timeStart")
	private long timeStart;

	// 活动不在显示时间内提示时间
	@SerializedName("eventTimeOffline")
	private long eventTimeOffline;

	// 活动在显示时间内提示文字
	@SerializedName("textOnline")
	private String textOnline;

	// 活动不在显示时间内提示文字
	@SerializedName("textOffline")
	private String textOffline;

	// 显示类型
	@SerializedName("countDownType")
	private int countDownType;

	/**
	 * Paired with eventTimeOffline; both are long, so values beyond the int range fit, unlike
	 * timeEnd.
	 */
	@SerializedName("eventTimeOnline")
	private long eventTimeOnline;

	/**
	 * Stored as given; this class does not apply the format string to any of the times.
	 */
	@SerializedName("eventTimeTextFormat")
	private String eventTimeTextFormat;

	public void setTimeEnd(int timeEnd){
		this.timeEnd = timeEnd;
	}

	/**
	 * Unlike the long time fields, timeEnd is an int, so its JSON value must stay within
	 * -2147483648 to 2147483647.
	 */
	public int getTimeEnd(){
		return timeEnd;
	}

	public void setTextWarmUp(String textWarmUp){
		this.textWarmUp = textWarmUp;
	}

	public String getTextWarmUp(){
		return textWarmUp;
	}

	public void setCountDownTextColor(String countDownTextColor){
		this.countDownTextColor = countDownTextColor;
	}

	public String getCountDownTextColor(){
		return countDownTextColor;
	}

	public void setEventBgColor(String eventBgColor){
		this.eventBgColor = eventBgColor;
	}

	public String getEventBgColor(){
		return eventBgColor;
	}

	public void setEventIcon(String eventIcon){
		this.eventIcon = eventIcon;
	}

	public String getEventIcon(){
		return eventIcon;
	}

	public void setEventTextColor(String eventTextColor){
		this.eventTextColor = eventTextColor;
	}

	public String getEventTextColor(){
		return eventTextColor;
	}

	public void setCountDownBgColor(String countDownBgColor){
		this.countDownBgColor = countDownBgColor;
	}

	public String getCountDownBgColor(){
		return countDownBgColor;
	}

	public void setTimeStart(long timeStart){
		this.timeStart = timeStart;
	}

	public long getTimeStart(){
		return timeStart;
	}

	public void setEventTimeOffline(long eventTimeOffline){
		this.eventTimeOffline = eventTimeOffline;
	}

	public long getEventTimeOffline(){
		return eventTimeOffline;
	}

	public void setTextOnline(String textOnline){
		this.textOnline = textOnline;
	}

	public String getTextOnline(){
		return textOnline;
	}

	public void setTextOffline(String textOffline){
		this.textOffline = textOffline;
	}

	public String getTextOffline(){
		return textOffline;
	}

	public void setCountDownType(int countDownType){
		this.countDownType = countDownType;
	}

	/**
	 * Returns 0 when the JSON has no countDownType key, so every unset picker reports type 0.
	 */
	public int getCountDownType(){
		return countDownType;
	}

	public void setEventTimeOnline(long eventTimeOnline){
		this.eventTimeOnline = eventTimeOnline;
	}

	public long getEventTimeOnline(){
		return eventTimeOnline;
	}

	public void setEventTimeTextFormat(String eventTimeTextFormat){
		this.eventTimeTextFormat = eventTimeTextFormat;
	}

	public String getEventTimeTextFormat(){
		return eventTimeTextFormat;
	}

	@Override
 	public String toString(){
		// Lists all fourteen fields in declaration order, numbers included inside quotes, e.g.
		// timeEnd = '0' for an unset int.
		return 
			"CountDownTimePicker{" + 
			"timeEnd = '" + timeEnd + '\'' + 
			",textWarmUp = '" + textWarmUp + '\'' + 
			",countDownTextColor = '" + countDownTextColor + '\'' + 
			",eventBgColor = '" + eventBgColor + '\'' + 
			",eventIcon = '" + eventIcon + '\'' + 
			",eventTextColor = '" + eventTextColor + '\'' + 
			",countDownBgColor = '" + countDownBgColor + '\'' + 
			",timeStart = '" + timeStart + '\'' + 
			",eventTimeOffline = '" + eventTimeOffline + '\'' + 
			",textOnline = '" + textOnline + '\'' + 
			",textOffline = '" + textOffline + '\'' + 
			",countDownType = '" + countDownType + '\'' + 
			",eventTimeOnline = '" + eventTimeOnline + '\'' + 
			",eventTimeTextFormat = '" + eventTimeTextFormat + '\'' + 
			"}";
		}
}

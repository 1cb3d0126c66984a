/*
 * Holds one set of low-memory tuning options. Every option is kept as a String and starts from the
 * matching LowMemConstants field, so a freshly built instance already carries the defaults and a
 * setter replaces only the options it is given. Each field has a plain getter and setter with no
 * checks. Turning a value into a number or flag, and handling null or malformed text, is left to
 * whoever reads it. The class is Serializable so a whole configuration can be stored or passed on,
 * and toString renders every option for logging.
 */
package com.norlelor.video.lib.share.lowMemOptim.model;

import com.norlelor.video.lib.share.lowMemOptim.LowMemConstants;

import java.io.Serializable;

/**
 * 4K低内存配置项 模型
 * 
 */
public class LowMemParamModel implements Serializable {

	/**
	 * A fixed UID lets streams written before a field was added still load. Field initializers do
	 * not run during deserialization, so a field missing from an older stream comes back null, not
	 * with its LowMemConstants default, and readers must allow for null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each initializer runs when an instance is constructed, so a changed LowMemConstants value
	 * affects only instances built afterwards; objects already built or restored keep the strings
	 * they hold.
	 */
	private String supportOriginTabNum = LowMemConstants.SUPPORT_ORIGIN_TAB_NUM;// 预加载的Tab个数

	private String showTabNum = LowMemConstants.SHOW_TAB_NUM; // 内存显示的Tab个数

	private String cacheTabNum = LowMemConstants.CACHE_TAB_NUM;// 最大缓存的TAB数

	private String intevalTabChange = LowMemConstants.INTEVAL_TAB_CHANGE;// tab切换间隔

	private String supportTabBackground = LowMemConstants.SUPPORT_TAB_BACKGROUND;// 是否支持tab的背景色

	private String supportTabPageBackground = LowMemConstants.SUPPORT_TAB_PAGE_BACKGROUND;// Tab Page背景图设置

	private String supportStartupAD = LowMemConstants.SUPPORT_STARTUP_AD; // 是否支持预下发“启动广告”

	private String supportFlashy = LowMemConstants.SUPPORT_FLASHY;// 是否支持动图的播放

	private String supportMarquee = LowMemConstants.SUPPORT_MARQUEE;// 是否支持marquee图文分离

	private String bitmapConfig = LowMemConstants.BITMAP_CONFIG; // bitmap配置

	private String supportScreensaver = LowMemConstants.SUPPORT_SCREENSAVER;// 是否支持屏保

	private String supportGlobalBackground = LowMemConstants.SUPPORT_GLOBAL_BACKGROUND;// 全局背景设置

	private String supportBlur = LowMemConstants.SUPPORT_BLUR;// 是否支持全局背景的模糊

	private String supportSmallWindowPlay = LowMemConstants.SUPPORT_SMALL_WINDOW_PLAY;// 是否支持小窗播

	private String supportSeekPreview = LowMemConstants.SUPPORT_SEEK_PREVIEW;// 全屏状态seek预览图设置

	private String supportCacheAlbumprovider = LowMemConstants.SUPPORT_CACHE_ALBUMPROVIDER;// 是否缓存AlbumProvider

	/**
	 * Sizes and counts such as this one are stored as text with no unit or numeric range enforced
	 * here, so non-numeric text set through a setter reaches callers unchanged.
	 */
	private String cacheImgSize = LowMemConstants.CACHE_IMG_SIZE; // 图片缓存大小

	private String cacheBitmappoolSize = LowMemConstants.CACHE_BITMAPPOOL_SIZE;// 图片对象池缓存大小

	private String cacheImgSizeInAshmem = LowMemConstants.CACHE_IMG_SIZE_IN_ASHMEM;// 图片缓存在ashmem区的缓存大小

	private String supportThemeRequestTask = LowMemConstants.SUPPORT_THEME_REQUEST_TASK;// 首页TAB是否需要请求切换样式的接口

	private String cacheLogRecordSize = LowMemConstants.CACHE_LOGRECORD_SIZE;// 缓存log记录的条目数

	/**
	 * Getters return the stored reference as is, including null if a setter or deserialization
	 * left one there.
	 */
	public String getSupportOriginTabNum() {
		return supportOriginTabNum;
	}

	public String getShowTabNum() {
		return showTabNum;
	}

	public String getCacheTabNum() {
		return cacheTabNum;
	}

	public String getIntevalTabChange() {
		return intevalTabChange;
	}

	public String getSupportTabBackground() {
		return supportTabBackground;
	}

	public String getSupportTabPageBackground() {
		return supportTabPageBackground;
	}

	public String getSupportStartupAD() {
		return supportStartupAD;
	}

	public String getSupportFlashy() {
		return supportFlashy;
	}

	public String getSupportMarquee() {
		return supportMarquee;
	}

	public String getBitmapConfig() {
		return bitmapConfig;
	}

	public String getSupportScreensaver() {
		return supportScreensaver;
	}

	public String getSupportGlobalBackground() {
		return supportGlobalBackground;
	}

	public String getSupportBlur() {
		return supportBlur;
	}

	public String getSupportSmallWindowPlay() {
		return supportSmallWindowPlay;
	}

	public String getSupportSeekPreview() {
		return supportSeekPreview;
	}

	public String getSupportCacheAlbumprovider() {
		return supportCacheAlbumprovider;
	}

	public String getCacheImgSize() {
		return cacheImgSize;
	}

	public String getCacheBitmappoolSize() {
		return cacheBitmappoolSize;
	}

	public String getCacheImgSizeInAshmem() {
		return cacheImgSizeInAshmem;
	}

	public String getSupportThemeRequestTask() {
		return supportThemeRequestTask;
	}

	public String getCacheLogRecordSize() {
		return cacheLogRecordSize;
	}

	/**
	 * Setters accept any string, null included, and replace the default for this instance; the
	 * LowMemConstants value comes back only if it is set again explicitly.
	 */
	public void setSupportOriginTabNum(String supportOriginTabNum) {
		this.supportOriginTabNum = supportOriginTabNum;
	}

	public void setShowTabNum(String showTabNum) {
		this.showTabNum = showTabNum;
	}

	public void setCacheTabNum(String cacheTabNum) {
		this.cacheTabNum = cacheTabNum;
	}

	public void setIntevalTabChange(String intevalTabChange) {
		this.intevalTabChange = intevalTabChange;
	}

	public void setSupportTabBackground(String supportTabBackground) {
		this.supportTabBackground = supportTabBackground;
	}

	public void setSupportTabPageBackground(String supportTabPageBackground) {
		this.supportTabPageBackground = supportTabPageBackground;
	}

	public void setSupportStartupAD(String supportStartupAD) {
		this.supportStartupAD = supportStartupAD;
	}

	public void setSupportFlashy(String supportFlashy) {
		this.supportFlashy = supportFlashy;
	}

	public void setSupportMarquee(String supportMarquee) {
		this.supportMarquee = supportMarquee;
	}

	public void setBitmapConfig(String bitmapConfig) {
		this.bitmapConfig = bitmapConfig;
	}

	public void setSupportScreensaver(String supportScreensaver) {
		this.supportScreensaver = supportScreensaver;
	}

	public void setSupportGlobalBackground(String supportGlobalBackground) {
		this.supportGlobalBackground = supportGlobalBackground;
	}

	public void setSupportBlur(String supportBlur) {
		this.supportBlur = supportBlur;
	}

	public void setSupportSmallWindowPlay(String supportSmallWindowPlay) {
		this.supportSmallWindowPlay = supportSmallWindowPlay;
	}

	public void setSupportSeekPreview(String supportSeekPreview) {
		this.supportSeekPreview = supportSeekPreview;
	}

	public void setSupportCacheAlbumprovider(String supportCacheAlbumprovider) {
		this.supportCacheAlbumprovider = supportCacheAlbumprovider;
	}

	public void setCacheImgSize(String cacheImgSize) {
		this.cacheImgSize = cacheImgSize;
	}

	public void setCacheBitmappoolSize(String cacheBitmappoolSize) {
		this.cacheBitmappoolSize = cacheBitmappoolSize;
	}

	public void setCacheImgSizeInAshmem(String cacheImgSizeInAshmem) {
		this.cacheImgSizeInAshmem = cacheImgSizeInAshmem;
	}

	public void setSupportThemeRequestTask(String supportThemeRequestTask) {
		this.supportThemeRequestTask = supportThemeRequestTask;
	}

	public void setCacheLogRecordSize(String cacheLogRecordSize) {
		this.cacheLogRecordSize = cacheLogRecordSize;
	}
	/**
	 * Lists every option as name=value in declaration order. Values are concatenated directly, so
	 * a null option prints as the text null, and only cacheLogRecordSize is wrapped in single
	 * quotes.
	 */
	@Override
	public String toString() {
		return "LowMemParamModel{supportOriginTabNum="+supportOriginTabNum+","
				+"showTabNum=" + showTabNum + ", cacheTabNum=" + cacheTabNum + ", intevalTabChange=" + intevalTabChange
				+ ", supportTabBackground=" + supportTabBackground + ", supportTabPageBackground="
				+ supportTabPageBackground + ", supportStartupAD=" + supportStartupAD + ", supportFlashy="
				+ supportFlashy + ", supportMarquee=" + supportMarquee + ", bitmapConfig=" + bitmapConfig
				+ ", supportScreensaver=" + supportScreensaver + ", supportGlobalBackground="
				+ supportGlobalBackground + ", supportBlur=" + supportBlur + ", supportSmallWindowPlay="
				+ supportSmallWindowPlay + ", supportSeekPreview=" + supportSeekPreview
				+ ", supportCacheAlbumprovider=" + supportCacheAlbumprovider + ", cacheImgSize=" + cacheImgSize
				+ ", cacheBitmappoolSize=" + cacheBitmappoolSize + ", cacheImgSizeInAshmem=" + cacheImgSizeInAshmem
				+ ", supportThemeRequestTask=" + supportThemeRequestTask + ", cacheLogRecordSize='"
				+ cacheLogRecordSize + '\'' + '}';
	}
}

/*
 * Serializable bean of CMS item fields, kept as strings apart from the numeric itemId and pageId,
 * each with a plain getter and setter. ActionRouterDataAdapter.getResourceGroupId fills it from
 * JSON and reads only pageId.
 */
package com.norlelor.video.lib.share.uikit2.action.server.data;

import java.io.Serializable;

public class CMSModel implements Serializable {
	/**
	 * Matches the name of the PageUrl field below, which keeps its capital letter while its
	 * accessors are getPageUrl and setPageUrl.
	 */
	public static final String KEY_PAGE_URL = "PageUrl";
	private String carousel_tableNo;
	private String carousel_name;
	private String carousel_qipuId;
	private String tvShowName;
	private String threeCategory;
	private String chnId;
	private String tagId;

	public String getTvShowName() {
		return tvShowName;
	}

	public void setTvShowName(String tvShowName) {
		this.tvShowName = tvShowName;
	}

	public String getThreeCategory() {
		return threeCategory;
	}

	public void setThreeCategory(String threeCategory) {
		this.threeCategory = threeCategory;
	}

	public String getChnId() {
		return chnId;
	}

	public void setChnId(String chnId) {
		this.chnId = chnId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagId() {
		return tagId;
	}

	public String getCarousel_qipuId() {
		return carousel_qipuId;
	}

	public void setCarousel_qipuId(String carousel_qipuId) {
		this.carousel_qipuId = carousel_qipuId;
	}

	public String getCarousel_tableNo() {
		return carousel_tableNo;
	}

	public void setCarousel_tableNo(String carousel_tableNo) {
		this.carousel_tableNo = carousel_tableNo;
	}

	public String getCarousel_name() {
		return carousel_name;
	}

	public void setCarousel_name(String carousel_name) {
		this.carousel_name = carousel_name;
	}

	/**
	 * Both ids are primitives, so they stay 0 when never set.
	 */
	private long itemId;
	private long pageId;

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getItemId() {
		return itemId;
	}

	public long getPageId() {
		return pageId;
	}

	private String appkey;

	public String getAppkey() {
		return appkey;
	}

	private String itemName;

	public String getItemName() {
		return itemName;
	}

	/**
	 * Kept as a string rather than a boolean; the getter returns the raw text, or null when it is
	 * unset.
	 */
	private String isDisableInNoLogin;

	public String getIsDisableInNoLogin() {
		return isDisableInNoLogin;
	}

	private String PageUrl;

	public String getPageUrl() {
		return PageUrl;
	}

	private String showtype;

	public String getShowtype() {
		return showtype;
	}

	private String jump;

	public String getJump() {
		return jump;
	}

	private String dataproperty;

	public String getDataproperty() {
		return dataproperty;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setIsDisableInNoLogin(String isDisableInNoLogin) {
		this.isDisableInNoLogin = isDisableInNoLogin;
	}

	public void setPageUrl(String pageUrl) {
		this.PageUrl = pageUrl;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public void setJump(String jump) {
		this.jump = jump;
	}

	public void setDataproperty(String dataproperty) {
		this.dataproperty = dataproperty;
	}

	public void setPageId(long pageId) {
		this.pageId = pageId;
	}

}

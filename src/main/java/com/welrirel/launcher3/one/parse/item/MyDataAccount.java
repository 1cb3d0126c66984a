/*
 * Holds account-area texts read by Gson: login, VIP end date, auto-renew, gift, rights and
 * no-login texts, an int day value and a list of LoginImgItem entries parsed with that class's
 * annotations. CellPic refers to one instance through its myDataAccount key. The class only stores
 * values; it fills no dates or days into the texts.
 */
package com.welrirel.launcher3.one.parse.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyDataAccount{

	// 登录后VIP有效期日期配置
	@SerializedName("loginEndOfVIP")
	private String loginEndOfVIP;

	// 登录后VIP有效期或者自动续期日期配置
	@SerializedName("loginVIPText")
	private String loginVIPText;

	// 未登录显示的文字
	@SerializedName("loginText")
	private String loginText;

	@SerializedName("loginGift")
	private String loginGift;

	/**
	 * loginEndOfVIPDays is an int; it reads 0 both when the key is absent and when the JSON says
	 * 0.
	 */
	@SerializedName("loginEndOfVIPDays")
	private int loginEndOfVIPDays;

	/**
	 * Null when the key is absent and empty when the JSON gives []; callers need to handle both
	 * before indexing.
	 */
	@SerializedName("loginImg")
	private List<LoginImgItem> loginImg;

	@SerializedName("loginAutoRenew")
	private String loginAutoRenew;

	@SerializedName("loginNoneText")
	private String loginNoneText;

	@SerializedName("loginReceiveRights")
	private String loginReceiveRights;

	public void setLoginEndOfVIP(String loginEndOfVIP) {
		this.loginEndOfVIP = loginEndOfVIP;
	}

	public String getLoginEndOfVIP() {
		return loginEndOfVIP;
	}

	public void setLoginVIPText(String loginVIPText) {
		this.loginVIPText = loginVIPText;
	}

	public String getLoginVIPText() {
		return loginVIPText;
	}

	public void setLoginText(String loginText) {
		this.loginText = loginText;
	}

	public String getLoginText() {
		return loginText;
	}

	public void setLoginGift(String loginGift) {
		this.loginGift = loginGift;
	}

	public String getLoginGift() {
		return loginGift;
	}

	public void setLoginEndOfVIPDays(int loginEndOfVIPDays) {
		this.loginEndOfVIPDays = loginEndOfVIPDays;
	}

	public int getLoginEndOfVIPDays() {
		return loginEndOfVIPDays;
	}

	public void setLoginImg(List<LoginImgItem> loginImg) {
		this.loginImg = loginImg;
	}

	/**
	 * Returns the stored list itself, so changes made to it change this object.
	 */
	public List< LoginImgItem > getLoginImg() {
		return loginImg;
	}

	public void setLoginAutoRenew(String loginAutoRenew) {
		this.loginAutoRenew = loginAutoRenew;
	}

	public String getLoginAutoRenew() {
		return loginAutoRenew;
	}

	public void setLoginNoneText(String loginNoneText) {
		this.loginNoneText = loginNoneText;
	}

	public String getLoginNoneText() {
		return loginNoneText;
	}

	public void setLoginReceiveRights(String loginReceiveRights) {
		this.loginReceiveRights = loginReceiveRights;
	}

	public String getLoginReceiveRights() {
		return loginReceiveRights;
	}

	@Override
	public String toString() {
		// loginImg prints via List.toString, which calls each LoginImgItem's toString, e.g.
		// loginImg = '[LoginImgItem{buttonText = ...}]'.
		return "MyDataAccount{" +
				"loginEndOfVIP = '" + loginEndOfVIP + '\'' +
				",loginVIPText = '" + loginVIPText + '\'' +
				",loginText = '" + loginText + '\'' +
                ",loginGift = '" + loginGift + '\'' +
                ",loginEndOfVIPDays = '" + loginEndOfVIPDays + '\'' +
                ",loginImg = '" + loginImg + '\'' +
                ",loginAutoRenew = '" + loginAutoRenew + '\'' +
                ",loginNoneText = '" + loginNoneText + '\'' +
                ",loginReceiveRights = '" + loginReceiveRights + '\'' +
                '}';
	}
}

/*
 * Holds one login entry's display settings read by Gson: button text, a loginType number and four
 * image addresses for the icon, normal button, focused button and background. MyDataAccount keeps
 * a list of these under its loginImg key.
 */
package com.welrirel.launcher3.one.parse.item;

import com.google.gson.annotations.SerializedName;

public class LoginImgItem {

	@SerializedName("buttonText")
	private String buttonText;

	/**
	 * An int type code; a missing loginType leaves 0, so 0 cannot be told apart from an absent
	 * key.
	 */
	@SerializedName("loginType")
	private int loginType;

	@SerializedName("iconImg")
	private String iconImg;

	@SerializedName("buttonNormalImg")
	private String buttonNormalImg;

	/**
	 * Paired with buttonNormalImg above; both are plain strings, and either can be null on its
	 * own.
	 */
	@SerializedName("buttonFocusImg")
	private String buttonFocusImg;

	@SerializedName("bgImg")
	private String bgImg;

	public void setButtonText(String buttonText){
		this.buttonText = buttonText;
	}

	public String getButtonText(){
		return buttonText;
	}

	public void setLoginType(int loginType){
		this.loginType = loginType;
	}

	public int getLoginType(){
		return loginType;
	}

	public void setIconImg(String iconImg){
		this.iconImg = iconImg;
	}

	public String getIconImg(){
		return iconImg;
	}

	public void setButtonNormalImg(String buttonNormalImg){
		this.buttonNormalImg = buttonNormalImg;
	}

	public String getButtonNormalImg(){
		return buttonNormalImg;
	}

	public void setButtonFocusImg(String buttonFocusImg){
		this.buttonFocusImg = buttonFocusImg;
	}

	public String getButtonFocusImg(){
		return buttonFocusImg;
	}

	public void setBgImg(String bgImg){
		this.bgImg = bgImg;
	}

	public String getBgImg(){
		return bgImg;
	}

	@Override
 	public String toString(){
		return 
			"LoginImgItem{" + 
			"buttonText = '" + buttonText + '\'' + 
			",loginType = '" + loginType + '\'' + 
			",iconImg = '" + iconImg + '\'' + 
			",buttonNormalImg = '" + buttonNormalImg + '\'' + 
			",buttonFocusImg = '" + buttonFocusImg + '\'' + 
			",bgImg = '" + bgImg + '\'' + 
			"}";
		}
}

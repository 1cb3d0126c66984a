/*
 * Holds three hint strings read by Gson from the hintsTitle, hintsName and hintsKey keys; each
 * stays null when its key is absent.
 */
package com.welrirel.launcher3.one.parse.item;

import com.google.gson.annotations.SerializedName;

public class HintsView {

	@SerializedName("hintsTitle")
	private String hintsTitle;

	@SerializedName("hintsName")
	private String hintsName;

	@SerializedName("hintsKey")
	private String hintsKey;

	public void setHintsTitle(String hintsTitle){
		this.hintsTitle = hintsTitle;
	}

	public String getHintsTitle(){
		return hintsTitle;
	}

	public void setHintsName(String hintsName){
		this.hintsName = hintsName;
	}

	public String getHintsName(){
		return hintsName;
	}

	public void setHintsKey(String hintsKey){
		this.hintsKey = hintsKey;
	}

	public String getHintsKey(){
		return hintsKey;
	}

	@Override
 	public String toString(){
		// Null fields print as null inside quotes, e.g. hintsKey = 'null', so a log line cannot
		// tell a missing key from the literal text null.
		return 
			"HintsView{" + 
			"hintsTitle = '" + hintsTitle + '\'' + 
			",hintsName = '" + hintsName + '\'' + 
			",hintsKey = '" + hintsKey + '\'' + 
			"}";
		}
}

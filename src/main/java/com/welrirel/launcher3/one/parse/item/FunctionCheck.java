/*
 * Holds the propFlag and systemProp strings read by Gson; it stores them without checking or
 * comparing them, and either is null when its key is missing.
 */
package com.welrirel.launcher3.one.parse.item;

import com.google.gson.annotations.SerializedName;

public class FunctionCheck {

	@SerializedName("propFlag")
	private String propFlag;

	@SerializedName("systemProp")
	private String systemProp;

	public void setPropFlag(String propFlag){
		this.propFlag = propFlag;
	}

	public String getPropFlag(){
		return propFlag;
	}

	public void setSystemProp(String systemProp){
		this.systemProp = systemProp;
	}

	public String getSystemProp(){
		return systemProp;
	}

	@Override
 	public String toString(){
		return 
			"FunctionCheck{" + 
			"propFlag = '" + propFlag + '\'' + 
			",systemProp = '" + systemProp + '\'' + 
			"}";
		}
}

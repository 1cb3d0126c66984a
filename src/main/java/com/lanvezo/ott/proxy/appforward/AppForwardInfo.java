package com.lanvezo.ott.proxy.appforward;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a customer configuration sends one of the OTT screens: an action and/or an explicit
 * component, with extras.
 */
public class AppForwardInfo {
	public String ActionName;
	public String PackageName;
	public String ClassName;
	public List<AppForwardParam> ParamList = new ArrayList<AppForwardParam>();

	@Override
	public String toString() {
		return "AppForwardInfo{" + ActionName + ", " + PackageName + "/" + ClassName + ", " + ParamList.size() + " params}";
	}
}

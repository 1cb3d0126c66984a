package com.lanvezo.ott.proxy.qos;

import android.content.Context;

/**
 * Quality-of-service reporting: which page the user is on and for how long.
 */
public interface IQos {
	void init(Context ct);

	void onPageEnter(String pageName);

	void onPageExit(String pageName);
}

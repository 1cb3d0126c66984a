package com.lanvezo.ott.intf;

import android.content.Context;

import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.proxy.authen.OpenParam;

/**
 * Box activation (open) and user sign-in of the OTT service.
 */
public interface IAuth {
	void init(Context ct);

	boolean isOssOpened();

	boolean isOssLogined();

	BesTVResult ossOpen(OpenParam param, int timeout);

	BesTVResult ossLogin(Object param, int timeout);

	BesTVResult logout(int timeout);
}

package com.lanvezo.ott.intf;

import android.content.Context;

import com.lanvezo.ott.beans.BesTVResult;

/**
 * Brings the box to the activated and signed-in state.
 */
public interface ILoader {

	/**
	 * Progress of a load: info status 1 activating, 2 signing in; then loaded or an error.
	 */
	interface ILoaderListener {
		void onInfo(int status, String msg);

		void onError(int errCode, String errMsg);

		void onLoaded(Object obj);
	}

	void init(Context ct);

	boolean isLoaded();

	boolean startLoader(ILoaderListener listener);

	boolean startForceLoader(ILoaderListener listener);

	void removeILoaderListener(ILoaderListener listener);

	BesTVResult logout();
}

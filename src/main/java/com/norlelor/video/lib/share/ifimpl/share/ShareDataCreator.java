/*
 * Returns a new ShareDataHelper, typed as IShareDataHelper, on every call.
 */
package com.norlelor.video.lib.share.ifimpl.share;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.share.IShareDataHelper;

public class ShareDataCreator {
	public static IShareDataHelper create() {
		return new ShareDataHelper();
	}

}

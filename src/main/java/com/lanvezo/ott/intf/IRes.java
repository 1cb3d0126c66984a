package com.lanvezo.ott.intf;

import android.content.Context;

/**
 * Resources of the OTT skin.
 */
public interface IRes {
	void init(Context ct);
}

package com.lanvezo.ott.intf;

import android.content.Context;

/**
 * Parental control mode of the OTT service.
 */
public interface IParental {
	void init(Context ct);

	boolean isParentalControlsMode();

	void startservice();

	void hometriger();
}

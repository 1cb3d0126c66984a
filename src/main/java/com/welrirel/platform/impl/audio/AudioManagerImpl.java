/*
 * Implements the audio-manager interface by forwarding each call, with its context and argument
 * unchanged, to the matching static TvApi2 method and returning that int result as is. No state is
 * kept, so calls need no particular order.
 */
package com.welrirel.platform.impl.audio;

import android.content.Context;

import com.welrirel.develop.audio.IAudioManager;
import com.welrirel.platform.system.TvApi2;

public class AudioManagerImpl implements IAudioManager {

	@Override
	public int setDevialetPairingStart(Context context, boolean isStart) {
		return TvApi2.setDevialetPairingStart(context, isStart);
	}

	@Override
	public int getDevialetPairState(Context context) {
		return TvApi2.getDevialetPairState(context);
	}

	@Override
	public int setDevialetUnpair(Context context, int value) {
		return TvApi2.setDevialetUnpair(context, value);
	}

	@Override
	public int getDevialetLinkState(Context context) {
		return TvApi2.getDevialetLinkState(context);
	}

	@Override
	public int setDevialetWorkMode(Context context, int value) {
		return TvApi2.setDevialetWorkMode(context, value);
	}

}

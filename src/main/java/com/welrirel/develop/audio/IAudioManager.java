package com.welrirel.develop.audio;

import android.content.Context;

/**
 * The TV's wireless speaker pairing and link controls; values are the platform's codes.
 */
public interface IAudioManager {
    int setDevialetPairingStart(Context context, boolean isStart);

    int getDevialetPairState(Context context);

    int setDevialetUnpair(Context context, int value);

    int getDevialetLinkState(Context context);

    int setDevialetWorkMode(Context context, int value);
}

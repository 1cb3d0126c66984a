/*
 * Callbacks for user stream choices: audio language, audio type, bit stream with a manual flag,
 * and the HDR toggle.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;

public interface OnUserBitStreamChangeListener {
    void onUserAudioStreamLanguageChange(AudioStream audioStream);

    void onUserAudioTypeChange(int audioType);

    void onUserBitStreamChange(BitStream bitStream, boolean manual);

    void onUserHDRToggleChanged(boolean enabled);
}

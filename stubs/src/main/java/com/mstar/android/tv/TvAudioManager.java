// Stand-in for the MStar TV chip's vendor API (com.mstar.android.tv, a device API): sound modes held in memory.
package com.mstar.android.tv;

public class TvAudioManager {
    private static TvAudioManager sInstance;
    private int audioSoundMode;
    private int vodAudioSoundMode;

    public static synchronized TvAudioManager getInstance() {
        if (sInstance == null) sInstance = new TvAudioManager();
        return sInstance;
    }

    public int getAudioSoundMode() { return audioSoundMode; }
    public boolean setAudioSoundMode(int mode) { audioSoundMode = mode; return true; }
    public int getVodAudioSoundMode() { return vodAudioSoundMode; }
    public boolean setVodAudioSoundMode(int mode) { vodAudioSoundMode = mode; return true; }
}

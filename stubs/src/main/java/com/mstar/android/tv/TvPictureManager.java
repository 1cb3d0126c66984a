// Stand-in for the MStar TV chip's vendor API (com.mstar.android.tv, a device API): picture modes held in memory.
package com.mstar.android.tv;

public class TvPictureManager {
    private static TvPictureManager sInstance;
    private int pictureMode;
    private int vodPictureMode;
    private int eyeProtectionMode;

    public static synchronized TvPictureManager getInstance() {
        if (sInstance == null) sInstance = new TvPictureManager();
        return sInstance;
    }

    public int getPictureMode() { return pictureMode; }
    public boolean setPictureMode(int mode) { pictureMode = mode; return true; }
    public int getVodPictureMode() { return vodPictureMode; }
    public boolean setVodPictureMode(int mode) { vodPictureMode = mode; return true; }
    public int getEyeProtectionMode() { return eyeProtectionMode; }
    public boolean setEyeProtectionMode(int mode) { eyeProtectionMode = mode; return true; }
}

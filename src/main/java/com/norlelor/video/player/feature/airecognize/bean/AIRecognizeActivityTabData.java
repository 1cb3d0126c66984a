/*
 * Implements IAIRecognizeData for an activity-type entry that stores only a name, a title and a
 * background picture; the remaining accessors return fixed values, so id, QR and poster data are
 * always empty and the type is always TYPE_ACTIVITY.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizeActivityTabData implements IAIRecognizeData {
    private String mBgPic;
    private String mName;
    private String mTitle;

    public String getId() {
        return "";
    }

    public String getName() {
        return this.mName;
    }

    public String getQrUrl() {
        return "";
    }

    public String getQrContent() {
        return "";
    }

    public int getQrType() {
        return QR_TYPE_NULL;
    }

    public String getPoster() {
        return "";
    }

    /**
     * Returns a new zero-length array on each call, and setAbsAxis discards its argument, so axis
     * values given to this object are never read back.
     */
    public int[] getAbsAxis() {
        return new int[0];
    }

    public void setAbsAxis(int[] absAxis) {
    }

    public int getType() {
        return TYPE_ACTIVITY;
    }

    public void seTitle(String title) {
        this.mTitle = title;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getBgPic() {
        return this.mBgPic;
    }

    public void setBgPic(String bgPic) {
        this.mBgPic = bgPic;
    }

    /**
     * Fixed at 1 for every instance, whatever data it holds.
     */
    public int getPriority() {
        return 1;
    }
}

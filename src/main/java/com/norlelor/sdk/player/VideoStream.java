/*
 * Describes one playable stream of a video: definition, codec, dynamic range, paid-access state,
 * benefit type, preview time, screen size and vid, held as ints and a String and set through
 * setters. Streams can be copied with clone, ordered by definition value through compareTo, and
 * matched through equal, which looks only at definition and dynamic range. The nested classes hold
 * int codes for the codec, definition and dynamic-range fields.
 */
package com.norlelor.sdk.player;

public class VideoStream implements Cloneable, Comparable<VideoStream> {
    private int mDefinition;
    private int mCodecType;              //媒体类型
    private int mDynamicRangeType;       //HDR类型
    private int mCtrlType;               //付费状态
    private int mBenefitType;            //福利播放类型
    private int mVideoPreviewTime;       //单片试看时长
    private int mScrreenWidth;           //宽度
    private int mScreenHeight;           //高度
    private String mVid;

    public int getDefinition() {
        return mDefinition;
    }

    public int getCodecType() {
        return mCodecType;
    }

    public int getDynamicRangeType() {
        return mDynamicRangeType;
    }

    public int getBenefitType() {
        return mBenefitType;
    }

    public int getCtrlType() {
        return mCtrlType;
    }

    public int getVideoPreviewTime() {
        return mVideoPreviewTime;
    }

    public int getScrreenWidth() {
        return mScrreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public String getVid() {
        return mVid;
    }

    public boolean isVip() {
        // True only when ctrlType is 0, which is also the default of a new object, so a stream
        // whose ctrl type was never set reports itself as VIP.
        return mCtrlType == 0;
    }

    public void setDefinition(int definition) {
        this.mDefinition = definition;
    }

    public void setCodecType(int codecType) {
        this.mCodecType = codecType;
    }

    public void setDynamicRangeType(int hdrType) {
        this.mDynamicRangeType = hdrType;
    }

    public void setBenefitType(int playType) {
        this.mBenefitType = playType;
    }

    public void setVideoPreviewTime(int previewTime) {
        this.mVideoPreviewTime = previewTime;
    }

    public void setScrreenWidth(int width) {
        this.mScrreenWidth = width;
    }

    public void setScreenHeight(int height) {
        this.mScreenHeight = height;
    }

    public void setVid(String vid) {
        this.mVid = vid;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a field-by-field copy; the only reference field is the vid String,
        // which the copy shares.
        return super.clone();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VideoStream[");
        builder.append("definition:").append(mDefinition);
        builder.append(", codecType:").append(mCodecType);
        builder.append(", dynamicRangeType:").append(mDynamicRangeType);
        builder.append(", ctrlType:").append(mCtrlType);
        builder.append(", benefitType:").append(mBenefitType);
        builder.append(", previewTime:").append(mVideoPreviewTime);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Null gives false. Codec, ctrl, benefit, preview time, size and vid are ignored, so H264 and
     * H265 streams with matching definition and range count as equal.
     */
    public boolean equal(VideoStream o) {
        return o != null &&
                mDefinition == o.getDefinition() &&
                mDynamicRangeType == o.getDynamicRangeType();
    }

    @Override
    public int compareTo(VideoStream o) {
        // Orders by the raw definition code, ascending: 720P (4) against 1080P (5) gives -1.
        // Because the codes are not in resolution order, 1080P50 (27) sorts after 4K (10). Dynamic
        // range is ignored here, so two streams that differ only in range compare as 0. A null
        // argument throws NullPointerException.
        return (this.mDefinition - o.getDefinition());
    }

    public static final class CodecType {
        public static final int H264 = 0;
        public static final int H265 = 1;
    }
  
    /**
     * The codes are not contiguous, since 3 and 7 to 9 are unused, so a range check on them would
     * not find the valid values.
     */
    public static final class Definition {
        public static final int DEFINITION_UNKNOWN = 0;
        public static final int DEFINITION_STANDARD = 1;
        public static final int DEFINITION_HIGH = 2;
        public static final int DEFINITION_720P = 4;
        public static final int DEFINITION_1080P = 5;
        public static final int DEFINITION_X1080P = 6;
        public static final int DEFINITION_4K = 10;
        public static final int DEFINITION_1080P50 = 27;
    }

    /**
     * SDR is 0, the default of an unset mDynamicRangeType, so a new stream counts as SDR until its
     * range is set.
     */
    public static final class DynamicRangeType {
        public static final int SDR = 0;
        public static final int DOLBY_VISION_MASTER = 1;
        public static final int HDR10 = 2;
        public static final int DOLBY_VISION = 3;
    }
}

package com.norlelor.sdk.player;

import java.util.List;

/**
 * A "focus on star" point of a video: the stars it shows and the time ranges they appear in.
 */
public interface IStarValuePoint {
    String getID();

    List<SvpStarLine> getSvpStarLineList();

    List<SvpStarInfo> getSvpStarInfoList();

    /** One appearance, in milliseconds of the video. */
    class SvpStarLine {
        public long mStartPosition;
        public long mEndPosition;
    }

    class SvpStarInfo {
        public String mId;
        public String mName;
        public String mImageUrl;
    }
}

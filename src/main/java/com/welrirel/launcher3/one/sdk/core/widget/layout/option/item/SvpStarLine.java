package com.welrirel.launcher3.one.sdk.core.widget.layout.option.item;

/**
 * One stretch of playback (ms) in which a star appears.
 */
public class SvpStarLine {
    public long mStartPosition;
    public long mEndPosition;

    public SvpStarLine(long startPosition, long endPosition) {
        mStartPosition = startPosition;
        mEndPosition = endPosition;
    }

    @Override
    public String toString() {
        return "SvpStarLine{" + mStartPosition + "-" + mEndPosition + "}";
    }
}

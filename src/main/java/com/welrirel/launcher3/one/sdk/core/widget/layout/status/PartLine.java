package com.welrirel.launcher3.one.sdk.core.widget.layout.status;

/**
 * One highlighted stretch of the progress bar, from startPosition to endPosition (ms of playback).
 */
public class PartLine {
    private long startPosition;
    private long endPosition;

    public PartLine(long startPosition, long endPosition) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }
}

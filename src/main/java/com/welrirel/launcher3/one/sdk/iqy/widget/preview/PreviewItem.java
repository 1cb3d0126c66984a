/*
 * Describes one preview cell: its duration in seconds, its index into the URL list, and a range
 * index.
 */
package com.welrirel.launcher3.one.sdk.iqy.widget.preview;

public class PreviewItem {
    public int durationSec;
    public int urlIndex;
    public int rangeIndex;

    public PreviewItem(int durationSec, int urlIndex, int rangeIndex) {
        this.durationSec = durationSec;
        this.urlIndex = urlIndex;
        this.rangeIndex = rangeIndex;
    }
}

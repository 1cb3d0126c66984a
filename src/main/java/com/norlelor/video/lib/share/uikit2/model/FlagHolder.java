/*
 * Stores an int of bit flags and a next holder, created on first use, in a chain; reset clears
 * this holder and every holder after it.
 */
package com.norlelor.video.lib.share.uikit2.model;

public class FlagHolder {
    private int mFlags = 0;
    private FlagHolder mNext;

    public void reset() {
        mFlags = 0;
        if (mNext != null)
            mNext.reset();
    }

    /**
     * True when any one of the given bits is set, not only when all of them are.
     */
    public boolean hasFlags(int flags) {
        return (mFlags & flags) != 0;
    }

    public void addFlags(int flags) {
        mFlags |= flags;
    }

    public void clearFlags(int flags) {
        mFlags &= ~flags;
    }

    private FlagHolder next() {
        if (mNext == null)
            mNext = new FlagHolder();
        return mNext;
    }
}

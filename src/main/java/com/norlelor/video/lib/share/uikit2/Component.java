/*
 * Abstract base for UI components that guards lifecycle callbacks. Each of start, pause, stop and
 * destroy records the new state first, then calls its hook only when the state actually changes,
 * so repeated calls fire a hook once. It also holds a line number and a bit set of flags, of which
 * the skip-scrap flag is exposed.
 */
package com.norlelor.video.lib.share.uikit2;

import android.view.KeyEvent;

public abstract class Component {
    private static final int STATE_NONE = -1;
    private static final int STATE_START = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_STOP = 2;
    private static final int STATE_DESTROY = 3;

    /**
     * Holds one of the STATE_ constants; it stays STATE_NONE until the first lifecycle call.
     */
    private int mState;
    private int mFlags;

    private int mLine;

    public Component() {
        mState = STATE_NONE;
        mFlags = 0;
    }

    /**
     * The state is set before onStart runs, so the hook already sees STATE_START through getState
     * or isStart.
     */
    public final void start() {
        int previous = mState;
        mState = STATE_START;
        if (previous != STATE_START) {
            onStart();
        }
    }

    public final void pause() {
        int previous = mState;
        mState = STATE_PAUSE;
        if (previous != STATE_PAUSE) {
            onPause();
        }
    }

    public final void stop() {
        int previous = mState;
        mState = STATE_STOP;
        if (previous != STATE_STOP) {
            onStop();
        }
    }

    /**
     * Makes onStop precede onDestroy: from START, PAUSE or NONE both hooks run, from STOP only
     * onDestroy runs, and a second destroy runs neither.
     */
    public final void destroy() {
        int previous = mState;
        mState = STATE_DESTROY;
        if (previous != STATE_DESTROY) {
            if (previous != STATE_STOP) {
                onStop();
            }
            onDestroy();
        }
    }

    public int getState() {
        return mState;
    }

    public boolean isStart() {
        return mState == STATE_START;
    }

    public boolean isDestroy() {
        return mState == STATE_DESTROY;
    }

    protected abstract void onStart();

    protected abstract void onPause();

    protected abstract void onStop();

    protected abstract void onDestroy();

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public void pageForceStop() {
    }

    public void setLine(int line) {
        mLine = line;
    }

    public int getLine() {
        return mLine;
    }

    public int getType() {
        return -1;
    }

    /**
     * True when any bit of flags is set, not necessarily all of them.
     */
    protected boolean hasFlags(int flags) {
        return (mFlags & flags) != 0;
    }

    protected void addFlags(int flags) {
        this.mFlags |= flags;
    }

    protected void clearFlags(int flags) {
        this.mFlags &= ~flags;
    }

    public boolean shouldSkipScrap() {
        return hasFlags(IComponentFlag.FLAG_SKIP_SCRAP);
    }

    public void setSkipScrap(boolean skipScrap) {
        if (skipScrap) {
            addFlags(IComponentFlag.FLAG_SKIP_SCRAP);
        } else {
            clearFlags(IComponentFlag.FLAG_SKIP_SCRAP);
        }
    }
}

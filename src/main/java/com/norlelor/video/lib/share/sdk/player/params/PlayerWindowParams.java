/*
 * Holds a player's starting screen mode, a fullscreen layout, a window layout and a window-support
 * flag. Every constructor goes through initScreenMode or reset, which fill in missing layouts.
 * With neither layout given, both fields point at one MATCH_PARENT object. Given window params,
 * window support turns on, and a missing fullscreen layout is built as a new instance of the
 * window params' class set to MATCH_PARENT. Copies made through reset, the copy constructor and
 * clone hold the same LayoutParams objects as the source rather than duplicates.
 */
package com.norlelor.video.lib.share.sdk.player.params;

import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.reflect.Constructor;

public class PlayerWindowParams implements Cloneable {
	
    private final static String TAG = "PlayerWindowParams";
    private ViewGroup.LayoutParams mFullLayoutParams;
    private ViewGroup.LayoutParams mWindowLayoutParams;
    /**
     * The default mode stays in place whenever initScreenMode is passed a null mode.
     */
    private com.norlelor.sdk.player.ScreenMode mInitMode = ScreenMode.FULLSCREEN;
    private boolean mSupportWindowMode = false;
    
    public PlayerWindowParams() {
        initScreenMode(ScreenMode.FULLSCREEN, null, null);
    }

    public PlayerWindowParams(com.norlelor.sdk.player.ScreenMode initMode) {
        initScreenMode(initMode, null, null);
    }

    public PlayerWindowParams(com.norlelor.sdk.player.ScreenMode initMode, ViewGroup.LayoutParams windowLayoutParams) {
        initScreenMode(initMode, windowLayoutParams, null);
    }

    public PlayerWindowParams(com.norlelor.sdk.player.ScreenMode initMode, ViewGroup.LayoutParams windowLayoutParams, ViewGroup.LayoutParams fullLayoutPraams) {
        initScreenMode(initMode, windowLayoutParams, fullLayoutPraams);
    }

    /**
     * A null source gives the same defaults as the no-argument constructor.
     */
    public PlayerWindowParams(PlayerWindowParams windowModeParams) {
        reset(windowModeParams);
    }

    public com.norlelor.sdk.player.ScreenMode getScreenMode() {
        return mInitMode;
    }

    /**
     * Any mode other than FULLSCREEN, including null, gets the window layout.
     */
    public ViewGroup.LayoutParams getLayoutParams(com.norlelor.sdk.player.ScreenMode screenMode) {
        if (screenMode == ScreenMode.FULLSCREEN) {
            return mFullLayoutParams;
        }
        return mWindowLayoutParams;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return getLayoutParams(mInitMode);
    }

    public boolean isSupportWindowMode() {
        return mSupportWindowMode;
    }

    /**
     * A null mode is accepted; getLayoutParams() then returns the window layout.
     */
    public void setScreenMode(com.norlelor.sdk.player.ScreenMode screenMode) {
        mInitMode = screenMode;
    }

    public void setSupportWindowMode(boolean isSupport) {
        mSupportWindowMode = isSupport;
    }

    /**
     * The fields are copied by reference, so changing width on a shared LayoutParams affects both
     * objects.
     */
    public void reset(PlayerWindowParams windowModeParams) {
        if (windowModeParams != null) {
            this.mInitMode = windowModeParams.mInitMode;
            this.mFullLayoutParams = windowModeParams.mFullLayoutParams;
            this.mWindowLayoutParams = windowModeParams.mWindowLayoutParams;
            this.mSupportWindowMode = windowModeParams.mSupportWindowMode;
        } else {
            initScreenMode(ScreenMode.FULLSCREEN, null, null);
        }
    }
    
    @Override
    public PlayerWindowParams clone() {
    	PlayerWindowParams p = null;
    	try {
			p = (PlayerWindowParams) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
    	return p;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PlayerWindowParams@" + Integer.toHexString(hashCode())).append("{")
                .append("initScreenMode=").append(mInitMode)
                .append(", supportWindowMode=").append(mSupportWindowMode)
                .append(", windowLayout=").append(mWindowLayoutParams)
                .append("(").append(mWindowLayoutParams.width).append(",").append(mWindowLayoutParams.height).append(")")
                .append(", fullLayout=").append(mFullLayoutParams)
                .append("(").append(mFullLayoutParams.width).append(",").append(mFullLayoutParams.height).append(")")
                .append("}");
        return builder.toString();
    }

    /**
     * Example: mode null with FrameLayout.LayoutParams(640, 360) as window params and null full
     * params. The mode stays FULLSCREEN, the window layout is that object, support becomes true,
     * and full becomes a new FrameLayout.LayoutParams with width and height set to MATCH_PARENT.
     */
    private void initScreenMode(com.norlelor.sdk.player.ScreenMode screenMode, ViewGroup.LayoutParams windowParams, ViewGroup.LayoutParams fullParams) {
        if (screenMode != null) {
            mInitMode = screenMode;
        }

        if (windowParams == null) {
            mWindowLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Here both layouts end up as the same object, so resizing one resizes the other.
            if (fullParams == null) {
                fullParams = mWindowLayoutParams;
            }
        } else {
            mWindowLayoutParams = windowParams;

            // Support is only ever switched on here, never off.
            mSupportWindowMode = true;
        } 

        // This is reached only when window params were supplied but no fullscreen params were
        // given.
        if (fullParams == null) {
            // Using the same subclass as the window layout means code that casts the layout to
            // that subclass works in both modes.
            ViewGroup.LayoutParams newParams = createEmptyLayoutParamsWithSameType(mWindowLayoutParams);

            newParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            newParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            
            mFullLayoutParams = newParams;
        } else {
            mFullLayoutParams = fullParams;
        }
    }

    /**
     * Tries the public (int, int) constructor with 0, 0, then the public no-arg constructor. If
     * both fail, it copies src into a plain ViewGroup.LayoutParams. The size is irrelevant because
     * the caller overwrites it. Returns null only for a null src.
     */
    private android.view.ViewGroup.LayoutParams createEmptyLayoutParamsWithSameType(android.view.ViewGroup.LayoutParams src) {
        android.view.ViewGroup.LayoutParams result = null;
            
        if (src == null) {
            return result;
        }

        Class<?> clz = src.getClass();

        try {
            Constructor<?> ctrs = clz.getConstructor(int.class,int.class);
            result = (android.view.ViewGroup.LayoutParams)ctrs.newInstance(0, 0);
        } catch (Exception excWH) {
            // Failures are logged only in debug builds; otherwise they pass silently to the next
            // attempt.
            if (LogUtils.mIsDebug) {
                LogUtils.eWithException(TAG, "createEmptyLayoutParamsWithSameType: exception happened with (int, int) constructor:", excWH);
            }
            
            try {
                result = (android.view.ViewGroup.LayoutParams)clz.newInstance();
            } catch (Exception excDef) {
                if (LogUtils.mIsDebug) {
                    LogUtils.eWithException(TAG, "createEmptyLayoutParamsWithSameType: exception happened with default constructor:", excDef);
                }
            }
        }
            
        // This fallback loses the subclass type, keeping only width and height from src.
        if (result == null) {
            result = new android.view.ViewGroup.LayoutParams(src);
        }

        return result;
    }
}

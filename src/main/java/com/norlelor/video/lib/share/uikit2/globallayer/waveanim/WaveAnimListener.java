/*
 * Singleton that turns item focus, item-animator and click events into show and hide calls on the
 * locator of the WaveAnimView found in the context's decor view. Every entry returns at once
 * unless the high-performance flag is set, and that flag is read once and cached.
 * onItemAnimatorStart records in needResetAnim whether the wave was showing or pending.
 * onItemAnimatorFinished consumes that flag to show the wave again on the focused view, so the two
 * are meant to be called as a start/finish pair.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.waveanim;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.performance.HighPerformanceManager;

public class WaveAnimListener {
    public static final String TAG = "WaveAnimListener";
    private static final WaveAnimListener INSTANCE = new WaveAnimListener();
    public static WaveAnimListener getInstance() {
        return INSTANCE;
    }

    /**
     * Tri-state cache: -1 means not yet queried, 0 is false and 1 is true.
     */
    private int isHighCpu = -1;

    /**
     * 当前是否需要重设动画, 因为播放item的动画的也会导致item失焦重新定位
     * 而我们的动画是需要依赖这些ui的状态，所以适当时候恢复播放动画
     */
    private boolean needResetAnim = false;

    private boolean isHighCpu() {
        // The flag is queried only on the first call. Later calls reuse the cached value for the
        // life of the singleton.
        if (isHighCpu < 0) {
            if (HighPerformanceManager.getHighPerformanceFlag(AppRuntimeEnv.get().getApplicationContext())) {
                isHighCpu = 1;
            } else {
                isHighCpu = 0;
            }
            Log.d(TAG, "isHighCpu: "+isHighCpu);
        }
        return isHighCpu == 1;
    }

    public void onItemFocusChanged(ViewGroup parent, View itemView, boolean hasFocus) {
        if (!isHighCpu()) {
            return;
        }
        // The layer is looked up on every event. When none is found the event is ignored.
        WaveAnimView waveAnimView = WaveAnimViewFinder.getInstance()
                .searchInDecorView(itemView.getContext());
        if (null != waveAnimView) {
            if (hasFocus) {
                waveAnimView.getLocator().showAtLocationOf(itemView);
            } else {
                waveAnimView.getLocator().hide(itemView);
            }
        }
    }

    /**
     * 与onItemFocusChanged相同，但使用调用方提供的Context查找动画层
     * @param context
     */
    public void onItemFocusChangedAlbumView(Context context, View focusView, boolean hasFocus) {
        // Same gate and lookup as onItemFocusChanged. The only difference is that the decor view
        // is found from the given context, not from the focus view's context.
        if (!isHighCpu()) {
            return;
        }
        WaveAnimView waveAnimView = WaveAnimViewFinder.getInstance()
                .searchInDecorView(context);
        if (null != waveAnimView) {
            if (hasFocus) {
                waveAnimView.getLocator().showAtLocationOf(focusView);
            } else {
                waveAnimView.getLocator().hide(focusView);
            }
        }
    }

    /**
     * 此方法用于解决，播放item的宽度尺寸发生了变化，导致焦点失焦重新定位引起的动画闪烁
     * 在视频父容器开始child动画处被调用，确保动画中涉及的参数可以被准确绑定
     * @param context
     */
    public void onItemAnimatorStart(Context context) {
        if (!isHighCpu()) {
            return;
        }
        WaveAnimView waveAnimView = WaveAnimViewFinder.getInstance()
                .searchInDecorView(context);
        if (null != waveAnimView) {
            // 如果动画正在播放中，即且有焦点区域无重定位过程，则需要重新定位
            if (waveAnimView.getLocator().isShowingOrWillShow()) {
                needResetAnim = true;
            } else {
                needResetAnim = false;
            }
            // 在动画开始前就hide(), 然后在动画结束后再show anim
            waveAnimView.getLocator().hide();
            Log.d(TAG, "onItemAnimatorStart: context="+context);
        }
    }

    /**
     * 此方法用于解决，播放item的宽度尺寸发生了变化，导致焦点失焦重新定位引起的动画闪烁
     * 在视频父容器结束child动画处被调用，确保动画中涉及的参数可以被准确绑定
     * @param parentLayout
     */
    public void onItemAnimatorFinished(ViewGroup parentLayout) {
        if (!isHighCpu()) {
            return;
        }
        if (!needResetAnim) {
            return;
        }
        // Cleared before the focus lookup, so one start event allows at most one restore even when
        // no view holds focus.
        needResetAnim = false;
        // findFocus returns the focused view inside this parent, or null when focus is elsewhere.
        final View focusView = parentLayout.findFocus();
        if (null == focusView) {
            return;
        }
        // 计算新的尺寸信息，尝试设置新的显示波动背景参数
        WaveAnimView waveAnimView = WaveAnimViewFinder.getInstance()
                .searchInDecorView(parentLayout.getContext());
        if (null != waveAnimView) {
            waveAnimView.getLocator().showAtLocationOf(focusView);
            Log.d(TAG, "onItemAnimatorFinished: show anim when ItemAnimatorFinished");
        }
    }

    /**
     * 点击item时隐藏波动动画
     * @param context
     */
    public void onItemClick(Context context) {
        // A click hides the wave the same way as hideWaveAnim, including the high-performance
        // gate.
        hideWaveAnim(context);
    }

    public void hideWaveAnim(Context context) {
        if (!isHighCpu()) {
            return;
        }
        WaveAnimView waveAnimView = WaveAnimViewFinder.getInstance()
                .searchInDecorView(context);
        if (null != waveAnimView) {
            waveAnimView.getLocator().hide();
        }
    }

}

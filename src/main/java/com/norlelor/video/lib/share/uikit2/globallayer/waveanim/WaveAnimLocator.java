/*
 * Places and drives the WaveAnimView layer over a focused item. showAtLocationOf keeps the view
 * weakly and posts SHOW_ANIM with a 500 ms delay. handleMessage then runs updateLocation and
 * setWaveAnimParams. These map the item's rect, enlarged by its scale, into the coordinates of the
 * layer's parent, then size and move the layer and start the animation. hide cancels any pending
 * show, stops the animation, restores the item's play icon and marks the layer GONE.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.waveanim;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.lang.ref.WeakReference;

public class WaveAnimLocator implements Handler.Callback {
    public static final String TAG = "WaveAnimLocator";
    private WaveAnimView mWaveAnimView;
    /**
     * Added to both width and height of the layer so the wave can draw past the item's right and
     * bottom edges.
     */
    private static final int EXTRA_R_B_CANVAS = ResourceUtil.getPx(70);
    public static final int SHOW_ANIM = 1;
    public static final int DELAY = 500;
    /**
     * A Handler made without a Looper binds to the constructing thread's Looper. This callback
     * therefore runs on that thread.
     */
    private Handler mHandler = new Handler(this);
    /**
     * A WeakReference does not stop the focus view from being collected. getFocusView then returns
     * null, which hide and updateLocation treat as nothing to do.
     */
    private WeakReference<View> mFocusView;

    /**
     * Reused by getFocusViewRect, which returns cacheRectF itself, so each call overwrites the
     * previous result.
     */
    private Rect cacheRect = new Rect();
    private RectF cacheRectF = new RectF();

    public WaveAnimLocator(WaveAnimView waveAnimView) {
        mWaveAnimView = waveAnimView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (SHOW_ANIM == msg.what) {
            updateLocation();
        }
        // Returning true marks every message as handled, including other codes that are ignored.
        return true;
    }

    /**
     * 获取当前焦点view的矩形信息
     * @param focusView
     * @return
     */
    private RectF getFocusViewRect(View focusView, float scale, WaveAnimView rootView) {
        RectF result = null;
        // 获取当前视图的矩形信息
        Rect rect = cacheRect;
        // getDrawingRect gives the view's visible rect in its own coordinates. The next step
        // converts it into the coordinates of the layer's parent.
        focusView.getDrawingRect(rect);
        // If the layer has no ViewGroup parent, no rect can be mapped and null is returned.
        if (rootView.getParent() instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            try {
                // offsetDescendantRectToMyCoords throws when focusView is not a descendant of this
                // parent. That case returns null and no wave is shown.
                parentViewGroup.offsetDescendantRectToMyCoords(focusView, rect);
            } catch (Exception e) {
                Log.e(TAG, "getFocusViewRect: offsetDescendantRectToMyCoords exception", e);
                return result;
            }
            // Grows the rect equally on each side to match the item's scale. For example, width
            // 200 at scale 1.1 adds 10 per side, giving 220.
            float scalePlusX = (float)rect.width()*(scale-1)/2;
            float scalePlusY = (float)rect.height()*(scale-1)/2;
            result = cacheRectF;
            result.left = rect.left - scalePlusX;
            result.top = rect.top - scalePlusY;
            result.right = rect.right + scalePlusX;
            result.bottom = rect.bottom + scalePlusY;
        }
        return result;
    }

    /**
     * 设置WaveAnimView相关参数
     * 1. WaveAnimView长度为实际播放view长度加上额外的画布区域
     * 2. 设置播放区域背景波动的画布中心位置和扩散半径
     * 3. 设置波动状态的View
     * 4. 单独设置小圆圈播放或者暂停图标对齐，相应的矢量放大倍数
     *
     * @param waveAnimView
     */
    private void setWaveAnimParams(View focusView, WaveAnimView waveAnimView) {
        WaveAnimView.IItemView itemView = getItemView(focusView);
        // Items that supply no IItemView, or that turn the wave off, leave the layer untouched.
        if (null == itemView || !itemView.enableWaveAnim()) {
            return;
        }
        final RectF rectF = getFocusViewRect(focusView, itemView.getItemScale(), waveAnimView);
        if (null == rectF) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) waveAnimView.getLayoutParams();
        params.width = (int) rectF.width() + EXTRA_R_B_CANVAS;
        params.height = (int) rectF.height() + EXTRA_R_B_CANVAS;
        waveAnimView.setX(rectF.left);
        waveAnimView.setY(rectF.top);
        // 对于圆心在View内部的绘制动画, 需要考虑scale, 比如在播放区域, 动画就是要跟着缩放，需要处理动画圆心的问题
        float cx = itemView.getPlayBtnCenterX() * itemView.getItemScale();
        float cy = itemView.getPlayBtnCenterY() * itemView.getItemScale();
        waveAnimView.setCx(cx);
        waveAnimView.setCy(cy);
        waveAnimView.setIconScale(itemView.getItemScale());
        waveAnimView.setmPlayIcon(itemView.getPlayBtn());
        waveAnimView.setWaveColor(itemView.getWaveColor());
        waveAnimView.setLayoutParams(params);
        // 启动动画，同时隐藏被统一管理的播放icon，供给动画流畅绘制
        if (waveAnimView.startAnim()) {
            itemView.hidePlayCuteImage();
            waveAnimView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 不显示渐变的Alpha,避免Push,切换页面等导致的闪烁问题，用延迟方案进行优化
     *
     * @param focusView
     */
    private void setFocusViewAndScheduleShow(View focusView) {
        mFocusView = new WeakReference<>(focusView);
        // Clears every pending message, so rapid focus changes restart the 500 ms delay and only
        // the last view gets shown.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(SHOW_ANIM, DELAY);
    }

    public View getFocusView() {
        return null == mFocusView ? null : mFocusView.get();
    }

    /**
     * 对外提供试图定位接口，当前指定View的显示动画
     *
     * @param focusView
     */
    public void showAtLocationOf(View focusView) {
        if (null == mWaveAnimView) {
            return;
        }
        // Views without an IItemView are ignored, and any show already scheduled for an earlier
        // view stays pending.
        WaveAnimView.IItemView itemView = getItemView(focusView);
        if (null == itemView) {
            return;
        }
        setFocusViewAndScheduleShow(focusView);
    }

    /**
     * 对外提供试图定位接口，隐藏当前指定View动画
     *
     * @param focusView
     */
    public void hide(View focusView) {
        if (null == mWaveAnimView) {
            return;
        }
        WaveAnimView.IItemView itemView = getItemView(focusView);
        if (null == itemView) {
            return;
        }
        // Cancels a pending show first, so a delayed SHOW_ANIM cannot bring the layer back after
        // the hide.
        mHandler.removeCallbacksAndMessages(null);
        mWaveAnimView.stop();
        itemView.showPlayCuteImage();
        mWaveAnimView.setVisibility(View.GONE);
        // Clearing the reference makes a later hide() return early and updateLocation do nothing.
        mFocusView = null;
    }

    private WaveAnimView.IItemView getItemView(View focusView) {
        WaveAnimView.IItemView itemView = null;
        // 首先获取焦点View
        if (focusView instanceof WaveAnimView.IWaveAnim) {
            itemView = ((WaveAnimView.IWaveAnim) focusView).getItemView();
        } else if (focusView instanceof WaveAnimView.IItemView) {
            itemView = (WaveAnimView.IItemView) focusView;
        }
        return itemView;
    }

    /**
     * 对外提供试图定位接口，隐藏最后指定View动画
     */
    public void hide() {
        // Returns early when nothing is tracked, so repeated hides only log.
        View lastFocusView = getFocusView();
        if (null == lastFocusView) {
            Log.d(TAG, "hide: waveAnimLayer has hide, wont hide again");
            return;
        }
        hide(getFocusView());
    }

    /**
     * 对外提供手动更新位置的接口
     */
    public void updateLocation() {
        View focusView = getFocusView();
        if (null == focusView) {
            return;
        }
        // Shows the wave right away with the current geometry, without the usual delay.
        setWaveAnimParams(focusView, mWaveAnimView);
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus hides the wave for the tracked view. Regaining focus shows nothing
        // by itself.
        if (!hasWindowFocus) {
            hide(getFocusView());
        }
    }

    /**
     * 判断是否正在显示或者将要显示动画
     * @return
     */
    public boolean isShowingOrWillShow() {
        // True when the layer is visible or a SHOW_ANIM message is still queued, so a show that is
        // scheduled but not yet drawn also counts.
        return (null != mWaveAnimView && View.VISIBLE == mWaveAnimView.getVisibility())
                || mHandler.hasMessages(SHOW_ANIM);
    }
}

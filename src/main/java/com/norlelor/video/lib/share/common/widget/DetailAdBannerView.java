/*
 * Keeps focus from leaving a banner sideways: left and right focus moves and held left or right
 * keys are blocked, and a shake animation plays on the focused view instead. Up and down moves use
 * normal focus search.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.utils.AnimationUtil;

public class DetailAdBannerView extends FrameLayout {

  private Context mContext;

  public DetailAdBannerView(@NonNull Context context) {
    this(context, null);
  }

  public DetailAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DetailAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
  }

  /**
   * Returning the current view for left and right keeps focus where it is; other directions use
   * the normal search result.
   */
  @Override public View focusSearch(View focused, int direction) {
    if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
      // 左右方向不移动焦点，发起抖动动画
      startShakeAnimation(focused, direction);
    } else {
      focused = super.focusSearch(focused, direction);
    }
    return focused;
  }

  private void startShakeAnimation(View focused, int direction) {
    // The numbers are passed through unchanged to the animation helper along with the direction.
    AnimationUtil.shakeAnimation(mContext, focused, direction, 500, 3.0f, 4.0f);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Held left or right keys are consumed here so they never reach focus search; a first press
    // still passes through and is handled by focusSearch.
    return interceptLeftOrRightLongPress(event) || super.dispatchKeyEvent(event);
  }

  // 处理广告View中的左右按键长按操作
  private boolean interceptLeftOrRightLongPress(KeyEvent event) {
    boolean intercept = false;
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        // 当按键重复次数大于0，视为左右长按操作，拦截此事件
        if (event.getRepeatCount() > 0) {
          intercept = true;
        }
        break;
    }
    if (intercept) {
      // getFocusedChild may be null when focus is outside this layout; it is passed on as is.
      startShakeAnimation(getFocusedChild(), event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ?
          View.FOCUS_LEFT : View.FOCUS_RIGHT);
    }
    return intercept;
  }
}

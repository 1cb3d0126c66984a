package com.norlelor.video.widget;

import android.view.View;

/** Lets the owner of a widget run the animation of a view: animType 0 shakes, 1 follows focus. */
public interface IAnimationCallBack {
    void startAnimation(View view, int animType, Object... params);
}

/*
 * Single-method callback that hands the implementer a View.
 */
package com.welrirel.launcher3.one.sdk.core.listener;

import android.view.View;

public interface IfaceAfterChangeToWindow {
    void afterChange(View widget);
}

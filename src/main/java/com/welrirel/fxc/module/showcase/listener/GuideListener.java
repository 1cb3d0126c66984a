/*
 * Callback interface whose three methods each receive the view involved.
 */
package com.welrirel.fxc.module.showcase.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);

    void onHintsSkip(View v);

    void onConfirm(View v);
}

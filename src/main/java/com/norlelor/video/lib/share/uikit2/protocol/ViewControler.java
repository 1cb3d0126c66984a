/*
 * Contract for binding, unbinding, showing and hiding a view of type V with data of type DT.
 */
package com.norlelor.video.lib.share.uikit2.protocol;

import android.view.View;

public interface ViewControler<DT, V extends View> {
    void bindView(DT data, V view);

    void unbindView(DT data, V view);

    void showView(DT data, V view);

    void hideView(DT data, V view);
}

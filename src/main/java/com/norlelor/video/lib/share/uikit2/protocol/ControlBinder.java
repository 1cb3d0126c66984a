/*
 * Combines view creation and data binding into one contract for one view type.
 */
package com.norlelor.video.lib.share.uikit2.protocol;

import android.view.View;

public interface ControlBinder<DT, V extends View> extends ViewControler<DT, V>, ViewCreator<V> {

}

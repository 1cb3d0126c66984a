/*
 * Contract for giving focus to the first suitable view in an ordered list.
 */
package com.norlelor.video.lib.share.data.ui;

import android.view.View;

import java.util.ArrayList;

public interface IViewFocus {
    void requestViewFocus(ArrayList<ViewType> viewTypes);

    boolean executeViewFocus(int viewType, View view);
}

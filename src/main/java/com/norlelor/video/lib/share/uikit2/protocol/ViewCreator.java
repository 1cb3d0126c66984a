/*
 * Contract for building a view of type V for a given context and parent view group.
 */
package com.norlelor.video.lib.share.uikit2.protocol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewCreator<V extends View> {
    V createView(Context context, ViewGroup parent);

}

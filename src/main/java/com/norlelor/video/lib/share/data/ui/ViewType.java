/*
 * Pairs an integer focus type with the View it refers to.
 */
package com.norlelor.video.lib.share.data.ui;

import android.view.View;

public class ViewType {
    public int mType;
    public View mView;

    public ViewType(int type, View view) {
        mType = type;
        mView = view;
    }
}

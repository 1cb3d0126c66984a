package com.norlelor.video.lib.share.uikit2.view.widget.record;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a record (watch history) item that its presenter fills through updateUI.
 */
public class RecordItemView extends FrameLayout {
    public RecordItemView(Context context) {
        super(context);
    }
}

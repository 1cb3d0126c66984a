/*
 * Wraps CloudViewGala so that post and postDelayed queue a runnable only when
 * GalaViewCompatHelper.canPostAction allows it for this view. Otherwise the runnable is dropped
 * and false is returned, the same result as a failed queue.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.video.lib.share.helper.GalaViewCompatHelper;

public class CloudViewGalaCompat extends CloudViewGala {

    public CloudViewGalaCompat(Context context) {
        super(context);
    }

    public CloudViewGalaCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudViewGalaCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean post(Runnable action) {
        if (GalaViewCompatHelper.canPostAction(this)) {
            return super.post(action);
        } else {
            // The caller's runnable never runs in this case, so callers that must run it have to
            // check the result.
            return false;
        }
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        if (GalaViewCompatHelper.canPostAction(this)) {
            return super.postDelayed(action, delayMillis);
        } else {
            return false;
        }
    }
}

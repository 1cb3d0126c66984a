/*
 * A RelativeLayout that makes post and postDelayed depend on GalaViewCompatHelper.canPostAction
 * for this layout. The constructors pass straight through, and the four-argument one needs API 21.
 */
package com.norlelor.video.lib.share.common.widget.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norlelor.video.lib.share.helper.GalaViewCompatHelper;

public class GalaCompatRelativeLayout extends RelativeLayout {

    public GalaCompatRelativeLayout(Context context) {
        super(context);
    }

    public GalaCompatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    public GalaCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean post(Runnable action) {
        // When canPostAction is false, the runnable is dropped and false is returned, so a caller
        // cannot tell this from a failed post. postDelayed below follows the same rule.
        return GalaViewCompatHelper.canPostAction(this) && super.post(action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return GalaViewCompatHelper.canPostAction(this) && super.postDelayed(action, delayMillis);
    }
}

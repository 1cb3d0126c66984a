/*
 * A singleton that turns page and item events into calls on OffLightController. Focus gain
 * schedules the overlay for the item; focus loss, click, the sign-up dialog and back presses
 * remove it. Pages are switched off by keying their context into the controller's disabled-pages
 * map.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.OffLightPingback;

public class OffLightListener {
    private final static OffLightListener INSTANCE = new OffLightListener();

    public final static String TAG = "OffLightListener";

    public static OffLightListener getInstance() {
        return INSTANCE;
    }

    public void toggleInThisContext(Context activityContext, boolean enable) {
        if (!enable) {
            // Disabling records the context with value false and removes any current overlay;
            // enabling deletes the entry.
            OffLightController.getInstance().getDisableOffLightPages().put(activityContext, false);
            OffLightController.getInstance().removeOffLight();
        } else {
            OffLightController.getInstance().getDisableOffLightPages().remove(activityContext);
        }
        Log.d(TAG, "toggleInThisContext: context = " + activityContext + " enable = " + enable);
    }

    public void onItemFocusChanged(View itemView, boolean hasFocus) {
        if (hasFocus) {
            OffLightController.getInstance().scheduleOffLight(itemView);
        } else {
            OffLightController.getInstance().removeOffLight();
        }
    }

    public void onItemClick() {
        // The pingback is pushed before the overlay is removed.
        OffLightPingback.pushOffLightState();
        OffLightController.getInstance().removeOffLight();
    }

    public void onShowSignUpDialog() {
        OffLightController.getInstance().removeOffLight();
    }

    public boolean onBackPressed() {
        // Consumes the back press only while the overlay is showing, and also clears the showing
        // flag.
        if (OffLightController.getInstance().isOffLightShowing()) {
            OffLightController.getInstance().removeOffLight();
            OffLightController.getInstance().setShowing(false);
            return true;
        }
        return false;
    }

}

package com.norlelor.video.lib.share.common.activity;

import com.norlelor.video.lib.share.multiscreen.MultiScreenManager;
import com.norlelor.video.lib.share.multiscreen.ScreenControl;
import com.norlelor.video.lib.share.multiscreen.ScreenControlImpl;

/**
 * An activity that handles the phone's multiscreen commands while it is in front; a page that
 * handles them itself returns its own {@link ScreenControl}. The manager holds the control only
 * weakly, so the activity keeps it.
 */
public class QMultiScreenActivity extends QBaseActivity {
    private ScreenControl mScreenControl;

    protected ScreenControl getScreenControl() {
        return new ScreenControlImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mScreenControl == null) {
            mScreenControl = getScreenControl();
        }
        MultiScreenManager.getInstance().init().onActivityOnResume(this, mScreenControl);
    }

    @Override
    protected void onPause() {
        MultiScreenManager.getInstance().init().onActivityOnPause();
        super.onPause();
    }
}

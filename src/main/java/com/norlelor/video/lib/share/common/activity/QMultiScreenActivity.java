package com.norlelor.video.lib.share.common.activity;

import com.norlelor.video.lib.share.multiscreen.MultiScreenManager;
import com.norlelor.video.lib.share.multiscreen.ScreenControl;
import com.norlelor.video.lib.share.multiscreen.ScreenControlImpl;

/**
 * An activity that handles the phone's multiscreen commands while it is in front; a page that
 * handles them itself returns its own {@link ScreenControl}.
 */
public class QMultiScreenActivity extends QBaseActivity {
    protected ScreenControl getScreenControl() {
        return new ScreenControlImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MultiScreenManager.getInstance().init().onActivityOnResume(this, getScreenControl());
    }

    @Override
    protected void onPause() {
        MultiScreenManager.getInstance().init().onActivityOnPause();
        super.onPause();
    }
}

package com.norlelor.video.lib.share.common.activity;

import android.app.Activity;
import android.os.Bundle;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * Base of the library's activities: makes sure the runtime environment knows the application,
 * and tells the background manager whether the page shows the default background.
 */
public class QBaseActivity extends Activity {
    private boolean mShowDefaultBackground = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppRuntimeEnv.get().init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    public boolean isShowDefaultBackground() {
        return mShowDefaultBackground;
    }

    protected void setShowDefaultBackground(boolean show) {
        mShowDefaultBackground = show;
    }
}

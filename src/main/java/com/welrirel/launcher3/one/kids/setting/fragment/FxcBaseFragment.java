/*
 * Base for the settings pages: keeps the hosting SettingActivity in a static field shared by all
 * instances, and by default handles no keys.
 */
package com.welrirel.launcher3.one.kids.setting.fragment;

import android.app.Fragment;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.welrirel.launcher3.one.kids.setting.activity.SettingActivity;

public class FxcBaseFragment extends Fragment {
    protected static SettingActivity mActivity = null;
    public LinearLayout mLayout;

    public void setActivity(SettingActivity pActivity) {
        mActivity = pActivity;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}

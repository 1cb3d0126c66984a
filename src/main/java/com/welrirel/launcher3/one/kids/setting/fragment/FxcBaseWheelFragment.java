/*
 * Base for wheel pickers. onStart calls updateTimeText so subclasses can load values into their
 * wheels. dispatchKeyEvent saves and leaves on Enter or DPAD center, leaves on Back, and sends
 * every other event to the focused wheel.
 */
package com.welrirel.launcher3.one.kids.setting.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.welrirel.launcher3.one.kids.setting.item.SetupItem;
import com.welrirel.launcher3.one.kids.setting.utils.KidsDefine;
import com.welrirel.launcher3.one.kids.setting.utils.wheel.OnWheelChangedListener;
import com.welrirel.launcher3.one.kids.setting.utils.wheel.WheelView;

import io.reactivex.annotations.Nullable;

public class FxcBaseWheelFragment extends FxcBaseFragment implements OnWheelChangedListener {
    protected static KidsDefine define = KidsDefine.getInstance();
    /**
     * Its mParentSetupItem is where BackPage returns, so the fragment needs a "SetupItem"
     * argument.
     */
    private SetupItem mSetupItem;
    protected LinearLayout mWheelLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.mSetupItem = (SetupItem) args.get("SetupItem");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        updateTimeText();
    }

    protected void updateTimeText() {
    }

    public void saveData() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down acts; the key-up of Enter or Back still goes to the wheel.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                saveData();
                return BackPage();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return BackPage();
            }
        }
        // Needs mWheelLayout to be set and a wheel inside it to be focused, as DateFragment
        // arranges.
        return this.mWheelLayout.getFocusedChild().dispatchKeyEvent(event);
    }

    protected boolean BackPage() {
        // Switches the activity to the parent page, then pops the back stack and presses Back;
        // returning true marks the key as handled.
        mActivity.switchToFragmentInner(this.mSetupItem.mParentSetupItem);
        mActivity.getFragmentManager().popBackStack();
        mActivity.onBackPressed();
        return true;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        wheel.invalidateWheel(false);
    }
}

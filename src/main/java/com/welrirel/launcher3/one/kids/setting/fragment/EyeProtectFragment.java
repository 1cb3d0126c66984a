/*
 * Shows a one-row settings list holding the eye protection switch. onCreateView builds that row as
 * a SetupItem and wraps it in a parent item. It binds the parent to a RecyclerView through an
 * anonymous MenuAdapter, which inflates its own row layout for view type 0 and consumes the
 * confirm keys.
 */
package com.welrirel.launcher3.one.kids.setting.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.adapter.MenuAdapter;
import com.welrirel.launcher3.one.kids.setting.item.SetupItem;
import com.welrirel.launcher3.one.kids.setting.utils.KidsDefine;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;

public class EyeProtectFragment extends FxcBaseFragment {
    private SetupItem mSetupItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Filled only when the fragment was created with a "SetupItem" argument; otherwise it
            // stays null.
            this.mSetupItem = (SetupItem) args.get("SetupItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_eye_protect, container, false);
        RecyclerView mSettingBar = (RecyclerView) view.findViewById(R.id.fxc_id_settings_bar);
        mSettingBar.setLayoutManager(new LinearLayoutManager(this.mActivity));
        ArrayList<SetupItem> mKidModeSetting = new ArrayList<>();
        // The row carries the option strings of the eye protection mode array, its title, and the
        // EYE_PROTECTION ordinal as its switch type.
        SetupItem item = new SetupItem(getResources().getStringArray(R.array.fxc_menu_item_eye_protection_mode), 0, getResources().getString(R.string.eye_protection), KidsDefine.SWITCH_TYPE.EYE_PROTECTION.ordinal());
        mKidModeSetting.add(item);
        // The adapter is built from this local parent item, which is of LINK type and named after
        // SettingFragment; it hides the field of the same name.
        SetupItem mSetupItem = new SetupItem(SettingFragment.class.getName(), KidsDefine.TYPE.LINK.toString(), mKidModeSetting);
        MenuAdapter mAdapter = new MenuAdapter(mSetupItem, this.mActivity, mSettingBar) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 0 gets the setting-bar row, with the adapter itself registered as both
                // switch-change and key listener; other types fall back to MenuAdapter.
                if (viewType == 0) {
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_setting_bar, parent, false);
                    setOnFxcSwitchItemChangeListener(this);
                    view2.setFocusable(true);
                    setOnItemKeyListener(this);
                    return new MenuAdapter.ViewHolder(view2);
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public boolean onKey(RecyclerView mRecycler, MenuAdapter adapter, View v, int keyCode, KeyEvent event, int position) {
                // Consume DPAD_CENTER and ENTER, pass other keys on
                return (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) ? true : super.onKey(mRecycler, adapter, v, keyCode, event, position);
            }
        };
        mSettingBar.setAdapter(mAdapter);
        // Focus goes to the list so remote keys act on it at once.
        mSettingBar.requestFocus();
        return view;
    }
}

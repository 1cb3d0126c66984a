/*
 * Edits a watch-time limit as a pair of wheel indexes, start and end, each from 0 to 48 and shown
 * with the format "%02d:%02d". The pair is stored in Settings.System under "kids_watch_time" as
 * "start,end", and the pair 0,48 means the limit is off. A one-row switch list turns the limit on
 * or off through onIndexChanged, which also hides or shows the wheels. Wheel moves arrive in
 * onChanged, which keeps start below end. Both paths end in saveData, which writes the setting,
 * sets a system property and sends a broadcast. dispatchKeyEvent moves focus between the list and
 * the wheels.
 */
package com.welrirel.launcher3.one.kids.setting.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.adapter.MenuAdapter;
import com.welrirel.launcher3.one.kids.setting.iface.OnSwitchItemChangeListener;
import com.welrirel.launcher3.one.kids.setting.item.SetupItem;
import com.welrirel.launcher3.one.kids.setting.utils.KidsDefine;
import com.welrirel.launcher3.one.kids.setting.utils.wheel.WheelView;
import com.welrirel.launcher3.one.kids.setting.utils.wheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;

public class TimeFragment extends FxcBaseWheelFragment implements OnSwitchItemChangeListener
{
    private RecyclerView mRecycler;
    MenuAdapter mAdapter;
    private SetupItem mSetupItem;
    protected WheelView mStartWheel;
    protected WheelView mEndWheel;
    private View animationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_setting_time, container, false);
        // Builds the single switch row: the switch option strings, a timer icon looked up by name,
        // the caption and the WATCH_LIMIT type ordinal, wrapped in a SWITCH-type SetupItem.
        ArrayList<SetupItem> mKidModeSetting = new ArrayList();
        mKidModeSetting.add(new SetupItem(this.getResources().getStringArray(R.array.fxc_menu_item_switch), this.getResources().getIdentifier("icon_kids_timer", "drawable", this.mActivity.getPackageName()), this.getResources().getString(R.string.kid_watch_limit), KidsDefine.SWITCH_TYPE.WATCH_LIMIT.ordinal()));
        SetupItem setupItem = new SetupItem(SettingFragment.class.getName(), KidsDefine.TYPE.SWITCH.toString(), mKidModeSetting);
        this.mRecycler = (RecyclerView)mRootView.findViewById(R.id.SettingRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenParameter.calculationSize(51);
            }
        };
        this.mAdapter = new MenuAdapter(setupItem, this.mActivity, this.mRecycler);
        // Switch changes on that row come back to this fragment as onIndexChanged.
        this.mAdapter.setOnFxcSwitchItemChangeListener(this);
        this.mRecycler.setAdapter(this.mAdapter);
        this.mRecycler.setLayoutManager(layoutManager);
        this.mRecycler.setHasFixedSize(true);
        this.mRecycler.removeItemDecoration(itemDecoration);
        this.mRecycler.addItemDecoration(itemDecoration);

        // animationView is the view that is animated in and out, while mWheelLayout is the
        // container whose visibility is switched.
        animationView = mRootView.findViewById(R.id.timepicker_animview);
        this.mWheelLayout = (LinearLayout)mRootView.findViewById(R.id.fxc_id_timepicker_view);
        this.mStartWheel = (WheelView)mRootView.findViewById(R.id.wheel_start);
        this.initWheel(this.mStartWheel);
        this.mEndWheel = (WheelView)mRootView.findViewById(R.id.wheel_end);
        this.initWheel(this.mEndWheel);
        return mRootView;
    }

    /**
     * Cyclic, so scrolling past 48 wraps to 0 and the other way round; onChanged handles those
     * wraps. Both wheels report their changes to this fragment.
     */
    void initWheel(WheelView wheel) {
        wheel.setCyclic(true);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this.getActivity(), wheel ,0, 48, "%02d:%02d");
        numericWheelAdapter.setItemResource(R.layout.fxc_wheel_text_item);
        numericWheelAdapter.setItemTextResource(R.id.text);
        wheel.setViewAdapter(numericWheelAdapter);
        wheel.addChangingListener(this);
    }

    /**
     * Reads the stored pair, falling back to 0,48 when the setting is missing or empty. A stored
     * value must be two integers split by a comma, or the parse throws.
     */
    protected void updateTimeText() {
        int start_time = 0;
        int end_time = 48;
        ContentResolver contentResolver = this.getActivity().getContentResolver();
        String watch_time = Settings.System.getString(contentResolver, "kids_watch_time");
        LogUtil.d("kids_watch_time" + watch_time);
        if(!TextUtils.isEmpty(watch_time)) {
            start_time = Integer.valueOf(watch_time.split(",")[0]).intValue();
            end_time = Integer.valueOf(watch_time.split(",")[1]).intValue();
        }

        this.mRecycler.requestFocus();
        // The full range 0..48 means the limit is off, so the wheels are hidden.
        if(start_time == 0 && end_time == 48) {
            this.mWheelLayout.setVisibility(View.INVISIBLE);
        }

        // The wheels are set even when hidden, so showing them later shows the stored pair.
        this.mStartWheel.setCurrentItem(start_time);
        this.mEndWheel.setCurrentItem(end_time);
    }

    /**
     * Always writes the current pair. The pair is also remembered as "previous_watch_limit", but
     * only when it is neither empty (start equals end) nor the off pair 0,48. For example, 10,20
     * is remembered, while 5,5 and 0,48 are not.
     */
    public void saveData() {
        String timeValue = this.mStartWheel.getCurrentItem() + "," + this.mEndWheel.getCurrentItem();
        Settings.System.putString(this.getActivity().getContentResolver(), "kids_watch_time", timeValue);
        if(this.mStartWheel.getCurrentItem() != this.mEndWheel.getCurrentItem() && (this.mStartWheel.getCurrentItem() != 0 || this.mEndWheel.getCurrentItem() != 48)) {
            SharedPreferences setting = this.mActivity.getSharedPreferences("setting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("previous_watch_limit", timeValue);
            editor.commit();
        }

        // Sets the runtime property to "waiting_check" and announces the change with a broadcast.
        SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
        this.mActivity.sendBroadcast(new Intent("com.welrirel.fxc.UPDATE_CURRENT_WATCH_TIME"));
    }

    /**
     * The start wheel never rests on 48 and the end wheel never rests on 0. When the start lands
     * on 48, coming from 0 means it wrapped backwards, so it goes to 47; otherwise it wrapped
     * forwards and goes to 0. The end wheel does the same: coming from 48 it goes to 1, otherwise
     * to 48.
     */
    public void onChanged(WheelView wheel, int oldItemIndex, int newItemIndex) {
        if(wheel.getId() == this.mStartWheel.getId()) {
            if(newItemIndex == 48) {
                if(oldItemIndex == 0) {
                    newItemIndex = 47;
                    this.mStartWheel.setCurrentItem(47);
                } else {
                    newItemIndex = 0;
                    this.mStartWheel.setCurrentItem(0);
                }
            }

            // A start beyond the end pushes the end to start + 1. For example, start 30 with end
            // 20 gives end 31. Start is at most 47, so the result is at most 48.
            if(newItemIndex > this.mEndWheel.getCurrentItem()) {
                this.mEndWheel.setCurrentItem((newItemIndex + 1) % 49);
                this.mEndWheel.invalidate();
            }
        } else {
            if(newItemIndex == 0) {
                if(oldItemIndex == 48) {
                    newItemIndex = 1;
                    this.mEndWheel.setCurrentItem(1);
                } else {
                    newItemIndex = 48;
                    this.mEndWheel.setCurrentItem(48);
                }
            }

            // An end before the start pulls the start to end - 1. For example, end 10 with start
            // 15 gives start 9. End is at least 1 here, so the start stays at 0 or above.
            if( newItemIndex < this.mStartWheel.getCurrentItem()) {
                this.mStartWheel.setCurrentItem((newItemIndex - 1) % 49);
                this.mStartWheel.invalidate();
            }
        }

        // Saving on every change persists each wheel move at once.
        wheel.invalidateWheel(false);
        this.saveData();
    }

    public void onIndexChanged(SetupItem pSetupItem, int oldIndex, int newIndex) {
        // Index 0 turns the limit off: the wheels animate out and become invisible when the
        // animation ends. A meaningful current pair is remembered, then the wheels are reset to
        // 0,48 and saved.
        if(newIndex == 0) {
            Animation animation = AnimationUtils.loadAnimation(this.mActivity, R.anim.out_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    TimeFragment.this.mWheelLayout.setVisibility(View.INVISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            animationView.startAnimation(animation);
            if(this.mStartWheel.getCurrentItem() != this.mEndWheel.getCurrentItem() && (this.mStartWheel.getCurrentItem() != 0 || this.mEndWheel.getCurrentItem() != 48)) {
                SharedPreferences setting = this.mActivity.getSharedPreferences("setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putString("previous_watch_limit", this.mStartWheel.getCurrentItem() + "," + this.mEndWheel.getCurrentItem());
                editor.commit();
            }
            this.mStartWheel.setCurrentItem(0);
            this.mEndWheel.setCurrentItem(48);
            this.saveData();
        } else {

            // Any other index turns the limit on. If the stored pair is the off pair 0,48, the
            // remembered pair is used instead.
            SharedPreferences setting = this.mActivity.getSharedPreferences("setting", Context.MODE_PRIVATE);
            // With nothing remembered, turning the limit on gives the pair 0,1.
            String previous_watch_limit = setting.getString("previous_watch_limit", "0,1");
            int start_time = 0;
            int end_time = 48;
            String watch_time = Settings.System.getString(this.getActivity().getContentResolver(), "kids_watch_time");
            if(!TextUtils.isEmpty(watch_time)) {
                start_time = Integer.valueOf(watch_time.split(",")[0]).intValue();
                end_time = Integer.valueOf(watch_time.split(",")[1]).intValue();
            }

            if(start_time == 0 && end_time == 48 && !TextUtils.isEmpty(previous_watch_limit)) {
                start_time = Integer.valueOf(previous_watch_limit.split(",")[0]).intValue();
                end_time = Integer.valueOf(previous_watch_limit.split(",")[1]).intValue();
            }

            this.mStartWheel.setCurrentItem(start_time);
            this.mEndWheel.setCurrentItem(end_time);
            this.saveData();
            // The wheels are shown before the in animation starts.
            this.mWheelLayout.setVisibility(View.VISIBLE);
            Animation animation1 = AnimationUtils.loadAnimation(this.mActivity, R.anim.in_anim);
            animationView.startAnimation(animation1);
        }

    }

    /**
     * Only key-down events of the three listed keys are handled here. Other keys, and all key-up
     * events, are passed to the focused wheel, or to the list's focused row when no wheel has
     * focus.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        // ENTER and DPAD_CENTER save and leave, BACK first returns focus from the wheels to the
        // list, and DPAD_DOWN moves from the list to the start wheel.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                this.saveData();
                // Confirming saves first, so the pair is written before leaving.
                return BackPage();
            }

            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if(this.mWheelLayout.getFocusedChild() != null) {
                    this.mRecycler.requestFocus();
                    return handled;
                }

                return BackPage();
            }

            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && this.mWheelLayout.getFocusedChild() == null) {
                this.mStartWheel.requestFocus();
                return handled;
            }
        }

        // When no wheel has focus, the list must have a focused row, or getFocusedChild() returns
        // null here.
        handled = this.mWheelLayout.getFocusedChild() != null?this.mWheelLayout.getFocusedChild().dispatchKeyEvent(event):this.mRecycler.getFocusedChild().dispatchKeyEvent(event);
        return handled;
    }
}

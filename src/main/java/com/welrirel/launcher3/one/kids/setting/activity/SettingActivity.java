/*
 * Hosts the kids settings pages, swapping fragments in one frame with a back stack. onCreate fills
 * in default profile values, builds a tree of SetupItem menu entries and shows its root page.
 * dispatchKeyEvent throttles D-pad repeats, handles a detail-view flag and offers each key-down to
 * the most recently created fragment. Two system properties are set on create, and the voice one
 * is reset to 0 on destroy unless it reads 1.
 */
package com.welrirel.launcher3.one.kids.setting.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.fragment.FxcBaseFragment;
import com.welrirel.launcher3.one.kids.setting.fragment.KidsAppFragment;
import com.welrirel.launcher3.one.kids.setting.fragment.SettingFragment;
import com.welrirel.launcher3.one.kids.setting.fragment.TimeFragment;
import com.welrirel.launcher3.one.kids.setting.item.SetupItem;
import com.welrirel.launcher3.one.kids.setting.utils.KidsDefine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SettingActivity extends Activity{
    private FrameLayout mMainFrameLayout;
    private RelativeLayout mMainLayout;
    public Handler mHandler = new Handler();
    /**
     * Static, so the repeat window is shared by every instance and survives reopening the screen.
     */
    protected static long mKeyEventTime;
    protected int mRepeatKeyDelayTime = DELAY_REPEAT_TIME_MS;
    private static final int DELAY_REPEAT_TIME_MS = 300;

    /**
     * Static flag for whether a detail view has replaced the main background; onResume resets it.
     */
    private static boolean mbShowDetailItem = false;
    private ImageView screenImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mMainLayout = (RelativeLayout) findViewById(R.id.fxc_setting_main_layout);
        mMainFrameLayout = (FrameLayout) findViewById(R.id.fxc_id_setting_framelayout);
        screenImage = (ImageView )findViewById(R.id.fxc_id_full_screen_img);
        setDefaultSettings();
        init();
        updateActivityBackground("content://com.welrirel.home.resource.ImagesProvider/kids_setting_bg.jpg");
        SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
        SystemPropUtil.setprop("runtime.fxc.kid.voice.block", "2");
    }
    private void setDefaultSettings () {
        KidsDefine kidsDefine = new KidsDefine();
        // Each default is written only when the stored value is null or empty, so an existing
        // choice is kept.
        if (TextUtils.isEmpty(Settings.System.getString(getContentResolver(), "kids_sex")) ) {
            Settings.System.putString(getContentResolver(), "kids_sex", "female");
        }
        if (TextUtils.isEmpty(Settings.System.getString(getContentResolver(), "kids_birth_day")) ) {
            Calendar today = Calendar.getInstance();
            String birthday;
            Log.i("kidset", "today" + today);
            // An unset clock (1970) falls back to the build date
            if (today.get(Calendar.YEAR) == 1970) {
                Calendar build_time = Calendar.getInstance();
                // The build date is read as seconds and turned into milliseconds; the
                // multiplication happens in long, so it does not overflow int.
                Date dt = new Date(1000 * Long.parseLong(kidsDefine.getBuildDate()));
                build_time.setTime(dt);
                Log.i("kidset", "build_time" + build_time);
                // The default birthday is three years before the chosen date, written as
                // year/month/day with a 1-based month. For example, YEAR Y, MONTH 0 and DATE 5
                // become Y-3 followed by /1/5.
                birthday = String.format(Locale.US, "%d/%d/%d", (build_time.get(Calendar.YEAR) - 3), (build_time.get(Calendar.MONTH) + 1), build_time.get(Calendar.DATE));
            } else {
                birthday = String.format(Locale.US, "%d/%d/%d", (today.get(Calendar.YEAR) - 3), (today.get(Calendar.MONTH) + 1), today.get(Calendar.DATE));
            }

            Settings.System.putString(getContentResolver(), "kids_birth_day", birthday);
        }
    }

    FragmentManager fm = getFragmentManager();
    void init() {
        // Link items name the fragment to open, while switch items carry an options array and a
        // SWITCH_TYPE ordinal instead. Icons are looked up by name at run time and resolve to 0 if
        // the drawable is missing.
        ArrayList<SetupItem> mTimeControl = new ArrayList();
        mTimeControl.add(new SetupItem(TimeFragment.class.getName(), KidsDefine.TYPE.LINK.toString(), getResources().getIdentifier("icon_setting_time_set", "drawable", getApplicationContext().getPackageName()), getResources().getString(R.string.watch_time_setting)));
        mTimeControl.add(new SetupItem(getResources().getStringArray(R.array.fxc_menu_item_cumulative_time), getResources().getIdentifier("icon_setting_time_cumulative", "drawable", getApplicationContext().getPackageName()), getResources().getString(R.string.cumulative_time), KidsDefine.SWITCH_TYPE.CUMULATIVE_TIME.ordinal()));
        ArrayList<SetupItem> mAppEdit = new ArrayList();
        mAppEdit.add(new SetupItem(KidsAppFragment.class.getName(), KidsDefine.TYPE.LINK.toString(), getResources().getIdentifier("icon_setting_app_choose", "drawable", getApplicationContext().getPackageName()), getResources().getString(R.string.app_choose)));
        mAppEdit.add(new SetupItem(getResources().getStringArray(R.array.fxc_menu_item_switch), getResources().getIdentifier("icon_setting_app_show", "drawable", getApplicationContext().getPackageName()), getResources().getString(R.string.app_show), KidsDefine.SWITCH_TYPE.APP_SHOW.ordinal()));

        ArrayList<SetupItem> mKidModeSetting = new ArrayList();
        // The time-control entry opens another SettingFragment whose children are the time list
        // above, so the tree is two levels deep below the root.
        mKidModeSetting.add(new SetupItem(SettingFragment.class.getName(), mTimeControl, getResources().getIdentifier("icon_setting_time", "drawable", getApplicationContext().getPackageName()), getResources().getString(R.string.time_control)));
        mKidModeSetting.add(new SetupItem(getResources().getStringArray(R.array.fxc_menu_item_switch), getResources().getIdentifier("icon_setting_boot_state", "drawable", getApplicationContext().getPackageName()), getResources().getString(R.string.boot_state), KidsDefine.SWITCH_TYPE.BOOT_STATE.ordinal()));
        SetupItem setupItem = new SetupItem(SettingFragment.class.getName(), KidsDefine.TYPE.LINK.toString(), mKidModeSetting);
        switchToFragmentInner(setupItem);
    }
    public void switchToFragmentInner(SetupItem pSetupItem) {
        try {
            // The fragment class is loaded by name and built through its no-argument constructor,
            // so each fragment named in a SetupItem needs one and must extend FxcBaseFragment.
            Class<?> clazz = getClassLoader().loadClass(pSetupItem.getFragmentName());
            f = (FxcBaseFragment)clazz.newInstance();
            Bundle args = new Bundle();
            args.putParcelable("SetupItem", pSetupItem);
            // The bundle gets the fragment's class loader so that SetupItem can be rebuilt from
            // the parcel.
            args.setClassLoader(f.getClass().getClassLoader());
            f.setArguments(args);
            f.setActivity(this);
            // Each page replaces the frame content and is pushed onto the back stack under its
            // class name, so onBackPressed can pop back to the previous page.
            fm.beginTransaction().replace(R.id.fxc_id_setting_framelayout, f).addToBackStack(f.getClass().getName()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by switchToFragmentInner, so it holds the last fragment created; dispatchKeyEvent
     * sends key-downs to it.
     */
    FxcBaseFragment f;
    @Override
    protected void onResume() {
        super.onResume();
        mbShowDetailItem = false;
    }

    @Override
    protected void onDestroy() {
        // onCreate sets this property to 2. On destroy, any value but 1, including an unset value
        // read as 0, is written back as 0.
        if(!SystemPropUtil.getprop("runtime.fxc.kid.voice.block", "0").equals("1")){
            SystemPropUtil.setprop("runtime.fxc.kid.voice.block", "0");
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        int count = fm.getBackStackEntryCount();
        Log.i("kidset","count" + count);
        // The root page is the first back-stack entry. With a count of 1, back closes the activity
        // instead of emptying the frame; with 2 or more, it pops to the previous page.
        if(count < 2) {
            finish();
        } else {
            fm.popBackStack();
        }
    }

    /**
     * Returns true when a key comes less than 300 ms after the last accepted one. For example,
     * after a key accepted at 1000, a key at 1200 is dropped without moving the mark, and one at
     * 1350 is accepted and becomes the new mark. A clock that went backwards resets the mark to 0,
     * so the next key starts fresh.
     */
    protected boolean chkRepeatKeyDelay() {
        boolean bRet = false;
        if ( mKeyEventTime == 0) {
            mKeyEventTime = System.currentTimeMillis();
        } else if ( System.currentTimeMillis() - mKeyEventTime < 0) {
            mKeyEventTime = 0;
        } else if ( System.currentTimeMillis() - mKeyEventTime < mRepeatKeyDelayTime) {
            bRet = true;
        } else {
            mKeyEventTime = System.currentTimeMillis();
        }
        return bRet;
    }

    /**
     * Toggles the detail state: the first call sets the flag and makes the main layout
     * transparent, and a second call hands over to ShowDetailItemReturn.
     */
    public void ShowDetailItem() {
        if (mbShowDetailItem) {
            ShowDetailItemReturn();
        } else{
            mbShowDetailItem = true;
            mMainLayout.setBackgroundResource(R.color.transparent);
        }
    }
    public void ShowDetailItemReturn() {

            mbShowDetailItem = false;
            updateActivityBackground("content://com.welrirel.home.resource.ImagesProvider/kids_setting_bg.jpg");
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean bRet = true;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // A D-pad press inside the repeat window is consumed here and never reaches the
                // fragment or the activity.
                if (chkRepeatKeyDelay()) {
                    return bRet;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                // Back while a detail view is shown leaves that view, and the key still goes on to
                // the fragment.
                if(mbShowDetailItem) {
                    ShowDetailItem();
                }
            }
            // Every key-down not dropped above is offered to the current fragment first; key-up
            // events go straight to the default handling.
            if(f.dispatchKeyEvent(event)) {
                return bRet;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void updateActivityBackground(String url) {
        // A null or empty URL clears and hides the image; otherwise Glide loads the URL into the
        // full-screen view.
        if(TextUtils.isEmpty(url)) {
            if(screenImage != null) {
                screenImage.setImageDrawable(null);
                screenImage.setVisibility(View.GONE);
            }
        } else {
            if(screenImage != null) {
                screenImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(url)
                        .into(screenImage);
            }
        }
    }
}

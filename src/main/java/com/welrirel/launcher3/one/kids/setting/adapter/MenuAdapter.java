/*
 * Drives a RecyclerView of settings rows taken from one page SetupItem, showing each row as either
 * a switch row or a link row. On bind, switch rows read their stored value from Settings.System,
 * Settings.Global or the KidsDefine singleton into the row's mCurrentPosition and show the
 * matching option text. D-pad keys reach onKey through a listener on each row view: left and right
 * cycle a switch row's options and hand the change to onIndexChanged, which writes the new value
 * back. Center (and right on non-switch rows) opens a fragment or activity through the owning
 * SettingActivity's handler, while up and down only record the focused row on the page item.
 */
package com.welrirel.launcher3.one.kids.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.KidsLauncher;
import com.welrirel.launcher3.one.kids.setting.activity.SettingActivity;
import com.welrirel.launcher3.one.kids.setting.activity.SexActivity;
import com.welrirel.launcher3.one.kids.setting.fragment.EyeProtectFragment;
import com.welrirel.launcher3.one.kids.setting.iface.OnItemKeyListener;
import com.welrirel.launcher3.one.kids.setting.iface.OnSwitchItemChangeListener;
import com.welrirel.launcher3.one.kids.setting.item.SetupItem;
import com.welrirel.launcher3.one.kids.setting.utils.FxcDialog;
import com.welrirel.launcher3.one.kids.setting.utils.KidsDefine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as its own key listener and switch-change listener, so every row's key events and every
 * option change come back into this class unless other listeners are set.
 */
public class MenuAdapter extends RecyclerView.Adapter implements OnItemKeyListener, OnSwitchItemChangeListener {
    private static final String tag = "MenuAdapter";
    
    protected static final int VIEW_SWITCH = 0;
    /**
     * Any item type other than the SWITCH string maps to VIEW_LINK, so PAGE items also use the
     * link layout.
     */
    protected static final int VIEW_LINK = 1; 
    
    
    private ArrayList<SetupItem> mPageItem;
    /**
     * Page item whose mCurrentPosition holds the index of the focused row, updated by up, down and
     * center keys; each child row's own mCurrentPosition holds its selected option instead.
     */
    private SetupItem mSetupItem;
    private SettingActivity mActivity;
    /**
     * Stays null until the first switch row is created; onSwitchLeft and onSwitchRight skip the
     * change callback while it is null.
     */
    private OnSwitchItemChangeListener mOnSwitchItemChangeListener = null;
    private OnItemKeyListener mOnItemKeyListener = null;
    private static KidsDefine define=KidsDefine.getInstance();
    private RecyclerView mRecycler;
    
    
    public MenuAdapter(SetupItem setupItem,SettingActivity activity,RecyclerView recyclerView) {
        mSetupItem = setupItem;
        mPageItem = mSetupItem.getPageItem();
        mActivity = activity;
        mRecycler= recyclerView;
    }

    public void setOnFxcSwitchItemChangeListener(
            OnSwitchItemChangeListener listener) {
        mOnSwitchItemChangeListener = listener;

    }
    protected void setOnItemKeyListener(
            OnItemKeyListener listener) {
        mOnItemKeyListener = listener;

    }

 

    @Override
    public int getItemViewType(int position) {
        return (mPageItem.get(position).getItemType().equals(KidsDefine.TYPE.SWITCH.toString()) ? VIEW_SWITCH : VIEW_LINK);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v;
        if (viewType == VIEW_SWITCH) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inner_layout_setting_switch_item, parent, false);
            // The adapter installs itself only if no listener was set earlier, so an outside
            // listener set before this point replaces onIndexChanged.
            if (mOnSwitchItemChangeListener == null) {
                setOnFxcSwitchItemChangeListener(this);
            }
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inner_layout_setting_link_item, parent, false);
        }
        v.setFocusable(true);
        // Runs for every created row and always resets the key listener to this adapter,
        // overriding any listener set through setOnItemKeyListener.
        setOnItemKeyListener(this);
        ViewHolder holder=new ViewHolder(v);
        return holder;
    }

    @Override
    public void onIndexChanged(SetupItem pSetupItem,int oldIndex, int newIndex) {
        Log.i(tag, "onIndexChanged"+oldIndex+newIndex+(mSetupItem.getPageItem().size()-1));
        
        if(pSetupItem.getSwitchType()==KidsDefine.SWITCH_TYPE.EYE_PROTECTION.ordinal()){
            define.setEyeProtectionMode(newIndex);
        }else if (pSetupItem.getSwitchType()==KidsDefine.SWITCH_TYPE.BOOT_STATE.ordinal()){
            // Tests the old index: moving away from 0 turns the setting on and any other move
            // turns it off, which matches the new index when the list has two options.
            if(oldIndex==0){
                Settings.Global.putInt(mActivity.getContentResolver(), "power_on_kid_mode",1);
                SystemPropUtil.setprop("runtime.fxc.poweron.kid", "true");
                FxcDialog mFxcDialog=new FxcDialog(mActivity);
                mFxcDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(v.getId()==R.id.btn_submit){
                            
                        }
                        // The dialog is dismissed on every click, whichever button was pressed.
                        mFxcDialog.dismiss();
                    }
                });
                mFxcDialog.show();
            }else{
                Settings.Global.putInt(mActivity.getContentResolver(), "power_on_kid_mode",0);

            }
        }else if (pSetupItem.getSwitchType()==KidsDefine.SWITCH_TYPE.CUMULATIVE_TIME.ordinal()){
            // The index is stored as-is, and the matching limit is converted to milliseconds:
            // index 2 gives 30*60 = 1800 s, stored as 1800000; index 0 maps to -1 and is stored as
            // -1000.
            Settings.System.putInt(mActivity.getContentResolver(),"kids_cumulative_time", newIndex);
            
            
            SharedPreferences mSharedPreferencesTimer = mActivity.getSharedPreferences("time_check", Context.MODE_PRIVATE);
            SharedPreferences.Editor timer_editor = mSharedPreferencesTimer.edit();
            timer_editor.putLong("TimeLeft", getWatchTimeSetting(newIndex) * 1000);
            // commit() writes synchronously, so the new TimeLeft is saved before the static flag
            // and the system property change.
            timer_editor.commit();
            KidsLauncher.gUpdteTime=false;
            SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
        }else if (pSetupItem.getSwitchType()==KidsDefine.SWITCH_TYPE.APP_SHOW.ordinal()){
            Settings.System.putInt(mActivity.getContentResolver(),"kids_app_show", newIndex);
        }
        
    }
    
    /**
     * Maps a cumulative-time option index to seconds: 1 to 7 give 20, 30, 40, 50, 60, 90 and 120
     * minutes; any other index gives -1.
     */
    private int getWatchTimeSetting(int watchTimeInSetting) {
        return (watchTimeInSetting == 1) ? 20*60
                : (watchTimeInSetting == 2) ? 30*60
                : (watchTimeInSetting == 3) ? 40*60
                : (watchTimeInSetting == 4) ? 50*60
                : (watchTimeInSetting == 5) ? 60*60
                : (watchTimeInSetting == 6) ? 90*60
                : (watchTimeInSetting == 7) ? 120*60
                : -1;
    }
    
    /**
     * Shows a custom toast with the boot-state message at newIndex and stores that index as
     * kids_boot_state; newIndex must be within the message array.
     */
    private void ToastSave(int newIndex){
        LayoutInflater inflater=(LayoutInflater)mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        View layout=inflater.inflate(R.layout.toast_layout,null);
        TextView tvToast=(TextView)layout.findViewById(R.id.tvToast);
        tvToast.setText(mActivity.getResources().getStringArray(R.array.fxc_menu_item_boot_state_message)[newIndex]);
        Toast toast=new Toast(mActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
        Settings.System.putInt(mActivity.getContentResolver(), "kids_boot_state", newIndex);

    }

    /**
     * Acts only on ACTION_DOWN, so key-up events return false and fall through to the view's
     * default handling.
     */
    @Override
    public boolean onKey(RecyclerView mRecycler, MenuAdapter adapter, View v,
            int keyCode, KeyEvent event, int position) {
        boolean eventConsumed=false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    eventConsumed = onKeyCenter(mRecycler,adapter,v,position);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // onSwitchLeft always returns true, so left is consumed even on link rows.
                    eventConsumed = onSwitchLeft(mRecycler,position);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // On a non-switch row onSwitchRight returns false, so right falls back to
                    // onKeyCenter and opens the row like center does.
                    eventConsumed = onSwitchRight(mRecycler,position)
                            || onKeyCenter(mRecycler,adapter,v,position);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up and down only record the new focused row and leave eventConsumed false,
                    // letting the RecyclerView move focus itself; at the first or last row the
                    // stored position stays unchanged.
                    if(position>0){
                        mSetupItem.mCurrentPosition=position-1;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if(position+1 < mRecycler.getAdapter().getItemCount()){
                        mSetupItem.mCurrentPosition=position+1;
                    }
                    break;
                default:
                    break;
            }
        }
        return eventConsumed;
    }

    /**
     * Holds one row's views plus the SetupItem bound to it, which init() reads to fill the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mCaption;
        TextView mOption;
        ImageView mIcon;
        SetupItem item;

        public ViewHolder(View v) {
            super(v);
            // Forwards each key on the row view to the adapter's key listener with the row's
            // current adapter position.
            v.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    return mOnItemKeyListener.onKey(mRecycler,MenuAdapter.this,view, keyCode, keyEvent,getAdapterPosition());
                }

            });
            // Icon and caption may be missing from a layout, so init() checks them for null before
            // use.
            mCaption = (TextView) v
                    .findViewById(R.id.fxc_id_item_caption);
            mOption = (TextView) v
                    .findViewById(R.id.fxc_id_item_option);
            mIcon = (ImageView) v
                    .findViewById(R.id.fxc_id_item_icon);
        }

        /**
         * Needs item set first, which onBindViewHolder does just before calling it.
         */
        void init() {
            if (mIcon != null) {
                mIcon
                        .setImageResource(item.getIconID());
            }
            if (mCaption != null) {
                mCaption.setText(item.getCaption());
            }
            // Loads the stored value for the row's switch type into mCurrentPosition before the
            // option text is chosen.
            if(item.getItemType().equals(KidsDefine.TYPE.SWITCH.toString())){
                if(item.getSwitchType()==KidsDefine.SWITCH_TYPE.EYE_PROTECTION.ordinal()){
                    item.mCurrentPosition=define.getEyeProtectionMode();
                }else if(item.getSwitchType()==KidsDefine.SWITCH_TYPE.BOOT_STATE.ordinal()){
                    // Reads the same global key that onIndexChanged writes for the boot state,
                    // defaulting to 0 when absent.
                    int data = Settings.Global.getInt(
                            mActivity.getContentResolver(), "power_on_kid_mode", 0);
                    Log.i(tag, "kids_boot_state"+data);
                    item.mCurrentPosition=data;
                }else if(item.getSwitchType()==KidsDefine.SWITCH_TYPE.CUMULATIVE_TIME.ordinal()){
                    int data = Settings.System.getInt(
                            mActivity.getContentResolver(), "kids_cumulative_time", 0);
                    Log.i(tag, "kids_cumulative_time"+data);
                    item.mCurrentPosition=data;
                }else if(item.getSwitchType()==KidsDefine.SWITCH_TYPE.APP_SHOW.ordinal()){
                    int data = Settings.System.getInt(
                            mActivity.getContentResolver(), "kids_app_show", 0);
                    Log.i(tag, "kids_app_show"+data);
                    item.mCurrentPosition=data;
                }else if(item.getSwitchType()==KidsDefine.SWITCH_TYPE.WATCH_LIMIT.ordinal()){
                    // The watch window is stored as "start,end"; with no value it defaults to 0
                    // and 48, shown as index 0, and any other pair shows index 1: "0,48" gives 0,
                    // "16,40" gives 1.
                    String watch_time = android.provider.Settings.System.getString(mActivity.getContentResolver(),"kids_watch_time");
                    int start_time=0;
                    int end_time=48;
                    if(!TextUtils.isEmpty(watch_time)){
                        start_time=Integer.valueOf(watch_time
                                .split(",")[0]);
                        end_time = Integer.valueOf(watch_time.split(",")[1]);
                    }
                    item.mCurrentPosition=(start_time!=0||end_time!=48)?1:0;
                }
                // An index at or past the option count leaves the option text unchanged instead of
                // reading past the array.
                if (item.mCurrentPosition < item.getOptions().length) {
                    String option = item.getOptions()[item.mCurrentPosition];
                    mOption.setText(option);
                }
            }else{
                // Non-switch rows with a data type show profile details; an empty kids_birth_day
                // falls back to the current date, which gives age 0.
                if(item.getDataType()!=-1){
                    String birthday=android.provider.Settings.System.getString(mActivity.getContentResolver(),"kids_birth_day");
                    Date dt=TextUtils.isEmpty(birthday)?new Date():new Date(birthday);
                    if(item.getDataType()==KidsDefine.DATA_TYPE.SEX.ordinal()){
                        String sex="";
                        String data = android.provider.Settings.System.getString(mActivity.getContentResolver(), "kids_sex");
                        if("male".equals(data)){
                            sex=mActivity.getResources().getString(R.string.male);
                        }else{
                            sex=mActivity.getResources().getString(R.string.female);
                        }
                        int age=getAge(dt);
                        // The sex label, two spaces, the age and an age-unit character make the
                        // summary text.
                        String name=sex+"  "+age+"岁";
                        mOption.setText(name);
                        mOption.setVisibility(View.VISIBLE);
                    }else if(item.getDataType()==KidsDefine.DATA_TYPE.BIRTH.ordinal()){
                        // Formats the birthday with year, month and day characters; March 7, 2015
                        // becomes "2015年3月7日".
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日", Locale.US);
                        String name=sdf.format(dt);
                        mOption.setText(name);
                        mOption.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        
        /**
         * Subtracts birth year from the current year, then takes one off if today's day of year is
         * before the birthday's: born on day 200 of 2015, checked on day 100 of 2024, gives 9 - 1
         * = 8; a future date is clamped to 0.
         */
        int getAge(Date date) {
            Calendar dob = Calendar.getInstance();
            Calendar toDay = Calendar.getInstance();
            dob.setTime(date);
            Log.i(tag, KidsDefine.DATA_TYPE.BIRTH.toString()+dob.getTime());
            Log.i(tag, KidsDefine.DATA_TYPE.BIRTH.toString()+toDay.getTime());
            Log.i(tag, KidsDefine.DATA_TYPE.BIRTH.toString()+toDay.get(Calendar.DAY_OF_YEAR));
            Log.i(tag, KidsDefine.DATA_TYPE.BIRTH.toString()+dob.get(Calendar.DAY_OF_YEAR));
            int year = new Date().getYear() - date.getYear();
            if (toDay.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                year--;
            }
            if(year<0){
                year=0;
            }
            return year;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder mholder = (ViewHolder)holder;
        mholder.item = mPageItem.get(position);
        mholder.init();
    }

    @Override
    public int getItemCount() {
        // A null page list yields zero rows.
        return (null != mPageItem ? mPageItem.size() : 0);
    }
    
    /**
     * Refreshes the option text of a visible row after its index changes, resetting an index past
     * the option count to 0 first.
     */
    private void updateSummaryText(final RecyclerView mRecycler,final int position){
        SetupItem item=mPageItem.get(position);
        ViewHolder holder=(ViewHolder)mRecycler.findViewHolderForAdapterPosition(position);
        TextView mSummaryText=holder.mOption;

        if ((item.getOptions().length > 0) && (mSummaryText != null)) {
            if(item.mCurrentPosition>=item.getOptions().length){
                item.mCurrentPosition=0;
            }
            mSummaryText.setText(item.getOptions()[item.mCurrentPosition]);
        }
    }

    /**
     * Steps the option index down and wraps to the last option: with three options, 0 becomes 2.
     */
    private boolean onSwitchLeft(final RecyclerView mRecycler,final int position) {
        SetupItem item=mPageItem.get(position);
        Log.i(tag, "onSwitch"+mRecycler+position);
        Log.i(tag, "item.getItemType()"+item.getItemType());
        if(mPageItem.get(position).getItemType().equals(KidsDefine.TYPE.SWITCH.toString())){
            int oldIndex=item.mCurrentPosition;
            item.mCurrentPosition--;
            if(item.mCurrentPosition < 0){
                item.mCurrentPosition=item.getOptions().length-1;
            }
            // The listener is called only on a real change; with a single option, -1 wraps back to
            // 0 and nothing is saved.
            if(oldIndex != item.mCurrentPosition){
                if(mOnSwitchItemChangeListener != null){
                    mOnSwitchItemChangeListener.onIndexChanged(item,oldIndex,item.mCurrentPosition);
                }
            }
            updateSummaryText(mRecycler,position);
        }
        return true;
    }

    
    


    /**
     * Steps the option index up and wraps past the last option to 0; returns false for non-switch
     * rows so onKey can fall back to the center action.
     */
    private boolean onSwitchRight(final RecyclerView mRecycler,final int position) {
        boolean eventConsumed=false;
        SetupItem item=mPageItem.get(position);
        if(item.getItemType().equals(KidsDefine.TYPE.SWITCH.toString())){
            int oldIndex=item.mCurrentPosition;
            item.mCurrentPosition ++;
            if(item.mCurrentPosition > (item.getOptions().length-1)){
                item.mCurrentPosition=0;
            }
            if(oldIndex != item.mCurrentPosition){
                if(mOnSwitchItemChangeListener != null){
                    mOnSwitchItemChangeListener.onIndexChanged(item,oldIndex,item.mCurrentPosition);
                }
            }
            updateSummaryText(mRecycler,position);
            eventConsumed=true;
        }
        return eventConsumed;
    }

    private boolean onKeyCenter(final RecyclerView mRecycler, MenuAdapter adapter,View v, final int position) {
        SetupItem item=mPageItem.get(position);
        Log.i(tag, "onKeyCenter: "+mSetupItem.mCurrentPosition);
        Log.i(tag, "onKeyCenter: "+position);
        // Records the chosen row on the page item before any navigation.
        mSetupItem.mCurrentPosition=position;
        if(item.getItemType().equals(KidsDefine.TYPE.LINK.toString())){
            // Navigation is posted to the activity's handler, so it runs after the key event has
            // returned.
            mActivity.mHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    // Links the child item back to this page before the activity switches to its
                    // fragment.
                    mSetupItem.getPageItem().get(position).mParentSetupItem=mSetupItem;
                    mActivity.switchToFragmentInner(mSetupItem.getPageItem().get(position));
                }
            });
        }else if(item.getItemType().equals(KidsDefine.TYPE.PAGE.toString())){
            mActivity.mHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    mActivity.startActivity(new Intent(mActivity, SexActivity.class));
                    
                }
            });
        }else if(item.getItemType().equals(KidsDefine.TYPE.SWITCH.toString())){
            // Only the eye-protection switch opens a detail fragment, built from a new SetupItem
            // parented to this page; other switch rows do nothing on center, yet the key is still
            // consumed.
            if(item.getSwitchType()==KidsDefine.SWITCH_TYPE.EYE_PROTECTION.ordinal()){
                mActivity.mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        mActivity.ShowDetailItem();
                        SetupItem setupItem=new SetupItem(EyeProtectFragment.class.getName(), KidsDefine.TYPE.SWITCH.toString(),0, "");
                        setupItem.mParentSetupItem=mSetupItem;
                        mActivity.switchToFragmentInner(setupItem);
                    }
                });
            }
        }
        return true;
    }
}

/*
 * Shows a year/month/day wheel picker for the child's birthday kept in the system setting
 * "kids_birth_day". onCreateView finds the three wheels and gives each a cyclic numeric adapter.
 * onStart in the base class then calls updateTimeText, which builds the year list and turns the
 * saved "y/m/d" string, or today's date, into wheel positions. onChanged resizes the day wheel
 * whenever the year or month moves. saveData, which the base class calls on Enter, writes the
 * picked date back in the same format.
 */
package com.welrirel.launcher3.one.kids.setting.fragment;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentaria.lib.log.LogUtil;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.setting.utils.wheel.WheelView;
import com.welrirel.launcher3.one.kids.setting.utils.wheel.adapters.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DateFragment extends FxcBaseWheelFragment {
    protected WheelView mDayWheel;
    protected WheelView mMonthWheel;
    /**
     * Years mMinYear..mMaxYear in order, so year-wheel item i means year mMinYear + i.
     * updateTimeText fills it, so it has to run before saveData or onChanged index into it.
     */
    private ArrayList<Integer> mYearList;
    protected WheelView mYearWheel;
    /**
     * Inclusive bounds used for both the year adapter and mYearList, which keeps the wheel index
     * and the list index in step.
     */
    private int mMinYear = 1970;
    private int mMaxYear = 2037;
    /**
     * Scratch calendar that onChanged reuses only to measure how many days the chosen month has.
     */
    private Calendar pCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_setting_date, container, false);
        this.mWheelLayout = (LinearLayout) mRootView.findViewById(R.id.fxc_id_timepicker_view);
        this.mYearWheel = (WheelView) mRootView.findViewById(R.id.wheel_year);
        initWheel(this.mYearWheel);
        this.mMonthWheel = (WheelView) mRootView.findViewById(R.id.wheel_month);
        initWheel(this.mMonthWheel);
        this.mDayWheel = (WheelView) mRootView.findViewById(R.id.wheel_day);
        initWheel(this.mDayWheel);
        return mRootView;
    }

    void initWheel(WheelView wheel) {
        wheel.setCyclic(true);
        // Month and day wheels both start as 1..12; onChanged replaces the day adapter with one
        // sized to the real month.
        NumericWheelAdapter numericWheelAdapter = wheel.getId() == R.id.wheel_year ? new NumericWheelAdapter(getActivity(), wheel, this.mMinYear, this.mMaxYear) : new NumericWheelAdapter(getActivity(), wheel, 1, 12);
        numericWheelAdapter.setItemResource(R.layout.fxc_wheel_text_item);
        numericWheelAdapter.setItemTextResource(R.id.text);
        wheel.setViewAdapter(numericWheelAdapter);
        wheel.addChangingListener(this);
    }

    @Override
    protected void updateTimeText() {
        this.mYearList = new ArrayList<>();
        for (int i = this.mMinYear; i <= this.mMaxYear; i++) {
            this.mYearList.add(Integer.valueOf(i));
        }
        ContentResolver contentResolver = getActivity().getContentResolver();
        define.getClass();
        // Stored as year/month/day with a one-based month, e.g. "2010/12/25", which gives items
        // 40, 11 and 24 below.
        String birth_day = Settings.System.getString(contentResolver, "kids_birth_day");
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        // A null or empty setting leaves today's date selected.
        if (!TextUtils.isEmpty(birth_day)) {
            year = Integer.parseInt(birth_day.split("/")[0]);
            month = Integer.parseInt(birth_day.split("/")[1]);
            day = Integer.parseInt(birth_day.split("/")[2]);
        }
        // The base class forwards keys to the focused wheel, so the year wheel receives them
        // first.
        this.mYearWheel.requestFocus();
        this.mYearWheel.setCurrentItem(this.mYearList.indexOf(Integer.valueOf(year)));
        this.mMonthWheel.setCurrentItem(month - 1);
        this.mDayWheel.setCurrentItem(day - 1);
    }

    @Override
    public void saveData() {
        Calendar mCalendar = Calendar.getInstance();
        // MONTH is zero-based like the wheel index. Items (45, 2, 6) give 2015/3/7.
        mCalendar.set(Calendar.YEAR, this.mYearList.get(this.mYearWheel.getCurrentItem()).intValue());
        mCalendar.set(Calendar.MONTH, this.mMonthWheel.getCurrentItem());
        mCalendar.set(Calendar.DAY_OF_MONTH, this.mDayWheel.getCurrentItem() + 1);
        // No zero padding, so 2015/3/7 is written, which is the form the split on "/" in
        // updateTimeText reads back; Locale.US keeps the digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d", Locale.US);
        String str = sdf.format(mCalendar.getTime());
        define.getClass();
        LogUtil.d("kids_birth_day" + str);
        ContentResolver contentResolver = getActivity().getContentResolver();
        define.getClass();
        Settings.System.putString(contentResolver, "kids_birth_day", str);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        wheel.invalidateWheel(false);
        // Year or month changed: rebuild the day wheel for the month's length
        if (wheel.getId() != R.id.wheel_day) {
            this.pCalendar.set(Calendar.YEAR, this.mYearList.get(this.mYearWheel.getCurrentItem()).intValue());
            this.pCalendar.set(Calendar.MONTH, this.mMonthWheel.getCurrentItem());
            // Day 1 exists in every month, so the calendar stays in the chosen month when asked
            // for its length.
            this.pCalendar.set(Calendar.DAY_OF_MONTH, 1);
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(getActivity(), this.mDayWheel, 1, this.pCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            dayAdapter.setItemResource(R.layout.fxc_wheel_text_item);
            dayAdapter.setItemTextResource(R.id.text);
            this.mDayWheel.setViewAdapter(dayAdapter);
            // Keeps the old day unless the new month is shorter: day 31 moved to February 2015,
            // which has 28 days, so item 30 becomes item 27 (day 28).
            this.mDayWheel.setCurrentItem(Math.min(this.mDayWheel.getCurrentItem(), this.pCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1));
        }
    }
}

/*
 * Maps wheel indexes to the integers minValue..maxValue and builds a text row for each, from the
 * item layout when one is set. getItemText turns an index into minValue+index and formats it.
 * getItem and getEmptyItem create or fill the row views WheelView asks for. Data set observers are
 * kept in a list created lazily.
 */
package com.welrirel.launcher3.one.kids.setting.utils.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrirel.launcher3.one.kids.setting.utils.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel items for the numbers minValue..maxValue. The format is applied with String.format; a
 * format with two number fields (such as "%02d:%02d") reads each value as a half-hour index and
 * shows it as hours and minutes, so 0..48 gives 00:00..24:00.
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    /**
     * With the default range 0..9 the wheel has ten items.
     */
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    protected Context context;
    protected WheelView wheel;
    protected LayoutInflater inflater;
    private int minValue;
    private int maxValue;
    private String format;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private List<DataSetObserver> datasetObservers;

    public NumericWheelAdapter(Context context, WheelView wheel) {
        this(context, wheel, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, WheelView wheel, int minValue, int maxValue) {
        this(context, wheel, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, WheelView wheel, int minValue, int maxValue, String format) {
        this.context = context;
        this.wheel = wheel;
        this.inflater = LayoutInflater.from(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            if (format == null) {
                return Integer.toString(value);
            }
            // Counts '%' signs by splitting with limit -1, which keeps trailing pieces.
            // "%02d:%02d" splits into three pieces, which gives two, so value 3 is formatted with
            // 1 and 30 as "01:30".
            if (format.split("%", -1).length - 1 >= 2) {
                return String.format(format, value / 2, value % 2 * 30);
            }
            return String.format(format, value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are inclusive: 0..48 gives 49 items.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // Without an item layout, the row is a bare TextView.
            convertView = itemResourceId != 0 ? inflater.inflate(itemResourceId, parent, false) : new TextView(context);
        }
        // When the root view is not a TextView, the text view is looked up inside it by the text
        // resource id; otherwise the root itself is used.
        TextView textView = itemTextResourceId != 0 && !(convertView instanceof TextView)
                ? (TextView) convertView.findViewById(itemTextResourceId)
                : (TextView) convertView;
        if (textView != null) {
            textView.setText(getItemText(index));
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Returns null when no item layout is set; WheelView then uses a plain View for
        // out-of-range rows.
        if (convertView == null && itemResourceId != 0) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            // Created on the first registration.
            datasetObservers = new LinkedList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}

/*
 * Reads the OnKeyListener currently set on an Android View by reflection. The public
 * getOnKeyListener reads the View's mListenerInfo object, then the private overload reads that
 * object's mOnKeyListener field. Both Field handles are looked up once and kept in static fields,
 * so later calls skip the lookup. The public entry point returns null instead of throwing when a
 * lookup or read fails.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class ViewUtils {

    public static final String TAG = "ViewUtils";
    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call tries again.
     */
    private static Field mListenerInfoField;
    /**
     * Once set, it is returned for every later call, whatever class is passed in.
     */
    private static Field mOnKeyListenerField;

    public static View.OnKeyListener getOnKeyListener(View view) {
        View.OnKeyListener listener = null;
        Field mListenerInfoField = getField_mListenerInfo();
        if(mListenerInfoField !=null){
            try {
                // If this holds null, the overload's getClass call throws a NullPointerException.
                // The catch below absorbs it and null is returned.
                Object mListenerInfo = mListenerInfoField.get(view);
                listener = getOnKeyListener(mListenerInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listener;
    }

    private static View.OnKeyListener getOnKeyListener(Object mListenerInfo){
        try {
            Class<?> listenerInfoClass = mListenerInfo.getClass();

            Field mOnKeyListenerField = getField_mOnKeyListener(listenerInfoClass);
            if(mOnKeyListenerField != null){
                Object mOnKeyListener = mOnKeyListenerField.get(mListenerInfo);
                // A null field value also fails this test, so null is returned.
                if(mOnKeyListener instanceof View.OnKeyListener){
                    return (View.OnKeyListener) mOnKeyListener;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static Field getField_mOnKeyListener(Class listenerInfoClass){
        if(mOnKeyListenerField != null){
            return mOnKeyListenerField;
        }
        try{
            mOnKeyListenerField = listenerInfoClass.getDeclaredField("mOnKeyListener");
            mOnKeyListenerField.setAccessible(true);
        } catch (Exception e) {
            Log.e(TAG, "getField_mListenerInfo: not find mListenerInfo field in view class",e);
            e.printStackTrace();
        }
        return mOnKeyListenerField;
    }

    public static Field getField_mListenerInfo(){
        if(mListenerInfoField != null){
            return mListenerInfoField;
        }
        try{
            mListenerInfoField = View.class.getDeclaredField("mListenerInfo");
            mListenerInfoField.setAccessible(true);
        } catch (Exception e) {
            Log.e(TAG, "getField_mListenerInfo: not find mListenerInfo field in view class",e);
            e.printStackTrace();
        }
        return mListenerInfoField;
    }
}

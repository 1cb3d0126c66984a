/*
 * Queues guide overlays for target views in an activity and shows them one at a time. The head of
 * the list is the overlay on screen. addGuideViews queues a view only when the system property
 * reads "0" and its shared-preferences flag is false. When an overlay is dismissed through the
 * shared listener, its flag is stored true, it is removed from the head, and the next one is
 * shown. When the queue empties, focus returns to the first recorded focus view. Skipping sets the
 * property to "1" and broadcasts that change.
 */
package com.welrirel.fxc.module.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.fxc.module.showcase.listener.GuideListener;

import java.util.LinkedList;

/**
 * @Desc : 统一管理步骤类
 **/

public class GuideStep {

    public static final String SYSTEM_PROP_IGNORE_HINTS = "persist.sys.fxc.ignore.hints";
    public static final  String UPDATE_PROP_DATA = "UPDATE_PROP_DATA";
    private static final String tag = "GuideStep";
    /**
     * Index 0 is the overlay being shown or about to be shown; showNext removes from the front, so
     * order of addition is order of display.
     */
    protected LinkedList<GuideView> guideViews = new LinkedList<>();
    /**
     * Only the first focusView passed while this is null is kept, and it is cleared again once
     * focus has been restored.
     */
    protected  View lastFocusView ;
    protected Activity activity;

    protected GuideListener guideListener = new GuideListener() {
        @Override
        public void onConfirm(View  view) {
        }

        @Override
        public void onDismiss(View view) {
            Log.v(tag,"onDismiss,showNext");
            showNext();
        }

        @Override
        public void onHintsSkip(View view) {
            // Records the skip globally and restores focus, then asks the view to lay itself out
            // again.
            skipAll();
            if ( view!=null){
                view.requestLayout();
            }
        }
    };

    public GuideStep(Activity act){
        this.activity = act;
    }



    /**
     * Returns true, consuming the event, only while the head overlay is showing; otherwise the
     * caller handles the key normally.
     */
    public boolean dispatchKeyEvent(KeyEvent event){
        /* Guide View Check*/
        boolean result =false;
        if (guideViews.size() >0){
            if (guideViews.get(0).isShowing()){
                guideViews.get(0).onKey(guideViews.get(0), event.getKeyCode(), event);
                result = true;
            }
        }
        return  result;
    }


    public void addGuideViews(View view, String title, String sharedPreferencesName, String sharedPreferencesKey,View focusView){
        // True when the property is "0", which is also the default when it is unset, so queuing is
        // allowed.
        boolean ignoreHints = SystemPropUtil.getprop(SYSTEM_PROP_IGNORE_HINTS, "0").equals("0");
        boolean isFirst = false;
        if(!TextUtils.isEmpty(sharedPreferencesName)) {
            if (!TextUtils.isEmpty(sharedPreferencesKey)) {
                // Stored flag, defaulting to false; it becomes true once that overlay was
                // dismissed or suppressed.
                isFirst = FxcTools.getInstance(view.getContext()).getBoolean(sharedPreferencesName,sharedPreferencesKey,false);
            }
        }
        // Example: property "0" and flag false queue the view, while property "1" falls to the
        // else branch and only stores the flag.
        if (ignoreHints && isFirst == false) {
            boolean  existView = false;
            if (guideViews.size() >0){
                 for (int j=0;j<guideViews.size();j++){
                     // Compares by reference, so adding the same target twice yields a single
                     // overlay.
                     if (guideViews.get(j).getTarget()==view){
                         existView = true;
                     }
                 }
             }
             if (existView == false){
                 Log.v(tag,"existView == false,title="+title);
                 guideViews.addLast(new GuideView.Builder(activity)
                         .setTitle(title)
                         .setTargetView(view)
						 .setGuideListener(guideListener)
                         .build());
                 guideViews.get(guideViews.size() - 1).setSharedPreferencesName(sharedPreferencesName);
                 guideViews.get(guideViews.size() - 1).setSharedPreferencesKey(sharedPreferencesKey);
                 if (lastFocusView ==null){
                     lastFocusView = focusView;
                 }
             }

            // Shows the head only if it is not already visible, so a call made while an overlay is
            // on screen just queues the new one.
            if(guideViews.size()>0){
                if (!guideViews.get(0).isShowing()){
                    guideViews.get(0).show();
                }
            }else {
                lastFocusView = null;
            }
        }else {
            // Marks the key as seen, so later calls take this branch even if the property returns
            // to "0".
            if(!TextUtils.isEmpty(sharedPreferencesName)) {
                if (!TextUtils.isEmpty(sharedPreferencesKey)) {
                    SharedPreferences.Editor act = activity.getSharedPreferences(sharedPreferencesName, Context.MODE_MULTI_PROCESS).edit();
                    act.putBoolean(sharedPreferencesKey,true);
                    act.commit();
                }
            }
        }
    }

    protected void showNext(){
        if(guideViews.size()>0){
            // The flag is written before removeFirst because the getters read the head entry.
            if(!TextUtils.isEmpty(guideViews.get(0).getSharedPreferencesName())) {
                if (!TextUtils.isEmpty(guideViews.get(0).getSharedPreferencesKey())) {
                    SharedPreferences.Editor act = activity.getSharedPreferences(guideViews.get(0).getSharedPreferencesName(), Context.MODE_MULTI_PROCESS).edit();
                    act.putBoolean(guideViews.get(0).getSharedPreferencesKey(), true);
                    act.commit();
                }
            }
            guideViews.removeFirst();
            if (guideViews.size()>0){
                guideViews.get(0).show();
            }else {
                if(lastFocusView !=null){
                    lastFocusView.requestFocusFromTouch();
                    lastFocusView =null;
                 }
            }
        }
    }

    protected void skipAll(){

        // Persisting "1" sends every later addGuideViews call to its else branch.
        SystemPropUtil.setprop(SYSTEM_PROP_IGNORE_HINTS, "1");
        Intent intent = new Intent(UPDATE_PROP_DATA);
        Bundle data = new Bundle();
        data.putString("propKey", SYSTEM_PROP_IGNORE_HINTS);
        data.putString("propValue", "1");
        intent.putExtras(data);
        // Other receivers get the action UPDATE_PROP_DATA with extras propKey and propValue
        // describing the new property value.
        activity.sendBroadcast(intent);
        if(lastFocusView !=null){
            lastFocusView.requestFocusFromTouch();
            lastFocusView =null;
        }
    }
}

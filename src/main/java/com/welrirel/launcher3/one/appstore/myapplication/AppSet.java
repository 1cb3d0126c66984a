/*
 * A settings page with one toggle button for the store's auto-upgrade switch, kept in the system
 * setting APP_STORE_AUTO_UPGRADE as "open" or "close". On creation the button text reflects the
 * stored value. A click flips the text and the setting together, and switching on runs
 * checkAutoUpgrade at once. That check looks up each launcher app in the home database's LIST_APP
 * table and queues an install through DataModule when the stored version code is higher than the
 * installed one. Left moves focus to the activity's subtitle, and up and down are swallowed.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zentaria.lib.FxcDefine;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;

import java.util.List;

public class AppSet extends AppFragment{
    public static final String TAG = "AppSet";

    public int mLayoutID = R.layout.fragment_page_app_set;
    Button mbtn_upgrade;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutID, container, false);
        // mRootView must be set before init, because init finds the button through it.
        mRootView = view;
        init();
        isFxcMode();
        return view;
    }

    @Override
    public void init() {
        mbtn_upgrade = (Button) mRootView.findViewById(R.id.btn_upgrade);
        mbtn_upgrade.setOnClickListener(upgradeClickListener);
        mbtn_upgrade.setOnKeyListener(btnKeyListener);

        // Only the exact value "open" changes the text. Null, empty, "close" or any other value
        // leaves the text from the layout.
        String upgrade = Settings.System.getString(mContext.getContentResolver(), "APP_STORE_AUTO_UPGRADE");
        if(upgrade != null && !upgrade.equals("")){
            if(upgrade.equals("open")) {
                mbtn_upgrade.setText(mActivity.getResources().getText(R.string.app_set_open));
            }
        }
    }

    public void buttonFocus() {
        mbtn_upgrade.requestFocus();
    }

    View.OnClickListener upgradeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current state is read from the button's text, not the setting. Text equal to
            // app_set_close switches to open, and any other text switches to close.
            if(mbtn_upgrade.getText().equals(mActivity.getResources().getText(R.string.app_set_close))) {
                mbtn_upgrade.setText(mActivity.getResources().getText(R.string.app_set_open));
                Settings.System.putString(mContext.getContentResolver(), "APP_STORE_AUTO_UPGRADE", "open");
                // The check runs only when switching on, after "open" has been written.
                checkAutoUpgrade();
            } else {
                mbtn_upgrade.setText(mActivity.getResources().getText(R.string.app_set_close));
                Settings.System.putString(mContext.getContentResolver(), "APP_STORE_AUTO_UPGRADE", "close");
            }
        }
    };

    View.OnKeyListener btnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Left ACTION_DOWN hands focus to the subtitle and is consumed. Up and down are
            // consumed so focus stays put. Other keys, including the centre key, return false so
            // the click listener still fires.
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT&&event.getAction() == KeyEvent.ACTION_DOWN) {
                mActivity.subTitleFocus();
                return true;
            } else if((keyCode == KeyEvent.KEYCODE_DPAD_UP||keyCode == KeyEvent.KEYCODE_DPAD_DOWN)&&event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            return false;
        }
    };

    // Queues an install for every launchable app whose store version is newer than the installed one
    private void checkAutoUpgrade() {
        Log.v(TAG, "checkAutoUpgrade");

        // Apps are gathered from both the launcher and leanback launcher categories. An app with
        // activities in both appears twice and is looked up twice.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = mPackageManager.queryIntentActivities(mainIntent, 0);

        Intent tmpLeanbackIntent = new Intent(Intent.ACTION_MAIN, null);
        tmpLeanbackIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        List<ResolveInfo> all_apps = mPackageManager.queryIntentActivities(tmpLeanbackIntent, 0);
        // addAll appends to the list returned by queryIntentActivities; only if that list is null
        // is the launcher list used alone.
        if (all_apps != null)
            all_apps.addAll(apps);
        else
            all_apps = apps;

        String SQLInfo;
        Cursor pCursor = null;

        try {
            for (int i = 0; i < all_apps.size(); i++) {
                SQLInfo = "select * from LIST_APP where PACKAGE_NAME = ?";
                Log.v(TAG, SQLInfo + " " + all_apps.get(i).activityInfo.packageName);
                // The previous iteration's cursor is closed before the variable is reused, so at
                // most one cursor is open at a time.
                if (pCursor != null && !pCursor.isClosed()) pCursor.close();
                pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQLInfo,
                        new String[]{all_apps.get(i).activityInfo.packageName});
                // Packages missing from LIST_APP are skipped, and for a match only the first row
                // is used.
                if (pCursor != null && pCursor.getCount() > 0) {
                    pCursor.moveToFirst();
                    try {
                        PackageInfo packageInfo = mPackageManager.getPackageInfo(all_apps.get(i).activityInfo.packageName, 0);
                        // Example: a stored VERSION_CODE of 12 against an installed versionCode of
                        // 10 queues an install, while 10 or lower is skipped.
                        if (pCursor.getInt(pCursor.getColumnIndex("VERSION_CODE")) > packageInfo.versionCode) {
                            Log.v(TAG, "need to upgrade" + all_apps.get(i).activityInfo.packageName);

                            DataModule.AppInstallQueu(mContext, pCursor.getString(pCursor.getColumnIndex("PID"))
                                    , pCursor.getString(pCursor.getColumnIndex("FILE_URL"))
                                    , pCursor.getString(pCursor.getColumnIndex("MD5"))
                                    , pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME"))
                                    , "AppStore"
                                    , pCursor.getString(pCursor.getColumnIndex("TITLE")),
                                    pCursor.getString(pCursor.getColumnIndex("VERSION_NAME")));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that cannot be resolved is logged and skipped, and the loop
                        // goes on to the next app.
                        e.printStackTrace();
                    }
                }
            }
            if (pCursor != null && !pCursor.isClosed()) pCursor.close();
        } catch (SQLiteException e) {
            // A database error ends the whole loop, so the remaining apps go unchecked.
            e.printStackTrace();
        } finally {
            // Closes the cursor on the error path as well. The isClosed check avoids a second
            // close after the normal-path close above.
            if (pCursor != null && !pCursor.isClosed()) pCursor.close();
        }
    }
}

/*
 * Builds the grid of installed apps and marks which of them came from the app store and have newer
 * versions there. Activities are gathered from both the TV (leanback) and standard launcher
 * categories, then filtered through BlockedAPP and de-duplicated into mAppItems plus an
 * index-aligned package list. A background runnable looks each non-system package up in the home
 * database's LIST_APP table, tags matches with code 3, and collects those with a higher stored
 * versionCode into the activity's update list. onResume rescans and compares counts to choose a
 * full reload or removing the item just deleted, while main-thread handlers refresh the adapter,
 * focus and update badge.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.AppStoreAnalytics;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.widget.adapter.ManageAppAdapter;
import com.welrirel.launcher3.widget.item.AppItem;
import com.welrirel.launcher3.widget.view.AppView;
import com.welrirel.platform.impl.device.HisiDeviceInforImpl;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends AppFragment {
    private static final String TAG = "MyApp";

    /**
     * Serves three messages: 1 scales up the focused view, 2 refreshes the adapter and restores
     * focus, 3 clears backFromDelete.
     */
    Handler initHandler = new InitHandler();
    /**
     * Kept index-aligned with mAppItems: the runnable reads mAppItems.get(i) for position i of
     * this list, so both must be added to, removed from and cleared together.
     */
    ArrayList<String> mPackageNameToCheck = new ArrayList<String>();
    /**
     * Packages already placed in the grid during initAdapter, used there to skip a package met a
     * second time.
     */
    private ArrayList<String> mExistedPackage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutID, container, false);
        mRootView = view;
        focusIndex = 0;
        backFromDelete = false;
        // init and isFxcMode run before initAdapter because BlockedAPP reads isFxcMode while the
        // list is built; initRecyclerView runs after the adapter exists.
        init();
        isFxcMode();
        initAdapter();
        initRecyclerView(myAppdNum);
        // Message 1 is posted 100 ms later, so the scale-up applies to whatever focusView holds at
        // that moment.
        initHandler.sendEmptyMessageDelayed(1, 100);
        // manageAppItemClick uses mDBOption, so it depends on this view having been created first.
        mDBOption = new FxcRecordDBOption(mContext);
        return view;
    }

    @Override
    public void onResume() {
        // Refreshed before checkData so the block rules use the current mode.
        isFxcMode();
        checkData();
        super.onResume();
    }

    /**
     * Rescans into local lists without touching shared state, then compares only the count with
     * the adapter. Example: the adapter shows 12 items, the scan finds 11 and backFromDelete is
     * true, so only the item at focusIndex is removed instead of reloading everything.
     */
    private void checkData() {
        ArrayList<AppItem> mTempItems = new ArrayList<>();
        ArrayList<String> mTempPackage = new ArrayList<>();
        mTempItems.clear();
        mTempPackage.clear();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appLauncher = mPackageManager.queryIntentActivities(mainIntent, 0);
        Intent mainLeanBackIntent = new Intent(Intent.ACTION_MAIN, null);
        mainLeanBackIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        // Leanback results come first and standard launcher results are appended, so an app in
        // both categories keeps its leanback activity; if the leanback query returns null, the
        // launcher list is used alone.
        List<ResolveInfo> apps = mPackageManager.queryIntentActivities(mainLeanBackIntent, 0);
        if (apps != null) {
            apps.addAll(appLauncher);
        } else {
            apps = appLauncher;
        }
        for (int index = 0; index < apps.size(); index++) {
            Log.v(TAG, apps.get(index).activityInfo.packageName);
            if (BlockedAPP(apps.get(index).activityInfo.packageName) || mTempPackage.contains(apps.get(index).activityInfo.packageName))
                continue;
            // When this property is "1", that single package is inserted at index 0 so it leads
            // the grid; all others keep scan order.
            if (SystemPropUtil.getprop("persist.sys.fxc.from_IQIYI", "0").equals("1")
                    && apps.get(index).activityInfo.packageName.equals("com.gitvfoxconn.video")) {
                mTempPackage.add(0, apps.get(index).activityInfo.packageName);
                mTempItems.add(0, new AppItem(
                        apps.get(index).activityInfo.packageName,
                        apps.get(index).activityInfo.name,
                        apps.get(index).loadIcon(mPackageManager),
                        (String)
                                apps.get(index).loadLabel(mPackageManager),
                        IsSystemApp(apps.get(index).activityInfo.packageName)));
            } else {
                mTempPackage.add(apps.get(index).activityInfo.packageName);
                mTempItems.add(new AppItem(
                        apps.get(index).activityInfo.packageName,
                        apps.get(index).activityInfo.name,
                        apps.get(index).loadIcon(mPackageManager),
                        (String)
                                apps.get(index).loadLabel(mPackageManager),
                        IsSystemApp(apps.get(index).activityInfo.packageName)));
            }
        }

        // Only sizes are compared, so replacing one app with another leaves the counts equal and
        // takes the else branch.
        if (mTempItems.size() != mManageAppAdapter.getItemCount()) {
            if (backFromDelete) {
                // Locks the runnable object, the same monitor its synchronized run() holds, so
                // these edits never interleave with a scan in progress.
                synchronized (mLoadDBPageRunnable) {
                    // Removal by the same index from both lists keeps them aligned; this relies on
                    // the deleted app being the one at focusIndex.
                    mAppItems.remove(focusIndex);
                    mPackageNameToCheck.remove(focusIndex);
                }
                initHandler.sendEmptyMessage(2);
            } else {
                if (mAppItems == null) {
                    mAppItems = new ArrayList<AppItem>();
                }
                if (mExistedPackage == null) {
                    mExistedPackage = new ArrayList<String>();
                }
                synchronized (mLoadDBPageRunnable) {
                    mAppItems.clear();
                    mExistedPackage.clear();
                    mAppItems.addAll(mTempItems);
                    mExistedPackage.addAll(mTempPackage);
                    mPackageNameToCheck.clear();
                    mPackageNameToCheck.addAll(mTempPackage);
                }
                // A new thread repeats the store lookup against the freshly copied lists.
                mThread = new Thread(mLoadDBPageRunnable);
                mThread.start();
                initHandler.sendEmptyMessage(2);
            }
        } else {
            // The size check guards the get on an empty list; a store app (code 3) keeps its tag,
            // otherwise the code is re-read, e.g. an updated system app whose update was removed
            // changes from 1 to 2.
            if (mTempItems.size() == 0 || mAppItems.get(focusIndex).mSystemApp == 3) {

            } else {
                mAppItems.get(focusIndex).mSystemApp = IsSystemApp(mAppItems.get(focusIndex).mPackageName);
            }
            // On this path the flag is cleared at once; the other paths clear it through message
            // 3.
            backFromDelete = false;
        }
    }

    /**
     * Maps the package's flags to a code: 0 for a user app or a package not found, 1 for an
     * updated system app, 2 for a factory system app. Code 3 is never produced here; only the
     * database runnable sets it. Example: flags with both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP
     * give 1.
     */
    private int IsSystemApp(String packageName) {
        int i = 0;
        try {
            ApplicationInfo ai = mPackageManager.getApplicationInfo(packageName, 0);
            if (ai != null) {
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    i = 0;
                } else if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    i = 1;  // updated system apps
                } else {
                    i = 2;  // originally-installed-system apps
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            i = 0;
        }
        return i;
    }

    /**
     * Returns true if the package must stay out of the grid. Each listed entry can first be
     * exempted by a property or build flag and is then matched exactly; after the list,
     * device-model and property checks can hide a few further packages.
     */
    private boolean BlockedAPP(String packageName) {
        boolean blocked = false;
        String[] BlockedList = new String[]{"com.android.calendar",
                "com.android.deskclock",
                "com.welrirel.fxc.myapp",
                "com.android.camera",
                "com.android.contacts",
                "com.android.settings",
                "com.android.documentsui",
                "com.android.quicksearchbox",
                "com.hisilicon.dlna.dmp",
                "com.google.android.exoplayer.demo",
                "com.welrirel.android.btbinder",
                "com.welrirel.hotelmenu",
                "com.welrirel.tvplayer",
                "org.chromium.webview_shell",
                "com.welrirel.otaupgrade",
                "com.android.documentsui",
                "com.iflytek.xiri",
                "com.welrirel.dtv",
                "com.android.providers.downloads.ui",
                "com.welrirel.fxc.upgrade",
                "com.android.tv.settings",
                "com.android.tv",
                "com.cultraview.newfilemanager",
                "com.welrirel.newapp",
                "com.pptv.tvsports.preinstall",
                "com.mstar.android.setupwizard",
                "com.welrirel.fxc.newsetupwiz",
                "com.welrirel.fxc.voicecontrol.mortv.moradapter",
                "com.welrirel.fxc.gamecenter",
                "com.tencent.karaoketv",
                "com.kehdev.kehdevmanger",
                "com.fxc.writekey",
                "com.welrirel.fxc.tlkgmic.service",
                "com.welrirel.pnp",
                "com.welrirel.fxc.assistant",
                "com.welrirel.app.userguide",
                "com.ipanel.simulator",
                "com.hisilicon.hifactory",
                "com.welrirel.lockscreen",
                "com.zentaria.fxcsharpaccount",
                "com.android.speechrecorder"
        };
        // Read once per call; an empty default means the exemption below applies only when the
        // property is exactly "true".
        String ctsEnabled = SystemPropUtil.getprop("ro.cts.enable", "");
        for (int index = 0; index < BlockedList.length; index++) {
            // In Fxc mode with that property set, the TV settings entry is skipped and so is no
            // longer hidden.
            if (isFxcMode == true) {
                if (ctsEnabled.equals("true") && BlockedList[index].equals("com.android.tv.settings")) {
                    continue;
                }
            }
            // Any value other than "0" unhides the karaoke entry.
            if (!SystemPropUtil.getprop("persist.sys.fxc.tckaraoke", "0").equals("0") && BlockedList[index].equals("com.tencent.karaoketv")) {
                continue;
            }
            // Build flags in FxcDefine unhide the assistant and user-guide entries.
            if (FxcDefine.hasASSISTANT && BlockedList[index].equals("com.welrirel.fxc.assistant")) {
                continue;
            }
            if (FxcDefine.hasUserGuide && BlockedList[index].equals("com.welrirel.app.userguide")) {
                continue;
            }
            // Returns on the first match, so the model checks below run only for packages not in
            // the list.
            if (BlockedList[index].equals(packageName)) {
                return true;
            }
        }
        // The music package is hidden on two product models or when this property is "1".
        if ((SystemPropUtil.getprop("ro.product.model", "").equals("LCD-xxGAE7A") ||
                SystemPropUtil.getprop("ro.product.model", "").equals("LCD-xxGAE9A") ||
                SystemPropUtil.getprop("persist.sys.fxc.blocked.music", "0").equals("1"))
                && packageName.equals("com.welrirel.fxc.music")) {
            blocked = true;
        }
        // Outside Fxc mode one game package is hidden on one device model; the model is read
        // through a new HisiDeviceInforImpl on each call.
        if (!isFxcMode) {
            HisiDeviceInforImpl pHisiDeviceInfoImpl = new HisiDeviceInforImpl();
            if (pHisiDeviceInfoImpl.getDeviceModel().equals("LCD-xxCAE5A-C")
                    && packageName.equals("com.stvgame.xiaoy")) {
                blocked = true;
            }
        }

        return blocked;
    }

    /**
     * Builds the first list directly in the shared fields; clearing them first stops repeated
     * calls from piling up entries. mPackageNameToCheck receives each package at the same position
     * as its item, including the index-0 insertion, which keeps both lists aligned.
     */
    @Override
    protected void initAdapter() {
        if (mAppItems == null) {
            mAppItems = new ArrayList<AppItem>();
        }
        if (mExistedPackage == null) {
            mExistedPackage = new ArrayList<String>();
        }
        mAppItems.clear();
        mExistedPackage.clear();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appLauncher = mPackageManager.queryIntentActivities(mainIntent, 0);
        Intent mainLeanBackIntent = new Intent(Intent.ACTION_MAIN, null);
        mainLeanBackIntent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        List<ResolveInfo> apps = mPackageManager.queryIntentActivities(mainLeanBackIntent, 0);
        if (apps != null) {
            apps.addAll(appLauncher);
        } else {
            apps = appLauncher;
        }
        mPackageNameToCheck.clear();
        for (int index = 0; index < apps.size(); index++) {
            if (BlockedAPP(apps.get(index).activityInfo.packageName) || mExistedPackage.contains(apps.get(index).activityInfo.packageName))
                continue;
            if (SystemPropUtil.getprop("persist.sys.fxc.from_IQIYI", "0").equals("1")
                    && apps.get(index).activityInfo.packageName.equals("com.gitvfoxconn.video")) {
                mExistedPackage.add(0, apps.get(index).activityInfo.packageName);
                mAppItems.add(0, new AppItem(
                        apps.get(index).activityInfo.packageName,
                        apps.get(index).activityInfo.name,
                        apps.get(index).loadIcon(mPackageManager),
                        (String)
                                apps.get(index).loadLabel(mPackageManager),
                        IsSystemApp(apps.get(index).activityInfo.packageName)));
                mPackageNameToCheck.add(0, apps.get(index).activityInfo.packageName);
            } else {
                mExistedPackage.add(apps.get(index).activityInfo.packageName);
                mAppItems.add(new AppItem(
                        apps.get(index).activityInfo.packageName,
                        apps.get(index).activityInfo.name,
                        apps.get(index).loadIcon(mPackageManager),
                        (String)
                                apps.get(index).loadLabel(mPackageManager),
                        IsSystemApp(apps.get(index).activityInfo.packageName)));
                mPackageNameToCheck.add(apps.get(index).activityInfo.packageName);
            }
        }
        // The adapter is given the mAppItems list object; message 2 later assigns it to mData
        // again before notifying.
        mManageAppAdapter = new ManageAppAdapter(
                mActivity,
                mAppItems,
                1,
                this,
                this,
                this);
        Log.v(TAG, "------------------------------------------------------");
        Log.v(TAG, "start thread");
        mThread = null;
        // Started only after both lists are complete, since the runnable walks them by index.
        mThread = new Thread(mLoadDBPageRunnable);
        mThread.start();
    }

    /**
     * run() is synchronized on this runnable, the same lock checkData takes when it edits the
     * lists. Items with codes 1 and 2 are skipped, so system apps are never looked up; items
     * already tagged 3 are looked up again.
     */
    protected Runnable mLoadDBPageRunnable = new Runnable() {

        @Override
        public synchronized void run() {
            Cursor pCursor = null;

            ArrayList<AppItem> storeAppItems = new ArrayList<>();
            try {
                Log.v(TAG, String.valueOf(mPackageNameToCheck.size()));
                // The update list is emptied at the start of each run and rebuilt from this scan
                // alone.
                mActivity.mUpdateApp.clear();
                for (int i = 0; i < mPackageNameToCheck.size(); i++) {
                    if(mAppItems.get(i).mSystemApp == 1 || mAppItems.get(i).mSystemApp == 2){
                        continue;
                    }
                    String SQLStoreApp = "select * from LIST_APP where " + "PACKAGE_NAME = " + "\"" + mPackageNameToCheck.get(i) + "\"";
                    Log.v(TAG , SQLStoreApp);

                    try {
                        // This lookup only logs the installed version; a missing package is
                        // printed and the loop carries on to the query.
                        PackageInfo packageInfo = mPackageManager.getPackageInfo(mPackageNameToCheck.get(i), 0);
                        Log.v(TAG , "versionCode = " + String.valueOf(packageInfo.versionCode));
                        Log.v(TAG , "versionName = " + packageInfo.versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQLStoreApp, null);

                    // Only the first row is read: the item is tagged 3 and gets the stored version
                    // code, PID, file URL, MD5 and version name.
                    if (pCursor != null && pCursor.getCount() > 0) {
                        pCursor.moveToFirst();
                        Log.v(TAG, "has result in DB");
                        mAppItems.get(i).mSystemApp = 3;
                        Log.v(TAG, String.valueOf(pCursor.getInt(pCursor.getColumnIndex("VERSION_CODE"))));
                        mAppItems.get(i).lastVersionCode = pCursor.getInt(pCursor.getColumnIndex("VERSION_CODE"));
                        mAppItems.get(i).PID = pCursor.getString(pCursor.getColumnIndex("PID"));
                        mAppItems.get(i).url = pCursor.getString(pCursor.getColumnIndex("FILE_URL"));
                        mAppItems.get(i).md5 = pCursor.getString(pCursor.getColumnIndex("MD5"));
                        mAppItems.get(i).versionName = pCursor.getString(pCursor.getColumnIndex("VERSION_NAME"));
                        storeAppItems.add(mAppItems.get(i));
                    }
                    // Each cursor is closed inside its own pass; the close after the loop and the
                    // one in finally cover a query that throws midway.
                    if (pCursor != null && !pCursor.isClosed()) {
                        pCursor.close();
                        pCursor = null;
                    }
                }
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                    pCursor = null;
                }
                // Compares installed and stored versions. Example: installed versionCode 5 and
                // stored 7 adds the item to the update list; equal values do not. A package no
                // longer installed is printed and skipped.
                for (int i = 0; i < storeAppItems.size(); i++) {
                    PackageInfo info;
                    try {
                        info = mPackageManager.getPackageInfo(storeAppItems.get(i).mPackageName, 0);
                        Log.v(TAG, storeAppItems.get(i).mPackageName);
                        Log.v(TAG, "info.versionCode = " + String.valueOf(info.versionCode) + ", storeAppItems.get(i).lastVersionCode = " + String.valueOf(storeAppItems.get(i).lastVersionCode));
                        if (info.versionCode < storeAppItems.get(i).lastVersionCode) {
                            mActivity.mUpdateApp.add(storeAppItems.get(i));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // This runs on the worker thread, so the badge change is posted to the main-thread
                // handler, and only when updates exist.
                if (!mActivity.mUpdateApp.isEmpty()) {
                    handler.sendEmptyMessage(0);
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                    pCursor = null;
                }
            }
        }
    };
    /**
     * Created without a looper, so it handles messages on the thread that created the fragment;
     * message 0 pushes the update count to the activity's "update" counter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    mActivity.setItemNum("update", mActivity.mUpdateApp.size());
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles focus and refresh messages for the grid on the main thread.
     */
    public class InitHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (focusView != null) {
                        ((AppView) focusView).setScaleUp();
                        if (focusView instanceof AppView) {
                            ((AppView) focusView).setFrameVisiable();
                        }
                    }
                    break;
                case 2:
                    // Points the adapter at the current list before notifying, so removals made in
                    // checkData become visible.
                    mManageAppAdapter.mData = mAppItems;
                    mManageAppAdapter.notifyDataSetChanged();
                    if (mAppItems.size() > 0) {
                        // Clamps focus after a deletion left it past the end. Example: 5 items
                        // with focusIndex 5 becomes 4.
                        if (focusIndex >= mAppItems.size()) {
                            focusIndex = mAppItems.size() - 1;
                            Log.v(TAG, "focusIndex" +String.valueOf(focusIndex));
                            // Focus is requested only when the holder at that position is already
                            // laid out; otherwise nothing is focused.
                            if (mrecycler_manage_app.findViewHolderForAdapterPosition(focusIndex) != null) {
                                mrecycler_manage_app.findViewHolderForAdapterPosition(focusIndex).itemView.requestFocus();
                            }
                            // backFromDelete is cleared 100 ms later through message 3.
                            initHandler.sendEmptyMessageDelayed(3, 100);
                        } else {
                            if (mrecycler_manage_app.findViewHolderForAdapterPosition(focusIndex) != null) {
                                mrecycler_manage_app.findViewHolderForAdapterPosition(focusIndex).itemView.requestFocus();
                            }
                            initHandler.sendEmptyMessageDelayed(3, 100);
                        }
                    }
                    break;
                case 3:
                    backFromDelete = false;
                    break;
            }
        }
    }

    /**
     * Shows the message as a short toast.
     */
    public void showErrorToast(String error) {
        Toast mToast = Toast.makeText(mContext, error, Toast.LENGTH_SHORT);
        mToast.show();
    }

    protected TaitumBaseActivity mLauncher;
    /**
     * Records app opens from clicks; created in onCreateView.
     */
    private FxcRecordDBOption mDBOption;

    /**
     * Item whose menu key was pressed last, set in manageAppItemKey.
     */
    AppItem selectedItem;

    /**
     * Starts "pm uninstall" for the package as a separate process and returns at once; a
     * background thread waits for it to exit and then destroys it. exec failures are printed, and
     * the caller learns nothing about the outcome.
     */
    public static void UnInstallAPK(final String packageName) {
        try {
            String command;
            command = "pm uninstall " + packageName;
            Runtime runtime = Runtime.getRuntime();
            final Process process = runtime.exec(command);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        process.waitFor();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        process.destroy();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the item at focusIndex, not selectedItem; true only for code 3, which only the
     * database runnable sets.
     */
    private boolean isAppStoreApp() {
        Log.v(TAG, "in Function isAppStoreApp focusIndex = " + String.valueOf(focusIndex));
        Log.v(TAG, "in Function isAppStoreApp mSystemApp = " + String.valueOf(mAppItems.get(focusIndex).mSystemApp));
        return mAppItems.get(focusIndex).mSystemApp == 3;
    }

    /**
     * Sends analytics with row position/5 and column position%5 for a five-wide grid, e.g.
     * position 12 gives row 2, column 2; the version code stays 0 if the package is not found. The
     * open is recorded in the database before the store detail screen is launched with the package
     * name.
     */
    @Override
    public void manageAppItemClick(View v, int position) {
        AppItem item = ((AppView) v).getAppItem();
        int verCode = 0;
        try {
            PackageInfo info = mPackageManager.getPackageInfo(item.mPackageName, 0);
            verCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppStoreAnalytics.AnalyticAppOpen(getActivity(),
                getResources().getString(R.string.my_app)
                , item.mCaptionString, item.mPackageName, verCode, item.mPackageName, position / 5, position % 5);
        mDBOption.insertAPP("0", item.mPackageName, item.mCaptionString);

        Intent intent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
        if (intent != null) {
            try {
                // Launched as a new task with clear-top; launch failures are caught and printed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("packagename", item.mPackageName);
                mActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Menu either refuses with a toast or opens the app dialog, and consumes the key either way;
     * Left in the first column moves focus to the activity's subtitle bar. All other keys return
     * false so default handling continues.
     */
    @Override
    public boolean manageAppItemKey(View v, int keyCode, KeyEvent event, int position) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                selectedItem = ((AppView) v).getAppItem();
                // Since && binds before ||, the menu is refused for codes 1 and 2, and always for
                // com.landerel.app. Only codes 0 and 3 reach the dialog.
                if (selectedItem.mSystemApp != 0 && selectedItem.mSystemApp != 3 || "com.landerel.app".equals(selectedItem.mPackageName)) {
                    showErrorToast(mContext.getString(R.string.app_no_uninstall_and_info));
                } else {
                    // The dialog's last argument is true only when the focused item is a store
                    // app.
                    if (isAppStoreApp()) {
                        mAppDialog = new AppDialog(mContext, R.style.AppDialog, this, mActivity, true);
                        mAppDialog.show();
                    } else {
                        mAppDialog = new AppDialog(mContext, R.style.AppDialog, this, mActivity, false);
                        mAppDialog.show();
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Example: position 10 gives 10 % 5 == 0, the leftmost column.
                if (position % 5 == 0) {
                    mActivity.subTitleFocus();
                    return true;
                }


            }


        }
        return false;
    }

    @Override
    public void manageAppItemFocus(View v, boolean hasFocus, int position) {
        super.manageAppItemFocus(v, hasFocus, position);
        if (hasFocus) {
            // Reads mAppItems at focusIndex after the superclass call, so the name follows
            // whatever focusIndex holds then.
            focusPkgName = mAppItems.get(focusIndex).mPackageName;
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}

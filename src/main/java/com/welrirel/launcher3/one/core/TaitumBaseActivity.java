/*
 * Builds the launcher's home-screen model from a local SQLite home database, and provides shared
 * activity behaviour for the concrete home activities that extend it. On creation it starts a
 * background service if needed, checks the database's init marker and registers a local receiver
 * for app download and install broadcasts. initTopCategoryGrid runs
 * updateLauncherVersionTopCategoryItems on a worker thread, which computes the allowed
 * launcher-version list, reads MAIN_PAGE rows into staging lists, may fill pages through
 * loadHomePage, loadChildGroupPage and loadAnimItem, and publishes clones into mTopCategoryItems
 * and taitumHome while holding syncObject. The methods that read the page model set the shared
 * FxcDefine loading flag on entry and clear it on exit, and initTopCategoryGrid reads that flag so
 * it does not start a second load. Download dialogs made by createDownload sit in a list that the
 * receiver updates by PID and that onStop dismisses.
 */
package com.welrirel.launcher3.one.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zentaria.lib.ComDefine;
import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.receiver.AppReceiver;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.tools.SystemTools;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Stat;
import com.jaredrummler.android.processes.models.Statm;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import com.welrirel.fxc.authid.FxcAuthID;
import com.welrirel.fxc.share.dialog.DialogAuthID;
import com.welrirel.fxc.share.dialog.DialogNetworkError;
import com.welrirel.launcher3.FxcSharpService;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.SharpOneService;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.HomePage;
import com.welrirel.launcher3.one.core.item.ImgAnim;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.core.item.TaitumHome;
import com.welrirel.launcher3.one.core.widget.DialogLauncherDownload;
import com.welrirel.launcher3.one.nav.PageAction;
import com.welrirel.launcher3.one.nav.ShadowNavAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;
import com.welrirel.launcher3.one.page.element.FixedElement;
import com.welrirel.launcher3.one.parse.intent.run.RunApp;
import com.welrirel.launcher3.one.parse.section.MergeCell;
import com.welrirel.platform.impl.app.HisiAppImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base whose subclasses supply the views through the empty hooks such as initView,
 * initContentView and switchSDK. Implementing AppReceiver.AppListenerCallback lets
 * registerAppReceiver pass this activity to the AppReceiver it builds; changeAppState is left
 * empty here.
 */
public abstract class TaitumBaseActivity extends MultiBaseActivity implements AppReceiver.AppListenerCallback {
    /**
     * Message code handled by sHandler, so code on another thread can trigger initView on the
     * thread that owns sHandler.
     */
    protected static final int PAGE_UPDATE_UI = 10000;
    /**
     * Step value that initTopCategoryGrid passes to updateLauncherVersionTopCategoryItems. With
     * this step, page contents are loaded only when FxcDefine.checkKidsMode() returns true; with
     * any other step value, every page's sections are loaded.
     */
    protected static final int LAUNCHER_STEP_INIT_LAUNCHER_LAYOUT = 1008;

    /**
     * Index of the selected top category, 3 by default. It is static, so all instances of this
     * activity class share it. getCurrentTopCategoryItem reads mTopCategoryItems at this index, so
     * the published list must hold more entries than this value (four or more for the default), or
     * the lookup throws IndexOutOfBoundsException.
     */
    protected static int mLastCategoryPosition = 3;

    /**
     * Published category list read by the UI. The loader creates it lazily and rewrites it only
     * inside the syncObject block at the end of updateLauncherVersionTopCategoryItems, and only
     * when the staging list is not empty.
     */
    protected ArrayList<TopCategoryItem> mTopCategoryItems;

    /**
     * Published home model. It is not created in this class, yet
     * updateLauncherVersionTopCategoryItems calls clean() on it when publishing pages, so a
     * subclass must assign it before a load finishes with pages.
     */
    protected TaitumHome taitumHome;
    /**
     * initHomeDB sets this true when LAUNCHER_SET holds the INIT_DATA=1 marker, and sets it false
     * when that query throws.
     */
    protected boolean isInitDB = false;
    /**
     * Worker thread started by initTopCategoryGrid. Each call that passes the loading-flag check
     * replaces this reference with a new thread.
     */
    protected Thread mThread;
    /**
     * Staging list filled on the worker thread. It is cleared at the start of each load, and
     * isNotExistPageID scans it to skip duplicate page IDs.
     */
    protected ArrayList<TopCategoryItem> swapTopCategoryItems;
    /**
     * Staging home model paired with swapTopCategoryItems. One HomePage is added for each category
     * added, in the same order, so index i in both lists describes the same page.
     */
    protected TaitumHome swapTaitumHome = new TaitumHome();
    protected LinkedList<Section> mSections;
    protected AppReceiver mAppReceiver;
    /**
     * Read only by onResume to decide whether to re-register the app receiver. Setting it does not
     * register anything by itself.
     */
    private boolean registerAppReceiver = false;
    /**
     * Open download dialogs. createDownload reuses an entry whose PID matches before it adds a new
     * one, so each PID has at most one entry. onStop dismisses the entries but does not remove
     * them from the list.
     */
    protected ArrayList<DialogLauncherDownload> dialogLauncherDownloadArrayList;
    protected boolean bLoadingDatabase = false;
    public static boolean FirstBootDelay = false;

    /**
     * A Handler built without a Looper binds to the looper of the constructing thread. Activities
     * are constructed on the main thread, so messages sent here from the load thread run initView
     * on the main thread.
     */
    protected Handler sHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only PAGE_UPDATE_UI is acted on; any other what value is ignored.
            switch (msg.what) {
                case PAGE_UPDATE_UI:
                    initView();
                    break;
            }
        }

    };

    /**
     * Plain handler on the same looper, for posting runnables from this class or its subclasses.
     */
    protected Handler mHandler = new Handler();

    @Override
    protected void initContentView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // chkServiceRunning matches on the fully qualified class name in this string, so the
        // string must change if FxcSharpService is moved or renamed. startService runs only when
        // the service is not found.
        if (!SystemTools.chkServiceRunning(mContext, "com.welrirel.launcher3.FxcSharpService")) {
            Intent pIntent = new Intent(mContext, FxcSharpService.class);
            mContext.startService(pIntent);
        }
        // Only the exact value "1" enables kids mode. A missing property reads as "0", and any
        // other value also leaves the mode off.
        enableKidsMode = SystemPropUtil.getprop("persist.sys.fxc.kidsmode", "0").equals("1");

        // initHomeDB runs on the calling thread and sets the shared loading flag while it queries.
        // It clears the flag before returning, so it does not block a later initTopCategoryGrid.
        initHomeDB();
        switchSDK();

        regiestDownloadLocal();
    }

    /**
     * Returns the stored catalog page name. When persist.sharp.launcher.catalog is empty, it
     * writes "Video" to that key and returns quick_key_settings instead, first writing "Video"
     * there too if it is empty. Examples: both keys empty returns "Video" and sets both keys;
     * catalog empty with quick_key_settings "Apps" returns "Apps" while the catalog key becomes
     * "Video"; catalog "Music" returns "Music" with no writes.
     */
    protected String getDefaultCategory() {
        String pPageName = Settings.System.getString(mContext.getContentResolver(), "persist.sharp.launcher.catalog");
        LogUtil.v("persist.sharp.launcher.catalog,pPageName=" + pPageName);
        if (TextUtils.isEmpty(pPageName)) {    //default
            Settings.System.putString(mContext.getContentResolver(),
                    "persist.sharp.launcher.catalog", "Video");

            pPageName = Settings.System.getString(mContext.getContentResolver(), "quick_key_settings");
            if (TextUtils.isEmpty(pPageName)) {
                pPageName = "Video";
                Settings.System.putString(mContext.getContentResolver(), "quick_key_settings", pPageName);
            }
        }

        return pPageName;
    }

    public boolean isEnableKidsMode() {
        return enableKidsMode;
    }

    public boolean isInitDB() {
        return isInitDB;
    }

    /**
     * Looks in LAUNCHER_SET for a row with SET_FIELD INIT_DATA and SET_DATA 1, and stores the
     * result in isInitDB. A cursor with rows sets it true. No rows leave the previous value, which
     * is false on a fresh activity. An SQLiteException sets it false.
     */
    protected void initHomeDB() {
        Cursor pCursor = null;

        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
        FxcDefine.getInstance(mContext).setLoadingData(true);
        try {
            // The group by collapses repeated marker rows, so all that matters is whether the
            // count is above zero.
            pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery("select * from LAUNCHER_SET where SET_FIELD='INIT_DATA' and SET_DATA='1' group by SET_DATA,SET_FIELD", null);
            if (pCursor != null && pCursor.getCount() > 0) {
                isInitDB = true;
            }

        } catch (SQLiteException e) {
            isInitDB = false;
        }
        // The cursor is closed after the try, so it is released whether or not rows were found.
        // When rawQuery threw, pCursor is still null and nothing is closed.
        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }

        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
        FxcDefine.getInstance(mContext).setLoadingData(false);

    }

    /**
     * Hook for subclasses; onCreate calls it once, after initHomeDB.
     */
    protected void switchSDK() {
    }

    @Override
    public void broadcastPageDetial() {
    }

    @Override
    public void receiverCommand(String pCmd) {
    }

    @Override
    protected void initHandler() {
    }

    ;

    public void updateManagersetSeekDuration(int pDuration) {
    }

    /**
     * setIntent makes later getIntent() calls return this newest intent instead of the one that
     * first started the activity, because an existing activity can receive new intents without
     * being recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Page-stay timestamps kept for subclasses. AnalyticPageStay does not read these fields; it
     * takes its values as arguments.
     */
    protected long pageStayEnterTimeStamp;

    public long getPageStayEnterTimeStamp() {
        return pageStayEnterTimeStamp;
    }

    public void setPageStayEnterTimeStamp(long pageStayEnterTimeStamp) {
        this.pageStayEnterTimeStamp = pageStayEnterTimeStamp;
    }

    protected long pageStayExitingTimeStamp;

    public long getPageStayExitingTimeStamp() {
        return pageStayExitingTimeStamp;
    }

    public void setPageStayExitingTimeStamp(long pageStayExitingTimeStamp) {
        this.pageStayExitingTimeStamp = pageStayExitingTimeStamp;
    }

    @Override
    public void showToast(String pMgs, int pLenght) {
        FxcToast.makeText(getActivity(), pMgs, pLenght).show();
    }

    @Override
    public void showErrorToast(String error) {
        if (!isFinishing()) {
            FxcToast.makeText(getActivity(), error, 2000).show();
        }
    }

    @Override
    public void clearUI() {
    }

    @Override
    public void AnalyticPageStay(String PageName, long pageStayEnterTimeStamp, long pageStayExitingTimeStamp) {
        if (pageStayEnterTimeStamp > 0) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("title", PageName);
                obj.put("enter", pageStayEnterTimeStamp);
                obj.put("exit", pageStayExitingTimeStamp);
                Analytics.onEvent(getActivity(), "launcher_page_stay", obj);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the published model object itself, which a load rewrites in place under syncObject
     * when it publishes.
     */
    public TaitumHome getTaitumHome() {
        return taitumHome;
    }

    public void AnalyticsRank(ItemImg pItemImg) {
    }

    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSdkPlayer() != null) {
            getSdkPlayer().setMultiBaseActivity(this);
            getSdkPlayer().getPlayController().setLauncherMode(true);
        }
        Analytics.onResume(getActivity());
        if (isRegisterAppReceiver()) {
            unregisterAppReceiver();
            registerAppReceiver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialogLauncherDownloadArrayList != null && dialogLauncherDownloadArrayList.size() > 0) {
            for (int i = 0; i < dialogLauncherDownloadArrayList.size(); i++) {
                dialogLauncherDownloadArrayList.get(i).dismiss();
            }
        }
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterAppReceiver();
        unregisterNetReceiver();

        unregisterDownload();
    }

    /**
     * Builds a new AppReceiver and registers it for package add, remove, change, replace and
     * install actions. The "package" data scheme is required because these broadcasts carry a
     * package: URI, and a filter without that scheme does not match them.
     */
    protected void registerAppReceiver() {
        mAppReceiver = new AppReceiver(this);
        IntentFilter pAppFilter = new IntentFilter();
        pAppFilter.addDataScheme("package");
        pAppFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        pAppFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        pAppFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        pAppFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        pAppFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        registerReceiver(mAppReceiver, pAppFilter);
    }

    /**
     * Any exception from unregisterReceiver is ignored, for example when nothing is registered or
     * mAppReceiver is null. This lets both onResume and onDestroy call it without tracking state.
     * mAppReceiver is cleared afterwards.
     */
    protected void unregisterAppReceiver() {
        try {
            unregisterReceiver(mAppReceiver);
        } catch (Exception e) {
        }
        mAppReceiver = null;
    }

    @Override
    public void TopStatusLayoutShow() {
    }

    @Override
    public void TopStatusLayoutHide() {
    }

    /**
     * Returns whether an item may be opened. A null item gives false. An item whose
     * isCheckExtraAndParam() is false gives true. With the check on, an empty extra or param shows
     * the app_need_update toast with duration 3000 and gives false, and having both present gives
     * true.
     */
    public boolean checkExtraAndParam(ItemImg pItemImg) {
        boolean bResult = false;
        if (pItemImg == null) {
            LogUtil.v("pItemImg == null");
        } else {
            LogUtil.v("checkExtraAndParam=" + pItemImg.isCheckExtraAndParam());
            if (pItemImg.isCheckExtraAndParam()) {
                if (TextUtils.isEmpty(pItemImg.getExtra()) || TextUtils.isEmpty(pItemImg.getParam())) {
                    FxcToast.makeText(getActivity(), getResources().getString(R.string.app_need_update), 3000).show();
                } else {
                    bResult = true;
                }
            } else {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Returns false and shows a dialog when the device is offline or the auth ID check fails, and
     * true otherwise. Without a network connection the auth ID is not checked at all.
     */
    public boolean checkNetworkAndAuthID(ItemImg pItemImg) {
        boolean bResult = true;

        if (!NetTools.getNetworkConnect(mContext)) {
            // The network error dialog is created once and reused on later calls, whereas a new
            // auth dialog is built for each auth failure.
            if (mDialogNetworkError == null) {
                mDialogNetworkError = new DialogNetworkError(this);
            }

            mDialogNetworkError.show();
            bResult = false;
        }

        //check authID
        if (bResult) {
            // When the stored auth status is already valid, the static status is set to SUCCESS
            // and the check passes without querying again.
            FxcAuthID.getInstance(getActivity());
            if (FxcAuthID.isAuthIDStatusValid()) {
                FxcAuthID.mAuthIDStatus = FxcAuthID.FxcAuthIDStatus.SUCCESS;
                bResult = true;

            } else if (!FxcAuthID.getInstance(getActivity()).getAuthIDStatus(getApplicationContext(), true)) {
                // When getAuthIDStatus(..., true) returns false, the check fails, and the dialog
                // depends on the static status that call left. OVERTIME shows DialogAuthID with 1,
                // FAIL shows it with 0, and any other status shows no dialog but still returns
                // false. A true result leaves bResult true.
                if (FxcAuthID.mAuthIDStatus == FxcAuthID.FxcAuthIDStatus.OVERTIME) {
                    mDialogAuthID = new DialogAuthID(this, 1);
                    mDialogAuthID.show();
                } else if (FxcAuthID.mAuthIDStatus == FxcAuthID.FxcAuthIDStatus.FAIL) {
                    mDialogAuthID = new DialogAuthID(this, 0);
                    mDialogAuthID.show();
                }
                bResult = false;

            }
        }

        return bResult;
    }

    /**
     * Same start-if-absent pattern as onCreate, applied to SharpOneService. The name string must
     * match that class's full name.
     */
    protected void CheckService() {
        LogUtil.v("CheckService SharpOneService");
        if (!SystemTools.chkServiceRunning(mContext, "com.welrirel.launcher3.one.SharpOneService")) {
            LogUtil.v("SharpOneService startService");
            Intent pIntent = new Intent(mContext, SharpOneService.class);
            mContext.startService(pIntent);
        }
    }

    /**
     * Sends a home_item_click event that carries only the given type. A JSONException while
     * building the object is printed, and no event is sent.
     */
    protected void AnalyticContansHomeItemClick(String stype) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", stype);
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", stype);
            Analytics.onEvent(getActivity(), "home_item_click", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a home_item_click event for the clicked item, but only when a network connection is
     * present and the item is not null. The position field joins the section index and custom-item
     * index with a comma, so section 2, item 5 gives "2,5". A null category makes getItemName()
     * throw; the Throwable catch absorbs it, so no event is sent.
     */
    public void postAnalytics(ItemImg pItemImg, TopCategoryItem mTopCategoryItem) {
        LogUtil.v("postAnalytics");
        if (NetTools.getNetworkConnect(mContext)) {
            if (pItemImg != null) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("category", mTopCategoryItem.getItemName());
                    obj.put("title", pItemImg.getTitle());
                    obj.put("name", pItemImg.getPIC());
                    obj.put("typeId", pItemImg.getUUID());
                    obj.put("position", pItemImg.getSectionPosition() + "," + pItemImg.getCustomItemPosition());
                    obj.put("type", pItemImg.getItemType());
                    Analytics.onEvent(getActivity(), "home_item_click", obj);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Same event as the other overload, except that the category field is the given page name
     * rather than a TopCategoryItem's name.
     */
    public void postAnalytics(ItemImg pItemImg, String pageName) {
        LogUtil.v("postAnalytics");
        if (NetTools.getNetworkConnect(mContext)) {
            if (pItemImg != null) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("category", pageName);
                    obj.put("title", pItemImg.getTitle());
                    obj.put("name", pItemImg.getPIC());
                    obj.put("typeId", pItemImg.getUUID());
                    obj.put("position", pItemImg.getSectionPosition() + "," + pItemImg.getCustomItemPosition());
                    obj.put("type", pItemImg.getItemType());
                    Analytics.onEvent(getActivity(), "home_item_click", obj);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public boolean isRegisterAppReceiver() {
        return registerAppReceiver;
    }

    /**
     * Only changes the flag that onResume reads; to register right away, call registerAppReceiver.
     */
    public void setRegisterAppReceiver(boolean registerAppReceiver) {
        this.registerAppReceiver = registerAppReceiver;
    }

    @Override
    public void addMainRecyclerViewOnScrollListener(FxcRecyclerView mainRecyclerView) {
    }

    @Override
    public boolean chkLogin() {
        return AccountUtils.isAccountLogin(this);
    }

    public void requestTopStatusLayout() {
    }

    public void initShadowNavAdater() {
    }

    /**
     * Returns null in this base, so callers must handle null unless a subclass overrides it. The
     * same holds for getShadowRecyclerView and getNavRecyclerView.
     */
    public ShadowNavAdapter getShadowNavAdater() {
        return null;
    }

    public int getLastCategoryPosition() {
        return mLastCategoryPosition;
    }

    /**
     * Writes the static position under syncObject, the same lock the loader holds while publishing
     * new lists. Every instance of this class shares the value.
     */
    public void setLastCategoryPosition(int pLastCategoryPosition) {
        synchronized (syncObject) {
            mLastCategoryPosition = pLastCategoryPosition;
        }
    }

    public void switchPageLeft() {
    }

    public void switchPageRight() {
    }

    public void hintsLeft() {
    }

    public void hintsRight() {
    }

    /**
     * Returns true when pageID is not yet in the staging list, including when that list is null or
     * empty. The scan stops at the first match. Example: with staging IDs 10 and 20, the result is
     * false for 20 and true for 30.
     */
    protected boolean isNotExistPageID(int pageID) {
        boolean bValue = true;
        if (swapTopCategoryItems == null || swapTopCategoryItems.size() == 0) {
            return bValue;

        }
        for (TopCategoryItem pItem : swapTopCategoryItems) {
            if (pItem.getPAGE_ID() == pageID) {
                bValue = false;
                break;
            }
        }
        return bValue;
    }

    /**
     * Starts the background load only when the shared loading flag is clear. It sets the flag
     * before starting the thread, so a second call made before the worker runs sees the flag and
     * does nothing.
     */
    protected void initTopCategoryGrid() {
        if (!FxcDefine.getInstance(mContext).isLoadingData()) {
            LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
            FxcDefine.getInstance(mContext).setLoadingData(true);
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.v("updateLauncherVersionTopCategoryItems(LAUNCHER_STEP_INIT_LAUNCHER_LAYOUT)");
                    updateLauncherVersionTopCategoryItems(LAUNCHER_STEP_INIT_LAUNCHER_LAYOUT);
                }
            });
            // Thread.setPriority accepts 1 to 10, with 5 as normal. Both values run the load below
            // normal priority, and lower still on devices where isMSD93J() is true.
            if (FxcDefine.isMSD93J()) {
                mThread.setPriority(2);
            } else {
                mThread.setPriority(3);
            }
            mThread.start();
        }
    }

    /**
     * Builds the primary MAIN_PAGE query. It selects pages whose LAUNCHER_VER is in the current
     * version list, on this site, with LOCAL 'launcher', with a PRODUCT_MODEL matching default,
     * plus or this model, with DEFAULT_ONLY 'N', and with a PAGE_ID listed under LAUNCHER_SET's
     * TAITUM20 field. Grouping by PAGE_ID keeps one row per page, ordered by PAGE_SEQ. The version
     * list is pasted in as text, so it must already be a parenthesised list such as (1.5,2.0).
     */
    protected String getMainPageSQL() {
        String SQL = "select * from MAIN_PAGE where LAUNCHER_VER in " + FxcDefine.getInstance(this).getUseVersion()
                + " and SITE='" + FxcDefine.getSite()
                + "' and LOCAL='launcher' and (PRODUCT_MODEL like '%|default|%' or PRODUCT_MODEL like '%|plus|%' or PRODUCT_MODEL like '%"
                + FxcDefine.getInstance(this).getProductModelName() + "%' ) and DEFAULT_ONLY ='N'"
                + " and PAGE_ID in (select SET_DATA from LAUNCHER_SET where SET_FIELD='TAITUM20')"
                + " group by PAGE_ID order by PAGE_SEQ";
        return SQL;
    }

    public FxcRecyclerView getShadowRecyclerView() {
        return null;
    }

    ;

    /**
     * Default page load at priority level 0, which clears the page's sections before refilling
     * them. Subclasses may override it to load pages differently.
     */
    protected void actionLoadHomePage(HomePage pHomePage) {
        loadHomePage(pHomePage, 0);
    }

    ;

    /**
     * Rebuilds the category list and home model from the database, running on the worker started
     * by initTopCategoryGrid. The phases are: build the launcher-version list; read MAIN_PAGE into
     * swapTopCategoryItems and swapTaitumHome; optionally load each page's sections; publish
     * clones under syncObject. Because the work happens in the staging objects, the published
     * lists change only in the final locked block. A database error instead triggers a restore and
     * a fresh load, and nothing is published.
     */
    protected void updateLauncherVersionTopCategoryItems(int LAUNCER_STEP) {
        String SQL = "";

        LogUtil.v("updateLauncherVersionTopCategoryItems,begin,STEP=" + LAUNCER_STEP
                + ",isLoadingData()=" + FxcDefine.getInstance(mContext).isLoadingData());
        // Resets TopCategoryItem's static page counter before the new items are constructed.
        TopCategoryItem.pageCount = 0;
        if (swapTopCategoryItems == null) {
            swapTopCategoryItems = new ArrayList<TopCategoryItem>();
        }
        // The staging list is cleared, but the published lists are left alone until publishing, so
        // a failed load keeps the previous content.
        swapTopCategoryItems.clear();

        if (mTopCategoryItems == null) {
            mTopCategoryItems = new ArrayList<TopCategoryItem>();
        }

        Cursor pCursor = null;
        Cursor sCursor = null;
        Cursor tCursor = null;

        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
        FxcDefine.getInstance(mContext).setLoadingData(true);
        try {
            // The group by yields at most one row each for USE_VERSION and VAS_VERSION. Each
            // SET_DATA value holds versions separated by "|".
            pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery("select * from LAUNCHER_SET where SET_FIELD='USE_VERSION' or SET_FIELD='VAS_VERSION' group by SET_FIELD", null);
            if (pCursor != null && pCursor.getCount() > 0) {
                // Builds the SQL IN list. A token is kept if it is "1.5" or if its
                // FxcDefine.EnableVxx flag is set; any other token, including an unknown version,
                // is dropped. The comma-free branch is used only for a row's first token while v
                // is still exactly "(". Example: rows "1.5|2.0" and "2.4" with EnableV20 and
                // EnableV24 set give "(1.5,2.0,2.4)"; with EnableV20 clear they give "(1.5,2.4)".
                String v = "(";
                pCursor.moveToFirst();
                while (!pCursor.isAfterLast()) {
                    // split takes a regular expression, so the pipe must be escaped; an unescaped
                    // "|" would split between every character.
                    List<String> useVersion = Arrays.asList(pCursor.getString(pCursor.getColumnIndex("SET_DATA")).split("\\|"));
                    for (int j = 0; j < useVersion.size(); j++) {
                        if (j == 0 && v.equals("(")) {
                            if (useVersion.get(j).equals("1.5")) {
                                v += useVersion.get(j);
                            } else if (useVersion.get(j).equals("1.6")) {
                                if (FxcDefine.EnableV16)
                                    v += useVersion.get(j);
                            } else if (useVersion.get(j).equals("1.7")) {
                                if (FxcDefine.EnableV17)
                                    v += useVersion.get(j);
                            } else if (useVersion.get(j).equals("1.8")) {
                                if (FxcDefine.EnableV18)
                                    v += useVersion.get(j);
                            } else if (useVersion.get(j).equals("1.9")) {
                                if (FxcDefine.EnableV19)
                                    v += useVersion.get(j);
                            } else if (useVersion.get(j).equals("2.0")) {
                                if (FxcDefine.EnableV20)
                                    v += useVersion.get(j);
                            } else if (useVersion.get(j).equals("2.2")) {
                                if (FxcDefine.EnableV22)
                                    v += useVersion.get(j);
                            } else if (useVersion.get(j).equals("2.3")) {
                                if (FxcDefine.EnableV23)
                                    v += useVersion.get(j);
                            } else if (useVersion.get(j).equals("2.4")) {
                                if (FxcDefine.EnableV24)
                                    v += useVersion.get(j);
                            }
                        } else {
                            if (useVersion.get(j).equals("1.5")) {
                                v += "," + useVersion.get(j);
                            } else if (useVersion.get(j).equals("1.6")) {
                                if (FxcDefine.EnableV16)
                                    v += "," + useVersion.get(j);
                            } else if (useVersion.get(j).equals("1.7")) {
                                if (FxcDefine.EnableV17)
                                    v += "," + useVersion.get(j);
                            } else if (useVersion.get(j).equals("1.8")) {
                                if (FxcDefine.EnableV18)
                                    v += "," + useVersion.get(j);
                            } else if (useVersion.get(j).equals("1.9")) {
                                if (FxcDefine.EnableV19)
                                    v += "," + useVersion.get(j);
                            } else if (useVersion.get(j).equals("2.0")) {
                                if (FxcDefine.EnableV20)
                                    v += "," + useVersion.get(j);
                            } else if (useVersion.get(j).equals("2.2")) {
                                if (FxcDefine.EnableV22)
                                    v += "," + useVersion.get(j);
                            } else if (useVersion.get(j).equals("2.3")) {
                                if (FxcDefine.EnableV23)
                                    v += "," + useVersion.get(j);
                            } else if (useVersion.get(j).equals("2.4")) {
                                if (FxcDefine.EnableV24)
                                    v += "," + useVersion.get(j);
                            }
                        }
                    }
                    pCursor.moveToNext();
                }
                // Stores the list; every later query in this class reads it back through
                // getUseVersion().
                v += ")";
                LogUtil.v("v=" + v);
                FxcDefine.getInstance(this).setUseVersion(v);
            } else {
                // When there are no version rows, the list falls back to "(1.5)". The catch below
                // uses the same fallback when the query fails.
                FxcDefine.getInstance(this).setUseVersion("(1.5)");
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            FxcDefine.getInstance(this).setUseVersion("(1.5)");
        }

        // Closed here because pCursor is reused for the MAIN_PAGE query next.
        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }

        // The staging home is cleared after the version step. reloadAfterRestore is set only by
        // the SQLiteException handler below.
        swapTaitumHome.clean();
        boolean reloadAfterRestore = false;

        LogUtil.v("FxcDefine.getInstance(mContext).getUseVersion()=" + FxcDefine.getInstance(this).getUseVersion());
        try {
            // Runs the TAITUM20-restricted query first. If it returns no rows, the same query is
            // run without the TAITUM20 subselect, so pages still appear when LAUNCHER_SET lists
            // none. A null cursor skips this fallback.
            SQL = getMainPageSQL();
            pCursor = FxcDefine.getInstance(this).getHomeDBHelper().rawQuery(SQL, null);
            if (pCursor != null && pCursor.getCount() == 0) {
                SQL = "select * from MAIN_PAGE where LAUNCHER_VER in " + FxcDefine.getInstance(this).getUseVersion()
                        + " and SITE='" + FxcDefine.getSite()
                        + "' and LOCAL='launcher' and (PRODUCT_MODEL like '%|default|%' or PRODUCT_MODEL like '%|plus|%' or PRODUCT_MODEL like '%"
                        + FxcDefine.getInstance(this).getProductModelName() + "%' ) and DEFAULT_ONLY ='N'"
                        + " group by PAGE_ID order by PAGE_SEQ";

                // The empty cursor is closed before its variable is overwritten.
                if (!pCursor.isClosed()) {
                    pCursor.close();
                }
                pCursor = FxcDefine.getInstance(this).getHomeDBHelper().rawQuery(SQL, null);
            }

            if (pCursor != null && pCursor.getCount() > 0) {
                LogUtil.v("pCursor.getCount()=" + pCursor.getCount());
                // Model name used for the EXCLUDE_MODEL substring check on every row.
                String thisModel = FxcDefine.getInstance(mContext).getProductModelName();

                pCursor.moveToFirst();
                while (!pCursor.isAfterLast()) {
                    boolean excludeMainPage = false;
                    // When EnableV17 is set, rows with PAGE_ID 1054 are skipped outright by this
                    // empty branch.
                    if (FxcDefine.EnableV17 && pCursor.getInt(pCursor.getColumnIndex("PAGE_ID")) == 1054) {
                    } else {
                        // getColumnIndex returns -1 when a table lacks the column, so tables
                        // without EXCLUDE_MODEL are still read. A non-empty value that contains
                        // this model's name excludes the page. Example: EXCLUDE_MODEL "|X1|Y2|"
                        // with model "Y2" excludes the page.
                        if (pCursor.getColumnIndex("EXCLUDE_MODEL") > -1) {
                            String excludeModelMainPage = pCursor.getString(pCursor.getColumnIndex("EXCLUDE_MODEL"));
                            if (!TextUtils.isEmpty(excludeModelMainPage)) {
                                if (excludeModelMainPage.indexOf(thisModel) >= 0)
                                    excludeMainPage = true;
                            }
                        }

                        if (!excludeMainPage) {
                            // Rows for a page ID that is already staged are skipped, so the first
                            // row the query returned for that page is kept.
                            if (isNotExistPageID(pCursor.getInt(pCursor.getColumnIndex("PAGE_ID")))) {
                                // For a page ID known to FxcDefine.indexOf, the item is built from
                                // that TOPITEM, and both spacings (80 plus SPACE_VERTICAL or
                                // SPACE_HORIZONAL) and both start offsets pass through
                                // ScreenParameter.calculationSize. Otherwise a dynamic item is
                                // built with the fixed fragment class name and "Dynamic" plus the
                                // ID as its name; its spacings are raw 80-plus values and only its
                                // start offsets are scaled. Example: SPACE_VERTICAL 20 gives
                                // calculationSize(100) in the first case and 100 in the second.
                                FxcDefine.TOPITEM pTopItem = FxcDefine.indexOf(pCursor.getInt(pCursor.getColumnIndex("PAGE_ID")));
                                if (pTopItem != null) {
                                    swapTopCategoryItems.add(new TopCategoryItem(pTopItem, pCursor.getString(pCursor.getColumnIndex("PAGE_NAME")),
                                            ScreenParameter.calculationSize(80 + pCursor.getInt(pCursor.getColumnIndex("SPACE_VERTICAL"))), ScreenParameter.calculationSize(80 + pCursor.getInt(pCursor.getColumnIndex("SPACE_HORIZONAL"))),
                                            ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("START_LEFT"))), ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("START_TOP"))),
                                            pCursor.getString(pCursor.getColumnIndex("LAUNCHER_VER")),
                                            pCursor.getString(pCursor.getColumnIndex("TEMPLATE_NAME")), true
                                    ));
                                } else {
                                    swapTopCategoryItems.add(new TopCategoryItem(true, pCursor.getInt(pCursor.getColumnIndex("PAGE_ID")), "com.welrirel.fxc.plugin.home.category.BaseFragment",
                                            "Dynamic" + pCursor.getString(pCursor.getColumnIndex("PAGE_ID")), pCursor.getString(pCursor.getColumnIndex("PAGE_NAME")),
                                            80 + pCursor.getInt(pCursor.getColumnIndex("SPACE_VERTICAL")), 80 + pCursor.getInt(pCursor.getColumnIndex("SPACE_HORIZONAL")),
                                            ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("START_LEFT"))), ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("START_TOP"))),
                                            pCursor.getString(pCursor.getColumnIndex("LAUNCHER_VER")),
                                            pCursor.getString(pCursor.getColumnIndex("TEMPLATE_NAME"))
                                    ));
                                }

                                // The item just added is last in the list, so size() - 1 addresses
                                // it. Each optional column is applied only when the table has it.
                                if (pCursor.getColumnIndex("WALLPAPER") > -1) {
                                    swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setWallpaper(pCursor.getString(pCursor.getColumnIndex("WALLPAPER")));
                                }

                                if (pCursor.getColumnIndex("SHORTCUT_ICON") > -1) {
                                    swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setShortcutIcon(pCursor.getString(pCursor.getColumnIndex("SHORTCUT_ICON")));
                                }

                                if (pCursor.getColumnIndex("PAGE_ICON") > -1) {
                                    swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setPageIcon(pCursor.getString(pCursor.getColumnIndex("PAGE_ICON")));
                                }

                                // A non-empty PAGE_DATA value is parsed as JSON into a PageAction.
                                // Its action, extra, param and selected and focused icons are
                                // copied onto the item. Malformed JSON is printed, and the item
                                // keeps its defaults.
                                if (pCursor.getColumnIndex("PAGE_DATA") > -1) {
                                    if (!TextUtils.isEmpty(pCursor.getString(pCursor.getColumnIndex("PAGE_DATA")))) {
                                        String pageData = pCursor.getString(pCursor.getColumnIndex("PAGE_DATA"));
                                        try {
                                            PageAction pageAction = new Gson().fromJson(pageData, PageAction.class);
                                            swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setActionName(pageAction.getActionName());
                                            swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setExtra(pageAction.getExtra());
                                            swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setParam(pageAction.getParam());

                                            swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setPageIconSelectImg(pageAction.getPageIconSelectImg());
                                            swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setPageIconfocusImg(pageAction.getPageIconfocusImg());

                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }


                                // A second query looks for rows whose PRODUCT_MODEL contains this
                                // model between pipes, such as "|Y2|". When one exists, the item
                                // records this model as its use-model name, and that first row's
                                // wallpaper and icons replace the ones read above.
                                int page_ID = swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).getPAGE_ID();
                                SQL = "select * from MAIN_PAGE where PAGE_ID='" + page_ID + "' and LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion() + " and SITE='" + FxcDefine.getSite() + "' and PRODUCT_MODEL" +
                                        " like '%|" + FxcDefine.getInstance(mContext).getProductModelName() + "|%' order by PAGE_SEQ";

                                sCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, null);
                                if (sCursor != null && sCursor.getCount() > 0) {
                                    swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setUseModelName(FxcDefine.getInstance(mContext).getProductModelName());
                                    sCursor.moveToFirst();

                                    if (sCursor.getColumnIndex("WALLPAPER") > -1) {
                                        swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setWallpaper(sCursor.getString(sCursor.getColumnIndex("WALLPAPER")));
                                    }

                                    if (sCursor.getColumnIndex("SHORTCUT_ICON") > -1) {
                                        swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setShortcutIcon(sCursor.getString(sCursor.getColumnIndex("SHORTCUT_ICON")));
                                    }

                                    if (sCursor.getColumnIndex("PAGE_ICON") > -1) {
                                        swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).setPageIcon(sCursor.getString(sCursor.getColumnIndex("PAGE_ICON")));
                                    }
                                }
                                // sCursor is closed on each row because the variable is reused for
                                // every page.
                                if (sCursor != null && !sCursor.isClosed()) {
                                    sCursor.close();
                                }

                                // Adds one HomePage per staged category, holding its page ID, its
                                // use-model name and an empty section list. The later PAGE_LIST
                                // and LIST_IMG queries match PRODUCT_MODEL against that model
                                // name.
                                swapTaitumHome.addHomePage(new HomePage
                                        (
                                                swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).getPAGE_ID(),
                                                swapTopCategoryItems.get(swapTopCategoryItems.size() - 1).getUseModelName(),
                                                new ArrayList<Section>()
                                        ));

                                // ALL_COLUMNS and DEFAULT_ONLY are applied to the HomePage just
                                // added, which is again last in the list.
                                if (pCursor.getColumnIndex("ALL_COLUMNS") > -1) {
                                    swapTaitumHome.getIndexOfHomePage(swapTaitumHome.getHomePageList().size() - 1).setAllColumns(pCursor.getInt(pCursor.getColumnIndex("ALL_COLUMNS")));
                                }

                                if (pCursor.getColumnIndex("DEFAULT_ONLY") > -1) {
                                    swapTaitumHome.getIndexOfHomePage(swapTaitumHome.getHomePageList().size() - 1).setDefaultOnly(pCursor.getString(pCursor.getColumnIndex("DEFAULT_ONLY")).equalsIgnoreCase("Y"));
                                }
                            }
                        }
                    }
                    pCursor.moveToNext();
                }
            }
            if (pCursor != null && !pCursor.isClosed()) {
                pCursor.close();
            }

            // For the init step, page contents are filled here only when checkKidsMode() is true;
            // otherwise only the page skeletons are staged. Every other step fills all pages.
            if (LAUNCER_STEP == LAUNCHER_STEP_INIT_LAUNCHER_LAYOUT
                    && !FxcDefine.getInstance(mContext).checkKidsMode()) {
            } else {
                // Each page goes through actionLoadHomePage, which subclasses may override.
                if (swapTaitumHome.size() > 0) {
                    FixedElement pFixedElement = new FixedElement();
                    for (int i = 0; i < swapTaitumHome.getHomePageList().size(); i++) {
                        HomePage pHomePage = swapTaitumHome.getHomePageList().get(i);
                        actionLoadHomePage(pHomePage);
                        if (pHomePage.getPageID() == FxcDefine.TOPITEM.TAB_APPLICATION.PAGE_ID) {
                            // The application tab receives FixedElement's application section only
                            // when the database produced exactly one section for it; zero
                            // sections, or two or more, add nothing.
                            if (pHomePage.getSectionList() != null && pHomePage.getSectionList().size() == 1) {
                                pHomePage.getSectionList().add(pFixedElement.getApplicationSection(this));
                            }
                        }
                    }
                }
            }

        } catch (SQLiteException e) {
            // Recovery path for an SQLiteException in this method's queries. It clears the loading
            // flag, closes every cursor and the helper, saves the broken file through
            // copyErrorDBFile, runs restoreDB and marks a reload for the finally block. The
            // staging lists are not published.
            e.printStackTrace();
            LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
            FxcDefine.getInstance(mContext).setLoadingData(false);
            LogUtil.v("Define.getInstance(mContext).getHomeDBHelper().restoreDB(mContext);");
            if (pCursor != null && !pCursor.isClosed()) {
                pCursor.close();
            }
            if (tCursor != null && !tCursor.isClosed()) {
                tCursor.close();
            }
            if (sCursor != null && !sCursor.isClosed()) {
                sCursor.close();
            }

            // The helper is closed before the error copy and the restore work on the database
            // file.
            FxcDefine.getInstance(mContext).getHomeDBHelper().close();

            FxcDefine.getInstance(mContext).getHomeDBHelper().copyErrorDBFile(mContext);
            FxcDefine.getInstance(mContext).getHomeDBHelper().restoreDB(mContext);

            // The reload starts at the end of the finally block, after the helper is closed and the
            // loading flag is cleared, so the isLoadingData() guard in initTopCategoryGrid lets a
            // fresh load thread start on the restored DB.
            reloadAfterRestore = true;

            LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
            FxcDefine.getInstance(mContext).setLoadingData(false);
            // Returning here still runs the finally block, which starts the reload, but skips the
            // publishing block, so the previously published lists stay in place.
            return;
        } finally {
            // Runs after success and after the recovery path alike. All cursors and the helper are
            // closed and the loading flag is cleared, so the helper ends up closed after every run
            // of this method.
            if (pCursor != null && !pCursor.isClosed()) {
                pCursor.close();
            }
            if (tCursor != null && !tCursor.isClosed()) {
                tCursor.close();
            }
            if (sCursor != null && !sCursor.isClosed()) {
                sCursor.close();
            }
            FxcDefine.getInstance(mContext).getHomeDBHelper().close();
            LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
            FxcDefine.getInstance(mContext).setLoadingData(false);
            if (reloadAfterRestore) {
                initTopCategoryGrid();
            }
        }

        // Publishing step, under the same syncObject used by setLastCategoryPosition and by the
        // temp-database restore in loadHomePage. Each published list is replaced only when its
        // staging counterpart is not empty, so a load that found nothing keeps the old content.
        // Entries are copied in with clone().
        synchronized (syncObject) {
            if (swapTaitumHome.getHomePageList().size() > 0) {
                LogUtil.v("updateLauncherVersionTopCategoryItems,end,STEP=" + LAUNCER_STEP + ",taitumHome.clean()");
                taitumHome.clean();
                for (int i = 0; i < swapTaitumHome.getHomePageList().size(); i++) {
                    try {
                        taitumHome.getHomePageList().add((HomePage) swapTaitumHome.getHomePageList().get(i).clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (swapTopCategoryItems.size() > 0) {
                mTopCategoryItems.clear();
                for (int i = 0; i < swapTopCategoryItems.size(); i++) {
                    try {
                        mTopCategoryItems.add((TopCategoryItem) swapTopCategoryItems.get(i).clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        LogUtil.v("updateLauncherVersionTopCategoryItems,end,STEP=" + LAUNCER_STEP + ",taitumHome.size()=" + taitumHome.size());
    }

    /**
     * Returns whether PAGE_LIST has rows for this page at the given PRIORITY_LOAD level, also
     * matching the version list, the site and one of three PRODUCT_MODEL patterns. Example: level
     * 1 adds PRIORITY_LOAD='1' to the query. It sets and clears the shared loading flag like the
     * other loaders.
     */
    protected boolean checkHomePage(HomePage pHomePage, int level) {
        boolean bResult = false;

        String SQL = "";
        Cursor pCursor = null;

        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
        FxcDefine.getInstance(mContext).setLoadingData(true);
        try {
            if (FxcDefine.EnableV24) {
                SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                        + " and SITE='" + FxcDefine.getSite()
                        + "' and PAGE_ID='" + pHomePage.getPageID()
                        + "' and (PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                        + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' and PRIORITY_LOAD='" + String.valueOf(level) + "' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";

            } else {
                SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                        + " and SITE='" + FxcDefine.getSite()
                        + "' and PAGE_ID='" + pHomePage.getPageID()
                        + "' and (PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                        + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' and PRIORITY_LOAD='" + String.valueOf(level) + "' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";
            }

            // If the level query throws SQLiteException, a query without the PRIORITY_LOAD
            // condition runs and the page is marked as finished loading. bResult stays false on
            // this path even when that query finds rows.
            try {
                pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, null);
                if (pCursor != null && pCursor.getCount() > 0) {
                    bResult = true;
                } else {
                    bResult = false;
                }
            } catch (SQLiteException e) {
                if (FxcDefine.EnableV24) {
                    SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                            + " and SITE='" + FxcDefine.getSite()
                            + "' and PAGE_ID='" + pHomePage.getPageID()
                            + "' and (PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                            + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";
                } else {
                    SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                            + " and SITE='" + FxcDefine.getSite()
                            + "' and PAGE_ID='" + pHomePage.getPageID()
                            + "' and (PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                            + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";

                }

                pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, null);

                pHomePage.setLoadedFinish(true);
            }


        } catch (IndexOutOfBoundsException ie) {
            ie.printStackTrace();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }
        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
        FxcDefine.getInstance(mContext).setLoadingData(false);

        return bResult;
    }

    /**
     * Fills pHomePage's section list from the PAGE_LIST and LIST_IMG rows for one priority level.
     * Consecutive PAGE_LIST rows with the same USE_ROW share a Section. Each row adds a
     * CustomItem, and each LIST_IMG row for that row's LIST_SEQ fills an ItemImg, which may load
     * animations and nested child pages. Rows and images excluded for this model are dropped, and
     * a section left with no CustomItems is removed.
     */
    protected void loadHomePage(HomePage pHomePage, int level) {

        Cursor pCursor = null;
        Cursor sCursor = null;
        Cursor tCursor = null;
        String SQL = "";

        FixedElement pFixedElement = new FixedElement();

        // Level 0 starts from an empty section list; any other level appends to the sections
        // already present.
        if (level == 0) {
            if (pHomePage.getSectionList() != null && pHomePage.getSectionList().size() > 0) {
                pHomePage.clearSectionList();
            }
        }
        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
        FxcDefine.getInstance(mContext).setLoadingData(true);

        try {
            if (FxcDefine.EnableV24) {
                SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                        + " and SITE='" + FxcDefine.getSite()
                        + "' and PAGE_ID='" + pHomePage.getPageID()
                        + "' and (PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                        + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' and PRIORITY_LOAD='" + String.valueOf(level) + "' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";
            } else {
                SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                        + " and SITE='" + FxcDefine.getSite()
                        + "' and PAGE_ID='" + pHomePage.getPageID()
                        + "' and (PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                        + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' and PRIORITY_LOAD='" + String.valueOf(level) + "' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";
            }
            // Same fallback as checkHomePage: on SQLiteException the query is retried without
            // PRIORITY_LOAD, so rows of every level come back at once, and the page is marked
            // finished.
            try {
                pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, null);
            } catch (SQLiteException e) {
                if (FxcDefine.EnableV24) {
                    SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                            + " and SITE='" + FxcDefine.getSite()
                            + "' and PAGE_ID='" + pHomePage.getPageID()
                            + "' and (PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                            + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";
                } else {
                    SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                            + " and SITE='" + FxcDefine.getSite()
                            + "' and PAGE_ID='" + pHomePage.getPageID()
                            + "' and (PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                            + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";
                }

                pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, null);

                pHomePage.setLoadedFinish(true);
            }
            String thisModel = FxcDefine.getInstance(mContext).getProductModelName();

            // The helper must also be open; if it is closed, this load adds no sections.
            if (pCursor != null && FxcDefine.getInstance(mContext).getHomeDBHelper().isOpen() && pCursor.getCount() > 0) {
                // SectionCount holds the USE_ROW of the current section, and its initial -1 forces
                // a new section for the first row. sPosition is the index of the current section
                // in the list.
                int SectionCount = -1;
                int sPosition = -1;
                int listType = 3;
                boolean showTitle = false;
                pCursor.moveToFirst();
                while (!pCursor.isAfterLast()) {
                    boolean excludePageList = false;
                    if (pCursor.getColumnIndex("EXCLUDE_MODEL") > -1) {
                        String excludeModelPageList = pCursor.getString(pCursor.getColumnIndex("EXCLUDE_MODEL"));
                        if (!TextUtils.isEmpty(excludeModelPageList)) {
                            if (excludeModelPageList.indexOf(thisModel) >= 0)
                                excludePageList = true;
                        }
                    }
                    if (excludePageList) {

                    } else {
                        // A row whose USE_ROW equals the previous kept row's value joins the
                        // current section. Example: USE_ROW values 1, 1, 2 in that order give two
                        // sections, the first holding two CustomItems. Only adjacent rows are
                        // compared, so 1, 2, 1 gives three sections.
                        if (pCursor.getInt(pCursor.getColumnIndex("USE_ROW")) == SectionCount) {

                        } else {
                            SectionCount = pCursor.getInt(pCursor.getColumnIndex("USE_ROW"));
                            sPosition++;
                            showTitle = false;

                            // A title is possible only when USE_ROW is above 3 and SHOW_TITLE is
                            // "Y". The title is then added as its own Section of type 4, ahead of
                            // the content section and with the same margins.
                            if (pCursor.getInt(pCursor.getColumnIndex("USE_ROW")) > 3) {
                                if (pCursor.getString(pCursor.getColumnIndex("SHOW_TITLE")).equals("Y")) {
                                    showTitle = true;
                                } else {
                                    showTitle = false;
                                }
                            }

                            if (showTitle) {
                                pHomePage.getSectionList().add(new Section(
                                        pCursor.getString(pCursor.getColumnIndex("TITLE")),
                                        4,
                                        ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_LEFT"))),
                                        ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_TOP"))),
                                        ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_RIGHT"))),
                                        ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_BOTTOM"))),
                                        level
                                ));
                            }

                            // listType is reset to 3 for each new section. search_frame and
                            // array_timeline must match the whole LIST_TYPE, ignoring case;
                            // child_tab, dynamic_list, record_list, collect_list and
                            // history_apps_list need only start it. Example: "dynamic_list:5"
                            // gives 13, and "child_tab_a" gives 8.
                            listType = 3;

                            if (!TextUtils.isEmpty(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")))) {
                                if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).equalsIgnoreCase("search_frame")) {
                                    listType = 5;
                                } else if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).equalsIgnoreCase("array_timeline")) {
                                    listType = 11;
                                } else if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("child_tab") == 0) {
                                    listType = 8;
                                } else if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("dynamic_list") == 0) {
                                    listType = 13;
                                } else if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("record_list") == 0) {
                                    listType = 14;
                                } else if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("collect_list") == 0) {
                                    listType = 15;
                                } else if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("history_apps_list") == 0) {
                                    listType = 16;
                                }
                            }

                            // The content section takes the incremented counter as its position.
                            pHomePage.getSectionList().add(new Section(
                                    showTitle,
                                    sPosition,
                                    ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_LEFT"))),
                                    ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_TOP"))),
                                    ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_RIGHT"))),
                                    ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_BOTTOM"))),
                                    pCursor.getString(pCursor.getColumnIndex("TITLE")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")),
                                    pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")),
                                    listType,
                                    level
                            ));

                            // From here on, sPosition is the content section's real index in the
                            // list. Once title sections have been inserted, this can be larger
                            // than the value passed to the constructor; all later lookups use this
                            // index.
                            sPosition = pHomePage.getSectionList().size() - 1;
                            // A MERGE_CELL value that is present, non-empty and not "N" is stored
                            // and parsed as MergeCell JSON. On success the section is marked for
                            // the cell check. If the merge cell also has an image title starting
                            // with "http" and a positive title height, and the section shows a
                            // title, the list type becomes 41. Malformed JSON is printed, and the
                            // stored string stays in place.
                            if ((pCursor.getColumnIndex("MERGE_CELL") > -1)
                                    && (!TextUtils.isEmpty(pCursor.getString(pCursor.getColumnIndex("MERGE_CELL"))))
                                    && (!pCursor.getString(pCursor.getColumnIndex("MERGE_CELL")).equalsIgnoreCase("N"))) {
                                LogUtil.v("MERGE_CELL,json=" + pCursor.getString(pCursor.getColumnIndex("MERGE_CELL")));
                                pHomePage.getSectionList().get(pHomePage.getSectionList().size() - 1).setMergeCellString(pCursor.getString(pCursor.getColumnIndex("MERGE_CELL")));
                                try {
                                    pHomePage.getSectionList().get(pHomePage.getSectionList().size() - 1).setMergeCell(new Gson().fromJson(pCursor.getString(pCursor.getColumnIndex("MERGE_CELL")), MergeCell.class));
                                    pHomePage.getSectionList().get(pHomePage.getSectionList().size() - 1).setCellJsonCheck(true);

                                    if (!TextUtils.isEmpty(pHomePage.getSectionList().get(pHomePage.getSectionList().size() - 1).getMergeCell().getImageTitle())) {
                                        if (pHomePage.getSectionList().get(pHomePage.getSectionList().size() - 1).getMergeCell().getImageTitle().indexOf("http") == 0) {
                                            if (pHomePage.getSectionList().get(pHomePage.getSectionList().size() - 1).getMergeCell().getImageTitleHeight() > 0) {
                                                if (showTitle) {
                                                    pHomePage.getSectionList().get(pHomePage.getSectionList().size() - 1).setListType(41);
                                                }
                                            }
                                        }
                                    }

                                } catch (com.google.gson.JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            // MERGE_HEIGHT and OUTSIDE_TITLE are applied only when the table has
                            // those columns.
                            if (pCursor.getColumnIndex("MERGE_HEIGHT") > -1) {
                                pHomePage.getSectionList().get(sPosition).setMergeHeight(pCursor.getInt(pCursor.getColumnIndex("MERGE_HEIGHT")));
                            }

                            if (pCursor.getColumnIndex("OUTSIDE_TITLE") > -1) {
                                pHomePage.getSectionList().get(sPosition).setOutsideTitle(pCursor.getString(pCursor.getColumnIndex("OUTSIDE_TITLE")).equalsIgnoreCase("Y"));
                            }

                            // The raw MERGE_CELL text is stored whenever the column exists,
                            // including the empty and "N" values that the parse above skips.
                            if (pCursor.getColumnIndex("MERGE_CELL") > -1) {
                                pHomePage.getSectionList().get(sPosition).setMergeCellString(pCursor.getString(pCursor.getColumnIndex("MERGE_CELL")));
                            }

                        }

                        // These run for every kept row, so a section built from several rows ends
                        // up with the last row's LIST_SEQ and USE_ROW.
                        pHomePage.getSectionList().get(sPosition).setListSEQ(pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")));
                        pHomePage.getSectionList().get(sPosition).setUseRow(pCursor.getInt(pCursor.getColumnIndex("USE_ROW")));

                        // On the VIP tab, the first section is flagged for center cycling.
                        if (pHomePage.getPageID() == FxcDefine.TOPITEM.TAB_VIP.PAGE_ID && sPosition == 0) {
                            pHomePage.getSectionList().get(sPosition).setCenterCycle(true);
                        }


                        // A LIST_TYPE starting with "multi" creates one CustomItem typed "multi",
                        // which will hold all of the row's images. Its duration comes from the
                        // text after the first colon. Example: "multi:3000" gives 3000; plain
                        // "multi" has no second part, so get(1) throws IndexOutOfBoundsException,
                        // which is caught here, and 5000 stays.
                        if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi") == 0) {
                            List<String> listTypeParts = Arrays.asList(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).split(":"));
                            int pDuration = 5000;
                            try {
                                pDuration = Integer.valueOf(listTypeParts.get(1));
                            } catch (IndexOutOfBoundsException e) {

                            }

                            pHomePage.getSectionList().get(sPosition).getCustomItemList().add(new CustomItem(
                                    true,
                                    pDuration,
                                    pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_ROW")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")),
                                    pCursor.getInt(pCursor.getColumnIndex("WIDTH")),
                                    pCursor.getInt(pCursor.getColumnIndex("HEIGHT")),
                                    "multi",
                                    sPosition
                            ));
                        } else {
                            pHomePage.getSectionList().get(sPosition).getCustomItemList().add(new CustomItem(
                                    false,
                                    0,
                                    pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_ROW")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")),
                                    pCursor.getInt(pCursor.getColumnIndex("WIDTH")),
                                    pCursor.getInt(pCursor.getColumnIndex("HEIGHT")),
                                    pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")),
                                    sPosition
                            ));
                        }

                        // LIST_IMG query for this row's LIST_SEQ. With EnableV24 the version
                        // filter is the whole version list; otherwise it is this PAGE_LIST row's
                        // exact LAUNCHER_VER. Grouping by page, list, image sequence and title
                        // drops duplicate image rows.
                        if (FxcDefine.EnableV24) {
                            SQL = "select * from LIST_IMG where LAUNCHER_VER  in " + FxcDefine.getInstance(mContext).getUseVersion()
                                    + " and LIST_SEQ='" + pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ"))
                                    + "' and SITE='" + FxcDefine.getSite()
                                    + "' and PAGE_ID='" + pHomePage.getPageID()
                                    + "' and ( PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                                    + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') group by PAGE_ID,LIST_SEQ,IMG_SEQ,title order by IMG_SEQ";
                        } else {
                            SQL = "select * from LIST_IMG where LIST_SEQ='"
                                    + pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ"))
                                    + "' and LAUNCHER_VER='" + pCursor.getString(pCursor.getColumnIndex("LAUNCHER_VER"))
                                    + "' and SITE='" + FxcDefine.getSite()
                                    + "' and PAGE_ID='" + pHomePage.getPageID()
                                    + "' and ( PRODUCT_MODEL like '%" + pHomePage.getUseModelName()
                                    + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%')" +
                                    " group by PAGE_ID,LIST_SEQ,IMG_SEQ,title order by IMG_SEQ";
                        }

                        // For page 1049 with EnableV20, or page 9054 with EnableV17, the query
                        // above is replaced by a join of LIST_IMG with LIST_APP on PID = UUID. The
                        // join also filters by CTS_MODEL, except for the listed item types, which
                        // pass regardless of CTS_MODEL. These selects name their columns, so any
                        // column not listed, such as LAUNCHER_VER or EXCLUDE_MODEL, is absent from
                        // the result.
                        if (FxcDefine.EnableV20 && pCursor.getInt(pCursor.getColumnIndex("PAGE_ID")) == 1049) {
                            SQL = "select LIST_SEQ,IMG_SEQ,LIST_IMG.TITLE as TITLE,UUID,LIST_IMG.PIC as PIC,ITEMTYPE,SHOW_SUBTITLE,SHOW_SCORE,ACTION_NAME,PREVUE,EXTRA,PARAM,LIST_IMG.SCORE as SCORE,SUBTITLE,EPISODE,SHOW_EPISODE,SHOW_TITLE,CATALOG,VERSION_NAME,IS_ANIM,FLAG,GAME_CENTER from LIST_IMG left join LIST_APP on LIST_APP.PID = LIST_IMG.UUID where LIST_SEQ='"
                                    + pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ"))
                                    + "' and LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                                    + " and SITE='" + FxcDefine.getSite()
                                    + "' and PAGE_ID='" + pHomePage.getPageID()
                                    + "' and (CTS_MODEL like '%|" + FxcDefine.getInstance(mContext).getCTSModelName()
                                    + "|%' or CTS_MODEL like '%|default|%' or LIST_IMG.ITEMTYPE in ('GAME_TOPIC','GAME_ITEM','GAME_MANAGER'))"
                                    + " and (PRODUCT_MODEL like '%|" + pHomePage.getUseModelName()
                                    + "|%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%')"
                                    + " group by UUID order by IMG_SEQ";
                        } else if (FxcDefine.EnableV17 && pCursor.getInt(pCursor.getColumnIndex("PAGE_ID")) == 9054) {
                            SQL = "select LIST_SEQ,IMG_SEQ,LIST_IMG.TITLE as TITLE,UUID,LIST_IMG.PIC as PIC,ITEMTYPE,SHOW_SUBTITLE,SHOW_SCORE,ACTION_NAME,PREVUE,EXTRA,PARAM,LIST_IMG.SCORE as SCORE,SUBTITLE,EPISODE,SHOW_EPISODE,SHOW_TITLE,CATALOG,VERSION_NAME,IS_ANIM from LIST_IMG left join LIST_APP on LIST_APP.PID = LIST_IMG.UUID where LIST_SEQ='"
                                    + pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ"))
                                    + "' and LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                                    + " and SITE='" + FxcDefine.getSite()
                                    + "' and PAGE_ID='" + pHomePage.getPageID()
                                    + "' and (CTS_MODEL like '%|" + FxcDefine.getInstance(mContext).getCTSModelName() + "|%' or CTS_MODEL like '%|default|%' or LIST_IMG.ITEMTYPE in ('APP_STREE','APP_CATEGORY','APP_RANKING','APP_SET','APP_MANAGER','ACTION_VIEW_URL','DOWNLOAD_AND_RUN'))"
                                    + " and (PRODUCT_MODEL like '%|" + pHomePage.getUseModelName()
                                    + "|%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%')"
                                    + " order by IMG_SEQ";
                        }
                        // tCursor is reused for every PAGE_LIST row and closed after each one.
                        tCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, null);
                        if (tCursor != null && FxcDefine.getInstance(mContext).getHomeDBHelper().isOpen() && tCursor.getCount() > 0) {

                            // CustomCount counts the images handled for this row. For ordinary
                            // list types, the first image goes into the CustomItem created above
                            // and each later image gets a new CustomItem. For v_list and multi,
                            // all images go into the last CustomItem. Example: three LIST_IMG rows
                            // under a plain type give three CustomItems with one image each; under
                            // v_list they give one CustomItem with three images.
                            int CustomCount = 0;
                            int cellRow = 0;
                            int cellColumn = 0;
                            String cellPIC = null;
                            boolean isGif = false;
                            boolean isAnim = false;
                            boolean isGameCenter = false;
                            String prevue = null;
                            Integer flag = 0;

                            tCursor.moveToFirst();
                            while (!tCursor.isAfterLast()) {
                                boolean excludeListImg = false;

                                if (tCursor.getColumnIndex("EXCLUDE_MODEL") > -1) {
                                    String excludeModelListImg = tCursor.getString(tCursor.getColumnIndex("EXCLUDE_MODEL"));
                                    if (!TextUtils.isEmpty(excludeModelListImg)) {
                                        if (excludeModelListImg.indexOf(thisModel) >= 0)
                                            excludeListImg = true;
                                    }
                                }

                                // The per-image flags are reset for each LIST_IMG row. cellRow,
                                // cellColumn and cellPIC are not reset, but when their columns
                                // exist they are read again on every row.
                                isGif = false;
                                isAnim = false;
                                isGameCenter = false;
                                prevue = null;
                                flag = 0;

                                // If the section reports no last CustomItem, which can happen
                                // after an excluded image took the only one with it, a fresh
                                // CustomItem is built from the row so the image has a holder.
                                if (pHomePage.getSectionList().get(sPosition).getLastCustomItemWithoutCreate() == null) {
                                    pHomePage.getSectionList().get(sPosition).getCustomItemList().add(new CustomItem(
                                            false,
                                            0,
                                            pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                            pCursor.getInt(pCursor.getColumnIndex("USE_ROW")),
                                            pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")),
                                            pCursor.getInt(pCursor.getColumnIndex("WIDTH")),
                                            pCursor.getInt(pCursor.getColumnIndex("HEIGHT")),
                                            pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")),
                                            sPosition
                                    ));
                                }
                                if (pCursor.getColumnIndex("MERGE_HEIGHT") > -1) {
                                    pHomePage.getSectionList().get(sPosition).getLastCustomItem().setMergeHeight(pCursor.getInt(pCursor.getColumnIndex("MERGE_HEIGHT")));
                                }

                                // An exact "v_list" (ignoring case) appends an empty ItemImg to
                                // the last CustomItem and sets that item's VList flag; setData
                                // below fills the image.
                                if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).equalsIgnoreCase("v_list")) {
                                    pHomePage.getSectionList().get(sPosition).getLastCustomItem().getItemImgs().add(new ItemImg());
                                    pHomePage.getSectionList().get(sPosition).getLastCustomItem().setVList(true);
                                } else {
                                    if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi") == 0) {
                                        pHomePage.getSectionList().get(sPosition).getLastCustomItem().getItemImgs().add(new ItemImg());
                                    } else {
                                        if (CustomCount > 0) {
                                            pHomePage.getSectionList().get(sPosition).getCustomItemList().add(new CustomItem(
                                                    pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                                    pCursor.getInt(pCursor.getColumnIndex("USE_ROW")),
                                                    pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")),
                                                    pCursor.getInt(pCursor.getColumnIndex("WIDTH")),
                                                    pCursor.getInt(pCursor.getColumnIndex("HEIGHT")),
                                                    pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")),
                                                    sPosition
                                            ));
                                        } else {
                                            pHomePage.getSectionList().get(sPosition).getLastCustomItem().getItemImgs().add(new ItemImg());
                                        }
                                    }
                                }
                                CustomCount++;

                                // The extension is compared ignoring case, so "a/b.GIF" counts as
                                // a GIF.
                                if (FilenameUtils.getExtension(tCursor.getString(tCursor.getColumnIndex("PIC"))).equalsIgnoreCase("gif")) {
                                    isGif = true;
                                }

                                // The prevue rules differ by page. On page 412, any value except
                                // "3" and "4" is kept. On page 1048, the value is kept as is, even
                                // when empty or null. Elsewhere, a non-empty value other than "1"
                                // is kept. Any value not kept leaves prevue null. Example: "2" on
                                // page 412 is kept and "3" gives null; "1" is kept only on 412 and
                                // 1048.
                                if (pHomePage.getPageID() == 412) {
                                    if (!tCursor.getString(tCursor.getColumnIndex("PREVUE")).equals("3") && !tCursor.getString(tCursor.getColumnIndex("PREVUE")).equals("4")) {
                                        prevue = tCursor.getString(tCursor.getColumnIndex("PREVUE"));
                                    }
                                } else if (pHomePage.getPageID() == 1048) {
                                    prevue = tCursor.getString(tCursor.getColumnIndex("PREVUE"));
                                } else {
                                    if (!TextUtils.isEmpty(tCursor.getString(tCursor.getColumnIndex("PREVUE")))) {
                                        if (!tCursor.getString(tCursor.getColumnIndex("PREVUE")).equals("1")) {
                                            prevue = tCursor.getString(tCursor.getColumnIndex("PREVUE"));
                                        }
                                    }
                                }

                                // Optional cell columns; both >= 0 and > -1 mean the column
                                // exists.
                                if (tCursor.getColumnIndex("CELL_ROW") >= 0) {
                                    cellRow = tCursor.getInt(tCursor.getColumnIndex("CELL_ROW"));
                                }
                                if (tCursor.getColumnIndex("CELL_WIDTH") >= 0) {
                                    cellColumn = tCursor.getInt(tCursor.getColumnIndex("CELL_WIDTH"));
                                }
                                if (tCursor.getColumnIndex("CELL_PIC") >= 0) {
                                    cellPIC = tCursor.getString(tCursor.getColumnIndex("CELL_PIC"));
                                }

                                // The isGameCenter column is optional, and only "Y" sets the flag.
                                if (tCursor.getColumnIndex("isGameCenter") > -1) {
                                    if (tCursor.getString(tCursor.getColumnIndex("isGameCenter")).equals("Y")) {
                                        isGameCenter = true;
                                    }
                                }

                                // FLAG is read only on page 1049, and only when getColumnIndex
                                // places that column above index 0.
                                if (pHomePage.getPageID() == 1049 && tCursor.getColumnIndex("FLAG") > 0) {
                                    flag = tCursor.getInt(tCursor.getColumnIndex("FLAG"));
                                }


                                // When PLUS_ANIM exists, it alone decides animation; otherwise
                                // IS_ANIM is read, so one of the two columns must be present.
                                if (tCursor.getColumnIndex("PLUS_ANIM") > -1) {
                                    if (tCursor.getString(tCursor.getColumnIndex("PLUS_ANIM")).equals("Y")) {
                                        isAnim = true;
                                    }
                                } else {
                                    if (tCursor.getString(tCursor.getColumnIndex("IS_ANIM")).equals("Y")) {
                                        isAnim = true;
                                    }
                                }

                                // If P_LEFT exists, the other three padding columns are read as
                                // well and applied to the last CustomItem.
                                if (tCursor.getColumnIndex("P_LEFT") > -1) {
                                    pHomePage.getSectionList().get(sPosition).getLastCustomItem().updatePadding(
                                            tCursor.getInt(tCursor.getColumnIndex("P_LEFT")),
                                            tCursor.getInt(tCursor.getColumnIndex("P_TOP")),
                                            tCursor.getInt(tCursor.getColumnIndex("P_RIGHT")),
                                            tCursor.getInt(tCursor.getColumnIndex("P_BOTTOM")));
                                }


                                // Fills the ItemImg appended above with this LIST_IMG row. Each
                                // SHOW_* flag is true only for exactly "Y".
                                pHomePage.getSectionList().get(sPosition).getLastItemImg().setData(
                                        isGif,
                                        isAnim,
                                        tCursor.getString(tCursor.getColumnIndex("SHOW_TITLE")).equals("Y"),
                                        tCursor.getString(tCursor.getColumnIndex("SHOW_SUBTITLE")).equals("Y"),
                                        tCursor.getString(tCursor.getColumnIndex("SHOW_SCORE")).equals("Y"),
                                        tCursor.getString(tCursor.getColumnIndex("SHOW_EPISODE")).equals("Y"),
                                        isGameCenter,
                                        tCursor.getString(tCursor.getColumnIndex("TITLE")),
                                        tCursor.getString(tCursor.getColumnIndex("SUBTITLE")),
                                        tCursor.getString(tCursor.getColumnIndex("SCORE")),
                                        tCursor.getString(tCursor.getColumnIndex("EPISODE")),
                                        prevue,
                                        tCursor.getString(tCursor.getColumnIndex("UUID")),
                                        tCursor.getString(tCursor.getColumnIndex("PIC")),
                                        tCursor.getString(tCursor.getColumnIndex("ITEMTYPE")),
                                        tCursor.getString(tCursor.getColumnIndex("ACTION_NAME")),
                                        tCursor.getString(tCursor.getColumnIndex("EXTRA")),
                                        tCursor.getString(tCursor.getColumnIndex("PARAM")),
                                        flag,
                                        cellRow,
                                        cellColumn,
                                        cellPIC
                                );

                                // Records the page ID, LIST_SEQ, USE_ROW and IMG_SEQ on the item.
                                pHomePage.getSectionList().get(sPosition).getLastItemImg().setAdData(
                                        pHomePage.getPageID(),
                                        pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                        pCursor.getInt(pCursor.getColumnIndex("USE_ROW")),
                                        tCursor.getInt(tCursor.getColumnIndex("IMG_SEQ"))
                                );

                                // A cell picture marks the section, which sectionFunctionCheck
                                // requires before it filters anything.
                                if (pHomePage.getSectionList().get(sPosition).getLastItemImg().getCellPic() != null) {
                                    pHomePage.getSectionList().get(sPosition).setCellJsonCheck(true);
                                }

                                if (tCursor.getColumnIndex("WALLPAPER") > -1) {
                                    if (!TextUtils.isEmpty(tCursor.getString(tCursor.getColumnIndex("WALLPAPER")))) {
                                        pHomePage.getSectionList().get(sPosition).getLastItemImg().setWallpaper(tCursor.getString(tCursor.getColumnIndex("WALLPAPER")));
                                    }
                                }

                                // Loads the animation frames for this item. The version passed is
                                // LIST_IMG's LAUNCHER_VER when that column exists, and otherwise
                                // the PAGE_LIST row's. The joined queries above fall into the
                                // second case because they do not select that column.
                                if (isAnim) {
                                    loadAnimItem(pHomePage,
                                            pHomePage.getSectionList().get(sPosition).getLastItemImg(),
                                            String.valueOf(pHomePage.getPageID()),
                                            tCursor.getInt(tCursor.getColumnIndex("IMG_SEQ")),
                                            pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                            tCursor.getColumnIndex("LAUNCHER_VER") > -1
                                                    ? tCursor.getString(tCursor.getColumnIndex("LAUNCHER_VER"))
                                                    : pCursor.getString(pCursor.getColumnIndex("LAUNCHER_VER")));
                                }
                                // These item types load a nested page whose PAGE_ID is the item's
                                // UUID. CHILD_GROUP_PAGE_ID must match case-sensitively; the other
                                // three ignore case. The result, null or not, is attached to the
                                // item.
                                if (pHomePage.getSectionList().get(sPosition).getLastItemImg().getItemType().equals("CHILD_GROUP_PAGE_ID")
                                        || pHomePage.getSectionList().get(sPosition).getLastItemImg().getItemType().equalsIgnoreCase("TAB_TITLE_IMG")
                                        || pHomePage.getSectionList().get(sPosition).getLastItemImg().getItemType().equalsIgnoreCase("TAB_TITLE_TEXT")
                                        || pHomePage.getSectionList().get(sPosition).getLastItemImg().getItemType().equalsIgnoreCase("VIDEO_PLAYER")
                                        ) {
                                    Section childSection = loadChildGroupPage(pHomePage,
                                            sPosition,
                                            pHomePage.getUseModelName(),
                                            pHomePage.getSectionList().get(sPosition).getLastItemImg().getUUID(),
                                            level);
                                    if (childSection == null) {
                                        LogUtil.v("CHILD_GROUP", "CHILD_GROUP_PAGE_ID="
                                                + pHomePage.getSectionList().get(sPosition).getLastItemImg().getUUID()
                                                + ",childSection == null");
                                    } else {
                                        childSection.setChildTabIndex(pHomePage.getSectionList().get(sPosition).getLastItemImg().getUUID());
                                        // A child section gets its first CustomItem's height as
                                        // its merge height. A child section with no CustomItems
                                        // makes get(0) throw IndexOutOfBoundsException; the outer
                                        // catch handles it, which ends this page's load early.
                                        childSection.setMergeHeight(childSection.getCustomItemList().get(0).getHeight());
                                    }

                                    pHomePage.getSectionList().get(sPosition).getLastItemImg().setSection(childSection);
                                }

                                // Exclusion is applied only after the item is fully built, so any
                                // animation or child loads done above for an excluded image are
                                // discarded. For multi rows, only the last image of the CustomItem
                                // is dropped.
                                if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi") == 0) {
                                    if (excludeListImg) {
                                        pHomePage.getSectionList().get(sPosition).getLastCustomItem().removeItemImgsLastOne();
                                    }
                                } else {
                                    // For other rows, the last image is removed, then the last
                                    // CustomItem if that leaves it empty, and CustomCount is
                                    // decremented so the next image is placed as if the excluded
                                    // one never came.
                                    boolean removeItem = false;
                                    if (excludeListImg) {
                                        removeItem = true;
                                    }
                                    if (removeItem) {
                                        pHomePage.getSectionList().get(sPosition).removeLastItemImg();
                                        boolean removed = pHomePage.getSectionList().get(sPosition).removeLastCustomItemWithoutItemImg();
                                        CustomCount--;
                                        LogUtil.v("removeItem,removed=" + removed);
                                    }
                                }

                                tCursor.moveToNext();
                            }
                        }
                        if (tCursor != null && !tCursor.isClosed()) {
                            tCursor.close();
                        }

                        // When the current section has no CustomItems, the last section in the
                        // list is removed, together with the title section before it when the
                        // current section was given a title. SectionCount is reset to -1, so the
                        // next row starts a new section even if it has the same USE_ROW.
                        if (pHomePage.getSectionList().get(sPosition).getCustomItemList() != null && pHomePage.getSectionList().get(sPosition).getCustomItemList().size() == 0) {
                            pHomePage.getSectionList().remove(pHomePage.getSectionList().size() - 1);
                            if (showTitle) {
                                pHomePage.getSectionList().remove(pHomePage.getSectionList().size() - 1);
                            }
                            // sPosition is moved back to the new last index.
                            sPosition = pHomePage.getSectionList().size() - 1;
                            SectionCount = -1;
                        }
                    }

                    pCursor.moveToNext();
                }

            }


        } catch (IndexOutOfBoundsException ie) {
            // An IndexOutOfBoundsException ends the load, and the sections built so far stay in
            // place.
            ie.printStackTrace();
        } catch (SQLiteException e) {
            // On an SQLiteException the loading flag is cleared. If the text reports a malformed
            // database file, the temporary database is restored under syncObject and the page is
            // loaded again.
            e.printStackTrace();

            LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
            FxcDefine.getInstance(mContext).setLoadingData(false);

            // Throwable.toString() puts the class name before the message, so the message text is
            // found at an index above 0.
            if (e.toString().indexOf("database disk image is malformed") > 0) {
                // The restore and retry happen only while TaitumDefine's isResotred() reports
                // false.
                if (!TaitumDefine.getInstance(mContext).isResotred()) {
                    synchronized (syncObject) {
                        TaitumDefine.getInstance(mContext).getHomeDBHelper().restoreTempDB(mContext);
                    }
                    loadHomePage(pHomePage, level);
                }
            }
        }

        // The cursors are closed after the try, covering the normal path, the caught exceptions
        // and the retry.
        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }
        if (tCursor != null && !tCursor.isClosed()) {
            tCursor.close();
        }

        if (sCursor != null && !sCursor.isClosed()) {
            sCursor.close();
        }
        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
        FxcDefine.getInstance(mContext).setLoadingData(false);

    }

    /**
     * Loads a nested page, with PAGE_ID equal to childIndex, into a Section for an item in the
     * parent page; there is no PRIORITY_LOAD filter. Each new USE_ROW value replaces section with
     * a fresh Section, so the returned section holds the CustomItems of the last USE_ROW group
     * read. Returns null when no row is kept. sectionFunctionCheck runs on the result before it is
     * returned.
     */
    protected Section loadChildGroupPage(HomePage pHomePage, int pSectionPosition, String useModelName, String childIndex, int level) {
        Section section = null;
        String SQL = "";
        Cursor pCursor = null;
        Cursor sCursor = null;
        Cursor tCursor = null;

        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
        FxcDefine.getInstance(mContext).setLoadingData(true);
        try {
            if (FxcDefine.EnableV24) {
                SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                        + " and SITE='" + FxcDefine.getSite()
                        + "' and PAGE_ID='" + childIndex
                        + "' and (PRODUCT_MODEL like '%" + useModelName
                        + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";
            } else {
                SQL = "select * from PAGE_LIST where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                        + " and SITE='" + FxcDefine.getSite()
                        + "' and PAGE_ID='" + childIndex
                        + "' and (PRODUCT_MODEL like '%" + useModelName
                        + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%') and DEFAULT_ONLY ='N' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW";
            }

            // A null cursor, a closed helper or an empty result skips the loop and leaves section
            // null.
            pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, null);

            if (pCursor != null && FxcDefine.getInstance(mContext).getHomeDBHelper().isOpen() && pCursor.getCount() > 0) {
                int SectionCount = -1;
                int listType = 3;
                String thisModel = FxcDefine.getInstance(mContext).getProductModelName();
                pCursor.moveToFirst();

                while (!pCursor.isAfterLast()) {
                    boolean excludePageList = false;
                    if (pCursor.getColumnIndex("EXCLUDE_MODEL") > -1) {
                        String excludeModelPageList = pCursor.getString(pCursor.getColumnIndex("EXCLUDE_MODEL"));
                        if (!TextUtils.isEmpty(excludeModelPageList)) {
                            if (excludeModelPageList.indexOf(thisModel) >= 0)
                                excludePageList = true;
                        }
                    }
                    if (excludePageList) {

                    } else {
                        // A child_tab_list row sets listType to 10. The value is not reset between
                        // rows, so sections created after that row also get 10.
                        if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("child_tab_list") == 0) {
                            listType = 10;
                        }
                        if (pCursor.getInt(pCursor.getColumnIndex("USE_ROW")) == SectionCount) {

                        } else {
                            SectionCount = pCursor.getInt(pCursor.getColumnIndex("USE_ROW"));
                            boolean showTitle = false;
                            // Every section created here takes the parent's section position
                            // rather than an index of its own, and records childIndex as its tab
                            // index.
                            section = new Section(
                                    showTitle,
                                    pSectionPosition,
                                    ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_LEFT"))),
                                    ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_TOP"))),
                                    ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_RIGHT"))),
                                    ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_BOTTOM"))),
                                    pCursor.getString(pCursor.getColumnIndex("TITLE")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")),
                                    pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")),
                                    listType,
                                    level
                            );

                            section.setChildTabIndex(childIndex);
                        }

                        // Same multi duration rule as loadHomePage: "multi:3000" gives 3000, and
                        // plain "multi" keeps 5000.
                        if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi") == 0) {
                            List<String> listTypeParts = Arrays.asList(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).split(":"));
                            int pDuration = 5000;
                            try {
                                pDuration = Integer.valueOf(listTypeParts.get(1));
                            } catch (IndexOutOfBoundsException e) {

                            }
                            section.getCustomItemList().add(new CustomItem(
                                    true,
                                    pDuration,
                                    pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_ROW")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")),
                                    pCursor.getInt(pCursor.getColumnIndex("WIDTH")),
                                    pCursor.getInt(pCursor.getColumnIndex("HEIGHT")),
                                    "multi",
                                    pSectionPosition
                            ));
                        } else {
                            section.getCustomItemList().add(new CustomItem(
                                    false,
                                    0,
                                    pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_ROW")),
                                    pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")),
                                    pCursor.getInt(pCursor.getColumnIndex("WIDTH")),
                                    pCursor.getInt(pCursor.getColumnIndex("HEIGHT")),
                                    pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")),
                                    pSectionPosition
                            ));
                        }

                        // The merge height is set from HEIGHT on every row, so the last kept row's
                        // value wins here. When loadHomePage is the caller, it then overwrites
                        // this with the first CustomItem's height.
                        section.setMergeHeight(pCursor.getInt(pCursor.getColumnIndex("HEIGHT")));

                        // Same LIST_IMG query shapes as loadHomePage, keyed by childIndex, but
                        // without the joined variants for special pages.
                        if (FxcDefine.EnableV24) {
                            SQL = "select * from LIST_IMG where LAUNCHER_VER in " + FxcDefine.getInstance(mContext).getUseVersion()
                                    + " and LIST_SEQ='" + pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ"))
                                    + "' "
                                    + " and SITE='" + FxcDefine.getSite()
                                    + "' and PAGE_ID='" + childIndex
                                    + "' and ( PRODUCT_MODEL like '%" + useModelName
                                    + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%')"
                                    + " group by PAGE_ID,LIST_SEQ,IMG_SEQ,title order by IMG_SEQ";
                        } else {
                            SQL = "select * from LIST_IMG where LIST_SEQ='"
                                    + pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ"))
                                    + "' and LAUNCHER_VER='" + pCursor.getString(pCursor.getColumnIndex("LAUNCHER_VER"))
                                    + "' and SITE='" + FxcDefine.getSite()
                                    + "' and PAGE_ID='" + childIndex
                                    + "' and ( PRODUCT_MODEL like '%" + useModelName
                                    + "%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%" + FxcDefine.getInstance(mContext).getProductModelName() + "%')" +
                                    " group by PAGE_ID,LIST_SEQ,IMG_SEQ,title order by IMG_SEQ";
                        }

                        tCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, null);
                        if (tCursor != null && FxcDefine.getInstance(mContext).getHomeDBHelper().isOpen() && tCursor.getCount() > 0) {

                            // Images are placed as in loadHomePage: multi and v_list rows collect
                            // their images in the last CustomItem, and other rows start a new
                            // CustomItem for each image after the first.
                            int CustomCount = 0;
                            int cellRow = 0;
                            int cellColumn = 0;
                            String cellPIC = null;
                            boolean isGif = false;
                            boolean isAnim = false;
                            boolean isGameCenter = false;
                            String prevue = null;
                            Integer flag = 0;

                            tCursor.moveToFirst();

                            while (!tCursor.isAfterLast()) {
                                boolean excludeListImg = false;

                                if (tCursor.getColumnIndex("EXCLUDE_MODEL") > -1) {
                                    String excludeModelListImg = tCursor.getString(tCursor.getColumnIndex("EXCLUDE_MODEL"));
                                    if (!TextUtils.isEmpty(excludeModelListImg)) {
                                        if (excludeModelListImg.indexOf(thisModel) >= 0)
                                            excludeListImg = true;
                                    }
                                }
                                isGif = false;
                                isAnim = false;
                                isGameCenter = false;

                                prevue = null;

                                flag = 0;
                                if (pCursor.getColumnIndex("MERGE_HEIGHT") > -1) {
                                    section.getLastCustomItem().setMergeHeight(pCursor.getInt(pCursor.getColumnIndex("MERGE_HEIGHT")));
                                }
                                if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).equalsIgnoreCase("v_list")) {
                                    section.getLastCustomItem().getItemImgs().add(new ItemImg());
                                    section.getLastCustomItem().setVList(true);
                                } else {
                                    if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi") == 0) {
                                        section.getLastCustomItem().getItemImgs().add(new ItemImg());
                                    } else {
                                        if (CustomCount > 0) {
                                            int cellHeight = pCursor.getInt(pCursor.getColumnIndex("HEIGHT"));
                                            if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).equalsIgnoreCase("v_list")) {
                                                cellHeight = tCursor.getInt(tCursor.getColumnIndex("CELL_WIDTH"));
                                            }
                                            section.getCustomItemList().add(new CustomItem(
                                                    pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                                    pCursor.getInt(pCursor.getColumnIndex("USE_ROW")),
                                                    pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")),
                                                    pCursor.getInt(pCursor.getColumnIndex("WIDTH")),
                                                    cellHeight,
                                                    pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")),
                                                    pSectionPosition
                                            ));
                                        } else {
                                            section.getLastCustomItem().getItemImgs().add(new ItemImg());
                                        }
                                    }

                                }


                                CustomCount++;

                                if (FilenameUtils.getExtension(tCursor.getString(tCursor.getColumnIndex("PIC"))).equalsIgnoreCase("gif")) {
                                    isGif = true;
                                }

                                // Here the prevue rules test childIndex as a substring, so any
                                // child ID containing "412" or "1048" takes those branches. On the
                                // 412 branch, the values "3" and "4" become an empty string
                                // instead of null.
                                if (childIndex.indexOf("412") >= 0) {
                                    if (!tCursor.getString(tCursor.getColumnIndex("PREVUE")).equals("3") && !tCursor.getString(tCursor.getColumnIndex("PREVUE")).equals("4")) {
                                        prevue = tCursor.getString(tCursor.getColumnIndex("PREVUE"));
                                    } else {
                                        prevue = "";
                                    }
                                } else if (childIndex.indexOf("1048") >= 0) {
                                    prevue = tCursor.getString(tCursor.getColumnIndex("PREVUE"));
                                } else {
                                    if (!TextUtils.isEmpty(tCursor.getString(tCursor.getColumnIndex("PREVUE")))) {
                                        if (!tCursor.getString(tCursor.getColumnIndex("PREVUE")).equals("1")) {
                                            prevue = tCursor.getString(tCursor.getColumnIndex("PREVUE"));
                                        }
                                    }
                                }

                                if (tCursor.getColumnIndex("CELL_ROW") >= 0) {
                                    cellRow = tCursor.getInt(tCursor.getColumnIndex("CELL_ROW"));
                                }
                                if (tCursor.getColumnIndex("CELL_WIDTH") >= 0) {
                                    cellColumn = tCursor.getInt(tCursor.getColumnIndex("CELL_WIDTH"));
                                }
                                if (tCursor.getColumnIndex("CELL_PIC") >= 0) {
                                    cellPIC = tCursor.getString(tCursor.getColumnIndex("CELL_PIC"));
                                }

                                // Same PLUS_ANIM-over-IS_ANIM rule as loadHomePage.
                                if (tCursor.getColumnIndex("PLUS_ANIM") > -1) {
                                    if (tCursor.getString(tCursor.getColumnIndex("PLUS_ANIM")).equals("Y")) {
                                        isAnim = true;
                                    }
                                } else {
                                    if (tCursor.getString(tCursor.getColumnIndex("IS_ANIM")).equals("Y")) {
                                        isAnim = true;
                                    }
                                }

                                section.getLastItemImg().setData(
                                        isGif,
                                        isAnim,
                                        tCursor.getString(tCursor.getColumnIndex("SHOW_TITLE")).equals("Y"),
                                        tCursor.getString(tCursor.getColumnIndex("SHOW_SUBTITLE")).equals("Y"),
                                        tCursor.getString(tCursor.getColumnIndex("SHOW_SCORE")).equals("Y"),
                                        tCursor.getString(tCursor.getColumnIndex("SHOW_EPISODE")).equals("Y"),
                                        isGameCenter,
                                        tCursor.getString(tCursor.getColumnIndex("TITLE")),
                                        tCursor.getString(tCursor.getColumnIndex("SUBTITLE")),
                                        tCursor.getString(tCursor.getColumnIndex("SCORE")),
                                        tCursor.getString(tCursor.getColumnIndex("EPISODE")),
                                        prevue,
                                        tCursor.getString(tCursor.getColumnIndex("UUID")),
                                        tCursor.getString(tCursor.getColumnIndex("PIC")),
                                        tCursor.getString(tCursor.getColumnIndex("ITEMTYPE")),
                                        tCursor.getString(tCursor.getColumnIndex("ACTION_NAME")),
                                        tCursor.getString(tCursor.getColumnIndex("EXTRA")),
                                        tCursor.getString(tCursor.getColumnIndex("PARAM")),
                                        flag,
                                        cellRow,
                                        cellColumn,
                                        cellPIC
                                );

                                section.getLastItemImg().setAdData(
                                        pHomePage.getPageID(),
                                        pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                        pCursor.getInt(pCursor.getColumnIndex("USE_ROW")),
                                        tCursor.getInt(tCursor.getColumnIndex("IMG_SEQ"))
                                );

                                if (section.getLastItemImg().getCellPic() != null) {
                                    section.setCellJsonCheck(true);
                                }

                                if (tCursor.getColumnIndex("WALLPAPER") > -1) {
                                    if (!TextUtils.isEmpty(tCursor.getString(tCursor.getColumnIndex("WALLPAPER")))) {
                                        section.getLastItemImg().setWallpaper(tCursor.getString(tCursor.getColumnIndex("WALLPAPER")));
                                    }
                                }

                                // The animation lookup uses the child page's ID and the LIST_IMG
                                // row's LAUNCHER_VER column directly.
                                if (isAnim) {
                                    loadAnimItem(pHomePage,
                                            section.getLastItemImg(),
                                            childIndex,
                                            tCursor.getInt(tCursor.getColumnIndex("IMG_SEQ")),
                                            pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")),
                                            tCursor.getString(tCursor.getColumnIndex("LAUNCHER_VER")));
                                }
                                // Only an item of exactly CHILD_GROUP_PAGE_ID recurses here, into
                                // this same method with the same section position and model name.
                                // Nesting continues as long as loaded items point to further child
                                // pages.
                                if (section.getLastItemImg().getItemType().equals("CHILD_GROUP_PAGE_ID")) {
                                    Section childSection = loadChildGroupPage(pHomePage,
                                            pSectionPosition,
                                            useModelName,
                                            section.getLastItemImg().getUUID(),
                                            level);
                                    if (childSection == null) {
                                        LogUtil.v("CHILD_GROUP", "CHILD_GROUP_PAGE_ID="
                                                + section.getLastItemImg().getUUID()
                                                + ",childSection == null");
                                    }
                                    section.getLastItemImg().setSection(childSection);
                                }


                                // Same exclusion handling as loadHomePage, applied to this child
                                // section.
                                if (pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi") == 0) {
                                    if (excludeListImg) {
                                        section.getLastCustomItem().removeItemImgsLastOne();
                                    }
                                } else {
                                    boolean removeItem = false;
                                    if (excludeListImg) {
                                        removeItem = true;
                                    }

                                    if (removeItem) {
                                        section.removeLastItemImg();
                                        boolean removed = section.removeLastCustomItemWithoutItemImg();
                                        CustomCount--;
                                        LogUtil.v("removeItem,removed=" + removed);
                                    }
                                }

                                tCursor.moveToNext();
                            }
                        }
                        if (tCursor != null && !tCursor.isClosed()) {
                            tCursor.close();
                        }
                    }

                    pCursor.moveToNext();
                }

            }

        } catch (IndexOutOfBoundsException e) {

            // An IndexOutOfBoundsException or SQLiteException ends the child load. Whatever
            // section was built still goes through sectionFunctionCheck and is returned.
            e.printStackTrace();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }

        if (tCursor != null && !tCursor.isClosed()) {
            tCursor.close();
        }

        if (sCursor != null && !sCursor.isClosed()) {
            sCursor.close();
        }

        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
        FxcDefine.getInstance(mContext).setLoadingData(false);

        // sectionFunctionCheck accepts a null section and does nothing with it.
        sectionFunctionCheck(section);

        return section;
    }

    /**
     * Filters a section's items by system-property checks, but only with EnableV24, a non-null
     * section and the section's cell-check flag set. An item whose cell picture has a function
     * check with both a property name and a flag is kept only when the property's value is "1" and
     * equals the flag. Example: property "1" with flag "1" keeps the item; property "1" with flag
     * "0", property "0", or an unset property removes it.
     */
    protected void sectionFunctionCheck(Section itemData) {
        if (FxcDefine.EnableV24 && itemData != null && itemData.isCellJsonCheck()) {
            boolean checkOut = true;
            // Multi items lose their failing images in place through the iterator. For other
            // items, each pass notes one failing CustomItem index (the last one found) and removes
            // it after the loop. The scan repeats until a pass finds none, because removing inside
            // the index loop would shift the indexes still being scanned.
            while (checkOut) {
                int index = -1;
                for (int i = 0; i < itemData.getCustomItemList().size(); i++) {
                    // Matches the "multi" list type that the loaders give every multi CustomItem.
                    if (itemData.getCustomItemList().get(i).getListType().equalsIgnoreCase("multi")) {
                        if (itemData.getCustomItemList().get(i).getItemImgList() != null && itemData.getCustomItemList().get(i).getItemImgList().size() > 0) {
                            for (Iterator<ItemImg> it = itemData.getCustomItemList().get(i).getItemImgList().iterator(); it.hasNext(); ) {
                                ItemImg itemImg = it.next();
                                if (itemImg.getCellPic() != null) {
                                    if (itemImg.getCellPic().getFunctionCheck() != null) {
                                        if (!TextUtils.isEmpty(itemImg.getCellPic().getFunctionCheck().getSystemProp())
                                                && !TextUtils.isEmpty(itemImg.getCellPic().getFunctionCheck().getPropFlag())) {
                                            String checkProp = SystemPropUtil.getprop(itemImg.getCellPic().getFunctionCheck().getSystemProp(), "");
                                            LogUtil.v("getCellPic,checkProp=" + checkProp);
                                            if (TextUtils.isEmpty(checkProp)) {
                                                LogUtil.v("getCellPic,checkProp=" + checkProp);
                                                it.remove();
                                            } else if (checkProp.equals("1")) {
                                                if (!checkProp.equals(itemImg.getCellPic().getFunctionCheck().getPropFlag())) {
                                                    it.remove();
                                                }
                                            } else {
                                                it.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // For non-multi items, only the last ItemImg's cell picture is checked.
                        if (itemData.getCustomItemList().get(i).getLastItemImg().getCellPic() != null) {
                            if (itemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck() != null) {
                                if (!TextUtils.isEmpty(itemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck().getSystemProp())
                                        && !TextUtils.isEmpty(itemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck().getPropFlag())) {
                                    String checkProp = SystemPropUtil.getprop(itemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck().getSystemProp(), "");
                                    LogUtil.v("getCellPic,checkProp=" + checkProp);
                                    if (TextUtils.isEmpty(checkProp)) {
                                        LogUtil.v("getCellPic,checkProp=" + checkProp);
                                        index = i;
                                    } else if (checkProp.equals("1")) {
                                        if (!checkProp.equals(itemData.getCustomItemList().get(i).getLastItemImg().getCellPic().getFunctionCheck().getPropFlag())) {
                                            index = i;
                                        }
                                    } else {
                                        index = i;
                                    }
                                }
                            }
                        }
                    }
                }
                if (index > -1) {
                    itemData.getCustomItemList().remove(index);
                    checkOut = true;
                } else {
                    checkOut = false;
                }
            }
        }

    }

    /**
     * Loads one item's IMG_ANIM rows, in ANIM_SEQ order, into its animation list. The item is
     * marked animated before the query, so it stays marked even when no rows are found or the
     * query fails.
     */
    protected void loadAnimItem(HomePage pHomePage, ItemImg itemImg, String pageID, int imgSEQ, int listSEQ, String launcherVer) {

        String SQL = "";
        itemImg.setAnim(true);
        Cursor sCursor = null;

        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
        FxcDefine.getInstance(mContext).setLoadingData(true);
        try {
            // Matches on image and list sequence, the exact launcher version given, the site, the
            // page ID and one of three PRODUCT_MODEL patterns; the first pattern wraps the
            // use-model name in pipes.
            SQL = "select * from IMG_ANIM where IMG_SEQ='" + imgSEQ + "' and LIST_SEQ='"
                    + listSEQ + "' and LAUNCHER_VER='"
                    + launcherVer + "' and SITE='" + FxcDefine.getSite()
                    + "' and PAGE_ID='" + pageID
                    + "' and (PRODUCT_MODEL like '%|" + pHomePage.getUseModelName()
                    + "|%' or PRODUCT_MODEL like '%plus%' or PRODUCT_MODEL like '%"
                    + FxcDefine.getInstance(mContext).getProductModelName()
                    + "%') order by ANIM_SEQ";

            sCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, null);
            if (sCursor != null && FxcDefine.getInstance(mContext).getHomeDBHelper().isOpen() && sCursor.getCount() > 0) {
                sCursor.moveToFirst();

                while (!sCursor.isAfterLast()) {
                    // Sizes are scaled with ScreenParameter.calculationSize, and the four start
                    // and end offsets first subtract ComDefine.decFrameMarginSize. Example: S_TOP
                    // 30 becomes calculationSize(30 - decFrameMarginSize). STATIC_ANIM and
                    // OVER_FRAME are true for "Y" in either case.
                    itemImg.getImgAnimList().add(new ImgAnim(
                                    sCursor.getString(sCursor.getColumnIndex("IMG")),
                                    ScreenParameter.calculationSize(sCursor.getInt(sCursor.getColumnIndex("WIDTH"))),
                                    ScreenParameter.calculationSize(sCursor.getInt(sCursor.getColumnIndex("HEIGHT"))),
                                    ScreenParameter.calculationSize(-ComDefine.decFrameMarginSize + sCursor.getInt(sCursor.getColumnIndex("S_TOP"))),
                                    ScreenParameter.calculationSize(-ComDefine.decFrameMarginSize + sCursor.getInt(sCursor.getColumnIndex("S_LEFT"))),
                                    ScreenParameter.calculationSize(-ComDefine.decFrameMarginSize + sCursor.getInt(sCursor.getColumnIndex("E_TOP"))),
                                    ScreenParameter.calculationSize(-ComDefine.decFrameMarginSize + sCursor.getInt(sCursor.getColumnIndex("E_LEFT"))),
                                    sCursor.getFloat(sCursor.getColumnIndex("S_SCALE")),
                                    sCursor.getFloat(sCursor.getColumnIndex("E_SCALE")),
                                    sCursor.getString(sCursor.getColumnIndex("EFFECT")),
                                    sCursor.getInt(sCursor.getColumnIndex("DURATION")),
                                    sCursor.getInt(sCursor.getColumnIndex("REPEAT")),
                                    sCursor.getInt(sCursor.getColumnIndex("REPEAT_MODE")),
                                    sCursor.getString(sCursor.getColumnIndex("STATIC_ANIM")).equalsIgnoreCase("Y"),
                                    sCursor.getString(sCursor.getColumnIndex("OVER_FRAME")).equalsIgnoreCase("Y")
                            )
                    );

                    // DELAY is optional, and it is applied to the animation just added only when
                    // it is not empty.
                    if (sCursor.getColumnIndex("DELAY") > -1) {
                        if (!TextUtils.isEmpty(sCursor.getString(sCursor.getColumnIndex("DELAY")))) {
                            itemImg.getImgAnimList().get(itemImg.getImgAnimList().size() - 1).setDelay(
                                    sCursor.getInt(sCursor.getColumnIndex("DELAY"))
                            );
                        }
                    }
                    sCursor.moveToNext();
                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // The cursor is closed outside the try, so it is released after both the normal path and a
        // caught SQLiteException.
        if (sCursor != null && !sCursor.isClosed()) {
            sCursor.close();
        }

        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
        FxcDefine.getInstance(mContext).setLoadingData(false);

    }

    @Override
    public boolean KeyCenterMMP(View mView) {
        HisiAppImpl pHisiAppImpl = new HisiAppImpl();
        pHisiAppImpl.launchMultiMedia(getApplicationContext(), 0);
        return true;
    }

    @Override
    public boolean KeyCenterSettings(View mView) {
        HisiAppImpl pHisiAppImpl = new HisiAppImpl();
        pHisiAppImpl.launchSettings(mContext, "HOME_SETTING");
        return true;
    }

    @Override
    public Intent KeyCenterAccount(Intent mIntent) {
        Intent result = null;
        if (AccountUtils.isAccountLogin(this)) {
            result = new Intent("com.welrirel.fxc.intent.action.account.Order");
        } else {
            result = new Intent("com.welrirel.fxc.intent.action.account.Login");
            result.putExtra("dlg_login", true);
        }

        return result;
    }

    /**
     * On Lollipop and later, scans the running processes and returns true for the first one named
     * exactly packageName whose Linux process state is "R". Below Lollipop, it compares the
     * package of the most recent task's top activity.
     */
    @SuppressLint("MissingPermission")
    public static boolean isTopActivity(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
            PackageManager pm = context.getPackageManager();
            // Each process's stat, statm and package info are read before the name check, so an
            // IOException or a missing package for a process skips that process.
            for (AndroidAppProcess process : processes) {
                String processName = process.name;
                try {
                    Stat stat = process.stat();
                    int pid = stat.getPid();
                    int parentProcessId = stat.ppid();
                    long startTime = stat.stime();
                    int policy = stat.policy();
                    char state = stat.state();

                    String status = Character.toString(state);

                    Statm statm = process.statm();
                    long totalSizeOfProcess = statm.getSize();
                    long residentSetSize = statm.getResidentSetSize();

                    PackageInfo packageInfo = process.getPackageInfo(context, 0);
                    String appName = packageInfo.applicationInfo.loadLabel(pm).toString();

                    // Only the running state "R" counts, compared ignoring case, so a sleeping
                    // process with the same name gives no match.
                    if (status.equalsIgnoreCase("R") && processName.equals(packageName)) {
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // getRunningTasks(1) returns at most the most recent task; an empty list falls through
            // to false.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
            if (tasksInfo.size() > 0) {
                if (tasksInfo.get(0).topActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exit hook, empty in this base.
     */
    public void onExit() {

    }

    protected boolean intentRecordOrCollect;

    public boolean isIntentRecordOrCollect() {
        return intentRecordOrCollect;
    }

    public void setIntentRecordOrCollect(boolean intentRecordOrCollect) {
        this.intentRecordOrCollect = intentRecordOrCollect;
    }

    /**
     * Handles in-process download broadcasts. It finds the showing dialog whose PID matches the
     * PID extra, ignoring case, and takes the last match if there are several. It then updates
     * progress or shows the installing text; on an MD5 or install failure it shows an error text
     * and deletes that PID's download task. APP_CHECK_MD5_PASS is in the filter but matches no
     * branch, so beyond the log and the dialog lookup nothing happens for it.
     */
    private BroadcastReceiver DownloadLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pAction = intent.getAction();
            LogUtil.d("DownloadLocalReceiver,intent.getAction()=" + pAction);
            String pid = intent.getStringExtra("PID");

            DialogLauncherDownload dialog = null;
            if (dialogLauncherDownloadArrayList != null && dialogLauncherDownloadArrayList.size() > 0) {
                for (int i = 0; i < dialogLauncherDownloadArrayList.size(); i++) {
                    if (dialogLauncherDownloadArrayList.get(i).isShowing()
                            && dialogLauncherDownloadArrayList.get(i).getPid().equalsIgnoreCase(pid)) {
                        dialog = dialogLauncherDownloadArrayList.get(i);
                    }
                }
            }

            if (pAction.equals("com.zentaria.msg.APP_STORE_PERCENT_CHANGED")) {
                if (dialog != null) {
                    // A missing PROCESS_PROGRESS extra gives -1, which is passed to the dialog
                    // unchanged.
                    long precent = intent.getLongExtra("PROCESS_PROGRESS", -1l);
                    dialog.setPrecent(precent);
                }
            } else if (pAction.equalsIgnoreCase("com.zentaria.msg.APP_INSTALLING")) {
                if (dialog != null) {
                    dialog.setStatusMgs(context.getResources().getString(R.string.app_installing));
                }
            } else if (pAction.equalsIgnoreCase("com.zentaria.msg.APP_CHECK_MD5_FAIL")) {
                if (dialog != null) {
                    dialog.setStatusMgs(context.getResources().getString(R.string.error_MD5_wrong));
                }
                // The cleanup runs whether or not a showing dialog was found.
                deleteAppFromPid(pid);
            } else if (pAction.equalsIgnoreCase("com.zentaria.msg.APP_INSTALL_FAIL")) {
                if (dialog != null) {
                    dialog.setStatusMgs(context.getResources().getString(R.string.error_not_install));
                }
                deleteAppFromPid(pid);
            }
        }
    };

    /**
     * LocalBroadcastManager delivers only broadcasts sent within this app's process, so these
     * actions must be sent through LocalBroadcastManager. onDestroy unregisters the receiver
     * through unregisterDownload.
     */
    protected void regiestDownloadLocal() {
        // 设置接收广播的类型
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.zentaria.msg.APP_STORE_PERCENT_CHANGED");
        localFilter.addAction("com.zentaria.msg.APP_CHECK_MD5_PASS");
        localFilter.addAction("com.zentaria.msg.APP_CHECK_MD5_FAIL");
        localFilter.addAction("com.zentaria.msg.APP_INSTALLING");
        localFilter.addAction("com.zentaria.msg.APP_INSTALL_FAIL");

        LocalBroadcastManager.getInstance(this).registerReceiver(DownloadLocalReceiver, localFilter);
    }

    /**
     * Shows the download dialog for pid, reusing an existing one when the list already has that
     * PID, with its name changed to programName. For a new PID it looks up LIST_APP. If OkDownload
     * already has a task for FILE_URL, a task whose progress status is 4 is removed and any other
     * task is restarted. With no task, an install is queued through DataModule, and the icon,
     * package and title are taken for the dialog. The new dialog is created even when no row
     * matches; it is added to the list and shown.
     */
    public void createDownload(String pid, String programName, String actionName, String param, RunApp runApp) {
        DialogLauncherDownload dialog = null;

        if (dialogLauncherDownloadArrayList == null) {
            dialogLauncherDownloadArrayList = new ArrayList<DialogLauncherDownload>();
        }
        if (dialogLauncherDownloadArrayList != null && dialogLauncherDownloadArrayList.size() > 0) {
            for (int i = 0; i < dialogLauncherDownloadArrayList.size(); i++) {
                if (dialogLauncherDownloadArrayList.get(i).getPid().equalsIgnoreCase(pid)) {
                    dialog = dialogLauncherDownloadArrayList.get(i);
                    dialog.setProgramName(programName);
                }
            }
        }

        if (dialog == null) {
            String picUrl = null;
            String packageName = null;
            String appName = null;

            Cursor pCursor = null;
            String SQL = "";
            // Parameterised query: the PID is bound as an argument rather than pasted into the SQL
            // text.
            SQL = "select * from LIST_APP where PID = ?";

            try {
                pCursor = TaitumDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, new String[]{String.valueOf(pid)});
                if (pCursor != null) {
                    if (pCursor.getCount() > 0) {
                        pCursor.moveToFirst();
                        DownloadTask downloadTask = OkDownload.getInstance().getTask(pCursor.getString(pCursor.getColumnIndex("FILE_URL")));
                        if (downloadTask != null) {
                            if (downloadTask.progress.status == 4) {
                                downloadTask.remove(true);
                            } else {
                                downloadTask.restart();
                            }
                        } else {
                            // Only this branch fills picUrl, packageName and appName, so a dialog
                            // made for an existing task carries no icon or names from the
                            // database.
                            DataModule.AppInstallQueu(this,
                                    pid,
                                    pCursor.getString(pCursor.getColumnIndex("FILE_URL")),
                                    pCursor.getString(pCursor.getColumnIndex("MD5")),
                                    pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME")),
                                    "AppStore",
                                    pCursor.getString(pCursor.getColumnIndex("TITLE")),
                                    pCursor.getString(pCursor.getColumnIndex("VERSION_NAME")));

                            picUrl = pCursor.getString(pCursor.getColumnIndex("PIC"));
                            packageName = pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME"));
                            appName = pCursor.getString(pCursor.getColumnIndex("TITLE"));

                        }

                    }
                }
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                }

                dialog = new DialogLauncherDownload(this);
                dialog.setPid(pid);
                dialog.setProgramName(programName);
                dialog.setPrecent(0l);
                dialog.setIconUrl(picUrl);
                dialog.setPackageName(packageName);
                dialog.setActionName(actionName);
                dialog.setParam(param);
                dialog.setAppName(appName);
                dialog.setRunApp(runApp);
                dialogLauncherDownloadArrayList.add(dialog);

            } catch (SQLException e) {
                // An SQLException skips dialog creation; if no dialog was found earlier, nothing
                // is shown.
                e.printStackTrace();
            }

        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Any IllegalArgumentException from unregistering is ignored, so a second call does not throw.
     */
    protected void unregisterDownload() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(DownloadLocalReceiver);
        } catch (IllegalArgumentException ie) {
        }
    }

    /**
     * Looks up FILE_URL for pid in LIST_APP and removes the matching OkDownload task with
     * remove(true). A missing URL or task is only logged. The download receiver calls this after
     * MD5 or install failures.
     */
    protected void deleteAppFromPid(String pid) {
        String SQL = "";
        String url = "";
        Cursor pCursor = null;
        try {
            SQL = "select FILE_URL from LIST_APP where PID=?";
            pCursor = TaitumDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, new String[]{String.valueOf(pid)});
            if (pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                url = pCursor.getString(pCursor.getColumnIndex("FILE_URL"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (pCursor != null && !pCursor.isClosed()) {
            pCursor.close();
        }

        if (!TextUtils.isEmpty(url)) {
            DownloadTask downloadTask = OkDownload.getInstance().getTask(url);
            if (downloadTask != null) {
                downloadTask.remove(true);
            } else {
                LogUtil.v("fail downloadTask can not remove pid=" + pid);
            }
        } else {
            LogUtil.v("fail FILE_URL not found");
        }

    }

    @Override
    public void changeAppState(String intentAction, String packageName) {

    }

    @Override
    public TopCategoryItem getCurrentTopCategoryItem() {
        return mTopCategoryItems.get(mLastCategoryPosition);
    }

    public void setSnapType(int snapType, int offset) {

    }

    public void playIqyVideo(CustomItemHolder customItemHolder) {

    }

    public FxcRecyclerView getNavRecyclerView() {
        return null;
    }

    @Override
    public void loadImageGlide(String url, ImageView v) {
        if (!isDestroy(this)) {
            Glide.with(this).load(url).into(v);
        }
    }

    @Override
    public void loadImageGlide(int id, ImageView v) {
        if (!isDestroy(this)) {
            Glide.with(this).load(id).into(v);
        }
    }

}

/*
 * Runs the launcher's main screen: a horizontal category bar on top, a vertical list of content
 * rows below, and a second "shadow" category bar that replaces the top bar once the list is
 * scrolled down. Most deferred work goes through mMainHandler, whose message codes drive focus
 * retries, layout rebuilds after database reloads, weather and advert updates, and delayed video
 * playback. Switching category runs through switchToFragmentInner, which keeps adapter row 0 as
 * the status bar, refills the rows below from the page's sections, and lets
 * pageOnLoadNextPageDataListener append later pages. The global loading-data flag in FxcDefine
 * serialises database reloads, and blockKeyDown suppresses key input while transitions settle.
 */
package com.welrirel.launcher3.one;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.parse.ItemList;
import com.zentaria.lib.parse.PageCmd;
import com.zentaria.lib.receiver.OrderVIPReceiver;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.unit.ComponentContext;
import com.zentaria.lib.util.FileUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.RecyclerViewPositionHelper;
import com.zentaria.lib.widget.colorstrings.ColoredString;
import com.zentaria.lib.widget.colorstrings.StringPainter;
import com.zentaria.lib.widget.divider.StartPositionColorDivider;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.analytics.Analytics;
import com.welrirel.fxc.analytics.log.FxcSharpInit;
import com.welrirel.fxc.lib.advert.AdvertManager;
import com.welrirel.fxc.lib.advert.bean.AdvertTaskBean;
import com.welrirel.fxc.lib.advert.callback.RequestResultCallback;
import com.welrirel.fxc.lib.advert.parse.HttpExceptionEnum;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.advert.AdvertOnScrollListener;
import com.welrirel.launcher3.one.core.MainPageAdapter;
import com.welrirel.launcher3.one.core.PageData;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.HomePage;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.core.item.TaitumHome;
import com.welrirel.launcher3.one.core.widget.DialogLauncherDownload;
import com.welrirel.launcher3.one.core.widget.divider.TaitumMainDivider;
import com.welrirel.launcher3.one.listener.OnMainLoadNextPageDataListener;
import com.welrirel.launcher3.one.listener.TaitumMainRecyclerViewOnScrollListener;
import com.welrirel.launcher3.one.nav.NavCategory;
import com.welrirel.launcher3.one.nav.NavCategoryAdapter;
import com.welrirel.launcher3.one.nav.ShadowNavAdapter;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;
import com.welrirel.launcher3.one.page.element.FixedElement;
import com.welrirel.launcher3.one.parse.TaitumHomeParse;
import com.welrirel.launcher3.one.parse.item.VideoPlayerInfo;
import com.welrirel.launcher3.one.weather.WeatherResponse;
import com.welrirel.launcher3.provider.TopCategoryProvider;
import com.welrirel.launcher3.unit.LastFocusItem;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class TaitumLauncher extends TaitumBaseActivity implements OrderVIPReceiver.OrderVIPListenerCallback {
    public static final String tag = "TaitumLauncher";
    /**
     * Message codes for mMainHandler. Each code names one deferred step, and most steps cancel
     * their own pending copy before re-posting, so at most one of each is queued.
     */
    protected static final int LAUNCHER_STEP_FOCUS_FRAGMENT_TOP_GRID = 1000;
    protected static final int LAUNCHER_STEP_UPDATE_WEATHER_INFO = 1001;
    protected static final int LAUNCHER_STEP_SWITCH_PAGE = 1002;
    protected static final int LAUNCHER_STEP_UPDATE_FIRST_TIME_UI_FIRST_PAGE = 1004;
    protected static final int LAUNCHER_STEP_UPDATE_MAIN_UI = 1005;
    protected static final int LAUNCHER_STEP_BACK_DEFAULT_TAB = 1006;
    protected static final int LAUNCHER_STEP_REQUEST_FOCUS_DETIAL_PAGE = 1007;
    protected static final int LAUNCHER_STEP_REQUEST_FOCUS_DETIAL_LAST_PAGE = 10071;
    protected static final int LAUNCHER_STEP_RETRY_LAUNCHER_TAB = 1010;
    protected static final int LAUNCHER_STEP_UPDATE_LAUNCHER_LAYOUT = 1009;
    protected static final int LAUNCHER_STEP_FOCUS_NAV_CATEGORY = 2001;
    protected static final int LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS = 2002;
    protected static final int LAUNCHER_STEP_IQY_PLAYER_RETRY = 4000;
    protected static final int LAUNCHER_STEP_IQY_PLAYER_DELAY = 4001;
    protected static final int LAUNCHER_STEP_SWITCH_PAGE_FXCADVERT = 3001;

    /**
     * Focus row index above which a D-pad UP press may show the return-to-top hint in
     * dispatchKeyEvent.
     */
    private static final int RETURN_TOP_LINE_COUNT = 10;
    private static final int ROWS_TOP_STATIC_NUM = 2;
    /**
     * Static and rewritten by switchToFragmentInner: 4 on the app store tab, 3 on other tabs.
     * loadNext appends only once the page holds at least this many sections. The paging listener
     * copies the value into its starting pageIndexPosition once, when it is constructed.
     */
    private static int ROWS_FIRST_LOAD_NUM = 3;
    /**
     * The three hint flags are static, so each hint is offered at most once per process; persisted
     * counters also cap the total number of times it is shown.
     */
    private static boolean hintsFinishLeft = false;
    private static boolean hintsFinishRight = false;
    private static boolean hintsReturnTop = false;
    /**
     * Key block applied in onCreate; onCreate raises it to 6000 ms on low-end chips, and because
     * it is static the raised value stays for the rest of the process.
     */
    protected static int ON_CREATE_BLOCK_TIME = 3000;
    /**
     * Set when a database change arrives while the launcher is not in front, and cleared when one
     * arrives while it is in front.
     */
    private static boolean showDatabaseToast = false;
    /**
     * Advert refresh interval in seconds. checkLauncherAd uses a server-supplied interval only
     * when it exceeds this value, so adverts are never re-queried more often than every 60 s.
     */
    protected static final long AD_DEFAULT_QUERY_INTERVAL = 60L;
    protected static final int LAUNCHER_STEP_ACTIVE_ADVERT = 3000;

    protected static final int LAUNCHER_STEP_REFRESH_PAGE = 1003;
    protected static final int LAUNCHER_EXTRA_DATA_DELAY_FOR_LOADING = 1020;
    private static boolean firstTimeShowHints = true;
    /**
     * Page stays of this many seconds or fewer are not reported by AnalyticPageStay.
     */
    protected static final int PAGE_STAY_TIME_LIMIT = 5;
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to decide whether the cached weather
     * data is recent enough.
     */
    private static final long OneDayLong = 86400000L;

    @Override
    public boolean isFirstBoot() {
        return firstBoot;
    }

    public void setFirstBoot(boolean firstBoot) {
        this.firstBoot = firstBoot;
    }

    private boolean firstBoot = true;
    /**
     * True once the start category in the current intent has been consumed; onPause then drops the
     * intent so a later resume does not jump again. initIntent sets it to false for each new
     * intent.
     */
    private boolean mInitIntentUsed = true;

    /**
     * Lock held in setMainPageData while sections are read from swapTaitumHome and cloned into
     * taitumHome.
     */
    protected Object syncObject = new Object();

    protected NavCategory navCategory;
    protected FxcRecyclerView shadowRecyclerView;
    protected ShadowNavAdapter shadowNavAdapter;

    protected StartPositionColorDivider startPositionColorDivider;
    protected TaitumMainDivider taitumMainDivider;
    protected TaitumMainRecyclerViewOnScrollListener taitumMainRecyclerViewOnScrollListener;
    protected MainPageAdapter mainPageAdapter;
    protected SnappyLinearLayoutManager mainLinearLayoutManager;
    protected LastFocusItem lastFocusItem = new LastFocusItem();
    /**
     * Created in initLauncherBefore and used to fill the my-info, my-data and my-app rows.
     */
    protected PageData pageData;

    /**
     * Advert tasks keyed by page ID as a string. Each entry carries a record timestamp in seconds,
     * which onSwitchPageFxcAdvert compares with mAdQueryInterval to decide whether to query again.
     */
    protected HashMap<String, AdvertTaskBean> advertTaskBeanHashMap = new HashMap<>();
    protected AdvertOnScrollListener advertOnScrollListener;
    /**
     * Seconds between advert queries for the same page; starts at the default and is updated from
     * the first task of each successful response.
     */
    protected long mAdQueryInterval = AD_DEFAULT_QUERY_INTERVAL;
    /**
     * Written on the background weather thread and read on the main thread when
     * LAUNCHER_STEP_UPDATE_WEATHER_INFO is handled; a null value clears the weather icon.
     */
    private WeatherResponse weatherResponse;
    /**
     * Page ID resolved by updateMainLayout before the reload thread starts;
     * updateMainLayoutAfterLoadedDB maps it back to a tab index once the category list has been
     * rebuilt.
     */
    private int extraPageId;
    private boolean mNetworkConnteced = false;
    /**
     * The page whose sections fill the main list. switchToFragmentInner sets it, and the paging
     * listener and advert code read it.
     */
    protected HomePage mHomePage;

    /**
     * Created with no Looper argument during activity construction, so it is bound to the main
     * thread; messages posted from worker threads (the reload thread, the weather thread)
     * therefore run their UI work on the main thread.
     */
    protected Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Logs only while the launcher is in front, so background retry loops do not flood the
            // log.
            if (isFront) {
                LogUtil.v("msg.what=" + msg.what);
            }
            switch (msg.what) {
                case LAUNCHER_STEP_FOCUS_FRAGMENT_TOP_GRID:
                    focusTopCategory();
                    break;
                // A null response clears the icon; otherwise the real-time weather info and
                // temperature are passed to the status bar row.
                case LAUNCHER_STEP_UPDATE_WEATHER_INFO:
                    if (mainPageAdapter != null && mainPageAdapter.getTopStatusBarHolder() != null) {
                        if (weatherResponse != null) {
                            mainPageAdapter.getTopStatusBarHolder().updateWeatherIcon(weatherResponse
                                    .getRenderData().getRealtime().getWeather().getInfo(), weatherResponse
                                    .getRenderData().getRealtime().getWeather().getTemperature());
                        } else {
                            mainPageAdapter.getTopStatusBarHolder().updateWeatherIcon(null, null);
                        }
                    }
                    break;
                case LAUNCHER_STEP_UPDATE_MAIN_UI:
                    updateMainLayout((String) msg.obj);
                    break;
                // arg1 holds the target tab index. Once the tab's view exists, the list returns to
                // the top, the tab is selected and focused, and further retries are cancelled;
                // until then the category bar scrolls toward the tab and the step repeats.
                case LAUNCHER_STEP_BACK_DEFAULT_TAB:
                    LogUtil.v("msg.what=" + msg.what + ",msg.arg1=" + msg.arg1);
                    if (navCategory != null && navCategory.checkViewAndAdapter()) {
                        // findViewByPosition returns null for a tab that is not laid out yet, such
                        // as one scrolled off screen.
                        if (navCategory.getNavRecyclerView().getLayoutManager().findViewByPosition(msg.arg1) != null) {
                            mainRecyclerView.smoothScrollToPosition(0);
                            navCategory.setNavCategoryHolderCurrentPageIndex(msg.arg1);
                            focusTopCategory();
                            mMainHandler.removeMessages(LAUNCHER_STEP_BACK_DEFAULT_TAB);
                            break;
                        }
                        // Scrolling brings the tab into layout, so the next retry can find its
                        // view.
                        navCategory.getNavRecyclerView().smoothScrollToPosition(msg.arg1);
                    }
                    // the tab is not laid out yet, retry later
                    Message message = new Message();
                    message.what = msg.what;
                    message.arg1 = msg.arg1;
                    // A fresh Message is built because the message being handled is recycled by
                    // the Looper once handleMessage returns. The retry also runs when navCategory
                    // is not usable, so this step keeps polling until the category bar exists.
                    mMainHandler.sendMessageDelayed(message, 200);
                    // Keys stay blocked for the same 200 ms so input cannot move focus between
                    // retries.
                    blockKeyDown(true, 200);
                    break;
                case LAUNCHER_STEP_REQUEST_FOCUS_DETIAL_PAGE:
                    requestFocusDetialPage();
                    break;
                case LAUNCHER_STEP_REQUEST_FOCUS_DETIAL_LAST_PAGE:
                    requestFocusDetialPageLast();
                    break;
                case LAUNCHER_STEP_INIT_LAUNCHER_LAYOUT:
                    // initial layout step requested by focusTopCategoryFromPressHome
                    LogUtil.v("LAUNCHER_STEP_INIT_LAUNCHER_LAYOUT,taitumHome.size()=" + taitumHome.size());
                    initTopCategoryGridAfterLoadedDB();
                    break;
                case LAUNCHER_STEP_UPDATE_LAUNCHER_LAYOUT:
                    updateMainLayoutAfterLoadedDB();
                    break;
                // Returns the list to the top and focuses the category bar. When focusing fails,
                // focusTopCategory has already re-posted this step; the cancel-and-post here keeps
                // exactly one retry pending.
                case LAUNCHER_STEP_FOCUS_NAV_CATEGORY:
                    mainRecyclerView.scrollToPosition(0);
                    boolean result = focusTopCategory();
                    if (!result) {
                        mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_NAV_CATEGORY);
                        mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY, 200);
                    }
                    // Shows the status bar row again, because processExtraData may have hidden it
                    // while scrolling back to the top.
                    mainPageAdapter.getTopStatusBarHolder().itemView.setVisibility(View.VISIBLE);
                    break;
                // Finishes a home-key or start-category jump. It polls every 500 ms while a data
                // load is running, then focuses row 1 and the category bar, and finally jumps to
                // the intent's start category or to the default tab.
                case LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS:
                    if (FxcDefine.getInstance(mContext).isLoadingData()) {
                        mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS);
                        mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS, 500);
                    } else {
                        // Row 1 is the first content row, below the status bar at row 0.
                        mainRecyclerView.scrollToPosition(1);
                        mainRecyclerView.setCurrentFocusPosition(1);
                        if (mainPageAdapter != null && mainPageAdapter.getTopStatusBarHolder() != null &&
                                mainPageAdapter.getTopStatusBarHolder().itemView != null) {
                            mainPageAdapter.getTopStatusBarHolder().itemView.setVisibility(View.VISIBLE);
                            boolean result2 = focusTopCategory();
                            if (!result2) {
                                mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS);
                                mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS, 200);
                            } else {
                                // No intent or no extra means the default tab. An empty extra also
                                // ends at the default tab, because jumpDefaultPage(false) is
                                // chosen when the name is empty.
                                if (getIntent() == null || getIntent().getStringExtra("FxcStartCategory") == null) {
                                    jumpDefaultPage(false);
                                } else {
                                    String pPageName = getIntent().getStringExtra("FxcStartCategory");
                                    boolean jumpExtraPage = false;
                                    if (!TextUtils.isEmpty(pPageName)) {
                                        jumpExtraPage = true;
                                    }
                                    jumpDefaultPage(jumpExtraPage);
                                }
                            }
                        } else {
                            if (mainPageAdapter == null) {
                                LogUtil.v("mainPageAdapter ==null");
                            } else if (mainPageAdapter.getTopStatusBarHolder() == null) {
                                LogUtil.v("mainPageAdapter.getTopStatusBarHolder() ==null");
                            } else if (mainPageAdapter.getTopStatusBarHolder().itemView == null) {
                                LogUtil.v("mainPageAdapter.getTopStatusBarHolder().itemView ==null");
                            }
                            // The status bar holder is not ready yet (the reason is logged above),
                            // so the whole step is retried after 500 ms.
                            mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS);
                            mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS, 500);
                        }
                    }
                    break;
                // Removing the listener before adding it keeps a single registration when this
                // step runs more than once; the countdowns are then restarted for the current
                // page.
                case LAUNCHER_STEP_ACTIVE_ADVERT:
                    mMainHandler.removeMessages(LAUNCHER_STEP_ACTIVE_ADVERT);
                    if (FxcDefine.isEnableLauncherAdvert) {
                        initAdvertScrollListener();
                        mainRecyclerView.removeOnScrollListener(advertOnScrollListener);
                        mainRecyclerView.addOnScrollListener(advertOnScrollListener);
                        advertOnScrollListener.initCountDownTimer();
                        advertOnScrollListener.initAdvertCountDown();
                    }
                    break;
                // Posted from onResumeLauncher 300 ms after resume so the start category in the
                // intent is handled after the screen has settled.
                case LAUNCHER_EXTRA_DATA_DELAY_FOR_LOADING:
                    mMainHandler.removeMessages(LAUNCHER_EXTRA_DATA_DELAY_FOR_LOADING);
                    processExtraData();
                    break;

                // Deferred advert check, posted by onSwitchPageFxcAdvert while the device has been
                // up for less than 60 s.
                case LAUNCHER_STEP_SWITCH_PAGE_FXCADVERT:
                    onSwitchPageFxcAdvert();
                    break;
                // Both codes carry the item holder in obj and go through playIqyVideoRetry, which
                // either plays at once or re-posts the retry.
                case LAUNCHER_STEP_IQY_PLAYER_RETRY:
                case LAUNCHER_STEP_IQY_PLAYER_DELAY:
                    mMainHandler.removeMessages(LAUNCHER_STEP_IQY_PLAYER_RETRY);
                    CustomItemHolder holder = (CustomItemHolder) msg.obj;
                    if (holder != null) {
                        playIqyVideoRetry(holder);
                    }
                    break;
            }

        }
    };

    /**
     * Receives global broadcasts about database changes, notifications and app swaps, and turns
     * them into UI refresh steps.
     */
    private final BroadcastReceiver ReceiverGlobalChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.v("Received Broadcast :" + action);
            if (action == "com.welrirel.intent.DatabaseUpdateUI") {
                // Pending updates are cancelled so a burst of broadcasts results in one rebuild.
                // The message carries the extra name of the current tab, or the video tab's extra
                // when the position is out of range, so updateMainLayout can return to the same
                // page after the reload.
                mMainHandler.removeMessages(LAUNCHER_STEP_UPDATE_MAIN_UI);
                Message message = new Message();
                message.what = LAUNCHER_STEP_UPDATE_MAIN_UI;
                if (mTopCategoryItems.size() > 0 && mLastCategoryPosition < mTopCategoryItems.size()) {
                    message.obj = mTopCategoryItems.get(mLastCategoryPosition).getExtraName();
                } else {
                    message.obj = FxcDefine.TOPITEM.TAB_VIDEO.Extra;
                }
                LogUtil.v("msg.obj = " + message.obj);
                mMainHandler.sendMessage(message);
            }
            // A separate if rather than else-if, so a DatabaseUpdateUI action also goes on to be
            // compared with the actions below.
            if (action == "com.welrirel.intent.DatabaseCopyNew") {
                if (isFront) {
                    FxcToast.makeText(FxcFragmentActivity.getActivity(),
                            R.string.launcher_database_refresh, false).show();
                    showDatabaseToast = false;
                    if (FxcDefine.getInstance(mContext).UpdateMainPageUI) {
                        FxcDefine.getInstance(mContext).UpdateMainPageUI = false;
                    }
                } else {
                    // Not in front: the toast is postponed by setting showDatabaseToast instead of
                    // showing it now.
                    FxcDefine.getInstance(mContext).UpdateMainPageUI = false;
                    showDatabaseToast = true;
                }
                // Keys are blocked for 2 s while the copied database is being picked up.
                blockKeyDown(true, 2000);
            } else if (action == "com.welrirel.intent.NotificationUpdate") {
                updateNotificationIcon();
            } else if (action == "com.welrirel.fxc.upgrade.action.AppSwapDone") {
                if (mainPageAdapter.getTopCategoryItem().getPageID() == FxcDefine.TOPITEM.TAB_MYINFO.PAGE_ID) {
                    pageData.MyAppDataUpdate(mainPageAdapter);
                }
            }
        }
    };

    /**
     * Re-runs the resume logic when the power-on broadcast arrives, since a screen may be woken
     * without the activity passing through onResume.
     */
    private final BroadcastReceiver ReceiverHisiPowerChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.v("(Time)Received HisiPowerChange Broadcast :" + action);
            if (action == "com.welrirel.rapid.dc.on") {
                onResumeLauncher();
            }
        }
    };

    /**
     * This activity is the callback, so success and fail below both refresh the VIP item.
     */
    private final OrderVIPReceiver ReceiverOrderVIP = new OrderVIPReceiver(this);

    /**
     * Registered with LocalBroadcastManager, so it only receives broadcasts sent inside this
     * process; a weather update re-reads the cached weather file.
     */
    private BroadcastReceiver TaitumLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pAction = intent.getAction();
            LogUtil.d(TaitumLauncher.tag, "TaitumLocalReceiver,intent.getAction()=" + pAction);
            if (pAction.equals("com.welrirel.intent.WeatherUpdate")) {
                checkWeatherCache();
            }

        }
    };

    /**
     * Appends further pages of the current tab as the user scrolls down. loading blocks re-entry,
     * pageIndex is the next page number to load, and pageIndexPosition is the adapter index where
     * the next batch of sections starts.
     */
    protected OnMainLoadNextPageDataListener pageOnLoadNextPageDataListener = new OnMainLoadNextPageDataListener() {
        // Held in a field so the one-shot layout listener can remove itself.
        private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
        private boolean loading = false;
        private int pageIndex = 1;
        private int pageIndexPosition = ROWS_FIRST_LOAD_NUM;

        @Override
        public void setFlag(boolean flag) {
            loading = flag;
        }

        @Override
        public void setPageIndex(int position) {
            pageIndex = position;
        }

        // Resets the page counter and the loading flag but leaves pageIndexPosition;
        // switchToFragmentInner sets that separately while adding the first rows.
        @Override
        public void initData() {
            loading = false;
            pageIndex = 1;
        }

        @Override
        public int getPageIndexPosition() {
            return pageIndexPosition;
        }

        @Override
        public void setPageIndexPosition(int pageIndexPosition) {
            this.pageIndexPosition = pageIndexPosition;
        }

        // Paging runs downward only, so no earlier page is loaded.
        @Override
        public void loadPre() {
        }

        @Override
        public void loadNext() {
            // loading stays true after a batch unless checkHomePage reports more pages, so once
            // the last page has been appended, further calls do nothing until initData runs.
            if (!loading) {
                blockKeyDown(true, 500);
                loading = true;
                if (mHomePage != null && mainPageAdapter != null) {
                    // isLoadedFinish is false when the next page has not been fetched. It is set
                    // to true right after the fetch so a repeated call does not fetch the same
                    // page twice.
                    if (!mHomePage.isLoadedFinish()) {
                        // drop the "loading more" row before appending the next page
                        for (int i = mainPageAdapter.getDataList().size() - 1; i > 0; i--) {
                            // The scan runs from the end down to index 1, so row 0, the status
                            // bar, is never checked; list type 42 is the loading-more row
                            // according to the log text.
                            Section section = mainPageAdapter.getDataList().get(i);
                            if (section.getListType() == 42) {
                                LogUtil.v("SectionType.IT_TITLE_LOADING_MORE Index = " + i);
                                mainRecyclerView.setCurrentFocusPosition(i - 1);
                                // Removing the row leaves pageIndexPosition equal to the count of
                                // rows before it. Example: six sections at adapter rows 1–6 and
                                // the loading row at 7 give focus row 6 and pageIndexPosition 7.
                                mainPageAdapter.getDataList().remove(i);
                                pageIndexPosition = i;
                                break;
                            }
                        }
                        LogUtil.v("loadNext, pageIndex=" + pageIndex);
                        // Called with pageIndex before the increment, so the first call loads page
                        // 1 and the next one page 2.
                        loadHomePage(mHomePage, pageIndex);
                        pageIndex++;
                        mHomePage.setLoadedFinish(true);
                    }
                    // Because row 0 is the status bar, section k sits at adapter row k + 1, so
                    // pageIndexPosition − 1 is the number of sections already shown. In the
                    // example above, appending starts at section index 6.
                    if (mHomePage.getSectionList().size() >= ROWS_FIRST_LOAD_NUM) {
                        final int position = mainRecyclerView.getCurrentFocusPosition();
                        LogUtil.v("pageIndexPosition = " + pageIndexPosition);
                        for (int index = pageIndexPosition - 1; index < mHomePage.getSectionList().size(); index++) {
                            mainPageAdapter.add(mHomePage.getSectionList().get(index));
                        }
                        // The focused row is made unfocusable and disabled while rows are
                        // appended, so focus cannot jump into the new rows. It is re-enabled on
                        // the next global layout.
                        if (mainPageAdapter.getCurrentSectionHolder() != null) {
                            SectionHolder sectionHolder = mainPageAdapter.getCurrentSectionHolder();
                            sectionHolder.itemView.setFocusable(false);
                            sectionHolder.itemView.setEnabled(false);
                            if (sectionHolder.getChildRecyclerView() != null) {
                                final int sectionPosition = sectionHolder.getChildRecyclerView().getCurrentFocusPosition();
                                // Fires once after the appended rows are laid out; it re-enables
                                // the current row when its child list had a focused item and
                                // scrolls back to the focused row.
                                mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        if (sectionPosition > -1) {
                                            SectionHolder currentHolder = mainPageAdapter.getCurrentSectionHolder();
                                            currentHolder.itemView.setFocusable(true);
                                            currentHolder.itemView.setEnabled(true);
                                            LogUtil.v("mainPageAdapter.getData(" + position + ").getListType()="
                                                    + mainPageAdapter.getData(position).getListType());
                                            mainRecyclerView.smoothScrollToPosition(mainRecyclerView.getCurrentFocusPosition());
                                        }
                                        // Removes itself, so the listener runs only once per
                                        // batch.
                                        mainRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                                    }
                                };
                                mainRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
                            }
                        }
                        // More pages remain: paging is re-armed and the loading row is appended
                        // again at the end of the list.
                        if (checkHomePage(mHomePage, pageIndex)) {
                            loading = false;
                            mHomePage.setLoadedFinish(false);
                            mainPageAdapter.add(new FixedElement().getLoadingMore());
                        }
                        // Rebinds everything from the first new row to the end; the count passed
                        // is the full item count.
                        mainPageAdapter.notifyItemRangeChanged(pageIndexPosition, mainPageAdapter.getItemCount());
                        blockKeyDown(true, 300);
                    }
                }
            }
        }
    };

    /**
     * Must run before views are built: it sets the component context, gives an intent without a
     * start category the default one, and creates pageData.
     */
    protected void initLauncherBefore() {
        ComponentContext.setContext(this);
        if (getIntent() == null) {
            setIntent(new Intent());
            getIntent().putExtra("FxcStartCategory", getDefaultCategory());
        }
        pageData = new PageData(this);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.activity_taitum);
    }

    /**
     * Reads the kids-mode flag from system settings; value 1 means kids mode. If the setting does
     * not exist it is written as 0 and false is returned.
     */
    protected boolean checkKidsMode() {
        FxcDefine.isKidsMode = false;
        try {
            FxcDefine.isKidsMode = (Settings.System.getInt(getContentResolver(),
                    "sharp_kids_mode") == 1 ? true : false);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // Creates the missing setting so the next read does not throw.
            Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);
        }
        return FxcDefine.isKidsMode;
    }

    /**
     * Starts the kids launcher through its intent action when checkPowerOnKidsMode says so. Any
     * launch failure, such as no matching activity, is only printed.
     */
    protected void checkInKidsMode() {
        if (checkPowerOnKidsMode()) {
            try {
                Intent intent = new Intent("com.welrirel.fxc.intent.action.KidsLauncher");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides whether to show the kids launcher. It combines a persistent system property, the
     * global power-on setting, the per-user kids setting and runtime properties that record
     * whether this boot has already been checked. The result is also stored in
     * FxcDefine.isKidsMode.
     */
    private boolean checkPowerOnKidsMode() {
        LogUtil.v("kidsmode: checkPowerOnKidsMode()");
        LogUtil.v("kidsmode: persist.sys.fxc.kidsmode: " + SystemPropUtil.getprop("persist.sys.fxc.kidsmode", "0"));
        FxcDefine.isKidsMode = false;
        boolean fVersionChecked = false;
        // With the property unset or "0" the feature is off and false is returned without touching
        // any setting.
        if (SystemPropUtil.getprop("persist.sys.fxc.kidsmode", "0").equals("0")) {
            fVersionChecked = FxcDefine.isKidsMode;
        } else {
            try {
                // The two listed chip names use their own rules; other chips use the value table
                // in the else branch.
                if (SystemPropUtil.getprop("ro.board.chip.name", "").equals("msd93j") || SystemPropUtil.getprop(
                        "ro.board.chip.name", "").equals("msd648")) {
                    // First check since boot: a power-on value of 1 is promoted to 2 and kids mode
                    // turns on; any other value resets the kids setting to 0.
                    if (!SystemPropUtil.getprop("runtime.fxc.poweron.kid", "").equals("true")) {
                        if (Settings.Global.getInt(getContentResolver(), "power_on_kid_mode") == 1) {
                            Settings.Global.putInt(getContentResolver(), "power_on_kid_mode", 2);
                            FxcDefine.isKidsMode = (Settings.Global.getInt(getContentResolver(),
                                    "power_on_kid_mode") == 2 ? true : false);
                        } else {
                            Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);
                        }
                    } else {
                        // After the first check, the per-user kids setting alone decides.
                        FxcDefine.isKidsMode = (Settings.System.getInt(getContentResolver(),
                                "sharp_kids_mode") == 1 ? true : false);
                    }
                } else {
                    LogUtil.v("kidsmode: hisi/95U check");
                    // Power-on value table for other chips: 2 enters kids mode; 1 or 0 apply only
                    // on the first check after boot (1 enters, 0 also clears the kids setting); 3
                    // leaves kids mode and is reset to 0.
                    if (Settings.Global.getInt(getContentResolver(), "power_on_kid_mode") == 2) {
                        LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE is 2 (enter kids launcher)");
                        FxcDefine.isKidsMode = true;
                    } else if (Settings.Global.getInt(getContentResolver(),
                            "power_on_kid_mode") == 1 && !SystemPropUtil.getprop("runtime.fxc.poweron.kid", "")
                            .equals("true")) {
                        LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE is 1 and runtime.fxc.poweron.kid not true " +
                                "(enter kids launcher)");
                        FxcDefine.isKidsMode = true;
                    } else if (Settings.Global.getInt(getContentResolver(),
                            "power_on_kid_mode") == 0 && !SystemPropUtil.getprop("runtime.fxc.poweron.kid", "")
                            .equals("true")) {
                        LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE is 0 and runtime.fxc.poweron.kid not true " +
                                "(normal launcher)");
                        FxcDefine.isKidsMode = false;
                        Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);
                    } else if (Settings.Global.getInt(getContentResolver(),
                            "power_on_kid_mode") == 3 && !SystemPropUtil.getprop("runtime.fxc.poweron.kid", "")
                            .equals("true")) {
                        LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE is 3 and runtime.fxc.poweron.kid not true " +
                                "(normal launcher)");
                        FxcDefine.isKidsMode = false;
                        Settings.Global.putInt(getContentResolver(), "power_on_kid_mode", 0);
                        Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);
                    } else if (Settings.Global.getInt(getContentResolver(), "power_on_kid_mode") == 3) {
                        LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE is 3(normal launcher)");
                        Settings.Global.putInt(getContentResolver(), "power_on_kid_mode", 0);
                    } else {
                        LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE is" +
                                Settings.Global.getInt(getContentResolver(), "power_on_kid_mode", 0) +
                                " and runtime.fxc.poweron.kid is true (accroding settings_kids_mode)");
                        LogUtil.v("kidsmode: SETTINGS_KIDS_MODE is" + Settings.System.getInt(getContentResolver(),
                                "sharp_kids_mode", 0));
                        FxcDefine.isKidsMode = (Settings.System.getInt(getContentResolver(),
                                "sharp_kids_mode") == 1 ? true : false);
                    }
                }
            } catch (Settings.SettingNotFoundException e) {
                // A missing setting is treated as normal mode and created as 0; a
                // SecurityException while writing it is ignored.
                e.printStackTrace();
                try {
                    LogUtil.v("kidsmode: SETTINGS_POWER_ON_KID_MODE is 0(normal launcher)");
                    Settings.Global.putInt(getContentResolver(), "power_on_kid_mode", 0);
                } catch (SecurityException e1) {
                }
            }

            // && binds tighter than ||, so the watch-time check is requested for value 2, or for
            // value 1 only when this boot has not yet been marked as checked.
            if (Settings.Global.getInt(getContentResolver(), "power_on_kid_mode", 0) == 2 || Settings.Global
                    .getInt(getContentResolver(), "power_on_kid_mode", 0) == 1 && !SystemPropUtil
                    .getprop("runtime.fxc.poweron.kid", "").equals("true")) {
                LogUtil.v("kidsmode: power on in kids mode, need check watch time.");
                SystemPropUtil.setprop("runtime.fxc.kid.time.check", "waiting_check");
            }
            // A watch-time lock forces kids mode, whatever the earlier branches decided.
            if (SystemPropUtil.getprop("runtime.fxc.kid.time.check", "").equals("locked")) {
                FxcDefine.isKidsMode = true;
                LogUtil.v("kidsmode: go to kid lock page");
            }
            // The settings states also force kids mode, and the boot is not marked as checked, so
            // the next call evaluates everything again.
            if (SystemPropUtil.getprop("runtime.fxc.kid.time.check", "").equals("setting") || SystemPropUtil
                    .getprop("runtime.fxc.kid.time.check", "").equals("setting,locked")) {
                LogUtil.v("kidsmode: Go to kids setting page");
                FxcDefine.isKidsMode = true;
            } else {
                // Otherwise the time check is marked done unless it is locked or still waiting.
                if (!SystemPropUtil.getprop("runtime.fxc.kid.time.check", "").equals("locked") && !SystemPropUtil
                        .getprop("runtime.fxc.kid.time.check", "").equals("waiting_check")) {
                    SystemPropUtil.setprop("runtime.fxc.kid.time.check", "done");
                }
                // Marks this boot as checked, so later calls take the after-first-check branches
                // above.
                SystemPropUtil.setprop("runtime.fxc.poweron.kid", "true");
            }
            fVersionChecked = FxcDefine.isKidsMode;
        }
        return fVersionChecked;
    }

    /**
     * Order matters: the intent default and pageData are set first, the views are looked up before
     * initLauncherAfter uses them, and keys are blocked before receivers can start any page work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInitIntentUsed = true;
        initLauncherBefore();
        taitumHome = new TaitumHome();

        // The full-screen player container is bound only when the site value equals "0" and a
        // player exists.
        if (FxcDefine.getInstance(this).getSite().equals("0")) {
            if (getSdkPlayer() != null) {
                getSdkPlayer().getPlayController().initFullScreenLayout((FrameLayout) findViewById(R.id
                        .fl_fullscreen_container));
            }
        }

        shadowRecyclerView = (FxcRecyclerView) findViewById(R.id.fxc_id_shadow_recycler);
        navCategory = new NavCategory();
        navCategory.setNavRecyclerView((FxcRecyclerView) findViewById(R.id.fxc_id_nav_recycler));
        mainRecyclerView = (FxcRecyclerView) findViewById(R.id.fxc_id_main_recycler);
        if (mainRecyclerView != null) {
            mainRecyclerView.setLayoutOrientation(1);
            mainRecyclerView.setEnableDownOverScroll(true);
            mainRecyclerView.setOnTouchListener(mTouchListener);
        }
        // Raised for low-end chips; since the field is static the higher value also applies to any
        // later onCreate in the same process.
        if (FxcDefine.isLowEndChip()) {
            ON_CREATE_BLOCK_TIME = 6000;
        }
        LogUtil.v("block key " + ON_CREATE_BLOCK_TIME + "ms");
        blockKeyDown(true, ON_CREATE_BLOCK_TIME);
        // The app and voice-command receivers are registered before the remaining setup in
        // initLauncherAfter.
        setRegisterAppReceiver(true);
        setRegisterVoicesCmdReceiver(true);
        CheckService();
        initLauncherAfter();
    }

    /**
     * True when the current intent carries a non-empty start category, which onResumeLauncher then
     * handles after a delay.
     */
    protected boolean checkExtraData() {
        if (getIntent() != null) {
            String pPageName = getIntent().getStringExtra("FxcStartCategory");
            if (!TextUtils.isEmpty(pPageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Finishes startup. It forwards list focus into the focused row, checks that the launcher
     * database matches the current site and restores it if not, registers receivers, builds the
     * category grid and checks kids mode. The loading flag is held during the database check so no
     * reload starts while it runs.
     */
    protected void initLauncherAfter() {

        // When the main list gains focus, focus is passed on to the child list of the focused row
        // and then to that child's focused item, so focus lands on an item rather than on the
        // list.
        mainRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mainRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    SectionHolder sectionHolder = (SectionHolder) mainRecyclerView
                            .findViewHolderForAdapterPosition(mainRecyclerView.getCurrentFocusPosition());
                    // The holder can be null while the row is off screen; focus then stays on the
                    // main list.
                    if (sectionHolder != null && sectionHolder.childRecyclerView != null) {
                        sectionHolder.childRecyclerView.requestFocusFromTouch();
                        if (sectionHolder.childRecyclerView.getChildAt(
                                sectionHolder.childRecyclerView.getCurrentFocusPosition()) != null) {
                            sectionHolder.childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            sectionHolder.childRecyclerView.getChildAt(
                                    sectionHolder.childRecyclerView.getCurrentFocusPosition()).requestFocusFromTouch();
                        }
                    }
                }
            }
        });

        // Loads the app configuration before any analytics or page data is used.
        FxcSharpInit.getInstance().initAppConfig(getApplicationContext());
        // The input-source broadcast is sent on every vendor except the one this check excludes.
        if (FxcDefine.getInstance(this).getVendor() != FxcDefine.Vendor.hisi) {
            mContext.sendBroadcast(new Intent("com.welrirel.action.broadcast.StartInputSource"));
        }
        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
        // Set so updateMainLayout and focusTopCategoryFromPressHome do not start a reload while
        // the site check below may swap the database.
        FxcDefine.getInstance(mContext).setLoadingData(true);
        // serd devices skip the site check
        if (FxcDefine.getInstance(this).getManufacturer() != FxcDefine.Manufacturer.serd) {
            try {
                Cursor pCursor;
                boolean changeSite = false;
                // Looks for a LAUNCHER_SET row whose SITE value equals the current site; no
                // matching row means the stored data belongs to another site.
                pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery("select * from LAUNCHER_SET "
                        + "where SET_FIELD='" + "SITE" + "'" + " and SET_DATA='" + FxcDefine.getSite() + "'"
                        + " group by SET_FIELD", null);
                // A null cursor or an empty result both trigger the restore; a
                // NullPointerException or SQLiteException from the check is ignored and startup
                // continues.
                if (pCursor == null) {
                    changeSite = true;
                } else if (pCursor.getCount() == 0) {
                    changeSite = true;
                }
                pCursor.close();
                pCursor = null;
                if (changeSite) {
                    // The helper is closed before the restore so the database is reopened from the
                    // restored data.
                    FxcDefine.getInstance(mContext).getHomeDBHelper().close();
                    FxcDefine.getInstance(mContext).getHomeDBHelper().changeSiteRestoreDB(mContext);
                }
            } catch (NullPointerException ie) {
            } catch (SQLiteException ie) {
            }
        }
        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
        // Cleared before initTopCategoryGrid, so the grid build can start its own load.
        FxcDefine.getInstance(mContext).setLoadingData(false);
        // Receivers are registered only now, after the database check, so their broadcasts cannot
        // trigger a rebuild against the old data.
        registerReceiver();
        initTopCategoryGrid();
        checkInKidsMode();
    }

    /**
     * Runs the shared resume logic, then points the SDK player back at this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.v("onResume");
        onResumeLauncher();
        if (getSdkPlayer() != null) {
            sdkPlayer.setMultiBaseActivity(this);
        }
    }

    @Override
    public FxcRecyclerView getShadowRecyclerView() {
        return shadowRecyclerView;
    }

    /**
     * Shared by onResume and the power-on broadcast. In kids mode the main frame is hidden and the
     * kids launcher started. Otherwise it handles a pending start category, refreshes my-info rows
     * after returning from a record or collect page, restores the shadow bar when scrolled, and
     * refreshes the status bar.
     */
    protected void onResumeLauncher() {
        // checkPowerOnKidsMode is re-run on each resume because the kids state can change while
        // the launcher is in the background.
        if (checkPowerOnKidsMode()) {
            mainFrameLayout.setVisibility(View.INVISIBLE);
            checkInKidsMode();
        } else {
            mainFrameLayout.setVisibility(View.VISIBLE);
            // A pending start category takes priority; the jump itself runs 300 ms later through
            // LAUNCHER_EXTRA_DATA_DELAY_FOR_LOADING.
            if (checkExtraData()) {
                mMainHandler.removeMessages(LAUNCHER_EXTRA_DATA_DELAY_FOR_LOADING);
                mMainHandler.sendEmptyMessageDelayed(LAUNCHER_EXTRA_DATA_DELAY_FOR_LOADING, 300);
            } else {
                if (mainPageAdapter != null) {
                    // Returning to the my-info tab from a record or collect page rebuilds its
                    // rows, so new entries appear.
                    if (mainPageAdapter.getTopCategoryItem().getPageID() == FxcDefine.TOPITEM.TAB_MYINFO.PAGE_ID
                            && isIntentRecordOrCollect()) {
                        mainPageAdapter.clearDetial();
                        pageData.checkMyInfoPageData(mHomePage, mainPageAdapter);
                        mainPageAdapter.notifyItemRangeChangedRestCounter(1, mainPageAdapter.getItemCount());
                        mainRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                                .OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Refreshes visible holders from the first visible row up to
                                // adapter row 2. If the first visible row is already past 2 the
                                // loop body does not run.
                                for (int firstPosition = RecyclerViewPositionHelper.createHelper(mainRecyclerView)
                                        .findFirstVisibleItemPosition(); firstPosition <= 2; firstPosition++) {
                                    SectionHolder holder = (SectionHolder) mainRecyclerView
                                            .findViewHolderForAdapterPosition(firstPosition);
                                    if (holder != null) {
                                        holder.updateHolder();
                                    }
                                }
                                mainRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                    mainPageAdapter.onResume();
                }
                // The shadow bar is shown only when the list holds more than one child and is
                // scrolled more than 60 scaled units down.
                if (mainRecyclerView != null && mainRecyclerView.getChildCount() > 1
                        && mainRecyclerView.computeVerticalScrollOffset() > ScreenParameter.calculationSize(60)) {
                    showShadowRecyclerView();
                }
            }
            updateNotificationIcon();
            updateVipItem();
            updateNetworkUI();
            checkWeatherCache();
        }
        // Cleared on each resume, so the my-info rebuild happens once per return.
        setIntentRecordOrCollect(false);
    }

    /**
     * Runs the base update, then schedules the given step on mMainHandler after 200 ms.
     * updateMainLayout calls this from a worker thread; posting through the main-thread handler
     * moves the follow-up step back onto the main thread.
     */
    @Override
    protected void updateLauncherVersionTopCategoryItems(int LAUNCER_STEP) {
        LogUtil.v("updateLauncherVersionTopCategoryItems");
        super.updateLauncherVersionTopCategoryItems(LAUNCER_STEP);
        // Cancelling first keeps a single pending copy of the step when updates arrive close
        // together.
        mMainHandler.removeMessages(LAUNCER_STEP);
        mMainHandler.sendEmptyMessageDelayed(LAUNCER_STEP, 200);
    }

    /**
     * Registers the three global receivers and the process-local weather receiver;
     * unregisterReceiver undoes this in onDestroy.
     */
    protected void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        // Update Category Item
        mFilter.addAction("com.welrirel.intent.DatabaseUpdateUI");
        mFilter.addAction("com.welrirel.intent.DatabaseCopyNew");
        mFilter.addAction("com.welrirel.intent.NotificationUpdate");
        mFilter.addAction("com.welrirel.fxc.upgrade.action.AppSwapDone");
        // notify ui refresh when database on change
        registerReceiver(ReceiverGlobalChange, mFilter);

        // Weather updates use LocalBroadcastManager, so only broadcasts sent inside this process
        // reach TaitumLocalReceiver.
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.welrirel.intent.WeatherUpdate");
        LocalBroadcastManager.getInstance(this).registerReceiver(TaitumLocalReceiver, localFilter);

        // Power-on events get their own filter and receiver, which re-runs onResumeLauncher.
        IntentFilter mHisiPowerOnFilter = new IntentFilter();
        mHisiPowerOnFilter.addAction("com.welrirel.rapid.dc.on");
        registerReceiver(ReceiverHisiPowerChange, mHisiPowerOnFilter);

        registerReceiver(ReceiverOrderVIP, new IntentFilter(OrderVIPReceiver.ACTION_ORDER_VIP));
    }

    /**
     * If the first global receiver is not registered, the exception also skips the later
     * unregisters. The local receiver is handled separately.
     */
    protected void unregisterReceiver() {
        try {
            unregisterReceiver(ReceiverGlobalChange);
            unregisterReceiver(ReceiverHisiPowerChange);
            unregisterReceiver(ReceiverOrderVIP);
        } catch (IllegalArgumentException e) {
            //Ignore If Not register
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(TaitumLocalReceiver);
        } catch (IllegalArgumentException e) {
            //Ignore If Not register
        }
    }

    /**
     * Focuses the tab named by the intent's start category when jumpExtraPage is true and the name
     * is non-empty, and the default category otherwise. Rows are cleared only when the tab
     * changes, and the focus is retried through LAUNCHER_STEP_BACK_DEFAULT_TAB when the tab is not
     * laid out yet.
     */
    public void jumpDefaultPage(boolean jumpExtraPage) {
        String pPageName;
        // The intent name is used only when requested; a null intent or an empty name falls back
        // to getDefaultCategory.
        if (jumpExtraPage) {
            if (getIntent() != null) {
                pPageName = getIntent().getStringExtra("FxcStartCategory");
                LogUtil.v("check pPageName,getIntent().getStringExtra(FxcDefine.mStartCategory)=" + pPageName);
                if (TextUtils.isEmpty(pPageName)) {
                    pPageName = getDefaultCategory();
                }
            } else {
                pPageName = getDefaultCategory();
            }
        } else {
            pPageName = getDefaultCategory();
        }
        // indexOfTopCategory falls back to 0 for an unknown name, so an unmatched category lands
        // on the first tab.
        final int index = indexOfTopCategory(pPageName);
        if (index > -1) {
            // The key block depends on the hardware: 600 ms on the named chip once it has been up
            // for 60 s or more, 1000 ms when chipPower is 2, and 2000 ms otherwise.
            if (getBootTime() >= 60 && SystemPropUtil.getprop("ro.board.chip.name", "")
                    .equals("hi3751v560")) {
                blockKeyDown(true, 600);
            } else if (FxcDefine.chipPower == 2) {
                blockKeyDown(true, 1000);
            } else {
                blockKeyDown(true, 2000);
            }
            // The rows are kept when the target is already the current tab, which avoids clearing
            // and rebuilding the same page.
            if (mLastCategoryPosition != index) {
                clearChildSection();
            }
            LogUtil.v("pPageName=" + pPageName);
            // AlwaysChange and ReadyDropDown are set on the category adapter before scrolling, so
            // selecting the tab reloads the page even when it is already selected.
            if (navCategory != null && navCategory.checkViewAndAdapter()) {
                navCategory.getNavCategoryAdapter().setAlwaysChange(true);
                navCategory.getNavCategoryAdapter().setReadyDropDown(true);
                navCategory.getNavRecyclerView().smoothScrollToPosition(index);
                // The tab is focused at once when its view exists; otherwise the retry message
                // takes over.
                if (navCategory.getNavRecyclerView().getLayoutManager().findViewByPosition(index) != null) {
                    navCategory.getNavRecyclerView().getLayoutManager().findViewByPosition(index)
                            .requestFocus();
                } else {
                    LogUtil.v("pPageName=" + pPageName);
                    // A fresh message with the tab index in arg1; earlier pending copies are
                    // cancelled first so only the newest target is retried.
                    final Message message = new Message();
                    message.what = LAUNCHER_STEP_BACK_DEFAULT_TAB;
                    message.arg1 = index;
                    mMainHandler.removeMessages(LAUNCHER_STEP_BACK_DEFAULT_TAB);
                    mMainHandler.sendMessage(message);
                }
            }
            LogUtil.v("requestFocus,index=" + pPageName);
        }
    }

    /**
     * Consumes every key while the launcher is not in front, while keys are blocked, or when the
     * guide overlay takes the event. BACK and D-pad UP/DOWN presses get launcher-specific
     * handling, and all other events go to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true swallows the event, so a background launcher or a running transition
        // ignores input.
        if (!isFront()) {
            LogUtil.v("isFront()=" + isFront());
            return true;
        } else if (bStopKeyDown) {
            LogUtil.v("bStopKeyDown,event.getKeyCode()=" + event.getKeyCode() + ",event.getAction()=" + event.getAction
                    () + ",isFront()=" + isFront());
            return true;
        } else if (guideStep != null && guideStep.dispatchKeyEvent(event)) {
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.v("event.getKeyCode()=" + event.getKeyCode() + ",event.getAction()=" + event.getAction() + "," +
                    "mainRecyclerView.getCurrentFocusPosition()=" + mainRecyclerView.getCurrentFocusPosition());
            // A BACK press is always consumed: with focus in the category bar it jumps to the
            // default tab; in the rows it returns to the top and refocuses the category bar after
            // 150 ms; otherwise it focuses the category bar.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (navCategory != null && navCategory.isFocusSection()) {
                    jumpDefaultPage(false);
                    return true;
                } else if (mainRecyclerView.getCurrentFocusPosition() >= 1) {
                    hideShadowRecyclerView();
                    mainRecyclerView.scrollToPosition(0);
                    mainRecyclerView.setCurrentFocusPosition(1);
                    mainRecyclerView.smoothScrollToPosition(0);
                    mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_NAV_CATEGORY);
                    mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY, 150);
                    return true;
                } else if (mainRecyclerView.getCurrentFocusPosition() < 1) {
                    focusTopCategory();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() ==
                    KeyEvent.KEYCODE_DPAD_DOWN) {
                // Repeated UP/DOWN presses within chkRepeatKeyDelay's window are dropped, which
                // keeps fast key repeat from outrunning the list scroll.
                if (chkRepeatKeyDelay()) {
                    // swallow repeated key downs
                    return true;
                } else {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // The return-to-top hint appears once per process, only after focus has
                        // gone past row 10, and only while the persisted counter is below 5.
                        // Example: counter 4 shows it and stores 5, so later processes never show
                        // it.
                        if (!hintsReturnTop && mainRecyclerView.getCurrentFocusPosition() > RETURN_TOP_LINE_COUNT) {
                            hintsReturnTop = true;
                            // The counter is read from the step_hints_settings store and written
                            // back after each display.
                            if (FxcTools.getInstance(this).getInt("step_hints_settings",
                                    "return_hints_counter_top") < 5) {
                                List<ColoredString> coloredStringsList = new ArrayList<>();
                                coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"),
                                        getResources().getString(R.string.return_top_hints_header)));
                                coloredStringsList.add(new ColoredString(Color.parseColor("#ffcc2c"),
                                        getResources().getString(R.string.return_top_hints_text)));
                                coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"),
                                        getResources().getString(R.string.return_top_hints_bottom)));
                                SpannableStringBuilder builder = StringPainter.getColoredText(coloredStringsList);
                                FxcToast.makeSpannableText(this, builder).show();
                                FxcTools.getInstance(this).putInt("step_hints_settings",
                                        "return_hints_counter_top", FxcTools.getInstance(this).getInt(
                                                "step_hints_settings", "return_hints_counter_top") + 1);
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Linear search by extra name. It returns the first match, and 0 when there is no match, the
     * list is null or empty, or param is null.
     */
    public int indexOfTopCategory(String param) {
        if (mTopCategoryItems != null && mTopCategoryItems.size() > 0) {
            for (int index = 0; index < mTopCategoryItems.size(); index++) {
                if (mTopCategoryItems.get(index).getExtraName().equals(param)) {
                    return index;
                }
            }
        }
        // 0 doubles as "not found", so callers cannot tell a miss from the first tab.
        return 0;
    }

    /**
     * True when Bluetooth is enabled and any bonded device name contains either of two prefixes;
     * false when there is no adapter, Bluetooth is off or no device matches.
     */
    public static boolean isNearMicModel() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                Iterator<BluetoothDevice> localIterator = pairedDevices.iterator();
                while (localIterator.hasNext()) {
                    BluetoothDevice device = localIterator.next();
                    LogUtil.d("isNearMicModel: device.getName()=" + device.getName());
                    // Devices without a name are skipped.
                    if (device != null && device.getName() != null) {
                        if (device.getName().contains("SHARP_RC_") || device.getName().contains("SHP_AMouse_")) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Results from started activities are ignored, and the superclass is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Stores a new launch intent as the current intent, filling in the default category when none
     * is given. mInitIntentUsed becomes false so the next onPause keeps it for onResumeLauncher.
     */
    protected void initIntent(Intent intent) {
        if (intent != null) {
            String pPageName = intent.getStringExtra("FxcStartCategory");
            LogUtil.v("check pPageName=" + pPageName + ",intent != null");
            // Marks the new intent as not yet consumed; processExtraData sets the flag back to
            // true when it acts on it.
            mInitIntentUsed = false;
            if (TextUtils.isEmpty(pPageName)) {
                intent.putExtra("FxcStartCategory", getDefaultCategory());
            }
            // onResume runs after onNewIntent, so checkExtraData there sees this intent.
            setIntent(intent);
        } else {
            LogUtil.v("check pPageName,intent==null");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntent(intent);
    }

    /**
     * Drops an already consumed intent, so returning from another app does not repeat the
     * start-category jump, then pauses the adapter.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.v("Lifecycle,onPause");
        // An intent still waiting to be handled is kept.
        if (mInitIntentUsed) {
            setIntent(null);
        }
        if (mainPageAdapter != null) {
            mainPageAdapter.onPause();
        }
    }

    /**
     * Stops the category demo and the SDK player while the launcher is not visible, and cancels
     * the deferred advert check.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.v("Lifecycle,onStop");
        bStop = true;
        if (navCategory != null) {
            navCategory.stopDemo();
        }
        releaseSdkPlayer();
        // Otherwise the deferred advert check could fire while the launcher is stopped.
        mMainHandler.removeMessages(LAUNCHER_STEP_SWITCH_PAGE_FXCADVERT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Jumps to the intent's start category using the same three focus cases as BACK: category bar
     * focused, focus in the rows, or focus above the rows. It returns true when one of them ran
     * and false when there is no intent.
     */
    private boolean processExtraData() {
        hideShadowRecyclerView();
        if (getIntent() != null) {
            String pPageName = getIntent().getStringExtra("FxcStartCategory");
            LogUtil.v("check pPageName=" + pPageName + ",get from getIntent().getStringExtra(FxcDefine.mStartCategory)");
            // The intent counts as consumed from here, so onPause may drop it.
            mInitIntentUsed = true;
            boolean jumpExtraPage = false;
            if (!TextUtils.isEmpty(pPageName)) {
                jumpExtraPage = true;
            }
            // Focus already in the category bar: jump directly.
            if (navCategory != null && navCategory.isFocusSection()) {
                LogUtil.v("jumpDefaultPage(jumpExtraPage)");
                jumpDefaultPage(jumpExtraPage);
                return true;
            } else if (mainRecyclerView.getCurrentFocusPosition() >= 1) {
                hideShadowRecyclerView();
                // Scrolled down: the status bar row is hidden during the jump to the top and shown
                // again by LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS.
                if (mainRecyclerView.computeVerticalScrollOffset() > 0) {
                    mainPageAdapter.getTopStatusBarHolder().itemView.setVisibility(View.INVISIBLE);
                }
                mainRecyclerView.scrollToPosition(0);
                if (navCategory != null && navCategory.checkViewAndAdapter()) {
                    navCategory.getNavCategoryAdapter().setAlwaysChange(true);
                }
                // The actual focus and jump run 150 ms later, after the list has moved back to the
                // top.
                mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS);
                mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS, 150);
                return true;
            } else if (mainRecyclerView.getCurrentFocusPosition() < 1) {
                focusTopCategoryFromPressHome(jumpExtraPage);
                return true;
            }
        } else {
            LogUtil.v("getIntent() ==null");
        }
        return false;
    }

    /**
     * Retries updateMainLayout 400 ms later through LAUNCHER_STEP_UPDATE_MAIN_UI while a database
     * copy is still running; the garbage-collection request runs before the rebuild.
     */
    private void delayUpdateMainUI(String extraName) {
        // Only a request; the runtime may ignore it.
        System.gc();
        Message message = new Message();
        message.what = LAUNCHER_STEP_UPDATE_MAIN_UI;
        message.obj = extraName;
        mMainHandler.removeMessages(LAUNCHER_STEP_UPDATE_MAIN_UI);
        mMainHandler.sendMessageDelayed(message, 400);
    }


    /**
     * Rebuilds the category list after a database change. While a copy is in progress it retries
     * later. Otherwise it records the page to return to in extraPageId and starts a worker thread
     * whose update ends in LAUNCHER_STEP_UPDATE_LAUNCHER_LAYOUT, handled by
     * updateMainLayoutAfterLoadedDB. A request that arrives while a load is already running is
     * dropped.
     */
    public void updateMainLayout(String pageExtra) {
        // A database copy is running, so the rebuild is postponed instead of reading partial data.
        if (FxcDefine.getInstance(mContext).isCopyNewDB()) {
            LogUtil.v("FxcDefine.getInstance(mContext).isCopyNewDB()=" + FxcDefine.getInstance(mContext).isCopyNewDB());
            delayUpdateMainUI(pageExtra);
        } else {
            // Same toast bookkeeping as for DatabaseCopyNew: cleared in front, postponed through
            // showDatabaseToast in the background.
            if (isFront) {
                showDatabaseToast = false;
                if (FxcDefine.getInstance(mContext).UpdateMainPageUI) {
                    FxcDefine.getInstance(mContext).UpdateMainPageUI = false;
                }
            } else {
                FxcDefine.getInstance(mContext).UpdateMainPageUI = false;
                showDatabaseToast = true;
            }
            // The flag set here is cleared by updateMainLayoutAfterLoadedDB, or by the catch below
            // if building the request fails.
            if (!FxcDefine.getInstance(mContext).isLoadingData()) {
                LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
                FxcDefine.getInstance(mContext).setLoadingData(true);
                try {
                    LogUtil.v("updateLauncherVersionTopCategoryItems");
                    if (mTopCategoryItems != null && mTopCategoryItems.size() > 0 && mLastCategoryPosition < mTopCategoryItems
                            .size()) {
                        LogUtil.v("mLastCategoryPosition = " + mLastCategoryPosition);
                        LogUtil.v("pageExtra = " + pageExtra);
                        // Defaults to the current tab's page ID, then switches to the tab whose
                        // extra name matches pageExtra. Example: with pageExtra naming tab 2,
                        // extraPageId becomes tab 2's page ID even when tab 0 is current.
                        extraPageId = mTopCategoryItems.get(mLastCategoryPosition).getPageID();
                        for (int j = 0; j < mTopCategoryItems.size(); j++) {
                            LogUtil.v("mTopCategoryItems.get(index).getExtraName() = " + mTopCategoryItems.get(j)
                                    .getExtraName());
                            if (mTopCategoryItems.get(j).getExtraName().equals(pageExtra)) {
                                extraPageId = mTopCategoryItems.get(j).getPageID();
                                break;
                            }
                        }
                    }
                    LogUtil.v("extraPageId = " + extraPageId);
                    // The category update runs off the main thread; its follow-up step returns to
                    // mMainHandler on the main thread.
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.v("updateLauncherVersionTopCategoryItems(LAUNCHER_STEP_INIT_LAUNCHER_LAYOUT)");
                            updateLauncherVersionTopCategoryItems(LAUNCHER_STEP_UPDATE_LAUNCHER_LAYOUT);
                        }
                    });
                    // Both priorities are below Thread.NORM_PRIORITY (5), and the MSD93J chip gets
                    // the lower one, so the reload competes less with UI work.
                    if (FxcDefine.isMSD93J()) {
                        mThread.setPriority(2);
                    } else {
                        mThread.setPriority(3);
                    }
                    mThread.start();
                } catch (NullPointerException e) {
                    // A NullPointerException while preparing the update clears the loading flag so
                    // later updates are not blocked.
                    e.printStackTrace();
                    LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
                    FxcDefine.getInstance(mContext).setLoadingData(false);
                }
            }
        }
    }

    /**
     * Applies a reloaded category list. On the first load (isInitDB) it selects the page found
     * from extraPageId and forces a page switch. On later loads it rebuilds both category bars,
     * keeps focus where it was, and falls back to the video tab when the page no longer exists.
     * With an empty list it rebuilds the grid from scratch. The loading flag is cleared on each of
     * these paths.
     */
    protected void updateMainLayoutAfterLoadedDB() {
        boolean isException = false;
        int extraPageIndex = -1;
        // Each item is marked as updated, and the index whose page ID equals extraPageId is
        // recorded; with duplicate IDs the last match wins.
        if (mTopCategoryItems.size() > 0) {
            for (int i = 0; i < mTopCategoryItems.size(); i++) {
                mTopCategoryItems.get(i).setDatabaseUpdated(true);
                if (extraPageId == mTopCategoryItems.get(i).getPageID()) {
                    extraPageIndex = i;
                    LogUtil.v("mLastCategoryPosition=" + extraPageIndex);
                }
            }
            // First load after the database was initialised: the page switch is forced and
            // isInitDB is cleared afterwards.
            if (isInitDB) {
                if (mTopCategoryItems.size() > 0) {
                    // Reset to -1 so switchToFragmentInner sees a change; the position is set
                    // again below when the page is found.
                    setLastCategoryPosition(-1);
                    TopCategoryProvider.getInstance(mContext).UpdateTopCategoryLib(mTopCategoryItems);
                    if (mainPageAdapter != null && navCategory != null && navCategory.checkViewAndAdapter()) {
                        navCategory.getNavRecyclerView().setDescendantFocusability(ViewGroup
                                .FOCUS_BEFORE_DESCENDANTS);
                        // The category adapter gets the new list before the selection is restored.
                        navCategory.getNavCategoryAdapter().setData(mTopCategoryItems);
                        navCategory.getNavCategoryAdapter().notifyItemRangeChanged(0, mTopCategoryItems.size());
                        if (extraPageIndex < mTopCategoryItems.size()) {
                            if (extraPageIndex >= 0) {
                                navCategory.setCurrentPageIndex(extraPageIndex);
                                setLastCategoryPosition(extraPageIndex);
                            }
                            // Focus stays in the category bar if it was there; otherwise
                            // focusTopCategory moves it there.
                            if (navCategory.isFocusSection()) {
                                FxcRecyclerView recyclerView = navCategory.getNavRecyclerView();
                                if (recyclerView.getLayoutManager().findViewByPosition(extraPageIndex) != null) {
                                    recyclerView.getLayoutManager().findViewByPosition(extraPageIndex)
                                            .requestFocusFromTouch();
                                }
                            } else {
                                focusTopCategory();
                            }
                            // extraPageIndex can still be -1 here, leaving the position
                            // at the -1 set above. Falling back to 0 keeps the get() below in
                            // range.
                            if (mLastCategoryPosition == -1) {
                                setLastCategoryPosition(0);
                            }
                            // alwaysChange true forces the rebuild even when the page ID is
                            // unchanged.
                            switchToFragmentInner(mTopCategoryItems.get(mLastCategoryPosition),
                                    mLastCategoryPosition, true);
                        }
                    }
                    // Cleared only after the first layout, so later reloads take the else branch.
                    isInitDB = false;
                    LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
                    FxcDefine.getInstance(mContext).setLoadingData(false);
                }
            } else {
                // Later reloads keep the current view, rebuilding only the category bars and the
                // selection.
                if (mTopCategoryItems.size() > 0) {
                    try {
                        TopCategoryProvider.getInstance(mContext).UpdateTopCategoryLib(mTopCategoryItems);
                        boolean isFocusSectionBefore = false;
                        // Remembers whether the category bar held focus, so focus can be restored
                        // there after the rebuild.
                        if (navCategory != null && navCategory.checkViewAndAdapter() && navCategory.isFocusSection()) {
                            isFocusSectionBefore = true;
                        }
                        // The previous page disappeared: the video tab is chosen instead (the last
                        // match if several), and focus is treated as being in the category bar.
                        // Without a video tab the index stays -1.
                        if (extraPageIndex == -1) {
                            isFocusSectionBefore = true;
                            for (int i = 0; i < mTopCategoryItems.size(); i++) {
                                if (mTopCategoryItems.get(i).getExtraName().equals(FxcDefine.TOPITEM.TAB_VIDEO.Extra)) {
                                    extraPageIndex = i;
                                    LogUtil.v("new index,updateIndex=" + extraPageIndex);
                                }
                            }
                        }
                        // The position and bar index are updated only for a valid index.
                        if (extraPageIndex >= 0 && extraPageIndex < mTopCategoryItems.size()) {
                            navCategory.setCurrentPageIndex(extraPageIndex);
                            setLastCategoryPosition(extraPageIndex);
                        }
                        // The category adapter is rebuilt with the new list and the resolved
                        // index.
                        navCategory.initNavCategoryAdapter(TaitumLauncher.this, getTopCategoryItems(),
                                extraPageIndex);
                        // The shadow bar is updated to the same list and index, so both bars
                        // agree.
                        if (shadowRecyclerView != null && shadowNavAdapter != null) {
                            shadowNavAdapter.setData(mTopCategoryItems);
                            shadowNavAdapter.notifyItemRangeChanged(0, mTopCategoryItems.size());
                            shadowRecyclerView.setCurrentFocusPosition(extraPageIndex);
                            shadowRecyclerView.scrollToPosition(extraPageIndex);
                            shadowRecyclerView.smoothScrollToPosition(extraPageIndex);
                        }
                        // Focus returns to the category bar while its children are blocked, so
                        // focus settles on the bar rather than on one of its items.
                        if (isFocusSectionBefore) {
                            navCategory.getNavRecyclerView().setDescendantFocusability(ViewGroup
                                    .FOCUS_BLOCK_DESCENDANTS);
                            setLastCategoryPosition(extraPageIndex);
                            navCategory.setCurrentPageIndex(extraPageIndex);
                            focusTopCategory();
                        } else {
                            // Focus stays in the rows; the selection highlight in both bars is
                            // cleared 500 ms later, after they have been rebuilt.
                            navCategory.setCurrentPageIndex(extraPageIndex);
                            mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navCategory.unFocusSelected();
                                    shadowNavAdapter.unFocusSelected();
                                }
                            }, 500);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        // An index or null failure during the rebuild only skips the shadow bar
                        // and VIP refresh below; the loading flag is still cleared.
                        e.printStackTrace();
                        isException = true;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        isException = true;
                    }
                }
                LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
                FxcDefine.getInstance(mContext).setLoadingData(false);
                // The shadow bar and VIP promotion are refreshed only after a rebuild that
                // completed without an exception.
                if (!isException) {
                    initShadowNavAdater();
                    updateVipPromotionItem();
                }
            }
        } else {
            // An empty list means nothing could be reloaded, so the grid is built again from
            // scratch.
            LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
            FxcDefine.getInstance(mContext).setLoadingData(false);
            initTopCategoryGrid();
        }
    }

    /**
     * Returns the item at mLastCategoryPosition, or null when the list is missing or empty or the
     * position is out of range (for example -1 during a reload).
     */
    @Override
    public TopCategoryItem getCurrentTopCategoryItem() {
        if (mTopCategoryItems != null && mTopCategoryItems.size() > 0 && mLastCategoryPosition >= 0 &&
                mLastCategoryPosition < mTopCategoryItems.size()) {
            return mTopCategoryItems.get(mLastCategoryPosition);
        } else {
            return null;
        }
    }

    /**
     * The same map that onSwitchPageFxcAdvert and checkLauncherAd read and fill.
     */
    public HashMap<String, AdvertTaskBean> getAdvertTaskBeanHashMap() {
        return advertTaskBeanHashMap;
    }

    /**
     * The current tab index, the same value as mLastCategoryPosition.
     */
    public int getCurrentPageIndex() {
        return mLastCategoryPosition;
    }

    /**
     * Login and logout refresh the VIP item after the base handling.
     */
    @Override
    public void login() {
        super.login();
        updateVipItem();
    }

    @Override
    public void logout() {
        super.logout();
        updateVipItem();
    }

    /**
     * OrderVIPReceiver callbacks: success and failure both refresh the VIP item, since either
     * outcome can change what it shows.
     */
    @Override
    public void success() {
        updateVipItem();
    }

    @Override
    public void fail() {
        updateVipItem();
    }

    /**
     * The status bar's VIP item is refreshed 200 ms later; the adapter and holder are checked when
     * the task is scheduled.
     */
    protected void updateVipItem() {
        if (mainPageAdapter != null && mainPageAdapter.getTopStatusBarHolder() != null) {
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainPageAdapter.getTopStatusBarHolder().updateVipItem(mContext);
                }
            }, 200);
        }
    }

    protected void updateVipPromotionItem() {
        if (mainPageAdapter != null && mainPageAdapter.getTopStatusBarHolder() != null) {
            mainPageAdapter.getTopStatusBarHolder().updateVipPromotionIcon();
        }
    }

    protected void updateNotificationIcon() {
        if (mainPageAdapter != null && mainPageAdapter.getTopStatusBarHolder() != null) {
            mainPageAdapter.getTopStatusBarHolder().updateNotificationIcon();
        }
    }

    protected void updateNetworkUI() {
        if (mainPageAdapter != null && mainPageAdapter.getTopStatusBarHolder() != null) {
            mainPageAdapter.getTopStatusBarHolder().updateNetworkUI();
        }
    }

    public View getKidsIconView() {
        if (mainPageAdapter != null && mainPageAdapter.getTopStatusBarHolder() != null &&
                mainPageAdapter.getTopStatusBarHolder().getKidsView() != null) {
            return mainPageAdapter.getTopStatusBarHolder().getKidsView().itemView;
        } else {
            return null;
        }
    }

    /**
     * On connect it resumes image loading when FirstBootDelay is set and sends a single entrance
     * analytics event per process. The event carries the INSTALL_NON_MARKET_APPS secure setting as
     * a string, defaulting to "0".
     */
    @Override
    public void changeNetStateAndType(boolean isConnect, int netType) {
        super.changeNetStateAndType(isConnect, netType);
        updateNetworkUI();
        mNetworkConnteced = isConnect;
        if (mNetworkConnteced) {
            // Image loading is resumed here only when FirstBootDelay is set.
            if (FirstBootDelay) {
                ImageLoader.getInstance().resume();
            }
            // Analytics.isEntrance is set even when building or sending the event throws, so the
            // event is not retried in this process.
            if (!Analytics.isEntrance) {
                try {
                    String secure = Integer.toString(Settings.Secure.getInt(getActivity().getContentResolver(),
                            Settings.Secure.INSTALL_NON_MARKET_APPS, 0));
                    JSONObject obj = new JSONObject();
                    obj.put("Secure", secure);
                    Analytics.onEvent(getActivity(), "entrance_app", obj);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Set after the try, whatever the outcome of sending.
                Analytics.isEntrance = true;
            }
        }
    }

    @Override
    public void changeNetState(boolean isConnect) {
        super.changeNetState(isConnect);
        updateNetworkUI();
    }

    /**
     * Handles LAUNCHER_STEP_INIT_LAUNCHER_LAYOUT: saves the loaded categories, builds the layout
     * and clears the loading flag that focusTopCategoryFromPressHome relied on.
     */
    protected void initTopCategoryGridAfterLoadedDB() {
        TopCategoryProvider.getInstance(mContext).UpdateTopCategoryLib(mTopCategoryItems);
        showLayout();
        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
        FxcDefine.getInstance(mContext).setLoadingData(false);
        updateVipPromotionItem();
    }

    @Override
    public void updateManagersetSeekDuration(int duration) {
    }

    /**
     * Applies a snap mode to the main list: 0 snaps to the start with offset as start padding, 1
     * snaps to the end with offset as end padding, 3 snaps to visible, and any other value centres
     * with margins on. Example: setSnapType(1, 40) disables margins, sets end padding 40 and snaps
     * to the end.
     */
    @Override
    public void setSnapType(int snapType, int offset) {
        // Does nothing before showLayout has created the layout manager.
        if (mainLinearLayoutManager != null) {
            LogUtil.v("snapType=" + snapType);
            mainRecyclerView.setEnableMargin(true);
            mainLinearLayoutManager.setSnapPaddingStart(0);
            mainLinearLayoutManager.setSnapPaddingEnd(0);
            // Margin and paddings are reset before the switch, so padding from a previous mode
            // does not carry over.
            switch (snapType) {
                case 0:
                    mainRecyclerView.setEnableMargin(false);
                    mainLinearLayoutManager.setSnapPaddingStart(offset);
                    mainLinearLayoutManager.setSnapType(SnapType.START);
                    break;
                case 1:
                    mainRecyclerView.setEnableMargin(false);
                    mainLinearLayoutManager.setSnapPaddingEnd(offset);
                    mainLinearLayoutManager.setSnapType(SnapType.END);
                    break;
                case 3:
                    mainRecyclerView.setEnableMargin(false);
                    mainLinearLayoutManager.setSnapType(SnapType.VISIBLE);
                    break;
                // Includes 2 and any unknown value.
                default:
                    mainRecyclerView.setEnableMargin(true);
                    mainLinearLayoutManager.setSnapType(SnapType.CENTER);
                    break;
            }

        }
    }

    /**
     * Builds the main list from scratch: a new adapter whose only row is the status bar section, a
     * vertical snapping layout manager, the divider and scroll listener, and both category bars.
     * mLastCategoryPosition must be a valid index here. After the category bar's first layout,
     * LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS runs to focus and open the start tab.
     */
    protected void showLayout() {
        ArrayList<Section> staticSection = new ArrayList<>();
        staticSection.add(new Section(1));
        // Row 0 holds Section(1) and stays in place; later page switches add and remove rows from
        // index 1 upward.
        mainPageAdapter = new MainPageAdapter(TaitumLauncher.this, mainRecyclerView, staticSection,
                mTopCategoryItems.get(mLastCategoryPosition));
        mainRecyclerView.setAdapter(mainPageAdapter);
        mainRecyclerView.setLayoutOrientation(1);
        mainRecyclerView.setHorizontalScrollBarEnabled(false);
        mainRecyclerView.setVerticalScrollBarEnabled(false);
        // Vertical layout with centre snapping; the seek and snap durations below set how long
        // programmatic scrolls take.
        mainLinearLayoutManager = new SnappyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mainLinearLayoutManager.setSnapType(SnapType.CENTER);
        // 540 px of extra layout space keeps rows prepared off screen; low-end chips of the named
        // vendor use 50 to save memory.
        mainLinearLayoutManager.setExtraLayoutSpace(540);
        if (FxcDefine.getInstance(TaitumLauncher.this).getVendor() == FxcDefine.Vendor.mstar && FxcDefine
                .isLowEndChip()) {
            mainLinearLayoutManager.setExtraLayoutSpace(50);
        }

        mainLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mainLinearLayoutManager.setSeekDuration(900);
        mainLinearLayoutManager.setSnapDuration(400);
        // The divider is created once and removed before being added, so repeated calls do not
        // stack decorations.
        if (taitumMainDivider == null) {
            taitumMainDivider = new TaitumMainDivider(TaitumLauncher.this, R.color.transparent, 34,
                    1, 0, ScreenParameter.calculationSize(132));
        }
        mainRecyclerView.removeItemDecoration(taitumMainDivider);
        mainRecyclerView.addItemDecoration(taitumMainDivider);
        // Clears every scroll listener, the advert listener included; LAUNCHER_STEP_ACTIVE_ADVERT
        // adds that one back when adverts become active.
        mainRecyclerView.clearOnScrollListeners();
        if (taitumMainRecyclerViewOnScrollListener == null) {
            taitumMainRecyclerViewOnScrollListener = new TaitumMainRecyclerViewOnScrollListener(mainRecyclerView,
                    TaitumLauncher.this);
        }
        mainRecyclerView.addOnScrollListener(taitumMainRecyclerViewOnScrollListener);
        mainRecyclerView.setLayoutManager(mainLinearLayoutManager);
        // The category bar adapter must exist before the layout listener below can wait for its
        // first layout.
        initNavAdapter();
        // One-shot listener: the first layout of the category bar schedules the home-press step
        // 500 ms later, then removes itself.
        navCategory.getNavRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.v("LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS,taitumHome.size()=" + taitumHome.size());
                mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS);
                mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS, 500);
                navCategory.getNavRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The shadow bar is set up last, after the category list is known.
        initShadowNavAdater();
        initAdvertScrollListener();
    }

    /**
     * Creates the advert scroll listener once, bound to the adapter and layout manager current at
     * that moment, and only when launcher adverts are enabled.
     */
    protected void initAdvertScrollListener() {
        if (FxcDefine.isEnableLauncherAdvert) {
            if (advertOnScrollListener == null) {
                advertOnScrollListener = new AdvertOnScrollListener(TaitumLauncher.this, mainRecyclerView,
                        mainPageAdapter, mainLinearLayoutManager);
            }
        }
    }

    @Override
    public void requestTopStatusLayout() {
        if (mainPageAdapter != null && mainPageAdapter.getTopStatusBarHolder() != null) {
            mainPageAdapter.getTopStatusBarHolder().requestFocusLayout();
        }
    }

    /**
     * Returns true when the category bar takes focus. On failure it rebuilds the category adapter
     * and schedules LAUNCHER_STEP_FOCUS_NAV_CATEGORY 200 ms later; when the bar is not usable it
     * returns false without scheduling anything.
     */
    @Override
    public boolean focusTopCategory() {
        if (navCategory != null && navCategory.checkViewAndAdapter()) {
            boolean result = navCategory.requestFocusLayout();
            if (result) {
                return true;
            } else {
                // A failed focus request may mean the adapter does not match the list, so the
                // adapter is rebuilt before the retry.
                initNavAdapter();
                LogUtil.v("mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY,200)");
                mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_NAV_CATEGORY);
                mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY, 200);
                return false;
            }
        }
        // Reached only when navCategory is missing or has no view or adapter.
        return false;
    }

    /**
     * Handles a jump requested from the home key or a start-category intent. Before the layout
     * exists it starts the initial category load, whose layout step later schedules the jump. Once
     * ready it focuses row 1 and the category bar and then jumps, retrying through
     * LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS when focus fails.
     */
    public boolean focusTopCategoryFromPressHome(boolean jumpExtraPage) {
        boolean result = false;
        // With no adapter, the initial load is started unless one is already running; the focus
        // attempt below is then skipped because the adapter is still null.
        if (mainPageAdapter == null) {
            if (!FxcDefine.getInstance(mContext).isLoadingData()) {
                LogUtil.v("updateLauncherVersionTopCategoryItems");
                // initial layout step, handled in mMainHandler
                updateLauncherVersionTopCategoryItems(LAUNCHER_STEP_INIT_LAUNCHER_LAYOUT);
            }
        }
        // Row 1 is made the focus row, so the jump starts from the first content row.
        if (mainPageAdapter != null && navCategory != null && navCategory.checkViewAndAdapter()) {
            mainRecyclerView.setCurrentFocusPosition(1);
            mainRecyclerView.scrollToPosition(1);
            boolean pResult = navCategory.requestFocusLayout();
            LogUtil.v("result=" + pResult);
            if (pResult) {
                jumpDefaultPage(jumpExtraPage);
                return true;
            } else {
                LogUtil.v("mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS,200)");
                mMainHandler.removeMessages(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS);
                mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_FOCUS_NAV_CATEGORY_HOME_PRESS, 200);
            }
        }
        // Still false when the jump was deferred or could not start yet.
        return result;
    }

    /**
     * Moves focus into the first content row. When that succeeds, the category bar scrolls to the
     * current tab and drops its focus highlight. It returns true when there is no adapter.
     */
    @Override
    public boolean requestFocusDetialPage() {
        boolean result = true;
        if (mainPageAdapter != null) {
            result = mainPageAdapter.requestFocusFirstSection(true);
            if (result && navCategory != null && navCategory.checkViewAndAdapter()) {
                navCategory.getNavRecyclerView().smoothScrollToPosition(mLastCategoryPosition);
                navCategory.unFocusSelected(mLastCategoryPosition);
            }
        }
        return result;
    }

    /**
     * Same as requestFocusDetialPage with false passed to requestFocusFirstSection. Here the
     * category bar is updated first and the row is focused only when the bar is usable.
     */
    public boolean requestFocusDetialPageLast() {
        boolean result = true;
        if (mainPageAdapter != null) {
            if (navCategory != null && navCategory.checkViewAndAdapter()) {
                navCategory.getNavRecyclerView().smoothScrollToPosition(mLastCategoryPosition);
                navCategory.unFocusSelected(mLastCategoryPosition);
                result = mainPageAdapter.requestFocusFirstSection(false);
            }
        }
        return result;
    }

    /**
     * Shows the category at index moveType. When the page is unchanged and the same index is
     * requested without alwaysChange, it only resumes layout. Otherwise it releases the player,
     * loads the page's sections into rows 1 onward (or the my-info rows), re-arms paging and the
     * loading row, starts page-stay timing and rebinds the list.
     */
    @Override
    public void switchToFragmentInner(TopCategoryItem pTopCategoryItem, int moveType, boolean alwaysChange) {
        LogUtil.v("one,moveType=" + moveType + ",mLastCategoryPosition=" + mLastCategoryPosition + ",alwaysChange="
                + alwaysChange + ",pTopCategoryItem.getPageID()=" + pTopCategoryItem.getPageID());
        if (mainPageAdapter.getTopCategoryItem() != null) {
            LogUtil.v("one,mainPageAdapter.getTopCategoryItem().getPageID()="
                    + mainPageAdapter.getTopCategoryItem().getPageID());
        }
        // Runs before the early return, so the wallpaper follows the item even when the rows stay.
        updateActivityBackground(pTopCategoryItem.getWallpaper());
        // Early return only when the adapter holds more than the status bar row and moveType
        // equals the current position; a page with only the status bar row is always rebuilt.
        if (!alwaysChange && mainPageAdapter.getTopCategoryItem().getPageID() == pTopCategoryItem.getPageID()) {
            if (mainPageAdapter.getItemCount() == 1) {
                LogUtil.v("mainPageAdapter.getItemCount()==1");
            } else {
                if (mLastCategoryPosition == moveType) {
                    LogUtil.v("one,mLastCategoryPosition == moveType");
                    setGlobalLayout(true);
                    mainPageAdapter.onScrollIdle();
                    return;
                }
                LogUtil.v("one,mLastCategoryPosition != moveType");
            }
        }
        // From here on mLastCategoryPosition is the new tab; setMainPageData and
        // getIndexOfHomePage below read it.
        setLastCategoryPosition(moveType);
        if (navCategory != null && navCategory.checkViewAndAdapter()) {
            NavCategoryAdapter.setCurrentPageIndex(mLastCategoryPosition);
            navCategory.getNavRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
        // The rebuild needs the list, the adapter and the loaded home data; otherwise it is only
        // logged.
        if (mainRecyclerView != null && mainPageAdapter != null && taitumHome != null) {
            releaseSdkPlayer();
            // Global layout handling is off during the rebuild and turned back on 400 ms after the
            // next layout.
            setGlobalLayout(false);
            if (screenImage != null) {
                screenImage.setImageDrawable(null);
                screenImage.setVisibility(View.GONE);
            }
            if (shadowNavAdapter != null && shadowRecyclerView != null) {
                shadowRecyclerView.smoothScrollToPosition(mLastCategoryPosition);
                shadowNavAdapter.unFocusSelected(mLastCategoryPosition);
            }
            updateActivityBackground(pTopCategoryItem.getWallpaper());
            // Fills the page from swapTaitumHome when it has no sections yet.
            setMainPageData();
            // Read again because setMainPageData may have replaced the page object in taitumHome
            // with a clone.
            mHomePage = taitumHome.getIndexOfHomePage(mLastCategoryPosition);
            // Runs the advert check for the new page before paging is reset.
            onSwitchPageFxcAdvert();
            mHomePage.setLoadedFinish(false);
            if (pTopCategoryItem.getPageID() == FxcDefine.TOPITEM.TAB_MYINFO.PAGE_ID) {
                LogUtil.v("one,mainPageAdapter.clearDetial()");
                // removedRows is taken before clearDetial, which leaves only row 0. Example: 8
                // rows means 7 rows removed starting at index 1.
                int removedRows = mainPageAdapter.getItemCount() - 1;
                mainPageAdapter.clearDetial();
                mainPageAdapter.notifyItemRangeRemoved(1, removedRows);
                pageData.checkMyInfoPageData(mHomePage, mainPageAdapter);
            } else {
                // The my-data page is checked and filled before its sections are filtered below.
                if (pTopCategoryItem.getPageID() == FxcDefine.TOPITEM.TAB_MYDATA.PAGE_ID) {
                    pageData.checkMyDataPageData(mHomePage);
                }
                // keep only the first level sections
                Iterator<Section> it = mHomePage.getSectionList().iterator();
                while (it.hasNext()) {
                    Section section = it.next();
                    if (section.getPageLevel() != 0) {
                        it.remove();
                    }
                }
                // The app store tab needs four sections before paging starts appending; other tabs
                // need three.
                if (pTopCategoryItem.getPageID() == FxcDefine.TOPITEM.TAB_APPSTORE.PAGE_ID) {
                    ROWS_FIRST_LOAD_NUM = 4;
                } else {
                    ROWS_FIRST_LOAD_NUM = 3;
                }
                LogUtil.v("one,mainPageAdapter.clearDetial()");
                int removedRows = mainPageAdapter.getItemCount() - 1;
                mainPageAdapter.clearDetial();
                mainPageAdapter.notifyItemRangeRemoved(1, removedRows);
                // Adds each section below the status bar. pageIndexPosition ends at the last
                // index, which is one less than the section count; loadNext corrects it when it
                // removes the loading row.
                for (int index = 0; index < mHomePage.getSectionList().size(); index++) {
                    mainPageAdapter.add(mHomePage.getSectionList().get(index));
                    if (pageOnLoadNextPageDataListener != null) {
                        pageOnLoadNextPageDataListener.setPageIndexPosition(index);
                    }
                }
            }
            // Reports the stay on the previous page, then starts timing the new one in seconds.
            LogUtil.v("one,AnalyticPageStay(pTopCategoryItem) begin");
            AnalyticPageStay(pTopCategoryItem);
            LogUtil.v("one,AnalyticPageStay(pTopCategoryItem)");
            // Enter time in seconds; AnalyticPageStay compares it with the exit time on the next
            // switch.
            pageStayEnterTimeStamp = System.currentTimeMillis() / 1000;
            mainPageAdapter.setTopCategoryItem(pTopCategoryItem);
            if (pageOnLoadNextPageDataListener != null) {
                pageOnLoadNextPageDataListener.initData();
            }
            // Paging is re-armed for the new page; the checks below may turn it off again.
            mainRecyclerView.setOnLoadNextPageDataListener(pageOnLoadNextPageDataListener);
            // One-shot: after the next layout the image loader resumes, visible rows get their
            // idle update, and global layout handling comes back 400 ms later.
            mainRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.v("FxcRecyclerView", "onGlobalLayout");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setGlobalLayout(true);
                        }
                    }, 400);
                    ImageLoader.getInstance().resume();
                    if (mainPageAdapter != null) {
                        mainPageAdapter.onScrollIdle();
                    }
                    mainRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // The my-info tab has no further pages, so paging is off.
            if (pTopCategoryItem.getPageID() == FxcDefine.TOPITEM.TAB_MYINFO.PAGE_ID) {
                mainRecyclerView.setOnLoadNextPageDataListener(null);
            } else if (!isInitDB) {
                boolean checkLoadingMore = checkHomePage(mHomePage, 1);
                LogUtil.v("checkLoadingMore=" + checkLoadingMore);
                if (checkLoadingMore) {
                    mainPageAdapter.add(new FixedElement().getLoadingMore());
                } else {
                    mainRecyclerView.setOnLoadNextPageDataListener(null);
                }
            }
            // Rebinds every row from index 1 to the end, leaving the status bar row as it is.
            mainPageAdapter.notifyItemRangeChangedRestCounter(1, mainPageAdapter.getItemCount());
        } else {
            LogUtil.v("one,mainRecyclerView == null || mainPageAdapter == null || taitumHome ==null");
        }
    }

    /**
     * Uses mLastCategoryPosition directly, so the position must be valid.
     */
    protected String getTopName() {
        return mTopCategoryItems.get(mLastCategoryPosition).getItemName();
    }

    /**
     * Broadcasts the items currently visible on screen as JSON under "json_result". It walks each
     * visible row from adapter row 1 (the status bar row is skipped) and each visible item inside
     * it, numbering items from 1 across rows. Any NullPointerException drops the broadcast.
     */
    @Override
    public void broadcastPageDetial() {
        PageCmd pPageCmd = new PageCmd();
        pPageCmd.setItemList(new ArrayList<ItemList>());
        String TopName = getTopName();
        LogUtil.v("TopName=" + TopName);
        try {
            if (mainRecyclerView != null && mainPageAdapter != null) {
                // Starts at row 1 so the status bar row is not included.
                int firstPosition = 1;
                int lastPosition = ((LinearLayoutManager) mainRecyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                // Continues across rows, so with three items in the first row and two in the
                // second the numbers run 1–5.
                int seq = 1;
                LogUtil.v("firstPosition=" + firstPosition);
                LogUtil.v("lastPosition=" + lastPosition);
                for (int i = firstPosition; i <= lastPosition; i++) {
                    if (mainRecyclerView.findViewHolderForAdapterPosition(i) != null && mainRecyclerView
                            .findViewHolderForAdapterPosition(i) instanceof SectionHolder) {
                        SectionHolder pSectionHolder = (SectionHolder) mainRecyclerView.findViewHolderForAdapterPosition
                                (i);
                        int sectionFirstPosition = ((LinearLayoutManager) pSectionHolder.childRecyclerView
                                .getLayoutManager()).findFirstVisibleItemPosition();
                        int sectionLastPosition = ((LinearLayoutManager) pSectionHolder.childRecyclerView
                                .getLayoutManager()).findLastVisibleItemPosition();
                        // Only holders that are laid out and are CustomItemHolder instances are
                        // included; other item types are skipped.
                        for (int j = sectionFirstPosition; j <= sectionLastPosition; j++) {
                            if (pSectionHolder.childRecyclerView.findViewHolderForAdapterPosition(j) != null &&
                                    pSectionHolder.childRecyclerView.findViewHolderForAdapterPosition(j) instanceof
                                            CustomItemHolder) {
                                CustomItemHolder pCustomItemHolder = (CustomItemHolder) pSectionHolder.childRecyclerView
                                        .findViewHolderForAdapterPosition(j);
                                ItemList pItemList = new ItemList();
                                pItemList.setSeq(seq);
                                pItemList.setTitle(pCustomItemHolder.itemData.getLastItemImg().getTitle());
                                pItemList.setItemType(pCustomItemHolder.itemData.getLastItemImg().getItemType());
                                pItemList.setActionName(pCustomItemHolder.itemData.getLastItemImg().getActionName());
                                pItemList.setExtra(pCustomItemHolder.itemData.getLastItemImg().getExtra());
                                pItemList.setParam(pCustomItemHolder.itemData.getLastItemImg().getParam());
                                seq++;
                                pPageCmd.getItemList().add(pItemList);
                            }
                        }
                    }
                }
            }
            // The command code, time, tab name, package and activity name are set, then the
            // command is serialised with Gson.
            if (pPageCmd != null) {
                pPageCmd.setCode("30590001");
                pPageCmd.setTimestamp(System.currentTimeMillis());
                pPageCmd.setTopName(TopName);
                pPageCmd.setSdkApp(getPackageName());
                pPageCmd.setActivityName(getClass().getName());
                Intent pIntent = new Intent("com.welrirel.fxc.mor.receiver.action.FrontPage");
                Bundle bundle = new Bundle();
                Gson pGson = new Gson();
                String json = pGson.toJson(pPageCmd);
                LogUtil.v("Send broadcast,com.welrirel.fxc.mor.receiver.action.FrontPage,json_result=" + json);
                bundle.putString("json_result", json);
                pIntent.putExtras(bundle);
                mContext.sendBroadcast(pIntent);
            }
        } catch (NullPointerException ne) {
        }
    }

    /**
     * Plays the holder's video on the launcher once the player SDK is initialised; until then it
     * re-posts LAUNCHER_STEP_IQY_PLAYER_RETRY every 500 ms with the same holder. releaseSdkPlayer
     * cancels the loop.
     */
    protected void playIqyVideoRetry(CustomItemHolder holder) {
        LogUtil.v("playIqyVideoRetry");
        mMainHandler.removeMessages(LAUNCHER_STEP_IQY_PLAYER_DELAY);
        mMainHandler.removeMessages(LAUNCHER_STEP_IQY_PLAYER_RETRY);
        // The video info comes from the holder's last item image.
        if (getSdkPlayer() != null && getSdkPlayer().getPlayController().isSdkInitialized()) {
            LogUtil.v("playIqyVideoRetry");
            VideoPlayerInfo videoPlayerInfo = holder.itemData.getLastItemImg().getCellPic().getVideoPlayerInfo();
            getSdkPlayer().getPlayController().playMovieOnLauncher(videoPlayerInfo, mainFrameLayout, holder);
        } else {
            // A new message each time; the one being handled is recycled after dispatch.
            final Message message = new Message();
            message.what = LAUNCHER_STEP_IQY_PLAYER_RETRY;
            message.obj = holder;
            mMainHandler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * Debounces playback: each call cancels the pending play and schedules a new one in 500 ms, so
     * when calls come faster than that only the last holder plays.
     */
    @Override
    public void playIqyVideo(CustomItemHolder holder) {
        LogUtil.v("playIqyVideo");
        mMainHandler.removeMessages(LAUNCHER_STEP_IQY_PLAYER_DELAY);
        mMainHandler.removeMessages(LAUNCHER_STEP_IQY_PLAYER_RETRY);
        Message message = new Message();
        message.what = LAUNCHER_STEP_IQY_PLAYER_DELAY;
        message.obj = holder;
        mMainHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Releases the player and also cancels pending play and retry messages, so no video starts
     * after the release.
     */
    @Override
    public void releaseSdkPlayer() {
        super.releaseSdkPlayer();
        // Pending play messages are cancelled so they cannot start playback after the release.
        mMainHandler.removeMessages(LAUNCHER_STEP_IQY_PLAYER_RETRY);
        mMainHandler.removeMessages(LAUNCHER_STEP_IQY_PLAYER_DELAY);
        if (getSdkPlayer() != null && getSdkPlayer().getPlayController() != null) {
            getSdkPlayer().getPlayController().releasePlayerTaitumLauncher();
        }
    }

    @Override
    public FxcRecyclerView getNavRecyclerView() {
        return navCategory != null ? navCategory.getNavRecyclerView() : null;
    }

    public LastFocusItem getLastFocusItem() {
        return lastFocusItem;
    }

    public PageData getPageData() {
        return pageData;
    }

    public MainPageAdapter getMainPageAdapter() {
        return mainPageAdapter;
    }

    /**
     * Fills the current page when it has no sections. Under syncObject it loads the matching page
     * in swapTaitumHome, adds the application section when the application page has exactly one
     * section, and clones that page into taitumHome at the current index. mHomePage still points
     * at the old object afterwards, which is why switchToFragmentInner reads it again.
     */
    private void setMainPageData() {
        mHomePage = taitumHome.getIndexOfHomePage(mLastCategoryPosition);
        // A page that already has sections is used as it is.
        if (mHomePage.getSectionList().size() == 0) {
            // Held while swapTaitumHome is read and its page is cloned.
            synchronized (syncObject) {
                if (swapTaitumHome.size() > 0) {
                    FixedElement fixedElement = new FixedElement();
                    HomePage homePage = swapTaitumHome.getHomePageList().get(mLastCategoryPosition);
                    actionLoadHomePage(homePage);
                    // The application page with a single section gets the fixed application
                    // section added.
                    if (homePage.getPageID() == FxcDefine.TOPITEM.TAB_APPLICATION.PAGE_ID
                            && homePage.getSectionList() != null && homePage.getSectionList().size() == 1) {
                        homePage.getSectionList().add(fixedElement.getApplicationSection(this));
                    }
                }
                if (swapTaitumHome.getHomePageList().size() > 0) {
                    try {
                        // A clone is stored, so later edits to the shown page, such as section
                        // filtering and advert flags, do not change the copy in swapTaitumHome.
                        taitumHome.getHomePageList().set(mLastCategoryPosition,
                                (HomePage) swapTaitumHome.getHomePageList().get(mLastCategoryPosition).clone());
                        LogUtil.v("setMainPageData, taitumHome.clone(),mLastCategoryPosition = " + mLastCategoryPosition);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            LogUtil.d("mHomePage.getSectionList() not empty, SectionList Size = " + mHomePage.getSectionList().size());
        }
    }

    @Override
    public String getPageName() {
        return getCurrentTopCategoryItem().getItemName();
    }

    /**
     * Reports the time spent on the page since pageStayEnterTimeStamp, in seconds, when it exceeds
     * PAGE_STAY_TIME_LIMIT, then resets both stamps to 0 so a second call does nothing. Example:
     * entered at 100, left at 108 gives 8 s and is reported; left at 104 gives 4 s and is not.
     */
    public void AnalyticPageStay(TopCategoryItem mTopCategoryItem) {
        if (pageStayEnterTimeStamp > 0) {
            pageStayExitingTimeStamp = System.currentTimeMillis() / 1000;
            long ei, eo;
            ei = new Long(pageStayEnterTimeStamp);
            eo = new Long(pageStayExitingTimeStamp);
            LogUtil.v("one,eo=" + eo + ",ei=" + ei + ",(eo-ei)=" + (eo - ei));
            // Compared as an absolute value, so a clock set backwards still counts its size.
            if (Math.abs(eo - ei) > PAGE_STAY_TIME_LIMIT) {
                AnalyticPageStay(mTopCategoryItem.getItemName(), ei, eo);
            }
            // reset enter timestamp
            pageStayEnterTimeStamp = 0;
            pageStayExitingTimeStamp = 0;
        }
    }

    /**
     * The first creation selects index 2; later calls keep the current page index.
     */
    private void initNavAdapter() {
        if (navCategory.getNavCategoryAdapter() == null) {
            navCategory.initNavCategoryAdapter(TaitumLauncher.this, getTopCategoryItems(), 2);
        } else {
            navCategory.initNavCategoryAdapter(TaitumLauncher.this, getTopCategoryItems(), getCurrentPageIndex());
        }
    }

    private boolean bStop = false;

    /**
     * On first use it creates the shadow bar's adapter and horizontal snapping layout manager and
     * leaves the bar hidden, faded out and moved up by its own height. Later calls only replace
     * the data and current index.
     */
    @Override
    public void initShadowNavAdater() {
        // The longer snap and larger extra layout space apply only to the two chip names listed.
        if (shadowNavAdapter == null) {
            shadowNavAdapter = new ShadowNavAdapter(TaitumLauncher.this, shadowRecyclerView, getTopCategoryItems());
            SnappyLinearLayoutManager snappyLinearLayoutManager = new SnappyLinearLayoutManager(TaitumLauncher.this,
                    LinearLayoutManager.HORIZONTAL, false);
            snappyLinearLayoutManager.setSnapType(SnapType.CENTER);
            snappyLinearLayoutManager.setSnapDuration(100);
            snappyLinearLayoutManager.setExtraLayoutSpace(400);
            // Matches are case-insensitive.
            if (FxcDefine.PUB_CHIP_NAME.equalsIgnoreCase("Hi3751ARBCV3100D00") || FxcDefine.PUB_CHIP_NAME
                    .equalsIgnoreCase("Hi3751ARBCV5100D00")) {
                snappyLinearLayoutManager.setSnapDuration(120);
                snappyLinearLayoutManager.setExtraLayoutSpace(2560);
            }
            shadowRecyclerView.setLayoutManager(snappyLinearLayoutManager);
            shadowRecyclerView.setHasFixedSize(true);
            shadowRecyclerView.setEnableLeftOverScroll(false);
            shadowRecyclerView.setEnableRightOverScroll(false);
            shadowRecyclerView.setCurrentFocusPosition(mLastCategoryPosition);
            shadowRecyclerView.setLayoutOrientation(0);
            shadowRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            shadowRecyclerView.setAdapter(shadowNavAdapter);
            // Starts off screen and transparent; showShadowRecyclerView slides it back to Y 0 and
            // fades it in.
            shadowRecyclerView.animate().setDuration(400).translationY(-shadowRecyclerView.getMeasuredHeight());
            shadowRecyclerView.setAlpha(0);
        } else {
            // Later calls keep the adapter and refresh its data and selected index.
            shadowNavAdapter.setData(getTopCategoryItems());
            ShadowNavAdapter.setCurrentPageIndex(mLastCategoryPosition);
            shadowRecyclerView.setCurrentFocusPosition(mLastCategoryPosition);
            shadowNavAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the shadow bar instantly (0 ms animation) and shows the category bar again, so at most
     * one of the two bars is visible after the call.
     */
    @Override
    public void hideShadowRecyclerView() {
        if (shadowRecyclerView != null && shadowRecyclerView.isShown()) {
            shadowRecyclerView.setVisibility(View.INVISIBLE);
            shadowRecyclerView.animate().alpha(0).setDuration(0).translationY(-shadowRecyclerView.getMeasuredHeight());
        }
        if (navCategory != null && navCategory.checkViewAndAdapter()) {
            if (!navCategory.getNavRecyclerView().isShown()) {
                navCategory.getNavRecyclerView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Swaps in the shadow bar: scrolls it to the current tab, clears its highlight and fades it in
     * over 400 ms, then hides the top category bar. The swap in happens only while the bar's
     * on-screen Y position is not 0.
     */
    public void showShadowRecyclerView() {
        if (shadowRecyclerView != null && !shadowRecyclerView.isShown()) {
            int[] locationOnScreent = new int[2];
            shadowRecyclerView.getLocationOnScreen(locationOnScreent);
            // A Y position of 0 means the bar is at the top of the screen, and it is then left
            // hidden.
            if (locationOnScreent[1] != 0) {
                shadowRecyclerView.scrollToPosition(getLastCategoryPosition());
                shadowRecyclerView.smoothScrollToPosition(getLastCategoryPosition());
                shadowNavAdapter.unFocusSelected(getLastCategoryPosition());
                shadowRecyclerView.setVisibility(View.VISIBLE);
                shadowRecyclerView.animate().setDuration(400).alpha(1).translationY(0);
            }
        }
        // The top category bar is hidden even when the shadow bar was already showing.
        if (navCategory != null && navCategory.checkViewAndAdapter()) {
            if (navCategory.getNavRecyclerView().isShown()) {
                navCategory.getNavRecyclerView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Jumps the list's scroll offset to the top without changing the focus row.
     */
    public void mainRecyclerViewScrollTop() {
        if (mainRecyclerView != null) {
            mainRecyclerView.scrollTo(0, 0);
        }
    }

    public void updateMainRecyclerViewPosition(int index) {
        if (mainRecyclerView != null) {
            mainRecyclerView.setCurrentFocusPosition(index);
        }
    }

    public void setNavCategoryUnSelectFocus() {
        if (navCategory != null && navCategory.checkViewAndAdapter()) {
            navCategory.unFocusSelected();
        }
    }

    public ShadowNavAdapter getShadowNavAdapter() {
        return shadowNavAdapter;
    }

    @Override
    public ArrayList<TopCategoryItem> getTopCategoryItems() {
        return mTopCategoryItems;
    }

    /**
     * Reads the cached weather file on a minimum-priority thread, only when the file exists.
     */
    private void checkWeatherCache() {
        File pFile = new File(TaitumHomeParse.getCustomFilePath(mContext) + "weather.json");
        if (pFile.exists()) {
            // Parsing runs off the main thread; the result comes back through
            // LAUNCHER_STEP_UPDATE_WEATHER_INFO.
            Thread pThread = new Thread(mReadWeatherSaveData);
            pThread.setPriority(Thread.MIN_PRIORITY);
            pThread.start();
        }
    }

    /**
     * Parses weather.json with Gson. Data is treated as fresh when its uptime in seconds, times
     * 1000 and plus one day, reaches the current time in milliseconds. Data older than that skips
     * the check and stays set. A parse failure deletes the file, clears the response and
     * broadcasts a parse error.
     */
    private Runnable mReadWeatherSaveData = new Runnable() {
        @Override
        public void run() {
            try {
                // A missing field makes the chained getters throw, which leads to the catch below.
                Gson pGson = new Gson();
                weatherResponse = pGson.fromJson(FileUtil.LoadStringFromFile(new File(TaitumHomeParse.getCustomFilePath
                        (mContext) + "weather.json")), WeatherResponse.class);
                // walks the cached data; a malformed file throws and is discarded below
                if (Long.parseLong(weatherResponse.getRenderData().getRealtime().getDataUptime()) * 1000 +
                        OneDayLong >= System.currentTimeMillis()) {
                    weatherResponse.getRenderData().getArea().get(2).get(1).equals(DataModule.getCityid(mContext));
                }
            } catch (Exception e) {
                // A broken cache is deleted and the response cleared, and a local
                // WeatherParseError broadcast tells others about it.
                e.printStackTrace();
                LogUtil.d("weather parse error");
                File pFile = new File(TaitumHomeParse.getCustomFilePath(mContext) + "weather.json");
                pFile.delete();
                weatherResponse = null;
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.welrirel.intent.WeatherParseError"));
            } finally {
                // Runs on every path, so the icon shows the new data or is cleared after a
                // failure.
                mMainHandler.removeMessages(LAUNCHER_STEP_UPDATE_WEATHER_INFO);
                mMainHandler.sendEmptyMessage(LAUNCHER_STEP_UPDATE_WEATHER_INFO);
            }
        }
    };

    /**
     * The left-switch hint appears once per process and only while the persisted counter is below
     * 3; each display adds one to the counter.
     */
    @Override
    public void hintsLeft() {
        if (!hintsFinishLeft) {
            hintsFinishLeft = true;
            // Example: a counter of 2 shows the hint and stores 3, after which it is never shown
            // again.
            if (FxcTools.getInstance(this).getInt("step_hints_settings", "switch_hints_counter_left") < 3) {
                List<ColoredString> coloredStringsList = new ArrayList<>();
                coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"),
                        getResources().getString(R.string.double_end_move_hints_header)));
                coloredStringsList.add(new ColoredString(Color.parseColor("#ffcc2c"),
                        getResources().getString(R.string.double_end_move_hints_left_down)));
                coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"),
                        getResources().getString(R.string.double_end_move_hints_bottom)));
                SpannableStringBuilder builder = StringPainter.getColoredText(coloredStringsList);
                FxcToast.makeSpannableText(this, builder).show();
                FxcTools.getInstance(this).putInt("step_hints_settings", "switch_hints_counter_left", FxcTools
                        .getInstance(this).getInt("step_hints_settings", "switch_hints_counter_left") + 1);
            }
        }
    }

    /**
     * Switches to the previous tab: only when this activity is on top and the current tab is not
     * the first.
     */
    @Override
    public void switchPageLeft() {
        // mLastCategoryPosition > 0 means there is a tab to the left.
        if (isTopActivity(this, getPackageName()) && mLastCategoryPosition > 0) {
            LogUtil.v("block key 2000ms");
            // Keys are blocked for 2 s, longer than the 400 ms switch plus the 1000 ms focus step.
            blockKeyDown(true, 2000);
            hideShadowRecyclerView();
            if (navCategory != null && navCategory.checkViewAndAdapter()) {
                navCategory.getNavCategoryAdapter().setFakeFocus(true);
            }
            // The status-bar row is locked while the rows below it are cleared. The actual
            // switch runs 400 ms later, and the detail page gets focus after 1000 ms.
            mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setDescendantFocusability(ViewGroup
                    .FOCUS_BLOCK_DESCENDANTS);
            mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setFocusable(false);
            mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setEnabled(false);
            // Focus position is set to row 1 before the rows are cleared, so the list does not
            // scroll to a row that no longer exists.
            mainRecyclerView.scrollToPosition(1);
            int removedRows = mainPageAdapter.getItemCount() - 1;
            mainPageAdapter.clearDetial();
            mainPageAdapter.notifyItemRangeRemoved(1, removedRows);
            focusTopCategory();
            if (navCategory != null && navCategory.checkViewAndAdapter()) {
                navCategory.getNavRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            // The runnable reads mLastCategoryPosition when it runs and clamps the result at 0.
            // Example: position 3 switches to tab 2.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int tempPosition;
                    // Clamped because the position may have changed during the 400 ms wait.
                    if (mLastCategoryPosition - 1 < 0) {
                        tempPosition = 0;
                    } else {
                        tempPosition = mLastCategoryPosition - 1;
                    }
                    if (navCategory != null && navCategory.checkViewAndAdapter()) {
                        navCategory.getNavRecyclerView().setDescendantFocusability(ViewGroup
                                .FOCUS_BEFORE_DESCENDANTS);
                    }
                    switchToFragmentInner(mTopCategoryItems.get(tempPosition), tempPosition, false);
                    mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setDescendantFocusability(ViewGroup
                            .FOCUS_BEFORE_DESCENDANTS);
                    mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setFocusable(true);
                    mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setEnabled(true);
                    if (navCategory != null && navCategory.checkViewAndAdapter()) {
                        navCategory.getNavCategoryAdapter().setFakeFocus(false);
                    }
                }
            }, 400);
            // Focus moves into the new page's first row once the switch has settled.
            mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_REQUEST_FOCUS_DETIAL_PAGE, 1000);
        }
    }

    @Override
    public void hintsRight() {
        if (!hintsFinishRight) {
            hintsFinishRight = true;
            if (FxcTools.getInstance(this).getInt("step_hints_settings", "switch_hints_counter_right") <
                    3) {
                List<ColoredString> coloredStringsList = new ArrayList<>();
                coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"),
                        getResources().getString(R.string.double_end_move_hints_header)));
                coloredStringsList.add(new ColoredString(Color.parseColor("#ffcc2c"),
                        getResources().getString(R.string.double_end_move_hints_right_down)));
                coloredStringsList.add(new ColoredString(Color.parseColor("#EEEEEE"),
                        getResources().getString(R.string.double_end_move_hints_bottom)));
                SpannableStringBuilder builder = StringPainter.getColoredText(coloredStringsList);
                FxcToast.makeSpannableText(this, builder).show();
                FxcTools.getInstance(this).putInt("step_hints_settings", "switch_hints_counter_right",
                        FxcTools.getInstance(this).getInt("step_hints_settings",
                                "switch_hints_counter_right") + 1);
            }
        }
    }

    /**
     * Mirror of switchPageLeft for the next tab: only when this activity is on top and a tab
     * exists to the right; the target is clamped to the last index.
     */
    @Override
    public void switchPageRight() {
        // Example: with 6 tabs and position 4, tab 5 is the target; at position 5 nothing happens.
        if (isTopActivity(this, getPackageName()) && (mLastCategoryPosition + 1) < mTopCategoryItems.size()) {
            LogUtil.v("block key 2000ms");
            blockKeyDown(true, 2000);
            hideShadowRecyclerView();
            if (navCategory != null && navCategory.checkViewAndAdapter()) {
                navCategory.getNavCategoryAdapter().setFakeFocus(true);
            }
            mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setDescendantFocusability(ViewGroup
                    .FOCUS_BLOCK_DESCENDANTS);
            mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setFocusable(false);
            mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setEnabled(false);
            // Here the rows are cleared before scrolling to row 1, the reverse of switchPageLeft's
            // order.
            int removedRows = mainPageAdapter.getItemCount() - 1;
            mainPageAdapter.clearDetial();
            mainPageAdapter.notifyItemRangeRemoved(1, removedRows);
            mainRecyclerView.scrollToPosition(1);
            focusTopCategory();
            if (navCategory != null && navCategory.checkViewAndAdapter()) {
                navCategory.getNavRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int tempPosition;
                    // Re-checked when the runnable runs, so a position already at the end stays at
                    // the last tab.
                    if ((mLastCategoryPosition + 1) < mTopCategoryItems.size()) {
                        tempPosition = mLastCategoryPosition + 1;
                    } else {
                        tempPosition = mTopCategoryItems.size() - 1;
                    }
                    if (navCategory != null && navCategory.checkViewAndAdapter()) {
                        navCategory.getNavRecyclerView().setDescendantFocusability(ViewGroup
                                .FOCUS_BEFORE_DESCENDANTS);
                    }
                    switchToFragmentInner(mTopCategoryItems.get(tempPosition), tempPosition, false);
                    mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setDescendantFocusability(ViewGroup
                            .FOCUS_BEFORE_DESCENDANTS);
                    mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setFocusable(true);
                    mainPageAdapter.getTopStatusBarHolder().getChildRecyclerView().setEnabled(true);
                    if (navCategory != null && navCategory.checkViewAndAdapter()) {
                        navCategory.getNavCategoryAdapter().setFakeFocus(false);
                    }
                }
            }, 400);
            mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_REQUEST_FOCUS_DETIAL_PAGE, 1000);
        }
    }

    /**
     * Reacts to an installed package that has an open download entry. It finds the last entry
     * whose package matches (case-insensitive), launches the app or opens its URI when the dialog
     * is still showing and has an action and a param, otherwise shows a download-finished toast,
     * then removes the entry and deletes its record by pid.
     */
    @Override
    public void changeAppState(final String intentAction, final String packageName) {
        if (intentAction.equals("android.intent.action.PACKAGE_ADDED")) {
            LogUtil.v(packageName + " installed");
            // Empty names and this launcher's own package are ignored.
            if(!TextUtils.isEmpty(packageName) &&
                    !packageName.equalsIgnoreCase("com.welrirel.launcher3")) {
                if (dialogLauncherDownloadArrayList != null && dialogLauncherDownloadArrayList.size() > 0) {
                    DialogLauncherDownload dialog = null;
                    // The loop does not stop at a match, so with duplicates the last entry wins.
                    for (int i = 0; i < dialogLauncherDownloadArrayList.size(); i++) {
                        if (dialogLauncherDownloadArrayList.get(i).getPackageName().equalsIgnoreCase(packageName)) {
                            dialog = dialogLauncherDownloadArrayList.get(i);
                        }
                    }
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            // The auto-run toast is skipped for packages sharing this launcher's
                            // package prefix.
                            if (!dialog.getPackageName().startsWith("com.welrirel")) {
                                FxcToast.makeText(this, mContext.getResources().getString(R.string.app_auto_run), 3000).show();
                            }
                            // Both an action name and a param are needed before anything is
                            // launched; the dialog is dismissed only in that case.
                            if (!TextUtils.isEmpty(dialog.getActionName()) && !TextUtils.isEmpty(dialog.getParam())) {
                                Intent intent = null;
                                try {
                                    // A configured app launch takes priority; otherwise param is
                                    // opened as a URI in a new task. Any launch failure is only
                                    // printed.
                                    if (dialog.getRunApp() != null) {
                                        intent = DataModule.getRunAppIntent(this, dialog.getRunApp());
                                    } else if (!TextUtils.isEmpty(dialog.getParam())) {
                                        intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(dialog.getParam()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    }
                                    if (intent != null) {
                                        startActivity(intent);
                                    } else {
                                        LogUtil.v("intent is null");
                                    }
                                } catch (ActivityNotFoundException ae) {
                                    ae.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }

                        } else {
                            // The dialog is no longer showing, so only the app name and a finished
                            // message are shown.
                            FxcToast.makeText(this, "\"" + dialog.getAppName() + "\"" + mContext.getResources().getString(R
                                    .string.app_download_finish), 3000).show();
                        }
                        // The entry is removed whether or not something was launched, and the
                        // record is deleted only when a pid exists.
                        dialogLauncherDownloadArrayList.remove(dialog);
                        if (!TextUtils.isEmpty(dialog.getPid())) {
                            deleteAppFromPid(dialog.getPid());
                        } else {
                            LogUtil.v("PACKAGE_ADDED dialog pid is null");
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every row below the status bar and rebinds what remains.
     */
    @Override
    public void clearChildSection() {
        if (mainPageAdapter != null) {
            // Taken before clearDetial, as in switchToFragmentInner.
            int removedRows = mainPageAdapter.getItemCount() - 1;
            mainPageAdapter.clearDetial();
            mainPageAdapter.notifyItemRangeRemoved(1, removedRows);
            mainPageAdapter.notifyItemRangeChanged(0, mainPageAdapter.getItemCount());
        }
    }


    /**
     * Returns the section count of the page at position, or 0 when the position is out of range or
     * the page has no section list.
     */
    @Override
    public int getChildSectionSize(int position) {
        int count = 0;
        if (taitumHome != null && taitumHome.size() > position && taitumHome.getIndexOfHomePage(position).getSectionList() != null) {
            count = taitumHome.getIndexOfHomePage(position).getSectionList().size();
        }
        return count;
    }

    /**
     * Refreshes adverts for the current page when adverts are enabled. Within the first 60 s of
     * boot it defers itself until 63 s. After that it queries again when nothing is cached for the
     * page or the cache is older than mAdQueryInterval, reuses cached tasks when the page already
     * shows adverts, and stops any playing GSY video.
     */
    private void onSwitchPageFxcAdvert() {
        LogUtil.v("getBootTime()=" + getBootTime());
        mMainHandler.removeMessages(LAUNCHER_STEP_SWITCH_PAGE_FXCADVERT);
        if (FxcDefine.isEnableLauncherAdvert) {
            if (mHomePage != null) {
                // Example: at 20 s after boot the check is posted 43,000 ms later, at 63 s.
                if (getBootTime() < 60) {
                    mMainHandler.sendEmptyMessageDelayed(LAUNCHER_STEP_SWITCH_PAGE_FXCADVERT,
                            (63 - getBootTime()) * 1000);
                } else {
                    // The advert listener is detached here and re-attached by
                    // LAUNCHER_STEP_ACTIVE_ADVERT when adverts apply.
                    mainRecyclerView.removeOnScrollListener(advertOnScrollListener);
                    boolean reloadLauncherAd = false;
                    LogUtil.v("isEnableLauncherAdvert,mHomePage.getPageID()=" + mHomePage.getPageID());
                    // No cached entry for this page ID means a query is needed.
                    if (!advertTaskBeanHashMap.containsKey(String.valueOf(mHomePage.getPageID()))) {
                        reloadLauncherAd = true;
                        LogUtil.v("isEnableLauncherAdvert,reloadLauncherAd=" + reloadLauncherAd);
                    } else {
                        LogUtil.v("isEnableLauncherAdvert,reloadLauncherAd=" + reloadLauncherAd);
                        if (advertTaskBeanHashMap.get(String.valueOf(mHomePage.getPageID())).getTasks() != null) {
                            LogUtil.v("isEnableLauncherAdvert,advertTaskBeanHashMap.get(String.valueOf" +
                                    "(mHomePage.getPageID())).getTasks() !=null");
                            LogUtil.v("isEnableLauncherAdvert,advertTaskBeanHashMap.get(String.valueOf(mHomePage" +
                                    ".getPageID())).getTasks().size()=" +
                                    advertTaskBeanHashMap.get(String.valueOf(mHomePage.getPageID())).getTasks().size());
                        }
                        if (advertTaskBeanHashMap.get(String.valueOf(mHomePage.getPageID())).getTasks() != null) {
                            long nowTimestamp = System.currentTimeMillis() / 1000;
                            LogUtil.v("isEnableLauncherAdvert,nowTimestamp=" + nowTimestamp +
                                    ",advertTaskBeanHashMap.get(String.valueOf(mHomePage.getPageID())).getRecordTimestamp"
                                    + "())=" + advertTaskBeanHashMap.get(String.valueOf(mHomePage.getPageID()))
                                    .getRecordTimestamp() +
                                    ",diff=" + (nowTimestamp - advertTaskBeanHashMap.get(String.valueOf(mHomePage
                                    .getPageID())).getRecordTimestamp()));
                            // Example: recorded at 1000 s, now 1070 s, interval 60 → 70 > 60, so a
                            // query is made. A cached entry with null tasks is never queried
                            // again.
                            if ((nowTimestamp - advertTaskBeanHashMap.get(String.valueOf(mHomePage.getPageID()))
                                    .getRecordTimestamp() > mAdQueryInterval)) {
                                reloadLauncherAd = true;
                                LogUtil.v("isEnableLauncherAdvert,reloadLauncherAd=" + reloadLauncherAd);
                            }
                        }
                    }
                    // Without a network connection neither a query nor activation happens, but
                    // playback is still stopped below.
                    if (NetTools.getNetworkConnect(this)) {
                        if (reloadLauncherAd) {
                            checkLauncherAd(String.valueOf(mHomePage.getPageID()));
                        } else {
                            LogUtil.v("AdvertTaskBean,mHomePage.isShowAdvert()=" + mHomePage.isShowAdvert());
                            if (mHomePage.isShowAdvert()) {
                                mMainHandler.sendEmptyMessage(LAUNCHER_STEP_ACTIVE_ADVERT);
                            }
                        }
                    }
                    LogUtil.v("one,check GSYVideoManager.instance().isPlaying()");
                    // Stopping may throw IllegalStateException, which is only printed.
                    if (GSYVideoManager.instance().isPlaying()) {
                        LogUtil.v("one,GSYVideoManager.instance().stop()");
                        try {
                            GSYVideoManager.instance().stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtil.v("one,GSYVideoManager.instance().isPlaying()==false");
                    }
                }
            }
        }
    }

    /**
     * Requests advert tasks for a page. A successful result is stored with a timestamp, the query
     * interval is taken from the first task, and each task is matched to an item of the page by
     * row and sequence numbers. When any item matches, the page is flagged and
     * LAUNCHER_STEP_ACTIVE_ADVERT is posted.
     */
    private void checkLauncherAd(String pageID) {
        if (FxcDefine.isEnableLauncherAdvert) {
            LogUtil.v("isEnableLauncherAdvert,getAdTasks,pageID=" + pageID);
            // The callback also receives the page ID, so results are stored under the page they
            // were requested for.
            AdvertManager.getInstance(this).getAdTasks("APP1806",
                    "AU1800", pageID,
                    new RequestResultCallback<AdvertTaskBean>() {
                        @Override
                        public void haveValidResults(AdvertTaskBean data, String pageID) {
                            // Only a success value of 1 is used; other values are logged and
                            // ignored.
                            if (data.getSuccess() == 1) {
                                boolean advertActive = false;
                                data.setRecordTimestamp(System.currentTimeMillis() / 1000);
                                advertTaskBeanHashMap.put(pageID, data);
                                LogUtil.v("isEnableLauncherAdvert,pageID=" + pageID + ",data.getTasks().size()=" +
                                        data.getTasks().size());
                                // The page is looked up by ID, not by index, since the tabs may
                                // have changed since the request.
                                HomePage homePage = taitumHome.getIndexOfPageIDHomePage(Integer.valueOf(pageID));
                                if (homePage != null && homePage.getSectionList() != null && homePage.getSectionList
                                        ().size() > 0) {
                                    AdvertTaskBean advertTaskBean = advertTaskBeanHashMap.get(pageID);
                                    if (advertTaskBean.getTasks() != null && advertTaskBean.getTasks().size() > 0) {
                                        LogUtil.v("isEnableLauncherAdvert,advertTaskBean.getTasks().get(0)" +
                                                ".getQueryInterval()=" + advertTaskBean.getTasks()
                                                .get(0).getQueryInterval());
                                        // Example: a first-task interval of 120 gives 120 s; 30
                                        // gives the 60 s default.
                                        if (advertTaskBean.getTasks().get(0).getQueryInterval() >
                                                AD_DEFAULT_QUERY_INTERVAL) {
                                            mAdQueryInterval = advertTaskBean.getTasks().get(0).getQueryInterval();
                                        } else {
                                            mAdQueryInterval = AD_DEFAULT_QUERY_INTERVAL;
                                        }
                                        // Each task names a row through useRow, and inside that
                                        // row an item through its list and image sequence numbers.
                                        for (int i = 0; i < advertTaskBean.getTasks().size(); i++) {
                                            int useRow = advertTaskBean.getTasks().get(i).getLauncherPosition()
                                                    .getUseRow();
                                            for (int j = 0; j < homePage.getSectionList().size(); j++) {
                                                LogUtil.v("useRow="
                                                        + useRow + "," +
                                                        "homePage.getSectionList().get(j).getUseRow()=" + homePage
                                                        .getSectionList().get(j).getUseRow());
                                                // Only rows with the matching useRow and a non-empty
                                                // item list are searched.
                                                if ((homePage.getSectionList().get(j).getUseRow() == useRow) &&
                                                        homePage.getSectionList().get(j).getCustomItemList() != null
                                                        && homePage.getSectionList().get(j).getCustomItemList().size
                                                        () > 0) {
                                                    for (int k = 0; k < homePage.getSectionList().get(j)
                                                            .getCustomItemList().size(); k++) {
                                                        LogUtil.v("homePage.getSectionList().get(j).getCustomItemList" +
                                                                "().get(k).getLastItemImg().getListSEQ()=" +
                                                                homePage.getSectionList().get(j).getCustomItemList
                                                                        ().get(k).getLastItemImg().getListSEQ());
                                                        // An item matches when both its list sequence and
                                                        // image sequence equal the task's launcher position.
                                                        if (homePage.getSectionList().get(j).getCustomItemList().get
                                                                (k).getLastItemImg().getListSEQ() ==
                                                                advertTaskBean.getTasks().get(i).getLauncherPosition()
                                                                        .getListSEQ()
                                                                && homePage.getSectionList().get(j).getCustomItemList
                                                                ().get(k).getLastItemImg().getImgSEQ() ==
                                                                advertTaskBean.getTasks().get(i).getLauncherPosition()
                                                                        .getImgSEQ()) {
                                                            LogUtil.v("homePage.getSectionList().get(j)" +
                                                                    ".getCustomItemList().get(k)" +
                                                                    ".getLastItemImg().getImgSEQ()=" +
                                                                    homePage.getSectionList().get(j).getCustomItemList
                                                                            ().get(k).getLastItemImg().getImgSEQ());
                                                            LogUtil.v("homePage.getSectionList().get(j)"
                                                                    + ".getCustomItemList().get" +
                                                                    "(k).getLastItemImg().getTitle()=" + homePage
                                                                    .getSectionList().get(j).getCustomItemList().get
                                                                            (k).getLastItemImg().getTitle());
                                                            // The item is marked as an advert, tied to the task,
                                                            // and its played report is reset so the next display
                                                            // is reported again.
                                                            homePage.getSectionList().get(j).getCustomItemList().get(k)
                                                                    .getLastItemImg().setAdvert(true);
                                                            homePage.getSectionList().get(j).getCustomItemList().get(k)
                                                                    .getLastItemImg().setTasksItem(advertTaskBean.getTasks()
                                                                    .get(i));
                                                            homePage.getSectionList().get(j).getCustomItemList().get(k)
                                                                    .getLastItemImg().getTasksItem().setPlayedReport
                                                                    (false);
                                                            LogUtil.v("isEnableLauncherAdvert,homePage.getSectionList" +
                                                                    "().get(" + j + ").getCustomItemList().get(" + k +
                                                                    ").getLastItemImg().setAdvert(true);");
                                                            advertActive = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (advertTaskBean.getTasks() == null) {
                                            LogUtil.v("isEnableLauncherAdvert,advertTaskBean.getTasks() ==null");
                                        } else {
                                            LogUtil.v("isEnableLauncherAdvert,advertTaskBean.getTasks().size()=" +
                                                    advertTaskBean.getTasks().size());
                                        }
                                    }
                                }
                                // The page is flagged so later switches reuse the cached tasks
                                // without a query, and the advert listener is activated.
                                if (advertActive) {
                                    homePage.setShowAdvert(true);
                                    mMainHandler.sendEmptyMessage(LAUNCHER_STEP_ACTIVE_ADVERT);
                                }
                            } else {
                                // A non-success response is only logged; the cache keeps any
                                // earlier entry for the page.
                                LogUtil.v("isEnableLauncherAdvert,AdvertTaskBean,pageID=" + pageID + "," +
                                        "data.getSuccess()=" + data.getSuccess());
                            }
                        }

                        @Override
                        public void noValidResults(HttpExceptionEnum reason) {
                            LogUtil.v("isEnableLauncherAdvert,AdvertTaskBean,noValidResults,reason=" + reason);
                        }
                    });
        }
    }
}

/*
 * Shows the store details page for one app, chosen by a pid, uuid or package name in the launching
 * intent, and drives its download, install and open actions. onCreate and onNewIntent read the
 * extras into PID, PACKAGENAME and a new AppInfoItem, then LoadPageDatabase starts a worker thread
 * that fills the item, the "may like" list and the screenshot list from the home database. The
 * worker never touches views; it sends a code to sHandler, which on the main thread either
 * launches the app, opens the ad activity, finishes, or calls loadData to build the page. The
 * loading dialog closes only once both loadComplete and time1s are set, whichever comes second.
 * The download button's text acts as the state: clicks and the local broadcasts handled in
 * downloadReceiver each read it and replace it.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.AppTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.SystemPropUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.imgloader.ImgLoaderDefine;
import com.welrirel.fxc.share.dialog.DialogLoadingIcon;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.layoutmanager.FxcLinearLayoutManager;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.appstore.AppStoreAnalytics;
import com.welrirel.launcher3.one.parse.intent.run.RunApp;
import com.welrirel.launcher3.widget.adapter.AppAdapter;
import com.welrirel.launcher3.widget.adapter.AppControllerAdapter;
import com.welrirel.launcher3.widget.adapter.AppTagAdapter;
import com.welrirel.launcher3.widget.adapter.LikeAppAdapter;
import com.welrirel.launcher3.widget.iface.ManageAppItemClickListener;
import com.welrirel.launcher3.widget.item.AppInfoItem;
import com.welrirel.launcher3.widget.item.AppItemUrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

public class AppInfoActivity extends Activity implements ManageAppItemClickListener {
    /**
     * Set to the application context in init and replaced by the Application object when "open" is
     * clicked. registerReceiver, the loading dialog, the adapters and the database helper all read
     * it, so init must run before any of them.
     */
    Context mContext;
    /**
     * Non-null while downloadReceiver is registered with LocalBroadcastManager; registerReceiver
     * skips registration when it is set, and onDestroy clears it after unregistering.
     */
    IntentFilter mFilter01;
    /**
     * Built only by gameMoveLayout, so it stays null for other intent actions.
     */
    public TranslateAnimation translateAnimation;
    /**
     * One full turn per second around the icon centre, repeating until clearAnimation; used for
     * the download spinner.
     */
    public RotateAnimation rotateAnimation;
    private static final String Tag = "AppInfoActivity";
    /**
     * The worker running mLoadDBPageRunnable; each LoadPageDatabase call that starts a load
     * replaces it with a new thread.
     */
    protected Thread mThread;
    /**
     * Assigned in onCreate after init and before LoadPageDatabase, because the worker's
     * isSystemApp call reads it.
     */
    protected PackageManager mPackageManager;
    /**
     * Screenshot URLs read from APP_SCREEN in row order; the worker swaps in a new list on each
     * run, and loadData hands the current list to AppAdapter.
     */
    private ArrayList<String> mScreenPicData = new ArrayList<String>();

    /**
     * Recreated for every intent; used only to record an app open when the "open" button is
     * clicked.
     */
    private FxcRecordDBOption mDBOption;
    /**
     * Created and shown by LoadPageDatabase; closed by the one-second timer, loadData,
     * dissmissLoading or one of the sHandler branches that leave the page.
     */
    private DialogLoadingIcon mDialogLoadingIcon;


    /**
     * Entries for the "may like" row, each a LIST_APP row whose CTS_MODEL passed the model check;
     * manageAppItemClick indexes it by the clicked position.
     */
    private ArrayList<AppItemUrl> mMayLikeData = new ArrayList<AppItemUrl>();

    RecyclerView mrecycler_introduce;
    RecyclerView mrecycler_may_like;
    RecyclerView mrecycler_controller;
    RecyclerView mrecycler_tag;

    ImageView mapp_icon;
    ImageView mapp_icon_pause;
    ImageView mapp_icon_loading;
    ImageView mapp_info_bg;
    TextView mapp_icon_progress;
    TextView mapp_caption;
    TextView mapp_version_age_tag;
    Button mapp_download;
    Button mapp_buy;
    Button mapp_protocol;
    TextView mapp_content;

    RelativeLayout mainLayout;
    NestedScrollView nestedScrollView;

    View mapp_content_frame;
    RelativeLayout mgame_info_verify;
    RelativeLayout mapp_tag;
    RelativeLayout mcontroller;
    TextView mgame_info_official_text;
    TextView mgame_info_safe_text;
    TextView mgame_info_right_text;

    RatingBar mrating_bar;

    AppAdapter mAppAdapter;
    AppTagAdapter mAppTagAdapter;
    AppControllerAdapter mAppControllerAdapter;
    LinearLayoutManager layoutManager;
    LinearLayoutManager layoutManager2;
    LinearLayoutManager layoutManagerTag;
    LinearLayoutManager layoutManagerController;
    LikeAppAdapter mLikeAppAdapter;

    /**
     * True while the worker runs; LoadPageDatabase checks it to avoid starting a second load.
     */
    boolean bLoadingDatabase = false;
    boolean scoreSuccess = false;
    /**
     * Taken from the appNewInfo extra. When true, checkButtonState ends on the update text, and
     * sHandler code 2 shows the page instead of launching an installed app.
     */
    boolean canUpdate = false;
    /**
     * loadData clears it so the delayed check posted in onResume skips once, right after loadData
     * has checked; that runnable sets it back to true every time it runs.
     */
    boolean needCheckButtonState = true;
    /**
     * Lets only the first checkButtonState call move focus to the download button; it is cleared
     * at the end of that call.
     */
    boolean needButtonFocus = true;
    /**
     * Set from the check-install broadcast. When true, a downloaded file shows the install text
     * instead of the wait text, and queue responses for this PID only re-run checkButtonState.
     */
    boolean reInstall = false;


    /**
     * From the stayInfo extra. When true, the worker sends code 0, so the page is always shown and
     * the launch and ad branches of code 2 are skipped.
     */
    boolean stayInfo = false;

    /**
     * Starts at 0 with the download button focused; dispatchKeyEvent moves it one step per up or
     * down press.
     */
    int infoScreenState = 0;
    /**
     * Layout position in the screenshot row to focus when stepping down from the button; starts at
     * 1. Left and right scrolling in that row is skipped while it is 0.
     */
    int focusPosition = 1;
    /**
     * Grows to 110% around the centre in 100 ms and holds the final size.
     */
    ScaleAnimation scaleAnimation;
    /**
     * Created from PID and package for each intent; the worker fills the remaining fields from
     * LIST_APP, and loadData, InfoDialog and the button actions read them.
     */
    AppInfoItem mAppInfoItem;
    /**
     * May be filled by the worker from the package lookup. onDestroy sets it to null, which makes
     * both receivers ignore later broadcasts.
     */
    String PID;
    String PACKAGENAME;
    /**
     * Path of the downloaded APK, set by the check-install broadcast; isAppDownload hashes this
     * file.
     */
    String filePath;
    /**
     * Optional parcel from the extras. When present, every launch path builds its intent with
     * DataModule.getRunAppIntent instead of the package's launcher intent.
     */
    RunApp runApp;

    /**
     * Only the last dialog shown is kept here; showInfoDialog creates a new one on each click.
     */
    private InfoDialog infoDialog;

    /**
     * Set by the one-second timer. Neither this nor loadComplete is set back to false anywhere in
     * this class.
     */
    private boolean time1s=false;

    /**
     * Set when loadData or dissmissLoading runs; the timer needs it before it may close the
     * dialog.
     */
    private boolean loadComplete=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resource ids remove the enter transition; onPause does the same for the exit.
        overridePendingTransition(0, 0);

        setContentView(R.layout.activity_app_info);
        // getExtras returns null when the intent carries no extras, which leads to the "no data"
        // finish below.
        Bundle bundle = getIntent().getExtras();
        // Set by any accepted key; without one, nothing else in this method runs except the toast
        // and finish.
        boolean hasData = false;
        if (bundle != null) {

            // A non-empty pid (or uuid) or a package name is enough on its own; with neither, the activity
            // shows a toast and finishes.
            if (bundle.getString("pid") != null && !bundle.getString("pid").equals("")) {
                PID = bundle.getString("pid");
                Log.v(Tag, "PID =  " + PID);
                hasData = true;
            } else if (bundle.getString("uuid") != null && !bundle.getString("uuid").equals("")) {
                // Store tiles and pushes send the app's PID as uuid.
                PID = bundle.getString("uuid");
                Log.v(Tag, "PID =  " + PID);
                hasData = true;
            } else {
                Log.v(Tag, "PID =  null");
            }
            // A non-empty package sets PACKAGENAME; a non-empty packagename is checked after it
            // and wins. For example package=a with packagename=b leaves PACKAGENAME as b.
            if (bundle.getString("package") != null && !bundle.getString("package").equals("")) {
                PACKAGENAME = bundle.getString("package");
                Log.v(Tag, "PACKAGENAME =  " + PACKAGENAME);
                hasData = true;
            } else {
                Log.v(Tag, "PACKAGENAME =  null");
            }
            if (bundle.getString("packagename") != null && !bundle.getString("packagename").equals("")) {
                PACKAGENAME = bundle.getString("packagename");
                LogUtil.v("PACKAGENAME =  " + PACKAGENAME);
                hasData = true;
            } else {
                LogUtil.v("PACKAGENAME =  null");
            }

            // Tiles send appNewInfo 1 for an installed app whose store version is newer.
            canUpdate = bundle.getInt("appNewInfo", 0) == 1;

            // getBoolean falls back to false when the key is absent or holds another type.
            try {
                stayInfo = bundle.getBoolean("stayInfo", false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no runApp extra, runApp is null and the first log call throws; the catch then
            // skips the re-read of pid, so PID keeps the value chosen above. When runApp is
            // present, PID is read again from the pid key.
            try {
                runApp = bundle.getParcelable("runApp");
                LogUtil.v(runApp.getRunType());
                LogUtil.v(runApp.getUri());
                PID = bundle.getString("pid");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.v("get runApp error");
            }

        } else {
            Log.v(Tag, "bundle == null");
        }

        // Nothing is registered on this path; the unregister calls in onDestroy sit in try blocks,
        // which catch the resulting exceptions.
        if (!hasData) {
            Log.v(Tag, "has no data");
            showToast(getResources().getString(R.string.app_no_param));
            finish();
        } else {
            // Built before init and the DataModule requests, since the install check and the
            // worker both read its PID and package.
            mAppInfoItem = new AppInfoItem(PID, PACKAGENAME);
            // init must come before registerReceiver and LoadPageDatabase, because both use
            // mContext, which init sets.
            init();
            registerReceiver();
            // The GamePoster action also changes the source label that AppInstallQueu passes to
            // DataModule.
            if (getIntent().getAction().equals("com.welrirel.fxc.intent.action.GamePoster")) {
                gameMoveLayout();
            }
            // Asks DataModule about this PID; the check-install branch of downloadReceiver is
            // where reInstall and filePath get set.
            AppCheckInstall();
            // Queue responses for this PID are handled in the RESPONSE_APP_INSTALL_QUEUE branch of
            // downloadReceiver, which restores the button and spinner state.
            DataModule.RequestAppInstallQueu(this);
            // Must be set before LoadPageDatabase starts the worker, whose isSystemApp call reads
            // it.
            mPackageManager = getPackageManager();
            mDBOption = new FxcRecordDBOption(this);
            // Returns at once; the result arrives later through sHandler.
            LoadPageDatabase();

            // the loading dialog stays at least one second
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // If loadData has already run, the dialog is closed here; otherwise loadData
                    // or dissmissLoading closes it, because they find time1s set.
                    time1s=true;
                    Log.v(Tag,"time1s = true");
                    if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                        Log.v(Tag,"time1s = true in if");
                        if(loadComplete){
                            mDialogLoadingIcon.cancel();
                        }
                    }

                }
            }, 1000);

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as the action checks in
        // AppInstallQueu and below, see the new intent.
        setIntent(intent);
        Log.v(Tag, "onNewIntent");

        // Only pid (or uuid) and package are read here, from the new intent; the last app's PID and
        // package are dropped first, and an intent without extras has neither. packagename,
        // stayInfo, runApp, mPackageManager and the receivers keep what onCreate set.
        PID = null;
        PACKAGENAME = null;
        // Bundle.EMPTY lets the key checks below run without null checks; with no extras, hasData
        // stays false and the page finishes.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : Bundle.EMPTY;
        boolean hasData = false;

        if (bundle.getString("pid") != null && !bundle.getString("pid").equals("")) {
            PID = bundle.getString("pid");
            Log.v(Tag, "PID =  " + PID);
            hasData = true;
        } else if (bundle.getString("uuid") != null && !bundle.getString("uuid").equals("")) {
            PID = bundle.getString("uuid");
            Log.v(Tag, "PID =  " + PID);
            hasData = true;
        } else {
            Log.v(Tag, "PID =  null");
        }
        if (bundle.getString("package") != null && !bundle.getString("package").equals("")) {
            PACKAGENAME = bundle.getString("package");
            Log.v(Tag, "PACKAGENAME =  " + PACKAGENAME);
            hasData = true;
        } else {
            Log.v(Tag, "PACKAGENAME =  null");
        }
        if (!hasData) {
            showToast(getResources().getString(R.string.app_no_param));
            finish();
        } else {
            // A new item replaces the previous app's item, so the worker fills a clean object for
            // the new app.
            mAppInfoItem = new AppInfoItem(PID, PACKAGENAME);
            if (getIntent().getAction().equals("com.welrirel.fxc.intent.action.GamePoster")) {
                gameMoveLayout();
            }
            AppCheckInstall();
            DataModule.RequestAppInstallQueu(this);
            // A fresh record helper for the new app; the old one is simply dropped.
            mDBOption = new FxcRecordDBOption(this);
            LoadPageDatabase();

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same gate as in onCreate: the dialog closes here only when loadData has
                    // already set loadComplete.
                    time1s = true;
                    Log.v(Tag, "time1s = true");
                    if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                        Log.v(Tag, "time1s = true in if");
                        if (loadComplete) {
                            mDialogLoadingIcon.cancel();
                        }
                    }

                }
            }, 1000);

        }

    }

    /**
     * Looks up every view once and builds the shared animations; onCreate is its only caller here,
     * so onNewIntent reuses the same views.
     */
    public void init() {
        mapp_caption = (TextView) findViewById(R.id.app_caption);
        mapp_version_age_tag = (TextView) findViewById(R.id.app_version_age_tag);
        mgame_info_official_text = (TextView) findViewById(R.id.game_info_official_text);
        mgame_info_safe_text = (TextView) findViewById(R.id.game_info_safe_text);
        mgame_info_right_text = (TextView) findViewById(R.id.game_info_right_text);
        mapp_content = (TextView) findViewById(R.id.app_content);
        mapp_icon_progress = (TextView) findViewById(R.id.app_icon_progress);
        mapp_icon = (ImageView) findViewById(R.id.app_icon);
        mapp_icon_pause = (ImageView) findViewById(R.id.app_icon_pause);
        mapp_icon_loading = (ImageView) findViewById(R.id.app_icon_loading);
        mapp_info_bg = (ImageView) findViewById(R.id.app_info_bg);
        mapp_download = (Button) findViewById(R.id.app_download);
        mapp_buy = (Button) findViewById(R.id.app_buy);
        mapp_protocol = (Button) findViewById(R.id.app_protocol);
        mrecycler_introduce = (RecyclerView) findViewById(R.id.recycler_introduce);
        mrecycler_may_like = (RecyclerView) findViewById(R.id.recycler_may_like);
        mrecycler_controller = (RecyclerView) findViewById(R.id.recycler_controller);
        mrecycler_tag = (RecyclerView) findViewById(R.id.recycler_tag);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        mgame_info_verify = (RelativeLayout) findViewById(R.id.game_info_verify);
        mapp_tag = (RelativeLayout) findViewById(R.id.app_tag);
        mcontroller = (RelativeLayout) findViewById(R.id.controller);
        mainLayout = (RelativeLayout) findViewById(R.id.activity_app_info);
        mrating_bar = (RatingBar) findViewById(R.id.rating_bar);
        mapp_content_frame = findViewById(R.id.app_content_frame);

        scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(100);


        // Pivot at 0.5 of the view's own width and height, so the spinner turns in place.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        // The application context outlives this activity, which matters for the
        // LocalBroadcastManager registration and the worker's database calls.
        mContext = getApplicationContext();

        // The introduction text is cut to 82 characters in loadData; clicking it opens InfoDialog
        // with the full text.
        mapp_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClick) {
                showInfoDialog();
            }
        });
    }


    public void showInfoDialog() {
        // A dialog needs the activity's window, so none is shown once the activity is finishing.
        if (isFinishing() == false) {
            infoDialog = new InfoDialog(this);
            infoDialog.show();
        }
    }

    public void showToast(String toast) {
        // The duration argument is passed through to FxcToast as 3000.
        FxcToast.makeText(this, toast, 3000).show();
    }

    /**
     * Used for the GamePoster action: the verify strip replaces the introduction text.
     */
    public void gameMoveLayout() {
        mgame_info_verify.setVisibility(View.VISIBLE);
        mapp_content.setVisibility(View.INVISIBLE);
        // A one-millisecond move down by calculationSize(57), held by fillAfter, shifts only where
        // these views are drawn, not their layout bounds or touch areas.
        translateAnimation = new TranslateAnimation(0, 0, ScreenParameter.calculationSize(57), ScreenParameter.calculationSize(57));
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1);
        mapp_tag.startAnimation(translateAnimation);
        mcontroller.startAnimation(translateAnimation);
        mapp_version_age_tag.startAnimation(translateAnimation);
    }

    /**
     * Runs on the main thread from sHandler after the worker has filled mAppInfoItem and both
     * lists. It wires the adapters, listeners and texts, then marks loading as complete.
     */
    public void loadData() {

        mainLayout.setVisibility(View.VISIBLE);
        LogUtil.v("loadData");
        // The adapter receives the list the worker just built; later runs replace the field, so
        // each call binds its own run's screenshots.
        mAppAdapter = new AppAdapter(this, true, mrecycler_introduce, mScreenPicData);
        layoutManager = new FocusLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrecycler_introduce.setLayoutManager(layoutManager);
        mrecycler_introduce.addItemDecoration(new SpaceItemDecoration(0));
        // The adapter also supplies the child drawing order, letting it choose which screenshot is
        // drawn on top.
        mrecycler_introduce.setChildDrawingOrderCallback(mAppAdapter);
        mrecycler_introduce.setAdapter(mAppAdapter);
        mLikeAppAdapter = new LikeAppAdapter(this, mMayLikeData, this);
        layoutManager2 = new FocusLinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrecycler_may_like.setLayoutManager(layoutManager2);
        // Thirty pixels to the right of each "may like" item, with the top offset forced to zero.
        mrecycler_may_like.addItemDecoration(new SpaceItemDecoration2(30));
        mrecycler_may_like.setAdapter(mLikeAppAdapter);

        mapp_download.setOnClickListener(mDownloadClickListener);
        mapp_download.setOnFocusChangeListener(mBtnFocusChangeListener);
        mapp_protocol.setOnClickListener(mAuthorizedClickListener);
        mapp_content.setOnFocusChangeListener(contentFocus);



        // Clearing the flag before checking makes the delayed check from onResume skip once, since
        // the button state was just set here.
        needCheckButtonState = false;
        checkButtonState();

        // Only URLs with one of these scheme prefixes are loaded; any other string, such as a bare
        // file path, leaves the icon as laid out.
        if (mapp_icon != null && mAppInfoItem.getPic() != null) {
            String picUrl = mAppInfoItem.getPic();
            if (picUrl.indexOf("http://") == 0 || picUrl.indexOf("https://") == 0 || picUrl.indexOf("assets://") == 0 || picUrl.indexOf("drawable://") == 0 || picUrl.indexOf("content://") == 0) {
                ImageLoader.getInstance().displayImage(mAppInfoItem.getPic(), mapp_icon);
            }
        }

        mapp_caption.setText(mAppInfoItem.getTitle());

        // The tag row never takes focus; with a null or empty TAG it keeps no adapter. "a,b" gives
        // two tags.
        mrecycler_tag.setFocusable(false);
        if (mAppInfoItem.getTag() != null && !mAppInfoItem.getTag().equals("")) {
            String[] tag = mAppInfoItem.getTag().split(",");
            mAppTagAdapter = new AppTagAdapter(mContext, tag);
            layoutManagerTag = new FxcLinearLayoutManager(mContext);
            layoutManagerTag.setOrientation(LinearLayoutManager.HORIZONTAL);
            mrecycler_tag.setLayoutManager(layoutManagerTag);
            mrecycler_tag.addItemDecoration(new SpaceItemDecoration2(5));
            mrecycler_tag.setAdapter(mAppTagAdapter);
        }


        String currentVersion = mAppInfoItem.getVersionName();

        String size;
        // FILE_SIZE is read as an int, so sizes are whole bytes. Each bound uses >, so exactly
        // 1024 bytes prints as "1024.00 B".
        float s = mAppInfoItem.getSize();

        // Example: 5242880 bytes is not above 1073741824 but is above 1048576, so it becomes
        // 5242880/1024/1024 = 5.00 MB. The format uses the default locale, so the decimal
        // separator may be a comma.
        if (s > 1024 * 1024 * 1024) {
            s = s / 1024 / 1024 / 1024;
            size = String.format("%.2f", s) + " GB";
        } else if (s > 1024 * 1024) {
            s = s / 1024 / 1024;
            size = String.format("%.2f", s) + " MB";
        } else if (s > 1024) {
            s = s / 1024;
            size = String.format("%.2f", s) + " KB";
        } else {
            size = String.format("%.2f", s) + " B";
        }

        // Download count, version name and formatted size, each followed by a " | " separator,
        // including the last.
        String text = getString(R.string.app_info_dl_count) + " " + mAppInfoItem.getDL_counter() + " | " + getString(R.string.app_info_current_version) + " " + currentVersion + " | " + getString(R.string.app_size) + " " + size + " | ";
        mapp_version_age_tag.setText(text);


        mrecycler_controller.setFocusable(false);
        // Comma-separated like the tags; the controller row is also kept from taking focus.
        if (mAppInfoItem.getController() != null && !mAppInfoItem.getController().equals("")) {
            String[] controller = mAppInfoItem.getController().split(",");
            mAppControllerAdapter = new AppControllerAdapter(mContext, controller);
            layoutManagerController = new FxcLinearLayoutManager(mContext);
            layoutManagerController.setOrientation(LinearLayoutManager.HORIZONTAL);
            mrecycler_controller.setLayoutManager(layoutManagerController);
            mrecycler_controller.addItemDecoration(new SpaceItemDecoration2(5));
            mrecycler_controller.setAdapter(mAppControllerAdapter);
        }

        if (mAppInfoItem.getScore() != null && !mAppInfoItem.getScore().equals("")) {

            // round the score to half stars
            float score = Float.valueOf(mAppInfoItem.getScore());
            // Example: 4.3 becomes 4.5, 7 becomes 5, -1 becomes 0. Whole values such as 4.0 and
            // 5.0 match none of the strict ranges and keep their value.
            if (score > 5.0f) {
                score = 5.0f;
            } else if (5.0f > score && score > 4.0f) {
                score = 4.5f;
            } else if (4.0f > score && score > 3.0f) {
                score = 3.5f;
            } else if (3.0f > score && score > 2.0f) {
                score = 2.5f;
            } else if (2.0f > score && score > 1.0f) {
                score = 1.5f;
            } else if (1.0f > score && score > 0.0f) {
                score = 0.5f;
            } else if (score < 0.0f) {
                score = 0.0f;
            }
            mrating_bar.setNumStars(5);
            mrating_bar.setRating(score);
            mrating_bar.setVisibility(View.VISIBLE);
        }

        String txtIntroduction;
        // Example: a 100-character introduction shows its first 82 characters plus "...", 85 in
        // all.
        if (mAppInfoItem.getIntroduction().length() > 82)
            txtIntroduction = mAppInfoItem.getIntroduction().substring(0, 82) + "...";
        else
            txtIntroduction = mAppInfoItem.getIntroduction();
        mapp_content.setText(txtIntroduction);

        if (mAppInfoItem.getBg() != null && !mAppInfoItem.getBg().equals("")) {
            // The background is loaded with the options set that shows no loading icon.
            ImageLoader.getInstance().displayImage(mAppInfoItem.getBg(), mapp_info_bg, ImgLoaderDefine.getInstance(this).noloadingIconOptions);
        }

        // Closes the dialog here only if the one-second timer has fired; otherwise the timer
        // closes it, because it finds loadComplete set.
        loadComplete=true;
        if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
            LogUtil.v("AppInfoActivity","loadComplete = true");
            if(time1s){
                mDialogLoadingIcon.cancel();
            }
        }

        // Whatever focus the earlier steps set, the page ends with the download button focused,
        // matching infoScreenState 0.
        mapp_download.requestFocus();

    }

    /**
     * Does the same completion step as the end of loadData without filling any views.
     */
    public void dissmissLoading(){

        loadComplete=true;
        if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
            Log.v("AppInfoActivity","loadComplete = true");
            if(time1s){
                mDialogLoadingIcon.cancel();
            }
        }

    }


    /**
     * Order matters: installed gives "open"; otherwise a downloaded file whose MD5 matches gives
     * "install" when reInstall is set, or "wait". canUpdate is applied last and overrides either.
     * An installed app with canUpdate therefore ends on "update". With none of these, the text is
     * left unchanged.
     */
    public void checkButtonState() {

        try {

            if (isAppInstalled()) {
                mapp_download.setText(getResources().getText(R.string.app_btn_open));
                Log.v("AppInfoActivity","checkButtonState open");
            } else if (isAppDownload()) {
                if (reInstall) {
                    mapp_download.setText(getResources().getText(R.string.app_btn_install));
                } else {
                    mapp_download.setText(getResources().getText(R.string.app_btn_wait));
                    Log.v("AppInfoActivity","checkButtonState wait");
                }
            }

            // Only the first call moves focus, so later checks from broadcasts or onResume do not
            // pull focus away from where the user is.
            if (needButtonFocus) {
                mapp_download.requestFocus();
            }

            Log.v(Tag, "canUpdate" + String.valueOf(canUpdate));
            if (canUpdate) {
                mapp_download.setText(getResources().getText(R.string.app_btn_update));
            }
            needButtonFocus = false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("AppInfoActivity","checkButtonState fail");
        }
    }

    /**
     * Hands the file to whatever activity handles ACTION_VIEW for the APK MIME type. The log line
     * prints the filePath field, while the URI is built from the path argument.
     */
    public void InstallAPK(String path) {

        Log.v(Tag, "filepath = " + filePath);


        try {
            Uri uri = Uri.parse("file://" + path);
            Intent APKintent = new Intent(Intent.ACTION_VIEW);
            APKintent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(APKintent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("AppInfoActivity","system install fail");

        }
    }

    /**
     * The frame around the introduction is shown only while the introduction has focus, which
     * dispatchKeyEvent gives it in state 2.
     */
    View.OnFocusChangeListener contentFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mapp_content_frame.setVisibility(View.VISIBLE);
            } else {
                mapp_content_frame.setVisibility(View.INVISIBLE);
            }
        }
    };

    View.OnFocusChangeListener mBtnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    // the action depends on the text the button currently shows
    View.OnClickListener mDownloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Download and update both enqueue the same package; the text moves to wait until
            // progress broadcasts switch it to a pause text.
            if ((mapp_download.getText().equals(getResources().getString(R.string.app_btn_download))) || mapp_download.getText().equals(getResources().getString(R.string.app_btn_update))) {
                AppInstallQueu();
                mapp_icon_loading.setVisibility(View.VISIBLE);
                mapp_icon_loading.startAnimation(rotateAnimation);
                mapp_icon_progress.setVisibility(View.VISIBLE);
                mapp_icon_progress.setText("0%");
                // Clears the pause icon left from an earlier paused download before the spinner
                // runs again.
                if (mapp_icon_pause.getVisibility() == View.VISIBLE) {
                    mapp_icon_pause.setVisibility(View.GONE);
                }
                mapp_download.setText(R.string.app_btn_wait);
            } else if (mapp_download.getText().equals(getResources().getString(R.string.app_btn_download_pause))) {
                AppPause();
                mapp_download.setText(R.string.app_btn_download_continue);
                mapp_icon_pause.setVisibility(View.VISIBLE);
                mapp_icon_progress.setVisibility(View.GONE);
                mapp_icon_loading.clearAnimation();
                mapp_icon_loading.setVisibility(View.GONE);
            } else if (mapp_download.getText().equals(getResources().getString(R.string.app_btn_download_continue))) {
                AppResume();
                mapp_icon_pause.setVisibility(View.GONE);

                mapp_icon_progress.setVisibility(View.VISIBLE);
                mapp_icon_loading.setVisibility(View.VISIBLE);
                mapp_icon_loading.startAnimation(rotateAnimation);
                mapp_download.setText(R.string.app_btn_wait);


            } else if (mapp_download.getText().equals(getResources().getString(R.string.app_btn_open))) {
                mContext = getApplication();
                AppStoreAnalytics.AnalyticAppOpen(AppInfoActivity.this, getResources().getString(R.string.app_info_page), mAppInfoItem.getTitle(), mAppInfoItem.getPackageName(), mAppInfoItem.getVersionCode(), mAppInfoItem.getPID(), -1, -1);
                mDBOption.insertAPP("0", mAppInfoItem.getPackageName(), mAppInfoItem.getTitle());
                Intent intent;
                // A runApp from the extras takes precedence over the package's launcher intent.
                if(runApp != null){
                    intent = DataModule.getRunAppIntent(AppInfoActivity.this, runApp);
                }else {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity; startActivity then throws and the catch below absorbs it.
                    intent = getPackageManager().getLaunchIntentForPackage(PACKAGENAME);
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    }
                }
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (mapp_download.getText().equals(getResources().getString(R.string.app_btn_update_pause))) {
                AppPause();
                mapp_download.setText(R.string.app_btn_update_continue);
                mapp_icon_pause.setVisibility(View.VISIBLE);
                mapp_icon_progress.setVisibility(View.GONE);
            } else if (mapp_download.getText().equals(getResources().getString(R.string.app_btn_update_continue))) {
                AppResume();
                mapp_icon_pause.setVisibility(View.GONE);
                mapp_icon_progress.setVisibility(View.VISIBLE);
                mapp_download.setText(R.string.app_btn_wait);
            } else if (mapp_download.getText().equals(getResources().getString(R.string.app_btn_install))) {
                Log.v(Tag, "click reinstall");
                AppInstall();
                mapp_download.setText(R.string.app_btn_wait);
            }
        }
    };

    /**
     * Opens the activity registered for the AuthorizedActivity action; the protocol button's only
     * action.
     */
    View.OnClickListener mAuthorizedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent("com.welrirel.fxc.intent.action.AuthorizedActivity");
            AppInfoActivity.this.startActivity(intent);
        }
    };


    /**
     * The source label is "GameCenter" for the GamePoster action and "AppStore" otherwise; the URL
     * and MD5 come from the row the worker read.
     */
    private void AppInstallQueu() {
        if (getIntent().getAction().equals("com.welrirel.fxc.intent.action.GamePoster")) {
            DataModule.AppInstallQueu(mContext, mAppInfoItem.getPID(), mAppInfoItem.getUrl(), mAppInfoItem.getMD5(), mAppInfoItem.getPackageName(), "GameCenter", mAppInfoItem.getTitle(), mAppInfoItem.getVersionName());
        } else {
            DataModule.AppInstallQueu(mContext, mAppInfoItem.getPID(), mAppInfoItem.getUrl(), mAppInfoItem.getMD5(), mAppInfoItem.getPackageName(), "AppStore", mAppInfoItem.getTitle(), mAppInfoItem.getVersionName());
        }
    }


    /**
     * These wrappers all key DataModule calls on mAppInfoItem's PID, which the worker may have
     * filled from the package lookup.
     */
    private void AppPause() {
        DataModule.AppPause(mContext, mAppInfoItem.getPID());
    }

    private void AppResume() {
        DataModule.AppResume(mContext, mAppInfoItem.getPID());
    }

    private void AppInstall() {
        DataModule.AppInstall(mContext, mAppInfoItem.getPID(), mAppInfoItem.getPackageName());
    }

    private void AppCheckInstall() {
        DataModule.AppCheckInstall(mContext, mAppInfoItem.getPID());
    }

    /**
     * position indexes mMayLikeData, the list loadData gave to LikeAppAdapter. The new detail page
     * gets the pid and package extras, and this page finishes.
     */
    @Override
    public void manageAppItemClick(View v, int position) {
        AppStoreAnalytics.AnalyticAppStoreOnClick(AppInfoActivity.this, getResources().getString(R.string.may_like), mMayLikeData.get(position).getmCaptionString(), mMayLikeData.get(position).getmPackageName(), mMayLikeData.get(position).getPID(), 0, position);
        Intent intent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
        intent.putExtra("pid", mMayLikeData.get(position).getPID());
        intent.putExtra("package", mMayLikeData.get(position).getmPackageName());
        startActivity(intent);
        finish();
    }

    public void markStar(float score) {

    }

    /**
     * manager 1 selects the screenshot row, any other value the "may like" row. Reaching the last
     * visible item scrolls 20 pixels; reaching the first scrolls by the app_info_item_distance
     * dimension. Other positions do nothing.
     */
    public void adjustPosition(int p, int manager) {
        if (manager == 1) {
            if (p == layoutManager.findLastVisibleItemPosition()) {
                mrecycler_introduce.scrollBy(20, 0);
            } else if (p == layoutManager.findFirstVisibleItemPosition()) {
                mrecycler_introduce.scrollBy((int) getResources().getDimension(R.dimen.app_info_item_distance), 0);
            }
        } else {
            if (p == layoutManager2.findLastVisibleItemPosition()) {
                mrecycler_may_like.scrollBy(20, 0);
            } else if (p == layoutManager2.findFirstVisibleItemPosition()) {
                mrecycler_may_like.scrollBy((int) getResources().getDimension(R.dimen.app_info_item_distance), 0);
            }
        }
    }

    /**
     * Adds space pixels to the right of each item and sets the top offset to zero; used with 30
     * for "may like" and 5 for tags and controllers.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration2(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
            outRect.top = 0;
        }
    }

    /**
     * Adds space pixels to the right only; loadData uses it with 0 for the screenshot row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }


    /**
     * Reads title and introduction from the outer activity's mAppInfoItem when constructed, so it
     * shows the full introduction that loadData truncates.
     */
    public class InfoDialog extends Dialog {

        private TextView txt_title;
        private TextView txt_info;

        public InfoDialog(Context context) {

            super(context, R.style.Theme_Dialog_info);

            this.setContentView(R.layout.dialog_layout_information);
            txt_title = (TextView) this.findViewById(R.id.id_title);
            txt_info = (TextView) this.findViewById(R.id.id_info);

            txt_title.setText(mAppInfoItem.getTitle());
            txt_info.setText(mAppInfoItem.getIntroduction());

        }

        /**
         * Centre and Enter close the dialog; every other key, Back included, goes to the Dialog
         * default.
         */
        @Override
        public boolean onKeyDown(int i, KeyEvent keyEvent) {

            switch (i) {

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    dismiss();
                    return true;
            }

            return super.onKeyDown(i, keyEvent);
        }

    }

    /**
     * Stores the screenshot layout position to focus when dispatchKeyEvent moves down into the
     * screenshot row.
     */
    public void focusPosition(int p) {
        focusPosition = p;
    }

    // infoScreenState: 0 = download button, 1 = screenshots, 2 = introduction, 3 = "may like" list
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events change state; each handled step returns true so the default focus
        // search does not also move focus.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Going down from state 0 requires the download button to hold focus and the screenshot
            // at focusPosition to be laid out; an app without screenshots has none.
            if (infoScreenState == 0 & mapp_download.isFocused()
                    && mrecycler_introduce.findViewHolderForLayoutPosition(focusPosition) != null) {
                // findViewHolderForLayoutPosition only finds laid-out items, so a row with no
                // holder at focusPosition leaves the state at 0.
                infoScreenState = 1;
                Log.v(Tag, "infoScreenState 0-1");

                mrecycler_introduce.findViewHolderForLayoutPosition(focusPosition).itemView.requestFocus();

                return true;

            } else if (infoScreenState == 1) {
                mapp_content.requestFocus();
                infoScreenState = 2;
                Log.v(Tag, "infoScreenState 1-2");
                return true;

            } else if (infoScreenState == 2) {
                // Scrolls the page to the bottom and focuses the first visible "may like" item if
                // there is one; the state becomes 3 even when the row is empty.
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
                if (mrecycler_may_like.getChildAt(0) != null) {
                    mrecycler_may_like.getChildAt(0).requestFocus();
                }
                infoScreenState = 3;
                Log.v(Tag, "infoScreenState 2-3");
                return true;

            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            // fullScroll jumps up first; the posted fling(0) and smoothScrollTo(0, 0) run after
            // that scroll, to settle the page at the very top.
            if (infoScreenState == 3) {
                nestedScrollView.fullScroll(View.FOCUS_UP);
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fling(0);
                        nestedScrollView.smoothScrollTo(0, 0);
                    }
                });
                mapp_content.requestFocus();
                infoScreenState = 2;
                Log.v(Tag, "infoScreenState 3-2");
                return true;
            } else if (infoScreenState == 2) {

                // The focus request is posted so it runs after the current key dispatch;
                // getChildAt(1) is the second attached child view, not adapter position 1.
                infoScreenState = 1;
                Log.v(Tag, "infoScreenState 2-1");
                mrecycler_introduce.post(new Runnable() {
                    @Override
                    public void run() {
                        mrecycler_introduce.getChildAt(1).requestFocus();
                    }
                });

                return true;
            } else if (infoScreenState == 1) {
                // Tells the adapter about the key-up before focus returns to the download button.
                infoScreenState = 0;
                Log.v(Tag, "infoScreenState 1-0");
                mAppAdapter.setKeyUpScale(true);
                mapp_download.requestFocus();
                return true;
            }
        }
        // Each left or right press in the screenshot row also scrolls by calculationSize(636) in
        // that direction, and the event still goes on to the default dispatch below.
        if (infoScreenState == 1 && focusPosition != 0) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                mrecycler_introduce.scrollBy(ScreenParameter.calculationSize(636), 0);
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                mrecycler_introduce.scrollBy(ScreenParameter.calculationSize(-636), 0);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts the background load and shows the loading dialog.
     */
    public void LoadPageDatabase() {

        // bLoadingDatabase is set by the worker and cleared when it has read the page. While a load
        // runs, later calls (including the one from onNewIntent) neither show the loading dialog
        // nor start another thread.
        if (!bLoadingDatabase) {
            mDialogLoadingIcon = new DialogLoadingIcon(mContext);
            mDialogLoadingIcon.show();
            // Every load gets a new thread; priority 3 lies below Thread.NORM_PRIORITY, which is
            // 5.
            mThread = null;
            mThread = new Thread(mLoadDBPageRunnable);
            mThread.setPriority(3);
            mThread.start();
        }
    }

    // reads the app details from the home database, then tells sHandler what to show
    protected Runnable mLoadDBPageRunnable = new Runnable() {

        @Override
        public void run() {
            // The flag is raised only once the worker is running, not at the moment
            // LoadPageDatabase starts it.
            bLoadingDatabase = true;
            // Fresh lists per run keep a second run from appending to the first run's entries.
            mMayLikeData = new ArrayList<AppItemUrl>();
            mScreenPicData = new ArrayList<String>();
            Cursor pCursor = null;
            String SQL = null;
            try {
                // With neither key, the queries are skipped and the run goes straight to the
                // message that loadData or the launch logic handles.
                if (PID == null && PACKAGENAME == null) {
                    Log.v(Tag, "PID == null && PACKAGENAME == null ");
                } else {
                    // A package-only intent finds its PID in LIST_APP; when there is no row, PID
                    // stays null and code 4 is sent below.
                    if (PID == null && PACKAGENAME != null) {
                        SQL = "select * from LIST_APP where PACKAGE_NAME = ?";
                        Log.v(Tag, SQL);
                        pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, new String[]{PACKAGENAME});
                        if (pCursor != null && pCursor.getCount() > 0) {
                            pCursor.moveToFirst();
                            PID = pCursor.getString(pCursor.getColumnIndex("PID"));
                            mAppInfoItem.setPID(PID);
                        }
                        if (pCursor != null && !pCursor.isClosed()) {
                            pCursor.close();
                        }
                    }

                    // Runs before the PID check, so a system app is launched even without a store
                    // row. For a PID-only intent PACKAGENAME is still null here, since it is read
                    // from the PID row only further down.
                    if ((isSystemApp(PACKAGENAME) == 1 || isSystemApp(PACKAGENAME) == 2 || isSystemAppUpdate()) && sHandler != null) {
                        sHandler.sendEmptyMessage(3);
                        return;
                    }
                    // Code 4 means a package with no store row: sHandler opens the ad activity or
                    // launches the package.
                    if (PID == null && sHandler != null) {
                        sHandler.sendEmptyMessage(4);
                        return;
                    }

                    // Every column is read from the first matching row; with no row, mAppInfoItem
                    // keeps only the values it was built with.
                    SQL = "select * from LIST_APP where PID = ?";
                    Log.v(Tag, SQL);
                    pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, new String[]{PID});
                    if (pCursor != null && pCursor.getCount() > 0) {

                        pCursor.moveToFirst();
                        mAppInfoItem.setPackageName(pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME")));
                        // Keeps PACKAGENAME in step with the row, so a PID-only intent can later
                        // be launched and checked by package.
                        PACKAGENAME = mAppInfoItem.getPackageName();
                        mAppInfoItem.setPic(pCursor.getString(pCursor.getColumnIndex("PIC")));
                        mAppInfoItem.setTitle(pCursor.getString(pCursor.getColumnIndex("TITLE")));
                        mAppInfoItem.setIntroduction(pCursor.getString(pCursor.getColumnIndex("INTRODUCTION")));
                        mAppInfoItem.setCompany(pCursor.getString(pCursor.getColumnIndex("COMPANY")));
                        mAppInfoItem.setScore(pCursor.getString(pCursor.getColumnIndex("SCORE")));
                        mAppInfoItem.setUrl(pCursor.getString(pCursor.getColumnIndex("FILE_URL")));
                        mAppInfoItem.setMD5(pCursor.getString(pCursor.getColumnIndex("MD5")));
                        mAppInfoItem.setVersionName(pCursor.getString(pCursor.getColumnIndex("VERSION_NAME")));
                        mAppInfoItem.setCatalog(pCursor.getString(pCursor.getColumnIndex("CATALOG")));
                        mAppInfoItem.setTag(pCursor.getString(pCursor.getColumnIndex("TAG")));
                        mAppInfoItem.setBg(pCursor.getString(pCursor.getColumnIndex("BG")));
                        mAppInfoItem.setController(pCursor.getString(pCursor.getColumnIndex("CONTROLLER")));
                        mAppInfoItem.setLikePID(pCursor.getString(pCursor.getColumnIndex("LIKE_PID")));
                        mAppInfoItem.setMinSDK(pCursor.getString(pCursor.getColumnIndex("MIN_SDK")));
                        mAppInfoItem.setSize(pCursor.getInt(pCursor.getColumnIndex("FILE_SIZE")));
                        mAppInfoItem.setDL_counter(pCursor.getInt(pCursor.getColumnIndex("DL_COUNTER")));
                        mAppInfoItem.setVersionCode(pCursor.getInt(pCursor.getColumnIndex("VERSION_CODE")));
                        mAppInfoItem.setAge(pCursor.getInt(pCursor.getColumnIndex("AGE")));

                        if (!pCursor.isClosed()) {
                            pCursor.close();
                        }
                    }
                    if (pCursor != null && !pCursor.isClosed()) {
                        pCursor.close();
                    }

                    // The device's product name, compared below with each liked app's CTS_MODEL
                    // column.
                    String CTS_model = SystemPropUtil.getprop("ro.product.name", "");


                    if (mAppInfoItem.getLikePID() != null && !mAppInfoItem.getLikePID().equals("")) {
                        Log.v(Tag, mAppInfoItem.getLikePID());
                        // Entries are appended to mMayLikeData here and to mScreenPicData below.
                        // Each run starts both lists new, so a second run shows only its own app's.
                        String MayLikeApp[] = mAppInfoItem.getLikePID().split(",");
                        // LIKE_PID is a comma list, so "12,34" runs two queries. PIDs with no row,
                        // or whose CTS_MODEL fails the model check, are left out.
                        for (int i = 0; i < MayLikeApp.length; i++) {
                            SQL = "select * from LIST_APP where PID = ?";
                            Log.v(Tag, SQL);
                            pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, new String[]{MayLikeApp[i]});
                            if (pCursor != null && pCursor.getCount() > 0) {
                                pCursor.moveToFirst();
                                Log.v(Tag,"DB CTS_MODEL = " +  pCursor.getString(pCursor.getColumnIndex("CTS_MODEL")) );
                                Log.v(Tag," CTS_MODEL = " +  CTS_model);
                                // only apps meant for this model or for every model
                                if (pCursor.getString(pCursor.getColumnIndex("CTS_MODEL")).contains(CTS_model) ||
                                        pCursor.getString(pCursor.getColumnIndex("CTS_MODEL")).equals("|default|")) {
                                    AppItemUrl mAppItemUrl = new AppItemUrl(MayLikeApp[i]);
                                    mAppItemUrl.setmPackageName(pCursor.getString(pCursor.getColumnIndex("PACKAGE_NAME")));
                                    mAppItemUrl.setmCaptionString(pCursor.getString(pCursor.getColumnIndex("TITLE")));
                                    mAppItemUrl.setmIconDrawable(pCursor.getString(pCursor.getColumnIndex("PIC")));
                                    mMayLikeData.add(mAppItemUrl);
                                }
                            }
                            if (pCursor != null && !pCursor.isClosed()) {
                                pCursor.close();
                            }
                        }
                        if (pCursor != null && !pCursor.isClosed()) {
                            pCursor.close();
                        }
                    }
                    // Screenshots are added in the order the cursor returns them, which becomes
                    // the row order in loadData.
                    SQL = "select * from APP_SCREEN where PID = ?";
                    Log.v(Tag, SQL);
                    pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, new String[]{PID});
                    if (pCursor != null && pCursor.getCount() > 0) {
                        pCursor.moveToFirst();
                        while (!pCursor.isAfterLast()) {
                            mScreenPicData.add(pCursor.getString(pCursor.getColumnIndex("PIC")));
                            pCursor.moveToNext();
                        }
                    }
                    if (pCursor != null && !pCursor.isClosed()) {
                        pCursor.close();
                    }
                }

            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (pCursor != null && !pCursor.isClosed()) {
                    pCursor.close();
                }
            }

            // Cleared before posting, so sHandler's branches and any later LoadPageDatabase call
            // see the load as finished.
            bLoadingDatabase = false;
            if (sHandler != null) {
                // stayInfo sends code 0, which shows the page unconditionally; code 2 first
                // decides whether to launch or advertise instead.
                if (stayInfo) {
                    sHandler.sendEmptyMessage(0);
                } else {
                    sHandler.sendEmptyMessage(2);
                }
            }
        }
    };


    /**
     * Registered through LocalBroadcastManager, so it gets only broadcasts sent inside this
     * process; each branch is selected by the action string.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.zentaria.msg.APP_STORE_PERCENT_CHANGED")) {
                Log.v(Tag, "receive FxcDefine.APP_STORE_PERCENT_CHANGED");
                // -1 is the fallback when the extra is missing, and such broadcasts are ignored,
                // as are those for another PID.
                long precent = intent.getLongExtra("PROCESS_PROGRESS", -1);
                if (precent != -1 && PID != null && PID.equals(intent.getStringExtra("PID"))) {

                    // An installed app gets the update pause text, since this download is an
                    // update. If the user has paused, the continue text stays and only the percent
                    // changes. Example: installed app at 40 gives the update pause text and "40%".
                    if (isAppInstalled() && !mapp_download.getText().equals(getResources().getString(R.string.app_btn_download_continue))) {
                        mapp_download.setText(R.string.app_btn_update_pause);
                    } else if (!mapp_download.getText().equals(getResources().getString(R.string.app_btn_download_continue))) {
                        mapp_download.setText(R.string.app_btn_download_pause);
                        if (mapp_icon_loading.getVisibility() != View.VISIBLE) {
                            mapp_icon_loading.setVisibility(View.VISIBLE);
                        }
                        if (mapp_icon_progress.getVisibility() != View.VISIBLE) {
                            mapp_icon_progress.setVisibility(View.VISIBLE);
                        }
                    }
                    mapp_icon_progress.setText(String.valueOf(precent) + "%");
                }
            } else if (intent.getAction().equals("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE")) {
                Log.v(Tag, "receiver FxcDefine.RESPONSE_APP_INSTALL_QUEUE");

                // PID and percent extras are parallel comma lists matched by index. Example: PID
                // "7,9" with percent "-1,35" and this PID 9 gives the continue text, "35%" and the
                // pause icon.
                if (PID != null) {
                    String pid[] = intent.getStringExtra("PID").split(",");
                    String beforePercent[] = intent.getStringExtra("percent").split(",");

                    for (int i = 0; i < pid.length; i++) {
                        Log.v(Tag, "pid[i]=" + pid[i] + ", PID=" + PID);
                        if (pid[i].equals(PID)) {
                            // With a reinstall pending, the queue state is not shown;
                            // checkButtonState picks the install or wait text instead.
                            if (reInstall) {
                                checkButtonState();
                                return;
                            }
                            if (mapp_icon_loading.getVisibility() != View.VISIBLE) {
                                mapp_icon_loading.setVisibility(View.VISIBLE);
                                mapp_icon_loading.startAnimation(rotateAnimation);
                            }

                            // -1 and -2 both show the pause text with the percent visible; any
                            // other value is treated as a paused download at that percent.
                            if (beforePercent[i].equals("-1")) {
                                mapp_download.setText(R.string.app_btn_download_pause);
                                mapp_icon_progress.setVisibility(View.VISIBLE);
                            } else if (beforePercent[i].equals("-2")) {
                                mapp_download.setText(R.string.app_btn_download_pause);
                                mapp_icon_progress.setVisibility(View.VISIBLE);
                            } else {
                                mapp_download.setText(R.string.app_btn_download_continue);
                                mapp_icon_progress.setText(beforePercent[i] + "%");
                                mapp_icon_progress.setVisibility(View.GONE);
                                mapp_icon_pause.setVisibility(View.VISIBLE);
                            }


                        }
                    }
                }

            } else if (intent.getAction().equals("com.zentaria.msg.APP_CHECK_MD5_PASS")) {
                // checkButtonState runs first for its focus and state checks, but the text is then
                // forced to the wait text, and the spinner and percent are hidden.
                checkButtonState();
                mapp_icon_progress.setVisibility(View.GONE);
                mapp_icon_loading.clearAnimation();
                mapp_icon_loading.setVisibility(View.GONE);
                mapp_download.setText(getResources().getString(R.string.app_btn_wait));
            } else if (intent.getAction().equals("com.zentaria.msg.APP_STORE_RESPONCE_CHECK_INSATLL")) {
                Log.v(Tag, "receiver FxcDefine.APP_STORE_RESPONCE_CHECK_INSATLL");
                // Both values stay for later checkButtonState calls; filePath is the file
                // isAppDownload hashes.
                reInstall = intent.getBooleanExtra("reInstall", false);
                filePath = intent.getStringExtra("filePath");
                Log.v(Tag, "reInstall " + reInstall);
            }
        }
    };

    /**
     * Uses PACKAGENAME when known, otherwise the item's package, which the worker sets from the
     * PID row.
     */
    public boolean isAppInstalled() {
        return PACKAGENAME != null ? AppTools.isInstalled(this, PACKAGENAME) : AppTools.isInstalled(this, mAppInfoItem.getPackageName());
    }


    /**
     * Returns true only when the app's cache directory exists, the file at filePath exists, and
     * its MD5 equals the item's MD5. A null filePath or MD5 throws inside the try and gives false.
     */
    public boolean isAppDownload() {
        try {
            File infoFilePath = new File(getApplicationInfo().dataDir + "/cache/");
            if (infoFilePath.exists()) {
                File saveFile = new File(filePath);
                if (saveFile.exists()) {
                    Log.v(Tag, "isAppDownload saveFile.exists");
                    if (mAppInfoItem.getMD5().equals(fileToMD5(filePath))) {
                        Log.v(Tag, "isAppDownload same MD5");
                        return true;
                    }
                }
                Log.v(Tag, "isAppDownload return false");
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the file in 1 KB chunks into an MD5 digest. Any exception, such as a missing file,
     * returns null, which never equals a stored MD5.
     */
    public static String fileToMD5(String filePath) {
        InputStream inputStream = null;
        String returnVal = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;

            // The loop ends when read returns -1; chunks of zero bytes add nothing to the digest.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }

            byte[] md5Bytes = digest.digest();
            returnVal = convertHashToString(md5Bytes);
            return returnVal;

        } catch (Exception e) {
            return returnVal;

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static String convertHashToString(byte[] md5Bytes) {
        String returnVal = "";
        for (int i = 0; i < md5Bytes.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so each
            // byte gives exactly two lowercase digits. Example: 0x0a becomes 266, "10a", then
            // "0a". A 16-byte MD5 gives 32 characters.
            returnVal += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return returnVal;
    }


    /**
     * Registered with the platform for package installs. The data URI is "package:<name>", so the
     * scheme-specific part is the bare package name.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // PID becomes null in onDestroy, so installs seen after that are ignored.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && PID != null) {
                Uri data = intent.getData();
                String pkgName = data.getEncodedSchemeSpecificPart();
                if (mAppInfoItem.getPackageName().equals(pkgName)) {
                    checkButtonState();
                }
            }
        }
    };

    /**
     * Created with the activity on the main thread, so messages from the worker are handled there
     * and can touch views.
     */
    protected Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 comes from the worker when stayInfo is set.
                    loadData();
                    break;
                case 1:
                    // Closes the dialog, shows the missing-parameter toast and finishes.
                    Log.v(Tag, "no such PID");
                    if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                        mDialogLoadingIcon.cancel();
                    }
                    showToast(getResources().getString(R.string.app_no_param));
                    finish();
                    break;
                case 2:
                    LogUtil.v("not system app, has PID");
                    Log.v(Tag, "isAppInstalled = " + isAppInstalled());
                    Log.v(Tag, "canUpdate = " + canUpdate);

                    // With the ad property at "1", an installed app without an update either
                    // launches directly, for packages that isSystemAppUpdate matches, or opens the
                    // ad activity with the package, PID and any runApp.
                    if (SystemPropUtil.getprop("persist.sys.fxc.ad.application", "0").equals("1")) {
                        if (isAppInstalled() && !canUpdate) {
                            if (isSystemAppUpdate()) {
                                if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                                    mDialogLoadingIcon.cancel();
                                }
                                Intent intent;
                                if (runApp != null) {
                                    intent = DataModule.getRunAppIntent(AppInfoActivity.this, runApp);
                                } else {
                                    intent = getPackageManager().getLaunchIntentForPackage(PACKAGENAME);
                                    if (intent != null) {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    }
                                }
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                                return;
                            }
                            Log.v(Tag, "start ad");
                            Intent adIntent;
                            if (runApp == null) {
                                adIntent = new Intent("com.welrirel.fxc.intent.action.AppsAdActivity");
                                adIntent.putExtra("packageName", PACKAGENAME);
                                adIntent.putExtra("pid", PID);
                            } else {
                                adIntent = new Intent("com.welrirel.fxc.intent.action.AppsAdActivity");
                                adIntent.putExtra("packageName", PACKAGENAME);
                                adIntent.putExtra("pid", PID);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("runApp", runApp);
                                adIntent.putExtras(bundle);
                            }
                            startActivity(adIntent);
                            if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                                mDialogLoadingIcon.cancel();
                            }
                            finish();
                            return;
                        }
                    } else {
                        // With ads off, an installed app without an update is launched at once
                        // through runApp or its launcher intent, and the page finishes.
                        if (isAppInstalled() && !canUpdate) {
                            if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                                mDialogLoadingIcon.cancel();
                            }
                            Intent intent;
                            if (runApp != null) {
                                intent = DataModule.getRunAppIntent(AppInfoActivity.this, runApp);
                            } else {
                                intent = getPackageManager().getLaunchIntentForPackage(PACKAGENAME);
                                if (intent != null) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                }
                            }
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                            return;
                        }

                    }
                    // Reached when the app is not installed, or when canUpdate is set.
                    loadData();
                    break;

                case 3:
                    LogUtil.v("system app");
                    if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                        mDialogLoadingIcon.cancel();
                    }

                    // Code 3 launches a system app's launcher intent directly; runApp is not used
                    // on this path, and the page finishes either way.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(PACKAGENAME);
                    if (intent != null) {
                        try {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    finish();
                    break;

                case 4:
                    LogUtil.v("not system app, PID null");
                    // No store PID: with ads on, the ad activity gets only the package and any
                    // runApp; otherwise the app is launched, then the page finishes in both cases.
                    if (SystemPropUtil.getprop("persist.sys.fxc.ad.application", "0").equals("1")) {
                        Intent adIntent;
                        if (runApp == null) {
                            adIntent = new Intent("com.welrirel.fxc.intent.action.AppsAdActivity");
                            adIntent.putExtra("packageName", PACKAGENAME);
                        } else {
                            adIntent = new Intent("com.welrirel.fxc.intent.action.AppsAdActivity");
                            adIntent.putExtra("packageName", PACKAGENAME);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("runApp", runApp);
                            adIntent.putExtras(bundle);
                        }
                        startActivity(adIntent);
                        if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                            mDialogLoadingIcon.cancel();
                        }
                        finish();

                    } else {
                        if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                            mDialogLoadingIcon.cancel();
                        }
                        Intent launchIntent;
                        if(runApp != null){
                            launchIntent = DataModule.getRunAppIntent(AppInfoActivity.this, runApp);
                        }else {
                            launchIntent = getPackageManager().getLaunchIntentForPackage(PACKAGENAME);
                            if (launchIntent != null) {
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                        }
                        try {
                            startActivity(launchIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    // 0 = not a system app, 1 = updated system app, 2 = system app
    private int isSystemApp(String packageName) {
        int ret = 0;
        try {
            // A package that is not installed throws NameNotFoundException, which is swallowed, so
            // the result stays 0.
            ApplicationInfo ai = mPackageManager.getApplicationInfo(packageName, 0);
            if (ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    ret = 1;
                } else {
                    ret = 2;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret;
    }

    /**
     * True for exactly com.jrm.localmm, or any name containing "com.welrirel" anywhere. A null
     * PACKAGENAME throws inside the try and gives false.
     */
    public boolean isSystemAppUpdate() {
        boolean ret = false;
        try {
            if (PACKAGENAME.equals("com.jrm.localmm") || PACKAGENAME.contains("com.welrirel")) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void registerReceiver() {
        // The null check keeps the local receiver from being registered twice.
        if (mFilter01 == null) {
            mFilter01 = new IntentFilter();
            mFilter01.addAction("com.zentaria.msg.APP_STORE_PERCENT_CHANGED");
            mFilter01.addAction("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE");
            mFilter01.addAction("com.zentaria.msg.APP_STORE_RESPONCE_CHECK_INSATLL");
            mFilter01.addAction("com.zentaria.msg.APP_CHECK_MD5_PASS");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(downloadReceiver, mFilter01);
        }

        if (this.filter == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            // The package-added broadcast carries a package: URI, so the filter needs the
            // "package" data scheme to match it.
            registerReceiver(mIntentReceiver, filter);
        }

    }

    IntentFilter filter;

    @Override
    protected void onResume() {
        super.onResume();

        // Two seconds after each resume the button state is checked again, picking up installs
        // finished while the page was in the background, unless loadData has just checked.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (needCheckButtonState) checkButtonState();
                        needCheckButtonState = true;
                    }
                },
                2000);

        // mAppAdapter exists only once loadData has run, which is what loadComplete marks.
        if (loadComplete) {
            mAppAdapter.setFirstDrawing(true);
        }

    }

    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleared first so any broadcast still being delivered finds no PID and is ignored.
        PID = null;
        try {
            // Each unregister has its own try, so a failure in the first does not skip the second.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(downloadReceiver);
            mFilter01 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(mIntentReceiver);
            filter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}

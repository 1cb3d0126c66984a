/*
 * Shows the list of apps with pending updates held in the activity's shared mUpdateApp list and
 * keeps each row and the detail panel up to date. onCreateView builds the adapter over that same
 * list, then starts a background thread that reads size, version, introduction, URL and MD5 for
 * each PID from the LIST_APP table. It posts the field writes and a final message to sHandler,
 * which then fills the detail panel for the first item. A local broadcast receiver moves row
 * progress bars as downloads advance. Row clicks cycle a row between loading, paused and waiting,
 * or queue the update.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.FxcDefine;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.widget.adapter.ManageAppAdapter;
import com.welrirel.launcher3.widget.item.AppItem;
import com.welrirel.launcher3.widget.view.AppView;

public class AppUpdate extends AppFragment {
    private final static String TAG = "AppUpdate";
    protected Thread mThread;
    /**
     * Also serves as the "receiver registered" flag: registerReceiver only registers while this is
     * null, and onStop resets it so the next onResume registers again.
     */
    IntentFilter mFilter01;
    boolean isResumeApp = false;

    private BroadcastReceiver mReceiver01 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context mContext, Intent intent) {
            // Only the progress action changes anything; install-queue responses are ignored and
            // the MD5-pass action is only logged.
            if (intent.getAction().equals("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE")) {
                // install queue responses need no handling here
            } else if (intent.getAction().equals("com.zentaria.msg.APP_STORE_PERCENT_CHANGED")) {
                // -1 is also the default when the extra is absent, so intents without a progress
                // value are dropped along with the -2 value.
                long precent = intent.getLongExtra("PROCESS_PROGRESS", -1);
                if (precent != -1 && precent != -2) {
                    String pid = intent.getStringExtra("PID");
                    Log.v(TAG, "pid = " + pid);
                    // List index doubles as adapter position because the adapter was built over
                    // this same mUpdateApp list.
                    for (int i = 0; i < mActivity.mUpdateApp.size(); i++) {
                        Log.v(TAG, "mActivity.mUpdateApp = " + mActivity.mUpdateApp.get(i).PID);
                        if (mActivity.mUpdateApp.get(i).PID.equals(pid)) {
                            if (isResumeApp == true) {
                                isResumeApp = false;
                                Log.v(TAG, "isResumeApp");
                            }

                            // findViewHolderForAdapterPosition returns null for rows not currently
                            // laid out, so off-screen items are skipped. Rows captioned as paused
                            // are also left alone, so a late progress broadcast cannot overwrite a
                            // pause the user just made.
                            if (mrecycler_manage_app.findViewHolderForAdapterPosition(i) != null
                                    && !((AppView) mrecycler_manage_app.findViewHolderForAdapterPosition(i).itemView).
                                    getCaptionText().equals(getResources().getString(R.string.app_paused))) {
                                ((AppView) mrecycler_manage_app.findViewHolderForAdapterPosition(i).itemView)
                                        .setCaptionText(getResources().getString(R.string.app_loading));
                                ((AppView) mrecycler_manage_app.findViewHolderForAdapterPosition(i).itemView)
                                        .setProgress((int) (precent));
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("com.zentaria.msg.APP_CHECK_MD5_PASS")) {
                Log.v(TAG, "receive FxcConstants.APP_CHECK_MD5_PASS");
            }
        }

    };

    /**
     * Runs on mThread, so its writes to the items go through sHandler. It queries one row per
     * update item and closes each cursor before moving to the next.
     */
    protected Runnable mLoadDBPageRunnable = new Runnable() {

        @Override
        public void run() {
            Cursor pCursor = null;
            try {

                for (int i = 0; i < mActivity.mUpdateApp.size(); i++) {
                    String pid = String.valueOf(mActivity.mUpdateApp.get(i).PID);
                    String SQLInfo = "";
                    SQLInfo = "select * from LIST_APP where PID = ?";
                    Log.v(TAG, SQLInfo + " [" + pid + "]");
                    // PID is passed as a bound argument rather than concatenated into the SQL.
                    pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQLInfo, new String[]{pid});

                    if (pCursor != null && pCursor.getCount() > 0) {
                        pCursor.moveToFirst();

                        // The unit is picked by strict comparison and divided down. For example,
                        // 5242880 bytes exceeds 1048576, giving "5.00 MB", while exactly 1024
                        // bytes stays "1024.00 B".
                        float size = pCursor.getInt(pCursor.getColumnIndex("FILE_SIZE"));
                        String MySize = "";
                        if (size > 1024 * 1024 * 1024) {
                            size = size / 1024 / 1024 / 1024;
                            MySize = String.format("%.2f", size) + " GB";
                        } else if (size > 1024 * 1024) {
                            size = size / 1024 / 1024;
                            MySize = String.format("%.2f", size) + " MB";
                        } else if (size > 1024) {
                            size = size / 1024;
                            MySize = String.format("%.2f", size) + " KB";
                        } else {
                            MySize = String.format("%.2f", size) + " B";
                        }

                        // Values are copied into finals so the posted runnable can capture them,
                        // and the item fields are changed only on sHandler's thread.
                        final AppItem item = mActivity.mUpdateApp.get(i);
                        final String fSize = MySize;
                        final String fVersionName = pCursor.getString(pCursor.getColumnIndex("VERSION_NAME"));
                        final String fIntroduction = pCursor.getString(pCursor.getColumnIndex("INTRODUCTION"));
                        final String fPid = pCursor.getString(pCursor.getColumnIndex("PID"));
                        final String fUrl = pCursor.getString(pCursor.getColumnIndex("FILE_URL"));
                        final String fMd5 = pCursor.getString(pCursor.getColumnIndex("MD5"));
                        sHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                item.size = fSize;
                                item.versionName = fVersionName;
                                item.introduction = fIntroduction;
                                // The item's PID is replaced with the PID value stored in the
                                // database row.
                                item.PID = fPid;
                                item.url = fUrl;
                                item.md5 = fMd5;
                            }
                        });

                    }

                    // Closing here leaves at most the last cursor open for the finally block to
                    // handle after an exception.
                    if (pCursor != null) {
                        if (!pCursor.isClosed()) {
                            pCursor.close();
                        }
                    }
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                if (pCursor != null) {
                    if (!pCursor.isClosed()) {
                        pCursor.close();
                    }
                }
            }

            // Posts and messages share sHandler's queue in FIFO order, so message 0 is handled
            // after every field update posted above, and the panel shows loaded data.
            if (sHandler != null)
                sHandler.sendEmptyMessage(0);
        }
    };


    /**
     * Created without an explicit Looper, so it runs on the thread that constructed this fragment.
     */
    protected Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Guard needed because setIntroduction(0) indexes into the list and would fail
                    // on an empty one.
                    if (mActivity.mUpdateApp.size() != 0) {
                        setIntroduction(0);
                    }
                    break;
            }
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutID, container, false);
        mRootView = view;
        // The receiver is registered before the loader thread starts, so progress broadcasts
        // arriving during the load still reach visible rows.
        focusIndex = 0;
        init();
        isFxcMode();
        registerReceiver();
        initAdapter();
        initRecyclerView(appDownloadNum);

        // With no updates, the placeholder replaces both the list and the detail panel, and the
        // update count is set to 0. Otherwise the list count is published and the action button is
        // labelled for updating everything.
        if (mActivity.mUpdateApp.isEmpty()) {
            mActivity.changeButton(true, "");
            mlayout_no_item.setVisibility(View.VISIBLE);
            mrecycler_manage_app.setVisibility(View.GONE);
            mtxt_no_item.setText(mActivity.getString(R.string.app_no_update));
            mimg_no_item.setImageResource(R.drawable.icon_update_none);

            mapp_introduce.setVisibility(View.GONE);
            mActivity.setItemNum("update", 0);
        } else {
            mapp_introduce.setVisibility(View.VISIBLE);
            mActivity.changeButton(false, mActivity.getString(R.string.update_all));
            mActivity.setItemNum("update", (mActivity.mUpdateApp.size()));
        }

        // The loader reads mUpdateApp entries while the adapter built above may already be showing
        // them; its writes are posted to the handler's thread.
        mThread = null;
        mThread = new Thread(mLoadDBPageRunnable);
        mThread.start();

        return view;
    }

    @Override
    public void onResume() {
        // registerReceiver is a no-op if onCreateView already registered the receiver; after
        // onStop it registers anew.
        isFxcMode();
        registerReceiver();
        super.onResume();
    }

    @Override
    public void initAdapter() {
        // The list is passed, not copied here, so positions reported back to the click, focus and
        // key callbacks index mUpdateApp directly.
        mManageAppAdapter = new ManageAppAdapter(mActivity, mActivity.mUpdateApp, 2, this, this, this);
    }

    private void registerReceiver() {
        if (mFilter01 == null) {
            mFilter01 = new IntentFilter();
            mFilter01.addAction("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE");
            mFilter01.addAction("com.zentaria.msg.APP_STORE_PERCENT_CHANGED");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver01, mFilter01);
        }
    }

    /**
     * Fields filled by the loader may still be unset if focus arrives before its posted updates
     * run.
     */
    public void setIntroduction(int position) {
        mapp_introduce_name.setText(mActivity.mUpdateApp.get(position).mCaptionString);
        mapp_introduce_content.setText(mActivity.mUpdateApp.get(position).introduction);
        mapp_introduce_size.setText(getResources().getText(R.string.app_update_size) + mActivity.mUpdateApp.get(position).size);
        mapp_introduce_version.setVisibility(View.VISIBLE);
        mapp_introduce_version.setText(getResources().getText(R.string.app_update_version) + mActivity.mUpdateApp.get(position).versionName);
        mrating_bar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void manageAppItemFocus(View v, boolean hasFocus,
                                   int position) {
        super.manageAppItemFocus(v, hasFocus, position);
        // Only gaining focus changes the panel, so the panel keeps the last focused item when
        // focus leaves the list.
        if (hasFocus) {
            setIntroduction(position);
        }

    }

    @Override
    public void manageAppItemClick(View v, int position) {
        // A loading text of "100" marks a finished download, and such clicks are ignored.
        // Otherwise the caption selects the step: loading pauses via AppPause, paused resumes via
        // AppResume and shows waiting, and any other caption except waiting queues the install
        // with the item's URL, MD5 and version. Clicks on a waiting row do nothing.
        if (!(((AppView) v).getLoadingText().equals("100"))) {
            if (((AppView) v).getCaptionText().equals(getResources().getString(R.string.app_loading))) {
                ((AppView) v).setCaptionText(getResources().getString(R.string.app_paused));
                ((AppView) v).pauseProgress();
                DataModule.AppPause(mActivity, mActivity.mUpdateApp.get(position).PID);
            } else if (((AppView) v).getCaptionText().equals(getResources().getString(R.string.app_paused))) {
                ((AppView) v).setCaptionText(getResources().getString(R.string.app_waiting));
                DataModule.AppResume(mActivity, mActivity.mUpdateApp.get(position).PID);
            } else if (!((AppView) v).getCaptionText().equals(getResources().getString(R.string.app_waiting))) {
                DataModule.AppInstallQueu(mContext,
                        mActivity.mUpdateApp.get(position).PID,
                        mActivity.mUpdateApp.get(position).url,
                        mActivity.mUpdateApp.get(position).md5,
                        mActivity.mUpdateApp.get(position).mPackageName,
                        "AutoUpdate",
                        mActivity.mUpdateApp.get(position).mName,
                        mActivity.mUpdateApp.get(position).versionName);

                ((AppView) v).setCaptionText(getResources().getString(R.string.app_waiting));
            }
        }
    }

    @Override
    public boolean manageAppItemKey(View v, int keyCode,
                                    KeyEvent event, int position) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // A left press in the first column hands focus to the subtitle and consumes the
                // key. For example, with appDownloadNum 4, positions 0, 4 and 8 qualify.
                if ((position % appDownloadNum) == 0) {
                    mActivity.subTitleFocus();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                // The focused row's package name is stored before the dialog opens. The key is
                // still not consumed, because the method falls through to return false.
                focusPkgName = ((AppView) v).getAppItemUrl().getmPackageName();
                mAppDialog = new AppDialog(mContext, R.style.AppDialog, this, mActivity, true);
                mAppDialog.show();
            }
        }
        return false;
    }


    @Override
    public void onStop() {
        try {
            // Any exception from unregistering is swallowed. The filter is cleared regardless, so
            // the next registerReceiver call registers again.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver01);
        } catch (Exception e) {
        }
        mFilter01 = null;
        super.onStop();
    }
}

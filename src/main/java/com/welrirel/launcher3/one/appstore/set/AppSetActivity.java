/*
 * Shows one app collection page, whose id comes from the "set_id" intent extra. onCreate starts a
 * worker thread that loads the category and then the sections from the home database (rows
 * supplied by thirdQuery). On success the thread sends PAGE_UPDATE_UI to sHandler, and initView
 * lays out the loaded mSections in a vertical recycler. Between onResume and onStop a local
 * broadcast receiver maps download progress onto the bound item holders by PID. updateApp swaps
 * corner marks when a package is added or removed. The bLoadingDatabase flag is shared by the
 * worker and the UI thread.
 */
package com.welrirel.launcher3.one.appstore.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.welrirel.fxc.share.dialog.DialogLoadingIcon;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.layoutmanager.FxcLinearLayoutManager;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.appstore.AppStoreBaseActivity;
import com.welrirel.launcher3.one.core.item.ItemImg;

/**
 * 应用集合
 */
public class AppSetActivity extends AppStoreBaseActivity {

    /**
     * Default page id; onCreate overwrites it with the "set_id" extra before any load starts, and
     * the worker thread reads it.
     */
    private String PAGE_ID = "9054300";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认Activity关闭与打开动画
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_app_set);
        // Must run before LoadPageDatabase, because the worker thread passes PAGE_ID to both the
        // category and the section loads.
        PAGE_ID = getIntent().getStringExtra("set_id");
        mainRecyclerView = (FxcRecyclerView) findViewById(R.id.fxc_id_catalog_main_recycler_view);
        mTitleText = (TextView)findViewById(R.id.fxc_id_promotion_title);
        wallpaperImage = (ImageView)findViewById(R.id.fxc_id_promotion_bg);
        // Called after the views are looked up, since initView later fills mainRecyclerView and
        // dismisses the dialog created here.
        LoadPageDatabase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册广播
        IntentFilter mFilter = new IntentFilter();
        // Two actions arrive on the same receiver: per-app percent changes and the reply listing
        // the whole install queue.
        mFilter.addAction("com.zentaria.msg.APP_STORE_PERCENT_CHANGED");
        mFilter.addAction("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                progress_receiver, mFilter);
    }

    @Override
    protected void onStop() {
        // Unregistering here stops progress updates once the page is no longer visible; onResume
        // registers the receiver again.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                progress_receiver);
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Back is handled on ACTION_DOWN only; it finishes the page and consumes the event, and
        // all other keys go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    this.finish();
                    result = true;
                    break;
            }
        }
        if (result == false) {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    public void LoadPageDatabase() {
        // The worker sets bLoadingDatabase; it is cleared on either failure path or at the end of
        // initView, so a load still running is not started again.
        if (bLoadingDatabase == false) {

            mDialogLoadingIcon = new DialogLoadingIcon(thisActivity);
            mDialogLoadingIcon.show();
            mThread = null;
            mThread = new Thread(mLoadDBPageRunnable);
            // Priority 3 is below the normal thread priority of 5, so reading the database yields
            // to the UI thread.
            mThread.setPriority(3);
            mThread.start();
        }
    }

    protected Runnable mLoadDBPageRunnable = new Runnable() {

        @Override
        public void run() {
            bLoadingDatabase = true;
            // Two steps run in order: the top category must load before its sections, and if
            // either fails the flag is cleared and the dialog closed without any UI update.
            if (getAppStroreTopCategory(PAGE_ID)) {
                if (loadSection(PAGE_ID, false)) {

                    if (sHandler != null) {
                        // Removing pending messages first leaves at most one queued UI update,
                        // even if loads finish close together.
                        sHandler.removeMessages(PAGE_UPDATE_UI);
                        sHandler.sendEmptyMessage(PAGE_UPDATE_UI);
                    }

                } else {
                    bLoadingDatabase = false;
                    mDialogLoadingIcon.dismiss();
                    LogUtil.v("loadSection(" + PAGE_ID + ",true)==false");
                }
            } else {
                bLoadingDatabase = false;
                mDialogLoadingIcon.dismiss();
                LogUtil.v("getAppStroreTopCategory(" + PAGE_ID + ")==false");
            }
        }
    };

    @Override
    protected Cursor thirdQuery(String pageID, String listSEQ) {
        // The version string is pasted straight into the SQL after "in", so it must already be a
        // bracketed list; the other values are bound through args.
        String version = getDefine().getUseVersion();
        String site = getFxcDefine().getSite();
        // LIST_APP rows are joined to their images on PID = UUID and grouped by UUID, giving one
        // row per item ordered by IMG_SEQ. A row matches the device when its pipe-delimited
        // CTS_MODEL list holds the device's CTS model name or "default", and PRODUCT_MODEL holds
        // the model name in use.
        String SQL = "select LIST_APP.VERSION_NAME as APP_VERSION_NAME,LIST_APP.MD5 as md5,LIST_APP.PID as appPID,LIST_APP.TITLE as app_title,UUID,"
                + "LIST_IMG.PIC as app_pic,LIST_APP.FILE_URL as webUrl,ITEMTYPE,ACTION_NAME,PREVUE,EXTRA,PARAM,EPISODE,SHOW_TITLE,CATALOG,VERSION_NAME from "
                + "LIST_APP left join LIST_IMG on LIST_APP.PID = LIST_IMG.UUID where LIST_SEQ=?"
                + " and LAUNCHER_VER in "
                + version + " and SITE=? and PAGE_ID=?"
                + " and (CTS_MODEL like ? or CTS_MODEL like '%|default|%') and PRODUCT_MODEL like ?"
                + " group by UUID order by IMG_SEQ";
        LogUtil.v("SQL ="+SQL);
        // 查询值通过参数绑定传入
        String[] args = new String[] {
                String.valueOf(listSEQ),
                String.valueOf(site),
                String.valueOf(pageID),
                "%|" + getFxcDefine().getCTSModelName() + "|%",
                "%|" + getFxcDefine().getUseModelName() + "|%"
        };
        return FxcDefine
                .getInstance(mContext)
                .getHomeDBHelper().rawQuery(SQL, args);
    }

    @Override
    protected void structRankPosition(ItemImg itemImg, Cursor tCursor,
            int counter) {
        // Each item's rank text comes from the CATALOG column of the current cursor row; counter
        // is not used here.
        itemImg.setRank(tCursor.getString(tCursor.getColumnIndex("CATALOG")));
    }

    @Override
    protected void initView() {
        super.initView();
        // With no sections nothing is laid out, but the flag reset and the dialog dismissal below
        // still run.
        if (mSections != null && mSections.size() > 0) {
            // 保证布局的最底端和屏幕底部有一段距离
            mSections.get(mSections.size() - 1).setMarginBottom(40);
            mSections.get(0).setTopSection(true);
            mainRecyclerView.setLayoutManager(new FxcLinearLayoutManager(
                    mContext, LinearLayout.VERTICAL, false));
            mainRecyclerView.setHasFixedSize(true);

            RelativeLayout.LayoutParams pRL = (RelativeLayout.LayoutParams) mainRecyclerView
                    .getLayoutParams();
            // The left margin is the category's left margin plus a scaled 56. The negative scaled
            // 80 on the right lets the list extend past the parent's right edge.
            pRL.setMargins(topCategoryItem.getMarginLeft()
                    + ScreenParameter.calculationSize(56), 0,
                    ScreenParameter.calculationSize(-80), 0);
            mainRecyclerView.setLayoutParams(pRL);

            LinearLayoutColorDivider mLinearLayoutColorDivider = null;
            if (AppSectionAdapter == null) {
                AppSectionAdapter = new AppSetMainSectionAdapter(this, mainRecyclerView, mSections,
                        topCategoryItem);
                // The divider is transparent, so it only adds a gap between sections: a
                // spaceVertical of 120 gives a gap of 40.
                mLinearLayoutColorDivider = new LinearLayoutColorDivider(this,
                        R.color.transparent,
                        (topCategoryItem.getSpaceVertical() - 80), 1);
            } else {
                AppSectionAdapter.setData(mSections);
            }
            // recyclerview的间距通过分割线来设置
            mainRecyclerView
                    .removeItemDecoration(mLinearLayoutColorDivider);
            mainRecyclerView.addItemDecoration(mLinearLayoutColorDivider);
            mainRecyclerView.setAdapter(AppSectionAdapter);
            // 一键请求下载的应用进度
            DataModule.RequestAppInstallQueu(this);
            mainRecyclerView.requestFocus();
        }

        // Cleared whether or not sections were found, so a later LoadPageDatabase call can start a
        // new load.
        bLoadingDatabase = false;
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The delayed dismissal checks isShowing first, so a dialog that is already closed
                // is left alone.
                if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                    mDialogLoadingIcon.dismiss();
                }
            }
        }, 500);
    }

    // ----------------APP 进度回传----------------------------------------
    private BroadcastReceiver progress_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            if (intent.getAction().equals("com.zentaria.msg.APP_STORE_PERCENT_CHANGED")) {
                // 收到更改广播，更新进度条
                int Percent = (int) intent.getLongExtra("PROCESS_PROGRESS",
                        -1);

                String PID = intent.getStringExtra("PID");
                updateProgress(PID, Percent, 3);
            } else if (intent.getAction().equals("com.zentaria.msg.RESPONSE_APP_INSTALL_QUEUE")) {
                // PID and percent are parallel comma-separated lists: entry i of each describes
                // the same app, so both lists must have the same count.
                String[] pids = intent.getStringExtra("PID").split(",");
                String[] percents = intent.getStringExtra(
                        "percent")
                        .split(",");
                // pause starts at 1 and drops to 0 at the first entry with a real percent, then
                // stays 0. For example, percents "-1,35,-2" give (0, pause 1), then (35, pause 0),
                // then (0, pause 0).
                int pause = 1;

                for (int i = 0; i < pids.length; i++) {
                    switch (percents[i]) {
                        case "-1":
                        case "-2":
                            // 等待中的应用进度按0显示
                            percents[i] = "0";
                            break;
                        default:
                            pause = 0;
                            break;
                    }
                    // Empty entries, such as the middle one in "10,,20", are skipped before
                    // parsing; parseDouble then truncates "35.6" to 35.
                    if(TextUtils.isEmpty(percents[i])){
                        continue;
                    }
                    updateProgress(pids[i], (int) Double.parseDouble(percents[i]), pause);
                }
            }
        }
    };

    void updateProgress(String PID, int Percent, int pause) {
        // The layout manager is set in initView together with the adapter, so if it is missing the
        // adapter is not ready and there is nothing to update.
        if (PID == null || mainRecyclerView.getLayoutManager() == null) {
            return;
        }
        // findViewHolderForAdapterPosition returns only bound holders, so rows scrolled off screen
        // are skipped and pick up state when they are bound again.
        for (int index = 0; index < AppSectionAdapter.getItemCount(); index++) {
            AppSetListSectionHolder sectionHolder = (AppSetListSectionHolder) mainRecyclerView
                    .findViewHolderForAdapterPosition(index);
            if (sectionHolder == null
                    || !(sectionHolder instanceof AppSetListSectionHolder)) {
                continue;
            }
            for (int position = 0; position < sectionHolder.childRecyclerView.getAdapter()
                    .getItemCount(); position++) {
                // 遍历内部列表item数据
                AppSetItemHolder itemHolder = (AppSetItemHolder) sectionHolder.childRecyclerView
                        .findViewHolderForAdapterPosition(position);
                if (itemHolder == null
                        || !(itemHolder instanceof AppSetItemHolder)
                        || !itemHolder.itemData.getLastItemImg().getPid().equals(PID))
                    continue;

                if (itemHolder.mCircleProgress == null)
                    continue;

                // With pause 0 the ring gets the percent and setPause(true). Otherwise the ring
                // just shows the percent, and pause 1 also switches the section's one-key button
                // to its paused state.
                if (pause == 0) {
                    itemHolder.mCircleProgress.setProgress(Percent);
                    itemHolder.mCircleProgress.setPause(true);
                    itemHolder.mCircleProgress.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mCircleProgress.setProgress(Percent);
                    itemHolder.mCircleProgress.setVisibility(View.VISIBLE);
                    if (pause == 1)
                        sectionHolder.setToOneKeyPause();// 当暂停时通知section更改按键状态
                }
            }
        }
    }

    @Override
    public void updateApp(String intentAction, String packageName) {
        // Items are matched by PREVUE against the package name, unlike updateProgress, which
        // matches by PID.
        if (mainRecyclerView.getLayoutManager() == null) {
            return;
        }
        for (int index = 0; index < AppSectionAdapter.getItemCount(); index++) {
            AppSetListSectionHolder sectionHolder = (AppSetListSectionHolder) mainRecyclerView
                    .findViewHolderForAdapterPosition(index);
            if (sectionHolder == null
                    || !(sectionHolder instanceof AppSetListSectionHolder)) {
                continue;
            }
            for (int position = 0; position < sectionHolder.childRecyclerView.getAdapter()
                    .getItemCount(); position++) {
                // 遍历内部列表item数据
                AppSetItemHolder itemHolder = (AppSetItemHolder) sectionHolder.childRecyclerView
                        .findViewHolderForAdapterPosition(position);
                if (itemHolder == null
                        || !(itemHolder instanceof AppSetItemHolder)
                        || !itemHolder.itemData.getLastItemImg().getPREVUE()
                        .equals(packageName))
                    continue;
                // When the package is added, the installed mark replaces any corner mark and the
                // progress ring is hidden.
                if (intentAction.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    itemHolder.mFlagimg
                            .setBackgroundResource(R.drawable.img_is_install);
                    itemHolder.mFlagimg.setVisibility(View.VISIBLE);
                    itemHolder.mCircleProgress.setVisibility(View.INVISIBLE);
                } else if (intentAction.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    // When the package is removed, the upgrade flag is cleared and the corner mark
                    // is chosen from the flag: 1 is recommend, 2 is hot, 3 is new, and any other
                    // value hides the mark.
                    itemHolder.itemData.getLastItemImg().setNeedUpgrade(false);
                    if (itemHolder.itemData.getLastItemImg().getFlag().equals(1)) {
                        itemHolder.mFlagimg
                                .setBackgroundResource(R.drawable.cornermark_recommend);
                    } else if (itemHolder.itemData.getLastItemImg().getFlag().equals(2)) {
                        itemHolder.mFlagimg
                                .setBackgroundResource(R.drawable.cornermark_hot);
                    } else if (itemHolder.itemData.getLastItemImg().getFlag().equals(3)) {
                        itemHolder.mFlagimg
                                .setBackgroundResource(R.drawable.cornermark_new);
                    } else {
                        itemHolder.mFlagimg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

	 @Override
	    protected void onPause() {
	        // Repeating the zero-animation override on pause also suppresses the transition when
	        // the page is left.
	        overridePendingTransition(0, 0);
	        super.onPause();
	    }
}

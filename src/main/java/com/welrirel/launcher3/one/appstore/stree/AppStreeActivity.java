/*
 * Shows a store page for the id passed in the "stree_id" intent extra. onCreate binds the views
 * and calls LoadPageDatabase, which shows a loading dialog and runs mLoadDBPageRunnable on a
 * background thread. That runnable loads the page's top category and then its sections; on success
 * it posts PAGE_UPDATE_UI to sHandler, and on either failure it clears bLoadingDatabase and
 * dismisses the dialog. initView builds the vertical section list with a StreeMainAdapter. The
 * thirdQuery, structExtraParam and structRankPosition overrides shape how each row becomes an
 * item, and updateApp redraws install badges when a package is added or removed.
 */
package com.welrirel.launcher3.one.appstore.stree;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.HomeDBHelper;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.share.dialog.DialogLoadingIcon;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.layoutmanager.FxcLinearLayoutManager;
import com.welrirel.launcher3.one.appstore.AppStoreBaseActivity;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.page.ListSectionHolder;
import com.welrirel.launcher3.one.page.element.AppStoreItemHolder;

import java.util.Arrays;
import java.util.List;

public class AppStreeActivity extends AppStoreBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_promotion);

        PAGE_ID = getIntent().getStringExtra("stree_id");
        mainRecyclerView = (FxcRecyclerView) findViewById(R.id.fxc_id_catalog_main_recycler_view);
        mTitleText = (TextView) findViewById(R.id.fxc_id_promotion_title);
        wallpaperImage = (ImageView) this.findViewById(R.id.fxc_id_promotion_bg);
        LoadPageDatabase();
    }

    /**
     * Does nothing while bLoadingDatabase is set. The runnable raises that flag itself, and it is
     * lowered on a failed load or at the end of initView.
     */
    public void LoadPageDatabase() {
        if (!bLoadingDatabase) {
            mDialogLoadingIcon = new DialogLoadingIcon(thisActivity);
            mDialogLoadingIcon.show();
            mThread = null;
            mThread = new Thread(mLoadDBPageRunnable);
            mThread.setPriority(3);
            mThread.start();
        }
    }

    protected Runnable mLoadDBPageRunnable = new Runnable() {

        @Override
        public void run() {
            bLoadingDatabase = true;
            // Sections are loaded only after the top category succeeds, because initView needs
            // topCategoryItem to place the list.
            if (getAppStroreTopCategory(PAGE_ID)) {

                if (loadSection(PAGE_ID, true)) {
                    if (sHandler != null) {
                        // Removing any queued PAGE_UPDATE_UI first means a repeated load leaves
                        // one pending refresh, not two.
                        sHandler.removeMessages(PAGE_UPDATE_UI);
                        sHandler.sendEmptyMessage(PAGE_UPDATE_UI);
                    }
                } else {
                    bLoadingDatabase = false;
                    mDialogLoadingIcon.dismiss();
                    LogUtil.v("loadSection(" + PAGE_ID + ",true)" + "==false");
                }
            } else {
                bLoadingDatabase = false;
                mDialogLoadingIcon.dismiss();
                LogUtil.v("getAppStroreTopCategory(" + PAGE_ID + ")" + "==false");
            }

        }
    };

    @Override
    protected Cursor thirdQuery(String pageID, String listSEQ) {
        HomeDBHelper
                appStoreDBHelper =
                FxcDefine
                        .getInstance(mContext)
                        .getHomeDBHelper();
        String useVersion = getDefine().getUseVersion();
        return appStoreDBHelper.rawQuery(
                "select LIST_APP.MD5 as md5,LIST_APP.PID as appPID,LIST_APP.TITLE as app_title,UUID,LIST_IMG.PIC as app_pic,LIST_APP.SCORE as SCORE," +
                        "ITEMTYPE,ACTION_NAME,PREVUE,EXTRA,PARAM,SHOW_TITLE,CATALOG,VERSION_NAME,LIST_APP.FILE_URL as webUrl from LIST_APP left join LIST_IMG on LIST_APP.PID = LIST_IMG.UUID where LIST_SEQ=?" + " and "
                        + "LAUNCHER_VER in "+useVersion+" and SITE=?" + " and " + "PAGE_ID=?" + " and " + "(CTS_MODEL like "
                        + "'%|' || ? || '|%'" + " or " + "CTS_MODEL like '%|default|%')"
                        + " and PRODUCT_MODEL like '%|' || ? || '|%'"
                        + " group by UUID order by IMG_SEQ",
                new String[]{String.valueOf(listSEQ), String.valueOf(getFxcDefine().getSite()), String.valueOf(PAGE_ID),
                        String.valueOf(getFxcDefine().getCTSModelName()), String.valueOf(getFxcDefine().getUseModelName())}
        );
    }

    @Override
    protected void structExtraParam(ItemImg appStoreBean, String extra, String param) {
        List<String> Extra = Arrays.asList(extra.split(","));
        List<String> Param = Arrays.asList(param.split(","));
        for (int i = 0; i < Extra.size(); i++) {

            switch (Extra.get(i)) {
                case "pid":
                    appStoreBean.setExtra(Extra.get(i));
                    appStoreBean.setParam(Param.get(i));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void structRankPosition(ItemImg pItemImg, Cursor mCursor, int rank) {
        // Takes the rank from the row's CATALOG column; the rank argument is not used.
        pItemImg.setRank(mCursor.getString(mCursor.getColumnIndex("CATALOG")));
    }

    @Override
    protected void initView(){
        super.initView();

        // Nothing is rebuilt when there are no sections or no top category, but the flag reset and
        // the dialog dismissal below still run.
        if (null != mSections && mSections.size() > 0 && null != topCategoryItem) {
            mSections.get(0).setTopSection(true);
            mSections.get(0).setShowTitle(false);
            mainRecyclerView.setLayoutManager(
                    new FxcLinearLayoutManager(mContext, 1, false));
            mainRecyclerView.setHasFixedSize(true);

            RelativeLayout.LayoutParams pRL =
                    (RelativeLayout.LayoutParams) mainRecyclerView.getLayoutParams();
            // The left margin is a scaled -40; the top margin adds an unscaled 60 to the top
            // category's own top margin.
            pRL.setMargins(ScreenParameter.calculationSize(-40),
                    topCategoryItem.getMarginTop() + 60, 0, 0);
            mainRecyclerView.setLayoutParams(pRL);

            // The adapter is created once and later reloads only swap its data, so scroll and
            // focus handling stay with the same instance.
            if (null == AppSectionAdapter) {
                AppSectionAdapter =
                        new StreeMainAdapter(this, mainRecyclerView, mSections, topCategoryItem);
            } else {
                AppSectionAdapter.setData(mSections);
            }
            mainRecyclerView.setAdapter(AppSectionAdapter);
            mainRecyclerView.requestFocus();
        }
        bLoadingDatabase = false;
        // The dialog is dismissed 500 ms later, and only if it is still showing, since a failed
        // load may already have closed it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
                    mDialogLoadingIcon.dismiss();
                }
            }

        }, 500);
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 turns off the transition animation when leaving, matching the call in
        // onCreate.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void updateApp(String action, String str) {
        // There is no layout manager before initView has run, so there is nothing to update yet.
        if (null == mainRecyclerView.getLayoutManager()) return;
        ListSectionHolder pSectionHonder;
        AppStoreItemHolder pItemHonder;
        // Only holders currently bound are visited, because findViewHolderForAdapterPosition
        // returns null for off-screen positions; those pick up their state when next bound.
        for (int i = 0; i < AppSectionAdapter.getItemCount(); i++) {
            pSectionHonder =
                    (ListSectionHolder) mainRecyclerView.findViewHolderForAdapterPosition(i);
            if (null == pSectionHonder) continue;
            if (pSectionHonder instanceof ListSectionHolder) {
                for (int j = 0; j < pSectionHonder.childRecyclerView.getAdapter().getItemCount();
                     j++) {
                    pItemHonder =
                            (AppStoreItemHolder) pSectionHonder.childRecyclerView
                                    .findViewHolderForAdapterPosition(j);
                    if (null == pItemHonder) continue;
                    // An item matches when its PREVUE equals str.
                    if (pItemHonder instanceof AppStoreItemHolder
                            && pItemHonder.itemData
                            .getLastItemImg()
                            .getPREVUE()
                            .equals(str)) {
                        // Actions other than added or removed change nothing.
                        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                            pItemHonder.mFlagimg.setBackgroundResource(R.drawable.img_is_install);
                            pItemHonder.mFlagimg.setVisibility(View.VISIBLE);

                        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                            // After a removal the upgrade mark is cleared and the corner mark is
                            // restored from the flag: 1 recommend, 2 hot, 3 new, and any other
                            // value hides it.
                            pItemHonder.itemData.getLastItemImg().setNeedUpgrade(false);

                            if (pItemHonder.itemData.getLastItemImg().getFlag().equals(1)) {
                                pItemHonder.mFlagimg.setBackgroundResource(
                                        R.drawable.cornermark_recommend);
                            } else if (pItemHonder.itemData.getLastItemImg().getFlag().equals(2)) {
                                pItemHonder.mFlagimg.setBackgroundResource(R.drawable.cornermark_hot);
                            } else if (pItemHonder.itemData.getLastItemImg().getFlag().equals(3)) {
                                pItemHonder.mFlagimg.setBackgroundResource(R.drawable.cornermark_new);
                            } else {
                                pItemHonder.mFlagimg.setVisibility(View.INVISIBLE);
                            }

                        }
                    }
                }
            }
        }
    }
}

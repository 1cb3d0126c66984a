/*
 * Runs the app-store category screen. onCreate binds the views and reads the category and ranking
 * ids from the launching intent, then LoadPageDatabase runs mLoadDBPageRunnable on a background
 * thread. That runnable loads the category header and sections through the base class, fills the
 * ranking section from the home database, and posts PAGE_UPDATE_UI to sHandler. initView, the
 * base-class view hook, then attaches both recycler views to their adapters and dismisses the
 * loading dialog. bLoadingDatabase is the shared flag that stops a new load from starting while
 * one is running. updateApp walks the bound holders to refresh install badges for one package.
 */
package com.welrirel.launcher3.one.appstore.category;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.welrirel.fxc.share.dialog.DialogLoadingIcon;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.layoutmanager.FxcLinearLayoutManager;
import com.welrirel.launcher3.one.appstore.AppStoreBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.core.item.Section;

public class AppsStoreCategoryActivity extends AppStoreBaseActivity {

    /**
     * Page id of this category, taken from the "category_id" extra and passed to
     * getAppStroreTopCategory and loadSection; it stays null when the extra is absent.
     */
    protected String Category_ID       = null;

    /**
     * Page id of the ranking list, taken from the "rank_id" extra; it filters the ranking query
     * and is forwarded to the full ranking screen.
     */
    protected String Rank_ID = null;
    protected AppsStoreCategoryMainAdapter appsStoreCategoryMainAdapter;

    private AppStoreCategoryRankAdapter mAppStoreCategoryRankAdapter;

    /**
     * Created once; its item list is cleared and refilled on each load, so the rank adapter, which
     * was given this same list object, sees the new rows without being rebuilt.
     */
    private Section mCategoryRankingSection;
    protected FxcRecyclerView mRankingRecyclerView ;
    protected Button btn_rank_all;
    private TextView mRankingTitle;
    private ImageView mcatrgory_ranking_bg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero resources turn off the window transition animation; onPause does the same for
        // leaving.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_appstore_catalog);
        mainRecyclerView = ( FxcRecyclerView ) this.findViewById(R.id.fxc_id_appstore_catalog_main_recycler_view);
        mTitleText = ( TextView ) this.findViewById(R.id.fxc_id_appstore_category_title);
        wallpaperImage = ( ImageView ) this.findViewById(R.id.fxc_id_appstore_category_wallpaper);
        Category_ID =  getIntent().getStringExtra("category_id");

        mcatrgory_ranking_bg = ( ImageView ) this.findViewById(R.id.catrgory_ranking_bg);
        btn_rank_all = ( Button ) this.findViewById(R.id.appstore_ranking_recyclerview_all);
        // Both listeners are field initializers, which run during construction before onCreate, so
        // they are non-null here.
        btn_rank_all.setOnClickListener(rankingAllClickListener);
        btn_rank_all.setOnFocusChangeListener(rankingAllChangeListener);
        Rank_ID = getIntent().getStringExtra("rank_id");

        mRankingRecyclerView = (FxcRecyclerView)this.findViewById(R.id.fxc_id_appstore_ranking_layout);
        mRankingTitle = (TextView)this.findViewById(R.id.catrgory_ranking_text);
        // Started only after every view is found, because initView later uses these fields once
        // the background load finishes.
        LoadPageDatabase();
    }
    /**
     * Does nothing while bLoadingDatabase is set; otherwise it shows the loading dialog and starts
     * the load thread at priority 3, below Thread.NORM_PRIORITY (5).
     */
    public void LoadPageDatabase(){
        if ( !bLoadingDatabase ) {
            mDialogLoadingIcon = new DialogLoadingIcon(thisActivity);
            mDialogLoadingIcon.show();
            mThread = null;
            mThread = new Thread(mLoadDBPageRunnable);
            mThread.setPriority(3);
            mThread.start();
        }
    }
    /**
     * Grows the "all" button text from 24 to 28 while it has focus, as a focus cue.
     */
    private View.OnFocusChangeListener rankingAllChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                btn_rank_all.setTextSize(28f);
            } else {
                btn_rank_all.setTextSize(24f);
            }
        }
    };
    private View.OnClickListener rankingAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final Intent intent = new Intent("com.welrirel.fxc.intent.action.AppsStoreRanking");
            intent.putExtra("rank_id", Rank_ID);
            LogUtil.v("RankButton_onClick","Rank_ID="+Rank_ID);
            // The ranking screen is started 300 ms later; any failure, such as no activity for the
            // action, is printed instead of crashing the screen.
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },300L);
        }
    }; 
    // Loads the category page and its ranking list in the background, then notifies the handler
    protected Runnable mLoadDBPageRunnable = new Runnable(){
    	@Override
        public void run() {
            // Set on the worker thread; each failure branch below clears it, and initView clears
            // it after a successful load.
            bLoadingDatabase = true;

            // Steps run in order, and each runs only if the previous one succeeded: category
            // header, then sections, then ranking items. The first failure dismisses the dialog
            // and logs which step failed.
            if ( getAppStroreTopCategory(Category_ID) ) {
                if (loadSection(Category_ID,false)) {
                	initCategoryRankingItem();

                    if (sHandler != null) {
                        // Any pending update is removed first, so only one PAGE_UPDATE_UI is
                        // queued per load.
                        sHandler.removeMessages(PAGE_UPDATE_UI);

                        sHandler.sendEmptyMessage(PAGE_UPDATE_UI);
                    }
                } else {
                    bLoadingDatabase = false;
                    mDialogLoadingIcon.dismiss();
                    LogUtil.v("loadSection(" + Category_ID + ",true)==false");
                }
            } else {
                bLoadingDatabase = false;
                mDialogLoadingIcon.dismiss();
                LogUtil.v("getAppStroreTopCategory(" + Category_ID + ")==false");
            }
        }
    };

    @Override
    protected Cursor thirdQuery(String PageID, String strListSEQ) {
        SQLiteDatabase readWritableDatabase = FxcDefine.getInstance(mContext).getHomeDBHelper()
                .getReadWritableDatabase();
        // Inserted as-is after "in", so it must already be a parenthesised SQL list.
        String useVersion = getDefine().getUseVersion();
        return readWritableDatabase.rawQuery("select LIST_APP.VERSION_NAME as APP_VERSION_NAME,LIST_APP.MD5 as md5,LIST_APP.PID as appPID,LIST_IMG.TITLE as app_title,LIST_IMG.PIC as app_pic,LIST_IMG.SCORE as app_score,LIST_APP.FILE_URL as webUrl,* from LIST_APP left join LIST_IMG on LIST_APP.PID = LIST_IMG.UUID where LIST_SEQ=? and LAUNCHER_VER in " + useVersion + " and SITE='" + FxcDefine.getSite()
                + "' and PAGE_ID=? and (CTS_MODEL like '%|" + getFxcDefine().getCTSModelName()
                + "|%' or CTS_MODEL like '%|default|%') and PRODUCT_MODEL like '%|" + getFxcDefine().getUseModelName()
                + "|%' group by UUID order by IMG_SEQ limit 2",
                new String[] { String.valueOf(strListSEQ), String.valueOf(PageID) });
        }

    @Override
    protected void structScore(ItemImg item,Cursor c){
        // getColumnIndex gives -1 when the query has no app_score column, and the score is then
        // left unset.
        if ( c.getColumnIndex("app_score") >= 0 ) {
            item.setScore(c.getString(c.getColumnIndex("app_score")));
        }
    }

    /**
     * Runs on the load thread. It rebuilds the ranking section from LIST_APP rows on the page
     * Rank_ID, capped at three by the query limit. Each row becomes one single-cell item of scaled
     * size 490x108 holding one APP_POSTER image that opens the detail screen. The rank adapter is
     * created on the first call only.
     */
    private void initCategoryRankingItem(){
     	if(mCategoryRankingSection == null){
    		mCategoryRankingSection = new Section();
    		mCategoryRankingSection.setShowTitle(false);
            mCategoryRankingSection.setCenterCycle(false);
            mCategoryRankingSection.setMargin(0,0,0,0);
    	}
     	// Cleared so a reload replaces the rows instead of appending duplicates.
     	mCategoryRankingSection.getCustomItemList().clear();
    	Cursor pCursor = null;
        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
        FxcDefine.getInstance(mContext).setLoadingData(true);
        try {
            // A null Rank_ID goes through String.valueOf and binds the text "null", which gives an
            // empty result rather than an error.
            pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().getReadWritableDatabase().rawQuery("select LIST_APP.PIC as app_pic,LIST_APP.TITLE as app_title,PACKAGE_NAME,INTRODUCTION,UUID,PREVUE,EXTRA,PARAM from LIST_APP left join LIST_IMG on LIST_APP.PID = LIST_IMG.UUID where LIST_IMG.PAGE_ID =?"
                    + " and (CTS_MODEL like '%|" + getFxcDefine().getCTSModelName()
                    + "|%' or CTS_MODEL like '%|default|%') and PRODUCT_MODEL like '%|" + getFxcDefine().getUseModelName()
                    + "|%' group by UUID order by IMG_SEQ ASC limit 3", new String[] { String.valueOf(Rank_ID) });
    		
        	// With no rows, the section stays empty, but the adapter below is still created so
        	// initView has one to attach.
        	if(pCursor != null && pCursor.getCount()>0){
        		pCursor.moveToFirst();
                mCategoryRankingSection.setShowTitle(false);
        		for (int i=0; i<pCursor.getCount() && i < 4 ; i++){
        			mCategoryRankingSection.getCustomItemList().add(new CustomItem());
        			// SEQ is one-based: the first row gets 1 and the third gets 3.
        			mCategoryRankingSection.getLastCustomItem().setSEQ(i+1); 
        			mCategoryRankingSection.getLastCustomItem().setRow(1); 
        			mCategoryRankingSection.getLastCustomItem().setColumn(1); 
        			mCategoryRankingSection.getLastCustomItem().setWidth(ScreenParameter.calculationSize(490));
        			mCategoryRankingSection.getLastCustomItem().setHeight(ScreenParameter.calculationSize(108));
        			mCategoryRankingSection.getLastCustomItem().setListType("category_ranking");
        			
        			mCategoryRankingSection.getLastCustomItem().getItemImgs().add(new ItemImg());
        			mCategoryRankingSection.getLastItemImg().setItemType("APP_POSTER");
        			mCategoryRankingSection.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.AppsStoreDetail");
        			mCategoryRankingSection.getLastItemImg().setExtra(pCursor.getString(pCursor.getColumnIndex("EXTRA")));
        			mCategoryRankingSection.getLastItemImg().setParam(pCursor.getString(pCursor.getColumnIndex("PARAM")));
        			// PREVUE is the field that updateApp compares with package names for main-list
        			// items.
        			mCategoryRankingSection.getLastItemImg().setPREVUE(pCursor.getString(pCursor.getColumnIndex("PREVUE")));
        			mCategoryRankingSection.getLastItemImg().setUUID(pCursor.getString(pCursor.getColumnIndex("UUID")));
        			mCategoryRankingSection.getLastItemImg().setPIC(pCursor.getString(pCursor.getColumnIndex("app_pic")));
        			mCategoryRankingSection.getLastItemImg().setTitle(pCursor.getString(pCursor.getColumnIndex("app_title")));
        			mCategoryRankingSection.getLastItemImg().setAppInfo(pCursor.getString(pCursor.getColumnIndex("INTRODUCTION")));
                    mCategoryRankingSection.getLastItemImg().setShowTitle(true);
        			pCursor.moveToNext();
        		}
        		if (pCursor != null && pCursor.isClosed() == false) { pCursor.close(); }
        	}
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor when the query threw; after a normal run the earlier close makes
            // this a no-op.
            if (pCursor != null && pCursor.isClosed() == false) { pCursor.close(); }
        }
        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(false)");
        // Reached even after an SQLiteException, because the catch only prints it, so the loading
        // flag is always reset.
        FxcDefine.getInstance(mContext).setLoadingData(false);
        if (mAppStoreCategoryRankAdapter == null){
        	TopCategoryItem pTopCategoryItem = new TopCategoryItem(null,null,ScreenParameter.calculationSize(-40),ScreenParameter.calculationSize(-40),0,0,"1.5","","");
        	// The adapter is bound to the section's list object, so later calls only refill that
        	// list.
        	mAppStoreCategoryRankAdapter = new AppStoreCategoryRankAdapter(this,false,mRankingRecyclerView,mCategoryRankingSection.getCustomItemList(),mCategoryRankingSection,pTopCategoryItem);
            mAppStoreCategoryRankAdapter.initOnItemFocusListener();
            mAppStoreCategoryRankAdapter.initOnItemKeyListener();
        }
    }
    @Override
    protected void initView() {
    	super.initView();
        if (mSections != null && mSections.size() > 0) {
        mSections.get(0).setTopSection(true);
        mTitleText.setText(topCategoryItem.getTemplateName());
        mRankingTitle.setText(topCategoryItem.getTemplateName() + getString(R.string.app_catelog_ranking_text));
        mSections.get(0).setShowTitle(false);
        mRankingRecyclerView.setLayoutManager(new FxcLinearLayoutManager(getApplicationContext(), FxcLinearLayoutManager.VERTICAL, false));
        mainRecyclerView.setLayoutManager(new FxcLinearLayoutManager( mContext, FxcLinearLayoutManager.VERTICAL, false ));
        mainRecyclerView.setHasFixedSize(true);
        // The divider is created once and removed before it is added, so repeated initView calls
        // do not stack decorations.
        if ( mLinearLayoutColorDivider == null ) {
            mLinearLayoutColorDivider = new LinearLayoutColorDivider(mContext, R.color.transparent, ScreenParameter.calculationSize(80),FxcLinearLayoutManager.VERTICAL);
        }
        mainRecyclerView.removeItemDecoration(mLinearLayoutColorDivider);
        mainRecyclerView.addItemDecoration(mLinearLayoutColorDivider);

        RelativeLayout.LayoutParams pRL = (RelativeLayout.LayoutParams)mainRecyclerView.getLayoutParams();
        // Margins are raw pixels and are not scaled through ScreenParameter.
        pRL.setMargins(24, 0, -12, 0);
        mainRecyclerView.setLayoutParams(pRL);

        // The first load creates the adapter; later loads hand it the new sections and refresh it.
        if (appsStoreCategoryMainAdapter == null) {
        	appsStoreCategoryMainAdapter = new AppsStoreCategoryMainAdapter(this, mainRecyclerView,
            mSections, topCategoryItem,false);
        } else {
            appsStoreCategoryMainAdapter.setData(mSections);
            appsStoreCategoryMainAdapter.notifyDataSetChangedRunnable();
        }
        mainRecyclerView.setAdapter(appsStoreCategoryMainAdapter);
        mRankingRecyclerView.setLayoutManager(new LinearLayoutManager(
				getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mRankingRecyclerView.setAdapter(mAppStoreCategoryRankAdapter);
        mainRecyclerView.requestFocus();
        }
        // Cleared even when no sections loaded, so LoadPageDatabase can run again.
        bLoadingDatabase =false;
        // The dialog is dismissed after 500 ms, and only if it is still showing.
        mHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) mDialogLoadingIcon.dismiss();
			}
        },500L);
    }
    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }
    @Override
    public void updateApp(String action,String packageName) {
    	int position = 0;
        if ( mainRecyclerView.getLayoutManager() != null ) {
            LogUtil.v("stest" + appsStoreCategoryMainAdapter.getItemCount());
            for (position = 0; position < appsStoreCategoryMainAdapter.getItemCount(); ++position) {
                if (mainRecyclerView.findViewHolderForAdapterPosition(position) != null
                        && mainRecyclerView.findViewHolderForAdapterPosition(position) instanceof AppCategorySectionHolder) {
                        AppCategorySectionHolder pAppCatelogSectionHolder = (AppCategorySectionHolder)mainRecyclerView
                                .findViewHolderForAdapterPosition(position);
                        LogUtil.v("stest" + pAppCatelogSectionHolder.childRecyclerView.getAdapter().getItemCount());
                        for (int j = 0; j < pAppCatelogSectionHolder.childRecyclerView.getAdapter()
                                .getItemCount(); ++j) {
                            if (pAppCatelogSectionHolder.childRecyclerView
                                    .findViewHolderForAdapterPosition(j) != null
                                    && pAppCatelogSectionHolder.childRecyclerView
                                        .findViewHolderForAdapterPosition(j) instanceof AppStoreCategoryItemHolder) {
                                    AppStoreCategoryItemHolder pAppCatelogItemHoldr = (AppStoreCategoryItemHolder)pAppCatelogSectionHolder.childRecyclerView
                                            .findViewHolderForAdapterPosition(j);
                                	if ( pAppCatelogItemHoldr.itemData.getLastItemImg().getPREVUE().equals(packageName) ) {
                                		if ( action.equals("android.intent.action.PACKAGE_ADDED") ) {
                                			pAppCatelogItemHoldr.mFlagimg.setBackgroundResource(R.drawable.img_is_install);
                            				pAppCatelogItemHoldr.mFlagimg.setVisibility(View.VISIBLE);
                                		} else if ( action.equals("android.intent.action.PACKAGE_REMOVED") ) {
                                        	pAppCatelogItemHoldr.itemData.getLastItemImg().setNeedUpgrade(false);
                                        	if(pAppCatelogItemHoldr.itemData.getLastItemImg().getFlag().equals(1)){
                                            	pAppCatelogItemHoldr.mFlagimg.setBackgroundResource(R.drawable.cornermark_recommend);
                                            }else if(pAppCatelogItemHoldr.itemData.getLastItemImg().getFlag().equals(2)){
                                            	pAppCatelogItemHoldr.mFlagimg.setBackgroundResource(R.drawable.cornermark_hot);
                                            }else if(pAppCatelogItemHoldr.itemData.getLastItemImg().getFlag().equals(3)){
                                            	pAppCatelogItemHoldr.mFlagimg.setBackgroundResource(R.drawable.cornermark_new);
                                            }else {
                                            	pAppCatelogItemHoldr.mFlagimg.setVisibility(View.INVISIBLE);
                                            }
                                		}
                                	}
                            }

                        }
                }
            }
        }
    }
}

/*
 * Shows an app ranking page as a five-column grid. onCreate reads the page id from the intent and
 * binds the views, then LoadPageDatabase shows a loading dialog and runs mLoadDBPageRunnable on a
 * background thread. That runnable loads the top category and then the section for the page, and
 * on success posts PAGE_UPDATE_UI to sHandler. initView builds the grid from the first loaded
 * section. The load thread and the UI code share bLoadingDatabase and mDialogLoadingIcon, while
 * thirdQuery and structRankPosition supply this page's item query and each item's rank number.
 */
package com.welrirel.launcher3.one.appstore.ranking;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyGridLayoutManager;
import com.welrirel.fxc.share.dialog.DialogLoadingIcon;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.AppStoreBaseActivity;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.core.widget.listener.MainRecyclerViewOnScrollListener;

public class AppRankingActivity extends AppStoreBaseActivity {
	private AppRankingGirdAdapter appRankingGirdAdapter;
	protected MainRecyclerViewOnScrollListener mainRecyclerViewOnScrollListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing 0 for both animations turns off the activity transition; onPause does the same
		// on leaving.
		overridePendingTransition(0, 0);
		setContentView(R.layout.activity_ranking);
		// The page id comes from the "rank_id" extra and is the key that every later load and
		// query uses.
		PAGE_ID = getIntent().getStringExtra("rank_id");
		mTitleText = (TextView) findViewById(R.id.fxc_id_promotion_title);
		wallpaperImage = (ImageView) findViewById(R.id.fxc_id_promotion_bg);
		mainRecyclerView = (FxcRecyclerView) findViewById(R.id.fxc_id_catalog_main_recycler_view);
		// Runs after the views are bound, since initView later works on mainRecyclerView.
		LoadPageDatabase();
	}

	@Override
	protected void initView() {
		super.initView();
		LogUtil.v("mSections.size()=" + mSections.size());
		// The grid is built only when at least one section loaded, and only the first section's
		// items are shown; either way the loading flag is cleared below.
		if (mSections != null && mSections.size() > 0) {
			appRankingGirdAdapter = new AppRankingGirdAdapter(this, false, mainRecyclerView, mSections.get(0).getCustomItemList(), mSections.get(0), topCategoryItem);
			LinearLayoutColorDivider mLinearLayoutColorDivider = new LinearLayoutColorDivider(this, R.color.transparent, 0, 0);
			mainRecyclerView.removeItemDecoration(mLinearLayoutColorDivider);
			mainRecyclerView.addItemDecoration(mLinearLayoutColorDivider);
			appRankingGirdAdapter.initOnItemFocusListener();
			appRankingGirdAdapter.initOnItemKeyListener();
			// Five columns with vertical scrolling and CENTER snapping; the seek and snap
			// durations are in milliseconds.
			SnappyGridLayoutManager snappyGridLayoutManager = new SnappyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
			snappyGridLayoutManager.setSnapType(SnapType.CENTER);
			snappyGridLayoutManager.setSeekDuration(1000);
			snappyGridLayoutManager.setSnapDuration(500);
			// Every item takes one of the five spans, so ranks fill each row left to right, five
			// per row.
			snappyGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return 1;
				}
			});
			SpacesItemDecoration mItemDecorationGridColumns = new SpacesItemDecoration(5, -2, false);
			mainRecyclerView.removeItemDecoration(mItemDecorationGridColumns);
			mainRecyclerView.addItemDecoration(mItemDecorationGridColumns);
			mainRecyclerView.setLayoutManager(snappyGridLayoutManager);
			// The guard stops a second initView on the same activity from adding a second scroll
			// listener.
			if (mainRecyclerViewOnScrollListener == null) {
				mainRecyclerViewOnScrollListener = new MainRecyclerViewOnScrollListener(mainRecyclerView, this, appRankingGirdAdapter);
				mainRecyclerView.addOnScrollListener(mainRecyclerViewOnScrollListener);
			}
			mainRecyclerView.setAdapter(appRankingGirdAdapter);
			mainRecyclerView.requestFocus();
		}

		// Clearing the flag here lets a later LoadPageDatabase call start a fresh load.
		bLoadingDatabase = false;
		// Dismiss the loading dialog shortly after the view is built
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The checks skip a dialog that is already gone by the time the delayed task runs.
				if (mDialogLoadingIcon != null && mDialogLoadingIcon.isShowing()) {
					mDialogLoadingIcon.dismiss();
				}
			}
		}, 500);
	}

	/**
	 * Runs off the UI thread. On success the flag stays true until initView clears it; each
	 * failure path clears it and dismisses the loading dialog here instead (Dialog.dismiss posts
	 * to the UI thread).
	 */
	protected Runnable mLoadDBPageRunnable = new Runnable() {
		public void run() {
			bLoadingDatabase = true;
			// Both steps must succeed in order: first the top category for PAGE_ID, then its
			// section. Either failure ends the load with no UI update.
			if (getAppStroreTopCategory(PAGE_ID)) {
				if (loadSection(PAGE_ID, true)) {
					if (sHandler != null) {
						// Removing pending messages first keeps at most one PAGE_UPDATE_UI queued.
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

	/**
	 * bLoadingDatabase lets only one load thread start at a time. The loading dialog shown here is
	 * dismissed in initView, or by the load thread when the load fails.
	 */
	public void LoadPageDatabase() {
		if (!bLoadingDatabase) {
			mDialogLoadingIcon = new DialogLoadingIcon(thisActivity);
			mDialogLoadingIcon.show();
			mThread = null;
			mThread = new Thread(mLoadDBPageRunnable);
			// Priority 3 is below Thread.NORM_PRIORITY (5), so the load runs below normal
			// priority.
			mThread.setPriority(3);
			mThread.start();
		}
	}

	@Override
	protected Cursor thirdQuery(String pageID, String listSEQ) {
		String useVersion = getDefine().getUseVersion();
		FxcDefine fxcDefine = getFxcDefine();
		// The five ? placeholders are bound in order from args: LIST_SEQ, SITE, PAGE_ID, then the
		// two model patterns. useVersion is pasted into the SQL as text, so it must already be a
		// valid IN list.
		String SQL = "select LIST_APP.VERSION_NAME as APP_VERSION_NAME,LIST_APP.MD5 as md5,LIST_APP.PID as appPID,LIST_APP.TITLE as app_title,LIST_IMG.PIC as app_pic,UUID,PREVUE,ITEMTYPE,SUBTITLE,IS_ANIM,ACTION_NAME,EXTRA,PARAM,EPISODE,SHOW_TITLE,LIST_APP.FILE_URL as webUrl from LIST_APP left join LIST_IMG on LIST_APP.PID = LIST_IMG.UUID where LIST_SEQ=?"
				+ " and LAUNCHER_VER in " + useVersion + " and SITE=? and PAGE_ID=? and (CTS_MODEL like ? or CTS_MODEL like '%|default|%') and PRODUCT_MODEL like ? group by UUID order by IMG_SEQ";
		// Model names are wrapped as "%|name|%", so a column holding a pipe-delimited list such as
		// "|A|B|" matches name B. Rows tagged "|default|" match any CTS model.
		String[] args = new String[] { String.valueOf(listSEQ), String.valueOf(FxcDefine.getSite()), String.valueOf(pageID),
				"%|" + fxcDefine.getCTSModelName() + "|%", "%|" + fxcDefine.getUseModelName() + "|%" };
		return FxcDefine.getInstance(mContext).getHomeDBHelper().getReadWritableDatabase().rawQuery(SQL, args);
	}

	@Override
	protected void structRankPosition(ItemImg itemImg, Cursor tCursor, int counter) {
		// The rank is the counter the caller passes in, written as text (counter 3 gives "3"), and
		// not a value read from the cursor.
		itemImg.setRank(String.valueOf(counter));
		
	}

	@Override
	protected void onPause() {
		overridePendingTransition(0, 0);
		super.onPause();

	}
}

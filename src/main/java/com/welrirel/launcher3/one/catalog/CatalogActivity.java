/*
 * Loads a catalog page's layout from the home database on a background thread, shows it as
 * sections of items in a vertical recycler view, and broadcasts the visible items as JSON.
 * onCreate binds the views and calls LoadPageDatabase, whose runnable refills the shared mSections
 * list and then posts PAGE_UPDATE_UI to sHandler. initView builds or refreshes the adapter from
 * mSections, sets up focus, and clears bLoadingDatabase, which blocks a new load while it is true.
 * broadcastPageDetial reads the item holders currently visible in the first section.
 */
package com.welrirel.launcher3.one.catalog;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.parse.ItemList;
import com.zentaria.lib.parse.PageCmd;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.google.gson.Gson;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.layoutmanager.FxcLinearLayoutManager;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.ImgAnim;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CatalogActivity extends TaitumBaseActivity {
	
	/**
	 * Set true when the load runnable starts and false only at the end of initView, so
	 * LoadPageDatabase starts no thread from then until initView has run.
	 */
	protected boolean bLoadingDatabase = false;
	/**
	 * Created on the first initView that has sections; later calls pass the new list through
	 * setData and keep this instance.
	 */
	protected CatalogMainAdapter catalogMainAdapter;
	/**
	 * Built in onCreate, handed to the adapter in initView and returned by
	 * getCurrentTopCategoryItem.
	 */
	protected TopCategoryItem mTopCategoryItem;
	/**
	 * Shows the first section's title, which initView then hides inside the list.
	 */
	private TextView mTitleText;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        // mainRecyclerView is a base-class field; initView and broadcastPageDetial both depend on
        // it being set here.
        mainRecyclerView = (FxcRecyclerView) findViewById(R.id.fxc_id_catalog_main_recycler_view);
        mTitleText = (TextView) findViewById(R.id.fxc_id_catalog_title);
        // The load starts before mTopCategoryItem is built below; the runnable itself never reads
        // that field.
        LoadPageDatabase();
        setRegisterVoicesCmdReceiver(true);
		mTopCategoryItem = new TopCategoryItem(null, null, 34,34,20,16, "1.5", null, null);
		// The name comes from the same string resource that getPageName returns.
		mTopCategoryItem.setItemName(this.getResources().getString(R.string.all_catelog_title));
        
    }
    
	/**
	 * Empty override, so this activity adds no work to the base hook.
	 */
	@Override
	protected void switchSDK() {
		
	}
	
	/**
	 * Only the BACK key's ACTION_DOWN finishes the activity and is consumed; its ACTION_UP and
	 * every other key go to the base dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
	
    /**
     * Starts the load unless one is in progress; the previous thread reference is simply dropped.
     * Priority NORM_PRIORITY-2 is 5-2 = 3, below normal UI work.
     */
    public void LoadPageDatabase() {		
		if (bLoadingDatabase == false) {
			mThread = null;
			mThread = new Thread(mLoadDBPageRunnable);
			mThread.setPriority(Thread.NORM_PRIORITY-2);
			mThread.start();
		}
	}
    
	/**
	 * Fills mSections from three nested queries: PAGE_LIST rows become sections and items,
	 * LIST_IMG rows become each item's images, and IMG_ANIM rows become an image's animation
	 * frames.
	 */
	protected Runnable mLoadDBPageRunnable = new Runnable() {
		@Override
		public void run() {
			bLoadingDatabase = true;
			Cursor pCursor = null, tCursor = null, sCursor = null;
			try {
					// PRODUCT_MODEL holds a pipe-delimited list, so like '%|A|%' matches a row
					// whose value is "|A|B|". If no notice row exists for this device model, the
					// later queries use the "default" model name.
					sCursor = FxcDefine.getInstance(mContext).getHomeDBHelper()
							.rawQuery("select * from MAIN_PAGE where LAUNCHER_VER='1.5' and SITE='" + FxcDefine.getSite() + "' and LOCAL='notice' and PRODUCT_MODEL like '%|" + getDefine().getProductModelName() + "|%' order by PAGE_SEQ", null);
					if (sCursor != null && sCursor.getCount() > 0) {
						getDefine().setUseModelName(getDefine().getProductModelName());
					} else {
						getDefine().setUseModelName("default");
					}
					// Closed now because sCursor is reused later for the IMG_ANIM queries.
					if(sCursor != null && !sCursor.isClosed()) {
						sCursor.close();
					}
				
				
				// mSections is shared with initView and broadcastPageDetial, and it is cleared and
				// refilled on this worker thread.
				if(mSections == null) {
					mSections = new LinkedList<Section>();
				}
				mSections.clear();
				pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper()
						.rawQuery("select * from PAGE_LIST where LAUNCHER_VER='1.5' and SITE='" + FxcDefine.getSite() + "' and PAGE_ID='" + String.valueOf(1055) + "' and PRODUCT_MODEL like '%|" + getFxcDefine().getUseModelName() + "|%' group by PAGE_ID,LIST_SEQ order by LIST_SEQ,USE_ROW", null);
				if (pCursor != null && pCursor.getCount() > 0) {
					// Starting at -1 makes the first row open a section. A new section opens
					// whenever USE_ROW differs from the previous row. For example, rows (seq 1,
					// row 0), (seq 2, row 0), (seq 3, row 1) give two sections, the first with two
					// items.
					int sUSE_ROW = -1;
					mSections.clear();
					pCursor.moveToFirst();
					while (!pCursor.isAfterLast()) {
						// next section
						if(pCursor.getInt(pCursor.getColumnIndex("USE_ROW")) != sUSE_ROW) {
							sUSE_ROW = pCursor.getInt(pCursor.getColumnIndex("USE_ROW"));

							mSections.add(new Section());

							// A section's position is its index in mSections.
							mSections.get(mSections.size()-1).setPosition(mSections.size()-1);
							mSections.get(mSections.size()-1).setTitle(pCursor.getString(pCursor.getColumnIndex("TITLE")));
							
							// Database margins pass through ScreenParameter.calculationSize before
							// they are stored.
							mSections.get(mSections.size()-1).setMargin(ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_LEFT"))), ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_TOP"))), ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_RIGHT"))), ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_BOTTOM"))));
							mSections.get(mSections.size()-1).setShowTitle(true);
							
						}
						// next section item
						mSections.get(mSections.size()-1).getCustomItemList().add(new CustomItem());
						
						mSections.get(mSections.size()-1).getLastCustomItem().setSEQ(pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")));
						mSections.get(mSections.size()-1).getLastCustomItem().setRow(pCursor.getInt(pCursor.getColumnIndex("USE_ROW")));
						mSections.get(mSections.size()-1).getLastCustomItem().setColumn(pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")));
						mSections.get(mSections.size()-1).getLastCustomItem().setWidth(pCursor.getInt(pCursor.getColumnIndex("WIDTH")));
						mSections.get(mSections.size()-1).getLastCustomItem().setHeight(pCursor.getInt(pCursor.getColumnIndex("HEIGHT")));
						
						// A LIST_TYPE such as "multi:3000" is stored as type "multi" with duration
						// 3000, multiple images and no shadow. The part after the colon must parse
						// as an integer, and the surrounding catch handles only SQLiteException.
						if(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi") == 0) {
							List<String> listTypeParts = Arrays.asList(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).split(":"));
							mSections.get(mSections.size()-1).getLastCustomItem().setListType("multi");
							mSections.get(mSections.size()-1).getLastCustomItem().setDuration(Integer.valueOf(listTypeParts.get(1)));
							mSections.get(mSections.size()-1).getLastCustomItem().setMultiImg(true);
							mSections.get(mSections.size()-1).getLastCustomItem().setShowShadow(false);
						} else {
							mSections.get(mSections.size()-1).getLastCustomItem().setListType(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")));
						}
						
						// Runs once per PAGE_LIST row for that row's LIST_SEQ and returns one row
						// per TITLE, ordered by IMG_SEQ.
						tCursor = FxcDefine.getInstance(mContext).getHomeDBHelper()
						.rawQuery("select * from LIST_IMG where LIST_SEQ='" + pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")) + "' and LAUNCHER_VER='1.5' and SITE='" + FxcDefine.getSite() + "' and PAGE_ID='" + String.valueOf(1055) + "' and PRODUCT_MODEL like '%|" + getFxcDefine().getUseModelName() + "|%' group by PAGE_ID,LIST_SEQ,TITLE order by IMG_SEQ", null);
						if(tCursor != null && tCursor.getCount() > 0) {
							// Counts the images already handled for this row. For a multi item,
							// every image is added to the same item. For any other type, only the
							// first image fills the row's item, and each later image opens another
							// CustomItem that copies the row's seq, row, column, size and type.
							int DupItemCount = 0;
							tCursor.moveToFirst();
							while (!tCursor.isAfterLast()) {
								if(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi") == 0 || DupItemCount <= 0) {
									mSections.get(mSections.size()-1).getLastCustomItem().getItemImgs().add(new ItemImg());	
								} else {
									mSections.get(mSections.size()-1).getCustomItemList().add(new CustomItem());	
									mSections.get(mSections.size()-1).getLastCustomItem().setSEQ(pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")));
									mSections.get(mSections.size()-1).getLastCustomItem().setRow(pCursor.getInt(pCursor.getColumnIndex("USE_ROW")));
									mSections.get(mSections.size()-1).getLastCustomItem().setColumn(pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")));
									mSections.get(mSections.size()-1).getLastCustomItem().setWidth(pCursor.getInt(pCursor.getColumnIndex("WIDTH")));
									mSections.get(mSections.size()-1).getLastCustomItem().setHeight(pCursor.getInt(pCursor.getColumnIndex("HEIGHT")));
									mSections.get(mSections.size()-1).getLastCustomItem().setListType(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")));
								}
								DupItemCount++;
								
								// Image fields are set through the section's getLastItemImg.
								mSections.get(mSections.size()-1).getLastItemImg().setTitle(tCursor.getString(tCursor.getColumnIndex("TITLE")));
								mSections.get(mSections.size()-1).getLastItemImg().setUUID(tCursor.getString(tCursor.getColumnIndex("UUID")));
								mSections.get(mSections.size()-1).getLastItemImg().setPREVUE(tCursor.getString(tCursor.getColumnIndex("PREVUE")));
								mSections.get(mSections.size()-1).getLastItemImg().setPIC(tCursor.getString(tCursor.getColumnIndex("PIC")));
								mSections.get(mSections.size()-1).getLastItemImg().setItemType(tCursor.getString(tCursor.getColumnIndex("ITEMTYPE")));
								mSections.get(mSections.size()-1).getLastItemImg().setSubtitle(tCursor.getString(tCursor.getColumnIndex("SUBTITLE")));
								// Any IS_ANIM value other than exactly "N" turns animation on, but
								// frames are loaded below only for exactly "Y". So "y" sets anim
								// true and loads no frames.
								mSections.get(mSections.size()-1).getLastItemImg().setAnim(tCursor.getString(tCursor.getColumnIndex("IS_ANIM")).equals("N")?false:true);
								mSections.get(mSections.size()-1).getLastItemImg().setActionName(tCursor.getString(tCursor.getColumnIndex("ACTION_NAME")));
								mSections.get(mSections.size()-1).getLastItemImg().setExtra(tCursor.getString(tCursor.getColumnIndex("EXTRA")));
								mSections.get(mSections.size()-1).getLastItemImg().setParam(tCursor.getString(tCursor.getColumnIndex("PARAM")));
								
								// Cursor.getColumnIndex returns -1 for a missing column, so these
								// optional columns are read only when the table has them.
								if(tCursor.getColumnIndex("SCORE") >= 0) {
									mSections.get(mSections.size()-1).getLastItemImg().setScore(tCursor.getString(tCursor.getColumnIndex("SCORE")));
								}
								if(tCursor.getColumnIndex("EPISODE") >= 0) {
									mSections.get(mSections.size()-1).getLastItemImg().setEpisode(tCursor.getString(tCursor.getColumnIndex("EPISODE")));
								}
								if(tCursor.getColumnIndex("SHOW_TITLE") >= 0) {
									mSections.get(mSections.size()-1).getLastItemImg().setShowTitle(tCursor.getString(tCursor.getColumnIndex("SHOW_TITLE")).equals("N")?false:true);
									// For non-multi items, the shadow follows the image's
									// show-title flag; multi items keep the shadow turned off at
									// creation.
									if(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi") != 0) {
										mSections.get(mSections.size()-1).getLastCustomItem().setShowShadow(mSections.get(mSections.size()-1).getLastItemImg().isShowTitle());
									}
								}
								
								if(tCursor.getString(tCursor.getColumnIndex("IS_ANIM")).equals("Y")) {
									// Frames are matched on both the image's IMG_SEQ and the row's
									// LIST_SEQ and come back ordered by ANIM_SEQ.
									final int sIMG_SEQ = tCursor.getInt(tCursor.getColumnIndex("IMG_SEQ"));
									final int sLIST_SEQ = pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ"));
									String sql2 = "select * from IMG_ANIM where IMG_SEQ='" + sIMG_SEQ + "' and LIST_SEQ='" + sLIST_SEQ + "' and LAUNCHER_VER='1.5' and SITE='" + FxcDefine.getSite() + "' and PAGE_ID='" + String.valueOf(1055) + "' and PRODUCT_MODEL like '%|" + getFxcDefine().getUseModelName() + "|%' order by ANIM_SEQ";
									sCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(sql2, null);
									if(sCursor != null && sCursor.getCount() > 0) {
										sCursor.moveToFirst();
										while (!sCursor.isAfterLast()) {
											// The constructor arguments follow the column order
											// IMG, size, start and end positions, start and end
											// scale, EFFECT, DURATION, REPEAT.
											mSections.get(mSections.size()-1).getLastItemImg().getImgAnimList().add(new ImgAnim(sCursor.getString(sCursor.getColumnIndex("IMG")), sCursor.getInt(sCursor.getColumnIndex("WIDTH")), sCursor.getInt(sCursor.getColumnIndex("HEIGHT")), sCursor.getInt(sCursor.getColumnIndex("S_TOP")), sCursor.getInt(sCursor.getColumnIndex("S_LEFT")), sCursor.getInt(sCursor.getColumnIndex("E_TOP")), sCursor.getInt(sCursor.getColumnIndex("E_LEFT")), sCursor.getFloat(sCursor.getColumnIndex("S_SCALE")), sCursor.getFloat(sCursor.getColumnIndex("E_SCALE")), sCursor.getString(sCursor.getColumnIndex("EFFECT")), sCursor.getInt(sCursor.getColumnIndex("DURATION")), sCursor.getInt(sCursor.getColumnIndex("REPEAT"))));
											if(sCursor.getColumnIndex("REPEAT_MODE") >= 0) {
												mSections.get(mSections.size()-1).getLastItemImg().getLastImgAnim().setRepeatMode(sCursor.getInt(sCursor.getColumnIndex("REPEAT_MODE")));
											}
											if(sCursor.getColumnIndex("STATIC_ANIM") >= 0) {
												// Unlike IS_ANIM, STATIC_ANIM and OVER_FRAME are
												// compared without regard to case.
												if(sCursor.getString(sCursor.getColumnIndex("STATIC_ANIM")).equalsIgnoreCase("Y")) {
													mSections.get(mSections.size()-1).getLastItemImg().getLastImgAnim().setStaticAnim(true);
												} else {
													mSections.get(mSections.size()-1).getLastItemImg().getLastImgAnim().setStaticAnim(false);
												}
											}
											if(sCursor.getColumnIndex("OVER_FRAME") >= 0) {
												if(sCursor.getString(sCursor.getColumnIndex("OVER_FRAME")).equalsIgnoreCase("Y")) {
													mSections.get(mSections.size()-1).getLastItemImg().getLastImgAnim().setOverFrame(true);
												} else {
													mSections.get(mSections.size()-1).getLastItemImg().getLastImgAnim().setOverFrame(false);
												}
											
											}
											sCursor.moveToNext();
										}
									}
									// Closed after each animated image so that the next image can
									// reuse sCursor.
									if(sCursor != null && !sCursor.isClosed()) {
										sCursor.close();
									}
								}
								tCursor.moveToNext();
							}
						}
						// Each PAGE_LIST row opens its own tCursor, so it is closed before the
						// next row.
						if(tCursor != null && !tCursor.isClosed()) {
							tCursor.close();
						}
						pCursor.moveToNext();
					}
				}
				
				
		        
			} catch (SQLiteException e) {
				// Only SQLite errors are caught. Sections built before the error stay in
				// mSections, and the UI update below is still posted.
				e.printStackTrace();
			} finally {
				if(pCursor != null && !pCursor.isClosed()) {
					pCursor.close();
				}
				if(tCursor != null && !tCursor.isClosed()) {
					tCursor.close();
				}
				if(sCursor != null && !sCursor.isClosed()) {
					sCursor.close();
				}
				// The helper is closed after every load, whether it succeeded or failed.
				FxcDefine.getInstance(mContext).getHomeDBHelper().close();
			}
			// Removing pending copies first leaves at most one queued PAGE_UPDATE_UI. With no
			// handler, no update is posted.
			if (sHandler != null) {
				sHandler.removeMessages(PAGE_UPDATE_UI);
				sHandler.sendEmptyMessage(PAGE_UPDATE_UI);
			}
		}
	};
    
	
	/**
	 * Does nothing when no sections were loaded except reset bLoadingDatabase. Otherwise it marks
	 * section 0 as the top section, moves its title to mTitleText and hides it in the list.
	 */
	@Override
	protected void initView() {
		if(mSections != null && mSections.size() > 0) {
			// FOCUS_BEFORE_DESCENDANTS lets the list take focus itself while it is set up. After
			// the first layout it is switched to FOCUS_AFTER_DESCENDANTS so that focus can pass to
			// a child.
			mainRecyclerView.setDescendantFocusability(FxcRecyclerView.FOCUS_BEFORE_DESCENDANTS);
			mSections.get(0).setTopSection(true);
			mTitleText.setText(mSections.get(0).getTitle());
			mSections.get(0).setShowTitle(false);
			mainRecyclerView.setLayoutManager(new FxcLinearLayoutManager(mContext, FxcLinearLayoutManager.VERTICAL, false));
			mainRecyclerView.setHasFixedSize(true);
			RelativeLayout.LayoutParams pRL = (RelativeLayout.LayoutParams) mainRecyclerView.getLayoutParams();
			// This left margin of 31 is a raw value and is not passed through
			// ScreenParameter.calculationSize like the section margins.
			pRL.setMargins(31, 0, 0, 0);
			mainRecyclerView.setLayoutParams(pRL);
			if(catalogMainAdapter == null) {
				catalogMainAdapter = new CatalogMainAdapter(this, mainRecyclerView, mSections, mTopCategoryItem);
			} else {
				catalogMainAdapter.setData(mSections);
			}
			mainRecyclerView.setAdapter(catalogMainAdapter);
			
			// Runs once: after the first layout it removes itself and moves focus to the row at
			// position 0.
			mainRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					mainRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					View child = mainRecyclerView.getLayoutManager().findViewByPosition(0);
					mainRecyclerView.setDescendantFocusability(FxcRecyclerView.FOCUS_AFTER_DESCENDANTS);
					if(child != null) {
						if(child.hasFocus()) {
							// If the first row already has focus, its focus listener is called
							// again with true instead of requesting focus.
							child.getOnFocusChangeListener().onFocusChange(child, true);
						} else {
							child.requestFocusFromTouch();
						}
					}
				}
			});
			
			// Whenever the list itself gains focus, focus is passed on to its first row, or that
			// row's focus listener is called again if it already has focus.
			mainRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					View child = null;
					if(hasFocus) {
						mainRecyclerView.setDescendantFocusability(FxcRecyclerView.FOCUS_AFTER_DESCENDANTS);
						child = mainRecyclerView.getLayoutManager().findViewByPosition(0);
						if(child != null) {
							if(child.hasFocus()) {
								child.getOnFocusChangeListener().onFocusChange(child, true);
								child.invalidate();
							} else {
								child.requestFocus();
							}
						}
					}
				}
			});
			
			mainRecyclerView.requestFocusFromTouch();
		}
		// Reset even when there were no sections, so a later LoadPageDatabase can start again.
		bLoadingDatabase = false;
	}
	

	/**
	 * Builds a PageCmd from the items visible in the first section's child list, turns it into
	 * JSON with Gson and sends it as the "json_result" extra of a broadcast.
	 */
	@Override
	public void broadcastPageDetial() {
		 
		ItemList pItemList;
		// With no sections loaded, the top name is null.
		String TopName = (mSections != null && mSections.size() > 0) ? mSections.get(0).getTitle() : null;
		pItemList = null;
		PageCmd pPageCmd;
		int seq = 1;
		pPageCmd = new PageCmd();
		pPageCmd.setItemList(new ArrayList<ItemList>());	
		
		CustomItemHolder pCustomItemHolder;
		
		if(mainRecyclerView != null && catalogMainAdapter != null) {
			if(mainRecyclerView.findViewHolderForAdapterPosition(0) != null) {
				if(mainRecyclerView.findViewHolderForAdapterPosition(0) instanceof SectionHolder) {
					SectionHolder pSectionHolder = (SectionHolder)mainRecyclerView.findViewHolderForAdapterPosition(0);
					// The first row must be a SectionHolder whose child list uses a
					// GridLayoutManager, or this cast fails.
					int sectionFirstPosition = ((GridLayoutManager)pSectionHolder.childRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
					int sectionLastPosition = ((GridLayoutManager)pSectionHolder.childRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
					
					// Positions run from the first visible item to the last visible one, in section
					// 0 only. Holders that are unbound or not CustomItemHolder are skipped and use
					// no seq number. For example, first 0 and last 5 check positions 0 to 5 and give
					// seq 1 to 6 at most.
					for(int i=sectionFirstPosition; i<=sectionLastPosition; i++) {
						
						if(pSectionHolder.childRecyclerView.findViewHolderForAdapterPosition(i) != null) {
							if(pSectionHolder.childRecyclerView.findViewHolderForAdapterPosition(i) instanceof CustomItemHolder) {
								pCustomItemHolder = (CustomItemHolder)pSectionHolder.childRecyclerView.findViewHolderForAdapterPosition(i);
								pItemList = new ItemList();
								pItemList.setSeq(seq);
								// Each entry takes its title, type, action, extra and param from
								// the holder item's last image.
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
		}
		
		
		
		
		// pPageCmd is always non-null here, so the broadcast is sent even when the item list is
		// empty.
		if (pPageCmd != null) {	
			pPageCmd.setCode("30590001");
			pPageCmd.setTimestamp(System.currentTimeMillis());
			// TopName is the first section's title, or null when no sections are loaded.
			pPageCmd.setTopName(TopName);
			pPageCmd.setSdkApp(getPackageName());
			pPageCmd.setActivityName(this.getClass().getName());
			// The action string here is the same one written to the log line below.
			Intent pIntent = new Intent("com.welrirel.fxc.mor.receiver.action.FrontPage");
			Bundle bundle = new Bundle();
			Gson pGson = new Gson();
			String json = pGson.toJson(pPageCmd);
			LogUtil.v("Send broadcast,com.welrirel.fxc.mor.receiver.action.FrontPage,json_result=" + json);
			bundle.putString("json_result", json );
			pIntent.putExtras(bundle);
			mContext.sendBroadcast(pIntent);
		}
	}
	
	/**
	 * Commands sent to this page are ignored.
	 */
	@Override
	public void receiverCommand(String cmd) {
	}
	@Override
	public TopCategoryItem getCurrentTopCategoryItem() {
		return mTopCategoryItem;
	}
	
	/**
	 * Uses the same string resource as the top category item's name set in onCreate.
	 */
	@Override
	public String getPageName() {
		return this.getResources().getString(R.string.all_catelog_title);
	}
}

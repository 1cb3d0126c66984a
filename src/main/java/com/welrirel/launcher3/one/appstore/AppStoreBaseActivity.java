/*
 * Base activity for app-store pages that reads page layout from the home database.
 * getAppStroreTopCategory loads the page header row from MAIN_PAGE into topCategoryItem, which
 * initView, getCurrentTopCategoryItem and getPageName then read. loadSection rebuilds mSections
 * from PAGE_LIST rows, fills each item with image rows from the cursor a subclass returns from
 * thirdQuery, and adds animation frames from IMG_ANIM. Subclasses shape each image through
 * structExtraParam, structRankPosition and structScore, and receive package changes through
 * updateApp after changeAppState strips the "package:" prefix.
 */
package com.welrirel.launcher3.one.appstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.ImgAnim;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.core.item.Section;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AppStoreBaseActivity extends TaitumBaseActivity{
	protected String PAGE_ID;
	/**
	 * Stays null until getAppStroreTopCategory finds a matching MAIN_PAGE row; initView skips its
	 * work while it is null.
	 */
	protected TopCategoryItem topCategoryItem;
	protected FxcRecordDBOption mDBOption;
	protected AppBaseSectionAdapter AppSectionAdapter;
	protected ImageView wallpaperImage;
	protected TextView mTitleText;
	protected LinearLayoutColorDivider mLinearLayoutColorDivider;
	protected boolean bLoadingDatabase = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The DB option is created before the receiver flag is set, so it exists by the time any
		// later lifecycle method runs.
		mDBOption = new FxcRecordDBOption(this);
		setRegisterAppReceiver(true);
	}
	
	/**
	 * Returns true whenever the query ran without SQLiteException, even if no row matched; in that
	 * case topCategoryItem keeps its earlier value. Only the first row in PAGE_SEQ order is used.
	 * Both spacing values get 80 added before scaling, so SPACE_VERTICAL 20 becomes
	 * calculationSize(100).
	 */
	protected boolean getAppStroreTopCategory(String pageID) {
		Cursor pCursor = null;
		boolean result = false;
		// 获取页面顶部分类信息
		try {
			// The version list is spliced in as text after "in", so getUseVersion must return a
			// parenthesized SQL list. The model test needs PRODUCT_MODEL to hold the model between
			// pipes, so "|A|B|" matches model B.
			String SQL = "select * from "
					+ "MAIN_PAGE "
					+ "where LAUNCHER_VER in "
					+ getDefine().getUseVersion()
					+ " and SITE='"+ FxcDefine.getSite()+ "' and PAGE_ID=? and PRODUCT_MODEL like '%|"
					+ getDefine().getUseModelName()
					+ "|%' order by PAGE_SEQ";
			
			pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(SQL, new String[]{pageID});
			if (pCursor.getCount() > 0) {
				pCursor.moveToFirst();
				topCategoryItem = new TopCategoryItem(
						Integer.valueOf(pageID),
						pCursor.getString(pCursor.getColumnIndex("PAGE_NAME")),
						ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("SPACE_VERTICAL")) + 80),
						ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("SPACE_HORIZONAL")) + 80),
						ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("START_LEFT"))),
						ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("START_TOP"))),
						getDefine().getUseModelName(),
						pCursor.getString(pCursor.getColumnIndex("LAUNCHER_VER")),
						pCursor.getString(pCursor.getColumnIndex("WALLPAPER"))
						);
				topCategoryItem.setTemplateName(pCursor.getString(pCursor.getColumnIndex("TEMPLATE_NAME")));
			}
			result = true;
		} catch(SQLiteException e) {
			e.printStackTrace();
		}
		
		// The cursor is closed here, after the catch block, so it is released whether or not the
		// query threw.
		if(pCursor != null && !pCursor.isClosed()) pCursor.close();
		
		return result;
	}
	
	@Override
    protected void initView() {
		// An indexOf result of 0 means the wallpaper string starts with that scheme.
		if(topCategoryItem != null){
			// Only these URI schemes are handed to ImageLoader. Any other value leaves the
			// wallpaper view unchanged.
			if(	topCategoryItem.getWallpaper().indexOf("http://")==0  ||
					topCategoryItem.getWallpaper().indexOf("https://")==0  ||
					topCategoryItem.getWallpaper().indexOf("assets://")==0  ||
					topCategoryItem.getWallpaper().indexOf("drawable://")==0  ||
					topCategoryItem.getWallpaper().indexOf("content://")==0 ){
				ImageLoader.getInstance().displayImage(topCategoryItem.getWallpaper(), wallpaperImage);
			}
			// The title view is optional; subclasses that have no title leave it null.
			if(mTitleText!=null){
            		mTitleText.setText(topCategoryItem.getItemName());
			}
		}
    }
	
	/**
	 * Default returns null, so the base loadSection builds CustomItems with no images. A subclass
	 * returns the image rows for one PAGE_LIST entry, keyed by its LIST_SEQ as text; loadSection
	 * closes the cursor. Rows must carry app_title, UUID, PREVUE, app_pic, ITEMTYPE, ACTION_NAME,
	 * EXTRA and PARAM, plus IMG_SEQ when an image is animated.
	 */
	protected Cursor thirdQuery(String pageID, String listSEQ){return null;};
	/**
	 * Default stores both values unchanged; overrides can reshape them before they reach the
	 * image.
	 */
	protected void structExtraParam(ItemImg itemImg, String extra, String param){
		itemImg.setExtra(extra);
		itemImg.setParam(param);
	}
	/**
	 * Hook with an empty default. couter is already incremented when loadSection calls it, so the
	 * first image row of an entry passes 1.
	 */
	protected void structRankPosition(ItemImg itemImg, Cursor tCursor, int couter){}
	/**
	 * SCORE is optional; when the cursor lacks that column the image's score is left untouched.
	 */
	protected void structScore(ItemImg itemImg, Cursor tCursor){
		if (tCursor.getColumnIndex("SCORE")>=0){
			itemImg.setScore(tCursor.getString(tCursor.getColumnIndex("SCORE")));
		}
	}
	
	/**
	 * Returns true only when every query ran without SQLiteException. mSections is cleared first,
	 * so a failed load leaves it empty or partly built. PAGE_LIST rows arrive ordered by LIST_SEQ,
	 * then USE_ROW.
	 */
	protected boolean loadSection(String pageID, boolean showTitle) {
		boolean result = false;
		Cursor pCursor = null, tCursor = null, sCursor = null;

		// 获取2级页面下的全部项目
		if (mSections == null) {
			mSections = new LinkedList<Section>();
		}
		mSections.clear();

		try {
			String SQL = "select * "
					+ "from "
					+ "PAGE_LIST "
					+ "where LAUNCHER_VER in "
					+ getDefine().getUseVersion()
					+ " and SITE='"+ FxcDefine.getSite()
					+ "' and PAGE_ID=?"
					+ " and PRODUCT_MODEL like '%|"
					+ getFxcDefine().getUseModelName()
					+ "|%' order by LIST_SEQ,USE_ROW";
			pCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().getReadWritableDatabase().rawQuery(SQL, new String[]{pageID});
			
			
			if (pCursor !=null && pCursor.getCount() > 0){
				mSections.clear();
				// Holds the USE_ROW of the current section; starting at -1 makes the first row
				// open a section. A new section opens whenever USE_ROW differs from the previous
				// row, so rows with USE_ROW 1, 2, 1 give three sections, not two.
				int SectionCount = -1;
				pCursor.moveToFirst();
				while (!pCursor.isAfterLast()){
					if(pCursor.getInt(pCursor.getColumnIndex("USE_ROW"))!= SectionCount){
						SectionCount = pCursor.getInt(pCursor.getColumnIndex("USE_ROW"));
						
						// A section's index is its position in mSections at the moment it is
						// added.
						mSections.add(new Section(
								showTitle,
								mSections.size(),// INDEX
								ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_LEFT"))),
								ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_TOP"))),
								ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_RIGHT"))),
								ScreenParameter.calculationSize(pCursor.getInt(pCursor.getColumnIndex("M_BOTTOM"))), 
								pCursor.getString(pCursor.getColumnIndex("TITLE")), 
								pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN"))));
						
					}
					
					// Each PAGE_LIST row adds at least one CustomItem to the section opened most
					// recently.
					int positionSection = mSections.size() - 1;
					mSections.get(positionSection).getCustomItemList().add(new CustomItem());
					mSections.get(positionSection).getLastCustomItem().setSEQ(pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")));
					mSections.get(positionSection).getLastCustomItem().setRow(pCursor.getInt(pCursor.getColumnIndex("USE_ROW")));
					mSections.get(positionSection).getLastCustomItem().setColumn(pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")));
					mSections.get(positionSection).getLastCustomItem().setWidth(pCursor.getInt(pCursor.getColumnIndex("WIDTH")));
					mSections.get(positionSection).getLastCustomItem().setHeight(pCursor.getInt(pCursor.getColumnIndex("HEIGHT")));
					// A LIST_TYPE beginning with "multi" is read as "multi:<duration>", so
					// "multi:3000" gives duration 3000; the part after the colon must parse as an
					// integer.
					if(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi")==0){
						List<String> listTypeParts = Arrays.asList(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).split(":"));
						mSections.get(positionSection).getLastCustomItem().setListType("multi");
						mSections.get(positionSection).getLastCustomItem().setDuration(Integer.valueOf(listTypeParts.get(1)));
						mSections.get(positionSection).getLastCustomItem().setMultiImg(true);
						mSections.get(positionSection).getLastCustomItem().setShowShadow(false);
					}else{
						mSections.get(positionSection).getLastCustomItem().setListType(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")));
					}
					
					// thirdQuery runs once per PAGE_LIST row, and the previous row's tCursor has
					// already been closed.
					tCursor = thirdQuery(pageID, String.valueOf(pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ"))));
					
					if(tCursor!=null && tCursor.getCount() > 0){
						tCursor.moveToFirst();
						int CustomCount=0;
						while(!tCursor.isAfterLast()){
							// For multi lists every image row becomes another ItemImg on the same
							// CustomItem. For other lists the first image row goes onto the row's
							// CustomItem, and each later row gets a new CustomItem that copies the
							// PAGE_LIST layout, so three image rows give three items with one
							// image each.
							if(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi")==0 || (CustomCount<1)){
								//single app,Anim
								mSections.get(positionSection).getLastCustomItem().getItemImgs().add(new ItemImg());
							}else{
								//multi icon 
								mSections.get(positionSection).getCustomItemList().add(new CustomItem());
								mSections.get(positionSection).getLastCustomItem().setSEQ(pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ")));
								mSections.get(positionSection).getLastCustomItem().setRow(pCursor.getInt(pCursor.getColumnIndex("USE_ROW")));
								mSections.get(positionSection).getLastCustomItem().setColumn(pCursor.getInt(pCursor.getColumnIndex("USE_COLUMN")));
								mSections.get(positionSection).getLastCustomItem().setWidth(pCursor.getInt(pCursor.getColumnIndex("WIDTH")));
								mSections.get(positionSection).getLastCustomItem().setHeight(pCursor.getInt(pCursor.getColumnIndex("HEIGHT")));
								mSections.get(positionSection).getLastCustomItem().setListType(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")));
							}
							CustomCount++;
							// These setters fill the image added in this iteration, reached
							// through the section's last item.
							mSections.get(positionSection).getLastItemImg().setTitle(tCursor.getString(tCursor.getColumnIndex("app_title")));
							mSections.get(positionSection).getLastItemImg().setUUID(tCursor.getString(tCursor.getColumnIndex("UUID")));
							mSections.get(positionSection).getLastItemImg().setPREVUE(tCursor.getString(tCursor.getColumnIndex("PREVUE")));
							mSections.get(positionSection).getLastItemImg().setPIC(tCursor.getString(tCursor.getColumnIndex("app_pic")));
							mSections.get(positionSection).getLastItemImg().setItemType(tCursor.getString(tCursor.getColumnIndex("ITEMTYPE")));
							if(tCursor.getColumnIndex("SUBTITLE")>=0){
								mSections.get(positionSection).getLastItemImg().setSubtitle(tCursor.getString(tCursor.getColumnIndex("SUBTITLE")));
							}
							if(tCursor.getColumnIndex("IS_ANIM")>=0){
								// Any value other than exactly "N" marks the image as animated;
								// the test is case-sensitive, so "n" counts as animated.
								mSections.get(positionSection).getLastItemImg().setAnim((tCursor.getString(tCursor.getColumnIndex("IS_ANIM")).equals("N")) ? false : true);
							}
							mSections.get(positionSection).getLastItemImg().setActionName(tCursor.getString(tCursor.getColumnIndex("ACTION_NAME")));
							structScore(mSections.get(positionSection).getLastItemImg(), tCursor);
							if(tCursor.getColumnIndex("EPISODE")>=0){
								mSections.get(positionSection).getLastItemImg().setEpisode(tCursor.getString(tCursor.getColumnIndex("EPISODE")));
							}
							if(tCursor.getColumnIndex("SHOW_TITLE")>=0){
								// For non-multi lists the item's shadow follows the image's
								// show-title flag; multi items keep the shadow turned off at
								// creation.
								mSections.get(positionSection).getLastItemImg().setShowTitle((tCursor.getString(tCursor.getColumnIndex("SHOW_TITLE")).equals("N")) ? false : true);
								if(pCursor.getString(pCursor.getColumnIndex("LIST_TYPE")).indexOf("multi")!=0)
								mSections.get(positionSection).getLastCustomItem().setShowShadow(mSections.get(positionSection).getLastItemImg().isShowTitle());
							}
							if(tCursor.getColumnIndex("webUrl")>-1){
								mSections.get(positionSection).getLastItemImg().setWebUrl(tCursor.getString(tCursor.getColumnIndex("webUrl")));
							}
							if(tCursor.getColumnIndex("md5")>-1){
								mSections.get(positionSection).getLastItemImg().setMd5(tCursor.getString(tCursor.getColumnIndex("md5")));
							}
							if(tCursor.getColumnIndex("appPID")>-1){
								mSections.get(positionSection).getLastItemImg().setPid(tCursor.getString(tCursor.getColumnIndex("appPID")));
							}
							if(tCursor.getColumnIndex("APP_VERSION_NAME")>-1){
								mSections.get(positionSection).getLastItemImg().setVersionName(tCursor.getString(tCursor.getColumnIndex("APP_VERSION_NAME")));
							}
							structRankPosition(mSections.get(positionSection).getLastItemImg(), tCursor, CustomCount);
							if(tCursor.getColumnIndex("VERSION_NAME")>-1){
								mSections.get(positionSection).getLastItemImg().setAppInfo(tCursor.getString(tCursor.getColumnIndex("VERSION_NAME")));
							}
							structExtraParam(mSections.get(positionSection).getLastItemImg(), tCursor.getString(tCursor.getColumnIndex("EXTRA")), tCursor.getString(tCursor.getColumnIndex("PARAM")));
							// 获取动画图片
							if (mSections.get(positionSection).getLastItemImg().isAnim()) {
								int imgSeq = tCursor.getInt(tCursor.getColumnIndex("IMG_SEQ"));
								int listSeq = pCursor.getInt(pCursor.getColumnIndex("LIST_SEQ"));
								String tSQL = "select * from "
										+ "IMG_ANIM " 
										+ "where IMG_SEQ='" + imgSeq + "' and LIST_SEQ='" + listSeq + "' and LAUNCHER_VER in " 
										+ getDefine().getUseVersion()  + " and SITE='"+ FxcDefine.getSite() + "' and PAGE_ID=?" 
										+ " and PRODUCT_MODEL like '%|" + getFxcDefine().getUseModelName()  + "|%' order by ANIM_SEQ";
								sCursor = FxcDefine.getInstance(mContext).getHomeDBHelper().getReadWritableDatabase().rawQuery(tSQL, new String[]{pageID});
								if (sCursor !=null && sCursor.getCount()>0) {
									sCursor.moveToFirst();
									while(!sCursor.isAfterLast()){
										// Sizes and offsets are scaled to the screen; scale
										// factors, effect, duration and repeat are stored as read.
										mSections.get(positionSection).getLastItemImg().getImgAnimList().add(
												new ImgAnim(
														sCursor.getString(sCursor.getColumnIndex("IMG")), 
														ScreenParameter.calculationSize(sCursor.getInt(sCursor.getColumnIndex("WIDTH"))),
														ScreenParameter.calculationSize(sCursor.getInt(sCursor.getColumnIndex("HEIGHT"))),
														ScreenParameter.calculationSize(sCursor.getInt(sCursor.getColumnIndex("S_TOP"))),
														ScreenParameter.calculationSize(sCursor.getInt(sCursor.getColumnIndex("S_LEFT"))),
														ScreenParameter.calculationSize(sCursor.getInt(sCursor.getColumnIndex("E_TOP"))),
														ScreenParameter.calculationSize(sCursor.getInt(sCursor.getColumnIndex("E_LEFT"))),
														sCursor.getFloat(sCursor.getColumnIndex("S_SCALE")),  
														sCursor.getFloat(sCursor.getColumnIndex("E_SCALE")),
														sCursor.getString(sCursor.getColumnIndex("EFFECT")),
														sCursor.getInt(sCursor.getColumnIndex("DURATION")),
														sCursor.getInt(sCursor.getColumnIndex("REPEAT"))));
										
										// REPEAT_MODE is optional; without the column the frame
										// keeps its default repeat mode.
										if (sCursor.getColumnIndex("REPEAT_MODE")>=0){
											mSections.get(positionSection).getLastItemImg().getLastImgAnim().setRepeatMode(sCursor.getInt(sCursor.getColumnIndex("REPEAT_MODE")));
										}
										
										if (sCursor.getColumnIndex("STATIC_ANIM")>=0){
											// Any value that is not "Y" in either case sets false.
											if (sCursor.getString(sCursor.getColumnIndex("STATIC_ANIM")).equalsIgnoreCase("Y")){
												mSections.get(positionSection).getLastItemImg().getLastImgAnim().setStaticAnim(true);
												}else{
													mSections.get(positionSection).getLastItemImg().getLastImgAnim().setStaticAnim(false);
											}
										}
										
										if (sCursor.getColumnIndex("OVER_FRAME")>=0){
											if (sCursor.getString(sCursor.getColumnIndex("OVER_FRAME")).equalsIgnoreCase("Y")){
												mSections.get(positionSection).getLastItemImg().getLastImgAnim().setOverFrame(true);
												}else{
													mSections.get(positionSection).getLastItemImg().getLastImgAnim().setOverFrame(false);
											}
										}
										
										sCursor.moveToNext();
									}
								}
								// Closed after each image so that the next animated image's query
								// does not leave the previous cursor open.
								if(sCursor != null && !sCursor.isClosed()) sCursor.close();
							}
							tCursor.moveToNext();
						}
					}
					// Closed once per PAGE_LIST row, after all of its image rows are used.
					if(tCursor != null && !tCursor.isClosed()) tCursor.close();
					pCursor.moveToNext();
				}
			}

			if(pCursor != null && !pCursor.isClosed()) pCursor.close();
			result = true;
			
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			// Covers cursors left open when an exception stops a loop midway; the isClosed checks
			// prevent a second close of cursors already shut in the loop.
			if(pCursor != null && !pCursor.isClosed()) pCursor.close();
			if(tCursor != null && !tCursor.isClosed()) tCursor.close();
			if(sCursor != null && !sCursor.isClosed()) sCursor.close();
			
		}
		return result;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Back is handled on key down and consumed, so the page closes at once; the matching up
		// event still goes to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	
	@Override
	public void changeAppState(String intentAction, String packageName) {
		LogUtil.v("intentAction=" + intentAction);
		// Package broadcasts carry data like "package:com.example.app", which is passed on as
		// "com.example.app".
		updateApp(intentAction, packageName.replace("package:", ""));
	}
	
	/**
	 * Empty default; subclasses override it to refresh items for the changed package.
	 */
	public void updateApp(String intentAction, String packageName) {}
	@Override
	public TopCategoryItem getCurrentTopCategoryItem() {
		return topCategoryItem;
	}

	@Override
	public String getPageName() {
		// Requires topCategoryItem to be set by a successful getAppStroreTopCategory; while it is
		// null this call throws NullPointerException.
		return topCategoryItem.getItemName();
	}
	
}

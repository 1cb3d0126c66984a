/*
 * Builds the sections of a personal home page: a top row of account and VIP tiles or
 * database-driven tiles, a fixed row of system shortcut tiles, and rows of watch records,
 * collections and recently used apps read through FxcRecordDBOption. Two paths use it:
 * checkMyDataPageData edits a HomePage's section list in place, adding or removing the title and
 * row Section objects held in fields, while checkMyInfoPageData and MyAppDataUpdate push sections
 * into a MainPageAdapter and take titles and show-all tiles from a template page. The Section
 * fields are created once and then cleared and refilled on each load, so later indexOf and remove
 * calls can keep finding the objects already placed in a page or adapter. getAppinfo separately
 * lists recently run launchable apps from the ActivityManager, filtered by the two package lists
 * set up in the constructor.
 */
package com.welrirel.launcher3.one.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.HomePage;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.core.item.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageData {
    private final static String tag = "PageData";
    /**
     * Taken from the page by checkMyDataPageData when the page holds exactly one section;
     * LoadMyDataFirstRow empties and refills it in place.
     */
    private Section myDataTopRow;
    private Section myDataSystemRow;
    /**
     * Title sections carry the heading text and are paired with the row that follows them; both
     * are lazily created and then reused, so each refresh mutates the same objects already placed
     * in a page or adapter.
     */
    private Section myDataRecordTitle;
    private Section myDataRecord;
    private Section myDataCollectTitle;
    private Section myDataCollect;
    private Section myDataHistAppTitle;
    private Section myDataHistApp;
    /**
     * Created lazily by either LoadMyRecordRow overload or by LoadMyDataAppRow();
     * LoadMyCollectionRow(HomePage) and LoadMyDataAppRow(HomePage) use it without that check, so
     * one of those must have run first.
     */
    private FxcRecordDBOption mDBOption;
    private Context context;
    /**
     * Account and VIP tiles for the fallback top row, built on first need and then re-added on
     * every later call to LoadMyDataFirstRow.
     */
    private CustomItem mMyAccountItem;
    private CustomItem mVipPayMentbase;
    private CustomItem mAdMultiItem;
    private List<HashMap<String, Object>> appInfos = new ArrayList<HashMap<String, Object>>();
    private List<HashMap<String, Object>> RcentlyInfos = new ArrayList<HashMap<String, Object>>();
    /**
     * Packages that getAppinfo keeps even when they are system apps, not found by getPackageInfo,
     * or on the blocked list.
     */
    private List<String> filterSysAppClassNameList = new ArrayList<String>();
    /**
     * Packages that getAppinfo drops unless they are also on the list above; filled once, from a
     * system property, in the constructor.
     */
    private List<String> blockedAppClassNameList = new ArrayList<String>();

    /**
     * Fills the two package lists once; the blocked list depends on a system property read only
     * here, so a later change to that property is not seen by this instance.
     */
    public PageData(Context context) {
        this.context = context;
        if (filterSysAppClassNameList != null) {
            filterSysAppClassNameList.clear();
            filterSysAppClassNameList.add("com.fushikang.shop");
            filterSysAppClassNameList.add("com.stvgame.xiaoy");
            filterSysAppClassNameList.add("com.landerel.app");
            filterSysAppClassNameList.add("com.welrirel.pinp");
            filterSysAppClassNameList.add("com.welrirel.camera");
            filterSysAppClassNameList.add("com.welrirel.childlock");
            filterSysAppClassNameList.add("com.welrirel.tveasycontrol");
            filterSysAppClassNameList.add("com.jiajia.v5.sharp");
            filterSysAppClassNameList.add("com.welrirel.appoint");
        }

        if (blockedAppClassNameList != null) {
            blockedAppClassNameList.clear();
            // getprop defaults to "0", so the package is blocked only when the property reads
            // exactly "1".
            if (SystemPropUtil.getprop("persist.sys.fxc.tckaraoke", "0").equals("1")) {
                blockedAppClassNameList.add("com.tencent.karaoketv");
            }
        }
    }

    /**
     * Refreshes a HomePage's sections in place. A page with exactly one section is treated as
     * fresh: that section becomes the top row and the system row is appended after it, while a
     * page already holding more sections skips both and only has its record, collection and app
     * rows refreshed. The order of the three loaders matters: LoadMyRecordRow(HomePage) creates
     * mDBOption, which the collection and app loaders then use without checking.
     */
    public void checkMyDataPageData(HomePage homePage) {
        LogUtil.v("PageData,size=" + homePage.getSectionList().size());
        if (homePage.getSectionList().size() == 1) {
            // The page's own section object is reused as the top row rather than replaced, so any
            // reference the page holds stays valid.
            myDataTopRow = homePage.getSectionList().get(0);
            LoadMyDataFirstRow(homePage);
            LoadMySecondRow(homePage);
        }
        LoadMyRecordRow(homePage);
        LoadMyCollectionRow(homePage);
        LoadMyDataAppRow(homePage);
    }

    /**
     * Fills a MainPageAdapter from a template page, walking its sections in order. A section of
     * list type 14 or 15 is a placeholder: it is replaced by the freshly loaded record or
     * collection row, preceded by a clone of the section just before it, which is taken to be its
     * title. Type 4 sections are left out, and every other type is cloned and added as it is. The
     * recent-app title and row are appended last, only when at least one installed app resolved.
     */
    public void checkMyInfoPageData(HomePage homePage, MainPageAdapter mainPageAdapter) {
        LogUtil.v("PageData,size=" + homePage.getSectionList().size());
        // An empty template adds nothing from the loop; the recent-app row can still be appended
        // below.
        if (homePage.getSectionList().size() > 0) {
            for (int index = 0; index < homePage.getSectionList().size(); index++) {
                LogUtil.v("homePage.getSectionList().get(" + index + ").getListType()=" + homePage.getSectionList().get(index).getListType());
                if (homePage.getSectionList().get(index).getListType() == 14) {
                    LoadMyRecordRow();
                    // With no records nothing is added for this slot, not even the title, so an
                    // empty row never appears.
                    if (myDataRecord.getCustomItemList().size() > 0) {
                        myDataRecord.setOutsideTitle(true);
                        try {
                            // index - 1 assumes the title sits directly before the placeholder; a
                            // type 14 section at index 0 would make this get throw
                            // IndexOutOfBoundsException.
                            mainPageAdapter.add((Section) homePage.getSectionList().get(index - 1).clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        // The template's last item becomes the trailing show-all tile, because
                        // LoadMyRecordRow() adds none itself; if the template section has no
                        // items, the row is not added even though its title already was.
                        if (homePage.getSectionList().get(index).getLastCustomItem() != null) {
                            try {
                                myDataRecord.getCustomItemList().add((CustomItem) homePage.getSectionList().get(index).getLastCustomItem().clone());
                                // Relabels the appended clone with the show-all UUID and item type
                                // so it is handled as the all-records entry, whatever the template
                                // tile held.
                                myDataRecord.getLastItemImg().setUUID("allrecord");
                                myDataRecord.getLastItemImg().setCheckExtraAndParam(false);
                                myDataRecord.getLastItemImg().setItemType("ALL_RECORD");
                                mainPageAdapter.add(myDataRecord);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (homePage.getSectionList().get(index).getListType() == 15) {
                    // Same handling as the record slot above, applied to collections, with the
                    // show-all tile marked "allcollect".
                    LoadMyCollectionRow();
                    if (myDataCollect.getCustomItemList().size() > 0) {
                        myDataCollect.setOutsideTitle(true);
                        try {
                            mainPageAdapter.add((Section) homePage.getSectionList().get(index - 1).clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        if (homePage.getSectionList().get(index).getLastCustomItem() != null) {
                            try {
                                myDataCollect.getCustomItemList().add((CustomItem) homePage.getSectionList().get(index).getLastCustomItem().clone());
                                myDataCollect.getLastItemImg().setUUID("allcollect");
                                myDataCollect.getLastItemImg().setItemType("ALL_COLLECT");
                                myDataCollect.getLastItemImg().setCheckExtraAndParam(false);
                                mainPageAdapter.add(myDataCollect);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (homePage.getSectionList().get(index).getListType() != 4) {
                    try {
                        mainPageAdapter.add((Section) homePage.getSectionList().get(index).clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // LoadMyDataAppRow() creates the app sections only once its query has returned rows, so
        // myDataHistApp can still be null here.
        LoadMyDataAppRow();
        if (myDataHistApp != null && myDataHistApp.getCustomItemList().size() > 0) {
            mainPageAdapter.add(myDataHistAppTitle);
            mainPageAdapter.add(myDataHistApp);
        }
    }

    /**
     * Refreshes the recent-app row already in the adapter. LoadMyDataAppRow() refills the same
     * Section object, so the indexOf lookup only serves to find its position for the change
     * notification; if the row is not in the adapter, nothing is inserted. When the reload yields
     * no tiles, the title and row are removed instead.
     */
    public void MyAppDataUpdate(MainPageAdapter mainPageAdapter) {
        LoadMyDataAppRow();
        if (myDataHistApp != null && myDataHistApp.getCustomItemList().size() > 0) {
            LogUtil.v("myDataHistApp.getCustomItemList().size() = " + myDataHistApp.getCustomItemList().size());
            int idx = mainPageAdapter.getDataList().indexOf(myDataHistApp);
            LogUtil.v("idx = " + mainPageAdapter.getDataList().indexOf(myDataHistApp));
            if (idx >= 0) {
                mainPageAdapter.getDataList().set(idx, myDataHistApp);
                mainPageAdapter.notifyItemRangeChanged(idx, idx);
                LogUtil.v("MyAppDataUpdate Success");
            }
        } else {
            removeMydataHistAppSection(mainPageAdapter);
        }
    }

    /**
     * Removes the recent-app title and row from the adapter, each only when it is present.
     */
    private void removeMydataHistAppSection(MainPageAdapter mainPageAdapter) {
        LogUtil.v("removeMydataHistAppSection");
        LogUtil.v("mainPageAdapter.getDataList().indexOf(myDataHistAppTitle) = " + mainPageAdapter.getDataList().indexOf(myDataHistAppTitle));
        LogUtil.v("mainPageAdapter.getDataList().indexOf(myDataHistApp) = " + mainPageAdapter.getDataList().indexOf(myDataHistApp));
        int titleIdx = mainPageAdapter.getDataList().indexOf(myDataHistAppTitle);
        if (titleIdx >= 0) {
            mainPageAdapter.getDataList().remove(myDataHistAppTitle);
            mainPageAdapter.notifyItemRemoved(titleIdx);
        }
        // The row's index is looked up only after the title is gone, because that removal shifts
        // the row up by one: title at 6 and row at 7 give notifyItemRemoved(6) twice.
        int appIdx = mainPageAdapter.getDataList().indexOf(myDataHistApp);
        if (appIdx >= 0) {
            mainPageAdapter.getDataList().remove(myDataHistApp);
            mainPageAdapter.notifyItemRemoved(appIdx);
        }
        // Rebinds everything from position 1 on so the remaining sections redraw after the shift;
        // position 0 is not rebound.
        mainPageAdapter.notifyItemRangeChanged(1, mainPageAdapter.getItemCount());
    }

    /**
     * Rebuilds the top row in place. If the database holds page 1050 rows for launcher version 1.8
     * and the current model, EnableV18 is on and a system property reads "0", one tile is made per
     * joined PAGE_LIST and LIST_IMG row in LIST_SEQ order. Otherwise the row gets the cached
     * account tile and, when it could be built, a VIP tile. The FxcDefine loading flag is raised
     * before the database reads and lowered at the end of this method.
     */
    private void LoadMyDataFirstRow(HomePage homePage) {
        myDataTopRow.setShowTitle(false);
        myDataTopRow.setCenterCycle(false);
        myDataTopRow.setTopSection(true);
        myDataTopRow.setMargin(0, 0, 0, 0);
        // Items are cleared first so that repeated calls rebuild the row rather than append to it.
        myDataTopRow.getCustomItemList().clear();
        LogUtil.v("FxcDefine.getInstance(mContext).setLoadingData(true)");
        FxcDefine.getInstance(context).setLoadingData(true);
        // The model name is matched through LIKE with % on both sides, so any PRODUCT_MODEL value
        // that contains the name matches.
        String SQL = "select PAGE_ID from MAIN_PAGE where LAUNCHER_VER='1.8' and PAGE_ID=1050 and PRODUCT_MODEL like '%" + homePage.getUseModelName() + "%'";
        Cursor cursor = FxcDefine.getInstance(context).getHomeDBHelper().rawQuery(SQL, null);
        // A null or empty probe cursor, EnableV18 being off, or the property not reading "0" each
        // selects the fallback branch; the probe cursor can still be open there and is closed
        // before the variable is reused.
        if (FxcDefine.EnableV18 && cursor != null && cursor.getCount() > 0 && SystemPropUtil.getprop("persist.sys.fxc.voice.record", "0").equals("0")) {
            try {
                SQL = "select " +
                        "PAGE_LIST.LIST_SEQ as PAGE_LIST_SEQ,LIST_IMG.TITLE as IMG_TITLE,USE_ROW,USE_COLUMN," +
                        "IMG_SEQ,WIDTH,HEIGHT,PIC,ACTION_NAME,EXTRA,PARAM,LIST_TYPE,ITEMTYPE " +
                        "from PAGE_LIST inner join LIST_IMG on PAGE_LIST.PAGE_ID=LIST_IMG.PAGE_ID and PAGE_LIST.LAUNCHER_VER=LIST_IMG.LAUNCHER_VER and PAGE_LIST.LIST_SEQ=LIST_IMG.LIST_SEQ where PAGE_LIST.LAUNCHER_VER='1.8" +
                        "' and PAGE_LIST.PAGE_ID=1050 and PAGE_LIST.PRODUCT_MODEL like '%" + homePage.getUseModelName() + "%' order by PAGE_LIST.LIST_SEQ";
                // The probe cursor is closed before the variable is reassigned so that it is not
                // left open.
                cursor.close();
                cursor = FxcDefine.getInstance(context).getHomeDBHelper().rawQuery(SQL, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Each joined row appends one CustomItem; all the getLastCustomItem and
                    // getLastItemImg calls below address the item just appended.
                    while (!cursor.isAfterLast()) {
                        myDataTopRow.getCustomItemList().add(new CustomItem());
                        myDataTopRow.getLastCustomItem().setSEQ(cursor.getInt(cursor.getColumnIndex("PAGE_LIST_SEQ")));
                        myDataTopRow.getLastCustomItem().setRow(cursor.getInt(cursor.getColumnIndex("USE_ROW")));
                        myDataTopRow.getLastCustomItem().setColumn(cursor.getInt(cursor.getColumnIndex("USE_COLUMN")));
                        myDataTopRow.getLastCustomItem().setWidth(cursor.getInt(cursor.getColumnIndex("WIDTH")));
                        myDataTopRow.getLastCustomItem().setHeight(cursor.getInt(cursor.getColumnIndex("HEIGHT")));
                        myDataTopRow.getLastCustomItem().setListType(cursor.getString(cursor.getColumnIndex("LIST_TYPE")));
                        myDataTopRow.getLastCustomItem().setShowShadow(false);
                        myDataTopRow.getLastCustomItem().setShowTitle(false);
                        myDataTopRow.getLastCustomItem().setNeedChkNetAndAuthID(true);
                        myDataTopRow.setShowTitle(false);
                        myDataTopRow.getLastCustomItem().getLastItemImg().setShowTitle(false);
                        myDataTopRow.getLastCustomItem().getLastItemImg().setItemType(cursor.getString(cursor.getColumnIndex("ITEMTYPE")));
                        myDataTopRow.getLastCustomItem().getLastItemImg().setPIC(cursor.getString(cursor.getColumnIndex("PIC")));
                        myDataTopRow.getLastCustomItem().getLastItemImg().setActionName(cursor.getString(cursor.getColumnIndex("ACTION_NAME")));
                        myDataTopRow.getLastCustomItem().getLastItemImg().setExtra(cursor.getString(cursor.getColumnIndex("EXTRA")));
                        myDataTopRow.getLastCustomItem().getLastItemImg().setParam(cursor.getString(cursor.getColumnIndex("PARAM")));
                        myDataTopRow.getLastCustomItem().getLastItemImg().setCheckExtraAndParam(false);
                        cursor.moveToNext();
                    }
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        } else {
            // Built once; later calls re-add the same cached instance to the freshly cleared row.
            if (mMyAccountItem == null) {
                // The fourth and fifth arguments are the tile width and height, as the VIP tile
                // below shows by passing the WIDTH and HEIGHT columns in those positions.
                mMyAccountItem = new CustomItem(false, true, "static", 373, 268, 1, 1);
                mMyAccountItem.getLastItemImg().setItemType("MY_ACCOUNT");
                mMyAccountItem.getLastItemImg().setPIC("assets://img_profile.png");
                mMyAccountItem.getLastItemImg().setTitle(null);
                mMyAccountItem.getLastItemImg().setUUID("profile");
                mMyAccountItem.getLastItemImg().setExtra("local");
                mMyAccountItem.getLastItemImg().setParam("vip");
                mMyAccountItem.getLastItemImg().setCheckExtraAndParam(false);
            }
            myDataTopRow.getCustomItemList().add(mMyAccountItem);
            // The VIP tile's size and picture come from the first LIST_SEQ of page 1050 for
            // launcher version 1.5; if no such row exists, a fixed 1069 by 268 tile with a fixed
            // picture URI is used.
            if (mVipPayMentbase == null) {
                try {
                    SQL = "select WIDTH,HEIGHT,PIC from PAGE_LIST inner join LIST_IMG on PAGE_LIST.PAGE_ID=LIST_IMG.PAGE_ID and PAGE_LIST.LAUNCHER_VER=LIST_IMG.LAUNCHER_VER where PAGE_LIST.PAGE_ID=1050 and PAGE_LIST.LAUNCHER_VER='1.5' and PAGE_LIST" +
                            ".LIST_SEQ=1";
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    cursor = FxcDefine.getInstance(context).getHomeDBHelper().rawQuery(SQL, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        mVipPayMentbase = new CustomItem(false, true, "static",
                                cursor.getInt(cursor.getColumnIndex("WIDTH")),
                                cursor.getInt(cursor.getColumnIndex("HEIGHT")), 1, 1);
                        mVipPayMentbase.getLastItemImg().setPIC(cursor.getString(cursor.getColumnIndex("PIC")));
                        mVipPayMentbase.getLastItemImg().setItemType("VIP");
                        mVipPayMentbase.getLastItemImg().setActionName("com.zentaria.intent.action.paymentbase");
                        mVipPayMentbase.getLastItemImg().setCheckExtraAndParam(false);
                    } else {
                        mVipPayMentbase = new CustomItem(false, true, "static", 1069, 268, 1, 1);
                        mVipPayMentbase.getLastItemImg().setPIC("content://com.welrirel.home.resource.ImagesProvider/res_img_qelabwkqtzuw8byg3ez5.jpg");
                        mVipPayMentbase.getLastItemImg().setItemType("VIP");
                        mVipPayMentbase.getLastItemImg().setActionName("com.zentaria.intent.action.paymentbase");
                        mVipPayMentbase.getLastItemImg().setCheckExtraAndParam(false);
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            if (mVipPayMentbase != null) {
                myDataTopRow.getCustomItemList().add(mVipPayMentbase);
            }
        }
        // Closes whichever cursor is still open on either branch before the loading flag is
        // cleared.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        FxcDefine.getInstance(context).setLoadingData(false);
    }

    /**
     * Appends the system shortcut row to the page. Tiles are added only in the same step that
     * inserts the row, and that step always adds four: settings, media, then assistant or one-key
     * clean depending on hasASSISTANT, then user guide or bug report depending on hasUserGuide.
     */
    private void LoadMySecondRow(HomePage homePage) {
        if (myDataSystemRow == null) {
            myDataSystemRow = new Section();
        }
        myDataSystemRow.setShowTitle(false);
        myDataSystemRow.setCenterCycle(false);
        myDataSystemRow.setMargin(0, 0, 0, 0);
        myDataSystemRow.getCustomItemList().clear();
        if (homePage.getSectionList().indexOf(myDataSystemRow) < 0) {
            homePage.getSectionList().add(myDataSystemRow);

            // Every tile in this row is 419 by 200; the first two pass "static" as the third
            // argument and the last two pass "single".
            myDataSystemRow.getCustomItemList().add(new CustomItem(false, false, "static", 419, 200, 2, 3));
            myDataSystemRow.getLastItemImg().setItemType("SETTINGS");
            myDataSystemRow.getLastItemImg().setPIC("assets://btn_settings.png");
            myDataSystemRow.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.START_SETTINGS");
            myDataSystemRow.getLastItemImg().setExtra("defaultPage");
            myDataSystemRow.getLastItemImg().setParam("home");
            myDataSystemRow.getLastItemImg().setCheckExtraAndParam(false);

            myDataSystemRow.getCustomItemList().add(new CustomItem(false, false, "static", 419, 200, 2, 3));
            myDataSystemRow.getLastItemImg().setItemType("MMP");
            myDataSystemRow.getLastItemImg().setPIC("assets://btn_my_media.png");
            myDataSystemRow.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.START_MEDIA_BROWSER");
            myDataSystemRow.getLastItemImg().setExtra("defaultPage");
            myDataSystemRow.getLastItemImg().setParam("home");
            myDataSystemRow.getLastItemImg().setCheckExtraAndParam(false);

            if (FxcDefine.hasASSISTANT) {
                myDataSystemRow.getCustomItemList().add(new CustomItem(false, false, "single", 419, 200, 2, 3));
                myDataSystemRow.getLastItemImg().setItemType("TV_ASSISTANT");
                myDataSystemRow.getLastItemImg().setPIC("assets://btn_assistant.png");
                myDataSystemRow.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.Assistant.Home");
                myDataSystemRow.getLastItemImg().setExtra("src");
                myDataSystemRow.getLastItemImg().setParam("MyData");
                myDataSystemRow.getLastItemImg().setCheckExtraAndParam(false);
            } else {
                myDataSystemRow.getCustomItemList().add(new CustomItem(false, false, "single", 419, 200, 2, 3));
                myDataSystemRow.getLastItemImg().setItemType("ONE_KEY_CLEAN");
                myDataSystemRow.getLastItemImg().setPIC("assets://btn_optimize.png");
                myDataSystemRow.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.OneKeyClean");
                // Extra and param here are the literal string "null", not a null reference.
                myDataSystemRow.getLastItemImg().setExtra("null");
                myDataSystemRow.getLastItemImg().setParam("null");
                myDataSystemRow.getLastItemImg().setCheckExtraAndParam(false);
            }

            if (FxcDefine.hasUserGuide) {
                myDataSystemRow.getCustomItemList().add(new CustomItem(false, false, "single", 419, 200, 2, 3));
                myDataSystemRow.getLastItemImg().setItemType("USER_GUIDE");
                myDataSystemRow.getLastItemImg().setPIC("assets://btn_userguide.png");
                myDataSystemRow.getLastItemImg().setExtra("defaultPage");
                myDataSystemRow.getLastItemImg().setParam("home");
                myDataSystemRow.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.UserGuide.Home");
                myDataSystemRow.getLastItemImg().setCheckExtraAndParam(false);
            } else {
                myDataSystemRow.getCustomItemList().add(new CustomItem(false, false, "single", 419, 200, 2, 3));
                myDataSystemRow.getLastItemImg().setItemType("BUG_REPORT");
                myDataSystemRow.getLastItemImg().setPIC("assets://btn_customer.png");
                myDataSystemRow.getLastItemImg().setExtra("null");
                myDataSystemRow.getLastItemImg().setParam("null");
                myDataSystemRow.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.LoggerActivity");
                myDataSystemRow.getLastItemImg().setCheckExtraAndParam(false);
            }
        }
    }

    /**
     * Syncs the watch-record title and row into the page. With records, both sections are added if
     * missing and the row is refilled with up to five record tiles plus a show-all tile; with
     * none, both are removed. It is the only page-path loader that creates mDBOption, which is why
     * checkMyDataPageData calls it before the collection and app loaders.
     */
    private void LoadMyRecordRow(HomePage homePage) {
        if (mDBOption == null) {
            mDBOption = new FxcRecordDBOption(context);
        }
        // The third argument of QueryDBRecord selects the kind: "0" for watch records here, "1" in
        // the collection loaders.
        Cursor cursor = mDBOption.QueryDBRecord("0", null, "0");
        if (myDataRecordTitle == null) {
            myDataRecordTitle = new Section(true, 2, 0, 0, 0, 0,
                    context.getString(R.string.record_title), 12, "title", 4, 0);
        }
        if (myDataRecord == null) {
            myDataRecord = new Section();
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Sections are appended only when missing, so on a refresh they keep their existing
            // position in the page.
            if (homePage.getSectionList().indexOf(myDataRecordTitle) < 0) {
                homePage.getSectionList().add(myDataRecordTitle);
            }
            if (homePage.getSectionList().indexOf(myDataRecord) < 0) {
                homePage.getSectionList().add(myDataRecord);
            }
            if (myDataRecord != null) {
                myDataRecord.setMargin(0, 0, 0, 0);
            }
            myDataRecord.getCustomItemList().clear();
            // At most five record tiles, in cursor order: three rows give three tiles, eight rows
            // give five.
            for (int i = 0; i < cursor.getCount() && i < 5; i++) {
                myDataRecord.getCustomItemList().add(new CustomItem());
                myDataRecord.getLastCustomItem().setSEQ(i + 1);
                myDataRecord.getLastCustomItem().setRow(1);
                myDataRecord.getLastCustomItem().setColumn(1);
                myDataRecord.getLastCustomItem().setWidth(268);
                myDataRecord.getLastCustomItem().setHeight(370);
                myDataRecord.getLastCustomItem().setListType("local");
                myDataRecord.getLastCustomItem().getItemImgs().add(new ItemImg());
                myDataRecord.getLastItemImg().setItemType("MY_RECORD");

                myDataRecord.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.VideoPlayer");
                myDataRecord.getLastItemImg().setExtra("uuid");
                // The record's uuid is stored both as the launch parameter, under the extra key
                // "uuid", and as the tile's own UUID.
                myDataRecord.getLastItemImg().setParam(cursor.getString(cursor.getColumnIndex("uuid")));

                myDataRecord.getLastItemImg().setUUID(cursor.getString(cursor.getColumnIndex("uuid")));
                myDataRecord.getLastItemImg().setTitle(cursor.getString(cursor.getColumnIndex("title")));
                myDataRecord.getLastItemImg().setPIC(cursor.getString(cursor.getColumnIndex("image")));
                myDataRecord.getLastItemImg().setPREVUE(cursor.getString(cursor.getColumnIndex("prevue")));
                myDataRecord.getLastItemImg().setScore(cursor.getString(cursor.getColumnIndex("score")));
                myDataRecord.getLastItemImg().setSubtitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                // When cid and totalset are both "1" the episode text is left unset; any other
                // combination gets a progress label built from setnum.
                if (cursor.getString(cursor.getColumnIndex("cid")).toString().equals("1")
                        && cursor.getString(cursor.getColumnIndex("totalset")).toString().equals("1")) {// single-set items get no episode hint
                } else {
                    // A setnum of six or more characters is shown whole with the month suffix; a
                    // shorter one such as "12" becomes watchto + numset + "12" + the episode
                    // suffix.
                    if (cursor.getString(cursor.getColumnIndex("setnum")).length() >= 6) {
                        myDataRecord.getLastItemImg().setEpisode(context.getString(R.string.numset_watchto) + cursor.getString(cursor.getColumnIndex("setnum")) + context.getString(R.string
                                .numset_episode_month));
                    } else {
                        myDataRecord.getLastItemImg().setEpisode(context.getString(R.string.numset_watchto) + context.getString(R.string.numset) + cursor.getString(cursor.getColumnIndex("setnum"))
                                + context.getString(R.string.numset_episode));// 第X集
                    }
                }
                myDataRecord.getLastItemImg().setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                myDataRecord.getLastItemImg().setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                myDataRecord.getLastItemImg().setAnim(false);
                myDataRecord.getLastItemImg().setShowTitle(true);
                myDataRecord.getLastItemImg().setRecordData(true);
                cursor.moveToNext();
            }
            // The show-all tile's SEQ follows the full row count, not the number of tiles shown:
            // eight records give tiles 1 to 5 and a show-all tile with SEQ 9. Its size passes
            // through ScreenParameter.calculationSize, unlike the record tiles.
            myDataRecord.getCustomItemList().add(new CustomItem());
            myDataRecord.getLastCustomItem().setSEQ(cursor.getCount() + 1);
            myDataRecord.getLastCustomItem().setRow(1);
            myDataRecord.getLastCustomItem().setColumn(1);
            myDataRecord.getLastCustomItem().setWidth(ScreenParameter.calculationSize(268));
            myDataRecord.getLastCustomItem().setHeight(ScreenParameter.calculationSize(370));
            myDataRecord.getLastCustomItem().setListType("local");
            myDataRecord.getLastCustomItem().getItemImgs().add(new ItemImg());
            myDataRecord.getLastItemImg().setItemType("ALL_RECORD");
            myDataRecord.getLastItemImg().setUUID("allrecord");
            myDataRecord.getLastItemImg().setPIC("assets://img_allrecent.png");
            myDataRecord.getLastItemImg().setAnim(false);
            myDataRecord.getLastItemImg().setRecordData(false);
            myDataRecord.getLastItemImg().setCheckExtraAndParam(false);
        } else {
            // No records: both sections leave the page; myDataRecord is not cleared on this path,
            // so it keeps the items from its last fill.
            if (homePage.getSectionList().indexOf(myDataRecordTitle) >= 0) {
                homePage.getSectionList().remove(myDataRecordTitle);
            }
            if (homePage.getSectionList().indexOf(myDataRecord) >= 0) {
                homePage.getSectionList().remove(myDataRecord);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Collection counterpart of LoadMyRecordRow(HomePage), with the same five-tile cap, episode
     * labelling and show-all tile, read with kind "1". It clears the row before querying and uses
     * mDBOption without creating it, so LoadMyRecordRow(HomePage) or another loader must have run
     * first.
     */
    private void LoadMyCollectionRow(HomePage homePage) {
        if (myDataCollectTitle == null) {
            myDataCollectTitle = new Section(true, 4, 0, 0, 0, 0,
                    context.getString(R.string.collection_title), 12, "title", 4, 0);
        }
        if (myDataCollect == null) {
            myDataCollect = new Section();
        }
        myDataCollect.getCustomItemList().clear();
        Cursor cursor = mDBOption.QueryDBRecord("0", null, "1");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (homePage.getSectionList().indexOf(myDataCollectTitle) < 0) {
                homePage.getSectionList().add(myDataCollectTitle);
            }
            if (homePage.getSectionList().indexOf(myDataCollect) < 0) {
                homePage.getSectionList().add(myDataCollect);
            }
            // Five tiles at most, taken in cursor order just as in the record row.
            for (int i = 0; i < cursor.getCount() && i < 5; i++) {
                myDataCollect.getCustomItemList().add(new CustomItem());
                myDataCollect.getLastCustomItem().setSEQ(i + 1);
                myDataCollect.getLastCustomItem().setRow(1);
                myDataCollect.getLastCustomItem().setColumn(1);
                myDataCollect.getLastCustomItem().setWidth(268);
                myDataCollect.getLastCustomItem().setHeight(370);
                myDataCollect.getLastCustomItem().setListType("local");
                myDataCollect.getLastCustomItem().getItemImgs().add(new ItemImg());
                myDataCollect.getLastItemImg().setItemType("MY_COLLECT");

                myDataCollect.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.VideoPlayer");
                myDataCollect.getLastItemImg().setExtra("uuid");
                myDataCollect.getLastItemImg().setParam(cursor.getString(cursor.getColumnIndex("uuid")));

                myDataCollect.getLastItemImg().setUUID(cursor.getString(cursor.getColumnIndex("uuid")));
                myDataCollect.getLastItemImg().setTitle(cursor.getString(cursor.getColumnIndex("title")));
                myDataCollect.getLastItemImg().setPIC(cursor.getString(cursor.getColumnIndex("image")));
                myDataCollect.getLastItemImg().setPREVUE(cursor.getString(cursor.getColumnIndex("prevue")));
                myDataCollect.getLastItemImg().setScore(cursor.getString(cursor.getColumnIndex("score")));
                myDataCollect.getLastItemImg().setSubtitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                if (cursor.getString(cursor.getColumnIndex("cid")).toString().equals("1")
                        && cursor.getString(cursor.getColumnIndex("totalset")).toString().equals("1")) {// single-set items get no episode hint
                } else {
                    if (cursor.getString(cursor.getColumnIndex("setnum")).length() >= 6) {
                        myDataCollect.getLastItemImg().setEpisode(context.getString(R.string.numset_watchto) + cursor.getString(cursor.getColumnIndex("setnum"))
                                + context.getString(R.string.numset_episode_month));
                    } else {
                        myDataCollect.getLastItemImg().setEpisode(context.getString(R.string.numset_watchto) + context.getString(R.string.numset) + cursor.getString(cursor.getColumnIndex("setnum"))
                                + context.getString(R.string.numset_episode));// 第X集
                    }
                }
                myDataCollect.getLastItemImg().setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                myDataCollect.getLastItemImg().setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                myDataCollect.getLastItemImg().setAnim(false);
                myDataCollect.getLastItemImg().setShowTitle(true);
                myDataCollect.getLastItemImg().setRecordData(true);
                cursor.moveToNext();
            }
            // As in the record row, SEQ is the full count plus one; here the show-all tile keeps
            // the raw 268 by 370 size.
            myDataCollect.getCustomItemList().add(new CustomItem());
            myDataCollect.getLastCustomItem().setSEQ(cursor.getCount() + 1);
            myDataCollect.getLastCustomItem().setRow(1);
            myDataCollect.getLastCustomItem().setColumn(1);
            myDataCollect.getLastCustomItem().setWidth(268);
            myDataCollect.getLastCustomItem().setHeight(370);
            myDataCollect.getLastCustomItem().setListType("local");
            myDataCollect.getLastCustomItem().getItemImgs().add(new ItemImg());
            myDataCollect.getLastItemImg().setUUID("allcollect");
            myDataCollect.getLastItemImg().setPIC("assets://img_allfavorite.png");
            myDataCollect.getLastItemImg().setItemType("ALL_COLLECT");
            myDataCollect.getLastItemImg().setAnim(false);
            myDataCollect.getLastItemImg().setRecordData(false);
            myDataCollect.getLastItemImg().setCheckExtraAndParam(false);
        } else {
            if (homePage.getSectionList().indexOf(myDataCollectTitle) >= 0) {
                homePage.getSectionList().remove(myDataCollectTitle);
            }
            if (homePage.getSectionList().indexOf(myDataCollect) >= 0) {
                homePage.getSectionList().remove(myDataCollect);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Syncs the recent-app title and row into the page from QueryDBApp("0", "2"). Each row's uuid
     * is treated as a package name and kept only when a launchable activity resolves for it, with
     * no five-tile cap. If no row resolves, or there are no rows at all, both sections are
     * removed.
     */
    private void LoadMyDataAppRow(HomePage homePage) {
        if (myDataHistAppTitle == null) {
            myDataHistAppTitle = new Section(true, 6, 0, 0, 0, 0,
                    context.getString(R.string.data_app_title), 12, "title", 4, 0);
        }
        if (myDataHistApp == null) {
            myDataHistApp = new Section();
        }
        myDataHistApp.getCustomItemList().clear();
        Cursor cursor = mDBOption.QueryDBApp("0", "2");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (homePage.getSectionList().indexOf(myDataHistAppTitle) < 0) {
                homePage.getSectionList().add(myDataHistAppTitle);
            }
            if (homePage.getSectionList().indexOf(myDataHistApp) < 0) {
                homePage.getSectionList().add(myDataHistApp);
            }
            PackageManager mPackageManager = context.getPackageManager();
            for (int i = 0; i < cursor.getCount(); i++) {
                ResolveInfo app = null;
                try {
                    // getLaunchIntentForPackage returns null for a package that is missing or has
                    // no launcher entry; app then stays null, whether or not the caught exception
                    // is thrown, and the row is skipped.
                    app = mPackageManager.resolveActivity(mPackageManager.getLaunchIntentForPackage(cursor.getString(cursor.getColumnIndex("uuid"))), 0);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (app != null) {
                    LogUtil.v("appPKG NAME" + app.activityInfo.packageName);
                    myDataHistApp.getCustomItemList().add(new CustomItem());
                    // SEQ comes from the cursor position, so skipped packages leave gaps: if the
                    // second of three rows fails to resolve, the tiles get SEQ 1 and 3.
                    myDataHistApp.getLastCustomItem().setSEQ(i + 1);
                    myDataHistApp.getLastCustomItem().setRow(1);
                    myDataHistApp.getLastCustomItem().setColumn(1);
                    myDataHistApp.getLastCustomItem().setWidth(268);
                    myDataHistApp.getLastCustomItem().setHeight(268);
                    myDataHistApp.getLastCustomItem().setListType("local");
                    myDataHistApp.getLastCustomItem().setResolveInfo(app);
                    myDataHistApp.getLastCustomItem().getItemImgs().add(new ItemImg());
                    // The tile title is the resolved activity's label, and the ResolveInfo is
                    // stored on the item; no picture is set here.
                    myDataHistApp.getLastItemImg().setTitle(app.loadLabel(mPackageManager).toString());
                    myDataHistApp.getLastItemImg().setItemType("HISTORY_APPS");
                    myDataHistApp.getLastItemImg().setAnim(false);
                    myDataHistApp.getLastItemImg().setShowTitle(true);
                    myDataHistApp.getLastCustomItem().setNeedChkNetAndAuthID(false);
                    myDataHistApp.getLastItemImg().setCheckExtraAndParam(false);
                }
                cursor.moveToNext();
            }
            // Rows existed but none resolved: the sections added above are taken back out so that
            // an empty row does not show.
            if (myDataHistApp.getCustomItemList().size() == 0) {
                if (homePage.getSectionList().indexOf(myDataHistAppTitle) >= 0) {
                    homePage.getSectionList().remove(myDataHistAppTitle);
                }
                if (homePage.getSectionList().indexOf(myDataHistApp) >= 0) {
                    homePage.getSectionList().remove(myDataHistApp);
                }
            }
        } else {
            if (homePage.getSectionList().indexOf(myDataHistAppTitle) >= 0) {
                homePage.getSectionList().remove(myDataHistAppTitle);
            }
            if (homePage.getSectionList().indexOf(myDataHistApp) >= 0) {
                homePage.getSectionList().remove(myDataHistApp);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    // 获取最近启动的应用
    public void getAppinfo(Context context, List<HashMap<String, Object>> appInfos, int appNumber) {
        // Fills the caller's list, the parameter rather than the field of the same name, with one
        // map per recently run app in the order getRecentTasks returns them. Twice appNumber tasks
        // are requested to leave room for skipped ones, so appNumber 4 asks for 8. Because
        // appcount starts at -1 and the loop breaks once it reaches appNumber, up to appNumber + 1
        // entries are added: with appNumber 4, the fifth accepted app brings appcount to 4 and the
        // next pass breaks.
        final int MAX_RECENT_TASKS = appNumber * 2;
        // Removing the list from itself empties it, so each call starts from an empty list.
        appInfos.removeAll(appInfos);
        final PackageManager pm = context.getPackageManager();
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(MAX_RECENT_TASKS, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        final Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // The current home activity is resolved once so that its own task can be skipped in the
        // loop.
        ActivityInfo homeInfo = launcherIntent.resolveActivityInfo(pm, 0);
        final int numTasks = recentTasks.size();
        int appcount = -1;

        HashMap<String, String> addedPackageList = new HashMap<String, String>();
        for (int i = 0; i < numTasks; ++i) {
            if (appcount >= appNumber) {
                break;
            }
            HashMap<String, Object> singleAppInfo = new HashMap<String, Object>();
            final ActivityManager.RecentTaskInfo info = recentTasks.get(i);
            // A copy of the task's base intent is what gets stored and resolved; it is pointed at
            // origActivity when that is set.
            Intent intent = new Intent(info.baseIntent);
            if (info.origActivity != null) {
                intent.setComponent(info.origActivity);
            }
            if (homeInfo != null) {
                if (homeInfo.packageName.equals(intent.getComponent().getPackageName()) && homeInfo.name.equals(intent.getComponent().getClassName())) {
                    continue;
                }
            }

            // Clears FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and sets FLAG_ACTIVITY_NEW_TASK on the
            // copy before it is resolved and stored under "tag".
            intent.setFlags((intent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) | Intent.FLAG_ACTIVITY_NEW_TASK);
            final ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                final ActivityInfo activityInfo = resolveInfo.activityInfo;
                final ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                // A package on the filter list always passes this test; any other package is
                // skipped if it is a system or updated system app, is not found by getPackageInfo,
                // or is on the blocked list. A preinstalled app on the filter list is therefore
                // kept while other preinstalled apps are not.
                if (!filterSysAppClassNameList.contains(intent.getComponent().getPackageName()) && (!isUserApp(applicationInfo) || !isPackageInstalled(intent.getComponent().getPackageName(), pm)
                        || blockedAppClassNameList.contains(intent.getComponent().getPackageName()))) {
                    continue;
                }
                // Apps without a launch intent are skipped even when they passed the filters.
                if (pm.getLaunchIntentForPackage(activityInfo.packageName) == null)
                    continue;
                String packName = activityInfo.packageName;
                Log.v("MyData", "packName:" + packName);
                // 过滤重复应用
                if (!addedPackageList.containsKey(packName)) {
                    String title = activityInfo.loadLabel(pm).toString();
                    Drawable icon = activityInfo.loadIcon(pm);
                    if (title != null && title.length() > 0 && icon != null) {
                        // appcount rises only for accepted apps, so skipped tasks do not count
                        // toward the limit.
                        appcount++;
                        addedPackageList.put(packName, packName);
                        singleAppInfo.put("title", title);
                        singleAppInfo.put("icon", icon);
                        singleAppInfo.put("tag", intent);
                        singleAppInfo.put("packageName", packName);
                        String style = "APP";
                        singleAppInfo.put("style", style);
                        // Only the first accepted app gets "id" true; every later one gets false.
                        if (appcount == 0) {
                            singleAppInfo.put("id", true);
                        } else {
                            singleAppInfo.put("id", false);
                        }
                        appInfos.add(singleAppInfo);
                    }
                }
            }
        }
    }

    // 判断是否是系统应用
    private boolean isSystemApp(ApplicationInfo appInfo) {
        // FLAG_SYSTEM marks an app installed on the system image.
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return false;
    }

    // 是否是系统升级应用
    public boolean isSystemUpdateApp(ApplicationInfo pInfo) {
        // FLAG_UPDATED_SYSTEM_APP marks a system app whose package has been replaced by an update.
        return (pInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    // 是否是用户应用
    public boolean isUserApp(ApplicationInfo pInfo) {
        // A user app has neither flag, so an updated system app is not a user app here.
        return !isSystemApp(pInfo) && !isSystemUpdateApp(pInfo);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which leaves the result
     * false; reaching the assignment means the package was found.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        boolean isInstalled = false;
        try {
            packageManager.getPackageInfo(packagename, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {// package not found

        }
        return isInstalled;
    }

    /**
     * Refills myDataRecord for the adapter path without touching any HomePage: up to five record
     * tiles, no title and no show-all tile, since checkMyInfoPageData takes both from the
     * template. The row is cleared and tagged even when there are no records, so callers can rely
     * on its item count.
     */
    public void LoadMyRecordRow() {
        if (mDBOption == null) {
            mDBOption = new FxcRecordDBOption(context);
        }
        Cursor cursor = mDBOption.QueryDBRecord("0", null, "0");
        if (myDataRecord == null) {
            myDataRecord = new Section();
        }
        myDataRecord.getCustomItemList().clear();
        // List type 14 matches the placeholder type that checkMyInfoPageData looks for.
        myDataRecord.setListType(14);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (myDataRecord != null) {
                myDataRecord.setMargin(0, 0, 0, 0);
            }
            // Same five-tile cap and tile fields as the page-path record loader.
            for (int i = 0; i < cursor.getCount() && i < 5; i++) {
                myDataRecord.getCustomItemList().add(new CustomItem());
                myDataRecord.getLastCustomItem().setSEQ(i + 1);
                myDataRecord.getLastCustomItem().setRow(1);
                myDataRecord.getLastCustomItem().setColumn(1);
                myDataRecord.getLastCustomItem().setWidth(268);
                myDataRecord.getLastCustomItem().setHeight(370);
                myDataRecord.getLastCustomItem().setListType("local");
                myDataRecord.getLastCustomItem().getItemImgs().add(new ItemImg());
                myDataRecord.getLastItemImg().setItemType("MY_RECORD");

                myDataRecord.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.VideoPlayer");
                myDataRecord.getLastItemImg().setExtra("uuid");
                myDataRecord.getLastItemImg().setParam(cursor.getString(cursor.getColumnIndex("uuid")));

                myDataRecord.getLastItemImg().setUUID(cursor.getString(cursor.getColumnIndex("uuid")));
                myDataRecord.getLastItemImg().setTitle(cursor.getString(cursor.getColumnIndex("title")));
                myDataRecord.getLastItemImg().setPIC(cursor.getString(cursor.getColumnIndex("image")));
                myDataRecord.getLastItemImg().setPREVUE(cursor.getString(cursor.getColumnIndex("prevue")));
                myDataRecord.getLastItemImg().setScore(cursor.getString(cursor.getColumnIndex("score")));
                myDataRecord.getLastItemImg().setSubtitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                if (cursor.getString(cursor.getColumnIndex("cid")).toString().equals("1")
                        && cursor.getString(cursor.getColumnIndex("totalset")).toString().equals("1")) {// single-set items get no episode hint
                } else {
                    if (cursor.getString(cursor.getColumnIndex("setnum")).length() >= 6) {
                        myDataRecord.getLastItemImg().setEpisode(context.getString(R.string.numset_watchto) + cursor.getString(cursor.getColumnIndex("setnum")) + context.getString(R.string
                                .numset_episode_month));
                    } else {
                        myDataRecord.getLastItemImg().setEpisode(context.getString(R.string.numset_watchto) + context.getString(R.string.numset) + cursor.getString(cursor.getColumnIndex("setnum"))
                                + context.getString(R.string.numset_episode));// 第X集
                    }
                }
                myDataRecord.getLastItemImg().setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                myDataRecord.getLastItemImg().setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                myDataRecord.getLastItemImg().setAnim(false);
                myDataRecord.getLastItemImg().setShowTitle(true);
                myDataRecord.getLastItemImg().setRecordData(true);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Adapter-path collection loader: clears myDataCollect, tags it with list type 15, and fills
     * up to five tiles from QueryDBRecord with kind "1"; like LoadMyRecordRow() it adds no title
     * and no show-all tile.
     */
    public void LoadMyCollectionRow() {
        if (mDBOption == null) {
            mDBOption = new FxcRecordDBOption(context);
        }
        if (myDataCollect == null) {
            myDataCollect = new Section();
        }
        myDataCollect.getCustomItemList().clear();
        myDataCollect.setListType(15);
        Cursor cursor = mDBOption.QueryDBRecord("0", null, "1");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount() && i < 5; i++) {
                myDataCollect.getCustomItemList().add(new CustomItem());
                myDataCollect.getLastCustomItem().setSEQ(i + 1);
                myDataCollect.getLastCustomItem().setRow(1);
                myDataCollect.getLastCustomItem().setColumn(1);
                myDataCollect.getLastCustomItem().setWidth(268);
                myDataCollect.getLastCustomItem().setHeight(370);
                myDataCollect.getLastCustomItem().setListType("local");
                myDataCollect.getLastCustomItem().getItemImgs().add(new ItemImg());
                myDataCollect.getLastItemImg().setItemType("MY_COLLECT");

                myDataCollect.getLastItemImg().setActionName("com.welrirel.fxc.intent.action.VideoPlayer");
                myDataCollect.getLastItemImg().setExtra("uuid");
                myDataCollect.getLastItemImg().setParam(cursor.getString(cursor.getColumnIndex("uuid")));

                myDataCollect.getLastItemImg().setUUID(cursor.getString(cursor.getColumnIndex("uuid")));
                myDataCollect.getLastItemImg().setTitle(cursor.getString(cursor.getColumnIndex("title")));
                myDataCollect.getLastItemImg().setPIC(cursor.getString(cursor.getColumnIndex("image")));
                myDataCollect.getLastItemImg().setPREVUE(cursor.getString(cursor.getColumnIndex("prevue")));
                myDataCollect.getLastItemImg().setScore(cursor.getString(cursor.getColumnIndex("score")));
                myDataCollect.getLastItemImg().setSubtitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                if (cursor.getString(cursor.getColumnIndex("cid")).toString().equals("1")
                        && cursor.getString(cursor.getColumnIndex("totalset")).toString().equals("1")) {// single-set items get no episode hint
                } else {
                    // A setnum of six or more characters takes the month suffix, as in the record
                    // loaders.
                    if (cursor.getString(cursor.getColumnIndex("setnum")).length() >= 6) {
                        myDataCollect.getLastItemImg().setEpisode(context.getString(R.string.numset_watchto) + cursor.getString(cursor.getColumnIndex("setnum"))
                                + context.getString(R.string.numset_episode_month));
                    } else {
                        myDataCollect.getLastItemImg().setEpisode(context.getString(R.string.numset_watchto) + context.getString(R.string.numset) + cursor.getString(cursor.getColumnIndex("setnum"))
                                + context.getString(R.string.numset_episode));// 第X集
                    }
                }
                myDataCollect.getLastItemImg().setPosition(cursor.getInt(cursor.getColumnIndex("position")));
                myDataCollect.getLastItemImg().setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                myDataCollect.getLastItemImg().setAnim(false);
                myDataCollect.getLastItemImg().setShowTitle(true);
                myDataCollect.getLastItemImg().setRecordData(true);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Adapter-path app loader: the title and row sections are created only once a query returns
     * rows, so both stay null until app history has had entries. With rows, the row is rebuilt
     * from packages that resolve to a launchable activity; otherwise an existing row is just
     * emptied, which MyAppDataUpdate then treats as the signal to remove it.
     */
    public void LoadMyDataAppRow() {
        if (mDBOption == null) {
            mDBOption = new FxcRecordDBOption(context);
        }
        Cursor cursor = mDBOption.QueryDBApp("0", "2");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (myDataHistAppTitle == null) {
                myDataHistAppTitle = new Section(true, 6, 0, 0, 0, 0,
                        context.getString(R.string.data_app_title), 12, "title", 4, 0);
            }
            if (myDataHistApp == null) {
                myDataHistApp = new Section();
            }
            myDataHistApp.getCustomItemList().clear();
            PackageManager mPackageManager = context.getPackageManager();
            // Every history row is tried; unresolved packages are skipped, and the SEQ of the kept
            // tiles still follows the cursor position.
            for (int i = 0; i < cursor.getCount(); i++) {
                ResolveInfo app = null;
                try {
                    app = mPackageManager.resolveActivity(mPackageManager.getLaunchIntentForPackage(cursor.getString(cursor.getColumnIndex("uuid"))), 0);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (app != null) {
                    LogUtil.v("appPKG NAME" + app.activityInfo.packageName);
                    myDataHistApp.getCustomItemList().add(new CustomItem());
                    myDataHistApp.getLastCustomItem().setSEQ(i + 1);
                    myDataHistApp.getLastCustomItem().setRow(1);
                    myDataHistApp.getLastCustomItem().setColumn(1);
                    myDataHistApp.getLastCustomItem().setWidth(268);
                    myDataHistApp.getLastCustomItem().setHeight(268);
                    myDataHistApp.getLastCustomItem().setListType("local");
                    myDataHistApp.getLastCustomItem().setResolveInfo(app);
                    myDataHistApp.getLastCustomItem().getItemImgs().add(new ItemImg());
                    myDataHistApp.getLastItemImg().setTitle(app.loadLabel(mPackageManager).toString());
                    myDataHistApp.getLastItemImg().setItemType("HISTORY_APPS");
                    myDataHistApp.getLastItemImg().setAnim(false);
                    myDataHistApp.getLastItemImg().setShowTitle(true);
                    myDataHistApp.getLastCustomItem().setNeedChkNetAndAuthID(false);
                    myDataHistApp.getLastItemImg().setCheckExtraAndParam(false);
                }
                cursor.moveToNext();
            }
        } else {
            if (myDataHistApp != null) {
                myDataHistApp.getCustomItemList().clear();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

}

/*
 * Shows the system notifications held in FxcNoticeListenerService.mSysNotificationArrayList as a
 * vertical list, above a horizontal promotion strip built from rows of the local home database.
 * onCreate starts a background thread running mLoadDBPageRunnable, which rebuilds mSections from
 * the MAIN_PAGE, PAGE_LIST, LIST_IMG and IMG_ANIM tables and then posts PAGE_UPDATE_UI to
 * sHandler; initView then builds the promotion adapter from those sections and clears
 * bLoadingDatabase. The notification list shares the service's static list directly: taps, key
 * removals and the delete-all dialog all change it, and updateNoticeUI chooses the list panel or
 * the empty panel from its size. A broadcast receiver is registered in onResume and dropped in
 * onStop, and it refreshes the list when an update broadcast arrives.
 */
package com.welrirel.launcher3.sysnotification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.HomeDBHelper;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.MainPageAdapter;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.ImgAnim;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.widget.adapter.NoticeCenterAdapter;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Fields such as mSections, mContext, sHandler, mHandler, mThread and bLoadingDatabase are not
 * declared here and come from TaitumBaseActivity; the loader thread and the UI thread both read
 * and write them.
 */
public class NoticeCenterActivity extends TaitumBaseActivity {

    /**
     * updateNoticeUI keeps exactly one of these two panels visible; the other is set INVISIBLE
     * rather than GONE, so it keeps its place in the layout.
     */
    private RelativeLayout NotificationExistentMain,NotificationEmptyMain ;
    private FxcRecyclerView mNotificationRecyclerView ;
    /**
     * Created once, on the first initNotificationView call, and removed before it is added, so the
     * list never carries two copies of this divider.
     */
    private LinearLayoutColorDivider mNotificationLinearLayoutColorDivider ;

    private Button mButtonDeleteAll  ;
    /**
     * A new popup is built on each delete-all press; the field holds the latest one so that its
     * own button listeners can dismiss it.
     */
    private PopupWindow mDeletePopupWindow ;
    private RelativeLayout   mMainLayout   ;
    private NoticeCenterAdapter  mNoticeCenterAdapter ;
    /**
     * Horizontal promotion strip; it gets an adapter only after the database load has produced at
     * least one section.
     */
    protected FxcRecyclerView mMainRecyclerView ;
    private LinearLayoutColorDivider  mLinearLayoutColorDivider ;
    private TopCategoryItem mTopCategoryItem ;
    /**
     * Created on the first initPromotionView call that finds sections; later loads pass the
     * rebuilt list through setData. onDestroy sets it to null, which is why the delayed runnable
     * and the key handler check it before use.
     */
    protected MainPageAdapter mNoticeCenterPromotionAdapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_center);
        mMainLayout = (RelativeLayout) findViewById(R.id.fxc_id_notice_center_main);
        mMainRecyclerView = (FxcRecyclerView) findViewById(R.id.fxc_id_notice_center_promotion);

        // Sizes are design units passed through ScreenParameter.calculationSize; the item is
        // handed to MainPageAdapter and returned by getCurrentTopCategoryItem.
        mTopCategoryItem = new TopCategoryItem(null, null, ScreenParameter.calculationSize(34),ScreenParameter.calculationSize(34), ScreenParameter.calculationSize(20)
                , ScreenParameter.calculationSize(16) ,"1.5",null,null);
        mTopCategoryItem.setItemName(getResources().getString(R.string.top_item_caption_notice));
        // Only starts the asynchronous load; the promotion strip stays empty until initView runs
        // with the loaded sections.
        LoadPageDatabase();
        initNotificationView();
        setRegisterVoicesCmdReceiver(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared list may have changed while the screen was paused, so the panels are
        // refreshed first. The receiver is then unregistered before it is registered, so a resume
        // never registers it twice.
        updateNoticeUI();
        unregisterReceiver() ;
        registerReceiver();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is only registered between onResume and onStop, so broadcasts sent while
        // the screen is stopped cause no refresh; the next onResume refreshes instead.
        unregisterReceiver() ;
    }

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback. A ViewGroup
     * is emptied only after its children have been visited, so the loop still sees every child.
     */
    protected void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the whole view tree under mMainLayout, then drops the references to the
        // promotion list, its adapter and the intent filter.
        unbindDrawables(mMainLayout);
        mLinearLayoutColorDivider = null;
        mNoticeCenterPromotionAdapter = null;
        mFilter=null;
        mMainLayout.removeView(mMainRecyclerView);
        mMainRecyclerView = null;
        mMainLayout.removeAllViewsInLayout();
        mMainLayout.removeAllViews();
        System.gc();
    }

    /**
     * Created on the first registration and reused on later resumes; onDestroy sets it back to
     * null.
     */
    private IntentFilter mFilter = null;
    protected void registerReceiver()
    {
        if(mFilter == null)
            mFilter = new IntentFilter();
        mFilter.addAction("com.welrirel.intent.NotificationUpdate");

        registerReceiver(MyBroadcastReceiver, mFilter);
    }
    protected void unregisterReceiver()
    {
        // Runs before every registration and again in onStop. When the receiver is not registered
        // (the first onResume, for example), the platform throws; the exception is caught and
        // logged, so both paths can call this without checking.
        try {
            unregisterReceiver(MyBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private final BroadcastReceiver MyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the notification-update action triggers a refresh, which re-evaluates the empty
            // state and rebinds the list.
            if("com.welrirel.intent.NotificationUpdate".equals(intent.getAction())) {
                updateNoticeUI();
            }
        }
    };
    /**
     * The flag is set to true by the runnable itself and cleared only by initView, so a call made
     * while a load is in progress and before its result is shown starts nothing.
     */
    public void LoadPageDatabase()
    {
        if(!bLoadingDatabase ) {
            // The previous thread reference is simply dropped; it is neither joined nor
            // interrupted.
            mThread = null;
            mThread = new Thread(mLoadDBPageRunnable);
            mThread.setPriority(Thread.NORM_PRIORITY);
            mThread.start();
        }
    }
    /**
     * Uses three cursors, one inside the other: PAGE_LIST rows (c) become Sections and
     * CustomItems; the LIST_IMG rows of each list (cImg) become ItemImgs; for animated images, the
     * IMG_ANIM rows (cAnim) become ImgAnims. Every query sorts by its sequence columns, and the
     * grouping below depends on that order.
     */
    protected Runnable mLoadDBPageRunnable = new Runnable() {
        public void run() {
            bLoadingDatabase = true;
            Cursor c = null;
            Cursor cImg = null;
            Cursor cAnim = null;
            try {
                // pick the product model name if the notice page has its own rows, else "default".
                HomeDBHelper sDB = FxcDefine.getInstance(mContext).getHomeDBHelper();
                // PRODUCT_MODEL holds names fenced by '|', so a stored value of '|A|B|' matches
                // model B through the pattern '%|B|%'. When any notice row matches, every later
                // query filters by the device's model name; otherwise they use the "default" rows.
                String cmdImgAnim = "select * from MAIN_PAGE where LAUNCHER_VER='1.5' and " +
                        "SITE='"+ FxcDefine.getSite()+"' and LOCAL='notice' and PRODUCT_MODEL like '%|"+getDefine().getProductModelName()+"|%' order by PAGE_SEQ";
                cAnim = sDB.rawQuery(cmdImgAnim, null);
                if(cAnim!=null && cAnim.getCount()>0)
                    getDefine().setUseModelName(getDefine().getProductModelName() );
                else
                    getDefine().setUseModelName("default");
                // cAnim is reused for the IMG_ANIM queries below, so it is closed and set to null
                // now; the finally block then has nothing left to close twice.
                if (cAnim != null && !cAnim.isClosed())
                    cAnim.close();
                cAnim = null;

                // Sections are rebuilt from scratch on every load in the same list instance, which
                // initPromotionView later passes to the adapter.
                if(mSections==null)
                    mSections = new LinkedList<Section>();
                mSections.clear();

                sDB = FxcDefine.getInstance(mContext).getHomeDBHelper();
                String cmdCustomItem = "select * from PAGE_LIST where LAUNCHER_VER='1.5' and " +
                        "SITE='" + FxcDefine.getSite() + "' and PAGE_ID='" + String.valueOf(1052) + "' and PRODUCT_MODEL like '%|" + (getFxcDefine().getUseModelName()) + "|%' order by LIST_SEQ,USE_ROW";
                c = sDB.rawQuery(cmdCustomItem, null);
                if (c != null && c.getCount() > 0) {
                    mSections.clear();
                    // -1 stands for "no row yet", so the first PAGE_LIST row always opens a
                    // section.
                    int currentUseRow = -1;
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        // add new row.
                        if (c.getInt(c.getColumnIndex("USE_ROW")) != currentUseRow) {
                            currentUseRow = c.getInt(c.getColumnIndex("USE_ROW"));
                            mSections.add(new Section());
                            mSections.get(mSections.size() - 1).setPosition(mSections.size() - 1);
                            mSections.get(mSections.size() - 1).setTitle(c.getString(c.getColumnIndex("TITLE")));
                            // Margins are scaled from design units, unlike the width and height
                            // stored on each CustomItem below, which are kept as read.
                            mSections.get(mSections.size() - 1).setMargin(ScreenParameter.calculationSize(c.getInt(c.getColumnIndex("M_LEFT"))),
                                    ScreenParameter.calculationSize(c.getInt(c.getColumnIndex("M_TOP"))),ScreenParameter.calculationSize(c.getInt(c.getColumnIndex("M_RIGHT"))),
                                    ScreenParameter.calculationSize(c.getInt(c.getColumnIndex("M_BOTTOM"))));
                            mSections.get(mSections.size() - 1).setShowTitle(true);
                        }

                        // Each PAGE_LIST row first adds one CustomItem to the current section,
                        // carrying its sequence, grid row and column, and size.
                        mSections.get(mSections.size() - 1).getCustomItemList().add(new CustomItem());
                        mSections.get(mSections.size() - 1).getLastCustomItem().setSEQ(c.getInt(c.getColumnIndex("LIST_SEQ")));
                        mSections.get(mSections.size() - 1).getLastCustomItem().setRow(c.getInt(c.getColumnIndex("USE_ROW")));
                        mSections.get(mSections.size() - 1).getLastCustomItem().setColumn(c.getInt(c.getColumnIndex("USE_COLUMN")));
                        mSections.get(mSections.size() - 1).getLastCustomItem().setWidth(c.getInt(c.getColumnIndex("WIDTH")));
                        mSections.get(mSections.size() - 1).getLastCustomItem().setHeight(c.getInt(c.getColumnIndex("HEIGHT")));
                        // A LIST_TYPE that begins with "multi" is read as "multi:<n>", and the
                        // part after the colon becomes the duration; "multi:3000", for example,
                        // gives a duration of 3000. Such an item keeps all its images in one
                        // CustomItem, with multi-image set and no shadow.
                        if (c.getString(c.getColumnIndex("LIST_TYPE")).indexOf("multi")==0) {
                            List<String> multiType = Arrays.asList(c.getString(c.getColumnIndex("LIST_TYPE")).split(":"));
                            mSections.get(mSections.size() - 1).getLastCustomItem().setListType("multi");
                            mSections.get(mSections.size() - 1).getLastCustomItem().setDuration(Integer.valueOf(multiType.get(1)));
                            mSections.get(mSections.size() - 1).getLastCustomItem().setMultiImg(true);
                            mSections.get(mSections.size() - 1).getLastCustomItem().setShowShadow(false);
                        } else
                            mSections.get(mSections.size() - 1).getLastCustomItem().setListType(c.getString(c.getColumnIndex("LIST_TYPE")));


                        // Counts the images already read for the current PAGE_LIST row, so that
                        // the first one can go into the CustomItem created above.
                        int index = 0;
                        sDB = FxcDefine.getInstance(mContext).getHomeDBHelper();
                        cmdCustomItem = "select * from LIST_IMG where LIST_SEQ='" + c.getInt(c.getColumnIndex("LIST_SEQ")) + "' and LAUNCHER_VER='1.5' and " +
                                "SITE='" + FxcDefine.getSite() + "' and PAGE_ID='1052' and PRODUCT_MODEL like '%|" + getFxcDefine().getUseModelName() + "|%' order by IMG_SEQ";
                        cImg = sDB.rawQuery(cmdCustomItem, null);

                        if (cImg != null && cImg.getCount() > 0) {
                            cImg.moveToFirst();
                            while (!cImg.isAfterLast()) {
                                // For non-multi lists the first image fills the existing
                                // CustomItem, and each further image copies the row's fields into
                                // a new CustomItem holding only that image. So three LIST_IMG rows
                                // make three one-image items for a plain list, but one three-image
                                // item for a "multi" list.
                                if (c.getString(c.getColumnIndex("LIST_TYPE")).indexOf("multi")!=0 && index > 0) {
                                    mSections.get(mSections.size() - 1).getCustomItemList().add(new CustomItem());
                                    mSections.get(mSections.size() - 1).getLastCustomItem().setSEQ(c.getInt(c.getColumnIndex("LIST_SEQ")));
                                    mSections.get(mSections.size() - 1).getLastCustomItem().setRow(c.getInt(c.getColumnIndex("USE_ROW")));
                                    mSections.get(mSections.size() - 1).getLastCustomItem().setColumn(c.getInt(c.getColumnIndex("USE_COLUMN")));
                                    mSections.get(mSections.size() - 1).getLastCustomItem().setWidth(c.getInt(c.getColumnIndex("WIDTH")));
                                    mSections.get(mSections.size() - 1).getLastCustomItem().setHeight(c.getInt(c.getColumnIndex("HEIGHT")));
                                    mSections.get(mSections.size() - 1).getLastCustomItem().setListType(c.getString(c.getColumnIndex("LIST_TYPE")));
                                    mSections.get(mSections.size() - 1).getLastCustomItem().getItemImgs().add(new ItemImg());
                                } else
                                    mSections.get(mSections.size() - 1).getLastCustomItem().getItemImgs().add(new ItemImg());

                                index++;
                                // Text columns are copied as stored. In the boolean flags below,
                                // any value other than "N" counts as true.
                                mSections.get(mSections.size() - 1).getLastItemImg().setTitle(cImg.getString(cImg.getColumnIndex("TITLE")));
                                mSections.get(mSections.size() - 1).getLastItemImg().setUUID(cImg.getString(cImg.getColumnIndex("UUID")));
                                mSections.get(mSections.size() - 1).getLastItemImg().setPREVUE(cImg.getString(cImg.getColumnIndex("PREVUE")));
                                mSections.get(mSections.size() - 1).getLastItemImg().setPIC(cImg.getString(cImg.getColumnIndex("PIC")));
                                mSections.get(mSections.size() - 1).getLastItemImg().setItemType(cImg.getString(cImg.getColumnIndex("ITEMTYPE")));
                                mSections.get(mSections.size() - 1).getLastItemImg().setSubtitle(cImg.getString(cImg.getColumnIndex("SUBTITLE")));
                                // Only the exact value "Y" loads IMG_ANIM rows further down. A
                                // value such as "y" sets this flag to true but attaches no
                                // animation frames.
                                mSections.get(mSections.size() - 1).getLastItemImg().setAnim(!cImg.getString(cImg.getColumnIndex("IS_ANIM")).equals("N") ? true : false);
                                mSections.get(mSections.size() - 1).getLastItemImg().setActionName(cImg.getString(cImg.getColumnIndex("ACTION_NAME")));
                                mSections.get(mSections.size() - 1).getLastItemImg().setExtra(cImg.getString(cImg.getColumnIndex("EXTRA")));
                                mSections.get(mSections.size() - 1).getLastItemImg().setParam(cImg.getString(cImg.getColumnIndex("PARAM")));
                                // getColumnIndex returns -1 for a column the table lacks, so
                                // SCORE, SHOW_SCORE, EPISODE and SHOW_TITLE are optional, and a
                                // database without them still loads.
                                if (cImg.getColumnIndex("SCORE") >= 0)
                                    mSections.get(mSections.size() - 1).getLastItemImg().setScore(cImg.getString(cImg.getColumnIndex("SCORE")));
                                if (cImg.getColumnIndex("SHOW_SCORE") >= 0)
                                    mSections.get(mSections.size() - 1).getLastItemImg().setShowScore(!cImg.getString(cImg.getColumnIndex("SHOW_SCORE")).equals("N") ? true : false);
                                if (cImg.getColumnIndex("EPISODE") >= 0)
                                    mSections.get(mSections.size() - 1).getLastItemImg().setEpisode(cImg.getString(cImg.getColumnIndex("EPISODE")));
                                if (cImg.getColumnIndex("SHOW_TITLE") >= 0) {
                                    mSections.get(mSections.size() - 1).getLastItemImg().setShowTitle(!cImg.getString(cImg.getColumnIndex("SHOW_TITLE")).equals("N") ? true : false);
                                    // A non-multi item shows a shadow exactly when its image shows
                                    // a title; multi items keep the false set when they were
                                    // created.
                                    if (c.getString(c.getColumnIndex("LIST_TYPE")).indexOf("multi")!=0)
                                        mSections.get(mSections.size() - 1).getLastCustomItem().setShowShadow(mSections.get(mSections.size() - 1).getLastItemImg().isShowTitle());
                                }

                                if (cImg.getString(cImg.getColumnIndex("IS_ANIM")).equals("Y")) {
                                    // query Anim Image and add it.
                                    String cmdImgAnim_info = "select * from IMG_ANIM where IMG_SEQ='" + cImg.getInt(cImg.getColumnIndex("IMG_SEQ")) +
                                            "' and LIST_SEQ='" + c.getInt(c.getColumnIndex("LIST_SEQ")) + "' and LAUNCHER_VER='1.5" +
                                            "' and SITE='" + FxcDefine.getSite() + "' and PAGE_ID='1052' and PRODUCT_MODEL like '%|" + getFxcDefine().getUseModelName() + "|%' order by ANIM_SEQ";
                                    cAnim = FxcDefine.getInstance(mContext).getHomeDBHelper().rawQuery(cmdImgAnim_info, null);
                                    if (cAnim != null && cAnim.getCount() > 0) {
                                        cAnim.moveToFirst();
                                        while (!cAnim.isAfterLast()) {
                                            String imgUri = cAnim.getString(cAnim.getColumnIndex("IMG"));
                                            // Sizes and start/end positions are scaled from design
                                            // units. Scales, effect name, duration and repeat
                                            // count are passed through unchanged.
                                            mSections.get(mSections.size() - 1).getLastItemImg().getImgAnimList().add(new ImgAnim(imgUri,ScreenParameter.calculationSize(cAnim.getInt(cAnim.getColumnIndex("WIDTH"))),
                                                    ScreenParameter.calculationSize(cAnim.getInt(cAnim.getColumnIndex("HEIGHT"))),ScreenParameter.calculationSize(cAnim.getInt(cAnim.getColumnIndex("S_TOP"))),
                                                    ScreenParameter.calculationSize(cAnim.getInt(cAnim.getColumnIndex("S_LEFT"))),ScreenParameter.calculationSize(cAnim.getInt(cAnim.getColumnIndex("E_TOP"))),
                                                    ScreenParameter.calculationSize(cAnim.getInt(cAnim.getColumnIndex("E_LEFT"))),cAnim.getFloat(cAnim.getColumnIndex("S_SCALE")),
                                                    cAnim.getFloat(cAnim.getColumnIndex("E_SCALE")),
                                                    cAnim.getString(cAnim.getColumnIndex("EFFECT")),cAnim.getInt(cAnim.getColumnIndex("DURATION")),cAnim.getInt(cAnim.getColumnIndex("REPEAT"))));
                                            // REPEAT_MODE, STATIC_ANIM and OVER_FRAME are optional
                                            // columns. The two Y/N columns compare without regard
                                            // to case, and any value other than "Y" sets false.
                                            if (cAnim.getColumnIndex("REPEAT_MODE") >= 0)
                                                mSections.get(mSections.size() - 1).getLastItemImg().getLastImgAnim().setRepeatMode(cAnim.getInt(cAnim.getColumnIndex("REPEAT_MODE")));
                                            if (cAnim.getColumnIndex("STATIC_ANIM") >= 0) {

                                                if (cAnim.getString(cAnim.getColumnIndex("STATIC_ANIM")).equalsIgnoreCase("Y"))
                                                    mSections.get(mSections.size() - 1).getLastItemImg().getLastImgAnim().setStaticAnim(true);
                                                else
                                                    mSections.get(mSections.size() - 1).getLastItemImg().getLastImgAnim().setStaticAnim(false);
                                            }
                                            if (cAnim.getColumnIndex("OVER_FRAME") >= 0) {

                                                if (cAnim.getString(cAnim.getColumnIndex("OVER_FRAME")).equalsIgnoreCase("Y"))
                                                    mSections.get(mSections.size() - 1).getLastItemImg().getLastImgAnim().setOverFrame(true);
                                                else
                                                    mSections.get(mSections.size() - 1).getLastItemImg().getLastImgAnim().setOverFrame(false);
                                            }
                                            cAnim.moveToNext();
                                        }
                                    }
                                    // Closed after each animated image, so at most one IMG_ANIM
                                    // cursor is open at a time.
                                    if (cAnim != null && !cAnim.isClosed())
                                        cAnim.close();
                                    cAnim = null;
                                }
                                cImg.moveToNext();
                            }
                        }

                        // The image cursor is closed once per PAGE_LIST row, before moving to the
                        // next row.
                        if (cImg != null && !cImg.isClosed())
                            cImg.close();
                        cImg = null;
                        c.moveToNext();
                    }
                }
            } catch (SQLiteException se) {
                // After a database error, mSections keeps whatever sections were built before it;
                // the finally block closes any cursor still open at that point.
                se.printStackTrace();
            } finally {

                if (c != null && !c.isClosed())
                    c.close();
                c = null;
                if (cImg != null && !cImg.isClosed())
                    cImg.close();
                cImg = null;
                if (cAnim != null && !cAnim.isClosed())
                    cAnim.close();
                cAnim = null;
            }
            // The update message is posted whether the load succeeded, failed or found nothing.
            // removeMessages first collapses any pending earlier update into this one.
            if (sHandler != null) {
                sHandler.removeMessages(PAGE_UPDATE_UI);
                sHandler.sendEmptyMessage(PAGE_UPDATE_UI);
            }
        }
    };

    /**
     * Builds the promotion strip from the loaded sections, then clears the flag so that
     * LoadPageDatabase can start another load.
     */
    @Override
    protected void initView(){
        initPromotionView();
        bLoadingDatabase = false;
    }


    private void initNotificationView() {
        mNotificationRecyclerView = (FxcRecyclerView)findViewById(R.id.fxc_id_notice_center_existent_rv);
        NotificationExistentMain = (RelativeLayout) findViewById(R.id.fxc_id_notice_center_existent_main);
        NotificationEmptyMain = (RelativeLayout) findViewById(R.id.fxc_id_notice_center_empty_main);
        // Side padding of 392 design units, scaled for the screen, narrows the notification
        // column.
        mNotificationRecyclerView.setPadding(ScreenParameter.calculationSize(392), 0, ScreenParameter.calculationSize(392), 0);

        // The adapter is given the service's static list itself rather than a copy, so every
        // removal made in this class changes the service's data and must be followed by an adapter
        // notification.
        mNoticeCenterAdapter = new NoticeCenterAdapter(this, mNotificationRecyclerView, FxcNoticeListenerService.mSysNotificationArrayList);
        mNoticeCenterAdapter.setHasStableIds(true);
        // The adapter also serves as the list's child drawing order callback.
        mNotificationRecyclerView.setChildDrawingOrderCallback(mNoticeCenterAdapter);
        mNotificationRecyclerView.setAdapter(mNoticeCenterAdapter);
        mNotificationRecyclerView.setLayoutManager(new SnappyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mNotificationRecyclerView.setHasFixedSize(true);
        mNotificationRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if (mNotificationLinearLayoutColorDivider == null)
            mNotificationLinearLayoutColorDivider = new LinearLayoutColorDivider(this, R.color.transparent, 5, 1);
        // Removing the divider before adding it keeps repeated initialisation from stacking
        // decorations.
        mNotificationRecyclerView.removeItemDecoration(mNotificationLinearLayoutColorDivider);
        mNotificationRecyclerView.addItemDecoration(mNotificationLinearLayoutColorDivider);
        mNotificationRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mNoticeCenterAdapter.setOnItemClickListener(new NoticeCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When the persisted system property read here equals "1", a tap only writes a log
                // line and launches nothing.
                if(SystemPropUtil.getprop("persist.sys.fxc.cert.cibn", "0").equals("1")){
                    LogUtil.d("JUNK_INTENT");
                }else{
                    // The clicked view's tag is read as its StatusBarNotification. An entry
                    // without a contentIntent does nothing on click and stays in the list.
                    StatusBarNotification currentSBN = (StatusBarNotification) view.getTag();
                    PendingIntent contentIntent = currentSBN.getNotification().contentIntent ;
                    if (contentIntent != null) {
                        LogUtil.d(contentIntent.toString());
                        final int[] pos = new int[2];
                        view.getLocationOnScreen(pos);
                        Intent overlay = new Intent();
                        // The fill-in intent carries the item's on-screen rectangle. A view at
                        // (100,200) measuring 300x80 gives Rect(100,200,400,280).
                        overlay.setSourceBounds( new Rect(pos[0], pos[1], pos[0]+view.getWidth(), pos[1]+view.getHeight()) );
                        try {
                            // Notifications from the upgrade package checked here start the
                            // upgrade activity by its action, and their PendingIntent is not sent;
                            // every other package gets its contentIntent sent with the fill-in
                            // intent.
                            if(currentSBN.getPackageName().equalsIgnoreCase("com.welrirel.fxc.upgrade")){
                                Intent mainIntent = new Intent("com.welrirel.fxc.upgrade.action.UpgradeActivity");
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED	|Intent.FLAG_ACTIVITY_NEW_TASK);
                                NoticeCenterActivity.this.startActivity(mainIntent);
                                LogUtil.d("upgrade notificationNewVersion");
                            }else{
                                contentIntent.send(mContext, 0, overlay);
                            }
                            // Only a successful launch removes the notice through the service and
                            // closes the screen with a fade. If the intent was cancelled, the
                            // exception skips both steps and the entry stays.
                            FxcNoticeListenerService.removeNotice(FxcFragmentActivity.getActivity().getApplicationContext(),currentSBN);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                        } catch (PendingIntent.CanceledException e) {
                            LogUtil.w("Sending contentIntent failed: " + e);
                        }
                    }
                }
            }
        });
        mNoticeCenterAdapter.setOnItemKeyClickListener(new NoticeCenterAdapter.OnItemKeyClickListener() {
            @Override
            public void onItemKeyClick(View v, int keyCode, KeyEvent event, int position) {
                if(FxcNoticeListenerService.mSysNotificationArrayList.size()>1){
                    FxcNoticeListenerService.mSysNotificationArrayList.remove(position);
                    mNoticeCenterAdapter.notifyItemRemoved(position);
                    mNoticeCenterAdapter.notifyItemRangeChanged(position , FxcNoticeListenerService.mSysNotificationArrayList.size());
                } else{
                    FxcNoticeListenerService.mSysNotificationArrayList.remove(position);
                    updateNoticeUI();
                }
            }
        });

        mButtonDeleteAll = (Button) findViewById(R.id.fxc_id_notice_center_existent_delete_all);
        // Clearing all notifications asks for confirmation in a popup first.
        mButtonDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDeleteWindow(v);
            }
        });

        mButtonDeleteAll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The focused delete-all button grows to 105% and returns to full scale when it
                // loses focus.
                if (hasFocus) {
                    view.animate().scaleX(1.05f).scaleY(1.05f);
                } else {
                    view.animate().scaleX(1f).scaleY(1f);
                }
            }
        });
    }

    /**
     * When no sections were loaded, the strip's adapter is left untouched; otherwise the first
     * section is marked as the top one before binding.
     */
    private void initPromotionView() {
        if (mSections != null && mSections.size() > 0) {
            mSections.get(0).setTopSection(true);
            mMainRecyclerView.setLayoutManager(new SnappyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            mMainRecyclerView.setHasFixedSize(true);
            mMainRecyclerView.setTopView(false);
            if (mNoticeCenterPromotionAdapter == null) {
                mNoticeCenterPromotionAdapter = new MainPageAdapter(this, mMainRecyclerView, mSections, mTopCategoryItem);
            } else {
                mNoticeCenterPromotionAdapter.setData(mSections);
            }
            mMainRecyclerView.setAdapter(mNoticeCenterPromotionAdapter);
        }

        // One second later the adapter's onScrollIdle is called, whether or not sections were
        // bound; the null check covers both the no-section case and a destroyed activity.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.v("Zsam", "postDelayed");
                if (mNoticeCenterPromotionAdapter != null)
                    mNoticeCenterPromotionAdapter.onScrollIdle();
            }
        }, 1000);
    }

    /**
     * The adapter is only notified when entries remain; an empty list just swaps the panels.
     */
    protected void updateNoticeUI() {
        if (FxcNoticeListenerService.mSysNotificationArrayList.size() == 0){
            NotificationExistentMain.setVisibility(View.INVISIBLE);
            NotificationEmptyMain.setVisibility(View.VISIBLE);
        }  else {
            NotificationExistentMain.setVisibility(View.VISIBLE);
            NotificationEmptyMain.setVisibility(View.INVISIBLE);
            mNoticeCenterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchKeyEvent(final  KeyEvent event) {
        // BACK is consumed on key-down and closes the screen. Left and right also reach super
        // after onScrollIdle is called, so the normal focus movement still happens.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                if (mNoticeCenterPromotionAdapter != null)
                    mNoticeCenterPromotionAdapter.onScrollIdle();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void ShowDeleteWindow (View v){
        // A focusable, full-screen popup. Focus starts on Cancel, so the user must move to the
        // confirm button before anything is deleted.
        View popupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_item, null, false);
        mDeletePopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        Button BtDeleteOk = (Button)  popupWindowView.findViewById(R.id.btn_dialog_sure);
        Button BtDeleteCancel = (Button)  popupWindowView.findViewById(R.id.btn_dialog_cancel);
        TextView TvDeleteTips  = (TextView)  popupWindowView.findViewById(R.id.tv_dialog_tips);
        BtDeleteCancel.requestFocus();
        BtDeleteOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming empties the service's shared list directly, then shows the empty
                // panel.
                FxcNoticeListenerService.mSysNotificationArrayList.clear();
                updateNoticeUI();
                mDeletePopupWindow.dismiss();
            }
        });
        BtDeleteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeletePopupWindow.dismiss();
            }
        });
        TvDeleteTips.setText(getActivity().getResources().getString(R.string.delete_tips));
        mDeletePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDeletePopupWindow.showAtLocation(mMainLayout, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onHomeKeyPress(boolean longHomeKey) {
        super.onHomeKeyPress(longHomeKey);
        // A short Home press closes the screen; a long press is left to the base class.
        if(!longHomeKey)
            finish();
    }
    @Override
    public TopCategoryItem getCurrentTopCategoryItem() {
        return mTopCategoryItem ;

    }
    @Override
    public String getPageName() {
        // Uses the same string resource as the top item's caption.
        return getResources().getString(R.string.top_item_caption_notice);
    }
}

/*
 * Base view holder for launcher tiles that turns focus, key and click events on a tile into list
 * scrolling, focus moves and activity launches. The focus handlers scale the tile, set the
 * launcher background and snapping, and scroll both this list and any outer list to keep the row
 * in view. The up and down key handlers move focus between rows of nested lists. onKeyCenter maps
 * the tile's item type to an Intent plus optional Bundle, records analytics and app history, then
 * starts the intent 200 ms later on a shared static Handler. mIntent is shared between onKeyCenter
 * and that delayed runnable, and static fields share the Glide options and record database across
 * holders.
 */
package com.welrirel.launcher3.one.core;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.db.FxcRecordDBOption;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragment;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.AppTools;
import com.zentaria.lib.util.AppUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.util.Utils;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.imgloader.ImgLoaderDefine;
import com.welrirel.fxc.lib.advert.AdvertManager;
import com.welrirel.fxc.share.dialog.DialogKaraoketv;
import com.welrirel.launcher3.one.appstore.AppStoreAnalytics;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.ItemImg;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;
import com.welrirel.launcher3.one.parse.intent.run.RunApp;
import com.welrirel.launcher3.one.parse.item.CellPic;

import java.util.Arrays;
import java.util.List;

/**
 * Constructors that take an activity cast it to TaitumBaseActivity, so any other activity type
 * throws ClassCastException when the holder is built.
 */
public class TaitumBaseHolder<E> extends FxcBaseHolder<E> {
    /**
     * Assigned by each onKeyCenter call and read again by its delayed launch runnable when that
     * runs, not when it is posted, so the runnable starts whatever this field holds 200 ms later.
     */
    protected Intent mIntent;
    /**
     * Set by the constructors that take an activity; the constructor taking only a view and list
     * leaves it null, and the focus, key and click handlers call into it.
     */
    protected TaitumBaseActivity mLauncher;
    public void setActivity(TaitumBaseActivity pActivity) {
        mLauncher = pActivity;
    }
    /**
     * Created and shown by onKeyCenter when one specific package is launched while a system
     * property reads plug.
     */
    protected DialogKaraoketv dialogKaraoketv;
    /**
     * Set true by onKeyCenter when the clicked tile has video player info that is not full screen;
     * nothing here sets it back to false, and while true showClickAnim plays no press animation.
     */
    protected boolean isHaveVideoPlayer=false;
    /**
     * Held only for callers through its getter and setter; no other code here reads it.
     */
    private int holderPositionCounter;
    /**
     * Tab this holder belongs to, set only by the six-argument constructor; onKeyCenter reads its
     * page ID, name and wallpaper for category extras, children's analytics and kids mode.
     */
    protected TopCategoryItem topCategoryItem;
    /**
     * Taken from the owner list in initLayoutManager when that list uses a snappy layout manager;
     * it stays null otherwise, and updateSnap then only toggles the list margin.
     */
    protected SnappyLinearLayoutManager snappyLinearLayoutManager;
    /**
     * Full constructor: stores the tab and creates the shared record database helper the first
     * time any holder is built through it.
     */
    public TaitumBaseHolder(View itemView, FxcFragmentActivity pActivity, FxcFragment pFragment, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter,TopCategoryItem pTopCategoryItem) {
        super(itemView, pActivity, pFragment, mOwnerRecycler, mFxcBaseAdapter);
        setActivity((TaitumBaseActivity) pActivity);
        topCategoryItem=pTopCategoryItem;
        // mDBOption is static, so the helper built from the first activity serves every later
        // holder too.
        if(mDBOption==null)mDBOption = new FxcRecordDBOption(pActivity);
        initLayoutManager();
    }
    /**
     * Constructor without fragment or tab: topCategoryItem stays null, so the tab-dependent extras
     * in onKeyCenter are skipped, and this path does not create the shared database helper.
     */
    public TaitumBaseHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
        super(itemView, pActivity,null, mOwnerRecycler, mFxcBaseAdapter);
        setActivity((TaitumBaseActivity) pActivity);
        initLayoutManager();
    }
    /**
     * mLauncher stays null with this constructor, since no activity is passed.
     */
    public TaitumBaseHolder(View itemView, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
        super(itemView, mOwnerRecycler, mFxcBaseAdapter);
        initLayoutManager();
    }
    /**
     * Runs once from each constructor after super, so it sees the owner list's layout manager at
     * construction only; a manager set later, or any non-snappy manager, leaves the field
     * unchanged or null.
     */
    protected void initLayoutManager(){
        if(mOwnerRecycler!=null&&mOwnerRecycler.getLayoutManager()!=null && mOwnerRecycler.getLayoutManager() instanceof SnappyLinearLayoutManager)
            snappyLinearLayoutManager=(SnappyLinearLayoutManager)mOwnerRecycler.getLayoutManager();
    }
    @Override
    public void initHolder() {

    }
    public void showHolder() {
    }

    protected void createPageSectionAdapter() {

    }

    /**
     * An override with an empty body, so the base class's version of this step does not run for
     * this holder.
     */
    @Override
    protected void updateLayoutParams() {
    }

    /**
     * Empty override as well; the base margin update does not run for this holder.
     */
    @Override
    protected void updateMargin() {
    }

    protected void updatePadding() {
    }

    protected void updateDivider() {
    }

    protected void updateLayoutManager() {
    }

    public int getHolderPositionCounter() {
        return holderPositionCounter;
    }

    public void setHolderPositionCounter(int holderCounter) {
        this.holderPositionCounter = holderCounter;
    }

    /**
     * Maps a numeric snap code onto the owner list's snapping: 0 snaps to start with offset as
     * start padding, 1 snaps to end with offset as end padding, 2 and any unknown code centre, 3
     * uses the visible mode. Codes 0, 1 and 3 turn the list margin off. Example: updateSnap(0, 40)
     * zeroes both paddings, sets start padding 40 and snaps items to the start. mOwnerRecycler
     * must be non-null, as it is used before any check.
     */
    protected void updateSnap(int snapType, int offset) {
        // Margin is switched on first so only codes that need it off switch it off; otherwise an
        // earlier start, end or visible snap would leave it disabled for a centre snap.
        mOwnerRecycler.setEnableMargin(true);
        if(snappyLinearLayoutManager!=null) {
            // Both paddings are reset before choosing, so an offset from an earlier start snap
            // does not linger when the next tile snaps to the end or centre.
            snappyLinearLayoutManager.setSnapPaddingStart(0);
            snappyLinearLayoutManager.setSnapPaddingEnd(0);
            switch (snapType) {
                case 0:
                    mOwnerRecycler.setEnableMargin(false);
                    snappyLinearLayoutManager.setSnapPaddingStart(offset);
                    snappyLinearLayoutManager.setSnapType(SnapType.START);
                    break;
                case 1:
                    mOwnerRecycler.setEnableMargin(false);
                    snappyLinearLayoutManager.setSnapPaddingEnd(offset);
                    snappyLinearLayoutManager.setSnapType(SnapType.END);
                    break;
                case 2:
                    snappyLinearLayoutManager.setSnapType(SnapType.CENTER);
                    break;
                case 3:
                    mOwnerRecycler.setEnableMargin(false);
                    snappyLinearLayoutManager.setSnapType(SnapType.VISIBLE);
                    break;
                // Unknown codes fall back to centre, the same as code 2.
                default:
                    snappyLinearLayoutManager.setSnapType(SnapType.CENTER);
                    break;
            }
        }
    }
    /**
     * Shared by all holders and created on the first DisplayGifImage call of either overload.
     */
    protected static RequestOptions glideOptions;
    /**
     * Shared by all holders; onKeyCenter stores each app it launches directly or sends to the
     * store through insertAPP, always with "0" as the first argument.
     */
    protected static FxcRecordDBOption mDBOption;
    /**
     * Focus-gain handler. holder is cast to CustomItemHolder, so other holder types throw. It
     * notifies the holder, sets the launcher background from the tile's last image, applies that
     * image's snap settings or a plain centre snap, then either starts full-screen video or
     * schedules a scale-up. Finally it scrolls the outer list to this row and this list to
     * position, and records holder as the focused child.
     */
    public void normalFocus(final FxcRecyclerView mRecycler, final FxcBaseAdapter adapter, final View v, int position, boolean hasFocus, FxcBaseHolder holder) {
            final CustomItemHolder itemHolder = (CustomItemHolder) holder;
            if(itemHolder!=null&&itemHolder instanceof CustomItemHolder) {
                ((CustomItemHolder) holder).normalFocus();
                // Cancels any running animation on the tile, such as an unfinished unfocus
                // scale-down, so the new scale starts from the current size.
                v.animate().cancel();
                if(itemHolder.itemData.getLastItemImg()!=null){
                    // The last image's wallpaper becomes the launcher background while this tile
                    // has focus.
                    mLauncher.updateCellBackground(itemHolder.itemData.getLastItemImg().getWallpaper());
                    CellPic pCellPic = itemHolder.itemData.getLastItemImg().getCellPic();
                    // Centre snap with no offset is used when there is no snap manager, no cell
                    // picture, or a snap type of -1.
                    if(snappyLinearLayoutManager!=null&&pCellPic!=null&&pCellPic.getSnapType()!=-1)
                        updateSnap(pCellPic.getSnapType(),pCellPic.getSnapOffset());
                    else
                        updateSnap(2,0);
                    // Tiles with video player info never get the scale-up; only those flagged full
                    // screen start playback on focus, the rest stay at normal size.
                    if(pCellPic!=null&&pCellPic.getVideoPlayerInfo()!=null){
                        if (pCellPic.getVideoPlayerInfo().getIsFullScreen() == 1) {
                            // Playback started here is released by normalUnfocus under the same
                            // full-screen condition.
                            mLauncher.playIqyVideo(itemHolder);
                        }
                    }else{
                        // Wider tiles grow by a smaller factor, keeping the added width close: 900
                        // px at 1.05 grows 45 px, 600 px at 1.07 grows 42 px, 400 px at 1.1 grows
                        // 40 px.
                        scaleSize=1.1f;
                        if (v.getMeasuredWidth() > 800) {
                            scaleSize = 1.05f;
                        } else if (v.getMeasuredWidth() > 500) {
                            scaleSize = 1.07f;
                        }
                        // Posted to the view's queue, so the scale starts after the current focus
                        // event has been handled.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                // An OvershootInterpolator with tension 5.5 carries the tile
                                // briefly past the target scale before it settles, over 400 ms.
                                v.animate().scaleX(scaleSize).scaleY(scaleSize).setInterpolator(new OvershootInterpolator(5.5f)).setDuration(400).start();
                            }
                        });
                    }
                }
            }
            // When this list is a row inside an outer list, the launcher gets the tile's measured
            // height and the outer list is pointed at and scrolled to this row.
            if(mRecycler.getParentRecyclerView()!=null) {
                mLauncher.updateManagersetSeekDuration(v.getMeasuredHeight());
                int parentPosition=getParentPosition(mRecycler);
                mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition );
                mRecycler.getParentRecyclerView().smoothScrollToPosition(parentPosition );

            }
            // Positions outside the adapter's range, such as the -1 a detached holder reports, are
            // skipped so no scroll is requested there.
            if(position>=0&&position<mRecycler.getAdapter().getItemCount()) {
                mRecycler.setCurrentFocusPosition(position);
                mRecycler.smoothScrollToPosition(position);
            }
                    // Runs even when the position check failed, so the list always records this
                    // holder as its focused child.
                    mRecycler.setChildFocus(true);
                    mRecycler.setChildFocusViewHolder(holder);
    }

    /**
     * Focus-loss counterpart of normalFocus: notifies the holder, scales the tile back to 1 over
     * 200 ms, clears the list's child-focus flag and, for a picture that plays video full screen,
     * releases the launcher's player. holder must be a CustomItemHolder and mLauncher must be set.
     */
    public void normalUnfocus(final FxcRecyclerView mRecycler, final FxcBaseAdapter adapter, final View v, int position, boolean hasFocus, FxcBaseHolder holder) {
        ((CustomItemHolder) holder).normalUnfocus();
        // Posted like the scale-up, so it queues behind any pending scale-up on the same view and
        // the tile ends at normal size.
        v.post(new Runnable() {
            @Override
            public void run() {
                v.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
        });
        mRecycler.setChildFocus(false);
        if(((CustomItemHolder) holder).itemData.getLastItemImg()!=null) {
            CellPic cellPic=((CustomItemHolder) holder).itemData.getLastItemImg().getCellPic();
            if(cellPic!=null) {
                if (cellPic.getVideoPlayerInfo() != null && cellPic.getVideoPlayerInfo().getIsFullScreen() == 1) {
                    mLauncher.releaseSdkPlayer();
                }
            }
        }
    }

    /**
     * Up-key handler. In the top list, focus goes to the top category bar and the key is consumed.
     * In a nested row, the outer list is first pointed at this row; if that row's index is 2 or
     * more it moves one row up, searches focus upward and consumes the key. Example: row 3 moves
     * to row 2, while row 1 or 0 returns false and leaves the key to default handling, as does a
     * list with no outer list.
     */
    protected boolean normalKeyUp(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
        if (mRecycler.isTopView()) {
            fxcFragmentActivity.focusTopCategory();
            return true;
        } else {
            if (mRecycler.getParentRecyclerView() != null ) {
                int parentPosition = getParentPosition(mRecycler);
                mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition);
                mRecycler.getParentRecyclerView().smoothScrollToPosition(parentPosition);
                if (mRecycler.getParentRecyclerView() != null) {
                    // Done whether or not the move happens, so the outer list knows which inner
                    // list focus came from.
                    mRecycler.getParentRecyclerView().setFocusChildRecyclerView(mRecycler);
                    if (parentPosition-1 > 0) {
                        parentPosition = parentPosition - 1;
                        mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition);
                        mRecycler.getParentRecyclerView().smoothScrollToPosition(parentPosition);
                        // The key is consumed even when focusSearch finds no view above, since
                        // true is returned regardless.
                        View nextView = mRecycler.focusSearch(v, View.FOCUS_UP);
                        if (nextView != null) {
                            nextView.requestFocusFromTouch();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Down-key handler for lists nested up to two levels. With a grandparent list it only searches
     * downward, returning whether the found view took focus, or lets the list over-scroll when
     * none is found. With only a parent list it behaves like normalKeyDown. Without any parent
     * list it returns false.
     */
    protected boolean parentNormalKeyDown(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
        if (mRecycler.getParentRecyclerView()!=null) {
            // mRecycler's ParentRecyclerView has a ParentRecyclerView
            if (mRecycler.getParentRecyclerView().getParentRecyclerView() != null) {
                View nextView = mRecycler.focusSearch(v, View.FOCUS_DOWN);
                if (nextView != null) {
                    return nextView.requestFocusFromTouch();
                }
                else {
                    return mRecycler.OverScrollKeyEvent(event);
                }
            } else {
                // mRecycler's ParentRecyclerView has no ParentRecyclerView
                int parentPosition = getParentPosition(mRecycler);
                mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition);
                mRecycler.getParentRecyclerView().smoothScrollToPosition(parentPosition);
                mRecycler.getParentRecyclerView().setFocusChildRecyclerView(mRecycler);
                // The next row must exist in the outer adapter: with 5 rows, row 3 moves to row 4,
                // and row 4 hands the key to OverScrollKeyEvent and returns its result.
                if (parentPosition+1 < mRecycler.getParentRecyclerView().getAdapter().getItemCount()) {
                    parentPosition=parentPosition + 1;
                    mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition);
                    mRecycler.getParentRecyclerView().smoothScrollToPosition(parentPosition);
                    View nextView = mRecycler.focusSearch(v, View.FOCUS_DOWN);
                    if (nextView != null) {
                        nextView.requestFocusFromTouch();
                    }
                    return true;
                }
                else{
                   return  mRecycler.OverScrollKeyEvent(event);
                }
            }
        }
        return false;
    }
    /**
     * Same as the single-parent branch of parentNormalKeyDown: point the outer list at this row,
     * move down one row and consume the key if one exists, over-scroll at the last row, or return
     * false without an outer list.
     */
    protected boolean normalKeyDown(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
        if (mRecycler.getParentRecyclerView() != null ) {
            int parentPosition = getParentPosition(mRecycler);
            mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition);
            mRecycler.getParentRecyclerView().smoothScrollToPosition(parentPosition);
            if (mRecycler.getParentRecyclerView() != null) {
                mRecycler.getParentRecyclerView().setFocusChildRecyclerView(mRecycler);
                if (parentPosition+1 < mRecycler.getParentRecyclerView().getAdapter().getItemCount()) {
                    parentPosition=parentPosition + 1;
                    mRecycler.getParentRecyclerView().setCurrentFocusPosition(parentPosition);
                    mRecycler.getParentRecyclerView().smoothScrollToPosition(parentPosition);
                    View nextView = mRecycler.focusSearch(v, View.FOCUS_DOWN);
                    if (nextView != null) {
                        nextView.requestFocusFromTouch();
                    }
                    return true;
                }
                else{
                    return  mRecycler.OverScrollKeyEvent(event);
                }
            }
        }
        return false;
    }
    /**
     * Delegates to the activity; onKeyCenter stores the returned intent in mIntent, so a null
     * return means nothing is launched.
     */
    protected Intent KeyCenterAccount(Intent m) {
        return fxcFragmentActivity.KeyCenterAccount(m);
    }
    protected boolean KeyCenterMMP(View v) {
        return fxcFragmentActivity.KeyCenterMMP(v);
    }
    protected boolean KeyCenterSettings(View v) {
        return fxcFragmentActivity.KeyCenterSettings(v);
    }
    protected void AnalyticsRank(ItemImg pItemImg) {
        mLauncher.AnalyticsRank(pItemImg);
    }
    protected void AnalyticsChildActionListItemClick(String BtnName,String CaptionName) {
        fxcFragmentActivity.AnalyticsChildActionListItemClick(BtnName,CaptionName);
    }
    /**
     * Compares the installed version of myAppPackage, as AppTools reports it, with the server
     * version carried as decimal text in the item's subtitle. Returns true only when the server
     * number is strictly greater: local 12 with subtitle "13" gives true, "12" gives false. A
     * subtitle that is not a whole number makes Integer.valueOf throw NumberFormatException.
     */
    protected boolean checkIsNeedUpdateAPK(ItemImg pItemImg,String myAppPackage){
        int localNum = AppTools.getAppStoreVersion(mLauncher, myAppPackage);
        int serverNum = Integer.valueOf(pItemImg.getSubtitle());
        Log.d("localNum+serverNum", localNum + "##" + serverNum);
        return serverNum>localNum?true:false;
    }
    /**
     * Click handler. It picks the item at position and its last image, or the frame a multi item
     * currently shows, maps the image's item type to mIntent plus an optional bundle, and on the
     * way logs analytics and app records. If an intent results it merges extras, plays the press
     * animation, handles advert jumps, runs the launcher's checks and starts the intent 200 ms
     * later. Returns true when it handles the click without a launch, otherwise false.
     */
    public boolean onKeyCenter(final FxcRecyclerView mRecycler, final FxcBaseAdapter adapter, final View v, int position, FxcBaseHolder holder) {
        LogUtil.v("onKeyCenter");
        CustomItem pCustomItem = (CustomItem) adapter.getData(position);
        ItemImg pItemImg = pCustomItem != null ? pCustomItem.getLastItemImg() : null;
        // Only a video tile that is not full screen sets the flag, which turns off showClickAnim
        // for this holder from then on.
        if(pItemImg!=null&&pItemImg.getCellPic()!=null&&pItemImg.getCellPic().getVideoPlayerInfo()!=null&&pItemImg.getCellPic().getVideoPlayerInfo().getIsFullScreen()!=1){
            isHaveVideoPlayer=true;
        }
        // Cleared first so an intent left from an earlier click is not launched for this one.
        mIntent=null;
        Bundle bundle =null;
        // A missing item returns true, consuming the key without launching anything.
        if (pCustomItem == null) {
            LogUtil.v("pCustomItem is null");
            return true;
        }
        else {
            if(TextUtils.isEmpty(pCustomItem.getListType()))LogUtil.v("pCustomItem.getListType() is null");
            else LogUtil.v("pCustomItem.getListType() ="+pCustomItem.getListType());
            if(pItemImg==null){
                LogUtil.v("pItemImg is null");
            }else if(TextUtils.isEmpty(pItemImg.getItemType())){
                LogUtil.v("pItemImg.getItemType()) is null");
            }
            // For a multi item, the frame the holder at position is showing replaces the last
            // image; that holder must be attached and be a CustomItemHolder, since its current
            // index is read directly.
            if (!TextUtils.isEmpty(pCustomItem.getListType()) && pCustomItem.getListType().equals("multi")) {
                CustomItemHolder pCustomItemHolder=(CustomItemHolder) mRecycler.findViewHolderForAdapterPosition(position);
                pItemImg = pCustomItem.getItemImgs().get(pCustomItemHolder.getMultiFrameCurrentIndex());
            }
            // All intent building sits inside this check, so an image without an item type reaches
            // the launch check with mIntent still null and the method returns false.
            if (pItemImg != null && !TextUtils.isEmpty(pItemImg.getItemType())) {
            // For lists whose type is not local, the switch below runs next and assigns mIntent
            // again: ALL_RECORD and ALL_COLLECT get an equal intent, while HISTORY_APPS,
            // MY_COLLECT and MY_RECORD reach its default branch, which builds a new one. The
            // record-or-collect flag set here stays set either way.
            if (pItemImg.getItemType().equals("HISTORY_APPS")) {
                mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                if (mIntent != null) {
                    LogUtil.v("HISTORY_APPS mIntent");
                    mIntent.putExtra("packagename", pCustomItem.getResolveInfo().activityInfo.packageName);

                    mIntent.putExtra("appNewInfo", 0);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Stores the package and its label in the shared record database before the
                    // launch.
                    mDBOption.insertAPP("0", pCustomItem.getResolveInfo().activityInfo.packageName, pCustomItem.getResolveInfo().loadLabel(v.getContext().getPackageManager()).toString());

                    // The package lookup only feeds the analytics event; if the package is not
                    // found, getPackageInfo throws NameNotFoundException, the event is skipped and
                    // the intent is kept.
                    try {
                        PackageManager manager = mLauncher.getPackageManager();
                        PackageInfo info = manager.getPackageInfo(pCustomItem.getResolveInfo().activityInfo.packageName, 0);
                        Integer vercode = info.versionCode;
                        AppStoreAnalytics.AnalyticAppOpen(mLauncher, mLauncher.getPageName(), pCustomItem.getResolveInfo().loadLabel(v.getContext().getPackageManager()).toString(), pCustomItem.getResolveInfo().activityInfo.packageName, vercode, pCustomItem.getResolveInfo().activityInfo.packageName,pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mLauncher.setIntentRecordOrCollect(true);
            } else if (pItemImg.getItemType().equals("ALL_RECORD")) {
                mIntent = new Intent("com.welrirel.fxc.intent.action.recordcollect");
                mIntent.putExtra("Page", "Record");
                mIntent.putExtra("package", "none");
                mLauncher.setIntentRecordOrCollect(true);
            } else if (pItemImg.getItemType().equals("ALL_COLLECT")) {
                mIntent = new Intent("com.welrirel.fxc.intent.action.recordcollect");
                mIntent.putExtra("Page", "Collect");
                mIntent.putExtra("package", "none");
                mLauncher.setIntentRecordOrCollect(true);
            } else if (pItemImg.getItemType().equals("MY_COLLECT") || pItemImg.getItemType().equals("MY_RECORD")) {
                mIntent = new Intent("com.welrirel.fxc.intent.action.VideoPlayer");
                if (mIntent != null) {
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("uuid", pItemImg.getUUID());
                }
                mLauncher.setIntentRecordOrCollect(true);
            }
            // The switch runs for every list type except local; a null or empty list type also
            // enters it.
            if (TextUtils.isEmpty(pCustomItem.getListType()) || !pCustomItem.getListType().equals("local")) {
                LogUtil.v("pItemImg.getItemType()="+ pItemImg.getItemType());
                switch (pItemImg.getItemType()) {
                    case "MY_ACCOUNT":
                        // Passes the current mIntent, which is null for this type because the
                        // chain above sets nothing for it.
                        mIntent = KeyCenterAccount(mIntent);
                        break;
                    // Three routes, chosen by which fields the image has: an episode id marks a
                    // store item sent as pid; otherwise extra and param together name the app
                    // package as the last param; otherwise only the uuid goes to the store detail
                    // page. Installed apps whose version is current are recorded and launched
                    // directly, and the rest open the store detail page.
                    case "APPS":
                        if (!TextUtils.isEmpty(pItemImg.getEpisode())) {
                            bundle = new Bundle();
                            bundle.putString("pid", pItemImg.getEpisode());
                            // PREVUE holds the package name here; the app launches directly only
                            // when it is installed and not behind the server version.
                            if(!TextUtils.isEmpty(pItemImg.getPREVUE())&&AppTools.isInstalled(mLauncher, pItemImg.getPREVUE())) {
                                Integer vercode = AppUtil.getVersionCode(v.getContext(), pItemImg.getPREVUE());
                                if (checkIsNeedUpdateAPK(pItemImg,pItemImg.getPREVUE())) {
                                    mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                    AppStoreAnalytics.AnalyticAppStoreOnClick(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), pItemImg.getPREVUE(), pItemImg.getUUID(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                    mIntent.putExtra("pid", pItemImg.getEpisode());
                                    mIntent.putExtras(bundle);
                                } else {
                                    mDBOption.insertAPP("0", pItemImg.getPREVUE(), pItemImg.getTitle());
                                    // getLaunchIntentForPackage returns null for a package with no
                                    // launcher activity; then no flags or data are set and nothing
                                    // is launched, though the open event is already logged.
                                    mIntent = mLauncher.getPackageManager().getLaunchIntentForPackage(pItemImg.getPREVUE());
                                    AppStoreAnalytics.AnalyticAppOpen(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), pItemImg.getPREVUE(), vercode, pItemImg.getUUID(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                    if (mIntent != null) {
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        mIntent.setData(Uri.parse(pItemImg.getParam()));
                                    }
                                }
                            }else{
                                mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                AppStoreAnalytics.AnalyticAppStoreOnClick(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), pItemImg.getPREVUE(), pItemImg.getUUID(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                mIntent.putExtra("pid", pItemImg.getEpisode());
                                mIntent.putExtras(bundle);
                            }
                        } else if (pItemImg.getExtra() != null && pItemImg.getParam() != null) {
                            // the last param is the app package
                            List<String> Param = Arrays.asList(pItemImg.getParam().split(","));
                            // Example: param "a,b,com.example.app" gives package com.example.app;
                            // a param without commas is used whole.
                            String myAppPackage =  Param.get(Param.size() - 1).toString();
                            bundle = new Bundle();
                            bundle.putString("uuid", pItemImg.getUUID());
                            if (AppTools.isInstalled(mLauncher, myAppPackage)) {
                                if (checkIsNeedUpdateAPK(pItemImg,myAppPackage)) {
                                    mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                    mIntent.putExtra("uuid", pItemImg.getUUID());
                                    // appNewInfo is 1 on this update path and 0 on the
                                    // not-installed and uuid-only paths.
                                    mIntent.putExtra("appNewInfo", 1);
                                    bundle.putInt("appNewInfo", 1);
                                    Log.d("intent appsDetail", "1:uuid" +pItemImg.getUUID());
                                } else {
                                    mDBOption.insertAPP("0", myAppPackage, pItemImg.getTitle());
                                    // Replaces mIntent with the app's launch intent; the bundle
                                    // holding uuid is still merged into it at the end of this
                                    // case.
                                    mIntent = mLauncher.getPackageManager().getLaunchIntentForPackage(myAppPackage);
                                }
                            } else {
                                mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                mIntent.putExtra("uuid", pItemImg.getUUID());
                                mIntent.putExtra("appNewInfo", 0);
                                bundle.putInt("appNewInfo", 0);
                                Log.d("intent appsDetail", "0:uuid" + pItemImg.getUUID());
                            }
                        } else {

                            mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                            mIntent.putExtra("uuid", pItemImg.getUUID());
                            mIntent.putExtra("appNewInfo", 0);
                            bundle = new Bundle();
                            bundle.putInt("appNewInfo", 0);
                            Log.d("intent appsDetail", "0:uuid" + pItemImg.getUUID());
                        }
                        // All three routes create bundle, so this adds pid or uuid and appNewInfo
                        // to whichever intent was chosen; the same bundle is merged once more
                        // after the switch.
                        if (mIntent != null) mIntent.putExtras(bundle);
                        break;
                    // Manager pages open by action name and clear the item's network/auth flag
                    // read at the end of this method, as well as the image's extra/param check
                    // flag.
                    case "APP_MANAGER":
                    case "GAME_MANAGER":
                        // The action comes from the item's last image, not from the multi-frame
                        // image chosen above; the MMP, SETTINGS, USER_GUIDE and VIP cases do the
                        // same.
                        mIntent = new Intent(pCustomItem.getLastItemImg().getActionName());
                        if (mIntent != null) {
                            pCustomItem.setNeedChkNetAndAuthID(false);
                            pItemImg.setCheckExtraAndParam(false);
                        }
                        break;
                    // With extra, param and package all present, an installed game is launched
                    // directly and recorded, and a missing one opens the image's action with param
                    // as pid; if any of the three is absent the action opens the same way. The
                    // completeness check reads the last image, while action and uuid come from
                    // pItemImg.
                    case "GAME_POSTER":
                        if(pCustomItem.getLastItemImg().getExtra() != null && pCustomItem.getLastItemImg().getParam() != null&&pCustomItem.getLastItemImg().getPREVUE()!=null) {
                            String myAppPackage = pCustomItem.getLastItemImg().getPREVUE();
                            if (AppTools.isInstalled(mLauncher, myAppPackage)) {
                                Integer vercode = AppUtil.getVersionCode(v.getContext(), myAppPackage);
                                AppStoreAnalytics.AnalyticAppOpen(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), myAppPackage, vercode, pItemImg.getUUID(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                mDBOption.insertAPP("0", pItemImg.getPREVUE(), pItemImg.getTitle());
                                mIntent = mLauncher.getPackageManager().getLaunchIntentForPackage(myAppPackage);
                            } else {
                                mIntent = new Intent(pItemImg.getActionName());
                                AppStoreAnalytics.AnalyticAppStoreOnClick(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), myAppPackage, pItemImg.getUUID(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                mIntent.putExtra("pid", pCustomItem.getLastItemImg().getParam());
                                mIntent.putExtra("appNewInfo", 0);
                            }
                        }else{
                            mIntent = new Intent(pItemImg.getActionName());
                            mIntent.putExtra("pid", pCustomItem.getLastItemImg().getParam());
                            mIntent.putExtra("appNewInfo", 0);
                        }
                        break;
                    // Unlike GAME_POSTER, an installed app opens its store detail page by package
                    // name instead of launching. The reported position depends on the running
                    // activity's name: containing Category reports row minus 1, containing Ranking
                    // reports section 0 and position plus 1, others report the image's own section
                    // and position. Example: row 3, position 2 on a Category screen reports
                    // section 2, position 2.
                    case "APP_POSTER":
                    case "APP_STREE_POSTER":
                        if(pCustomItem.getLastItemImg().getExtra()!=null&&pCustomItem.getLastItemImg().getParam()!=null&&pCustomItem.getLastItemImg().getPREVUE()!=null) {
                            String myAppPackage = pCustomItem.getLastItemImg().getPREVUE();
                            Integer vercode = AppUtil.getVersionCode(v.getContext(), myAppPackage);
                            LogUtil.v("PageName" + mLauncher.getPageName());
                            if (AppTools.isInstalled(mLauncher, myAppPackage)) {
                                LogUtil.v("App isInstalled ");
                                mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                mIntent.putExtra("packagename", myAppPackage);
                                if (Utils.getRunningActivityName(mLauncher).contains("Category")) {
                                    AppStoreAnalytics.AnalyticAppOpen(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), myAppPackage, vercode, pItemImg.getUUID(), pCustomItem.getRow() - 1, pItemImg.getCustomItemPosition());
                                } else if (Utils.getRunningActivityName(mLauncher).contains("Ranking")) {
                                    AppStoreAnalytics.AnalyticAppOpen(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), myAppPackage, vercode, pItemImg.getUUID(), 0, pItemImg.getCustomItemPosition() + 1);
                                } else {
                                    AppStoreAnalytics.AnalyticAppOpen(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), myAppPackage, vercode, pItemImg.getUUID(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                }
                                mDBOption.insertAPP("0", pItemImg.getPREVUE(), pItemImg.getTitle());
                            } else {
                                LogUtil.v("App not Install");
                                mIntent = new Intent(pItemImg.getActionName());
                                mIntent.putExtra("pid", pCustomItem.getLastItemImg().getParam());
                                mIntent.putExtra("appNewInfo", 0);
                                if (Utils.getRunningActivityName(mLauncher).contains("Category")) {
                                    AppStoreAnalytics.AnalyticAppStoreOnClick(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), myAppPackage, pItemImg.getUUID(), pCustomItem.getRow() - 1, pItemImg.getCustomItemPosition());
                                } else if (Utils.getRunningActivityName(mLauncher).contains("Ranking")) {
                                    AppStoreAnalytics.AnalyticAppStoreOnClick(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), myAppPackage, pItemImg.getUUID(), 0, pItemImg.getCustomItemPosition() + 1);
                                } else {
                                    AppStoreAnalytics.AnalyticAppStoreOnClick(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), myAppPackage, pItemImg.getUUID(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                }
                            }
                        }else{
                            mIntent = new Intent(pItemImg.getActionName());
                            mIntent.putExtra("pid", pCustomItem.getLastItemImg().getParam());
                            mIntent.putExtra("appNewInfo", 0);
                        }
                        break;
                    // For these types the action name is a package name launched through its
                    // launch intent; a package without a launch activity leaves mIntent null and
                    // nothing starts.
                    case "SHARP_MALL":
                    case "Y_GAME_CENTER":
                    case "MIRACAST":
                        mIntent = mLauncher.getPackageManager().getLaunchIntentForPackage(pItemImg.getActionName());
                        if (mIntent != null) {
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        break;
                    // Extras are copied pairwise from the comma lists: extra "a,b" with param
                    // "1,2" puts a=1 and b=2. A shorter param list fills the missing keys with
                    // empty strings, and params beyond the extra list are ignored. split drops
                    // trailing empty pieces, so param "1," counts as one value.
                    case "MMP":
                    case "SETTINGS":
                        mIntent = new Intent(pCustomItem.getLastItemImg().getActionName());
                        if (mIntent != null) {
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (!TextUtils.isEmpty(pItemImg.getExtra()) && !TextUtils.isEmpty(pItemImg.getParam())) {
                                List<String> Extra = Arrays.asList(pItemImg.getExtra().split(","));
                                List<String> Param = Arrays.asList(pItemImg.getParam().split(","));
                                if (Extra.size() > 0 && Param.size() > 0) {
                                    for (int i = 0; i < Extra.size(); i++) {
                                        if (i < Param.size() && Param.get(i)!=null) {
                                            LogUtil.v("Extra.get(" + i+")=" + Extra.get(i) + ",Param.get("+i+")=" + Param.get(i));
                                            mIntent.putExtra(Extra.get(i), Param.get(i));
                                        } else {
                                            mIntent.putExtra(Extra.get(i), "");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // These three clear the network/auth flag and then fall through into the NBA
                    // and LIVE_CHANNEL case, sharing its intent building.
                    case "ALL_APPS":
                    case "SYSTEM_APP":
                    case "ALL_CATALOG":
                        pCustomItem.setNeedChkNetAndAuthID(false);
                    case "NBA":
                    case "LIVE_CHANNEL":
                        mIntent = new Intent(pItemImg.getActionName());
                        if (mIntent != null) {
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (!TextUtils.isEmpty(pItemImg.getExtra()) && !TextUtils.isEmpty(pItemImg.getParam())) {
                                List<String> Extra = Arrays.asList(pItemImg.getExtra().split(","));
                                List<String> Param = Arrays.asList(pItemImg.getParam().split(","));
                                if (Extra.size() > 0 && Param.size() > 0) {
                                    for (int i = 0; i < Extra.size(); i++) {
                                        // As in the MMP/SETTINGS loop, params missing at the end
                                        // become empty strings: extra "a,b,c" with param "1,2"
                                        // gives c="".
                                        if (i < Param.size() && Param.get(i)!=null) {
                                            LogUtil.v("Extra.get(" + i+")=" + Extra.get(i) + ",Param.get("+i+")=" + Param.get(i));
                                            mIntent.putExtra(Extra.get(i), Param.get(i));
                                        } else {
                                            mIntent.putExtra(Extra.get(i), "");
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Skips both later checks like the manager types, but with launch flags set.
                    case "USER_GUIDE":
                        mIntent = new Intent(pCustomItem.getLastItemImg().getActionName());
                        if (mIntent != null) {
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            pCustomItem.setNeedChkNetAndAuthID(false);
                            pItemImg.setCheckExtraAndParam(false);
                        }
                        break;
                    // PAYMENTTYPE 3 and an empty EPGINFO go into bundle, which is merged now and
                    // again after the switch.
                    case "VIP":
                        mIntent = new Intent(pCustomItem.getLastItemImg().getActionName());
                        if (mIntent != null) {
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            bundle = new Bundle();
                            bundle.putInt("PAYMENTTYPE", 3);
                            bundle.putString("EPGINFO", "");
                            mIntent.putExtras(bundle);
                            pItemImg.setCheckExtraAndParam(false);
                        }
                        break;
                    // With both package and uuid present, an installed app gets a view intent
                    // whose URI is the fixed scheme prefix followed by param, and a missing app
                    // opens the store page by uuid. When either field is empty, the view intent is
                    // built without an install check.
                    case "PPTV_SPORTS_URL_LOCAL":
                    case "PPTV_SPORTS_URL":
                        if (!TextUtils.isEmpty(pItemImg.getPREVUE()) &&
                                !TextUtils.isEmpty(pItemImg.getUUID())) {
                            if (AppTools.isInstalled(mLauncher, pItemImg.getPREVUE())) {
                                mIntent = new Intent(Intent.ACTION_VIEW);
                                String uri = "pptv_tvsports_preinstall://" + pItemImg.getParam();
                                LogUtil.v("uri=" + uri);
                                mIntent.setData(Uri.parse(uri));
                            } else {
                                mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                mIntent.putExtra("uuid", pItemImg.getUUID());
                                mIntent.putExtra("appNewInfo", 0);
                            }
                        } else {
                            mIntent = new Intent(Intent.ACTION_VIEW);
                            String uri = "pptv_tvsports_preinstall://" + pItemImg.getParam();
                            LogUtil.v("uri=" + uri);
                            mIntent.setData(Uri.parse(uri));
                        }
                        break;
                    case "COOL_MIAO_URL":
                    case "ACTION_VIEW_URL":
                    case "DOWNLOAD_AND_RUN":
                        // The flag is forced on, so the network/auth check always runs here; when
                        // it fails nothing is built, mIntent stays null because the chain above
                        // sets nothing for these types, and the method returns false.
                        pCustomItem.setNeedChkNetAndAuthID(true);
                        if (!pCustomItem.isNeedChkNetAndAuthID()||mLauncher.checkNetworkAndAuthID(pItemImg)) {
                            RunApp runApp = null;
                            // Param may hold a JSON RunApp description; malformed JSON is ignored
                            // and runApp stays null, which is then passed on as null.
                            if (!TextUtils.isEmpty(pItemImg.getParam())) {
                                try {
                                    Gson pGson = new Gson();
                                    runApp = pGson.fromJson(pItemImg.getParam(), RunApp.class);
                                } catch (JsonSyntaxException e) {
                                }
                            }
                            // With an episode id, an outdated or missing app is handed to the
                            // launcher's download and the method returns true at once, skipping
                            // the launch path; a current app opens the store detail page with a
                            // RunApp in the bundle.
                            if(!TextUtils.isEmpty(pItemImg.getEpisode())) {
                                bundle = new Bundle();
                                Integer vercode=AppUtil.getVersionCode(v.getContext(), pItemImg.getPREVUE());
                                if(!TextUtils.isEmpty(pItemImg.getPREVUE())&&AppTools.isInstalled(mLauncher, pItemImg.getPREVUE())) {
                                    if (checkIsNeedUpdateAPK(pItemImg,pItemImg.getPREVUE())) {
                                        LogUtil.v("checkIsNeedUpdateAPK");
                                        showClickAnim(v);
                                        AppStoreAnalytics.AnalyticAppStoreOnClick(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), pItemImg.getPREVUE(), pItemImg.getUUID(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                        mLauncher.createDownload(pItemImg.getEpisode(), pCustomItem.getLastItemImg().getTitle(), Intent.ACTION_VIEW,pItemImg.getParam(),runApp);
                                        return true;
                                    } else {
                                        bundle.putString("pid", pItemImg.getEpisode());
                                        // The dialog appears only for this one package while
                                        // persist.sys.uac_playback reads plug; the default unplug
                                        // keeps it hidden.
                                        if (pItemImg.getPREVUE().equals("com.tencent.karaoketv") && SystemPropUtil.getprop("persist.sys.uac_playback", "unplug").equals("plug")) {
                                            dialogKaraoketv = new DialogKaraoketv(v.getContext());
                                            dialogKaraoketv.show();
                                        }
                                        mDBOption.insertAPP("0", pItemImg.getPREVUE(), pItemImg.getTitle());
                                        AppStoreAnalytics.AnalyticAppOpen(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), pItemImg.getPREVUE(), vercode, pItemImg.getEpisode(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                        // DOWNLOAD_AND_RUN passes the parsed RunApp; with an empty
                                        // param no intent is made, mIntent stays null and nothing
                                        // is launched.
                                        if (pItemImg.getItemType().equalsIgnoreCase("DOWNLOAD_AND_RUN")) {
                                            LogUtil.v("DOWNLOAD_AND_RUN");
                                            if (!TextUtils.isEmpty(pItemImg.getParam())) {
                                                mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                bundle.putParcelable("runApp", runApp);
                                                mIntent.putExtras(bundle);
                                            }
                                        } else {
                                            LogUtil.v("ACTION_VIEW_URL or COOL_MIAO_URL");
                                            // The URL types wrap param in a new RunApp of run type
                                            // uri with flags 0, so the store detail page receives
                                            // the URL in that form rather than as parsed JSON.
                                            mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                            RunApp urlRunApp = new RunApp();
                                            urlRunApp.setRunType("uri");
                                            urlRunApp.setUri(pItemImg.getParam());
                                            urlRunApp.setSetFlags(0);
                                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            bundle.putParcelable("runApp", urlRunApp);
                                            mIntent.putExtras(bundle);
                                        }
                                    }
                                }else{
                                    LogUtil.v("App not install");
                                    showClickAnim(v);
                                    AppStoreAnalytics.AnalyticAppStoreOnClick(mLauncher, mLauncher.getPageName(), pCustomItem.getLastItemImg().getTitle(), pItemImg.getPREVUE(), pItemImg.getUUID(), pItemImg.getSectionPosition(), pItemImg.getCustomItemPosition());
                                    mLauncher.createDownload(pItemImg.getEpisode(),pCustomItem.getLastItemImg().getTitle(), Intent.ACTION_VIEW,pItemImg.getParam(),runApp);
                                    return true;
                                }
                            }else{
                                // Without an episode id the uuid identifies the app: a current
                                // installed app opens param as a view URI directly, an outdated
                                // one opens the store page with appNewInfo 1, and a missing one
                                // with appNewInfo 0.
                                LogUtil.v("Episode is Empty");
                                bundle = new Bundle();
                                bundle.putString("uuid", pItemImg.getUUID());
                                if(!TextUtils.isEmpty(pItemImg.getPREVUE())&&AppTools.isInstalled(mLauncher, pItemImg.getPREVUE())) {
                                    if (checkIsNeedUpdateAPK(pItemImg,pItemImg.getPREVUE())) {
                                        mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                        mIntent.putExtra("uuid", pItemImg.getUUID());
                                        mIntent.putExtra("appNewInfo", 1);
                                        bundle.putInt("appNewInfo", 1);
                                        mIntent.putExtras(bundle);
                                    } else {
                                        if (pItemImg.getPREVUE().equals("com.tencent.karaoketv") && SystemPropUtil.getprop("persist.sys.uac_playback", "unplug").equals("plug")) {
                                            dialogKaraoketv = new DialogKaraoketv(v.getContext());
                                            dialogKaraoketv.show();
                                        }
                                        mDBOption.insertAPP("0", pItemImg.getPREVUE(), pItemImg.getTitle());
                                        mIntent = new Intent("android.intent.action.VIEW");
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        mIntent.setData(Uri.parse(pItemImg.getParam()));
                                    }
                                }else{
                                    mIntent = new Intent("com.welrirel.fxc.intent.action.AppsStoreDetail");
                                    mIntent.putExtra("uuid", pItemImg.getUUID());
                                    mIntent.putExtra("appNewInfo", 0);
                                    bundle.putInt("appNewInfo", 0);
                                    mIntent.putExtras(bundle);
                                }
                            }
                        }
                        break;
                    // Same intents as the chain above builds for these types; the
                    // record-or-collect flag was already set there.
                    case "ALL_RECORD":
                        mIntent = new Intent("com.welrirel.fxc.intent.action.recordcollect");
                        mIntent.putExtra("Page", "Record");
                        mIntent.putExtra("package", "none");
                        break;
                    case "ALL_COLLECT":
                        mIntent = new Intent("com.welrirel.fxc.intent.action.recordcollect");
                        mIntent.putExtra("Page", "Collect");
                        mIntent.putExtra("package", "none");
                        break;
                    // The kids record page gets the wallpaper of the launcher's current top
                    // category, not of topCategoryItem.
                    case "RECORD_COLLECT_KIDS":
                        mIntent = new Intent("com.welrirel.fxc.intent.action.recordcollect");
                        LogUtil.v("wallpaperURL = " + mLauncher.getCurrentTopCategoryItem().getWallpaper());
                        mIntent.putExtra("wallpaper", mLauncher.getCurrentTopCategoryItem().getWallpaper());
                        break;
                    // Any other type opens its action name with new-task and single-top flags.
                    // Category types add the tab's page ID as topID and a topName that falls back
                    // to the image title; SECOND also puts topID, topName and classTitle into a
                    // bundle. The comma lists are then copied pairwise as in the MMP case; extra
                    // and param are split without a null check, so both must be non-null here.
                    default:
                        LogUtil.v("ACTION_NAME=" + pItemImg.getActionName());
                        mIntent = new Intent(pItemImg.getActionName());
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (pItemImg.getItemType().equals("CLASSIFY")&&topCategoryItem!= null) {
                            String topID = String.valueOf(topCategoryItem.getPageID());
                            mIntent.putExtra("topID", topID);
                            LogUtil.v("Extra=topID,Param=" + topID);
                         }
                        if (pItemImg.getItemType().equals("CATALOG") || pItemImg.getItemType().equals("CLASSIFY") || pItemImg.getItemType().equals("MORE_CLASSIFY") || pItemImg.getItemType().equals("SECOND")) {
                            bundle= new Bundle();
                            // Fixed default tab name, kept whenever the tab has no name.
                            String topName = "分类";
                            if (topCategoryItem!= null && !TextUtils.isEmpty(topCategoryItem.getItemName())) {
                                topName = String.valueOf(topCategoryItem.getItemName());
                                if (pItemImg.getItemType().equals("SECOND")) {
                                    LogUtil.v("mLauncher.getCurrentFragment().getTopCategoryItem().getPAGE_ID()=" + topCategoryItem.getPageID());
                                    bundle.putString("topID", String.valueOf(topCategoryItem.getPageID()));
                                    bundle.putString("topName", topName);
                                    bundle.putString("classTitle", pItemImg.getTitle());
                                    mIntent.putExtras(bundle);
                                }
                            }
                            // A name equal to the text null, in any case, counts as missing and
                            // the image title is used instead.
                            if (!TextUtils.isEmpty(topName) && !topName.equalsIgnoreCase("null")) {
                                mIntent.putExtra("topName", topName);
                                LogUtil.v("Extra=topName,Param=" + topName);
                            } else {
                                mIntent.putExtra("topName", pItemImg.getTitle());
                                LogUtil.v("Extra=topName,Param=" + pItemImg.getTitle());
                            }
                            mIntent.putExtra("classTitle", pItemImg.getTitle());
                            LogUtil.v("Extra=classTitle,Param=" + pItemImg.getTitle());
                        }
                        List<String> Extra = Arrays.asList(pItemImg.getExtra().split(","));
                        List<String> Param = Arrays.asList(pItemImg.getParam().split(","));

                        for (int i = 0; i < Extra.size(); i++) {
                            if (i < Param.size() && Param.get(i)!=null) {
                                LogUtil.v("Extra.get(i)=" + Extra.get(i) + ",Param=" + Param.get(i));
                                mIntent.putExtra(Extra.get(i), Param.get(i));
                            } else {
                                mIntent.putExtra(Extra.get(i), "");
                            }
                        }
                }
            }
            }
        }
        // Launch path, reached with whatever intent the branches left in mIntent; these flags are
        // added to the ones the branch set.
        if (mIntent != null ) {
            LogUtil.v("pItemImg.getItemType()="+ pItemImg.getItemType());
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Only when no branch made a bundle are extras and params copied into a new one; a
            // param list shorter than the extras throws IndexOutOfBoundsException, which is
            // caught, keeping the pairs copied before it. Example: extra "a,b,c" with param "1,2"
            // gives a=1, b=2 and no c.
            if (bundle== null && !TextUtils.isEmpty(pItemImg.getExtra()) && !TextUtils.isEmpty(pItemImg.getParam())) {
                bundle = new Bundle();
                List<String> Extra = Arrays.asList(pItemImg.getExtra().split(","));
                List<String> Param = Arrays.asList(pItemImg.getParam().split(","));
                try {
                    for (int i = 0; i < Extra.size(); i++) {
                        bundle.putString(Extra.get(i), Param.get(i));
                    }
                } catch (IndexOutOfBoundsException indexError) {
                    indexError.printStackTrace();
                }
            }

            // Clicks on the children's tab are reported with the image title and uuid.
            if (topCategoryItem!= null && topCategoryItem.getPageID() == FxcDefine.TOPITEM.TAB_CHILDREN.PAGE_ID) {
                if (pItemImg!= null && pItemImg.getItemType() != null) {
                    AnalyticsChildActionListItemClick(pItemImg.getTitle(), pItemImg.getUUID());
                }
            }
            // itemType is added only when a bundle exists; RANK items also report rank analytics,
            // and VIDEO or ALBUM items get their title as caption.
            if ( bundle!= null && pItemImg!= null && pItemImg.getItemType() != null) {
                if (pItemImg.getItemType().equalsIgnoreCase("RANK")) {
                    AnalyticsRank(pItemImg);
                } else if (pItemImg.getItemType().equalsIgnoreCase("VIDEO") || pItemImg.getItemType().equalsIgnoreCase("ALBUM")) {
                    bundle.putString("caption", pItemImg.getTitle());
                }
                bundle.putString("itemType", pItemImg.getItemType());
            }
            if ( bundle != null) mIntent.putExtras(bundle);
            // Key input on the activity is blocked before the launch; this method never calls
            // blockKeyDown with false.
            fxcFragmentActivity.blockKeyDown(true);
            showClickAnim(v);
            // Advert tiles take over the click: mtp 2 jumps only when the holder has a sample
            // video, released first, and mtp 1 always jumps. A jump starts the advert's action
            // with its key and value params at once, clears the advert flag so the next click
            // takes the normal path, reports the click and returns false without the delayed
            // launch.
            if (FxcDefine.isEnableLauncherAdvert) {
                if (pItemImg.isAdvert()) {
                    if (holder instanceof CustomItemHolder) {
                        final CustomItemHolder itemHolder = (CustomItemHolder) holder;
                        boolean jumpAdvert = false;
                        if (pItemImg.getTasksItem().getMtp() == 2) {
                            if (itemHolder != null && itemHolder.sampleVideo != null) {
                                itemHolder.releaseAdvert();
                                jumpAdvert = true;
                            }
                        } else if (pItemImg.getTasksItem().getMtp() == 1) {
                            jumpAdvert = true;
                        }
                        if (jumpAdvert) {
                            mIntent = new Intent(pItemImg.getTasksItem().getActions().getActionName());
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            bundle = new Bundle();
                            mIntent.putExtras(bundle);
                            if (pItemImg.getTasksItem().getActions().getParams() != null && pItemImg.getTasksItem().getActions().getParams().size() > 0) {
                                for (int i = 0; i < pItemImg.getTasksItem().getActions().getParams().size(); i++) {
                                    mIntent.putExtra(pItemImg.getTasksItem().getActions().getParams().get(i).getKey(), pItemImg.getTasksItem().getActions().getParams().get(i).getValue());
                                    bundle.putString(pItemImg.getTasksItem().getActions().getParams().get(i).getKey(), pItemImg.getTasksItem().getActions().getParams().get(i).getValue());
                                }
                            }
                            mIntent.putExtras(bundle);
                            pItemImg.setAdvert(false);
                            try {
                                v.getContext().startActivity(mIntent);
                                // The click report runs only when startActivity did not throw.
                                AdvertManager.getInstance(itemView.getContext()).clickedReport("APP1806", "AU1800", pItemImg.getTasksItem().getTaskId(), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    }
                }
            }
            // Analytics are posted before the checks below, so a click stopped by them is still
            // counted.
            mLauncher.postAnalytics(pItemImg,mLauncher.getPageName());
            // Returns true without launching when the item needs network/auth and the launcher's
            // check fails; types that cleared the flag above skip this check.
            if (pCustomItem.isNeedChkNetAndAuthID()&&!mLauncher.checkNetworkAndAuthID(pItemImg)) {
                return true;
            }

            // A failing extra/param check in the launcher also ends the click without a launch.
            if( !mLauncher.checkExtraAndParam(pItemImg)){
                return true;
            }
            // Kept in a final local so the fallback inside the runnable can read the clicked
            // image's action.
            final String actionName = pItemImg.getActionName();
            // The launch runs on sHandler 200 ms after the press animation starts, reading mIntent
            // at that time.
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            // When the system setting read here equals 1 the tab wallpaper is
                            // added as an extra; a missing setting throws
                            // SettingNotFoundException, which is caught, and the launch still goes
                            // ahead.
                            if(Settings.System.getInt(itemView.getContext().getContentResolver(), "sharp_kids_mode") == 1?true:false){
                                mIntent.putExtra("wallpaper",topCategoryItem.getWallpaper());
                                if(mIntent.getExtras()!=null){
                                    mIntent.getExtras().putString("wallpaper",topCategoryItem.getWallpaper());
                                }
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                        v.getContext().startActivity(mIntent);
                    } catch ( Exception e) {
                        // When the start throws and there is an action name, the vendor decides
                        // the retry: on the vendor checked here, the media-browser and settings
                        // actions are replaced by alternative actions started with new-task flags;
                        // elsewhere those two actions go to KeyCenterMMP or KeyCenterSettings.
                        if(!TextUtils.isEmpty(actionName)) {
                            if (FxcDefine.getInstance(mLauncher).getVendor() == FxcDefine.Vendor.mstar) {
                                if (actionName.equalsIgnoreCase("com.welrirel.fxc.intent.action.START_MEDIA_BROWSER"))
                                    mIntent = new Intent("com.mstar.android.intent.action.START_MEDIA_BROWSER");
                                else if (actionName.equalsIgnoreCase("com.welrirel.fxc.intent.action.START_SETTINGS"))
                                    mIntent = new Intent("com.zentaria.intent.action.FxcSettings");
                                if (mIntent != null) {
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                   try {
                                       v.getContext().startActivity(mIntent);
                                   }catch ( Exception et) {
                                       et.printStackTrace();
                                   }
                                }
                            } else {
                                if (actionName.equalsIgnoreCase("com.welrirel.fxc.intent.action.START_MEDIA_BROWSER"))
                                    KeyCenterMMP(v);
                                else if (actionName.equalsIgnoreCase("com.welrirel.fxc.intent.action.START_SETTINGS"))
                                    KeyCenterSettings(v);
                            }
                        }
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
        return false;
    }
    /**
     * Shared handler, created when the class loads, that runs the delayed launches and also loads
     * posted images: POST_IMG uses the default image options, POST_IMG_KIDS the kids options.
     * msg.obj must be a PostImageParse, and a message whose image view is null is dropped.
     */
    public static Handler sHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case POST_IMG:
                    TaitumBaseHolder.PostImageParse pImageParse=(TaitumBaseHolder.PostImageParse)msg.obj;
                    if(pImageParse.img!=null){
                        ImageLoader.getInstance().displayImage(pImageParse.url, pImageParse.img,ImgLoaderDefine.defaultOptions);
                    }
                break;
                case POST_IMG_KIDS:
                    TaitumBaseHolder.PostImageParse pImageParseKids=(TaitumBaseHolder.PostImageParse)msg.obj;
                    if(pImageParseKids.img!=null){
                        ImageLoader.getInstance().displayImage(pImageParseKids.url, pImageParseKids.img, ImgLoaderDefine.kidsOptions);
                    }
                    break;
            }
        }
    };
    /**
     * Message payload pairing an image URL with the view to load it into.
     */
    public static class PostImageParse {
        public String url;
        public ImageView  img;
        public PostImageParse(String pUrl,ImageView  pimg) {
            this.url=pUrl;
            img=pimg;
        }
    }
    /**
     * Message codes for sHandler; any other what value is ignored by its switch.
     */
    protected static final int POST_IMG=1000;
    protected static final int POST_IMG_KIDS=2000;
    /**
     * Stops parent views from intercepting the gesture that starts on a view using this listener,
     * and returns false so the view still handles the touch itself.
     */
    protected View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };
    /**
     * Press animation sized by width like the focus scale-up: over 800 px uses 1.05, over 500 px
     * uses 1.07, otherwise the default press, with 0.9 passed unchanged as the second factor.
     */
    protected void showClickAnim(final View v) {
        if (!isHaveVideoPlayer) {
            if (v.getMeasuredWidth() > 800) {
                FxcDefine.ViewPress(v, 1.05f, 0.9f);
            } else if (v.getMeasuredWidth() > 500) {
                FxcDefine.ViewPress(v, 1.07f, 0.9f);
            } else {
                FxcDefine.ViewPress(v);
            }
        }
    }
    /**
     * Loads an animated GIF resource into the view with Glide, bound to the activity's lifecycle
     * through Glide.with. The shared options are created once, on the first call of either
     * overload, asking for ARGB_8888 decoding, normal priority and automatic disk caching.
     */
    public void DisplayGifImage(int resource_id, ImageView mUrlImageView) {
        if(glideOptions==null) {
            glideOptions = new RequestOptions();
            glideOptions.format(DecodeFormat.PREFER_ARGB_8888).priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
        Glide.with(fxcFragmentActivity).asGif().load(resource_id).apply(glideOptions).into(mUrlImageView);
    }
    /**
     * Same as the resource overload, but loads from a path or URL string.
     */
    public void DisplayGifImage(String resource_path, ImageView mUrlImageView) {
        if(glideOptions==null) {
            glideOptions = new RequestOptions();
            glideOptions.format(DecodeFormat.PREFER_ARGB_8888).priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
       Glide.with(fxcFragmentActivity).asGif().load(resource_path).apply(glideOptions).into(mUrlImageView);
    }
    /**
     * Returns true when child is a direct child view of any of the list's child lists;
     * indexOfChild looks only one level down, so a view nested deeper inside a tile gives false,
     * as do null or empty child lists.
     */
    protected boolean checkChildInRecyclerList(FxcRecyclerView mRecycler,View child){
        if (mRecycler.getChildsRecyclerview()!=null&&mRecycler.getChildsRecyclerview().size() > 0) {
            for (FxcRecyclerView pFxcRecyclerView : mRecycler.getChildsRecyclerview()) {
                if(pFxcRecyclerView.indexOfChild(child)>-1)return true;
            }
        }
        return false;
    }
}

/*
 * Drives a multi-image banner cell. A horizontal grandson FxcRecyclerView backed by a
 * BannerAdapter shows the item's image list, and a row of dot ImageViews in bannerPointer marks
 * the current image. While the item's playing flag is set, a Handler reposts slideRunnable after
 * each item duration; each run advances the list's focus position by one and recolors the dots.
 * multiFrameStart and multiFrameStop own that flag and the pending callback, and updateHolder
 * stops, rebuilds and restarts in that order.
 */
package com.welrirel.launcher3.one.page.element;

import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.LauncherActivity;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.TaitumLauncher;
import com.welrirel.launcher3.one.banner.BannerAdapter;
import com.welrirel.launcher3.one.core.item.Section;

public class MultiItemHolder extends CustomItemHolder {

    protected FxcRecyclerView grandsonRecyclerView;
    protected BannerAdapter bannerAdapter;
    public LinearLayout bannerPointer;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the holder, so every
     * slide step runs on that thread.
     */
    protected Handler multiHandler = new Handler();
    private Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // The run does nothing unless the nested list exists, playback is on and there are at
            // least two images. When it does nothing it also does not repost, so the cycle ends.
            if (grandsonRecyclerView != null && itemData.isMultiFramePlaying() && itemData.getItemImgList() != null && itemData.getItemImgList().size() > 1) {
                int position = grandsonRecyclerView.getCurrentFocusPosition();
                // The focus position only grows and is never wrapped here. The image index is
                // derived as position modulo image count; for example, position 7 with 3 images is
                // index 1.
                grandsonRecyclerView.smoothScrollToPosition(++position);
                grandsonRecyclerView.setCurrentFocusPosition(position);

                // Dots are recolored only when enough dot views exist for the current index; that
                // dot turns white and every other one gray.
                if (bannerPointer.getChildCount() > getMultiFrameCurrentIndex()) {
                    for (int pIndex = 0; pIndex < bannerPointer.getChildCount(); pIndex++) {
                        ImageView img = (ImageView) bannerPointer.getChildAt(pIndex);
                        if (img instanceof ImageView) {
                            if (pIndex == getMultiFrameCurrentIndex()) {
                                img.setImageResource(R.drawable.icon_banner_white);
                            } else {
                                img.setImageResource(R.drawable.icon_banner_gray);
                            }
                        }
                    }
                }

                // Keep sliding only while the launcher is the top activity
                if (LauncherActivity.isTopActivity(mLauncher, mLauncher.getPackageName())) {
                    // Reposting only while the launcher is the top activity ends the cycle once
                    // another app is in front. The playing flag stays set in that case.
                    multiHandler.postDelayed(slideRunnable, itemData.getDuration());
                } else {
                    multiHandler.removeCallbacks(slideRunnable);
                }
            }
        }
    };

    public MultiItemHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter, section, pTopCategoryItem);
        grandsonRecyclerView = (FxcRecyclerView) itemView.findViewById(R.id.fxc_id_one_way_lineayLayout);
        bannerPointer = (LinearLayout) itemView.findViewById(R.id.fxc_id_banner_pointer);
    }

    public void initHolder() {
        if (itemData.isMultiImg()) {
            LogUtil.v("initMultiFrame");
            if (grandsonRecyclerView != null) {
                // The adapter is created on first use; after that it gets the new image list and
                // is refreshed, so a recycled holder keeps one adapter.
                if (bannerAdapter == null) {
                    bannerAdapter = new BannerAdapter(mLauncher, null, false, grandsonRecyclerView, itemData.getItemImgList());
                } else {
                    bannerAdapter.setData(itemData.getItemImgList());
                    bannerAdapter.notifyDataSetChanged();
                }
                // A fresh snapping layout manager centers each image with an 800 snap duration.
                // Position is reset to 0 so playback and dots start at the first image.
                SnappyLinearLayoutManager snappyLinearLayoutManager = new SnappyLinearLayoutManager(mLauncher, StaggeredGridLayoutManager.HORIZONTAL, false);
                snappyLinearLayoutManager.setSnapType(SnapType.CENTER);
                snappyLinearLayoutManager.setSnapDuration(800);
                grandsonRecyclerView.setLayoutOrientation(StaggeredGridLayoutManager.HORIZONTAL);
                grandsonRecyclerView.setMarginHeight(0);
                grandsonRecyclerView.setMarginWidth(0);
                grandsonRecyclerView.setEnableLeftOverScroll(true);
                grandsonRecyclerView.setEnableRightOverScroll(true);
                grandsonRecyclerView.setAdapter(bannerAdapter);
                grandsonRecyclerView.setCurrentFocusPosition(0);
                grandsonRecyclerView.scrollToPosition(0);
                grandsonRecyclerView.setLayoutManager(snappyLinearLayoutManager);
                resetPointer();
            }
            ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            initOnItemKeyListener();
        }
    }

    /**
     * Rebuilds the dots only when there are two or more images; with one image, any existing dots
     * are left in place. Each dot is 21 by 21 with 6 on each side, all scaled by
     * ScreenParameter.calculationSize. The dot at focus position modulo image count is white.
     */
    public void resetPointer() {

        if (bannerPointer != null && itemData != null && itemData.getLastItemImg() != null && itemData.getItemImgList().size() > 1) {
            if (bannerPointer.getChildCount() > 0) {
                bannerPointer.removeAllViews();
            }
            for (int pIndex = 0; pIndex < itemData.getItemImgList().size(); pIndex++) {
                ImageView img = new ImageView(itemView.getContext());
                LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(
                        ScreenParameter.calculationSize(21), ScreenParameter.calculationSize(21));
                LL.setMargins(ScreenParameter.calculationSize(6), 0, ScreenParameter.calculationSize(6), 0);
                if (pIndex == (grandsonRecyclerView.getCurrentFocusPosition() % itemData.getItemImgList().size())) {
                    img.setImageResource(R.drawable.icon_banner_white);
                } else {
                    img.setImageResource(R.drawable.icon_banner_gray);
                }
                bannerPointer.addView(img, LL);
            }
        }
    }

    @Override
    public void updateHolder() {
        // Stopping first clears the playing flag, which multiFrameStart needs to be false, so
        // after a rebuild the banner restarts from position 0.
        multiFrameStop();
        initHolder();
        multiFrameStart();
    }

    @Override
    public void multiFrameStart() {
        if(itemData!=null){
            LogUtil.v("itemData !=null");
        }
        if(itemData!=null && itemData.isMultiImg()){
            LogUtil.v("itemData.isMultiImg()="+itemData.isMultiImg());
        }
        // The playing-flag guard makes a second start while playing a no-op. Removing callbacks
        // before posting leaves at most one pending slide.
        if (itemData != null && itemData.isMultiImg() && !itemData.isMultiFramePlaying()) {
            itemData.setMultiFramePlaying(true);
            grandsonRecyclerView.scrollToPosition(0);
            grandsonRecyclerView.setCurrentFocusPosition(0);
            multiHandler.removeCallbacks(slideRunnable);
            multiHandler.postDelayed(slideRunnable, itemData.getDuration());
            resetPointer();
        }
    }

    @Override
    public void multiFrameStop() {
        if (itemData != null) {
            // Clearing the flag as well as the pending callback makes any later run of
            // slideRunnable do nothing until multiFrameStart sets the flag again.
            itemData.setMultiFramePlaying(false);
        }
        multiHandler.removeCallbacks(slideRunnable);
    }

    @Override
    public int getMultiFrameCurrentIndex() {
        // Returns the focus position wrapped to the image count, e.g. 5 with 2 images gives 1. It
        // returns 0 when the item is not multi-image or the nested list is missing.
        return (itemData != null && itemData.isMultiImg() && grandsonRecyclerView != null) ? grandsonRecyclerView.getCurrentFocusPosition() % itemData.getItemImgList().size() : 0;
    }

    protected void initOnItemKeyListener() {
        bannerAdapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, int keyCode, KeyEvent event, int position, FxcBaseHolder holder) {
                // Same routing as the list row. Only ACTION_DOWN is handled: up goes to
                // normalKeyUp, down to the parent-level handler, and center or enter to
                // onKeyCenter.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return normalKeyUp(mRecycler, adapter, v, keyCode, event, position, holder);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        return parentNormalKeyDown(mRecycler, adapter, v, keyCode, event, position, holder);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        return onKeyCenter(mRecycler, adapter, v, position, holder);
                    }else if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                        LogUtil.v("KeyEvent check");
                        // A target that is a direct child of the banner list takes focus. From a
                        // nested banner, a target in the navigation recycler becomes an
                        // over-scroll, and other targets take focus; both consume the key. No
                        // target means an over-scroll without consuming the key.
                        View nextView = mRecycler.focusSearch(v, keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                        if (nextView != null) {
                            if (mRecycler.indexOfChild(nextView) > -1) {
                                nextView.requestFocusFromTouch();

                            } else if (mRecycler.getParentRecyclerView() != null) {
                                // Focus moving into the navigation bar is turned into an over-scroll instead
                                if (((TaitumLauncher) mLauncher).getNavRecyclerView() != null && ((TaitumLauncher) mLauncher).getNavRecyclerView().indexOfChild(nextView) > -1) {
                                    mRecycler.OverScrollKeyEvent(event);
                                    return true;
                                }
                                nextView.requestFocusFromTouch();

                                return true;
                            }
                            return true;
                        } else {
                            mRecycler.OverScrollKeyEvent(event);
                        }
                    }
                }
                return false;
            }
        });
    }
}

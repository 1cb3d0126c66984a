/*
 * Binds top-category items into a horizontal tab bar and turns focus and key events on those tabs
 * into page switches on the launcher activity. Each tab's holder shows either a remote icon loaded
 * through Universal Image Loader or the item name, and swaps icons as the tab is selected, focused
 * or left. Gaining focus on a tab posts a delayed UPDATE_PAGE_CHANGE message to mHandler, and the
 * handler calls switchToFragmentInner once the launcher has data for that page. The key listener
 * moves focus down to the detail page, launches an intent on ENTER, and counts MENU presses to
 * start a demo loop that reuses the same page-change message. The static CurrentPageIndex and hint
 * flags are shared by every adapter instance.
 */
package com.welrirel.launcher3.one.nav;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.FxcToast;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.FxcTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.TaitumLauncher;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.TaitumBaseAdapter;
import com.welrirel.launcher3.one.core.TaitumBaseHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Every position uses the same holder type and layout, and the focus and key listeners are
 * installed by the constructor.
 */
public class NavCategoryAdapter extends TaitumBaseAdapter<TopCategoryItem, NavCategoryAdapter.CategoryViewHolder> {
    /**
     * Holds one tab's views and item, plus the ParentFocused flag that tells the focus-loss path
     * whether focus left the bar on purpose.
     */
    public class CategoryViewHolder extends  TaitumBaseHolder<TopCategoryItem> {
        RelativeLayout rootView = null;
        public TextView mCaption;
        public ImageView mIconImg;
        public RelativeLayout mHightLightImg;
        protected TopCategoryItem mTopCategoryItem;
        protected int mPosition;
        protected PageAction pageAction;
        /**
         * Set true when the tab gains focus and set false by the UP and DOWN key paths, so focus
         * moving sideways between tabs keeps it true and skips the unfocused-selected look.
         */
        protected boolean ParentFocused = false;
        public String iconUrl = null;
        CategoryViewHolder mHolder = this;

        /**
         * Views are looked up by id in the inflated tab layout; mIconImg and mHightLightImg are
         * null-checked in some paths before use.
         */
        public CategoryViewHolder(View itemView, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
            super(itemView, mOwnerRecycler, mFxcBaseAdapter);
            rootView = (RelativeLayout) itemView.findViewById(R.id.fxc_id_nav_tab_main);
            mCaption = (TextView) itemView.findViewById(R.id.fxc_id_caption);
            mHightLightImg = (RelativeLayout) itemView.findViewById(R.id.fxc_id_grid_hight_light);
            mIconImg = (ImageView) itemView.findViewById(R.id.fxc_id_category_img);
        }

        /**
         * The activity is cast to TaitumBaseActivity, so any other FxcFragmentActivity passed here
         * throws ClassCastException.
         */
        public CategoryViewHolder(View itemView, FxcFragmentActivity pActivity, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
            this(itemView, mOwnerRecycler, mFxcBaseAdapter);
            setActivity((TaitumBaseActivity)pActivity);
            fxcFragmentActivity = pActivity;
        }

        public ViewGroup getRootView() {
            return rootView;
        }


        public boolean isParentFocused() {
            return ParentFocused;
        }

        public void setParentFocused(boolean parentFocused) {
            this.ParentFocused = parentFocused;
        }

        public void setmPosition(int p) {
            this.mPosition = p;
        }

        protected void displayUrlIcon(final TextView captionView, final ImageView iconImg, String url) {
            if (!TextUtils.isEmpty(url) && url.indexOf("http") == 0) {
                // This local shadows the iconUrl field and is captured by the listener, so
                // onLoadingComplete applies the new size only when the finished URI matches this
                // request, ignoring case.
                final String iconUrl = url;
                // The caption is cleared before the load starts so the name and the icon are not
                // shown together while the image is fetched.
                captionView.setText(null);
                ImageLoader.getInstance().displayImage(url, iconImg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if(iconImg.getDrawable() == null){
                            captionView.setText(mTopCategoryItem.getItemName());
                            iconImg.setVisibility(View.GONE);
                        }else{
                            captionView.setText(null);
                            iconImg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (!TextUtils.isEmpty(iconUrl) && iconUrl.equalsIgnoreCase(imageUri)) {
                            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) iconImg.getLayoutParams();
                            // The icon takes the bitmap's pixel size scaled by calculationSize.
                            // The caption gets the bitmap width plus 72 and a height of 69, both
                            // scaled; a 100-px-wide bitmap gives a caption width of
                            // calculationSize(172). The caption stays visible with empty text.
                            rl.width = ScreenParameter.calculationSize(bitmap.getWidth());
                            rl.height = ScreenParameter.calculationSize(bitmap.getHeight());
                            iconImg.setLayoutParams(rl);

                            rl = (RelativeLayout.LayoutParams) captionView.getLayoutParams();
                            rl.width = ScreenParameter.calculationSize(bitmap.getWidth() + 72);
                            rl.height = ScreenParameter.calculationSize(69);
                            captionView.setText(null);

                            captionView.setLayoutParams(rl);
                            iconImg.setImageBitmap(bitmap);
                            iconImg.setVisibility(View.VISIBLE);
                            captionView.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if(iconImg.getDrawable() == null){
                            captionView.setText(mTopCategoryItem.getItemName());
                            iconImg.setVisibility(View.GONE);
                        }else{
                            captionView.setText(null);
                            iconImg.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // resume is called after queuing so the request is processed even if the loader
                // had been paused.
                ImageLoader.getInstance().resume();
            } else {
                captionView.setText(mTopCategoryItem.getItemName());
                iconImg.setVisibility(View.GONE);
            }
        }

        /**
         * Stores the item and shows its normal icon; this runs on every bind, so a recycled holder
         * loses any focus or select icon it showed before.
         */
        public void setTopCategoryItem(TopCategoryItem pTopCategoryItem, int position) {
            mTopCategoryItem = pTopCategoryItem;
            setMargin(0, 0, 0, 0);
            if (mIconImg != null) {
                displayUrlIcon(mCaption, mIconImg, mTopCategoryItem.getPageIcon());
            }
        }

        /**
         * Under fake focus only the caption's selected state is cleared and the icon is left
         * alone. Otherwise a selected tab switches to its focus icon only when one is configured,
         * and a deselected tab goes back to its normal icon. The highlight is hidden in every
         * case.
         */
        @Override
        public void setSelected(boolean selected) {
            if(isFakeFocus){
                mCaption.setSelected(false);
            }else{
                mCaption.setEnabled(true);
                mCaption.setSelected(selected);
                if (selected) {
                    if(!TextUtils.isEmpty(mTopCategoryItem.getPageIconfocusImg()))
                        displayUrlIcon(mCaption, mIconImg, mTopCategoryItem.getPageIconfocusImg());
                } else {
                    displayUrlIcon(mCaption, mIconImg, mTopCategoryItem.getPageIcon());
                }
            }

            if (mHightLightImg != null){
                mHightLightImg.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * This is the look of the current tab once focus has left the bar: the caption is disabled
         * and the highlight is shown. The select icon is used when configured, otherwise the
         * normal icon. An item with no normal icon shows only its caption.
         */
        public void unFocusSelected() {
            mCaption.setEnabled(false);
            if (mHightLightImg != null){
                mHightLightImg.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(mTopCategoryItem.getPageIcon())){
                mIconImg.setVisibility(View.GONE);
                mCaption.setVisibility(View.VISIBLE);
            }else{
                if(!TextUtils.isEmpty(mTopCategoryItem.getPageIconSelectImg()))
                    displayUrlIcon(mCaption, mIconImg, mTopCategoryItem.getPageIconSelectImg());
                else
                    displayUrlIcon(mCaption, mIconImg, mTopCategoryItem.getPageIcon());
            }
        }

        private TextView hintsTextView;
        /**
         * Adds a text hint at the top-left of the tab, slides it down by the hints margin over 50
         * ms, and hides it 5 s after the animation ends. The view stays attached and the field
         * stays set.
         */
        private void textHints(){
            hintsTextView = new TextView(rootView.getContext());
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = 0;
            llp.topMargin = 0;
            hintsTextView.setText(itemView.getContext().getResources().getString(R.string.nav_tab_hints));
            hintsTextView.setTextColor(Color.parseColor("#EEEEEE"));
            hintsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.nav_tab_hints_text_size));
            rootView.addView(hintsTextView,llp);
            hintsTextView.animate().setDuration(50).translationY(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.activity_top_category_hints_margin_top))
                    .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    hintsTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(hintsTextView!=null)
                                hintsTextView.setVisibility(View.GONE);
                        }
                    }, 5000);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        /**
         * A non-null hintsTextView means a hint was already created for this holder, so the method
         * returns at once. When step hints are enabled and the first-start flag is unset, the flag
         * is read again after 1 s before the tab is handed to the guide step, together with the
         * preference group and key. When the flag is already set, or step hints are disabled, the
         * plain text hint is used.
         */
        public void createHints() {
            if(hintsTextView!=null)
                return;
            if(FxcDefine.isEnableStepHints){
                if(!FxcTools.getInstance(itemView.getContext()).getBoolean("step_hints_settings","first_start_show_nav_tab",false)) {
                    itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean tabShow = FxcTools.getInstance(itemView.getContext()).getBoolean("step_hints_settings", "first_start_show_nav_tab", false);
                            if (!tabShow) {
                                mLauncher.getGuideStep().addGuideViews(
                                        itemView, itemView.getContext()
                                                .getResources().getString(
                                                R.string.nav_tab_hints),
                                        "step_hints_settings", "first_start_show_nav_tab", mLauncher.getCurrentFocus());
                            }
                        }
                    }, 1000);
                }else{
                    textHints();
                }
            }else{
                textHints();
            }
        }
    }

    private TaitumBaseActivity activity;
    /**
     * These are static, so they are shared across adapter instances. The constructor raises
     * showHints, and the first matching bind consumes it and sets hintsDisplayed, which blocks any
     * later hint for the rest of the process.
     */
    private static boolean showHints = false;
    private static boolean hintsDisplayed = false;
    private static final int VIEW_TYPE_LINK = 0;
    /**
     * getItemViewType returns this for every position.
     */
    private static final int VIEW_TYPE_TAB = 1;
    private ImageView mHitDropDownImg;
    /**
     * Message codes handled by mHandler.
     */
    private static final int UPDATE_DROP_DOWN_CHECK = 1;
    private static final int UPDATE_PAGE_CHANGE = 2;
    /**
     * Static, and overwritten by each constructor from the chip and manufacturer: 600 ms for
     * chipPower 2 on one manufacturer, 300 ms for chipPower 2 otherwise, and 400 ms for any other
     * chipPower.
     */
    private static int UPDATE_PAGE_CHANGE_DELAY_TIME = 300;
    private static final int LAUNCHER_DEMO_MODE = 3;
    /**
     * Time between automatic tab advances in demo mode.
     */
    private static int LAUNCHER_DEMO_MODE_DELAY_TIME = 5000;
    /**
     * Counts consecutive MENU key-downs. Any other key resets it, and 10 or more means demo mode
     * was started.
     */
    private int demoKeyCounter = 0;

    private boolean isDemoMode = false;
    private FxcRecyclerView mainRecyclerView;

    private DisplayImageOptions iconDisplayImageOptions;
    public NavCategoryAdapter(FxcFragmentActivity pLauncher, FxcRecyclerView pOwnerRecycler, List<TopCategoryItem> data, FxcRecyclerView  mainRecyclerView ) {
        super(pLauncher, null, false, pOwnerRecycler, data);
        activity = (TaitumBaseActivity) pLauncher;
        this.mainRecyclerView = mainRecyclerView;
        if(FxcDefine.chipPower == 2) {
            if(FxcDefine.getInstance(activity).getManufacturer() == FxcDefine.Manufacturer.ktc) {
                UPDATE_PAGE_CHANGE_DELAY_TIME = 600;
            }else {
                UPDATE_PAGE_CHANGE_DELAY_TIME = 300;
            }
        }
        else{
            UPDATE_PAGE_CHANGE_DELAY_TIME = 400;
        }

        // The stored counter limits how often hints are offered. For example, a stored 3 passes
        // the check, is written back as 4 and enables the hint; the next construction reads 4 and
        // skips it. The check also skips when showHints is still set from an earlier instance that
        // has not yet displayed its hint.
        int nav_counter = FxcTools.getInstance(pLauncher.getContext()).getInt("step_hints_settings","nav_tab_hints_counter");
        if(!showHints && nav_counter <=3){
            nav_counter++;
            showHints = true;
            FxcTools.getInstance(pLauncher.getContext()).putInt("step_hints_settings", "nav_tab_hints_counter", nav_counter);
        }
        // The field always starts null here, so the options are built once for each adapter.
        if (iconDisplayImageOptions == null) {
            iconDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .considerExifParams(false)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        initNavCategoryListener();
    }

    public boolean isDemoMode() {
        return isDemoMode;
    }

    public void setDemoMode(boolean demoMode) {
        isDemoMode = demoMode;
    }

    public void initNavCategoryListener() {
        initOnItemFocusListener();
        initOnItemKeyListener();
    }

    public ImageView getmHitDropDownImg() {
        return mHitDropDownImg;
    }

    public void setmHitDropDownImg(ImageView mHitDropDownImg) {
        this.mHitDropDownImg = mHitDropDownImg;
    }

    /**
     * Only the rows the LinearLayoutManager reports as visible are deselected, because holders for
     * other positions are not attached and cannot be found. The layout manager must be a
     * LinearLayoutManager for the casts to succeed.
     */
    protected void unSelectAll(FxcRecyclerView childRecyclerView) {
        int firstPosition = ((LinearLayoutManager)childRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastPosition = ((LinearLayoutManager)childRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        for (int i = firstPosition; i <= lastPosition; i++) {
            if (childRecyclerView.findViewHolderForAdapterPosition(i) instanceof  CategoryViewHolder) {
                CategoryViewHolder holder = (CategoryViewHolder) childRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.setSelected(false);
                }
            }
        }
    }

    /**
     * When set, focus changes only apply the unfocused-selected look and never post a page switch.
     */
    private boolean isFakeFocus = false;
    public boolean isFakeFocus() {
        return isFakeFocus;
    }

    public void setFakeFocus(boolean fakeFocus) {
        isFakeFocus = fakeFocus;
    }

    /**
     * On focus gain, every visible tab is deselected, this one is selected, and the page switch is
     * debounced. Each gain removes the pending UPDATE_PAGE_CHANGE and posts a new one after the
     * delay, so focusing tabs 1, 2 and 3 within 300 ms switches only to page 3. On focus loss, a
     * tab whose ParentFocused was cleared by UP or DOWN shows the unfocused-selected look.
     */
    protected void initOnItemFocusListener() {
        setOnItemFocusListener(new OnItemFocusListener() {
            @Override
            public void onFocus(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View v, final int position, boolean hasFocus, FxcBaseHolder pHolder) {
                final  CategoryViewHolder mHolder = (CategoryViewHolder) pHolder;
                if(isFakeFocus){
                    mHolder.unFocusSelected();
                }else{
                    unSelectAll(mRecycler);

                    pHolder.setSelected(hasFocus);
                    if (mHolder != null) {
                        if (hasFocus) {
                            // When the shadow list is visible, the main list is scrolled back to
                            // position 0 with its focusable flag turned off during the scroll and
                            // restored after it, and then the shadow list is hidden.
                            if (mainRecyclerView != null
                                    && activity.getShadowRecyclerView()  != null
                                    && activity.getShadowRecyclerView().getVisibility() == View.VISIBLE){
                                mainRecyclerView.setFocusable(false);
                                mainRecyclerView.scrollToPosition(0);
                                mainRecyclerView.setFocusable(true);
                            }
                            ((TaitumLauncher)activity).hideShadowRecyclerView();
                            mOwnerRecycler.setCurrentFocusPosition(position);
                            try {
                                LogUtil.v("NavCategory,smoothScrollToPosition("+position+")");
                                // The scroll is skipped when the position is outside the adapter's
                                // data list.
                                if(adapter.getDataList().size() > position)
                                    mOwnerRecycler.smoothScrollToPosition(position);
                                mHolder.setParentFocused(true);
                                mHolder.rootView.setEnabled(true);
                                try {
                                    CurrentPageIndex = position;
                                    LogUtil.v("CurrentPageIndex=" + CurrentPageIndex + ",position=" + position);
                                    delayFinish = true;
                                    mHandler.removeMessages(UPDATE_PAGE_CHANGE);
                                    Message msg = new Message();
                                    msg.what = UPDATE_PAGE_CHANGE;
                                    msg.arg1 = position;
                                    mHandler.sendMessageDelayed(msg, UPDATE_PAGE_CHANGE_DELAY_TIME);
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }else {
                            if(!mHolder.isParentFocused()) {
                                LogUtil.v("select,unfocus");
                                mHolder.unFocusSelected();
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Static and -1 until the first focus or page change, and shared by all adapters through the
     * static getter and setter.
     */
    private static int CurrentPageIndex = -1;
    /**
     * Makes the child-section clear run only once for each loading wait, not on every 200 ms
     * retry.
     */
    private boolean isLauncherLoading = false;
    /**
     * A one-shot value passed to switchToFragmentInner: it is forced false when the target equals
     * the launcher's last category position and reset after every switch.
     */
    private boolean alwaysChange = false;


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the adapter.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case LAUNCHER_DEMO_MODE:
                // Demo mode: advance to the next tab (wrapping around) and reschedule itself
                mHandler.removeMessages(LAUNCHER_DEMO_MODE);
                int position = -1;
                try {
                    position = CurrentPageIndex;
                    // The next tab wraps at the end of the list. With 5 tabs, index 4 becomes 0
                    // and index 2 becomes 3, and the initial -1 becomes 0.
                    if(position+1 >= getItemCount()){
                        position = 0;
                    }else{
                        position += 1;
                    }
                    LogUtil.v("CurrentPageIndex=" + CurrentPageIndex + ",position=" + position);
                    delayFinish = true;
                    mHandler.removeMessages(UPDATE_PAGE_CHANGE);
                    Message pMsg = new Message();
                    pMsg.what = UPDATE_PAGE_CHANGE;
                    pMsg.arg1 = position;
                    mHandler.sendMessageDelayed(pMsg, UPDATE_PAGE_CHANGE_DELAY_TIME);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                // The demo reschedules itself after every step, so it keeps running until stopDemo
                // removes the pending message.
                mHandler.sendEmptyMessageDelayed(LAUNCHER_DEMO_MODE,  LAUNCHER_DEMO_MODE_DELAY_TIME );

                break;
            case UPDATE_DROP_DOWN_CHECK:
                // Sets the drop-down flag and mirrors it into the indicator image's selected state
                // when that image is set.
                ReadyDropDown = true;
                if (mHitDropDownImg != null){
                    mHitDropDownImg.setSelected(ReadyDropDown);
                }
                break;
            case UPDATE_PAGE_CHANGE:
                LogUtil.v("UPDATE_PAGE_CHANGE,LauncherActivity.isLoadingData()=" + FxcDefine.getInstance(mLauncher).isLoadingData() + ",mLauncher.getChildSectionSize(" + msg.arg1 + ")=" + mLauncher.getChildSectionSize(msg.arg1));
                // While the launcher is still loading and the requested page has no child
                // sections, the same position is re-posted every 200 ms instead of switching.
                // Child sections are cleared on the first retry only.
                if (FxcDefine.getInstance(mLauncher).isLoadingData()
                        && mLauncher.getChildSectionSize(msg.arg1) == 0){
                    mHandler.removeMessages(UPDATE_PAGE_CHANGE);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(UPDATE_PAGE_CHANGE, msg.arg1, 0), 200);
                    if (isLauncherLoading != true) {
                        isLauncherLoading = true;
                        mLauncher.clearChildSection();
                    }
                    break;
                }
                isLauncherLoading = false;
                CurrentPageIndex = msg.arg1;
                LogUtil.v("Position,pageIndex=" + CurrentPageIndex);
                // Clamps to the last item. For example, a position of 7 with 5 items switches to
                // page 4.
                if (CurrentPageIndex > mLauncher.getTopCategoryItems().size() - 1 ) {
                    CurrentPageIndex = mLauncher.getTopCategoryItems().size() - 1;
                }
                LogUtil.v( "TopCategoryItems(),size="+mLauncher.getTopCategoryItems().size());
                LogUtil.v("Position,pageIndex=" + CurrentPageIndex + ",getLastCategoryPosition()=" + ((TaitumLauncher)mLauncher).getLastCategoryPosition());
                if (CurrentPageIndex == ((TaitumLauncher)mLauncher).getLastCategoryPosition()) {
                    alwaysChange = false;
                }
                mLauncher.switchToFragmentInner(mLauncher.getTopCategoryItems().get(CurrentPageIndex), CurrentPageIndex, alwaysChange);
                // Kids hints are created only in kids mode when the switched-to item has page id
                // 8.
                if (((TaitumLauncher)mLauncher).isEnableKidsMode() && mLauncher.getTopCategoryItems().get(CurrentPageIndex).getPAGE_ID() == 8){
                    createKidsHints();
                }
                alwaysChange = false;
                delayFinish = false;
                break;
            }
        }

    };

    public boolean isAlwaysChange() {
        return alwaysChange;
    }

    public void setAlwaysChange(boolean alwaysChange) {
        this.alwaysChange = alwaysChange;
    }

    /**
     * Shown once: the preference flag gates it, and nothing happens when the launcher has no kids
     * icon view.
     */
    protected void createKidsHints() {
        if(FxcDefine.isEnableStepHints  && !FxcTools.getInstance(activity)
                .getBoolean("step_hints_settings", "first_start_show_kids_icon", false)){
            View view = ((TaitumLauncher)activity).getKidsIconView();
            if(view != null)
                activity.getGuideStep().addGuideViews(view, activity.getContext()
                    .getResources().getString(R.string.kids_tab_hints_icon), "step_hints_settings", "first_start_show_kids_icon" ,activity.getCurrentFocus());

        }
    }

    /**
     * Keys are handled while a tab holds focus. A true result consumes the key; a false result
     * lets the recycler's normal focus search run.
     */
    protected void initOnItemKeyListener() {
        setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onKey(FxcRecyclerView mRecycler, FxcBaseAdapter adapter, View itemView, int keyCode, KeyEvent keyEvent, int position, FxcBaseHolder pHolder) {
                boolean result = false;
                CategoryViewHolder  mHolder = (CategoryViewHolder) pHolder;
                // Any key except MENU ends a running demo and restarts the MENU count, so only
                // consecutive MENU presses count.
                if(keyCode != KeyEvent.KEYCODE_MENU){
                    LogUtil.v("demoKeyCounter="+demoKeyCounter);
                    if(demoKeyCounter>=10){
                        stopDemo();
                    }
                    demoKeyCounter = 0;
                }
                if (mHolder == null){
                    result = true;
                }else {
                    // DOWN or PAGE_DOWN leaves the bar for the detail page. If layout has not
                    // finished, key-downs are blocked for 200 ms instead. Otherwise the current
                    // tab takes the unfocused-selected look, descendant focus is blocked so the
                    // bar cannot grab focus back, and the detail page is asked to take focus.
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            || keyCode == KeyEvent.KEYCODE_PAGE_DOWN)
                            && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtil.v("FxcRecyclerView", "isGlobalLayout()="+activity.isGlobalLayout());
                        if(!activity.isGlobalLayout()){
                            LogUtil.v("block key 200ms");
                            activity.blockKeyDown(true, 200);
                            result = true;
                        }else {
                            unFocusSelected();
                            mRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            mHolder.setParentFocused(false);
                            mLauncher.requestFocusDetialPage();
                            mOwnerRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            setReadyDropDown(false);
                            result = true;
                        }
                    } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                                || keyCode == KeyEvent.KEYCODE_ENTER) {
                            result = true;
                            try {
                                // An intent is built only when action, param and extra are all
                                // non-empty; otherwise ENTER is consumed and nothing happens.
                                if (!TextUtils.isEmpty(mHolder.itemData.getActionName())
                                        && !TextUtils.isEmpty(mHolder.itemData.getParam())
                                        && !TextUtils.isEmpty(mHolder.itemData.getExtra())) {

                                    Bundle bundle = new Bundle();
                                    mIntent = new Intent(mHolder.itemData.getActionName());
                                    bundle.putString("topName", mHolder.itemData.getItemName());
                                    mIntent.putExtra("topName", mHolder.itemData.getItemName());
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // Extra holds comma-separated keys, Param the matching values
                                    List<String> Extra = Arrays.asList(mHolder.itemData.getExtra().split(","));
                                    // Keys and values are paired by index. For example, extra
                                    // "a,b,c" with param "1,2" puts a=1, b=2 and c="" on the
                                    // intent; the bundle gets only a, b and topName, and is then
                                    // merged in as well.
                                    List<String> Param = Arrays.asList(mHolder.itemData.getParam().split(","));
                                    if (Extra.size() > 0 && Param.size() > 0) {
                                        for (int i = 0; i < Extra.size(); i++) {
                                            if (i < Param.size() && Param.get(i) != null) {
                                                LogUtil.v("Extra.get(" + i + ")=" + Extra.get(i) + ",Param.get(" + i + ")=" + Param.get(i));
                                                mIntent.putExtra(Extra.get(i), Param.get(i));
                                                bundle.putString(Extra.get(i), Param.get(i));
                                            } else {
                                                mIntent.putExtra(Extra.get(i), "");
                                            }
                                        }
                                    }
                                    mIntent.putExtras(bundle);
                                    try {
                                        itemView.getContext().startActivity(mIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // Global layout is marked unfinished before focus moves right. At the
                            // last tab the flag is restored and the key is sent to over-scroll and
                            // consumed. At any other tab the flag stays false and the key is not
                            // consumed.
                            activity.setGlobalLayout(false);
                            if (position + 1 >= getItemCount()) {
                                activity.setGlobalLayout(true);
                                LogUtil.v("KEYCODE_DPAD_RIGHT,position=" + position + ",getItemCount() - 1=" + (getItemCount() - 1));
                                mRecycler.OverScrollKeyEvent(keyEvent);
                                result = true;

                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            activity.setGlobalLayout(false);
                            // At the first tab the flag is restored and the key is consumed, so
                            // focus stays on the tab.
                            if (position == 0) {
                                activity.setGlobalLayout(true);
                                result = true;
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            // UP releases the bar's focus state, asks the activity for the top
                            // status layout, and re-allows descendant focus; the key is not
                            // consumed.
                            mHolder.setParentFocused(false);
                            activity.requestTopStatusLayout();
                            mRecycler.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            LogUtil.v("FxcRecyclerView", "isGlobalLayout()="+activity.isGlobalLayout());
                            if(!activity.isGlobalLayout()){
                                LogUtil.v("block key 200ms");
                                activity.blockKeyDown(true, 200);
                                result = true;
                            }else {
                                mRecycler.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // BACK sends the launcher to its default page and is always consumed.
                            if (activity != null) {
                                ((TaitumLauncher)activity).jumpDefaultPage(false);
                            }

                            result = true;
                        }
                        else if(keyCode == KeyEvent.KEYCODE_MENU){
                            // Pressing MENU ten times in a row starts demo mode
                            demoKeyCounter++;
                            // The toast and the demo start repeat on every press from the tenth
                            // on. The handler removes any pending demo message before
                            // rescheduling, so only one demo loop runs.
                            if(demoKeyCounter>=10){
                                FxcToast.makeText(context, context.getResources().getString(R.string.launcher_demo_mode_on)).show();
                                mHandler.sendEmptyMessage(LAUNCHER_DEMO_MODE);
                            }
                        }
                    }
                }
                return result;
            }

        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryViewHolder mHolder;
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_navigator_bar_holder_item, parent, false);
        // Clipping is disabled on the parent so tab children can draw beyond their bounds.
        parent.setClipChildren(false);
        parent.setClipToPadding(false);
        mHolder = new CategoryViewHolder(root, mLauncher, mOwnerRecycler, this);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        // An empty data list leaves the holder unbound.
        if(data.size() > 0){
            holder.setmPosition(position);
            holder.setTopCategoryItem(data.get(position), position);
            holder.setItemData(data.get(position));
            // The first tab gets a scaled left margin of 30 and the last a scaled right margin of
            // 30. A single-item list matches position 0 first, so it gets only the left margin.
            if(position == 0){
                RecyclerView.LayoutParams rl = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                rl.leftMargin = ScreenParameter.calculationSize(30);
                holder.itemView.setLayoutParams(rl);
            }else if(position == data.size()-1){
                RecyclerView.LayoutParams rl = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                rl.rightMargin = ScreenParameter.calculationSize(30);
                holder.itemView.setLayoutParams(rl);
            }
            // The text hint goes on the first bound tab that has an action name while showHints is
            // raised, and only once.
            if(!TextUtils.isEmpty(holder.itemData.getActionName())
                    && !TextUtils.isEmpty(holder.itemData.getActionName())
                    && !TextUtils.isEmpty(holder.itemData.getActionName())
                    && showHints && !hintsDisplayed ){
                showHints = false;
                hintsDisplayed = true;
                holder.createHints();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TAB;
    }

    /**
     * Applies the unfocused-selected look to the tab the owner recycler last recorded as focused.
     */
    public boolean unFocusSelected() {
        return unFocusSelected(mOwnerRecycler.getCurrentFocusPosition());
    }

    /**
     * Only attached holders are found, so a target tab that is off screen is not updated and the
     * result is false. The target is scrolled to, recorded as the focus position, given the
     * unfocused-selected look and disabled; every other attached tab is deselected and enabled.
     */
    public boolean unFocusSelected(int index) {
        boolean resule = false;
        for (int i = 0; i < getItemCount(); i++) {
            CategoryViewHolder tCategoryViewHolder = (CategoryViewHolder) mOwnerRecycler.findViewHolderForAdapterPosition(i);
            if (tCategoryViewHolder != null) {
                if (index == i) {
                    mOwnerRecycler.smoothScrollToPosition(index);
                    mOwnerRecycler.setCurrentFocusPosition(index);
                    tCategoryViewHolder.setParentFocused(false);
                    tCategoryViewHolder.unFocusSelected();
                    tCategoryViewHolder.rootView.setEnabled(false);
                    resule = true;
                } else {
                    tCategoryViewHolder.setSelected(false);
                    tCategoryViewHolder.rootView.setEnabled(true);

                }
            }
        }
        return resule;
    }

    /**
     * True only when a holder exists at the recorded focus position and its ParentFocused flag is
     * set.
     */
    public boolean isParentFocused() {
        CategoryViewHolder tCategoryViewHolder = (CategoryViewHolder)mOwnerRecycler.findViewHolderForAdapterPosition(mOwnerRecycler.getCurrentFocusPosition());
        return tCategoryViewHolder != null && tCategoryViewHolder.isParentFocused();
    }

    private boolean ReadyDropDown = false;

    /**
     * Any pending UPDATE_DROP_DOWN_CHECK is cancelled first, so a delayed check cannot overwrite
     * the value set here.
     */
    public void setReadyDropDown(boolean isReadyDropDown) {
        mHandler.removeMessages(UPDATE_DROP_DOWN_CHECK);
        ReadyDropDown = isReadyDropDown;
        if (mHitDropDownImg != null){
            mHitDropDownImg.setSelected(ReadyDropDown);
        }
    }

    public boolean getReadyDropDown() {
        return ReadyDropDown;
    }
    /**
     * True from the moment a page switch is posted until the handler completes it.
     */
    private boolean delayFinish = false;
    public static int getCurrentPageIndex(){
        return CurrentPageIndex;
    }
    /**
     * Only the pending demo message is cancelled, so a page change already posted still runs. The
     * "off" toast appears only when the counter shows the demo had been started.
     */
    public void stopDemo(){
        mHandler.removeMessages(LAUNCHER_DEMO_MODE);
        if(demoKeyCounter>=10)
            FxcToast.makeText(context, context.getResources().getString(R.string.launcher_demo_mode_off)).show();
        demoKeyCounter = 0;
    }

    /**
     * Writes the shared static index that the demo loop reads to choose the next tab.
     */
    public static void setCurrentPageIndex(int pCurrentPageIndex){
        CurrentPageIndex = pCurrentPageIndex;
    }
}

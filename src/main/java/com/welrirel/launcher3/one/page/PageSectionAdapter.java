/*
 * Adapter that turns a section's CustomItem list into RecyclerView rows. getItemViewType
 * classifies each item from its own flags, its list type, its last image's item type and the
 * section's list type, and onCreateViewHolder maps each code to a layout and holder class. In loop
 * mode the item count is reported as Integer.MAX_VALUE and positions wrap by modulo over the data.
 * The pause, resume and scroll-idle callbacks walk the visible holders to restart multi-image
 * frames and inline video, or to clear advert flags. A child attach/detach listener does similar
 * work per view; it is removed while scrolling and added back when scrolling stops.
 */
package com.welrirel.launcher3.one.page;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.ComDefine;
import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.stree.AppStreeItemHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;
import com.welrirel.launcher3.one.core.TaitumBaseAdapter;
import com.welrirel.launcher3.one.core.item.CustomItem;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.AppStoreItemHolder;
import com.welrirel.launcher3.one.page.element.CircleItemHolder;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;
import com.welrirel.launcher3.one.page.element.HistoryAppItemHolder;
import com.welrirel.launcher3.one.page.element.ListHolder;
import com.welrirel.launcher3.one.page.element.MultiItemHolder;
import com.welrirel.launcher3.one.page.element.RecordCollectKidsHolder;
import com.welrirel.launcher3.one.page.element.RecordItemHolder;
import com.welrirel.launcher3.one.page.element.SearchCMSHolder;
import com.welrirel.launcher3.one.page.element.SystemAppItemHolder;
import com.welrirel.launcher3.one.page.element.VListHolder;
import com.welrirel.launcher3.one.page.element.VipAccountItemHolder;
import com.welrirel.launcher3.one.page.timeline.TimeLineItemHolder;

import java.util.ArrayList;
import java.util.List;

public class PageSectionAdapter extends TaitumBaseAdapter<CustomItem,CustomItemHolder> {

    /**
     * View-type codes produced by getItemViewType and matched in onCreateViewHolder; they are
     * compared only for equality, and 0 is also the fallback for any item that no rule matches.
     */
    protected static final int VIEW_SINGLE = 0;
    protected static final int VIEW_MULTI = 1;
    protected static final int VIEW_VIDEO_PLAYER = 101;
    protected static final int VIEW_VLIST = 100;
    protected static final int VIEW_VIDEO_LIST = 102;
    protected static final int VIEW_VIDEO_LIST_ITEM = 103;
    protected static final int VIEW_APPINFO = 3;
    protected static final int VIEW_ANIM = 7;
    protected static final int VIEW_CIRCLE = 4;
    protected static final int VIEW_MY_RECORD = 8;
    protected static final int VIEW_PPTV_SPORTS = 5;
    protected static final int VIEW_APP_POSTER = 1700;
    protected static final int VIEW_ARRAY_APP_POSTER = 1701;
    protected static final int VIEW_APP_CATEGORY = 1702;
    protected static final int VIEW_CATEGORY_RANKING = 1703;
    protected static final int VIEW_APP_STREE_POSTER = 1704;
    protected static final int VIEW_APP_INSTALL_QUEUE = 1705;
    protected static final int VIEW_TIME_LINE_ITEM = 2401;
    protected static final int VIEW_CHILD_PAGE_ID = 2402;
    protected static final int VIEW_SYSTEM_APP = 2403;
    protected static final int VIEW_VIP_ACCOUNT = 2404;
    protected static final int VIEW_RECORD_COLLECT_KIDS = 2405;

    protected final static int VIEW_SEARCH_CMS = 70;
    protected final static int VIEW_SEARCH_IFLY = 71;
    protected final static int VIEW_SEARCH_MOR = 72;

    protected static final int VIEW_APPS = 2;

    /**
     * Section whose list type and outside-title flag steer the view-type choice, the layout choice
     * and the item height; it is handed to every holder.
     */
    protected Section section;
    /**
     * Passed unchanged to every holder this adapter creates.
     */
    protected TopCategoryItem topCategoryItem;


    /**
     * The attach listener is registered at once; its field initializer has already run by the time
     * the constructor body executes, so the listener object exists.
     */
    public PageSectionAdapter(TaitumBaseActivity pLauncher, boolean isLoop, FxcRecyclerView pOwnerRecycler, List<CustomItem> pages, Section section, TopCategoryItem pTopCategoryItem) {
        super(pLauncher, null, isLoop, pOwnerRecycler, pages);
        this.section = section;
        this.topCategoryItem = pTopCategoryItem;
        addOnChildAttachStateChangeListener();
    }

    /**
     * Removes before adding, so calls through this pair (constructor, onScrollIdle) keep a single
     * registration instead of stacking duplicate callbacks on the recycler.
     */
    public void addOnChildAttachStateChangeListener() {
        removeOnChildAttachStateChangeListener();
        mOwnerRecycler.addOnChildAttachStateChangeListener(mOnChildAttachStateChangeListener);
    }

    public void removeOnChildAttachStateChangeListener() {
        mOwnerRecycler.removeOnChildAttachStateChangeListener(mOnChildAttachStateChangeListener);
    }

    /**
     * Per-view hooks that complement the visible-list sweeps below, acting on single rows as they
     * enter or leave the window.
     */
    protected RecyclerView.OnChildAttachStateChangeListener mOnChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // The cast assumes every child of the owning recycler was created by this adapter.
            CustomItemHolder holder = (CustomItemHolder) mOwnerRecycler.getChildViewHolder(view);
            // Only multi-image items are refreshed on attach; other rows keep what
            // onBindViewHolder set up.
            if (holder != null && holder.itemData != null && holder.itemData.isMultiImg()) {
                holder.updateHolder();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            CustomItemHolder holder = (CustomItemHolder) mOwnerRecycler.getChildViewHolder(view);
            if (holder != null && holder.itemData != null) {
                // Detaching stops the multi-image frame cycle for rows that leave the window.
                if (holder.itemData.isMultiImg()) {
                    holder.multiFrameStop();
                }

                if (FxcDefine.isEnableLauncherAdvert) {//廣告
                    /** 廣告圖還存在時, 清除廣告標記, 回復本來的圖片
                     */
                    if (holder.itemData.getLastItemImg() != null) {
                        if (holder.itemData.getLastItemImg().isAdvert() == true ) {
                            holder.itemData.getLastItemImg().setAdvert(false);
                        }
                    }
                }
            }
        }
    };



    @Override
    public void onDestroyView() {

    }

    @Override
    public int getItemViewType(int position) {
        // Starts as VIEW_SINGLE (0); any item that none of the checks below match keeps it.
        int itemViewType =0;
        // Loop mode only separates multi-image items from single ones, with positions wrapping;
        // for example, with 3 items position 7 reads data[7 % 3] = data[1].
        if (isLoop) {
            if (data.get(position % data.size()).isMultiImg()) {
                itemViewType= VIEW_MULTI;
            }
        } else {
            // Non-loop checks run in a fixed priority: multi-image, then VList, then the
            // section-wide timeline type, then the item's list type, then its last image's item
            // type; the first match wins.
            if (data.get(position).isMultiImg()) {
                itemViewType= VIEW_MULTI;
            } else if (data.get(position).isVList()) {
                itemViewType = VIEW_VLIST;
            }else if(section.getListType() == 11){
                itemViewType = VIEW_TIME_LINE_ITEM;
            } else if(TextUtils.isEmpty(data.get(position).getListType())){
                itemViewType = VIEW_SINGLE;
            }else if (data.get(position).getListType().equals("array_cartoon") || (data.get(position).getListType().equals("array_idol"))) {
                itemViewType= VIEW_CIRCLE;
            } else if (data.get(position).getLastItemImg() != null) {
                // Record data takes precedence over any item type on the same image.
                if (data.get(position).getLastItemImg().isRecordData()) {
                    itemViewType = VIEW_MY_RECORD;
                } else if (!TextUtils.isEmpty(data.get(position).getLastItemImg().getItemType())) {
                    // Most item types are compared case-sensitively; VIDEO_PLAYER,
                    // VIDEO_LIST_ITEM, SYSTEM_APP and VIP_ACCOUNT are compared ignoring case.
                    if (data.get(position).getLastItemImg().getItemType().equals("HISTORY_APPS")) {
                        itemViewType = VIEW_APPS;
                    } else if (data.get(position).getLastItemImg().getItemType().equals("PPTV_SPORTS_URL_LOCAL")) {
                        itemViewType = VIEW_PPTV_SPORTS;
                    }  else if (data.get(position).getLastItemImg().getItemType().equals("SEARCH_CMS")) {
                        itemViewType = VIEW_SEARCH_CMS;
                    } else if (data.get(position).getLastItemImg().getItemType().equals("SEARCH_IFLY")) {
                        itemViewType = VIEW_SEARCH_IFLY;
                    } else if (data.get(position).getLastItemImg().getItemType().equals("SEARCH_MOR")) {
                        itemViewType = VIEW_SEARCH_MOR;
                    } else if (data.get(position).getLastItemImg().getItemType().equalsIgnoreCase("VIDEO_PLAYER")) {
                        itemViewType = VIEW_VIDEO_PLAYER;
                    } else if (data.get(position).getLastItemImg().getItemType().equalsIgnoreCase("VIDEO_LIST_ITEM")) {
                        itemViewType = VIEW_VIDEO_LIST_ITEM;
                    }else if (data.get(position).getLastItemImg().getItemType().equalsIgnoreCase("SYSTEM_APP")) {
                           itemViewType = VIEW_SYSTEM_APP;
                    }else if (data.get(position).getLastItemImg().getItemType().equalsIgnoreCase("VIP_ACCOUNT")) {
                        itemViewType = VIEW_VIP_ACCOUNT;
                    } else if (data.get(position).getListType().equals("array_app_poster")) {
                        itemViewType = VIEW_ARRAY_APP_POSTER;
                    } else if (data.get(position).getListType().equals("category_ranking")) {
                        itemViewType = VIEW_CATEGORY_RANKING;
                    } else if (data.get(position).getLastItemImg().getItemType().equals("APP_POSTER")) {
                        itemViewType = VIEW_APP_POSTER;
                    } else if (data.get(position).getLastItemImg().getItemType().equals("APP_CATEGORY")) {
                        itemViewType = VIEW_APP_CATEGORY;
                    } else if (data.get(position).getLastItemImg().getItemType().equals("APP_STREE_POSTER")) {
                        itemViewType = VIEW_APP_STREE_POSTER;
                    } else if (data.get(position).getLastItemImg().getItemType().equals("APP_INSTALL_QUEUE")) {
                        itemViewType = VIEW_APP_INSTALL_QUEUE;
                    }else if (data.get(position).getLastItemImg().getItemType().equals("CHILD_GROUP_PAGE_ID")) {
                        itemViewType = VIEW_CHILD_PAGE_ID;
                    }
                    else if (data.get(position).getLastItemImg().getItemType().equals("RECORD_COLLECT_KIDS")) {
                        itemViewType = VIEW_RECORD_COLLECT_KIDS;
                    }
                }
            }
        }
        return itemViewType;
    }

    @Override
    public CustomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        CustomItemHolder holder;
        // Each code picks a layout and a holder class; some branches return at once and others
        // assign holder for the shared return at the end, with the same effect.
        if (viewType == VIEW_MULTI) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_multi, parent, false);
            holder = new MultiItemHolder(view, mLauncher, mOwnerRecycler, this, section,topCategoryItem);
        } else if (viewType == VIEW_VLIST) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_item_vlist, parent, false);
            holder = new VListHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_APPS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_history_app, parent, false);
            holder = new HistoryAppItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_CIRCLE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_circle, parent, false);
            holder = new CircleItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_PPTV_SPORTS) {
            // PPTV sports, video player and video list item rows all use the plain
            // CustomItemHolder and differ only in their layout.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_custom_item_pptv_sports, parent, false);
            holder = new CustomItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_MY_RECORD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_record, parent, false);
            return new RecordItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_SEARCH_CMS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_custom_item_search_cms, parent, false);
            return new SearchCMSHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_SEARCH_IFLY || viewType == VIEW_SEARCH_MOR) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_custom_item_search_voice, parent, false);
            return new SearchCMSHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_VIDEO_PLAYER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_item, parent, false);
            holder = new CustomItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_VIDEO_LIST_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_custom_item_video_list_item, parent, false);
            holder = new CustomItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);

        } else if (viewType == VIEW_SYSTEM_APP) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_item_system_app, parent, false);
            return new SystemAppItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        }  else if (viewType == VIEW_VIP_ACCOUNT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_item_vip_account, parent, false);
            return new VipAccountItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_ARRAY_APP_POSTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_app_poster, parent, false);
            return new AppStoreItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_APP_POSTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_item_app_poster, parent, false);
            return new AppStoreItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_APP_CATEGORY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_custom_item_category, parent, false);
            return new AppStoreItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_CATEGORY_RANKING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_appstore_category_ranking_view_item, parent, false);
            return new AppStoreItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_APP_STREE_POSTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_custom_item_app_poster, parent, false);
            return new AppStreeItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        } else if (viewType == VIEW_APP_INSTALL_QUEUE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_custom_item_appstore, parent, false);
            return new AppStoreItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        }  else if (viewType == VIEW_CHILD_PAGE_ID) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
            return new ListHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        }else if (viewType == VIEW_TIME_LINE_ITEM) {
            // Timeline rows, like the default rows, switch to the _out layout variant when
            // section.isOutsideTitle() is set.
            if(section.isOutsideTitle()) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_timeline_out, parent, false);
            }else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_timeline, parent, false);
            }
            return new TimeLineItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        }else if (viewType == VIEW_RECORD_COLLECT_KIDS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_record_kids, parent, false);
            return new RecordCollectKidsHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        }
        else {
            // Fallback for VIEW_SINGLE and for any code without its own branch.
            if(section.isOutsideTitle()) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_item_out, parent, false);
            }else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_item, parent, false);
            }
            holder = new CustomItemHolder(view, mLauncher, mOwnerRecycler, this, section, topCategoryItem);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomItemHolder holder, int position) {
        // Loop mode maps the very large adapter position back into data by modulo; for example,
        // with 4 items position 10 binds data[2] and records custom position 2.
        if (isLoop) {

            holder.setItemData(data.get(position % data.size()));
            holder.setCustomItemPosition(position % data.size());
        } else {
            // Positions at or past data.size() return without binding, leaving the holder's
            // previous data and layout params in place.
            if (position >= data.size()) {
                return;
            }
            //set data
            holder.setItemData(data.get(position));
            // Here position < data.size(), so the modulo leaves it unchanged.
            holder.setCustomItemPosition(position % data.size());
        }

        //set location
        holder.itemView.setLayoutParams(updateCustomItemPosition(holder));
        //initial
        holder.initHolder();
    }

    /**
     * Layout => set location
     *
     * @param holder
     * @return
     */
    protected RecyclerView.LayoutParams updateCustomItemPosition(CustomItemHolder holder) {

        // Mutates and returns the holder's current layout params, which must already be
        // RecyclerView.LayoutParams; the item's width and height go through
        // ScreenParameter.calculationSize.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Outside-title sections add ComDefine.outslideOffset to the height before scaling, so
        // item height 200 becomes calculationSize(200 + outslideOffset); the width never gets the
        // offset.
        if (section.isOutsideTitle()) {
            layoutParams.height = ScreenParameter.calculationSize(holder.itemData.getHeight() + ComDefine.outslideOffset);
        } else {
            layoutParams.height = ScreenParameter.calculationSize(holder.itemData.getHeight());
        }
        layoutParams.width = ScreenParameter.calculationSize(holder.itemData.getWidth());
        return layoutParams;
    }


    /**
     * A looping list reports an effectively endless item count
     */
    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE is reported only for non-empty data, because with an empty list the
        // modulo by data.size() in getItemViewType and onBindViewHolder would divide by zero.
        return (isLoop && data != null && data.size() > 0) ? Integer.MAX_VALUE : super.getItemCount();
    }

    /**
     * View 不顯示時, 卸載影像資料
     */
    public void CustomViewRecycled(CustomItemHolder holder) {
        // viewRecycled runs first; drawables are then unbound only from the chip and block-frame
        // views that exist on this holder.
        holder.viewRecycled();
        if (holder.mChipMain != null) {
            unbindDrawables(holder.mChipMain);
        }
        if (holder.mBlockFrame != null) {
            unbindDrawables(holder.mBlockFrame);
        }
    }

    protected ArrayList<CustomItemHolder> getVisibleItemList() {
        ArrayList<CustomItemHolder> result = new ArrayList<>();
        // The visible range comes from the base adapter; one more position is added when a view is
        // already laid out just past the last visible one, so a row at the trailing edge is
        // included too.
        int firstPos = getFirstVisibleItemPosition();
        int lastPos = getLastVisibleItemPosition();
        if (mOwnerRecycler.getLayoutManager().findViewByPosition(lastPos + 1) != null) {
            lastPos++;
        }

        for (int index = firstPos; index <= lastPos; index++) {
            // Positions with no bound holder yield null and are skipped.
            CustomItemHolder holder = (CustomItemHolder) mOwnerRecycler.findViewHolderForAdapterPosition(index);
            if (holder != null && holder instanceof CustomItemHolder) {
                result.add(holder);
            }
        }

        return result;
    }

    @Override
    public void onPause() {
        // For each visible holder the advert is released first; if its last image is still flagged
        // as an advert, the flag is cleared and displayImage redraws the row with the flag off.
        ArrayList<CustomItemHolder> holders = getVisibleItemList();
        for (CustomItemHolder holder : holders) {
            holder.releaseAdvert();
            if (holder.itemData.getLastItemImg() != null) {
                if (holder.itemData.getLastItemImg().isAdvert() == true ) {
                    holder.itemData.getLastItemImg().setAdvert(false);
                    holder.displayImage();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // After the base resume, visible multi-image holders restart through updateHolder, and
        // other holders replay inline video only when their cell picture has player info with
        // getIsFullScreen() == 0.
        super.onResume();

        ArrayList<CustomItemHolder> holders = getVisibleItemList();
        for (CustomItemHolder holder : holders) {
            if (holder != null && holder.itemData != null) {
                if (holder.itemData.isMultiImg()) {
                    holder.updateHolder();
                } else {
                    // Each link of the chain is null-checked, so items lacking an image, a cell
                    // picture or player info are skipped without error.
                    if (holder.itemData.getLastItemImg() != null && holder.itemData.getLastItemImg().getCellPic() != null && holder.itemData.getLastItemImg().getCellPic().getVideoPlayerInfo() != null) {
                        LogUtil.v("holder.itemData.getLastItemImg().getCellPic().getIqyPlayerInfo() !=null");
                        if (holder.itemData.getLastItemImg().getCellPic().getVideoPlayerInfo().getIsFullScreen() == 0) {
                            holder.playVideo(holder.itemData.getLastItemImg().getCellPic());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolling() {
        // The attach listener is removed for the duration of the scroll, so rows passing through
        // are neither refreshed nor stopped; onScrollIdle registers it again.
        super.onScrolling();
        removeOnChildAttachStateChangeListener();
    }

    /**
     * 繞圈數據刷新
     * view能顯示,則影片開始播放
     */
    @Override
    public void onScrollIdle() {
        // Registers the attach listener again, then resumes visible content: multi-image holders
        // whose frames are already playing are left alone so they do not restart, other
        // multi-image holders are refreshed, and other rows with non-fullscreen player info start
        // video.
        super.onScrollIdle();

        addOnChildAttachStateChangeListener();
        //get all show
        ArrayList<CustomItemHolder> holders = getVisibleItemList();
        //update multi
        for (CustomItemHolder holder : holders) {
            if (holder != null && holder.itemData != null) {
                if (holder.itemData.isMultiImg()) {
                    if (!holder.itemData.isMultiFramePlaying()) {
                        holder.updateHolder();
                    }
                } else {
                    if (holder.itemData.getLastItemImg() != null && holder.itemData.getLastItemImg().getCellPic() != null && holder.itemData.getLastItemImg().getCellPic().getVideoPlayerInfo() != null ) {
                        if (holder.itemData.getLastItemImg().getCellPic().getVideoPlayerInfo().getIsFullScreen() == 0) {
                            holder.playVideo(holder.itemData.getLastItemImg().getCellPic());
                        }
                    }
                }
            }
        }
    }
}

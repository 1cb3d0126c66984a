/*
 * Outer adapter for a launcher page, where each row is a Section. A section's list type, or its
 * center-cycle flag, picks the row's layout and holder class. Binding hands each row its Section,
 * a running position counter and, for one chosen row, a first-focus layout listener. Recycling and
 * destruction release the child item holders inside each row through that row's own child adapter.
 * Lifecycle and scroll callbacks are forwarded to the rows currently on screen, and focus helpers
 * move focus into the row at adapter position 1.
 */
package com.welrirel.launcher3.one.core;

import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.kids.nav.KidsNavHolder;
import com.welrirel.launcher3.one.nav.NavCategoryHolder;
import com.welrirel.launcher3.one.page.DynamicListSectionHolder;
import com.welrirel.launcher3.one.page.ListSectionHolder;
import com.welrirel.launcher3.one.page.LoadingMoreSectionHolder;
import com.welrirel.launcher3.one.page.MyDataSectionHolder;
import com.welrirel.launcher3.one.page.SearchFrameHolder;
import com.welrirel.launcher3.one.page.TitleImageSectionHolder;
import com.welrirel.launcher3.one.page.TitleSectionHolder;
import com.welrirel.launcher3.one.page.childtab.ChildTabSectionHolder;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;
import com.welrirel.launcher3.one.page.timeline.TimeLineTitleSectionHolder;
import com.welrirel.launcher3.one.top.TopStatusBarHolder;

import java.util.ArrayList;
import java.util.List;

public class MainPageAdapter extends TaitumBaseAdapter<Section, SectionHolder> {
    /**
     * Reset base for positionCounter. It lies one below the counter's starting value.
     */
    public static final int TOP_NUM_COUNTER = 1;

    /**
     * Next counter handed to a bound non-title row. With the default start of 2, binding rows 0, 1
     * and 2 with list types other than 4 gives them 2, 3 and 4.
     */
    protected int positionCounter = TOP_NUM_COUNTER + 1;
    /**
     * Adapter position whose holder gets firstFocusListener. The default -1 matches no position,
     * so no listener is added until initFirstFocus sets one.
     */
    protected int firstFocusPosition = -1;
    protected TaitumBaseActivity activity;
    private TopStatusBarHolder topStatusBarHolder;
    private NavCategoryHolder navCategoryHolder;
    protected TopCategoryItem topCategoryItem;
    protected ViewTreeObserver.OnGlobalLayoutListener firstFocusListener;

    public TopCategoryItem getTopCategoryItem() {
        return topCategoryItem;
    }

    public void setTopCategoryItem(TopCategoryItem topCategoryItem) {
        this.topCategoryItem = topCategoryItem;
    }

    public TopStatusBarHolder getTopStatusBarHolder() {

        return topStatusBarHolder;
    }

    /**
     * Returns null when there is no owner recycler, or when no holder is laid out at the
     * recycler's current focus position.
     */
    public SectionHolder getCurrentSectionHolder() {
        SectionHolder currentSectionHolder = null;
        if (mOwnerRecycler != null) {
            currentSectionHolder = (SectionHolder) mOwnerRecycler.findViewHolderForAdapterPosition(mOwnerRecycler.getCurrentFocusPosition());
        }
        return currentSectionHolder;
    }

    public MainPageAdapter(TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, List<Section> data, TopCategoryItem topCategoryItem) {
        // The base adapter gets null for its second argument and false for its loop flag. The
        // outer page list itself never loops.
        super(pLauncher, null, false, mOwnerRecycler, data);
        activity = pLauncher;
        this.topCategoryItem = topCategoryItem;

    }

    /**
     * Both overscroll flags default to true. Only the right one is passed on to the default
     * ListSectionHolder, and the left one is only stored.
     */
    protected boolean enableRightOverScroll = true;
    protected boolean enableLeftOverScroll = true;

    /**
     * This overload chains through the five-argument form and then the four-argument form, so
     * every field is set before the left flag is stored.
     */
    public MainPageAdapter(TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, List<Section> data, TopCategoryItem topCategoryItem, boolean enableRightOverScroll, boolean enableLeftOverScroll) {
        this(pLauncher, mOwnerRecycler, data, topCategoryItem, enableRightOverScroll);
        this.enableLeftOverScroll = enableLeftOverScroll;
    }

    public MainPageAdapter(TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, List<Section> data, TopCategoryItem topCategoryItem, boolean enableRightOverScroll) {
        this(pLauncher, mOwnerRecycler, data, topCategoryItem);
        this.enableRightOverScroll = enableRightOverScroll;
    }

    /**
     * This must be called before the target row is bound, because onBindViewHolder reads both
     * values while binding.
     */
    public void initFirstFocus(int firstFocusPosition, ViewTreeObserver.OnGlobalLayoutListener firstFocusListener) {
        this.firstFocusPosition = firstFocusPosition;
        this.firstFocusListener = firstFocusListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are looked up only for positions inside the data list. A position past the end, an
        // empty list or a null entry falls through to type 3.
        if (data != null && data.size() > 0 && position < data.size()) {
            if (data.get(position) != null) {
                // A center-cycle section always gets type 12, whatever its list type.
                return data.get(position).isCenterCycle() ? 12 : data.get(position).getListType();
            } else {
                LogUtil.v("data.get(" + position + ") is null");
            }
        }
        return 3;
    }

    /**
     * The counter restarts at 1 rather than the starting value of 2, so rows re-bound by this
     * range count from 1.
     */
    public void notifyItemRangeChangedRestCounter(int positionStart, int itemCount) {
        positionCounter = TOP_NUM_COUNTER;
        notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.v("viewType=" + viewType);
        View view;
        SectionHolder holder;
        // Types 1 and 17 share one cached status-bar holder. Only the first view inflated for
        // either type is wrapped, and later calls inflate a view but return that first holder.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_top_status, parent, false);
            if (topStatusBarHolder == null) {
                topStatusBarHolder = new TopStatusBarHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
            }
            holder = topStatusBarHolder;
        } else if (viewType == 17) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_kids_top_status, parent, false);
            if (topStatusBarHolder == null) {
                topStatusBarHolder = new TopStatusBarHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
            }
            holder = topStatusBarHolder;
        } else if (viewType == 18) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
            holder = new KidsNavHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_navigator_bar, parent, false);
            // The navigator holder is cached in the same way, so there is at most one per adapter.
            if (navCategoryHolder == null) {
                navCategoryHolder = new NavCategoryHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
            }
            holder = navCategoryHolder;
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_title, parent, false);
            holder = new TitleSectionHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
        } else if (viewType == 41) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_title_img, parent, false);
            holder = new TitleImageSectionHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
        } else if (viewType == 42) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_loading_more, parent, false);
            holder = new LoadingMoreSectionHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
        } else if (viewType == 11) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_timeline_title, parent, false);
            holder = new TimeLineTitleSectionHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
            holder = new SearchFrameHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
        } else if (topCategoryItem.getPageID() == FxcDefine.TOPITEM.TAB_MYDATA.PAGE_ID) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
            holder = new MyDataSectionHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
        } else if (viewType == 8) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
            holder = new ChildTabSectionHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
        } else if (viewType == 13) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
            holder = new DynamicListSectionHolder(view, activity, mOwnerRecycler, this, topCategoryItem);
        } else {
            // Every unmatched type, including the fallback 3 and type 12, lands here. The child
            // recycler gets the shared touch listener.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list, parent, false);
            if (view.findViewById(R.id.fxc_child_page_recyclerview) != null)
                view.findViewById(R.id.fxc_child_page_recyclerview).setOnTouchListener(mTouchListener);
            holder = new ListSectionHolder(view, activity, mOwnerRecycler, this, topCategoryItem, enableRightOverScroll);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        // The Section is set before the counter, the listener and initHolder, so those steps see
        // the new data.
        holder.setItemData(data.get(position));

        // Rows with list type 4 get no counter and do not advance it. The counter never resets
        // here, so binding the same position again hands out a larger value.
        if (data.get(position).getListType() != 4) {
            holder.setHolderPositionCounter(positionCounter);
            positionCounter++;
        }

        // Section views consume every key event themselves
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });

        // Only the holder bound at firstFocusPosition gets the listener. A holder later re-bound
        // at that position gets it again.
        if (firstFocusPosition >= 0 && position == firstFocusPosition) {
            holder.addGlobalLayoutListener(firstFocusListener);
        }

        // initHolder runs last, once the data, counter and listener are in place.
        holder.initHolder();
    }

    @Override
    public void onViewRecycled(SectionHolder holder) {
        super.onViewRecycled(holder);
        // The holder of each attached child view is looked up. Only bound
        // CustomItemHolders are released through the section's child adapter.
        if (holder.childRecyclerView != null) {
            // Only children currently attached to the inner recycler are visited. Child holders
            // cached off-screen are not released here.
            for (int i = 0; i < holder.childRecyclerView.getChildCount(); i++) {
                if (holder.childRecyclerView.getChildViewHolder(holder.childRecyclerView.getChildAt(i)) instanceof CustomItemHolder) {
                    CustomItemHolder pHolder = (CustomItemHolder) holder.childRecyclerView.getChildViewHolder(holder.childRecyclerView.getChildAt(i));
                    if (pHolder != null && holder.pageSectionAdapter != null) {
                        holder.pageSectionAdapter.CustomViewRecycled(pHolder);
                        // RecycledCount is shared across the adapter. On every 20th released item,
                        // for example the 20th and the 40th, a minimum-priority thread asks for
                        // garbage collection and logs the free memory.
                        RecycledCount = RecycledCount + 1;
                        if (RecycledCount % 20 == 0) {
                            Thread pThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    System.gc();
                                    LogUtil.v("Recycled,gc,freeMemory=" + Formatter.formatFileSize(getmContext(), Runtime.getRuntime().freeMemory()));
                                }
                            });
                            pThread.setPriority(Thread.MIN_PRIORITY);
                            pThread.start();

                        }


                    }
                }
            }
            // The inner recycler is unregistered from the owner after its children are released,
            // and only when the row had one.
            mOwnerRecycler.removeChildRecyclerView(holder.childRecyclerView);
        }

    }

    @Override
    public void onDestroyView() {
        // The intent and top category are dropped before the loop. Row holders do not read
        // topCategoryItem during this teardown.
        mIntent = null;
        topCategoryItem = null;
        // Only rows that still have a laid-out holder are torn down. Positions with no holder are
        // skipped.
        for (int i = 0; i < data.size(); i++) {
            SectionHolder pSectionHolder = (SectionHolder) mOwnerRecycler.findViewHolderForAdapterPosition(i);
            if (pSectionHolder != null) {
                pSectionHolder.videoStop();
                // onViewRecycled needs childRecyclerView to release the child items, so it must
                // run before that field is nulled.
                onViewRecycled(pSectionHolder);
                pSectionHolder.childRecyclerView = null;
                pSectionHolder.destroyAdapterView();

            }
        }
        // The list is cleared last, because the loop bound depends on its size.
        data.clear();
    }

    /**
     * @param first true for finding first position
     */
    public boolean requestFocusFirstSection(boolean first) {
        // The result stays true when no holder exists at position 1, when it has no child
        // recycler, or when the center-cycle request succeeds.
        boolean isFindFocus = true;

        // Position 1 is the row just after position 0, and it becomes the recycler's current focus
        // position.
        if (mOwnerRecycler.findViewHolderForAdapterPosition(1) != null) {
            mOwnerRecycler.setCurrentFocusPosition(1);
            final SectionHolder sectionHolder = (SectionHolder) mOwnerRecycler.findViewHolderForAdapterPosition(1);
            if (sectionHolder != null && sectionHolder.childRecyclerView != null) {
                if (sectionHolder.itemData.isCenterCycle()) {
                    // A center-cycle row lets its descendants take focus, and the result is
                    // whatever the child recycler's own focus request returns.
                    sectionHolder.childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    isFindFocus = sectionHolder.childRecyclerView.requestFocusFromTouch();

                } else {
                    sectionHolder.childRecyclerView.requestFocusFromTouch();
                    // With first set, the row scrolls to item 0, key presses are blocked for 200
                    // ms, and the first attached child takes focus. The result is true only if
                    // such a child exists.
                    if (first) {
                        sectionHolder.childRecyclerView.scrollToPosition(0);
                        LogUtil.v("block key 200ms");
                        activity.blockKeyDown(true, 200);
                        if (sectionHolder.childRecyclerView.getChildAt(0) != null) {
                            sectionHolder.childRecyclerView.getChildAt(0).requestFocusFromTouch();
                        }
                        isFindFocus = sectionHolder.childRecyclerView.getChildAt(0) != null;
                    } else {
                        // The delayed request looks the last item up by adapter position once the
                        // scroll has been laid out.
                        sectionHolder.childRecyclerView.scrollToPosition(sectionHolder.pageSectionAdapter.getItemCount() - 1);
                        LogUtil.v("block key 600ms");
                        // Keys are blocked for 600 ms, which covers the 400 ms delay before the
                        // last item is looked up and focused.
                        activity.blockKeyDown(true, 600);
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The row may have been torn down during the delay, since
                                // onDestroyView nulls childRecyclerView.
                                if (sectionHolder.childRecyclerView == null) {
                                    return;
                                }
                                View lastView = sectionHolder.childRecyclerView.getLayoutManager().findViewByPosition(sectionHolder.pageSectionAdapter.getItemCount() - 1);
                                if (lastView != null) {
                                    lastView.requestFocusFromTouch();
                                }
                            }
                        }, 400);
                        // This is checked immediately, before the delayed focus runs. It is true
                        // whenever the inner recycler has at least one attached child.
                        isFindFocus = sectionHolder.childRecyclerView.getChildAt(sectionHolder.childRecyclerView.getChildCount() - 1) != null;

                    }

                }
            }
        }
        return isFindFocus;
    }

    public void clearDetial() {
        // Every section except the first is removed, and the counter becomes the remaining size: 1
        // when one section is left, or 0 when the list was already empty.
        while (data.size() > 1) {
            data.remove(data.size() - 1);
        }
        if (data != null) {
            positionCounter = data.size();
        }
    }

    @Override
    public void onResume() {
        // The visible range is widened by one when a view is already laid out just past the last
        // visible position. For example, visible rows 2 to 5 plus a laid-out row 6 gives 2 to 6.
        int firstVisibleItem = getFirstVisibleItemPosition();
        int lastVisibleItem = getLastVisibleItemPosition();
        View moreView = mOwnerRecycler.getLayoutManager().findViewByPosition(lastVisibleItem + 1);
        if (moreView != null) {
            lastVisibleItem++;
        }
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            SectionHolder holder = (SectionHolder) mOwnerRecycler.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                // Each visible row refreshes itself, and then its inner adapter resumes when that
                // adapter is an FxcBaseAdapter.
                holder.updateHolder();
                if (holder.getChildRecyclerView() != null && holder.getChildRecyclerView().getAdapter() != null && holder.getChildRecyclerView().getAdapter() instanceof FxcBaseAdapter) {
                    ((FxcBaseAdapter) holder.getChildRecyclerView().getAdapter()).onResume();
                }
            }
        }
    }

    /**
     * The visible range is widened in the same way as in onResume. Positions without a laid-out
     * holder are left out, so the list can be shorter than the range.
     */
    protected ArrayList<SectionHolder> getVisibleItemList() {
        ArrayList<SectionHolder> holderList = new ArrayList<>();
        int firstVisibleItem = getFirstVisibleItemPosition();
        int lastVisibleItem = getLastVisibleItemPosition();
        View moreView = mOwnerRecycler.getLayoutManager().findViewByPosition(lastVisibleItem + 1);
        if (moreView != null) {
            lastVisibleItem++;
        }
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            SectionHolder holder = (SectionHolder) mOwnerRecycler.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                if (holder instanceof SectionHolder) {
                    holderList.add(holder);
                }
            }
        }
        return holderList;
    }

    @Override
    public void onPause() {
        // Only the inner adapters of listed rows are paused. The rows themselves get no pause
        // call.
        ArrayList<SectionHolder> holderList = getVisibleItemList();
        for (SectionHolder holder : holderList) {
            if (holder.getChildRecyclerView() != null && holder.getChildRecyclerView().getAdapter() != null && holder.getChildRecyclerView().getAdapter() instanceof FxcBaseAdapter) {
                ((FxcBaseAdapter) holder.getChildRecyclerView().getAdapter()).onPause();
            }
        }
    }

    @Override
    public void onScrolling() {
        // Rows are told in visible order. A row scrolled off screen does not receive this call.
        ArrayList<SectionHolder> holderList = getVisibleItemList();
        for (SectionHolder holder : holderList) {
            holder.onScrolling();
        }
    }

    @Override
    public void onScrollIdle() {
        // Only rows in the widened visible range are notified that scrolling has stopped.
        ArrayList<SectionHolder> holderList = getVisibleItemList();
        for (SectionHolder holder : holderList) {
            holder.onScrollIdle();
        }
    }

}

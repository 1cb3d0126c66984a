/*
 * Shows a single-row, horizontally scrolling and paged list of videos inside the player overlay.
 * Data is requested by dispatching controller events, and the results come back through setData.
 * That method replaces the list for page 0 or 1 and appends to it for later pages. Grid callbacks
 * turn clicks, focus changes, recycling, scrolling and near-end loading into item-listener calls,
 * image task cancels and reloads, and further page requests. Which item is playing is stored on
 * the data items themselves by matching tvQid, and the whole list is then handed to the adapter to
 * redraw.
 */
package com.norlelor.video.player.feature.airecognize.ui.contents;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.albumlist4.widget.LayoutManager;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.ui.IContent;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimListener;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeAlbumData;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeVideosResult;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeUtils;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeVideoData;
import com.norlelor.video.player.feature.airecognize.ui.RecognizeEpisodeScrollAdapter;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeAlbumView;
import com.norlelor.video.player.feature.airecognize.ui.views.LoadMoreHorizontalGridView;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizePingbackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeEvents;

/**
 * Content page whose data is a list of AIRecognizeVideoData and whose selection is one of them.
 * setData and the listeners touch views directly, so calls belong on the thread that owns those
 * views.
 */
public class AIRecognizeDebutEpisodeContent extends AbsAIRecognizeContent implements IContent<List<AIRecognizeVideoData>, AIRecognizeVideoData> {

    /**
     * The instance hash code is part of the tag, so log lines from several instances of this
     * content can be told apart.
     */
    public final String TAG = "Player/ui/layout/AIRecognizeDebutEpisodeContent@" + this.hashCode() + "]";
    /**
     * Duration passed to every alphaAnimation call on the left background, both when it fades out
     * and when it fades back in.
     */
    private static final int LEFT_BG_DISPEAR_TIME = 200;

    /**
     * Gap between items in pixels, resolved once when the class loads. It is used as the item
     * margin, as the left padding, and in the focus-place and right-inset arithmetic.
     */
    private static final int GRIDVIEW_LEFT_ITEM_SPACE = ResourceUtil.getDimen(R.dimen.dimen_16dp);
    /** 上下文 **/
    private Context mContext;
    /** 首映相关视频列表数据 **/
    private List<AIRecognizeVideoData> mDataList = new ArrayList<>();
    /** 首映相关视频列表容器View **/
    private LoadMoreHorizontalGridView mHorizontalGridView;
    /** 首映相关视频项监听 **/
    private IItemListener<AIRecognizeVideoData> mItemListener;
    /** 首映相关视频列表适配器 **/
    private RecognizeEpisodeScrollAdapter mHorizontalScrollAdapter;
    /** 布局View **/
    private View mContentView;
    /** 布局标题 **/
    private String mTitle;
    /** HorizontalGridView的可见项 **/
    private List<View> mCurVisibleViews = new ArrayList<>();
    /** 第一次设置数据标志 **/
    private boolean mFirstSetData = false;
    /**
     * Last item view that gained focus; hideWave uses it later to switch off that item's wave
     * animation.
     */
    private View mWavingItemView;
    // 加载提示语
    private ProgressBarGlobal mLoadingTxt;
    /** 当前页号 **/
    private int mPageNo;
    /** 总页数 **/
    private int mPageTotal;
    /** 每页视频条目数量 **/
    private int mPageSize;
    /** 视频总条目数量 **/
    private long mTotal;
    /** 播放图标是否隐藏 **/
    private boolean mPlayIconErased = false;

    /**
     * Cached adapter height, where 0 means not yet computed; see getHeight.
     */
    private int mContentHeight;
    /** 当前播放的数据 **/
    private AIRecognizeVideoData mCurVideo;
    // 每页的视频条目数量
    private int mPageCount = 60;
    /**
     * Left-edge background image; it fades out while scrolling and fades back in when scrolling
     * stops with the first item off screen.
     */
    private ImageView scrollLeftBg;

    /**
     * Only stores its arguments, with a null title kept as an empty string; views are built lazily
     * by getView or show.
     */
    public AIRecognizeDebutEpisodeContent(Context context, String title) {
        mContext = context;
        mTitle = title != null ? title : "";
    }

    /**
     * Uses the holder's layout position as an index into mDataList, then sends the click pingback
     * before notifying the item listener.
     */
    private RecyclerView.OnItemClickListener mItemClickListener = new RecyclerView.OnItemClickListener() {
        public void onItemClick(ViewGroup parent, RecyclerView.ViewHolder viewholder) {
            int clickPosition = viewholder.getLayoutPosition();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemClick, clicked position = " + clickPosition);
            }
            AIRecognizeVideoData clickVideo = null;
            // With an empty list clickVideo stays null, so neither the pingback nor the listener
            // call happens.
            if (mDataList != null && !ListUtils.isEmpty(mDataList)) {
                clickVideo = mDataList.get(clickPosition);
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemClick clickVideo = " + clickVideo);
            }
            if (clickVideo != null) {
                // The pingback reports the position 1-based, so clicking the third card (position
                // 2) sends "3".
                sendEpisodeCardClickPingback(clickVideo, clickPosition);
                if (mItemListener != null) {
                    mItemListener.onItemClicked(clickVideo, clickPosition);
                }
            }
        }
    };

    /**
     * Drives the focus visuals and reports the newly focused video to the item listener; losing
     * focus only updates the visuals.
     */
    private RecyclerView.OnItemFocusChangedListener mItemFocusChangedListener = new RecyclerView.OnItemFocusChangedListener() {
        public void onItemFocusChanged(ViewGroup parent, RecyclerView.ViewHolder viewholder, boolean hasFocus) {
            // The same 1.1 factor serves as the zoom target for the empty-list case and as the
            // item scale otherwise.
            final float PLAYING_SCALE = 1.1F;
            AIRecognizeAlbumView view = (AIRecognizeAlbumView) viewholder.itemView;
            LogUtils.d(TAG, new Object[] { "onItemFocusChanged, hasFocus=", Boolean.valueOf(hasFocus) });
            // With no data, the cell only zooms and the listener gets onItemSelected(null, -1,
            // false), which signals that nothing is selected.
            if (ListUtils.isEmpty(mDataList)) {
                LogUtils.d(TAG, "onItemFocusChanged, mDataList is empty.");
                AnimationUtil.zoomAnimation(viewholder.itemView, hasFocus, PLAYING_SCALE, 300, false);
                if (mItemListener != null) {
                    mItemListener.onItemSelected(null, -1, false);
                }
            } else {
                view.setSelectedWithNoFocus(hasFocus);
                if (hasFocus) {
                    RecyclerView gridView = (RecyclerView) parent;
                    // The grid's own focus position is used rather than the holder's, and it is
                    // range-checked because it can point past mDataList, for example right after a
                    // refresh.
                    int index = gridView.getFocusPosition();
                    if ((index < 0) || (index > mDataList.size() - 1)) {
                        LogUtils.e(TAG, new Object[] { "onItemFocusChanged, invalid index, index=", Integer.valueOf(index),
                            ", mDataList.size()=", Integer.valueOf(mDataList.size()) });
                        return;
                    }
                    AIRecognizeVideoData focusedVideo = mDataList.get(index);
                    // Raises the focused cell in its parent's drawing order so the scaled item
                    // paints over its neighbours; the parent layout request makes that reordering
                    // take effect.
                    viewholder.itemView.bringToFront();
                    viewholder.itemView.getParent().requestLayout();
                    if (mItemListener != null) {
                        mItemListener.onItemSelected(focusedVideo, index, false);
                    }
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG,
                            new Object[] { "onItemFocusChanged, index=", Integer.valueOf(index), ", focusedVideo=", focusedVideo });
                    }
                }
                if (hasFocus) {
                    // Remembered so hideWave can later stop the wave on this view even after focus
                    // has moved elsewhere.
                    mWavingItemView = viewholder.itemView;
                }
                // Scale and wave are applied on both focus gain and focus loss; the boolean tells
                // the wave listener which of the two happened.
                view.setItemScale(PLAYING_SCALE);
                WaveAnimListener.getInstance().onItemFocusChangedAlbumView(parent.getContext(), view, hasFocus);
            }
        }
    };

    /**
     * Called by the grid as the user nears the end of the loaded items. It advances the page and
     * requests the next page of mPageCount items. With page 1 of 3 it requests page 2 with 60
     * items; once mPageNo equals mPageTotal it does nothing. setData later overwrites mPageNo with
     * the page number the server returns.
     */
    private LoadMoreHorizontalGridView.LoadMoreListener mOnLoadMoreListener = new LoadMoreHorizontalGridView.LoadMoreListener() {
        public void onLoadMore() {
            LogUtils.d(TAG, new Object[] { "onLoadMore() current mPageNo = ", Integer.valueOf(mPageNo),
                    "; mPageTotal = ", Integer.valueOf(mPageTotal) });
            if (mPageNo < mPageTotal) {
                mPageNo++;
                fetchDebutEpisode(mCurrentAIRecognizeData, mPageNo, mPageCount);
            }
        }
    };

    /**
     * A recycled cell is reset to the default bitmap and its bound data is cleared, so a reused
     * view never briefly shows the previous item's image.
     */
    private RecyclerView.OnItemRecycledListener mItemRecycledListener = new RecyclerView.OnItemRecycledListener() {
        public void onItemRecycled(ViewGroup parent, RecyclerView.ViewHolder viewholder) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">> onItemRecycled");
            }
            View v = viewholder.itemView;
            int index = viewholder.getLayoutPosition();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemRecycled, index=" + index + ", v=" + v);
            }
            if ((v instanceof AIRecognizeAlbumView) && mHorizontalScrollAdapter != null) {
                mHorizontalScrollAdapter.showDefaultBitmap(v);
                mHorizontalScrollAdapter.clearData((AIRecognizeAlbumView) v);
            }
        }
    };

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        // While moving, pending image tasks are cancelled, the left padding is clipped so items
        // passing the left edge are hidden, and the left background fades out.
        @Override
        public void onScrollStart() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">> onScrollStart");
            }
            if (mHorizontalScrollAdapter != null) {
                mHorizontalScrollAdapter.onCancelAllTasks();
            }
            mHorizontalGridView.clipPaddingLeft(true);
            if (scrollLeftBg != null) {
                AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 0.0f, LEFT_BG_DISPEAR_TIME);
            }
        }

        @Override
        public void onScrollBefore(int dx) {
        }

        // When scrolling stops, image tasks are reloaded for the attached views, and the left
        // background is shown or hidden depending on whether the first truly visible position is
        // past 0.
        @Override
        public void onScrollStop() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">> onScrollStop");
            }
            // Attached positions can include cells that lie outside the screen, so
            // checkVisibleItems filters them before the left-background decision.
            int first = mHorizontalGridView.getFirstAttachedPosition();
            int last = mHorizontalGridView.getLastAttachedPosition();
            resetVisibleViewWithCache(first, last);
            if (mHorizontalScrollAdapter != null) {
                mHorizontalScrollAdapter.onReloadTasks(mCurVisibleViews);
            }
            List<Integer> currentDisplayedItems = checkVisibleItems(first, last);
            if (scrollLeftBg != null) {
                // For example, if positions 0 and 1 have scrolled off to the left and the first
                // visible position is 2, the background becomes visible and fades in to full
                // alpha.
                if (!ListUtils.isEmpty(currentDisplayedItems) && currentDisplayedItems.get(0) > 0) {
                    scrollLeftBg.setVisibility(View.VISIBLE);
                    AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 1f, LEFT_BG_DISPEAR_TIME);
                } else {
                    AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 0f, LEFT_BG_DISPEAR_TIME);
                }
            }
            // When the layout manager's isCanScroll(false) returns false, clipping of the left
            // padding is switched off again.
            if (!mHorizontalGridView.getLayoutManager().isCanScroll(false)) {
                mHorizontalGridView.clipPaddingLeft(false);
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, " onScrollStop current" + first + "|" + last);
            }
        }

        @Override
        public void onScroll(ViewParent parent, int dx, int dy, int scrollByX) {
        }
    };

    /**
     * Replaces the list for a first page. The grid focus moves to the item matching the base
     * class's current media, or to index 0 when there is no match. With an empty list no selection
     * or adapter update happens here. The left background is hidden and clipping is turned off
     * because the new list starts at the left edge.
     */
    private void handleDataRefreshed(List<AIRecognizeVideoData> list) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, new Object[] { ">> handleDataRefreshed, list size = ", Integer.valueOf(list.size()) });
        }

        mDataList.clear();
        mDataList.addAll(list);

        if (!ListUtils.isEmpty(mDataList)) {
            int selectIndexPlayVideo = updatePlayingSelection(mCurrentVideo);
            updateSelection(selectIndexPlayVideo);
        }
        if (scrollLeftBg != null) {
            scrollLeftBg.setVisibility(View.INVISIBLE);
        }
        if (mHorizontalGridView != null) {
            mHorizontalGridView.clipPaddingLeft(false);
        }
    }

    /**
     * Appends a later page to mDataList, but passes only the new items to the adapter through
     * updateDataSource.
     */
    private void handleDataUpdate(List<AIRecognizeVideoData> list) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> handleDataUpdate, list size = " + list.size());
        }

        mDataList.addAll(list);
        updateDataSource(list);
    }

    /**
     * Forwards the given items to the adapter only when both the grid and the adapter exist.
     */
    private void updateDataSource(List<AIRecognizeVideoData> list) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "updateDataSource");
        }

        if (mHorizontalGridView != null && mHorizontalScrollAdapter != null) {
            mHorizontalScrollAdapter.updateDataSet(list);
        }
    }

    /**
     * A non-null video becomes mCurVideo, re-enables the playing icon, gets marked by tvQid and
     * receives the focus. A null video sets mPlayIconErased instead, so later refreshes in
     * updatePlayingSelection also leave every item unmarked.
     */
    private void handleSelectionRefreshed(AIRecognizeVideoData video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> handleSelectionRefreshed");
        }
        if (video != null) {
            mPlayIconErased = false;
            mCurVideo = video;
            int index = updatePlayingSelection(video);
            updateSelection(index);
        } else {
            mPlayIconErased = true;
            erasePlayingIcon();
        }
    }

    private void initViews() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> initViews");
        }

        initContentView();

        // A reused inflated view may have been hidden by hide, hence the visibility check.
        if (mContentView.getVisibility() != View.VISIBLE) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates with a null parent, so the root's XML layout parameters are not applied until the
     * view is added to a container. It then wires up the grid and creates the adapter only if none
     * exists yet.
     */
    private void initContentView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_episode, null);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> initGalleryPager ");
        }
        mHorizontalGridView = (LoadMoreHorizontalGridView) mContentView.findViewById(R.id.ai_recognize_horizontalgirdview);
        mLoadingTxt = (ProgressBarGlobal) mContentView.findViewById(R.id.ai_recognize_txt_loading);
        mLoadingTxt.init(1);
        scrollLeftBg = (ImageView) mContentView.findViewById(R.id.scroll_left_bg);
        setupHorizontalGridView();
        if (mHorizontalScrollAdapter == null) {
            initAdapter();
            mHorizontalGridView.setAdapter(mHorizontalScrollAdapter);
            // Both arguments get 1.5 item widths plus two gaps; with an item width of 200 px and a
            // 16 px gap, each is 300 + 32 = 332.
            mHorizontalGridView.setFocusPlace((int) (mHorizontalScrollAdapter.consultWidth() * 1.5f) + GRIDVIEW_LEFT_ITEM_SPACE * 2,
                (int) (mHorizontalScrollAdapter.consultWidth() * 1.5f) + GRIDVIEW_LEFT_ITEM_SPACE * 2);
        }
    }

    /**
     * Layout properties are set first, then the focus rules, and the listeners last.
     */
    private void setupHorizontalGridView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setupHorizontalGridView");
        }
        setLayoutProperties();
        setFocusForbidden();
        setShakeAnimForbidden();
        setupListeners();
    }

    private void setLayoutProperties() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setLayoutProperties");
        }
        mHorizontalGridView.setOrientation(LayoutManager.Orientation.HORIZONTAL);
        mHorizontalGridView.setNumRows(1);
        mHorizontalGridView.setFocusMode(1);
        mHorizontalGridView.setScrollRoteScale(1.7F, 1.5F, 2.8F);
        mHorizontalGridView.setHorizontalMargin(GRIDVIEW_LEFT_ITEM_SPACE);
        // An empty list leaves the grid unfocusable; updateSelection makes it focusable once data
        // arrives.
        if (ListUtils.isEmpty(mDataList)) {
            mHorizontalGridView.setFocusable(false);
        }
        mHorizontalGridView.setQuickFocusLeaveForbidden(false);
        // The right padding is the space left over after fitting whole item-plus-gap slots, plus
        // one gap. With a 1920 px screen, 720 px for dimen_480dp, 345 px for dimen_230dp and a 24
        // px gap, the result is (1920 - 720) % 369 + 24 = 93 + 24 = 117.
        int insetSpace = (DisplayUtils.getScreenWidth()
                - ResourceUtil.getDimen(R.dimen.dimen_480dp)) % (ResourceUtil.getDimen(R.dimen.dimen_230dp) + GRIDVIEW_LEFT_ITEM_SPACE)
                + GRIDVIEW_LEFT_ITEM_SPACE;
        mHorizontalGridView.setPadding(GRIDVIEW_LEFT_ITEM_SPACE, 0, insetSpace, 0);
    }

    /**
     * Focus cannot leave the grid to the left or right, so left and right keys at either end of
     * the row keep focus inside it.
     */
    private void setFocusForbidden() {
        mHorizontalGridView.setFocusLeaveForbidden(View.FOCUS_LEFT | View.FOCUS_RIGHT);
    }

    private void setShakeAnimForbidden() {
    }

    /**
     * Every callback registered here reads the grid and adapter fields, so they are only wired
     * once the views exist.
     */
    private void setupListeners() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setupListeners");
        }
        mHorizontalGridView.setOnItemClickListener(mItemClickListener);
        mHorizontalGridView.setOnItemFocusChangedListener(mItemFocusChangedListener);
        mHorizontalGridView.setOnScrollListener(mScrollListener);
        mHorizontalGridView.setOnItemRecycledListener(mItemRecycledListener);
        mHorizontalGridView.setLoadMoreListener(15, mOnLoadMoreListener);
    }

    /**
     * Returns the positions between first and last whose views overlap the screen horizontally. A
     * cell is dropped when its right edge is at or left of the grid's left edge, or when its left
     * edge lies beyond the screen width. Negative bounds give an empty list. For example, with the
     * grid at x=0, a 300 px cell at x=-300 ends at 0 and is dropped.
     */
    private List<Integer> checkVisibleItems(int first, int last) {
        List<Integer> mCurShownItems = new ArrayList<>();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, new Object[] { ">> checkVisibleItems, first=", Integer.valueOf(first),
                    ", last=", Integer.valueOf(last) });
        }
        if ((first < 0) || (last < 0)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, new Object[] { "checkVisibleItems, invalid index, return default list, mCurShownItems=", mCurShownItems });
            }
            return mCurShownItems;
        }
        int screenWidth = DisplayUtils.getScreenWidth();
        List<Integer> indexListTmp = new ArrayList<>();
        // The range is inclusive, so positions 4 to 7 yield four candidates.
        for (int i = first; i <= last; i++) {
            indexListTmp.add(Integer.valueOf(i));
        }
        int[] gridViewXY = new int[2];
        mHorizontalGridView.getLocationOnScreen(gridViewXY);
        int gridViewX = gridViewXY[0];
        int gridViewY = gridViewXY[1];
        LogUtils.d(TAG, new Object[] { "checkVisibleItems,  x1=", Integer.valueOf(gridViewX), ", y1=", Integer.valueOf(gridViewY) });

        int[] viewXY = new int[2];
        for (int i = 0; i < indexListTmp.size(); i++) {
            int index = indexListTmp.get(i).intValue();
            View v = mHorizontalGridView.getViewByPosition(index);
            v.getLocationOnScreen(viewXY);
            int x = viewXY[0];
            int y = viewXY[1];
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, new Object[] { "checkVisibleItems, index=", Integer.valueOf(index), ", x=", Integer.valueOf(x), ", y=", Integer.valueOf(y),
                        ", view.measuredWidth=", Integer.valueOf(v.getMeasuredWidth()) });
            }
            if (x + v.getMeasuredWidth() <= gridViewX) {
                // Rejected entries are first marked -1 so the loop can keep using index i, and are
                // removed afterwards.
                indexListTmp.set(i, Integer.valueOf(-1));
            }
            if (x > screenWidth) {
                indexListTmp.set(i, Integer.valueOf(-1));
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "checkVisibleItems, list=" + indexListTmp);
        }
        // Removal runs back to front so deleting one entry does not shift the indices still to be
        // checked; remove(int) removes by index.
        for (int i = indexListTmp.size() - 1; i >= 0; i--) {
            if (indexListTmp.get(i).intValue() == -1) {
                indexListTmp.remove(i);
            }
        }

        if (!ListUtils.isEmpty(mCurShownItems)) {
            mCurShownItems.clear();
        }
        mCurShownItems.addAll(indexListTmp);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, new Object[] { "checkVisibleItems, mCurShownItems=", mCurShownItems });
        }
        return mCurShownItems;
    }

    /**
     * Refills the shared mCurVisibleViews in place with the attached views from first to last
     * inclusive; onScrollStop then hands that same list to the adapter. Negative bounds leave the
     * list empty.
     */
    private List<View> resetVisibleViewWithCache(int first, int last) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, new Object[] { ">> resetVisibleViewWithCache, first=", Integer.valueOf(first), ", last=", Integer.valueOf(last) });
        }

        mCurVisibleViews.clear();
        if ((first >= 0) && (last >= 0)) {
            for (int i = first; i <= last; i++) {
                mCurVisibleViews.add(mHorizontalGridView.getViewByPosition(i));
            }
        } else if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, new Object[] { "resetVisibleViewWithCache, invalid index, first=", Integer.valueOf(first), ", last=", Integer.valueOf(last) });
        }
        return mCurVisibleViews;
    }

    /**
     * The listener receives click, selection and onItemFilled calls; it may be null because every
     * use is null-checked.
     */
    public void setItemListener(IContent.IItemListener<AIRecognizeVideoData> listener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setItemListener[@" + listener + "]");
        }
        mItemListener = listener;
    }

    /**
     * Each show starts over. It clears the data, resets to page 1, and installs a fresh adapter,
     * which drops old cells and their tasks. It then cancels any outstanding debut request before
     * asking for page 1. mFirstSetData is never reset, so onItemFilled fires only once per
     * instance.
     */
    public void show() {
        if (LogUtils.mIsDebug) {
            LogUtils.i(TAG, ">> show()");
        }
        if (mContentView == null) {
            initViews();
        }
        mDataList.clear();
        mPageNo = 1;
        // The background stays gone until a scroll stops with later items in view.
        scrollLeftBg.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        initAdapter();
        mHorizontalGridView.setAdapter(mHorizontalScrollAdapter);
        cancelFetchDebutEpisode();
        fetchDebutEpisode(mCurrentAIRecognizeData, mPageNo, mPageCount);
    }

    /**
     * Replaces the adapter each time it is called; callers must set the new adapter on the grid
     * themselves.
     */
    private void initAdapter() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "initAdapter");
        }
        mHorizontalScrollAdapter = new RecognizeEpisodeScrollAdapter(mContext);
    }

    /**
     * Clears the data and resets the page, so the next show requests page 1 again; the adapter
     * keeps its items until show installs a new one.
     */
    public void hide(boolean isSwitchPage) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> hide() ");
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }

        mDataList.clear();
        mPageNo = 1;
    }

    /**
     * Stops the wave on the last focused item; calling getView here inflates the views if they
     * were never built.
     */
    public void hideWave() {
        if (mWavingItemView != null) {
            WaveAnimListener.getInstance().onItemFocusChangedAlbumView(getView().getContext(), mWavingItemView, false);
        }
    }

    /**
     * Views are inflated on first access, so callers can ask for the view before show.
     */
    public View getView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> getView");
        }
        if (mContentView == null) {
            initViews();
        }
        return mContentView;
    }

    /**
     * Returns null until getView or show has built the views.
     */
    public View getFocusableView() {
        return mHorizontalGridView;
    }

    /**
     * Returns the field itself, so a caller that changes the list changes this content's data.
     */
    public List<AIRecognizeVideoData> getContentData() {
        return mDataList;
    }

    /**
     * Returns 0 until an adapter exists; after that the first value the adapter reports is cached.
     */
    public int getHeight() {
        if ((mContentHeight == 0) && (mHorizontalScrollAdapter != null)) {
            mContentHeight = mHorizontalScrollAdapter.consultHeight();
        }
        return mContentHeight;
    }

    /**
     * Null results are ignored. Otherwise the paging fields are copied from the result and page 0
     * or 1 replaces the list while later pages append to it. The grid is then told whether more
     * pages remain: page 2 of 2 passes false and page 1 of 3 passes true. The grid must already
     * exist when a non-null result arrives.
     */
    public void setData(AIRecognizeVideosResult result) {
        if (result != null) {
            mPageNo = result.getPageNo();
            mPageTotal = result.getPageTotal();
            mPageSize = result.getPageSize();
            mTotal = result.getTotal();
            List<AIRecognizeAlbumData> albumList = result.getVideoResult();
            List<AIRecognizeVideoData> list = toVideoList(albumList);
            LogUtils.d(TAG,
                    new Object[] { "setData, mPageNo = ", Integer.valueOf(mPageNo), "; mPageTotal = ", Integer.valueOf(mPageTotal),
                            "; mTotal = ", Long.valueOf(mTotal), "; list.size=", Integer.valueOf(list.size()) });
            if ((mPageNo == 1) || (mPageNo == 0)) {
                handleDataRefreshed(list);
            } else {
                handleDataUpdate(list);
            }
            mHorizontalGridView.notifyLoadMoreFinish(mPageNo < mPageTotal);
        }
    }

    @Deprecated
    public void setData(List<AIRecognizeVideoData> list) {
    }

    public void setSelection(AIRecognizeVideoData video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setSelection, item=" + video);
        }
        handleSelectionRefreshed(video);
    }

    /**
     * Sets the corner status on every item and marks only the matched index as playing, unless the
     * icon is erased. It returns the match, or 0 when nothing matches. With 5 items and a match at
     * 3, item 3 plays and 3 is returned; with no match, no item plays and 0 is returned.
     */
    private int updatePlayingSelection(AIRecognizeVideoData video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> updatePlayingSelection, video=" + video);
        }
        boolean shouldShowPlaying = !mPlayIconErased ? true : false;
        int position = findPosition(mDataList, video);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, new Object[] { "updatePlayingSelection, shouldShowPlaying=", Boolean.valueOf(shouldShowPlaying), ", position=", Integer.valueOf(position) });
        }
        for (int i = 0; i < mDataList.size(); i++) {
            AIRecognizeVideoData data = mDataList.get(i);
            data.setDuboCornerStatus(true);
            data.setPlaying((i == position) && shouldShowPlaying);
        }
        return (position >= 0) ? position : 0;
    }

    /**
     * Same marking as the video overload, but the list's tvQid is matched against the media's
     * tvId.
     */
    private int updatePlayingSelection(IMedia media) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> updatePlayingSelection, media=" + media);
        }
        boolean shouldShowPlaying = !mPlayIconErased ? true : false;
        int newPlayingPosition = findPosition(mDataList, media);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG,
                    new Object[] { "updatePlayingSelection, shouldShowPlaying=", Boolean.valueOf(shouldShowPlaying), ", position=",
                            Integer.valueOf(newPlayingPosition) });
        }
        for (int i = 0; i < mDataList.size(); i++) {
            AIRecognizeVideoData data = mDataList.get(i);
            data.setDuboCornerStatus(true);
            data.setPlaying((i == newPlayingPosition) && shouldShowPlaying);
        }
        return (newPlayingPosition >= 0) ? newPlayingPosition : 0;
    }

    /**
     * Clears the playing flag on the item matching mCurVideo and pushes the whole list to the
     * adapter. If no item matches, nothing changes.
     */
    private void erasePlayingIcon() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> erasePlayingIcon");
        }
        int curPlayingPosition = findPosition(mDataList, mCurVideo);
        if (curPlayingPosition < 0) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "erasePlayingIcon, invalid current position !!!");
            }
            return;
        }
        AIRecognizeVideoData curPlayingVideo = mDataList.get(curPlayingPosition);
        curPlayingVideo.setPlaying(false);

        if ((mHorizontalScrollAdapter != null)) {
            mHorizontalScrollAdapter.changeDataSet(mDataList);
            mHorizontalGridView.notifyLoadMoreFinish(true);
        }
    }

    /**
     * update selection.
     */
    private void updateSelection(int index) {
        // Callers pass a clamped index, never -1, because both updatePlayingSelection overloads
        // return 0 when there is no match.
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> updateSelection, position=" + index);
        }
        if (mHorizontalGridView != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG,
                    new Object[] { "updateSelection, mHorizontalGridView.hasFocus()=", Boolean.valueOf(mHorizontalGridView.hasFocus()) });
            }
            // With data present, the loading indicator is stopped and hidden and the grid is shown
            // and made focusable; this undoes resetLoadingState.
            if (ListUtils.isEmpty(mDataList)) {
                mHorizontalGridView.setFocusable(false);
            } else {
                if (mHorizontalGridView.getVisibility() != View.VISIBLE) {
                    mHorizontalGridView.setVisibility(View.VISIBLE);
                }
                mLoadingTxt.setVisibility(View.GONE);
                mLoadingTxt.stop();
                mHorizontalGridView.setFocusable(true);
                // Focus is requested only when the grid already holds it, so refreshing the data
                // does not pull focus away from elsewhere in the overlay.
                if (mHorizontalGridView.hasFocus()) {
                    mHorizontalGridView.requestFocus();
                }
                mHorizontalGridView.setFocusPosition(index, true);
                if (mHorizontalScrollAdapter != null) {
                    mHorizontalScrollAdapter.changeDataSet(mDataList);
                    // onItemFilled fires the first time data is filled into a non-empty list, and
                    // never again for this instance.
                    if (!mFirstSetData) {
                        mFirstSetData = true;
                        if (mItemListener != null) {
                            mItemListener.onItemFilled();
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search for the first item whose tvQid equals the given video's tvQid. It returns -1
     * for a null video, an empty list or no match; each item's tvQid must be non-null for equals.
     */
    private int findPosition(List<AIRecognizeVideoData> list, AIRecognizeVideoData cur) {
        int find = -1;
        if ((cur == null) || ListUtils.isEmpty(list)) {
            return find;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AIRecognizeVideoData data = list.get(i);
            if (data.getData().tvQid.equals(cur.getData().tvQid)) {
                find = i;
                break;
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "findPosition() find=" + find);
        }
        return find;
    }

    /**
     * Same search, comparing each item's tvQid with the media's tvId.
     */
    private int findPosition(List<AIRecognizeVideoData> list, IMedia cur) {
        int find = -1;
        if ((cur == null) || ListUtils.isEmpty(list)) {
            return find;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AIRecognizeVideoData data = list.get(i);
            if (data.getData().tvQid.equals(cur.getTvId())) {
                find = i;
                break;
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "findPosition() find=" + find);
        }
        return find;
    }
    
    public String getTitle() {
        return mTitle;
    }

    /**
     * Pulls focus into the grid before forwarding the key, so keys act on the row even when focus
     * was elsewhere. It returns false when the grid has not been built.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        if (getFocusableView() != null) {
            getFocusableView().requestFocus();
            ret = getFocusableView().dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * Shows the container with the grid hidden and the loading indicator running; updateSelection
     * reverses this once a non-empty list arrives.
     */
    public void resetLoadingState() {
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
        if (mHorizontalGridView != null) {
            mHorizontalGridView.setVisibility(View.GONE);
        }
        if (mLoadingTxt != null) {
            mLoadingTxt.setVisibility(View.VISIBLE);
            mLoadingTxt.start();
        }
    }
    
    /**
     * Maps each album entry, in order, to a VOD item with landscape layout. The input list must be
     * non-null, and an empty input gives an empty list.
     */
    private List<AIRecognizeVideoData> toVideoList(List<AIRecognizeAlbumData> albumList) {
        List<AIRecognizeVideoData> list = new ArrayList<>();
        for (AIRecognizeAlbumData data : albumList) {
            Album album = AIRecognizeUtils.getAlbum(data);
            AIRecognizeVideoData videoData = new AIRecognizeVideoData(album, SourceType.VOD, QLayoutKind.LANDSCAPE);
            list.add(videoData);
        }
        return list;
    }
    
    /**
     * 获取更多首映相关视频
     * @param data
     * @param pageNo
     * @param pageCount
     */
    private void fetchDebutEpisode(IAIRecognizeData data, int pageNo, int pageCount) {
        // Sends nothing unless the controller, the recognized data and the base class's current
        // video are all present. Paging values travel as strings, so page 2 with 60 items puts "2"
        // and "60" into the map.
        LogUtils.d(TAG, new Object[] { "fetchDebutEpisode pageNo = ", Integer.valueOf(pageNo),
                "; pageCount = ", Integer.valueOf(pageCount), "; data=", data});
        if ((mAIRecognizeController != null) && (data != null) && (mCurrentVideo != null)) {
            LogUtils.d(TAG, new Object[] { "fetchDebutEpisode personId = ", data.getId()});
            Map<String, String> map = new HashMap<>();
            map.put("key_album_id", mCurrentVideo.getAlbumId());
            map.put("key_qipu_id", data.getId());
            map.put("key_page_no", ""+pageNo);
            map.put("key_page_count", ""+pageCount);
            mAIRecognizeController.dispatchAIRecognizeEvent(IAIRecognizeEvents.EVENT_RCV_REQUEST_VC_DEBUT, 0, map);
        }
    }

    /**
     * 取消获取首映相关视频
     */
    private void cancelFetchDebutEpisode() {
        // Sends a cancel event with no parameters; show calls it right before requesting page 1.
        LogUtils.d(TAG,"cancelFetchDebutEpisode");
        if (mAIRecognizeController != null) {
            mAIRecognizeController.dispatchAIRecognizeEvent(IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_VC_DEBUT, 0, null);
        }
    }
    
    /**
     * 首映相关视频点击pingback
     * @param newVideo
     * @param position
     */
    private void sendEpisodeCardClickPingback(AIRecognizeVideoData newVideo, int position) {
        // The pingback carries the 1-based card position and the clicked item's channel id and
        // tvQid. It also carries the current video's channel, tv and album ids, with "0" used for
        // each when there is no current video.
        LogUtils.d(TAG,new Object[]{ "sendEpisodeCardClickPingback() newVideo:", newVideo});
        if (newVideo != null) {
            String cardInfo = String.valueOf(newVideo.getData().chnId);
            AIRecognizePingbackUtils.sendAIRecognizeResultEpisodeCardClickPingback(String.valueOf(position + 1), cardInfo, newVideo.getData().tvQid,
                mCurrentVideo != null ? ""+mCurrentVideo.getChannelId() : "0", 
                mCurrentVideo != null ? mCurrentVideo.getTvId() : "0",
                mCurrentVideo != null ? mCurrentVideo.getAlbumId() : "0");
        }
    }
}

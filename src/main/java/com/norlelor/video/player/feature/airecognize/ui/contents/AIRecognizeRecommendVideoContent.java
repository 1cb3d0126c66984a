/*
 * Shows recommended videos for a recognition result as a one-row horizontal grid and tracks which
 * one is playing. setData and setSelection may be called from any thread. Calls made off the main
 * thread are posted to a main-looper handler, so mDataList and the views only change on the UI
 * thread. A refresh replaces mDataList, then updatePlayingSelection marks the playing item. After
 * that, updateSelection moves focus and passes the list to the adapter. Views are inflated lazily
 * by getView or show. Grid listeners report clicks and focus to the item listener, and each scroll
 * stop reloads adapter tasks for attached views and fades the left-edge overlay.
 */
package com.norlelor.video.player.feature.airecognize.ui.contents;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.albumlist4.widget.LayoutManager;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.sdk.player.ui.IContent;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimListener;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeVideoData;
import com.norlelor.video.player.feature.airecognize.ui.RecognizeVideoScrollAdapter;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeAlbumView;
import com.norlelor.video.player.feature.airecognize.ui.views.HorizontalGridViewWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IContent with a list of AIRecognizeVideoData as the content and a single item as the
 * selection type.
 */
public class AIRecognizeRecommendVideoContent extends AbsAIRecognizeContent implements
        IContent<List<AIRecognizeVideoData>, AIRecognizeVideoData> {

    /**
     * Message codes read by mMainHandler. Codes 1 and 3 carry a list in msg.obj, and code 2
     * carries a single video that may be null.
     */
    private static final int MSG_DATA_REFRESHED = 1;
    private static final int MSG_SELECTION_REFRESHED = 2;
    private static final int MSG_DATA_UPDATE = 3;
    /**
     * Pixel value of the 16dp dimen. It is used as the left padding, the item gap, and a term in
     * the focus-place and right-padding formulas.
     */
    private static final int GRIDVIEW_LEFT_ITEM_SPACE = ResourceUtil.getDimen(R.dimen.dimen_16dp);

    /**
     * Last non-null video given to setSelection, located in the list by tvQid. A null selection
     * leaves this value unchanged.
     */
    private AIRecognizeVideoData mCurVideo;

    private View mContentView;
    private ProgressBarGlobal mLoadingTxt;
    private HorizontalGridViewWrap mHorizontalGridView;
    /**
     * Item view that most recently gained focus, kept so hideWave can turn its wave off. It is not
     * cleared when focus leaves.
     */
    private View mWavingItemView;

    /**
     * Backing list handed to the adapter. The click and focus listeners treat grid positions as
     * indices into it, so adapter order must match.
     */
    private List<AIRecognizeVideoData> mDataList = new ArrayList<AIRecognizeVideoData>();

    private Context mContext;

    private RecognizeVideoScrollAdapter mHorizontalScrollAdapter;
    private IContent.IItemListener<AIRecognizeVideoData> mItemListener;

    /**
     * Zero means the height is not known yet. It is filled from the adapter's consultHeight on a
     * later getHeight call.
     */
    private int mContentHeight;

    private String mTitle;

    /**
     * Reused buffer that each scroll stop refills with the attached item views before handing it
     * to onReloadTasks.
     */
    private List<View> mCurVisibleViews = new ArrayList<View>();
    /**
     * Set the first time a non-empty list reaches the adapter in updateSelection, so onItemFilled
     * fires at most once per instance.
     */
    private boolean mFirstSetData = false;

    /**
     * True after a null selection. While it is set, updatePlayingSelection marks no item as
     * playing. The next non-null selection clears it.
     */
    private boolean mPlayIconErased = false;

    /**
     * Left-edge overlay, faded in when the grid is scrolled past item 0 and faded out otherwise.
     */
    private ImageView scrollLeftBg;
    /**
     * Fade duration in milliseconds for scrollLeftBg.
     */
    private static final int LEFT_BG_DISPEAR_TIME = 200;

    /**
     * Per-instance log tag holding the title and hash code, so several contents can be told apart
     * in logs.
     */
    public final String TAG;

    /**
     * No views are created here; getView or show inflates them later. A null title is stored as an
     * empty string.
     */
    public AIRecognizeRecommendVideoContent(Context context, String title) {
        mContext = context;
        if (title == null) {
            title = "";
        }
        mTitle = title;
        TAG = "Player/ui/layout/AIRecognizeRecommendVideoContent[" + mTitle + "][@" + hashCode()
                + "]";
    }

    /**
     * Bound to the main looper, so list and view changes requested from other threads run on the
     * UI thread in the order they were posted.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DATA_REFRESHED:
                    List<AIRecognizeVideoData> list = (List<AIRecognizeVideoData>) msg.obj;
                    handleDataRefreshed(list);
                    break;

                case MSG_DATA_UPDATE:
                    List<AIRecognizeVideoData> updatelist = (List<AIRecognizeVideoData>) msg.obj;
                    handleDataUpdate(updatelist);
                    break;

                case MSG_SELECTION_REFRESHED:
                    AIRecognizeVideoData video = (AIRecognizeVideoData) msg.obj;
                    handleSelectionRefreshed(video);
                    break;

                default: {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "unhandled msg, what=" + msg.what);
                    }
                    break;
                }
            }
        };
    };

    /**
     * Replaces the whole list, marks the playing item, and then focuses it and pushes the list to
     * the adapter. An empty list only clears mDataList: the adapter keeps its previous data and
     * focus is not moved. The list must be non-null, because addAll dereferences it.
     */
    private void handleDataRefreshed(List<AIRecognizeVideoData> list) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> handleDataRefreshed, list size = " + list.size());
        }
        // Clearing before adding makes a refresh replace old items rather than append to them. The
        // caller's list object itself is not kept.
        mDataList.clear();
        mDataList.addAll(list);

        if (!ListUtils.isEmpty(mDataList)) {
            // Example: if mCurVideo's tvQid matches item 3, item 3 is marked playing and focus
            // goes to position 3. With no match, no item is marked and position 0 is used.
            int position = updatePlayingSelection(mCurVideo);
            setDataSource(position);
        }

        // Resets the left-edge state left over from scrolling, since focus is about to be moved by
        // the refresh.
        if (scrollLeftBg != null) {
            scrollLeftBg.setVisibility(View.INVISIBLE);
        }
        if (mHorizontalGridView != null) {
            mHorizontalGridView.clipPaddingLeft(false);
        }
    };

    /**
     * Appends to mDataList and sends only the new items to the adapter's updateDataSet. Neither
     * the playing mark nor the focus changes.
     */
    private void handleDataUpdate(List<AIRecognizeVideoData> list) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> handleDataUpdate, list size = " + list.size());
        }
        mDataList.addAll(list);
        updateDataSource(list);
    }

    private void updateDataSource(List<AIRecognizeVideoData> list) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "updateDataSource");
        }
        // Before the views and adapter exist, the items are only kept in mDataList. They reach the
        // adapter with a later changeDataSet of the full list.
        if (mHorizontalGridView != null && mHorizontalScrollAdapter != null) {
            mHorizontalScrollAdapter.updateDataSet(list);
        }
    }

    /**
     * A non-null video becomes current, its entry is marked playing, and focus moves to it. A null
     * video keeps both mCurVideo and the focus, but removes the playing mark from that entry.
     */
    private void handleSelectionRefreshed(AIRecognizeVideoData video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> handleSelectionRefreshed");
        }
        if (video != null) {
            // Must run before updatePlayingSelection, which reads this flag to decide whether to
            // mark the item.
            mPlayIconErased = false;

            mCurVideo = video;
            int position = updatePlayingSelection(mCurVideo);
            updateSelection(position);
        } else {
            // 反选通知，当前video is null，位置不变
            mPlayIconErased = true;
            erasePlayingIcon();
        }
    };

    /**
     * Called only while mContentView is null; it inflates the layout and makes sure it is visible.
     */
    private void initViews() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> initViews");
        }
        initContentView();
        if (mContentView.getVisibility() != View.VISIBLE) {
            mContentView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflated without a parent, so whoever calls getView attaches it. The grid is configured
     * before its adapter is set. The focus place is 2.5 item widths plus three gaps: if
     * consultWidth returns 148 and the gap is 16, both values come to 370 + 48 = 418.
     */
    private void initContentView() {
        mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.player_airecognize_recommend_video, null);

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> initGalleryPager ");
        }
        mHorizontalGridView = (HorizontalGridViewWrap) mContentView
                .findViewById(R.id.ai_recognize_horizontalgirdview);
        mLoadingTxt = (ProgressBarGlobal) mContentView.findViewById(R.id.ai_recognize_txt_loading);

        mLoadingTxt.init(1);

        scrollLeftBg = (ImageView) mContentView.findViewById(R.id.scroll_left_bg);
        setupHorizontalGridView();
        // True only on first inflation; later show calls build a fresh adapter themselves.
        if (mHorizontalScrollAdapter == null) {
            initAdapter();
            mHorizontalGridView.setAdapter(mHorizontalScrollAdapter);
            mHorizontalGridView.setFocusPlace(
                    (int) (mHorizontalScrollAdapter.consultWidth() * 2.5f) + GRIDVIEW_LEFT_ITEM_SPACE * 3,
                    (int) (mHorizontalScrollAdapter.consultWidth() * 2.5f) + GRIDVIEW_LEFT_ITEM_SPACE * 3);
            // Applies playing flags to any data that arrived before the views existed.
            updatePlayingSelection(mCurVideo);
        }

    };

    /**
     * Order is layout and padding, then focus-leave rules, then listeners. It requires
     * mHorizontalGridView to have been found in the layout.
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
        mHorizontalGridView.setScrollRoteScale(1.7f, 1.5f, 2.8f);

        // 设置item间距
        mHorizontalGridView.setHorizontalMargin(GRIDVIEW_LEFT_ITEM_SPACE);

        // With no data the grid cannot take focus. updateSelection makes it focusable once a
        // non-empty list arrives.
        if (ListUtils.isEmpty(mDataList)) {
            mHorizontalGridView.setFocusable(false);
        }
        mHorizontalGridView.setQuickFocusLeaveForbidden(false);

        // 计算GridView的padding
        int displayWidth = DisplayUtils.getScreenWidth();
        int listLeft = GRIDVIEW_LEFT_ITEM_SPACE;
        int contentWidhth = displayWidth - ResourceUtil.getDimen(R.dimen.dimen_480dp);
        // Right padding is the width left over after 480dp, modulo one item slot (148dp plus the
        // gap), plus one gap. Example with 1 dp = 1 px: screen 1920, content 1440, slot 164, 1440
        // % 164 = 128, right padding 144.
        int listRight = contentWidhth
                % (ResourceUtil.getDimen(R.dimen.dimen_148dp) + GRIDVIEW_LEFT_ITEM_SPACE)
                + GRIDVIEW_LEFT_ITEM_SPACE;
        mHorizontalGridView.setPadding(listLeft, 0, listRight, 0);
    }

    /*
     * 禁止焦点离开
     */
    private void setFocusForbidden() {
        // Left and right keys pressed at either end keep focus inside the grid.
        mHorizontalGridView.setFocusLeaveForbidden(View.FOCUS_LEFT | View.FOCUS_RIGHT);
    }

    private void setShakeAnimForbidden() {
    }

    /**
     * The listener fields are initialized before the constructor body runs, so all four are
     * non-null here.
     */
    private void setupListeners() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setupListeners");
        }
        mHorizontalGridView.setOnItemClickListener(mItemClickListener);
        mHorizontalGridView.setOnItemFocusChangedListener(mItemFocusChangedListener);
        mHorizontalGridView.setOnScrollListener(mScrollListener);
        mHorizontalGridView.setOnItemRecycledListener(mItemRecycledListener);
    }

    /**
     * Forwards the clicked video and its index to the item listener. With an empty list the video
     * is null and the click is only logged.
     */
    private RecyclerView.OnItemClickListener mItemClickListener = new RecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(final ViewGroup parent, final RecyclerView.ViewHolder itemHolder) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemClick ");
            }
            // The layout position is used directly as the index into mDataList.
            int index = itemHolder.getLayoutPosition();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemClick, clicked position=" + index);
            }
            AIRecognizeVideoData clickVideo = null;
            if (mDataList != null) {
                if (!ListUtils.isEmpty(mDataList)) {
                    clickVideo = mDataList.get(index);
                }
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemClick clickVideo " + clickVideo);
            }
            if (clickVideo == null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.eWithException(TAG, "onItemClick: pos=" + index
                            + ", null video!! backtrace=",
                            new Throwable().fillInStackTrace());
                }
            } else {
                if (null != mItemListener) {
                    mItemListener.onItemClicked(clickVideo, index);
                }
            }
        }
    };

    /*
     * 焦点变化监听
     */
    private RecyclerView.OnItemFocusChangedListener mItemFocusChangedListener = new RecyclerView.OnItemFocusChangedListener() {
        // On gaining focus, the item shows the role frame only when the focused video has a
        // non-empty character. It is then brought to the front and reported as selected. On losing
        // focus, the role frame is hidden. Both cases zoom the view by 1.1 over 300 ms and notify
        // the wave animation.
        @Override
        public void onItemFocusChanged(final ViewGroup parent,
                final RecyclerView.ViewHolder itemHolder, boolean hasFocus) {
            final float scaleAnim = 1.1f;
            // The cast runs before the empty check, so every item view must be an
            // AIRecognizeAlbumView.
            final AIRecognizeAlbumView albumView = (AIRecognizeAlbumView) itemHolder.itemView;
            final View roleFl = itemHolder.itemView.findViewById(R.id.airecognize_result_role_fl_id);
            final TextView roleNameTv = (TextView) itemHolder.itemView
                    .findViewById(R.id.airecognize_result_role_name_id);
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemFocusChanged, hasFocus=" + hasFocus);
            }
            // With no data, the view is still zoomed, and a null selection with index -1 is
            // reported.
            if (ListUtils.isEmpty(mDataList)) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "onItemFocusChanged, mDataList is empty.");
                }
                AnimationUtil.zoomAnimation(itemHolder.itemView, hasFocus, scaleAnim, 300, false);
                if (null != mItemListener) {
                    mItemListener.onItemSelected(null, -1, false);
                }
            } else {
                albumView.setSelectedWithNoFocus(hasFocus);
                roleNameTv.setSelected(hasFocus);
                if (hasFocus) {
                    // Uses the grid's focus position rather than the holder's. An out-of-range
                    // value returns early, which skips the zoom and wave for this change.
                    int index = ((RecyclerView) parent).getFocusPosition();
                    if (index < 0 || index > (mDataList.size() - 1)) {
                        if (LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "onItemFocusChanged, invalid index, index=" + index
                                    + ", mDataList.size()=" + mDataList.size());
                        }
                        return;
                    }
                    AIRecognizeVideoData focusedVideo = mDataList.get(index);
                    if (roleFl != null) {
                        if (focusedVideo != null && focusedVideo.getCharacter() != null
                                && !focusedVideo.getCharacter().equals("")) {
                            roleFl.setVisibility(View.VISIBLE);
                        } else {
                            roleFl.setVisibility(View.GONE);
                        }
                    }
                    // Raises the item's z-order and relays out the parent, so the enlarged item
                    // draws above its neighbours.
                    itemHolder.itemView.bringToFront();
                    itemHolder.itemView.getParent().requestLayout();
                    if (null != mItemListener) {
                        mItemListener.onItemSelected(focusedVideo, index, false);
                    }

                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "onItemFocusChanged, index=" + index + ", focusedVideo="
                                + focusedVideo);
                    }

                } else {
                    if (roleFl != null) {
                        roleFl.setVisibility(View.GONE);
                    }
                }
                AnimationUtil.zoomAnimation(itemHolder.itemView, hasFocus, scaleAnim, 300, false);
                if (hasFocus) {
                    // Remembered for hideWave; the reference is kept after focus moves away.
                    mWavingItemView = itemHolder.itemView;
                }
                albumView.setItemScale(scaleAnim);
                WaveAnimListener.getInstance().onItemFocusChangedAlbumView(itemHolder.itemView.getContext(),itemHolder.itemView,hasFocus);
            }
        }
    };

    /**
     * Resets a recycled album view to the default image and clears its bound data before the view
     * is reused.
     */
    private RecyclerView.OnItemRecycledListener mItemRecycledListener = new RecyclerView.OnItemRecycledListener() {

        @Override
        public void onItemRecycled(ViewGroup parent, RecyclerView.ViewHolder itemHolder) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">> onItemRecycled");
            }
            View v = itemHolder.itemView;
            int index = itemHolder.getLayoutPosition();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemRecycled, index=" + index + ", v=" + v);
            }
            if (v instanceof AIRecognizeAlbumView && mHorizontalScrollAdapter != null) {
                mHorizontalScrollAdapter.showDefaultBitmap((AIRecognizeAlbumView) v);
                mHorizontalScrollAdapter.clearData((AIRecognizeAlbumView) v);
            }

        }
    };

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollBefore(int scrollPosition) {
        }

        @Override
        public void onScrollStart() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">> onScrollStart");
            }
            if (mHorizontalScrollAdapter != null) {
                // Pending adapter tasks are cancelled for the duration of the scroll. onScrollStop
                // reloads them for the views attached at that point.
                mHorizontalScrollAdapter.onCancelAllTasks();
            }
            // Turned on while scrolling. It is turned off again at scroll stop when the layout
            // cannot scroll, and on every data refresh.
            mHorizontalGridView.clipPaddingLeft(true);
            if (scrollLeftBg != null) {
                AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 0f,
                        LEFT_BG_DISPEAR_TIME);
            }
        }

        @Override
        public void onScrollStop() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">> onScrollStop");
            }

            // The attached range can include views that are partly or fully off screen;
            // checkVisibleItems narrows it to on-screen positions.
            int first = mHorizontalGridView.getFirstAttachedPosition();
            int last = mHorizontalGridView.getLastAttachedPosition();
            resetVisibleViewWithCache(first, last);
            if (mHorizontalScrollAdapter != null) {
                mHorizontalScrollAdapter.onReloadTasks(mCurVisibleViews);
            }
            List<Integer> showItems = checkVisibleItems(first, last);
            if (scrollLeftBg != null) {
                // The overlay shows only when the first on-screen position is above 0. For
                // example, visible positions [2,3,4] fade it in, while [0,1,2] or an empty result
                // fade it out.
                if (ListUtils.isEmpty(showItems) || showItems.get(0) <= 0) {
                    AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 0f,
                            LEFT_BG_DISPEAR_TIME);
                } else {
                    // Made visible before fading in, because a refresh or show may have left it
                    // INVISIBLE or GONE.
                    scrollLeftBg.setVisibility(View.VISIBLE);
                    AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 1f,
                            LEFT_BG_DISPEAR_TIME);
                }
            }
            if (!mHorizontalGridView.getLayoutManager().isCanScroll(false)) {
                mHorizontalGridView.clipPaddingLeft(false);
            }

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, " onScrollStop current" + first + "|" + last);
            }

        }

        @Override
        public void onScroll(ViewParent parent, int dx, int dy, int state) {
        }
    };

    /**
     * Returns the positions from first to last whose views lie horizontally on screen. A view is
     * dropped when its right edge is at or left of the grid's screen x, or when its left edge is
     * beyond the screen width. Example: with the grid at x = 0, a view at x = -200 with width 148
     * ends at -52 and is dropped. A negative bound gives an empty list.
     */
    private List<Integer> checkVisibleItems(int first, int last) {
        List<Integer> list;
        List<Integer> mCurShownItems = new ArrayList<Integer>();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> checkVisibleItems, first=" + first + ", last=" + last);
        }
        if (first >= 0 && last >= 0) {
            int screenWidth = DisplayUtils.getScreenWidth();
            list = new ArrayList<Integer>();
            for (int i = first; i <= last; i++) {
                list.add(i);
            }
            int[] location = new int[2];
            int[][] location2 = new int[1][2];
            mHorizontalGridView.getLocationOnScreen(location2[0]);
            LogUtils.d(TAG, "checkVisibleItems,  x1=" + location2[0][0] + ", y1="
                    + location2[0][1]);
            for (int i = 0, len = list.size(); i < len; i++) {
                int index = list.get(i);
                View view = mHorizontalGridView.getViewByPosition(index);
                view.getLocationOnScreen(location);
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "checkVisibleItems, index=" + index + ", x=" + location[0]
                            + ", y=" + location[1] + ", view.measuredWidth="
                            + view.getMeasuredWidth());
                }
                if ((location[0] + view.getMeasuredWidth()) <= location2[0][0]) {
                    list.set(i, -1);
                }
                if (location[0] > screenWidth) {
                    list.set(i, -1);
                }
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "checkVisibleItems, list=" + list);
            }
            // Removes from the end so each removal cannot shift entries that are still unchecked.
            // The Integer is unboxed before comparing with -1.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i) == -1) {
                    list.remove(i);
                }
            }
            if (!ListUtils.isEmpty(mCurShownItems)) {
                mCurShownItems.clear();
            }
            mCurShownItems.addAll(list);
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "checkVisibleItems, mCurShownItems=" + mCurShownItems);
            }
        } else if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "checkVisibleItems, invalid index, return default list, mCurShownItems="
                    + mCurShownItems);
        }
        return mCurShownItems;
    }

    /**
     * Refills mCurVisibleViews with the grid's views for positions first through last inclusive. A
     * negative bound leaves it empty.
     */
    private List<View> resetVisibleViewWithCache(int first, int last) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> resetVisibleViewWithCache, first=" + first + ", last=" + last);
        }
        mCurVisibleViews.clear();
        if (first >= 0 && last >= 0) {
            for (int i = first; i <= last; i++) {
                mCurVisibleViews.add(mHorizontalGridView.getViewByPosition(i));
            }
        } else if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "resetVisibleViewWithCache, invalid index, first=" + first + ", last="
                    + last);
        }
        return mCurVisibleViews;
    }

    /**
     * Can be set at any time, because every callback site checks mItemListener for null.
     */
    @Override
    public void setItemListener(IContent.IItemListener<AIRecognizeVideoData> listener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setItemListener[@" + listener + "]");
        }
        mItemListener = listener;

    }

    /**
     * The first call inflates the views. Later calls hide the overlay, show the content, and
     * attach a new adapter loaded with the current mDataList.
     */
    public void show() {
        if (LogUtils.mIsDebug) {
            LogUtils.i(TAG, ">> show()");
        }
        if (mContentView == null) {
            initViews();
        } else {

            // Relies on initContentView having run, which set scrollLeftBg when mContentView was
            // created.
            scrollLeftBg.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
            initAdapter();
            mHorizontalGridView.setAdapter(mHorizontalScrollAdapter);
            mHorizontalScrollAdapter.changeDataSet(mDataList);
        }

    }

    /**
     * Each call creates a new adapter with no data; callers attach it to the grid and fill it.
     */
    private void initAdapter() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "initAdapter: mDataList size=" + mDataList.size());
        }
        mHorizontalScrollAdapter = new RecognizeVideoScrollAdapter(mContext);
    }

    /**
     * Only hides the content; data, adapter and listener stay, so show can display them again.
     */
    public void hide(boolean willbeDestroyed) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> hide() ");
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns off the wave effect on the item that last gained focus.
     */
    public void hideWave() {
        if (mWavingItemView != null) {
            WaveAnimListener.getInstance().onItemFocusChangedAlbumView(getView().getContext(), mWavingItemView, false);
        }
    }

    /**
     * Inflates lazily on the first call, so the layout exists whenever a host asks for the view.
     */
    @Override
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
     * Null until the views have been inflated.
     */
    @Override
    public View getFocusableView() {
        return mHorizontalGridView;
    }

    /**
     * Returns the internal list itself, so changes made by the caller reach the adapter on its
     * next changeDataSet.
     */
    @Override
    public List<AIRecognizeVideoData> getContentData() {
        return mDataList;
    }

    /**
     * Returns 0 until an adapter exists; once consultHeight gives a non-zero value, that value is
     * cached.
     */
    @Override
    public int getHeight() {
        if (mContentHeight == 0 && mHorizontalScrollAdapter != null) {
            mContentHeight = mHorizontalScrollAdapter.consultHeight();
        }
        return mContentHeight;
    }

    /**
     * On the main thread the list is applied at once. From other threads the same list object is
     * posted, so the caller must not change it before the message runs. The list must be non-null.
     */
    @Override
    public void setData(List<AIRecognizeVideoData> list) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setData, list.size=" + list.size());
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            handleDataRefreshed(list);
        } else {
            mMainHandler.sendMessage(mMainHandler.obtainMessage(MSG_DATA_REFRESHED, list));
        }
    }

    /**
     * Null is accepted and removes the playing mark from the current video.
     */
    @Override
    public void setSelection(AIRecognizeVideoData item) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setSelection, item=" + item);
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            handleSelectionRefreshed(item);
        } else {
            mMainHandler.sendMessage(mMainHandler.obtainMessage(MSG_SELECTION_REFRESHED, item));
        }
    }

    /**
     * Sets the corner status on every item and the playing flag on the matching item only, and on
     * none while mPlayIconErased is set. It returns the match, or 0 when there is none, so a
     * non-empty list always yields a valid focus index.
     */
    private int updatePlayingSelection(AIRecognizeVideoData video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> updatePlayingSelection, video=" + video);
        }
        boolean shouldShowPlaying = mPlayIconErased ? false : true;
        int position = findPosition(mDataList, video);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "updatePlayingSelection, shouldShowPlaying=" + shouldShowPlaying
                    + ", position=" + position);
        }
        for (int i = 0, len = mDataList.size(); i < len; i++) {
            AIRecognizeVideoData item = mDataList.get(i);
            item.setDuboCornerStatus(true);
            item.setPlaying(i == position && shouldShowPlaying);
        }
        return position >= 0 ? position : 0;
    }

    private void setDataSource(int position) {
        updateSelection(position);
    }

    /**
     * Clears the playing flag only on mCurVideo's entry and resends the full list to the adapter.
     * Nothing changes when mCurVideo is not in the list.
     */
    private void erasePlayingIcon() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> erasePlayingIcon");
        }
        int position = findPosition(mDataList, mCurVideo);
        if (position < 0) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "erasePlayingIcon, invalid current position !!!");
            }
        } else {
            mDataList.get(position).setPlaying(false);
            if (mHorizontalScrollAdapter != null) {
                mHorizontalScrollAdapter.changeDataSet(mDataList);
            }
        }
    }

    /**
     * With an empty list, it only makes the grid unfocusable. Otherwise it swaps the loading
     * indicator for the grid, makes the grid focusable, and moves focus to position. It then
     * pushes mDataList to the adapter and, on the first such push, calls onItemFilled.
     */
    private void updateSelection(int position) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> updateSelection, position=" + position);
        }
        if (mHorizontalGridView != null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "updateSelection, mHorizontalGridView.hasFocus()="
                        + mHorizontalGridView.hasFocus());
            }
            if (ListUtils.isEmpty(mDataList)) {
                mHorizontalGridView.setFocusable(false);
            } else {
                if (mHorizontalGridView.getVisibility() != View.VISIBLE) {
                    mHorizontalGridView.setVisibility(View.VISIBLE);
                }
                mLoadingTxt.setVisibility(View.GONE);
                mLoadingTxt.stop();
                mHorizontalGridView.setFocusable(true);
                // Focus is requested again only when the grid already holds it, so a refresh does
                // not pull focus away from another view.
                if (mHorizontalGridView.hasFocus()) {
                    mHorizontalGridView.requestFocus();
                }
                // The position comes from updatePlayingSelection, so it is 0 when the current
                // video is not in the list.
                mHorizontalGridView.setFocusPosition(position, true);
                // 更新mHorizontalScrollAdapter中的数据源
                if (mHorizontalScrollAdapter != null) {
                    mHorizontalScrollAdapter.changeDataSet(mDataList);
                    LogUtils.d(TAG, "updateSelection, mFirstSetData=" + mFirstSetData);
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
     * Compares tvQid with equals and returns the first matching index. It returns -1 for a null
     * cur, an empty list or no match. cur and every item checked need a non-null getData() and
     * tvQid.
     */
    private int findPosition(List<AIRecognizeVideoData> list, AIRecognizeVideoData cur) {
        int find = -1;
        if (cur != null) {
            if (!ListUtils.isEmpty(list)) {
                AIRecognizeVideoData item;
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    item = list.get(i);
                    if (item.getData().tvQid.equals(cur.getData().tvQid)) {
                        find = i;
                        break;
                    }
                }
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "findPosition() find=" + find);
        }
        return find;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Moves focus onto the grid before forwarding the event, so keys reach it even if another view
     * held focus. Returns false before the views exist.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getFocusableView() != null) {
            getFocusableView().requestFocus();
            return getFocusableView().dispatchKeyEvent(event);
        }
        return false;
    }

    /**
     * Shows the running loading indicator in place of the grid. updateSelection reverses this when
     * the next non-empty list arrives.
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

}

/*
 * Shows a single horizontal strip of music-related video cards for an AI recognition result and
 * reports clicks and focus to an item listener. show() builds the views on first use, creates a
 * fresh adapter, cancels any pending request and dispatches a new request event through the
 * inherited controller. Results come in through setData(AIRecognizeVideosResult), which converts
 * albums to video data, replaces mDataList and focuses the entry matching the inherited current
 * media, or the first entry. The click, focus, recycle and scroll listeners all read the shared
 * mDataList and adapter. On scroll they cancel or reload the adapter's tasks and fade a left-edge
 * image in or out.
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
import com.norlelor.video.player.feature.airecognize.ui.RecognizeRelationMusicScrollAdapter;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeAlbumView;
import com.norlelor.video.player.feature.airecognize.ui.views.HorizontalGridViewWrap;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizePingbackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeEvents;

/**
 * The content data is a list of AIRecognizeVideoData, and a single AIRecognizeVideoData is both
 * the selection and the item passed to the listener.
 */
public class AIRecognizeRelationMusicContent extends AbsAIRecognizeContent implements IContent<List<AIRecognizeVideoData>, AIRecognizeVideoData>
{
    /**
     * Built per instance from the title and hashCode so log lines from several instances can be
     * told apart; fetchRelationMusic also sends it as "key_tag" in its request map.
     */
    public final String TAG;
    // Content Title
    private String mTitle;

    // Content Root View
    private View mContentView;
    private Context mContext;

    // Content Data
    private List<AIRecognizeVideoData> mDataList = new ArrayList<AIRecognizeVideoData>();
    /**
     * Zero means not yet computed; getHeight fills it once from the adapter.
     */
    private int mContentHeight;
    /**
     * Last non-null selection; erasePlayingIcon looks this item up to clear its playing flag.
     */
    private AIRecognizeVideoData mCurVideo;
    
    // UI Component
    private HorizontalGridViewWrap mHorizontalGridView;
    private RecognizeRelationMusicScrollAdapter mHorizontalScrollAdapter;
    private ProgressBarGlobal mLoadingTxt;
    /**
     * Left-edge image faded in while the strip is scrolled past its first item and faded out
     * otherwise.
     */
    private ImageView scrollLeftBg;
    
    /**
     * Duration passed to every alphaAnimation call on scrollLeftBg.
     */
    private static final int LEFT_BG_DISPEAR_TIME = 200;
    /**
     * Used as the gap between cards, as the left padding, and in the focus-place and right-padding
     * sums.
     */
    private static final int GRIDVIEW_LEFT_ITEM_SPACE = ResourceUtil.getDimen(R.dimen.dimen_16dp);
    
    // Previous visible views
    private List<View> mCurVisibleViews = new ArrayList<View>();
    
    /**
     * Receives clicks, focus selections and a single onItemFilled call.
     */
    private IContent.IItemListener<AIRecognizeVideoData> mItemListener; 

    /**
     * Set true the first time updateSelection pushes non-empty data. Nothing in this class resets
     * it, so onItemFilled fires at most once per instance, even across hide() and show().
     */
    private boolean mFirstSetData = false;
    
    /**
     * Last card that gained focus. It is not cleared when focus leaves, so hideWave can still stop
     * that card's wave later.
     */
    private View mWavingItemView;
    
    public AIRecognizeRelationMusicContent(Context context, String title)
    {
        mContext = context;
        // A null title becomes "", so TAG and getTitle never contain null.
        mTitle = null == title ? "" : title;
        TAG = "Player/ui/layout/AIRecognizeRelationMusicContent[" + mTitle + "][@" + hashCode() + "]";
    }

    /**
     * Uses the holder's layout position directly as an index into mDataList, so adapter order must
     * match mDataList order.
     */
    private RecyclerView.OnItemClickListener mItemClickListener = new RecyclerView.OnItemClickListener()
    {
        @Override
        public void onItemClick(ViewGroup parent, RecyclerView.ViewHolder viewHolder)
        {
            int index = viewHolder.getLayoutPosition();
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, "onItemClick, clicked position = " + index);
            
            AIRecognizeVideoData clickVideo = null;
            // With an empty list clickVideo stays null, so neither the pingback nor the listener
            // call happens.
            if (null != mDataList && !ListUtils.isEmpty(mDataList))
            {
                clickVideo = mDataList.get(index);
            }
            
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, "onItemClick clickVideo = " + clickVideo);
            
            if (null != clickVideo)
            {
                // The pingback reports the position 1-based: index 0 is sent as "1".
                sendRelationMusicCardClickPingback(clickVideo, index);
                
                if (null != mItemListener)
                    mItemListener.onItemClicked(clickVideo, index);
            }
        }
    };

    /**
     * Zooms, raises and wave-animates the focused card and reports the focused item to the
     * listener.
     */
    private RecyclerView.OnItemFocusChangedListener mItemFocusChangedListener = new RecyclerView.OnItemFocusChangedListener()
    {
        @Override
        public void onItemFocusChanged(ViewGroup parent, RecyclerView.ViewHolder viewHolder,
            boolean hasFocus)
        {
            // The same 1.1 scale is given to setItemScale so the card knows the size it is zoomed
            // to.
            float scaleValue = 1.1F;
            AIRecognizeAlbumView albumView = (AIRecognizeAlbumView) viewHolder.itemView;
            LogUtils.d(TAG, "onItemFocusChanged, hasFocus=" , Boolean.valueOf(hasFocus));
            // With no data the card is only zoomed, and the listener gets a null item with index
            // -1, both when focus is gained and when it is lost.
            if(ListUtils.isEmpty(mDataList)){
                LogUtils.d(TAG,"onItemFocusChanged, mDataList is empty.");
                AnimationUtil.zoomAnimation(viewHolder.itemView, hasFocus, scaleValue, 300, false);
                    if (mItemListener != null)
                    {
                        mItemListener.onItemSelected(null, -1, false);
                    }
            }else{
                albumView.setSelectedWithNoFocus(hasFocus);
                
                if (hasFocus)
                {
                    // Reads the index from the grid's focus position, not the holder. An
                    // out-of-range index returns early, which also skips the zoom and the wave
                    // below.
                    int index = ((RecyclerView)parent).getFocusPosition();
                    if(index < 0 || index > mDataList.size() - 1){
                        LogUtils.e(TAG, "onItemFocusChanged, invalid index, index=", index, ", mDataList.size()=", mDataList.size());
                        return;
                    }
                    AIRecognizeVideoData selectedData = mDataList.get(index);
                    // Bringing the card to the front and re-laying out its parent lets the
                    // enlarged card draw over its neighbours.
                    viewHolder.itemView.bringToFront();
                    viewHolder.itemView.getParent().requestLayout();
                    if (mItemListener != null)
                    {
                        mItemListener.onItemSelected(selectedData, index, false);
                    }
                    if (LogUtils.mIsDebug)
                        LogUtils.d(TAG, "onItemFocusChanged, index=", index, ", focusedVideo=", selectedData);
                }
                
                // Runs on both gain and loss; hasFocus is passed through, so the same call serves
                // both directions.
                AnimationUtil.zoomAnimation(viewHolder.itemView, hasFocus, 1.1f, 300, false);
                
                // Only a gain updates the remembered card.
                if(hasFocus){
                    mWavingItemView = viewHolder.itemView;
                }
                
                albumView.setItemScale(scaleValue);

                WaveAnimListener.getInstance().onItemFocusChangedAlbumView(parent.getContext(), albumView, hasFocus);
                
            }
        }
    };

    /**
     * Restores the default bitmap and clears the bound data on a recycled card, so a reused view
     * does not show the previous item's content.
     */
    private RecyclerView.OnItemRecycledListener mItemRecycledListener = new RecyclerView.OnItemRecycledListener()
    {
        @Override
        public void onItemRecycled(ViewGroup parent, RecyclerView.ViewHolder viewHolder)
        {
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, ">> onItemRecycled");
            
            View v = viewHolder.itemView;
            int index = viewHolder.getLayoutPosition();
            
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, "onItemRecycled, index=" + index + ", v=" + v);

            if (v instanceof AIRecognizeAlbumView)
            {
                if (null != mHorizontalScrollAdapter)
                {
                    mHorizontalScrollAdapter.showDefaultBitmap(v);
                    mHorizontalScrollAdapter.clearData((AIRecognizeAlbumView)v);
                }
            }
        }
    };
    
    /**
     * data refreshed:
     * @param list data list
     */
    private void handleDataRefreshed(List<AIRecognizeVideoData> list)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> handleDataRefreshed, list size = ", Integer.valueOf(list.size()));
        
        // Copies the incoming items into the shared list rather than keeping the caller's list.
        mDataList.clear();
        mDataList.addAll(list);
        
        if (!ListUtils.isEmpty(mDataList))
        {
            // Matches against the inherited current media by tvId and falls back to position 0.
            // updateSelection then pushes mDataList to the adapter. With an empty list neither
            // step runs.
            int videoIndex = updatePlayingSelection(mCurrentVideo);
            updateSelection(videoIndex);
        }
        
        // Undoes the left-edge image and the left-padding clipping that a previous scroll may have
        // turned on.
        if (null != scrollLeftBg)
        {
            scrollLeftBg.setVisibility(View.INVISIBLE);
        }
        if (null != mHorizontalGridView) {
            mHorizontalGridView.clipPaddingLeft(false);
        }
    }
    
    // Data update:
    // - Add new data to data list
    // - Update data source (by video list)
    private void handleDataUpdate(List<AIRecognizeVideoData> list)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> handleDataUpdate, list size = " + list.size());
        
        // Appends to mDataList but gives the adapter only the new batch through updateDataSource.
        mDataList.addAll(list);
        
        updateDataSource(list);
    }
    
    // refresh data source:
    // - Update data set of horizontal scroll adapter
    private void updateDataSource(List<AIRecognizeVideoData> list)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, "updateDataSource");

        // Skipped until initContentView has built the grid and adapter.
        if (null != mHorizontalGridView && null != mHorizontalScrollAdapter)
        {
            mHorizontalScrollAdapter.updateDataSet(list);
        }
    }

    
    private void handleSelectionRefreshed(AIRecognizeVideoData video)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> handleSelectionRefreshed");
        
        // A null selection does not move focus; it only clears the playing flag on the previously
        // selected item.
        if (null != video)
        {
            mCurVideo = video;
            // An item not present in the list falls back to position 0.
            int videoIndex = updatePlayingSelection(video);
            updateSelection(videoIndex);
        }
        else
        {
            erasePlayingIcon();
        }
    }
    
    private void initViews()
    {
        if(LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> initViews");
        
        initContentView();
        
        // Always visible
        if (mContentView.getVisibility() != View.VISIBLE)
        {
            mContentView.setVisibility(View.VISIBLE);
        }
    }
    
    private void initContentView()
    {
        // Inflated without a parent; getView returns this view for the caller to place.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_relation_music, null);
        
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> initGalleryPager ");
         
        mHorizontalGridView = (HorizontalGridViewWrap) mContentView
            .findViewById(R.id.ai_recognize_horizontalgirdview);
        mLoadingTxt = (ProgressBarGlobal)mContentView.findViewById(R.id.ai_recognize_txt_loading);
        mLoadingTxt.init(1);
        scrollLeftBg = (ImageView)mContentView.findViewById(R.id.scroll_left_bg);
        
        // Listeners and layout settings are applied before any adapter is attached.
        setupHorizontalGridView();
        
        // Creates an adapter only if none exists yet; show() replaces it with a new one
        // regardless.
        if (null == mHorizontalScrollAdapter)
        {
            initAdapter();
            mHorizontalGridView.setAdapter(mHorizontalScrollAdapter);
            // Focus place is 1.5 card widths plus two gaps, and the same value is given for both
            // arguments. For example, a width of 200 and a gap of 16 give 300 + 32 = 332.
            mHorizontalGridView.setFocusPlace(
                    (int) (1.5F * mHorizontalScrollAdapter.consultWidth())
                            + GRIDVIEW_LEFT_ITEM_SPACE * 2,
                    (int) (1.5F * mHorizontalScrollAdapter.consultWidth())
                            + GRIDVIEW_LEFT_ITEM_SPACE * 2);
        }
    }
    
    private void setupHorizontalGridView()
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> setupHorizontalGridView");

        setLayoutProperties();
        setFocusForbidden();
        setShakeAnimForbidden();
        setupListeners();
    }
    
    private void setLayoutProperties()
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> setLayoutProperties");

        // Single horizontal row of cards.
        mHorizontalGridView.setOrientation(LayoutManager.Orientation.HORIZONTAL);
        mHorizontalGridView.setNumRows(1);
        
        mHorizontalGridView.setFocusMode(1);
        mHorizontalGridView.setScrollRoteScale(1.7f, 1.5f, 2.8f);
        mHorizontalGridView.setHorizontalMargin(GRIDVIEW_LEFT_ITEM_SPACE);
        // The grid stays unfocusable while there is no data; updateSelection makes it focusable
        // once data arrives.
        if(ListUtils.isEmpty(mDataList)){
            mHorizontalGridView.setFocusable(false);
        }
        mHorizontalGridView.setQuickFocusLeaveForbidden(false);
        int screenWidth = DisplayUtils.getScreenWidth();

        // Right padding is the width left after fitting whole card-plus-gap steps into the screen
        // beyond 480dp, plus one gap. With 480dp = 720px, 230dp = 345px, 16dp = 24px and a 1920px
        // screen: (1920 − 720) % 369 = 93, then 93 + 24 = 117.
        int remainderWidth = (screenWidth - ResourceUtil.getDimen(R.dimen.dimen_480dp)) % (ResourceUtil.getDimen(R.dimen.dimen_230dp) + GRIDVIEW_LEFT_ITEM_SPACE) + GRIDVIEW_LEFT_ITEM_SPACE;
        mHorizontalGridView.setPadding(GRIDVIEW_LEFT_ITEM_SPACE, 0, remainderWidth, 0 );
        
    }
    
    private void setFocusForbidden()
    {
        // Focus cannot leave the strip sideways, so left or right at either end stays on the
        // strip.
        mHorizontalGridView.setFocusLeaveForbidden(View.FOCUS_LEFT | View.FOCUS_RIGHT);
    }
    
    private void setShakeAnimForbidden()
    {
    }
    
    private void setupListeners()
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> setupListeners");

        // Listener fields are initialized at construction, before initContentView runs, so they
        // are non-null here.
        mHorizontalGridView.setOnItemClickListener(mItemClickListener);
        mHorizontalGridView.setOnItemFocusChangedListener(mItemFocusChangedListener);
        mHorizontalGridView.setOnScrollListener(mScrollListener);
        mHorizontalGridView.setOnItemRecycledListener(mItemRecycledListener);
    }
    
    /**
     * Returns the attached positions whose views are at least partly right of the grid's left edge
     * and do not start past the screen width. It compares screen coordinates: with the grid at x1
     * = 48, a card at x = −200 with width 230 ends at 30 ≤ 48 and is dropped.
     */
    private List<Integer> checkVisibleItems(int firstVisible, int lastVisible)
    {
        List<Integer> mCurShownItems = new ArrayList<Integer>();

        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> checkVisibleItems, first=", Integer.valueOf(firstVisible),
                ", last=", Integer.valueOf(lastVisible));

        // A negative position means nothing is attached, so an empty list is returned.
        if (firstVisible < 0 || lastVisible < 0)
        {
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, "checkVisibleItems, invalid index, return default list, mCurShownItems=",
                    mCurShownItems);

            return mCurShownItems;
        }

        // Get screen width
        int screenWidth = DisplayUtils.getScreenWidth();

        // Calculate visible items
        List<Integer> list = new ArrayList<Integer>();
        for (int i = firstVisible; i <= lastVisible ; i++)
        {
            list.add(i);
        }
        
        int x1, y1, x = Integer.MAX_VALUE;
        int[] lo = new int[2];
        mHorizontalGridView.getLocationOnScreen(lo);
        x1 = lo[0]; y1 = lo[1];
        LogUtils.d(TAG, "checkVisibleItems,  x1=", Integer.valueOf(x1), ", y1=", Integer.valueOf(y1));

        for(int i = 0, size = list.size() ; i < size; i++){
            int index = list.get(i);
            // Assumes every position from firstVisible to lastVisible has a view.
            View v = mHorizontalGridView.getViewByPosition(index);

            int[] l = new int[2];
            v.getLocationOnScreen(l);
            x = l[0];
            
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, "checkVisibleItems, index=", Integer.valueOf(index), ", x=", Integer.valueOf(x),
                    ", y=", Integer.valueOf(l[1]), ", view.measuredWidth=", Integer.valueOf(v.getMeasuredWidth()));
            
            // Drop items lying fully left of the grid or starting beyond the screen
            if (x + v.getMeasuredWidth() <= x1){
                // Rejected entries are marked −1 first and removed afterwards, so the loop's
                // indices stay valid while it scans.
                list.set(i, -1);
            }
            if(x > screenWidth){
                list.set(i, -1);
            }
        }

        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, "checkVisibleItems, list=" + list);
        
        // Removing from the end backwards keeps the remaining indices correct during removal.
        for(int i = list.size() - 1; i >= 0; i--){
            if(list.get(i) == -1){
                list.remove(i);
            }
        }
        
        if (!ListUtils.isEmpty(mCurShownItems))
        {
            mCurShownItems.clear();
        }

        mCurShownItems.addAll(list);

        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, "checkVisibleItems, mCurShownItems=", mCurShownItems);

        return mCurShownItems;
    }
    
    /**
     * Refills the shared mCurVisibleViews with every attached view, including partly off-screen
     * ones, and returns that field itself.
     */
    private List<View> resetVisibleViewWithCache(int firstVisible, int lastVisible)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> resetVisibleViewWithCache, first=", Integer.valueOf(firstVisible), ", last=", Integer.valueOf(lastVisible));
        
        mCurVisibleViews.clear();
        
        if (firstVisible < 0 || lastVisible < 0)
        {
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, "resetVisibleViewWithCache, invalid index, first=", Integer.valueOf(firstVisible),
                           ", last=", Integer.valueOf(lastVisible));
            return mCurVisibleViews;
        }
        
        for(int i = firstVisible; i <= lastVisible ; i++){
            View v = mHorizontalGridView.getViewByPosition(i);
            mCurVisibleViews.add(v);
        }
        
        return mCurVisibleViews;
    }
    
    /**
     * @param itemListener the itemListener to set
     */
    @Override
    public void setItemListener(IContent.IItemListener<AIRecognizeVideoData> itemListener)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> setItemListener[@" + itemListener + "]");
        
        this.mItemListener = itemListener;
    }

    @Override
    public void show()
    {
        if(LogUtils.mIsDebug)
            LogUtils.i(TAG, ">> show()");
        
        // Views are built on first use, whether that is show() or getView().
        if (null == mContentView)
        {
            initViews();
        }
        
        // Drops the previous result so stale cards are not clicked or focused before the new data
        // arrives.
        mDataList.clear();
        scrollLeftBg.setVisibility(View.GONE);
        
        mContentView.setVisibility(View.VISIBLE);
        
        // A fresh adapter on every show discards cards and tasks from the last showing.
        initAdapter();
        mHorizontalGridView.setAdapter(mHorizontalScrollAdapter);
        
        // Cancelling first means a request left over from an earlier showing is withdrawn before
        // the new one is dispatched.
        cancelFetchRelationMusic();
        fetchRelationMusic(mCurrentAIRecognizeData);
    }
    
    private void initAdapter()
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, "initAdapter");
        
        mHorizontalScrollAdapter = new RecognizeRelationMusicScrollAdapter(mContext);
    }

    @Override
    public void hide(boolean hwChangeExit)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> hide() ");

        if (null != mContentView)
        {
            mContentView.setVisibility(View.GONE);
        }

        // Keeps the views and adapter; the next show() replaces the adapter anyway.
        mDataList.clear();
    }
    
    /**
     * Stops the wave on the last focused card; calling getView here builds the views if they do
     * not exist yet.
     */
    public void hideWave(){
        if(mWavingItemView != null){
            WaveAnimListener.getInstance().onItemFocusChangedAlbumView(getView().getContext(),mWavingItemView,false);
        }
    }

    @Override
    public View getView()
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> getView");

        // Lazy build, shared with show().
        if (null == mContentView)
        {
            initViews();
        }

        return mContentView;
    }
    
    @Override
    public View getFocusableView()
    {
        // Null until the views are built; dispatchKeyEvent checks for that.
        return mHorizontalGridView;
    }

    @Override
    public List<AIRecognizeVideoData> getContentData()
    {
        // Returns the live list, not a copy.
        return mDataList;
    }

    @Override
    public int getHeight()
    {
        // Stays 0 until an adapter exists. After that the first value is cached, even if show()
        // later replaces the adapter.
        if (0 == mContentHeight && null != mHorizontalScrollAdapter)
        {
            mContentHeight = mHorizontalScrollAdapter.consultHeight(); 
        }
        
        return mContentHeight;
    }
    
    public void setData(AIRecognizeVideosResult result)
    {
        // A null result is ignored and leaves the current list as it is.
        if (null != result)
        {
            List<AIRecognizeAlbumData> albumList = result.getVideoResult();
            List<AIRecognizeVideoData> list = toVideoList(albumList);
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, ">> setData, list.size=" + list.size());
            handleDataRefreshed(list);
        }
    }
    
    /**
     * Data enters only through the result overload; this one ignores its argument.
     */
    @Override
    @Deprecated
    public void setData(List<AIRecognizeVideoData> data)
    {
        /* do nothing */
    }

    @Override
    public void setSelection(AIRecognizeVideoData item)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> setSelection, item=" + item);
        
        handleSelectionRefreshed(item);
    }

    /**
     * Finds the item by tvQid, calls setDuboCornerStatus(true) on every item, and returns 0 when
     * there is no match.
     */
    private int updatePlayingSelection(AIRecognizeVideoData video)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> updatePlayingSelection, video=" + video);

        int position = findPosition(mDataList, video);
        
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, "updatePlayingSelection, position=", Integer.valueOf(position));
        int size = mDataList.size();
        for (int i = 0; i < size; i++)
        {
            AIRecognizeVideoData tmp = mDataList.get(i);
            tmp.setDuboCornerStatus(true);
        }
        if (position < 0)
        {
            position = 0;
        }
        return position;
    }

    /**
     * Same as the overload above, but matches list tvQid against the media's getTvId().
     */
    private int updatePlayingSelection(IMedia video)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> updatePlayingSelection, media=" + video);

        int position = findPosition(mDataList, video);

        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, "updatePlayingSelection, position=", Integer.valueOf(position));

        int size = mDataList.size();
        for (int i = 0; i < size; i++)
        {
            AIRecognizeVideoData tmp = mDataList.get(i);
            tmp.setDuboCornerStatus(true);
        }

        if (position < 0)
        {
            position = 0;
        }

        return position;
    }
    
    /**
     * Clears the playing flag on mCurVideo's card and pushes the whole list to the adapter. If
     * mCurVideo was never set or is not in the list, it only logs.
     */
    private void erasePlayingIcon()
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> erasePlayingIcon");

        int curPosition = findPosition(mDataList, mCurVideo);
        if (curPosition < 0)
        {
            if (LogUtils.mIsDebug)
            LogUtils.d(TAG, "erasePlayingIcon, invalid current position !!!");
        }
        else
        {
            mDataList.get(curPosition).setPlaying(false);
            if (null != mHorizontalScrollAdapter)
            {
                mHorizontalScrollAdapter.changeDataSet(mDataList);
            }
        }
    }
    
    /**
     * With data, shows the grid, stops and hides the loading indicator, makes the grid focusable,
     * moves focus to the position and pushes mDataList to the adapter. With no data it only makes
     * the grid unfocusable.
     */
    private void updateSelection(int position)
    {
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, ">> updateSelection, position=" + position);

        if (mHorizontalGridView != null)
        {
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, "updateSelection, mHorizontalGridView.hasFocus()=",
                    Boolean.valueOf(mHorizontalGridView.hasFocus()));
            if (ListUtils.isEmpty(mDataList))
            {
                mHorizontalGridView.setFocusable(false);
            }
            else
            {
                if (mHorizontalGridView.getVisibility() != View.VISIBLE)
                    mHorizontalGridView.setVisibility(View.VISIBLE);
                
                mLoadingTxt.setVisibility(View.GONE);
                mLoadingTxt.stop();
                mHorizontalGridView.setFocusable(true);
                // Focus is re-requested only when the grid already holds it, so new data does not
                // pull focus away from other views.
                if (mHorizontalGridView.hasFocus())
                {
                    mHorizontalGridView.requestFocus();
                }
                
                mHorizontalGridView.setFocusPosition(position, true);

                if (null != mHorizontalScrollAdapter)
                {
                    mHorizontalScrollAdapter.changeDataSet(mDataList);
                    LogUtils.d(TAG, "updateSelection, mFirstSetData=", Boolean.valueOf(mFirstSetData));
                    // The first successful push notifies the listener once through onItemFilled.
                    if(!mFirstSetData){
                        mFirstSetData = true;
                        if(mItemListener != null){
                            mItemListener.onItemFilled();
                        }
                    }
                }

            }
        }
    }
    
    /**
     * Linear search returning the first index whose tvQid equals the target's, or −1 for a null
     * target or an empty list. Every list item's tvQid must be non-null because equals is called
     * on it.
     */
    private int findPosition(List<AIRecognizeVideoData> list, AIRecognizeVideoData cur)
    {
        int find = -1;
        if (null != cur && !ListUtils.isEmpty(list))
        {
            int size = list.size();
            for (int i = 0; i < size; i++)
            {
                AIRecognizeVideoData video = list.get(i);
                if (video.getData().tvQid.equals(cur.getData().tvQid))
                {
                    find = i;
                    break;
                }
            }
        }

        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, "findPosition() find=" + find);
        
        return find;
    }
    
    /**
     * Same search, keyed on the media's tvId.
     */
    private int findPosition(List<AIRecognizeVideoData> list, IMedia cur)
    {
        int find = -1;
        if (null != cur && !ListUtils.isEmpty(list))
        {
            int size = list.size();
            for (int i = 0; i < size; i++)
            {
                AIRecognizeVideoData video = list.get(i);
                if (video.getData().tvQid.equals(cur.getTvId()))
                {
                    find = i;
                    break;
                }
            }
        }

        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, "findPosition() find=" + find);

        return find;
    }

    @Override
    public String getTitle()
    {
        return mTitle;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent ev)
    {
        // Each key first moves focus to the grid, so keys always go to the strip. Returns false
        // when the views are not built yet.
        boolean result = false;
        
        if (null != getFocusableView())
        {
            getFocusableView().requestFocus();
            
            result = getFocusableView().dispatchKeyEvent(ev);
        }
        
        return result;
    }
    
    // Shows the loading indicator and hides the grid
    public void resetLoadingState()
    {
        if (null != mContentView)
        {
            mContentView.setVisibility(View.VISIBLE);
        }
        // updateSelection reverses this once non-empty data arrives, showing the grid and stopping
        // the indicator.
        if (null != mHorizontalGridView)
        {
            mHorizontalGridView.setVisibility(View.GONE);
        }
        if (null != mLoadingTxt)
        {
            mLoadingTxt.setVisibility(View.VISIBLE);
            mLoadingTxt.start();
        }
    }
    
    /**
     * Keeps input order and wraps each album as a VOD, landscape-layout item; an empty input gives
     * an empty list.
     */
    private List<AIRecognizeVideoData> toVideoList(List<AIRecognizeAlbumData> list)
    {
        List<AIRecognizeVideoData> videoList = new ArrayList<AIRecognizeVideoData>();
        
        for (AIRecognizeAlbumData albumData : list)
        {
            Album album = AIRecognizeUtils.getAlbum(albumData);
            AIRecognizeVideoData video = new AIRecognizeVideoData(album, SourceType.VOD, QLayoutKind.LANDSCAPE);
            videoList.add(video);
        }
        
        return videoList;
    }
    /*
     * Data flow START
     */
    private void fetchRelationMusic(IAIRecognizeData data){
        LogUtils.d(TAG, "fetchRelationMusic ", " data=", data);
        
        // The request needs the controller, the recognition data and a current media. The data
        // only gates the request: the map carries just TAG as "key_tag".
        if(mAIRecognizeController != null && null != data && null != mCurrentVideo){
            Map<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("key_tag", TAG);
            mAIRecognizeController.dispatchAIRecognizeEvent(IAIRecognizeEvents.EVENT_RCV_REQUEST_BGM_RELATIVE, 0, requestMap);
        }
    }
    
    private void cancelFetchRelationMusic()
    {
        LogUtils.d(TAG, "cancelFetchRelationMusic");
        
        // Sent even when no request is pending.
        if (null != mAIRecognizeController)
        {
            mAIRecognizeController.dispatchAIRecognizeEvent(IAIRecognizeEvents.EVENT_RCV_CANCEL_REQUEST_BGM_RELATIVE, 0, null);
        }
    }
    
    /*
     * Data flow END
     */
    
/********************pingback***********************************/
    private void sendRelationMusicCardClickPingback(AIRecognizeVideoData cardClickedVideo, int position)
    {
        LogUtils.d(TAG, "sendRelationMusicCardClickPingback() newVideo:", cardClickedVideo);
        
        if (null != cardClickedVideo)
        {
            int clickedChnId = cardClickedVideo.getData().chnId;
            String clickedVideoChn = String.valueOf(clickedChnId);
            String clickedVideoTvId = cardClickedVideo.getData().tvQid;
            
            // Current-video fields default to "0" when there is no current media, and the channel
            // id is sent as a decimal string.
            AIRecognizePingbackUtils.sendAIRecognizeResultRelationMusicCardClickPingback(
                String.valueOf(position+1), clickedVideoChn, clickedVideoTvId,
                null != mCurrentVideo ? ("" + mCurrentVideo.getChannelId()) : "0",
                null != mCurrentVideo ? mCurrentVideo.getTvId() : "0",
                null != mCurrentVideo ? mCurrentVideo.getAlbumId() : "0");
        }
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStart()
        {
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, ">> onScrollStart");
            
            // Pending adapter tasks are cancelled while scrolling, and onScrollStop reloads them
            // for the attached views.
            if (null != mHorizontalScrollAdapter) {
                mHorizontalScrollAdapter.onCancelAllTasks();
            }
            // Clips the left padding and fades out the edge image while the strip moves.
            mHorizontalGridView.clipPaddingLeft(true);
            if(scrollLeftBg!=null){
                AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 0.0f, LEFT_BG_DISPEAR_TIME);
            }
        }

        @Override
        public void onScroll(ViewParent parent, int dx, int dy, int state)
        {
        }

        @Override
        public void onScrollStop()
        {
            if (LogUtils.mIsDebug)
                LogUtils.d(TAG, ">> onScrollStop");
            // Attached positions can include cards that are only partly on screen.
            int firstVisible = mHorizontalGridView.getFirstAttachedPosition();
            int lastVisible = mHorizontalGridView.getLastAttachedPosition();
            resetVisibleViewWithCache(firstVisible, lastVisible);
            
            if (null != mHorizontalScrollAdapter) {
                // Reloads tasks for every attached view gathered just above into mCurVisibleViews.
                mHorizontalScrollAdapter.onReloadTasks(mCurVisibleViews);
            }
            
            List<Integer> curShownItems = checkVisibleItems(firstVisible, lastVisible);
            if(scrollLeftBg!=null){
                // The edge image is shown only when the first visible card is past position 0,
                // meaning the strip is scrolled away from its start.
                if(!ListUtils.isEmpty(curShownItems) && curShownItems.get(0) > 0){
                    scrollLeftBg.setVisibility(View.VISIBLE);
                    AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 1.0f, LEFT_BG_DISPEAR_TIME);
                }else{
                    AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 0.0f, LEFT_BG_DISPEAR_TIME);
                }
            }
            // Clipping is turned off again when the layout manager's isCanScroll(false) check
            // returns false.
            if(!mHorizontalGridView.getLayoutManager().isCanScroll(false)){
                mHorizontalGridView.clipPaddingLeft(false);
            }
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, " onScrollStop current" + firstVisible + "|" + lastVisible);
            }
            
        }

        @Override
        public void onScrollBefore(int firstVisiblePos)
        {
        }
    };

}

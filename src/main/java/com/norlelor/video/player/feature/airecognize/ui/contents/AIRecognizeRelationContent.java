/*
 * Shows a single horizontal row of star-relationship items for the AI recognition panel, and
 * builds its views lazily on the first getView or show call. setData copies the incoming list into
 * the content's own list, hides the loading indicator once that list is non-empty, and hands the
 * list to the adapter. A click looks up the item in that same list by layout position and forwards
 * it to the item listener. Scroll callbacks fade a left-edge background in or out and switch
 * clipping of the left padding, while focus callbacks highlight and enlarge the focused item. Key
 * events go to the grid after it is asked to take focus.
 */
package com.norlelor.video.player.feature.airecognize.ui.contents;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.albumlist4.widget.LayoutManager;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal;
import com.norlelor.video.lib.share.sdk.player.ui.IContent;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarRelationship;
import com.norlelor.video.player.feature.airecognize.ui.RecognizeRelationScrollAdapter;
import com.norlelor.video.player.feature.airecognize.ui.views.HorizontalGridViewWrap;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeRelationContent extends AbsAIRecognizeContent implements
        IContent<List<AIRecognizeStarRelationship>, AIRecognizeStarRelationship> {

    /**
     * Not final: the constructor rewrites it with the title. Being static, it is shared by every
     * instance and holds the title of the most recently constructed one.
     */
    private static String TAG = "AIRecognizeRelationContent";

    /**
     * Gap between items, also used as the left padding, in the right-padding formula and in the
     * focus place.
     */
    private static final int GRIDVIEW_LEFT_ITEM_SPACE = ResourceUtil.getDimen(R.dimen.dimen_30dp);
    private List<AIRecognizeStarRelationship> mDataList;
    private HorizontalGridViewWrap mHorizontalGridView;
    private RecognizeRelationScrollAdapter mHorizontalScrollAdapter;
    private IItemListener<AIRecognizeStarRelationship> mItemListener;

    private ProgressBarGlobal mLoadingTxt;
    private View mContentView;
    private Context mContext;

    private int mContentHeight;
    private String mTitle;
    private ImageView scrollLeftBg;

    /**
     * The left background fades in once the last attached position reaches this index.
     */
    private static final int POSITION_TO_SHOW_LEFT = 5;
    /**
     * Duration value passed to both fade animations of the left background.
     */
    private static final int LEFT_BG_DISPEAR_TIME = 200;
    
    public AIRecognizeRelationContent(Context context , String title) {
        mDataList = new ArrayList<AIRecognizeStarRelationship>();
        mContext = context;
        // A null title becomes empty, so getTitle never returns null; the tag below still uses the
        // raw title.
        mTitle = title == null ? "" : title;
        TAG = "AIRecognizeRelationContent/ " + title;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public View getView() {
        if (mContentView == null) {
            initViews();
        }
        return mContentView;
    }

    @Override
    public View getFocusableView() {
    	return mHorizontalGridView;
    }

    @Override
    public List<AIRecognizeStarRelationship> getContentData() {
        return null;
    }

    @Override
    public int getHeight() {
        // Zero means not yet measured. The adapter exists only after initViews, so earlier calls
        // return 0, and a zero from the adapter is asked for again on the next call.
        if (0 == mContentHeight && null != mHorizontalScrollAdapter) {
        	mContentHeight = mHorizontalScrollAdapter.consultHeight();
        }
        return mContentHeight;
    }

    @Override
    public void setData(List<AIRecognizeStarRelationship> data) {
        // Null is treated as an empty list. setData expects the views to exist already, because it
        // uses the grid and loading views that initViews creates.
        if (data == null) {
            data = new ArrayList<AIRecognizeStarRelationship>();
        }
        // Copies the references into this content's own list, so later changes to the caller's
        // list do not shift what a click index resolves to.
        mDataList.clear();
        mDataList.addAll(data);

        // With no items the grid only loses focusability; the loading indicator and adapter are
        // left as they were.
        if (ListUtils.isEmpty(mDataList)) {
            mHorizontalGridView.setFocusable(false);
        } else {
            if (mHorizontalGridView.getVisibility() != View.VISIBLE) {
            	mHorizontalGridView.setVisibility(View.VISIBLE);
            }
            mLoadingTxt.setVisibility(View.GONE);
            mLoadingTxt.stop();
            mHorizontalGridView.setFocusable(true);
            // Focus is re-requested only when the grid already holds it, so new data never pulls
            // focus from another view.
            if (mHorizontalGridView.hasFocus()) {
                mHorizontalGridView.requestFocus();
            }
            if (null != mHorizontalScrollAdapter) {
            	mHorizontalScrollAdapter.changeDataSet(mDataList);
            }
            // Each non-empty data set starts with focus on the first item.
            mHorizontalGridView.setFocusPosition(0, true);
        }
        
        // Resets the left-edge state to match an unscrolled row: background hidden and left
        // padding not clipped.
        if(scrollLeftBg != null) {
        	scrollLeftBg.setVisibility(View.INVISIBLE);
        }
        if(mHorizontalGridView != null) {
        	mHorizontalGridView.clipPaddingLeft(false);
        }
        
    }

    @Override
    public void show() {
        if (LogUtils.mIsDebug) {
            LogUtils.i(TAG, ">> show()");
        }
        // The first call builds the views; later calls hide the left background and make the
        // content visible again.
        if (mContentView == null) {
            initViews();
        } else {
        	scrollLeftBg.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide(boolean needClearData) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> hide() ");
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelection(AIRecognizeStarRelationship item) {
        // nothing
    }

    @Override
    public void setItemListener(IItemListener<AIRecognizeStarRelationship> itemListener) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setItemListener[@" + itemListener + "]");
        }
        mItemListener = itemListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Focus is requested before every key, so keys always reach the row; without built views
        // this returns false.
        boolean handle = false;
        if (getFocusableView() != null) {
            getFocusableView().requestFocus();
            handle = getFocusableView().dispatchKeyEvent(event);
        }
        return handle;
    }

    private void initViews() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> initViews");
        }
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_relation, null);
        mHorizontalGridView = (HorizontalGridViewWrap) mContentView
                .findViewById(R.id.ai_recognize_relation_horizontalgridview);
        mLoadingTxt = (ProgressBarGlobal) mContentView.findViewById(R.id.ai_recognize_relation_loading);
        mLoadingTxt.init(1);
        scrollLeftBg = (ImageView) mContentView.findViewById(R.id.ai_recognize_relation_scroll_left_bg);
        // Must run after the lookups above, since it configures the grid found there.
        setupHorizontalGridView();

        // The adapter is created and attached only once per content.
        if (null == mHorizontalScrollAdapter) {
            initAdapter();
            mHorizontalGridView.setAdapter(mHorizontalScrollAdapter);
            // Both focus-place values are 2.5 item widths plus three gaps. For example, a width of
            // 100 px and a gap of 30 px give 250 + 90 = 340.
            mHorizontalGridView.setFocusPlace((int) (mHorizontalScrollAdapter.consultWidth() * 2.5f) + 3
                    * GRIDVIEW_LEFT_ITEM_SPACE, (int) (mHorizontalScrollAdapter.consultWidth() * 2.5f) + 3
                    * GRIDVIEW_LEFT_ITEM_SPACE);
        }
    }

    private void setupHorizontalGridView() {
    	// Layout first, then focus limits, then listeners, all on the grid found in initViews.
    	setLayoutProperties();
        setFocusForbidden();
        setupListeners();
    }

    private void initAdapter() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "initAdapter: mDataList size=" + mDataList.size());
        }
        mHorizontalScrollAdapter = new RecognizeRelationScrollAdapter(mContext);
    }

    private void setLayoutProperties() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setLayoutProperties");
        }
        mHorizontalGridView.setOrientation(LayoutManager.Orientation.HORIZONTAL);
        mHorizontalGridView.setNumRows(1);
        mHorizontalGridView.setFocusMode(1);
        mHorizontalGridView.setScrollRoteScale(1.7f, 1.5f, 2.8f);
        mHorizontalGridView.setHorizontalMargin(GRIDVIEW_LEFT_ITEM_SPACE);
        mHorizontalGridView.setQuickFocusLeaveForbidden(false);

        // The right padding is whatever width is left over after whole item slots, plus one gap.
        // With a screen of 1920 px, 464 px, a 30 px gap and 142 px items: 1920 − 464 − 30 = 1426,
        // and 1426 % 172 = 50, giving 50 + 30 = 80.
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int paddingRight = (screenWidth - ResourceUtil.getDimen(R.dimen.dimen_464dp) - GRIDVIEW_LEFT_ITEM_SPACE)
                % (ResourceUtil.getDimen(R.dimen.dimen_142dp) + GRIDVIEW_LEFT_ITEM_SPACE) + GRIDVIEW_LEFT_ITEM_SPACE;
        mHorizontalGridView.setPadding(GRIDVIEW_LEFT_ITEM_SPACE, 0, paddingRight, 0);

    }

    private void setFocusForbidden() {
        // Focus cannot leave either end of the row sideways.
        mHorizontalGridView.setFocusLeaveForbidden(View.FOCUS_LEFT | View.FOCUS_RIGHT);
    }

    private void setupListeners() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> setupListeners");
        }
        // The listener fields are set in field initializers, which run before any constructor
        // body, so they are non-null by the time initViews calls this.
        mHorizontalGridView.setOnItemClickListener(mItemClickListener);
        mHorizontalGridView.setOnItemFocusChangedListener(mItemFocusChangedListener);
        mHorizontalGridView.setOnScrollListener(mScrollListener);
        mHorizontalGridView.setOnItemRecycledListener(mItemRecycledListener);
    }
    
    private RecyclerView.OnItemClickListener mItemClickListener = new RecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(ViewGroup parent, RecyclerView.ViewHolder vh) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemClick ");
            }
            // The layout position is used directly as an index into mDataList, so the adapter rows
            // must follow mDataList's order.
            int clickIndex = vh.getLayoutPosition();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemClick, clicked position=" + clickIndex);
            }
            AIRecognizeStarRelationship selectedData = null;
            // With an empty list nothing is selected, and the listener is not called; the null
            // case is only logged in debug builds.
            if (null != mDataList && !ListUtils.isEmpty(mDataList)) {
                selectedData = mDataList.get(clickIndex);
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, new Object[]{"onItemClick starRelationship ", selectedData});
            }
            if (null == selectedData) {
                if (LogUtils.mIsDebug) {
                    LogUtils.eWithException(TAG, "onItemClick: pos=" + clickIndex
                            + ", null starRelationship!! backtrace=", new Throwable().fillInStackTrace());
                }
            } else {
                if (null != mItemListener) {
                	mItemListener.onItemClicked(selectedData, clickIndex);
                }
            }
        }
    };

    private RecyclerView.OnItemFocusChangedListener mItemFocusChangedListener = new RecyclerView.OnItemFocusChangedListener() {

        @Override
        public void onItemFocusChanged(ViewGroup parent, RecyclerView.ViewHolder viewHolder, boolean focus) {
            // Focus shows the item's background and marks the title selected; losing focus
            // reverses both.
            if (null != viewHolder.itemView) {
                TextView titleTxt = (TextView) viewHolder.itemView
                        .findViewById(R.id.player_airecognizing_relation_item_name);
                View mBg = viewHolder.itemView.findViewById(R.id.player_airecognizing_relation_item_bg);
                if (focus) {
                    mBg.setVisibility(View.VISIBLE);
                    titleTxt.setSelected(true);
                } else {
                    mBg.setVisibility(View.GONE);
                    titleTxt.setSelected(false);
                }
                // The focused item is zoomed to 1.2 times its size over a duration of 300; losing
                // focus runs the zoom back.
                AnimationUtil.zoomAnimation(viewHolder.itemView, focus,
						1.2f, 300, false);
               

            }

        }
    };

    private RecyclerView.OnItemRecycledListener mItemRecycledListener = new RecyclerView.OnItemRecycledListener() {

        @Override
        public void onItemRecycled(ViewGroup parent, RecyclerView.ViewHolder viewHolder) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">> onItemRecycled");
            }
            // Only logs the recycled position and view; no item state is released here.
            View view = viewHolder.itemView;
            int viewIndex = viewHolder.getLayoutPosition();
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "onItemRecycled, index=" + viewIndex + ", v=" + view);
            }
        }
    };
    
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStart() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">> onScrollStart");
            }
            // A new scroll cancels the adapter's pending tasks, clips the left padding and fades
            // the left background out.
            mHorizontalScrollAdapter.onCancelAllTasks();
            
            mHorizontalGridView.clipPaddingLeft(true);
            if(scrollLeftBg != null )
    		AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 0.0f, LEFT_BG_DISPEAR_TIME);
        }

        @Override
        public void onScrollStop() {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, ">> onScrollStop");
            }
            //左侧渐变层逻辑
            int firstAttachPos = mHorizontalGridView.getFirstAttachedPosition();
            int lastAttachPos = mHorizontalGridView.getLastAttachedPosition();
            if(scrollLeftBg != null ) {
	            if(lastAttachPos >= POSITION_TO_SHOW_LEFT) {
	            	scrollLeftBg.setVisibility(View.VISIBLE);      		
	            	AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 1.0f, LEFT_BG_DISPEAR_TIME);
	            }
	        	
	        	if(lastAttachPos < POSITION_TO_SHOW_LEFT) {
	        		AnimationUtil.alphaAnimation(scrollLeftBg, scrollLeftBg.getAlpha(), 0.0f, LEFT_BG_DISPEAR_TIME);
	        	}
            }
        	// When the layout manager reports it cannot scroll, left clipping is turned off again,
        	// as in setData.
        	if(!mHorizontalGridView.getLayoutManager().isCanScroll(false)) {
        		mHorizontalGridView.clipPaddingLeft(false);
        	}
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, " onScrollStop current" + firstAttachPos + "|"
                        + lastAttachPos);
            }
        }

        @Override
        public void onScrollBefore(int nextFocusPosition) {
            // THERE IS NOTHING TO DO
        }

        @Override
        public void onScroll(ViewParent parent, int deltaX, int deltaY, int scrollPx) {
            // THERE IS NOTHING TO DO
        }
    };

	/**
	 * Does nothing until initViews has created the grid.
	 */
	public void requestFocus() {
        if (mHorizontalGridView != null) {
        	mHorizontalGridView.requestFocus();
        }
    }
	
}

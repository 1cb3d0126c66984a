/*
 * Builds a horizontal row holding a HistoryContentView and a HistoryEntranceView, driven by a
 * HistoryItemContract presenter. The constructor creates both children, tags them with click types
 * and attaches shared focus and click listeners. The children are sized, styled and added only
 * once setViewType gets an ItemInfoModel. onBind stores the presenter, has it update this view,
 * and subscribes one observer to three history events on the data bus; each event makes the
 * presenter refresh the view again. A click passes the child's click-type tag to the presenter.
 * Focus zooms the child and notifies the card focus helper.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ViewUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.bus.IDataBus;
import com.norlelor.video.lib.share.bus.SubscribeOnType;
import com.norlelor.video.lib.share.bus.ThreadMode;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.uikit2.contract.HistoryItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.ItemStyleSkinUtil;
import com.norlelor.video.lib.share.uikit2.view.IViewLifecycle;
import com.norlelor.video.lib.share.utils.AnimationUtil;

/**
 * A horizontal pair of a content view and an entrance view. The children take focus before the
 * row itself.
 */
public class HistoryItemView extends LinearLayout implements
        IViewLifecycle<HistoryItemContract.Presenter> {
    /**
     * The constructor appends the hash code in hex, so log lines from different rows can be told
     * apart.
     */
    private String TAG = "HistoryItemView";
    /**
     * Scale a focused child zooms to. It is also written into the child's start and end scale
     * tags.
     */
    protected static final float DEFAULT_SCALE = 1.22f;

    private Context mContext;
    private HistoryContentView mHistoryContentView;
    private HistoryEntranceView mHistoryEntranceView;
    private HistoryItemContract.Presenter mPresenter;

    private int mWidth;
    private int mHeight;
    private int mHistoryContentViewWidth;
    private int mHistoryEntranceViewWidth;
    /**
     * Share of the width given to the content view; the entrance view gets the rest. For example,
     * width 1000 gives content (int)528.2 = 528 and entrance 472.
     */
    private double mHistoryContentViewWidthScale = 0.5282d;

    /**
     * Guards setStylesAndTags so styles and skin tags are applied at most once per instance.
     */
    private boolean mIsAlreadySetStyle = false;

    protected static final int DEFAULT_DURATION = 300;

    /**
     * A single observer instance, so each unRegister call matches an earlier register of the same
     * object.
     */
    private HistoryChangedObserver mHistoryChangedObserver = new HistoryChangedObserver();

    @Override
    public void onBind(HistoryItemContract.Presenter presenter) {
        LogUtils.i(TAG, "onBind");
        mPresenter = presenter;
        presenter.updateUI(this);

        // Unregistering before registering keeps repeated onBind calls from stacking subscriptions
        // of this observer.
        ExtendDataBus.getInstance().unRegister("history_cloud_sync_finished", mHistoryChangedObserver);
        ExtendDataBus.getInstance().unRegister("history_delete", mHistoryChangedObserver);
        ExtendDataBus.getInstance().unRegister("history_db_reload_finished", mHistoryChangedObserver);

        ExtendDataBus.getInstance().register("history_cloud_sync_finished", mHistoryChangedObserver);
        ExtendDataBus.getInstance().register("history_delete", mHistoryChangedObserver);
        ExtendDataBus.getInstance().register("history_db_reload_finished", mHistoryChangedObserver);
    }

    @Override
    public void onUnbind(HistoryItemContract.Presenter presenter) {
        ExtendDataBus.getInstance().unRegister("history_cloud_sync_finished", mHistoryChangedObserver);
        ExtendDataBus.getInstance().unRegister("history_delete", mHistoryChangedObserver);
        ExtendDataBus.getInstance().unRegister("history_db_reload_finished", mHistoryChangedObserver);
    }

    @Override
    public void onShow(HistoryItemContract.Presenter presenter) {
        LogUtils.i(TAG, "onShow");
        mPresenter = presenter;
        presenter.updateUI(this);
    }

    @Override
    public void onHide(HistoryItemContract.Presenter presenter) {

    }

    /**
     * Annotated for main-thread, sticky delivery. The event string is only logged; every event
     * triggers a full updateUI.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
    private class HistoryChangedObserver implements IDataBus.Observer<String> {
        @Override
        public void update(String data) {
            LogUtils.d(TAG, "on receive history change event, event = ", data);
            onResumeUpdate();
        }
    }


    /**
     * Draws the focused child last so its zoom overlaps its sibling. Children after it shift down
     * one slot. With two children and the content focused (index 0): i=0 gives 1 (entrance) and
     * i=1 gives 0 (content), so the content draws on top.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focusIndex;
        // With no focus inside, or with focus on the row itself, there is no focused child to
        // move, so normal order is kept.
        if (!hasFocus() || isFocused()) {
            return i;
        }

        focusIndex = indexOfChild(getFocusedChild());
        if (i == childCount - 1) {
            return focusIndex;    // return focus index when drawing the last child
        }

        if (i >= focusIndex) {
            return i + 1;       // return the next index when i >= focusIndex
        }

        return i;
    }


    public HistoryItemView(Context context) {
        super(context);
        TAG += Integer.toHexString(hashCode());
        init(context);
    }

    private void init(Context context) {
        setId(ViewUtils.generateViewId());
        // Drawing-order override only takes effect with this enabled. Disabling clipping lets a
        // zoomed child draw past the row's bounds.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setFocusable(true);
        // Children are offered focus first; the row takes focus only if neither child does.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        mContext = context;

        setOrientation(LinearLayout.HORIZONTAL);
        // Widths and height are still 0 here, so the children get zero-size params that
        // initViewSize fills in later.
        createViews();
        setViewClickTypeTags();
        registerListeners();
    }

    private void createViews() {
        mHistoryContentView = createHistoryContentView();
        mHistoryEntranceView = createHistoryEntranceView();
    }

    private HistoryContentView createHistoryContentView() {
        HistoryContentView view = new HistoryContentView(mContext);
        view.setId(ViewUtils.generateViewId());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mHistoryContentViewWidth, mHeight);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private HistoryEntranceView createHistoryEntranceView() {
        HistoryEntranceView view = new HistoryEntranceView(mContext);
        view.setId(ViewUtils.generateViewId());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mHistoryEntranceViewWidth, mHeight);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * mOnClickListener casts these plain tags to int. setStylesAndTags uses keyed tags, so it does
     * not overwrite them.
     */
    private void setViewClickTypeTags() {
        mHistoryContentView.setTag(Constant.FIRST_CONTENT_CLICK_TYPE);
        mHistoryEntranceView.setTag(Constant.ENTRANCE_ITEM_CLICK_TYPE);
    }

    private void registerListeners() {
        registerListenerForView(mHistoryContentView);
        registerListenerForView(mHistoryEntranceView);
    }

    private void registerListenerForView(View view) {
        if (view != null) {
            view.setOnFocusChangeListener(mItemFocusChangeListener);
            view.setOnClickListener(mOnClickListener);
        }
    }

    private void onResumeUpdate() {
        // Does nothing until onBind or onShow has set a presenter.
        if (mPresenter != null) {
            mPresenter.updateUI(this);
        }
    }

    public void setEmptyUI() {
        mHistoryContentView.setEmptyUI();
    }
    
    public void setData(HistoryContentView.LongHistoryItemModel model) {
        mHistoryContentView.setData(model);
    }
    
    /**
     * Setup runs only while the row has no children, so the first model fixes the sizes and later
     * calls change nothing.
     */
    public void setViewType(ItemInfoModel itemModel) {

        LogUtils.i(TAG, "setViewType getChildCount() =  ",this.getChildCount());
        if (getChildCount() == 0) {
            mHeight = itemModel.getH();
            mWidth = itemModel.getW();
            mHistoryContentViewWidth = (int)(mWidth * mHistoryContentViewWidthScale);
            // Taking the remainder instead of rounding its own share keeps the two widths summing
            // exactly to mWidth.
            mHistoryEntranceViewWidth = mWidth - mHistoryContentViewWidth;

            initViewSize();
            setStylesAndTags(itemModel);
            addViews();
        }
    }

    /**
     * Edits the children's existing params in place before they are added, so addViews lays them
     * out with these sizes.
     */
    private void initViewSize() {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mHistoryContentView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mHistoryEntranceView.getLayoutParams();
        layoutParams1.height = mHeight;
        layoutParams1.width = mHistoryContentViewWidth;

        layoutParams2.height = mHeight;
        layoutParams2.width = mHistoryEntranceViewWidth;
    }

    /**
     * Reads mPresenter, so a presenter must already be set when setViewType first runs.
     */
    private void setStylesAndTags(ItemInfoModel itemModel) {
        if (!mIsAlreadySetStyle) {
            mIsAlreadySetStyle = true;
            String skinEnds = mPresenter.getSkinEndsWith();
            String prefix1 = "historycontent";
            String prefix2 = "historyentrance";
            // Each child's style name is built from its own fixed prefix and the presenter's skin
            // suffix.
            String styleCodeForDailyNewContentView1 = ItemStyleSkinUtil.parseItemStyle(prefix1, skinEnds);
            String styleCodeForDailyNewContentView2 = ItemStyleSkinUtil.parseItemStyle(prefix2, skinEnds);

            mHistoryContentView.setStyleByName(styleCodeForDailyNewContentView1);
            mHistoryEntranceView.setStyleByName(styleCodeForDailyNewContentView2);

            mHistoryContentView.setTag(R.id.focus_res_ends_with, skinEnds);
            mHistoryEntranceView.setTag(R.id.focus_res_ends_with, skinEnds);
        }
    }

    private void addViews() {
        addView(mHistoryContentView);
        addView(mHistoryEntranceView);
    }


        /**
         * Shared by both children; v is the child whose focus changed. The row itself is brought
         * to front before the null check.
         */
        private View.OnFocusChangeListener mItemFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // keep the focused item drawn above its siblings
                    HistoryItemView.this.bringToFront();
                }

                if (v == null) {
                    LogUtils.e("mItemFocusChangeListener---view== null.return.");
                    return;
                }

                LogUtils.d(TAG, "mItemFocusChangeListener >view.getTag() =  ", v.getTag(), "hasFocus = ", hasFocus);
                // The focus-resource tags are rewritten on every change, gain or loss, with the
                // theme read fresh from the presenter.
                v.setTag(CardFocusHelper.FOCUS_RES, CardFocusHelper.FOCUS_HOME_V2);
                v.setTag(CardFocusHelper.FOCUS_RES_ENDS_WITH, mPresenter.getTheme());
                AnimationUtil.zoomAnimation(v, hasFocus, DEFAULT_SCALE, DEFAULT_DURATION, false);
                // The scale tags follow the zoom direction: 1.0 to 1.22 on gain, 1.22 to 1.0 on
                // loss.
                if (hasFocus) {
                    v.setTag(R.id.focus_start_scale, 1.0f);
                    v.setTag(R.id.focus_end_scale, DEFAULT_SCALE);
                } else {
                    v.setTag(R.id.focus_start_scale, DEFAULT_SCALE);
                    v.setTag(R.id.focus_end_scale, 1.0f);
                }

                CardFocusHelper cardFocusHelper = CardFocusHelper.getMgr(getContext());
                if (hasFocus) {
                    if (cardFocusHelper != null) {
                        cardFocusHelper.viewGotFocus(v);
                    }
                } else {
                    if (cardFocusHelper != null) {
                        cardFocusHelper.viewLostFocus(v);
                    }
                }
            }
        };

        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plain tag must hold an Integer click type, as set in setViewClickTypeTags.
                int tag = (int) view.getTag();
                mPresenter.onClick(tag);
            }
        };
}

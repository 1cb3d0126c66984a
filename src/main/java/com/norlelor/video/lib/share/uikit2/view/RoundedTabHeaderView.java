/*
 * Header view that shows a row of rounded tabs driven by a presenter, adding a top margin when a
 * label is shown. On each bind it does one of three things. If the presenter says tabs are hidden,
 * it hides the tab layout and makes itself unfocusable. If the bound card's id matches the card
 * the current layout was built for, it reuses that layout and only swaps in a changed action
 * policy. Otherwise it builds a new TabGroupLayout and adapter from the presenter, replacing the
 * old layout. mMultiTabCardId records which card the current layout belongs to. Show and hide are
 * forwarded to the tab layout.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.contract.RoundedTabHeaderContract;
import com.norlelor.video.lib.share.uikit2.interf.HeaderTabActionPolicy;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.BaseHeaderTabAdapter;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.RoundedTabAdapter;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.TabGroupLayout;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class RoundedTabHeaderView extends AbsHeaderView implements IViewLifecycle<RoundedTabHeaderContract.Presenter>, RoundedTabHeaderContract.View {
    private static final String TAG = "RoundedTabHeaderView";
    private BaseHeaderTabAdapter mAdapter;
    private long mMultiTabCardId;
    private TabGroupLayout mMultiTabLayout;

    public RoundedTabHeaderView(Context context) {
        super(context);
        // -1 marks "no card yet", so the first bind always builds a layout.
        this.mMultiTabCardId = -1L;
    }

    public RoundedTabHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMultiTabCardId = -1L;
    }

    public RoundedTabHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mMultiTabCardId = -1L;
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.AbsHeaderView
    public RoundedTabHeaderContract.Presenter getPresenter() {
        // mPresenter comes from AbsHeaderView; any other presenter type yields null, and callers
        // such as getMultiTabIndex then fall back to defaults.
        if (this.mPresenter instanceof RoundedTabHeaderContract.Presenter) {
            return (RoundedTabHeaderContract.Presenter) this.mPresenter;
        }
        return null;
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onBind(RoundedTabHeaderContract.Presenter presenter) {
        super.onBind(presenter);
        initMultiTabView(presenter);
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onUnbind(RoundedTabHeaderContract.Presenter presenter) {
        // The tab layout, adapter and card id are kept, so a later bind of the same card can reuse
        // them.
        super.onUnbind(presenter);
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onShow(RoundedTabHeaderContract.Presenter presenter) {
        super.onShow(presenter);
        if (this.mMultiTabLayout != null) {
            this.mMultiTabLayout.onShow();
        }
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onHide(RoundedTabHeaderContract.Presenter presenter) {
        super.onHide(presenter);
        if (this.mMultiTabLayout != null) {
            this.mMultiTabLayout.onHide();
        }
    }

    public int getMultiTabIndex() {
        // Tab index 0 is used when no matching presenter is set.
        return getPresenter() == null ? 0 : getPresenter().getTabIndex();
    }

    private void initMultiTabView(RoundedTabHeaderContract.Presenter presenter) {
        long id = -1;
        HeaderTabActionPolicy policy = null;
        // The last argument is "null" when there is no adapter yet, otherwise whether the
        // adapter's action policy is null.
        LogUtils.d(TAG, "initMultiTabView, isMulitTabShow = ", Boolean.valueOf(presenter.isMulitTabShow()), this.mAdapter == null ? "null" : Boolean.valueOf(this.mAdapter.getActionPolicy() == null));
        if (!presenter.isMulitTabShow()) {
            // The layout is only hidden, not removed, so a later bind of the same card can show it
            // again without rebuilding.
            if (this.mMultiTabLayout != null) {
                LogUtils.w(TAG, "initMultiTabView, set gone ");
                this.mMultiTabLayout.setVisibility(View.GONE);
            }
            setFocusable(false);
            return;
        }
        CardInfoModel cardInfoModel = presenter.getCardInfoModel();
        // Reuse requires an existing layout and a non-null model with the same id; a null model
        // always forces a rebuild.
        if (this.mMultiTabLayout != null && cardInfoModel != null && this.mMultiTabCardId == cardInfoModel.getId()) {
            // Same card already shown: only refresh the action policy if it changed
            if (this.mAdapter != null && this.mAdapter.getActionPolicy() != presenter.getHeaderTabActionPolicy()) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "reset headerActionPolicy");
                }
                policy = presenter.getHeaderTabActionPolicy();
                this.mAdapter.setActionPolicy(policy);
            }
        } else {
            // This local shadows the field; the field is replaced only after the new layout is
            // added and the old one removed.
            TabGroupLayout mMultiTabLayout = new TabGroupLayout(this.mContext);
            LinearLayout.LayoutParams params = getMultiTabLayoutParams();
            if (this.mMultiTabLayout != null) {
                LogUtils.w(TAG, "mMultiTabLayout not null, remove mMultiTabLayout ");
                removeView(this.mMultiTabLayout);
            }
            addView(mMultiTabLayout, params);
            // The presenter creates the adapter for this specific layout, so the adapter is
            // rebuilt with every new layout.
            RoundedTabAdapter mAdapter = presenter.getTabAdapter(mMultiTabLayout);
            mMultiTabLayout.setTabAdapter(mAdapter);
            // Zero means no id was given, and the layout keeps its own focus-down target.
            if (presenter.getTabFocusDownId() != 0) {
                mMultiTabLayout.setTabFocusDownId(presenter.getTabFocusDownId());
            }
            if (cardInfoModel != null) {
                id = cardInfoModel.getId();
            }
            // Stays -1 when the model is null, which can never match on the next bind.
            this.mMultiTabCardId = id;
            this.mMultiTabLayout = mMultiTabLayout;
            this.mAdapter = mAdapter;
        }
        // Both branches leave mMultiTabLayout non-null here, so this also re-shows a layout hidden
        // by an earlier bind.
        this.mMultiTabLayout.setVisibility(View.VISIBLE);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // The selected tab is restored from the presenter each bind, so reuse does not keep a
        // stale selection.
        this.mMultiTabLayout.setTabSelected(getMultiTabIndex());
        setFocusable(true);
    }

    @NonNull
    private LinearLayout.LayoutParams getMultiTabLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isLabelShow()) {
            // Room for the label above the tabs; without a label the tabs sit at the top.
            params.topMargin = ResourceUtil.getPx(62);
        }
        return params;
    }
}

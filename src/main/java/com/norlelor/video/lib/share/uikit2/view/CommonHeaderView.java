/*
 * Header view that adds a multi-tab strip when the bound presenter asks for one. onBind runs the
 * base binding and then initTabView, which creates the tab layout when first needed and reuses it
 * afterwards. It swaps in the presenter's adapter when the adapter reports that it needs a refresh
 * or the card id has changed. Show and hide events are forwarded to the tab layout, and the
 * header's focusability follows whether the tabs are shown.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.contract.CommonHeaderContract;
import com.norlelor.video.lib.share.uikit2.contract.HeaderContract;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.BaseHeaderTabAdapter;
import com.norlelor.video.lib.share.uikit2.view.widget.tab.HeaderTabGroupLayout;

public class CommonHeaderView extends AbsHeaderView implements IViewLifecycle<CommonHeaderContract.Presenter>
        , HeaderContract.View {

    private String TAG = "CommonHeaderView";

    private HeaderTabGroupLayout mTabGroupLayout;
    private BaseHeaderTabAdapter mAdapter;
    /**
     * Id of the card whose adapter is installed, or -1 before any tab layout is set up. Compared
     * on each bind to detect a different card.
     */
    private long mMultiTabCardId = -1L;

    public CommonHeaderView(@NonNull Context context) {
        super(context);
        // Only this constructor adds the hash code to the tag; the other constructors keep the
        // plain name.
        TAG = "CommonHeaderView@" + hashCode();
    }

    public CommonHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonHeaderView(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBind(CommonHeaderContract.Presenter presenter) {
        super.onBind(presenter);
        initTabView(presenter);
    }

    @Override
    public void onUnbind(CommonHeaderContract.Presenter presenter) {
        super.onUnbind(presenter);
    }

    @Override
    public void onShow(CommonHeaderContract.Presenter presenter) {
        super.onShow(presenter);
        if (mTabGroupLayout != null) {
            mTabGroupLayout.onShow();
        }
    }

    @Override
    public void onHide(CommonHeaderContract.Presenter presenter) {
        super.onHide(presenter);
        if (mTabGroupLayout != null) {
            mTabGroupLayout.onHide();
        }
    }

    @Override
    public CommonHeaderContract.Presenter getPresenter() {
        // mPresenter is held by the base class as a wider type, so a presenter of another kind
        // gives null here.
        return mPresenter instanceof CommonHeaderContract.Presenter ? (CommonHeaderContract.Presenter) mPresenter : null;
    }

    private void initTabView(CommonHeaderContract.Presenter presenter) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "initMultiTabView, isMulitTabShow = ", presenter.isMulitTabShow(), ", needRefresh = ",
                    mAdapter == null ? false : mAdapter.isNeedRefreshAdapter());
        }
        CardInfoModel cardInfoModel = presenter.getCardInfoModel();
        // All three must hold: tabs are requested, there is a card model to take the id from, and
        // there is an adapter to render.
        if (presenter.isMulitTabShow() && cardInfoModel != null && presenter.getTabAdapter() != null) {
            if (mTabGroupLayout == null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "init adapter and tabGroupLayout!");
                }
                mAdapter = presenter.getTabAdapter();
                HeaderTabGroupLayout tabGroupLayout = new HeaderTabGroupLayout(mContext);
                tabGroupLayout.setTabAdapter(mAdapter);
                // The layout params come from the adapter and depend on whether the header label
                // is shown.
                addView(tabGroupLayout, mAdapter.getMultiTabLayoutParams(isLabelShow()));
                mMultiTabCardId = cardInfoModel.getId();
                mTabGroupLayout = tabGroupLayout;
                mTabGroupLayout.setTabSelected(mAdapter.getTabIndex());
            } else {
                // Example: binding card 5 after card 3 installs the new adapter even when the old
                // adapter reports no refresh. Rebinding the same card with an adapter that needs
                // no refresh keeps the current adapter and its selected tab.
                if (mAdapter == null || mAdapter.isNeedRefreshAdapter() || mMultiTabCardId != cardInfoModel.getId()) {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "reset adapter");
                    }
                    mAdapter = presenter.getTabAdapter();
                    mMultiTabCardId = cardInfoModel.getId();
                    mTabGroupLayout.setTabAdapter(mAdapter);
                    mTabGroupLayout.setLayoutParams(mAdapter.getMultiTabLayoutParams(isLabelShow()));
                    mTabGroupLayout.setTabSelected(mAdapter.getTabIndex());
                }
            }
            mTabGroupLayout.setVisibility(VISIBLE);
            // While tabs are visible the header is focusable but lets its children take focus
            // first, so focus lands on a tab.
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            setFocusable(true);
        } else {
            if (mTabGroupLayout != null) {
                LogUtils.w(TAG, "initMultiTabView, set gone ");
                // The tab layout is hidden rather than removed, so a later bind can reuse it.
                mTabGroupLayout.setVisibility(GONE);
            }
            setFocusable(false);
        }
    }
}

/*
 * Builds the horizontal VIP row: a user info panel followed by purchase, coupon and play-coupon
 * tiles, joined by 2-pixel spacers. The row takes a presenter through IViewLifecycle. Binding asks
 * the presenter to initialise the UI, and showing asks it to update the UI. Each panel's tag holds
 * its VipInfoConstant code. The shared focus listener reads that code to swap icons, zoom the
 * panel and drive CardFocusHelper, and the click listener forwards it to the presenter. A custom
 * child drawing order draws the focused panel last, so its zoomed image overlaps its neighbours.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.userinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ViewUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatLinearLayout;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.contract.VipInfoContract;
import com.norlelor.video.lib.share.uikit2.view.IViewLifecycle;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class VipInfoItemView extends GalaCompatLinearLayout implements IViewLifecycle<VipInfoContract.Presenter> {
    /**
     * The constructor appends this instance's hash so that log lines from different rows can be
     * told apart.
     */
    private String TAG = "VipInfoItemView";
    private Context mContext;

    private VipInfoView mUserInfoView;
    private VipInfoFunctionView mPurchaseView;
    private VipInfoFunctionView mCouponView;
    private VipInfoFunctionView mPlayCouponView;

    /**
     * Sizes are design pixels converted by getPx. The full row is 566 + 492 + 344 + 344 + 3 × 2 =
     * 1752 design pixels wide.
     */
    private int mHeight = ResourceUtil.getPx(168);
    private int mWidthInfoPanel = ResourceUtil.getPx(566);
    private int mWidthBuyVip = ResourceUtil.getPx(492);
    private int mWidthCoupon = ResourceUtil.getPx(344);
    private int mWidthPlayCoupon = ResourceUtil.getPx(344);
    private int mWidthSpace = ResourceUtil.getPx(2);

    /**
     * Set by onBind and onShow. Both listeners dereference it, so the row must be bound before a
     * panel gains focus or is clicked.
     */
    private VipInfoContract.Presenter mPresenter;

    protected static final float DEFAULT_SCALE = 1.1f;
    protected static final int DEFAULT_DURATION = 300;

    public VipInfoItemView(Context context) {
        super(context);
        TAG = TAG + Integer.toHexString(hashCode());
        init(context);
    }

    @Override
    public void onBind(VipInfoContract.Presenter presenter) {
        LogUtils.i(TAG, "onBind");
        mPresenter = presenter;
        // Passes the row itself, so the presenter can call back into addViews, updateUI or
        // getSubviewIndex.
        presenter.initUI(this);
    }

    @Override
    public void onUnbind(VipInfoContract.Presenter presenter) {
    }

    @Override
    public void onShow(VipInfoContract.Presenter presenter) {
        LogUtils.i(TAG, "onShow");
        mPresenter = presenter;
        presenter.updateUI(this);
    }

    @Override
    public void onHide(VipInfoContract.Presenter presenter) {
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int index;
        if (hasFocus() && !this.isFocused()) {
            int focusedIndex = indexOfChild(getFocusedChild());
            // the focused child is drawn last so it stays on top
            if (i == childCount - 1) {
                index = focusedIndex;
            } else if (i >= focusedIndex) {
                index = i + 1;
            } else {
                index = i;
            }
        } else {
            index = i;
        }
        return index;
    }

    private void init(Context context) {
        setId(ViewUtils.generateViewId());
        // Drawing order must be enabled for getChildDrawingOrder to be used. Clipping is turned
        // off so a zoomed child can draw past the row's bounds.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setFocusable(true);
        // The row itself takes focus only if none of its panels can take it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // The order matters: tags and listeners dereference the panel fields, so the panels must
        // exist first.
        createViews();
        setViewClickTypeTags();
        registerListeners();
    }

    private void createViews() {
        mUserInfoView = createUserInfoView();
        mPurchaseView = createPurchaseView();
        mCouponView = createCouponView();
        mPlayCouponView = createPlayCouponView();
    }

    /**
     * A new spacer is made on each call. It is not focusable, so D-pad navigation skips it.
     */
    private View createSpaceView() {
        View spaceView = new View(mContext);
        spaceView.setId(ViewUtils.generateViewId());
        LayoutParams layoutParams = new LayoutParams(mWidthSpace, mHeight);
        spaceView.setLayoutParams(layoutParams);
        spaceView.setFocusable(false);
        return spaceView;
    }

    private VipInfoFunctionView createPlayCouponView() {
        VipInfoFunctionView cv;
        int height = mHeight;
        int width = mWidthPlayCoupon;

        Drawable drawable = ResourceUtil.getDrawable(R.drawable.vipinfo_play_coupon_n);
        String tip = "点播券";
        cv = new VipInfoFunctionView(mContext, drawable, tip, true, VipInfoConstant.FORTH_PLAYER_COUPON_TYPE);
        cv.setId(ViewUtils.generateViewId());
        LayoutParams layoutParams = new LayoutParams(width, height);
        cv.setLayoutParams(layoutParams);

        return cv;
    }

    private VipInfoFunctionView createCouponView() {
        VipInfoFunctionView couponView;
        int height = mHeight;
        int width = mWidthCoupon;

        Drawable drawable = ResourceUtil.getDrawable(R.drawable.vipinfo_coupon_n);
        String couponTip = "代金券";

        couponView = new VipInfoFunctionView(mContext, drawable, couponTip, true, VipInfoConstant.THIRD_COUPON_TYPE);
        couponView.setId(ViewUtils.generateViewId());
        LayoutParams layoutParams = new LayoutParams(width, height);
        couponView.setLayoutParams(layoutParams);

        return couponView;
    }

    private VipInfoFunctionView createPurchaseView() {
        VipInfoFunctionView purchaseView;
        int height = mHeight;
        int width = mWidthBuyVip;

        Drawable drawable = ResourceUtil.getDrawable(R.drawable.vipinfo_vip_n);
        // The label reflects VIP status only at creation. updatePurchase refreshes it later.
        String purchaseTip = GetInterfaceTools.getIGalaAccountManager().isVip() ? "续费VIP会员" : "开通VIP会员";

        purchaseView = new VipInfoFunctionView(mContext, drawable, purchaseTip, false,VipInfoConstant.SECOND_PURCHASE_TYPE);
        purchaseView.setId(ViewUtils.generateViewId());
        LayoutParams layoutParams = new LayoutParams(width, height);
        purchaseView.setLayoutParams(layoutParams);
        return purchaseView;
    }

    private VipInfoView createUserInfoView() {
        VipInfoView infoView;
        int height = mHeight;
        int width = mWidthInfoPanel;
        infoView = new VipInfoView(mContext);
        infoView.setId(ViewUtils.generateViewId());
        LayoutParams layoutParams = new LayoutParams(width, height);
        infoView.setLayoutParams(layoutParams);
        return infoView;
    }

    private void setViewClickTypeTags() {
        // Tags are boxed Integers, and both listeners cast them back with (Integer). Any view
        // given these listeners therefore needs such a tag.
        mUserInfoView.setTag(VipInfoConstant.FIRST_USERINFO_TYPE);
        mPurchaseView.setTag(VipInfoConstant.SECOND_PURCHASE_TYPE);
        mCouponView.setTag(VipInfoConstant.THIRD_COUPON_TYPE);
        mPlayCouponView.setTag(VipInfoConstant.FORTH_PLAYER_COUPON_TYPE);
    }

    private void registerListeners() {
        registerListenerForView(mUserInfoView);
        registerListenerForView(mPurchaseView);
        registerListenerForView(mCouponView);
        registerListenerForView(mPlayCouponView);
    }

    private void registerListenerForView(View itemView) {
        if (itemView != null) {
            itemView.setOnFocusChangeListener(mItemFocusChangeListener);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    private View.OnFocusChangeListener mItemFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v == null) {
                LogUtils.e("mItemFocusChangeListener---view== null.return");
                return;
            }

            LogUtils.d(TAG, "mItemFocusChangeListener >view.getTag() = ", v.getTag(), "hasFocus = ",
                    hasFocus);

            AnimationUtil.zoomAnimation(v, hasFocus, DEFAULT_SCALE,
                    DEFAULT_DURATION, false);

            // The tag set by setViewClickTypeTags selects which panel's icon to swap.
            int type = (Integer) v.getTag();
            /**处理焦点图片*/
            if (type == VipInfoConstant.FIRST_USERINFO_TYPE) {
                // The user info icon is swapped only while its visibility flag is 1 and the
                // account's user type is not isLitchiOverdue. Otherwise the info view keeps the
                // icon it set itself.
                if (mUserInfoView.getIconView().getVisible() == 1 && !GetInterfaceTools.getIGalaAccountManager().getTvUserType().isLitchiOverdue()) {
                    mUserInfoView.getIconView().setDrawable(
                            hasFocus ? ResourceUtil.getDrawable(R.drawable.vipinfo_icon_f)
                                    : ResourceUtil.getDrawable(R.drawable.vipinfo_icon_n));
                }
            } else if (type == VipInfoConstant.SECOND_PURCHASE_TYPE) {
                mPurchaseView.getIconView().setDrawable(
                        hasFocus ? ResourceUtil.getDrawable(R.drawable.vipinfo_vip_f)
                                : ResourceUtil.getDrawable(R.drawable.vipinfo_vip_n));
            } else if (type == VipInfoConstant.THIRD_COUPON_TYPE) {
                mCouponView.getIconView().setDrawable(
                        hasFocus ? ResourceUtil.getDrawable(R.drawable.vipinfo_coupon_f)
                                : ResourceUtil.getDrawable(R.drawable.vipinfo_coupon_n));
            } else if (type == VipInfoConstant.FORTH_PLAYER_COUPON_TYPE) {
                mPlayCouponView.getIconView().setDrawable(
                        hasFocus ? ResourceUtil.getDrawable(R.drawable.vipinfo_play_coupon_f)
                                : ResourceUtil.getDrawable(R.drawable.vipinfo_play_coupon_n));
            }

            /**处理焦点放大*/
            if (hasFocus) {
                // Focus gained zooms from 1.0 to 1.1, and focus lost zooms back from 1.1 to 1.0.
                // These tags describe the scale for CardFocusHelper.
                v.setTag(R.id.focus_start_scale, Float.valueOf(1.0f));
                v.setTag(R.id.focus_end_scale, Float.valueOf(DEFAULT_SCALE));
            } else {
                v.setTag(R.id.focus_start_scale, Float.valueOf(DEFAULT_SCALE));
                v.setTag(R.id.focus_end_scale, Float.valueOf(1.0f));
            }
                v.setTag(CardFocusHelper.FOCUS_RES, CardFocusHelper.FOCUS_HOME_V2);
                // The theme suffix comes from the presenter, so the focus resource follows the
                // current theme.
                v.setTag(CardFocusHelper.FOCUS_RES_ENDS_WITH, mPresenter.getTheme());
                // The helper may be absent for this context, so both calls are guarded.
                CardFocusHelper mMgr = CardFocusHelper.getMgr(VipInfoItemView.this.getContext());
                if (hasFocus) {
                    if (mMgr != null) {
                        mMgr.viewGotFocus(v);
                    }
                } else {
                    if (mMgr != null) {
                        mMgr.viewLostFocus(v);
                    }
                }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            int type = (Integer) v.getTag();
            // The click is handed to the presenter as the panel's type code, not as the view.
            mPresenter.onClick(type);
        }
    };

    public void addViews() {
        // Children are added only when the row is empty, so repeated calls do not duplicate
        // panels. After the first call the children are info 0, purchase 2, coupon 4 and play
        // coupon 6, with spacers at the odd indices.
        if (getChildCount() == 0) {
            removeAllViews();
            addView(mUserInfoView);
            addView(createSpaceView());
            addView(mPurchaseView);
            addView(createSpaceView());
            addView(mCouponView);
            addView(createSpaceView());
            addView(mPlayCouponView);
        }
    }

    /**
     * Each call reapplies the labels and colours. It also sends a new coupon request and, for VIP
     * accounts, a new on-demand info request, whose results arrive later on the main thread.
     */
    public void updateUI() {
        if (mUserInfoView != null) {
            mUserInfoView.initUI();
        }

        if (mPurchaseView != null) {
            mPurchaseView.updatePurchase();
            mPurchaseView.updateFontColor();
        }

        if (mCouponView != null) {
            mCouponView.updateFontColor();
            mCouponView.updateCoupon();
        }

        if (mPlayCouponView != null) {
            mPlayCouponView.updatePlayCoupon();
            mPlayCouponView.updateFontColor();
        }
    }

    /**
     * Returns the panel's index among all children, spacers included. For example, the coupon type
     * gives 4 after addViews. A panel not yet added gives -1 from indexOfChild, and an unknown
     * type gives -1 with an error log.
     */
    public int getSubviewIndex(int model) {
        int index = -1;
        switch (model) {
            case VipInfoConstant.FIRST_USERINFO_TYPE:
                index = indexOfChild(mUserInfoView);
                break;
            case VipInfoConstant.SECOND_PURCHASE_TYPE:
                index = indexOfChild(mPurchaseView);
                break;
            case VipInfoConstant.THIRD_COUPON_TYPE:
                index = indexOfChild(mCouponView);
                break;
            case VipInfoConstant.FORTH_PLAYER_COUPON_TYPE:
                index = indexOfChild(mPlayCouponView);
                break;
            default:
                LogUtils.e(TAG, "Unknown viweTag, return default value -1");
                break;
        }
        return index;
    }
}

/*
 * Draws one tile of the VIP row from the style "user_item_function": background, icon, description
 * text, tip text and flash image, each looked up by ID and cached on first access. The constructor
 * applies the style, then initUI resolves every subview and places the icon and texts by the panel
 * type. Later calls to updatePurchase, updatePlayCoupon or updateCoupon use the cached fields
 * directly, so they depend on initUI having run. The two coupon updates query the TV API
 * asynchronously and post the result to the main thread. There they show a "(n)" count in the tip
 * and move the icon and text left to make room for it.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.userinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.SearchCouponsResult;
import com.norlelor.tvapi.tv3.result.VodInfoResult;
import com.norlelor.tvapi.tv3.result.model.Coupon;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.view.UIKitCloudItemView;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VipInfoFunctionView extends UIKitCloudItemView {
    private static final String LOG_TAG = "UserInfoView";
    private CuteImage mImgBg;
    private CuteImage mImgIcon;
    private CuteText mTxtDes;
    private CuteImage mImgFlashBg;
    private CuteText mTxtTip;
    private int mType;

    /**
     * Bound to the main looper so API callbacks, which may arrive on another thread, post their
     * view changes to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public VipInfoFunctionView(Context context,Drawable icon,String des,boolean isShowTip,int type) {
        super(context);
        // The style must be applied first, because the getters look up subviews by IDs that the
        // style defines.
        setStyleByName("user_item_function");
        // Set before initUI because initLayout reads it to choose margins.
        mType = type;
        initUI(icon,des,isShowTip);
    }

    public CuteImage getBgView() {
        if (mImgBg == null) {
            mImgBg = getCuteImage("ID_BG");
        }
        return mImgBg;
    }

    public CuteImage getIconView() {
        if (mImgIcon == null) {
            mImgIcon = getCuteImage("ID_ICON_IMG");
        }
        return mImgIcon;
    }

    public CuteImage getFlashView() {
        if (mImgFlashBg == null) {
            mImgFlashBg = getCuteImage("ID_FLASH_BG");
        }
        return mImgFlashBg;
    }

    /**
     * The font colour is set again on every call, not only on the first lookup.
     */
    private CuteText getTxtDes() {
        if (mTxtDes == null) {
            mTxtDes = getCuteText("ID_DES_TEXT");
        }
        mTxtDes.setFontColor(ResourceUtil.getColor(R.color.item_vip_focus_color));
        return mTxtDes;
    }

    private CuteText getTxtTip() {
        if (mTxtTip == null) {
            mTxtTip = getCuteText("ID_TIP_TEXT");
        }
        mTxtTip.setFontColor(ResourceUtil.getColor(R.color.item_vip_focus_color));
        return mTxtTip;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // Centre or Enter on key down is turned into a click and consumed. Key up for those keys,
        // and every other key, goes to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            performClick();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    public void initUI(Drawable icon,String des,boolean isShowTip){
        // The getters are called for their side effect of filling the fields. The lines below and
        // the update methods dereference the fields directly.
        getBgView();
        getIconView();
        getTxtDes();
        getTxtTip();
        getFlashView();
        mImgIcon.setDrawable(icon);
        mTxtDes.setText(des);
        initLayout(isShowTip);
    }

    private void initLayout(boolean isShowTip){
        // Passes 1 when the tip is requested and 0 otherwise. The play-coupon and coupon update
        // methods later flip the same flag.
        mTxtTip.setVisible(isShowTip ? 1 : 0);

        mImgIcon.setGravity(4);
        mTxtDes.setGravity(0);
        mTxtTip.setGravity(0);

        mImgIcon.setWidth(ResourceUtil.getPx(85));
        mImgIcon.setHeight(ResourceUtil.getPx(86));

        // The defaults are the purchase layout. For example, a coupon tile moves its icon to 77
        // and its description to 177 design pixels, and getPx converts both to screen pixels.
        int icon_ml = ResourceUtil.getPx(107);
        int des_ml = ResourceUtil.getPx(214);
        int des_mb = ResourceUtil.getPx(65);
        int tip_ml = ResourceUtil.getPx(241);
        if (mType == VipInfoConstant.SECOND_PURCHASE_TYPE) {
            icon_ml = ResourceUtil.getPx(107);
            des_ml = ResourceUtil.getPx(214);
        } else if (mType == VipInfoConstant.THIRD_COUPON_TYPE) {
            icon_ml = ResourceUtil.getPx(77);
            des_ml = ResourceUtil.getPx(177);
        } else if (mType == VipInfoConstant.FORTH_PLAYER_COUPON_TYPE) {
            icon_ml = ResourceUtil.getPx(77);
            des_ml = ResourceUtil.getPx(177);
        }
        mImgIcon.setMarginLeft(icon_ml);
        mImgIcon.setMarginTop(ResourceUtil.getPx(4));
        mTxtDes.setMarginLeft(des_ml);
        // Tip and description share one bottom margin so their baselines line up.
        mTxtDes.setMarginBottom(des_mb);
        mTxtTip.setMarginBottom(des_mb);
        // The tip's left margin is set only when the tip is shown. A hidden tip keeps whatever
        // margin the style gave it.
        if (isShowTip) {
            mTxtTip.setMarginLeft(tip_ml);
        }
    }

    public void updatePurchase() {
        // The label follows the account's VIP status at the time of the call, using the same two
        // strings as the view's creation.
        if (GetInterfaceTools.getIGalaAccountManager().isVip()) {
            mTxtDes.setText("续费VIP会员");
        } else {
            mTxtDes.setText("开通VIP会员");
        }
    }

    public void updateFontColor() {
        mTxtDes.setFontColor(ResourceUtil.getColor(R.color.item_vip_focus_color));
        mTxtTip.setFontColor(ResourceUtil.getColor(R.color.item_vip_focus_color));
    }

    /**
     * Non-VIP accounts get the no-count layout at once, with no request. VIP accounts query the
     * on-demand info with the auth cookie. A failed query is ignored, so the tile keeps its
     * previous layout.
     */
    public void updatePlayCoupon() {
        if (GetInterfaceTools.getIGalaAccountManager().isVip()) {
            ITVApi.queryVodInfo().callAsync(new IApiCallback<VodInfoResult>() {
                @Override
                public void onSuccess(VodInfoResult result) {
                    // A null result or null data leaves the tile unchanged.
                    if (result != null && result.data != null) {
                        final String couponCount = result.data.total;

                        LogUtils.d(LOG_TAG, "vod total -> ", result.data.total);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty or "0" total hides the tip and keeps the wide margins.
                                // Any other total, for example "3", shifts the icon to 45 and the
                                // description to 143 and shows "(3)". The total string is shown as
                                // received, not parsed.
                                if (StringUtils.isEmpty(couponCount) || "0".equals(couponCount)) {
                                    int icon_ml = ResourceUtil.getPx(77);
                                    int des_ml = ResourceUtil.getPx(177);
                                    mTxtTip.setVisible(0);
                                    mImgIcon.setMarginLeft(icon_ml);
                                    mTxtDes.setMarginLeft(des_ml);
                                } else {
                                    int icon_ml = ResourceUtil.getPx(45);
                                    int des_ml = ResourceUtil.getPx(143);
                                    mImgIcon.setMarginLeft(icon_ml);
                                    mTxtDes.setMarginLeft(des_ml);
                                    mTxtTip.setVisible(1);
                                    mTxtTip.setText("(" + couponCount + ")");
                                }
                            }
                        });
                    }
                }

                @Override
                public void onException(ApiException e) {
                }
            }, GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
        } else {
            int icon_ml = ResourceUtil.getPx(77);
            int des_ml = ResourceUtil.getPx(177);
            mImgIcon.setMarginLeft(icon_ml);
            mTxtDes.setMarginLeft(des_ml);
            mTxtTip.setVisible(0);
        }
    }

    public void updateCoupon(){
        // The auth cookie acts as the user key. When it is empty, no request is sent and the tip
        // is hidden synchronously.
        String uid = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        if (!StringUtils.isEmpty(uid)) {
            ITVApi.searchCouponsApi().callAsync(new IApiCallback<SearchCouponsResult>() {
                @Override
                public void onSuccess(SearchCouponsResult result) {
                    // No data or no list counts as no coupons.
                    List<Coupon> mCoupons = result.data != null && result.data.couponList != null
                            ? result.data.couponList : new ArrayList<Coupon>();
                    int couponNum = 0;

                    // Taken once per response, so every coupon is checked against the same day.
                    Date curDate = new Date(System.currentTimeMillis());
                    for (Coupon tmpCoupon :mCoupons){
                        int status = tmpCoupon.status;
                        String name = tmpCoupon.suitableAmount;
                        long deadLine = tmpCoupon.deadlineTime;
                        List<Integer> amounts = tmpCoupon.supportAmounts;
                        Date date = new Date(deadLine);
                        // A coupon counts only if it lists at least one supported amount, has
                        // status 1, has a name with the fixed substring and passes isValid. For
                        // example, of three such coupons, one with status 0 leaves a count of 2.
                        if (amounts != null && amounts.size() > 0 && status == 1 && name != null && name.contains("奇异果") && isValid(curDate,date)){
                            couponNum++;
                        }
                    }
                    // Copied to a final local so the posted Runnable can read it.
                    final int finalCouponNum = couponNum;
                    LogUtils.d(LOG_TAG, ">>>>>ITVApi.searchCouponsApi() coupon num : ", couponNum);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any positive count takes the narrow-margin layout with "(n)". Zero
                            // restores the same layout as the no-user branch.
                            if (finalCouponNum > 0) {
                                int icon_ml = ResourceUtil.getPx(45);
                                int des_ml = ResourceUtil.getPx(143);
                                mTxtTip.setVisible(1);
                                mTxtTip.setText("(" + finalCouponNum + ")");
                                mImgIcon.setMarginLeft(icon_ml);
                                mTxtDes.setMarginLeft(des_ml);
                            } else {
                                int icon_ml = ResourceUtil.getPx(77);
                                int des_ml = ResourceUtil.getPx(177);
                                mTxtTip.setVisible(0);
                                mImgIcon.setMarginLeft(icon_ml);
                                mTxtDes.setMarginLeft(des_ml);
                            }
                        }
                    });
                }

                @Override
                public void onException(ApiException e) {
                    // Only the error code is logged. The tip keeps whatever state an earlier
                    // update left.
                    LogUtils.e(LOG_TAG, ">>>>>ITVApi.searchCouponsApi() onException ", e.getCode());
                }
            }, uid);
        } else {
            int icon_ml = ResourceUtil.getPx(77);
            int des_ml = ResourceUtil.getPx(177);
            mTxtTip.setVisible(0);
            mImgIcon.setMarginLeft(icon_ml);
            mTxtDes.setMarginLeft(des_ml);
        }
    }

    /**
     * Compares calendar dates only, in the default time zone, ignoring time of day. A deadline
     * today at 23:59 returns false, and one tomorrow at 00:01 returns true. A coupon is therefore
     * valid only if its deadline falls on a later day than the current date.
     */
    private boolean isValid(Date curDate,Date couponDate){
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTime(curDate);
        Calendar couponCalendar = Calendar.getInstance();
        couponCalendar.setTime(couponDate);

        int cYear = curCalendar.get(Calendar.YEAR);
        int cMonth = curCalendar.get(Calendar.MONTH);
        int cDay = curCalendar.get(Calendar.DAY_OF_MONTH);

        int couponYear = couponCalendar.get(Calendar.YEAR);
        int couponMonth = couponCalendar.get(Calendar.MONTH);
        int couponDay = couponCalendar.get(Calendar.DAY_OF_MONTH);

        if (
                (couponYear > cYear)
                        ||
                        (couponYear == cYear && couponMonth > cMonth)
                        ||
                        (couponYear == cYear && couponMonth == cMonth && couponDay > cDay)
                ) {
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Builds a user-account card for a focusable UI-kit item from the login and VIP state reported by
 * the account manager. The constructor applies the "user_item_info" style and then runs initUI,
 * which first resolves every child element through the lazy getters, because the rest of initUI
 * and initLayout use the fields directly. initUI then chooses the texts, colors and head drawable
 * for one of four states: logged out, VIP, lapsed VIP, or plain member. It finishes with
 * initLayout, which sets element sizes, margins and visibility for that state. A key press of
 * Enter or D-pad center is turned into a click.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.userinfo;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.AccountLoginHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.view.UIKitCloudItemView;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VipInfoView extends UIKitCloudItemView {
    private static final String LOG_TAG = "VipInfoView";

    private CuteImage mImgBg;
    private CuteImage mImgFlashBg;
    private CuteImage mImgHead;
    private CuteImage mImgIcon;
    private CuteText mTxtGrean;
    private CuteText mTxtGray;
    private CuteText mTxtTop;
    private CuteText mTxtBottom;

    /**
     * The style must be set before initUI, since the getters look up child elements by the ids
     * that this style defines.
     */
    public VipInfoView(Context context) {
        super(context);
        setStyleByName("user_item_info");
        initUI();
    }

    /**
     * Each getter looks up its element by id on the first call and caches it in the matching
     * field, so later calls return the same instance.
     */
    public CuteImage getBgView() {
        if (mImgBg == null) {
            mImgBg = getCuteImage("ID_BG");
        }
        return mImgBg;
    }

    public CuteImage getHeadView() {
        if (mImgHead == null) {
            mImgHead = getCuteImage("ID_HEAD_IMG");
        }
        return mImgHead;
    }

    public CuteImage getIconView() {
        if (mImgIcon == null) {
            mImgIcon =getCuteImage("ID_ICON_IMG");
        }
        return mImgIcon;
    }

    public CuteImage getFlashView() {
        if (mImgFlashBg == null) {
            mImgFlashBg = getCuteImage("ID_FLASH_BG");
        }
        return mImgFlashBg;
    }

    private CuteText getTopTextView() {
        if (mTxtTop == null) {
            mTxtTop = getCuteText("ID_TOP_TEXT");
        }
        return mTxtTop;
    }

    private CuteText getBottomTextView() {
        if (mTxtBottom == null) {
            mTxtBottom = getCuteText("ID_BOTTOM_TEXT");
        }
        return mTxtBottom;
    }

    private CuteText getGreanTextView() {
        if (mTxtGrean == null) {
            mTxtGrean = getCuteText("ID_BOTTOM_TEXT_GREEN");
        }
        return mTxtGrean;
    }

    private CuteText getGrayTextView() {
        if (mTxtGray == null) {
            mTxtGray = getCuteText("ID_BOTTOM_TEXT_GRAY");
        }
        return mTxtGray;
    }

    /**
     * Only the ACTION_DOWN of Enter or D-pad center is consumed and turned into a click. The
     * ACTION_UP of those keys, and every other key, goes to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;

        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER
            || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
            && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            performClick();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    /**
     * Reads the account state once per call, so the card reflects the account only as it was at
     * that moment. Re-running initUI re-applies every text, color and layout value.
     */
    public void initUI() {
        // These getter calls fill the cached fields. The code below dereferences those fields
        // directly and would fail on any that were never resolved.
        getBgView();
        getIconView();
        getBottomTextView();
        getTopTextView();
        getHeadView();
        getFlashView();
        getGreanTextView();
        getGrayTextView();
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(
                AppRuntimeEnv.get().getApplicationContext());
        boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();
        String tip1 = null;
        String tip2 = null;
        // Both flags stay false when the account manager has no TV user type, so such a user falls
        // into the plain-member branch.
        boolean isLitchiOverdue = false;
        boolean isContinueVip = false;
        if (isLogin) {
            tip1 = getUserName();
            TVUserType userType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
            if (userType != null) {
                isLitchiOverdue = userType.isLitchiOverdue();
                isContinueVip = userType.isAutoRenew();
            }
            if (isVip) {
                // getVipDeadLine can return null when no user type exists. For auto-renewing
                // members, the deadline text is then replaced by a fixed message.
                tip2 = getVipDeadLine();
                if (isContinueVip) {
                    tip2 = "您是连续包月VIP";
                }
                mImgHead.setDrawable(ResourceUtil.getDrawable(R.drawable.share_vipinfo_ic_head_vip));
                mTxtTop.setFontColor(ResourceUtil.getColor(R.color.item_vip_focus_color));
                mTxtBottom.setFontColor(ResourceUtil.getColor(R.color.item_vip_focus_color));
            } else if (isLitchiOverdue) {
                LogUtils.d(LOG_TAG, ">>>>> LitchiOverdue");
                tip2 = "您的VIP会员已过期，想念您~";
                mImgHead
                        .setDrawable(ResourceUtil.getDrawable(R.drawable.share_vipinfo_ic_head_normal));
                mImgIcon
                        .setDrawable(ResourceUtil.getDrawable(R.drawable.vipinfo_overdue));
                mTxtTop.setFontColor(ResourceUtil.getColor(R.color.share_uikit_item_text_default_color));
                mTxtBottom.setFontColor(ResourceUtil.getColor(R.color.share_uikit_item_text_default_color));
                
            } else {
                mImgHead
                        .setDrawable(ResourceUtil.getDrawable(R.drawable.share_vipinfo_ic_head_normal));
                tip2 = "开通VIP立享尊贵特权";
                mTxtTop.setFontColor(ResourceUtil.getColor(R.color.share_uikit_item_text_default_color));
                mTxtBottom.setFontColor(ResourceUtil.getColor(R.color.share_uikit_item_text_default_color));
                
            }
        } else {
            tip1 = "您还未登录";
            tip2 = "登录后可同步会员信息";
            String grean = "登录";
            String gray = "后可同步会员信息";
            mTxtGrean.setFontSize(ResourceUtil.getPx(30));
            mTxtGray.setFontSize(ResourceUtil.getPx(30));
            mTxtGray.setFontColor(ResourceUtil.getColor(R.color.share_uikit_item_text_default_color));
            mTxtGrean.setText(grean);
            mTxtGray.setText(gray);
            mImgHead
                    .setDrawable(ResourceUtil.getDrawable(R.drawable.share_vipinfo_ic_head_normal));
            mTxtTop.setFontSize(ResourceUtil.getPx(30));
            mTxtBottom.setFontSize(ResourceUtil.getPx(30));
            mTxtTop.setFontColor(ResourceUtil.getColor(R.color.share_uikit_item_text_default_color));
            mTxtBottom.setFontColor(ResourceUtil.getColor(R.color.share_uikit_item_text_default_color));
        }
        mTxtTop.setText(tip1);
        mTxtBottom.setText(tip2);
        initLayout(isVip, isLogin, isLitchiOverdue);
    }

    /**
     * Every state shares the trailing positioning block. Only the visibility of the text parts,
     * the icon visibility and the head size differ by branch. The logged-in text and the two-part
     * logged-out text never show together.
     */
    private void initLayout(boolean isVip, boolean isLogin, boolean isLitchiOverdue) {
        if (isLogin) {
            mTxtBottom.setVisible(1);
            mTxtGrean.setVisible(0);
            mTxtGray.setVisible(0);
            if (isVip) {
                showIcon();
                // The VIP head uses a slightly larger 110×111 size with a 41 left margin. The
                // other states use 104×103 with a 45 left margin, so the extra width is offset by
                // a smaller margin.
                mImgHead.setWidth(ResourceUtil.getPx(110));
                mImgHead.setHeight(ResourceUtil.getPx(111));
                mImgHead.setMarginLeft(ResourceUtil.getPx(41));
            } else if (isLitchiOverdue) {
                mImgHead.setWidth(ResourceUtil.getPx(104));
                mImgHead.setHeight(ResourceUtil.getPx(103));
                mImgHead.setMarginLeft(ResourceUtil.getPx(45));
                showIcon();
            } else {
                mImgHead.setWidth(ResourceUtil.getPx(104));
                mImgHead.setHeight(ResourceUtil.getPx(103));
                mImgHead.setMarginLeft(ResourceUtil.getPx(45));
                hideIcon();
            }
        } else {
            hideIcon();
            mTxtBottom.setVisible(0);
            mTxtGrean.setVisible(1);
            mTxtGray.setVisible(1);
            mImgHead.setWidth(ResourceUtil.getPx(104));
            mImgHead.setHeight(ResourceUtil.getPx(103));
            mImgHead.setMarginLeft(ResourceUtil.getPx(45));
        }
        mImgIcon.setGravity(1);
        mImgIcon.setScaleType(1);
        mImgHead.setGravity(4);
        mImgHead.setScaleType(1);
        mTxtTop.setGravity(0);
        // The icon is placed at a fixed left margin of 448 and top margin of 31, sized 48×48,
        // regardless of state. Its visibility is what hides it.
        mImgIcon.setMarginLeft(ResourceUtil.getPx(448));
        mImgIcon.setMarginTop(ResourceUtil.getPx(31));
        mImgIcon.setWidth(ResourceUtil.getPx(48));
        mImgIcon.setHeight(ResourceUtil.getPx(48));
        mTxtTop.setWidth(ResourceUtil.getPx(270));
        mTxtTop.setHeight(ResourceUtil.getPx(29));
        mTxtTop.setMarginLeft(ResourceUtil.getPx(196));
        mTxtTop.setMarginBottom(ResourceUtil.getPx(90));
        mTxtBottom.setGravity(0);
        mTxtBottom.setMarginLeft(ResourceUtil.getPx(196));
        mTxtBottom.setMarginBottom(ResourceUtil.getPx(38));
        mTxtGrean.setGravity(0);
        // The green and gray parts share the bottom margin of 38 used by the single bottom text.
        // The gray part starts 62 units further right (258 versus 196), so it follows the green
        // word on the same line.
        mTxtGrean.setMarginLeft(ResourceUtil.getPx(196));
        mTxtGrean.setMarginBottom(ResourceUtil.getPx(38));
        mTxtGray.setGravity(0);
        mTxtGray.setMarginLeft(ResourceUtil.getPx(258));
        mTxtGray.setMarginBottom(ResourceUtil.getPx(38));
    }

    /**
     * Treats the user type's deadline as epoch milliseconds and formats it as year-month-day in
     * the default time zone, with a fixed suffix appended. It returns null when no user type is
     * available.
     */
    private String getVipDeadLine() {
        String vipDeadLine = null;
        TVUserType userType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        if (userType != null) {
            long time = userType.getVipDeadLine();
            Date date = new Date(time);
            // A new formatter is created on each call rather than shared as a field.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            vipDeadLine = sdf.format(date) + "到期";
        }
        return vipDeadLine;
    }

    /**
     * Prefers the phone number, processed by AccountLoginHelper.getUserPhone, whenever it is
     * non-empty. Otherwise it falls back to the account user name. Both get the same literal
     * prefix; by Java string concatenation, a null user name yields the prefix followed by "null".
     */
    private String getUserName() {
        String userName = null;
        String phoneNo = GetInterfaceTools.getIGalaAccountManager().getUserPhone();
        if (!StringUtils.isEmpty(phoneNo)) {
            userName = "GITV_" + AccountLoginHelper.getUserPhone(phoneNo);
        } else {
            userName = "GITV_" + GetInterfaceTools.getIGalaAccountManager().getUserName();
        }

        return userName;
    }

    /**
     * showIcon and hideIcon skip the call when the icon field was never resolved. They pass 1 and
     * 0 respectively to setVisible, the same values initLayout uses for the text elements.
     */
    private void showIcon() {
        if (mImgIcon != null) {
            LogUtils.d(LOG_TAG, ">>>>>showIcon");
            mImgIcon.setVisible(1);
        }
    }

    private void hideIcon() {
        if (mImgIcon != null) {
            LogUtils.d(LOG_TAG, ">>>>>hideIcon");
            mImgIcon.setVisible(0);
        }
    }
}

/*
 * Builds the display strings for the signed-in user's name and membership status from data held by
 * the account manager. Each deadline getter reads a millisecond timestamp, formats it as a
 * Chinese-locale date and appends a fixed suffix. getStatus and getOprStatus then pick one of
 * these texts by testing TVUserType flags in a fixed priority order. No state is kept between
 * calls, so every method queries the account manager afresh.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.AccountLoginHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UserInfoHelper {
    private static final String TAG = "UserInfoHelper";

    /**
     * Date pattern shared by every deadline formatter; each call builds its own SimpleDateFormat,
     * so no formatter instance is shared between threads.
     */
    private static final String dateFormat = "yyyy年MM月dd日";

    public static String getVipDeadLine() {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        long timestamp = GetInterfaceTools.getIGalaAccountManager().getVipTimeStamp();
        LogUtils.d(TAG, ">>>>>getVipDeadLine # timestamp = ", timestamp);
        // The long is boxed, and DateFormat.format(Object) reads a Number as epoch milliseconds
        // rendered in the default time zone.
        return sdf.format(timestamp) + "到期";
    }

    /**
     * Uses the same timestamp as getVipDeadLine and differs only in the suffix; the log label also
     * reuses the getVipDeadLine name.
     */
    public static String getOprVipDeadLine() {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        long timestamp = GetInterfaceTools.getIGalaAccountManager().getVipTimeStamp();
        LogUtils.d(TAG, ">>>>>getVipDeadLine # timestamp = ", timestamp);
        return sdf.format(timestamp) + "点播权益到期";
    }

    public static String getLiveVipDeadLine() {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        TVUserType type = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        // The live deadline comes from TVUserType, not from the account manager's VIP timestamp.
        long timestamp = type.getLiveVipDeadLine();
        LogUtils.d(TAG, ">>>>>getLiveVipDeadLine # timestamp = ", timestamp);
        return sdf.format(timestamp) + "直播权益到期";
    }

    private static String getTennisDeadLine() {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
        TVUserType type = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        long timeStamp = type.getTennisVipDeadLine();
        LogUtils.d(TAG, ">>>>>getTennisDeadLine # timeStamp = ", timeStamp);
        return sdf.format(timeStamp) + "到期";
    }

    /**
     * Returns days left, rounded up, or -1 for a non-positive timestamp. Example: 10 hours ahead
     * gives 36,000,000 / 86,400,000 ≈ 0.42, which ceil turns into 1. A deadline 10 hours past
     * gives about -0.42, which ceil turns into -0.0, cast to 0. So 0 also covers up to one day
     * after expiry.
     */
    private static int getVipOverDay(long timeStamp) {
        int overDay;
        if (timeStamp <= 0) {
            overDay = -1;
        } else {
            long timeNow = DeviceUtils.getServerTimeMillis();
            // 86,400,000 ms per day; the float cast makes this a floating-point division, so
            // fractional days reach Math.ceil.
            double index = (timeStamp - timeNow) / (float) (24 * 3600 * 1000);
            overDay = (int) Math.ceil(index);
        }
        return overDay;
    }

    /**
     * isOprProject is tested first, so a build that is both Opr and operator takes the unprefixed
     * Opr branch. Operator builds always use the account name, even when a phone is present. Other
     * builds prefer the phone and fall back to the name, both with the GITV_ prefix.
     */
    public static String getUserName() {
        String name;
        String phone = GetInterfaceTools.getIGalaAccountManager().getUserPhone();

        if (Project.getInstance().getBuild().isOprProject()) {
            if (!StringUtils.isEmpty(phone)) {
                name = AccountLoginHelper.getUserPhone(phone);
            } else {
                name = GetInterfaceTools.getIGalaAccountManager().getUserName();
            }
        } else if (Project.getInstance().getBuild().isOperatorVersion()) {
            name = "GITV_" + AccountLoginHelper.getUserName(GetInterfaceTools.getIGalaAccountManager().getUserName());
        } else {
            if (!StringUtils.isEmpty(phone)) {
                name = "GITV_" + AccountLoginHelper.getUserPhone(phone);
            } else {
                name = "GITV_" + GetInterfaceTools.getIGalaAccountManager().getUserName();
            }
        }

        return name;
    }

    /**
     * Flags are checked in priority order, so a user who is both litchi and tennis sees the VIP
     * deadline. An expired platinum account gets the account-risk message instead of a date.
     */
    public static String getStatus() {
        String status;
        TVUserType type = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        if (type == null) {
            status = "暂时不是会员";
        } else if (type.isLitchi()) {
            status = getVipDeadLine();
        } else if (type.isTvTennis()) {
            status = getTennisDeadLine();
        } else if (type.isPlatinum()) {
            status = type.isPlatinumExpire() ?
                    "账号存在安全风险，请尝试修改密码或联系客服" :
                    getVipDeadLine();
        } else {
            // Reached only when no active membership flag matched; either overdue flag yields the
            // expired text.
            if (type.isLitchiOverdue() || type.isTvTennisExpire()) {
                status = "您的VIP会员已过期";
            } else {
                status = "暂时不是会员";
            }
        }

        return status;
    }

    /**
     * The combined litchi-plus-live case must be tested before either flag alone. For example,
     * such a user gets the on-demand deadline text and the live deadline text joined by a vertical
     * bar. Platinum falls back to the Opr-suffixed VIP deadline.
     */
    public static String getOprStatus() {
        String status;
        TVUserType type = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        if (type == null) {
            status = "暂时不是会员";
        } else if (type.isLitchi() && type.isLiveVip()) {
            status = String.format("%s|%s", getOprVipDeadLine(), getLiveVipDeadLine());
        } else if (type.isLitchi()) {
            status = getOprVipDeadLine();
        } else if (type.isLiveVip()) {
            status = getLiveVipDeadLine();
        } else if (type.isTvTennis()) {
            status = getTennisDeadLine();
        } else if (type.isPlatinum()) {
            status = type.isPlatinumExpire() ?
                    "账号存在安全风险，请尝试修改密码或联系客服" :
                    getOprVipDeadLine();
        } else {
            if (type.isLitchiOverdue() || type.isTvTennisExpire()) {
                status = "您的VIP会员已过期";
            } else {
                status = "暂时不是会员";
            }
        }

        return status;
    }

    public static boolean isVipOverDue() {
        TVUserType type = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        // A missing user type counts as not overdue.
        return type != null && type.isLitchiOverdue();
    }

    public static boolean isTennisVipOverDue() {
        TVUserType type = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
        return type != null && type.isTvTennisExpire();
    }
}

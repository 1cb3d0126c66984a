/*
 * Reports the signed-in user's VIP status for an item and holds the item's background bitmap. Each
 * call asks the account manager again and caches nothing. Login status and the TV user type decide
 * the OTT and tennis VIP flags. Deadlines come from the same user type, formatted as yyyy-MM-dd
 * plus a fixed suffix.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.graphics.Bitmap;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.contract.VipItemContract2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VipItem2 extends StandardItem implements VipItemContract2.Presenter {

    /**
     * Set and read only through the background accessors; stays null until setBackground is
     * called.
     */
    private Bitmap mBitmap;

    @Override
    public int getType() {
        return mItemInfoModel.getType();
    }

    @Override
    public boolean isOTTVIP() {
        boolean isOTTVIP = false;
        Boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
        // A logged-out user is never reported as a VIP, whatever user type the account manager
        // still holds.
        if (isLogin) {
            TVUserType tVUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
            // Only the litchi or platinum user types count as OTT VIP, and a null user type counts
            // as not VIP.
            if (null != tVUserType && (tVUserType.isLitchi() || tVUserType.isPlatinum())) {
                isOTTVIP = true;
            }
        }

        return isOTTVIP;
    }

    @Override
    public boolean isTennisVip() {
        boolean isT = false;
        Boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
        if (isLogin) {
            TVUserType tVUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();
            if (null != tVUserType) {
                isT = tVUserType.isTvTennis();
            }
        }

        return isT;
    }

    @Override
    public String getVipDeadLine() {
        String vipDeadline = null;
        // Unlike the VIP checks, this does not look at login state; it returns null only when
        // there is no user type.
        TVUserType tVUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();

        if (null != tVUserType) {
            long deadlineMillis = tVUserType.getVipDeadLine();

            // The value is taken as epoch milliseconds, and SimpleDateFormat uses the default time
            // zone. For example, 0 gives 1970-01-01 in a UTC zone, but 1969-12-31 in zones west of
            // UTC.
            Date date = new Date(deadlineMillis);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            vipDeadline = simpleDateFormat.format(date) + "到期";
        }

        return vipDeadline;
    }

    @Override
    public String getTennisVipDeadLine() {
        String tennisDeadline = null;
        TVUserType tVUserType = GetInterfaceTools.getIGalaAccountManager().getTvUserType();

        if (null != tVUserType) {
            // Same formatting as getVipDeadLine, but it reads the tennis deadline and also skips
            // the login check.
            long deadlineMillis = tVUserType.getTennisVipDeadLine();

            Date date = new Date(deadlineMillis);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            tennisDeadline = simpleDateFormat.format(date) + "到期";
        }

        return tennisDeadline;
    }

    @Override
    public Bitmap getBackground() {
        return mBitmap;
    }

    @Override
    public void setBackground(Bitmap bitmap) {
        mBitmap = bitmap;
    }

}

/*
 * Backs a settings-page entry whose visibility is decided in invalid from build flavor, login
 * state, membership and device support. An attached SettingItemView receives description text.
 * Attaching the view of an exit-login entry loads an album list through the log-out provider.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.multiscreen.MultiScreenControl;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.contract.SettingItemContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.view.SettingItemView;

public class SettingItem extends Item implements SettingItemContract.Presenter {
    private SettingItemView mView;

    public int getSettingItemType() {
        return this.mItemInfoModel.getType();
    }

    public void setItemView(SettingItemView itemView) {
        this.mView = itemView;
        // The check uses the model's type, and the album list needs the view's context, so nothing
        // loads when a null view is attached.
        if (getSettingItemType() == UIKitConfig.ITEM_TYPE_EXIT_LOGIN_SETTING) {
            Log.d("SettingItem", "SettingItem of type ITEM_TYPE_EXIT_LOGIN_SETTING onStart(),load albumList");
            if (this.mView != null) {
                CreateInterfaceTools.createLogOutProvider().loadAlbumList(this.mView.getContext());
            }
        }
    }

    public String getLTDes() {
        return "";
    }

    public void setLTDes(String LTDes) {
        if (this.mView != null) {
            this.mView.setLTDes(LTDes);
        }
    }

    public Drawable getLTBigCornerDrawable() {
        return null;
    }

    /**
     * Returns true to hide the entry. Types not listed, and cases that reach break, fall back to
     * the parent rule.
     */
    public boolean invalid() {
        int type = getType();
        switch (type) {
            case UIKitConfig.ITEM_TYPE_HELP_CENTER_SETTING:
            case UIKitConfig.ITEM_TYPE_WECHAT_SETTING:
                if (Project.getInstance().getBuild().isOperatorVersion()) {
                    LogUtils.d("SettingItem", "OpenApkDebug hide help center");
                    return true;
                }
                break;
            case UIKitConfig.ITEM_TYPE_ACCOUNT_MANAGE_SETTING:
            case UIKitConfig.ITEM_TYPE_EXIT_LOGIN_SETTING:
                if (Project.getInstance().getBuild().isOperatorVersion()) {
                    return true;
                }
                // Outside operator builds the entry stays visible when the user is logged in or
                // when the model does not ask to be disabled without login. Only a logged-out user
                // with that flag set hides it.
                if (GetInterfaceTools.getIGalaAccountManager().isLogin(getContext()) || !getModel().isDisableInNoLogin()) {
                    return false;
                }
                return true;
            case UIKitConfig.ITEM_TYPE_MULTI_SCREEN_SETTING:
                return !MultiScreenControl.isSupportMS();
            case UIKitConfig.ITEM_TYPE_MODE_SWITCH_OPENAPK_TO_APK:
                // The parent rule applies only in an operator build where the user is logged out
                // or not a VIP and the forced mode is not "openapk", ignoring case. For example,
                // an operator build with a logged-in VIP hides the entry.
                if (Project.getInstance().getBuild().isOperatorVersion()
                        && (!GetInterfaceTools.getIGalaAccountManager().isLogin(getContext())
                        || !GetInterfaceTools.getIGalaAccountManager().isVip())
                        && !"openapk".equalsIgnoreCase(GetInterfaceTools.getIDynamicQDataProvider()
                        .getDynamicQDataModel().getForceApkOpenApkMode())) {
                    return super.invalid();
                }
                LogUtils.d("SettingItem", "OpenApkDebug hide switchMode");
                return true;
        }
        return super.invalid();
    }
}

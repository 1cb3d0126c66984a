/*
 * Supplies the LT big corner drawable for a subscription or collection entry. It returns a login
 * mark when the entry is not a collection, the dynamic setting enables the mark and the user is
 * logged out, and the parent's null otherwise.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.graphics.drawable.Drawable;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;

public class SubscribeCollectionItem extends SettingItem {
    public Drawable getLTBigCornerDrawable() {
        if (getSettingItemType() == UIKitConfig.ITEM_TYPE_COLLECTION) {
            return super.getLTBigCornerDrawable();
        }
        if (!GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().enableDisplayLoginMarkForMyCenter()) {
            return super.getLTBigCornerDrawable();
        }
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            return super.getLTBigCornerDrawable();
        }
        return CloudUtilsGala.getDrawable("share_mycount_login_corner");
    }
}

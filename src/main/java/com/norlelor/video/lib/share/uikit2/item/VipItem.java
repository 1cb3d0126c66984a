/*
 * Standard item whose type comes from its model and whose validity depends on login state and
 * build settings for VIP video and message items.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.contract.VipItemContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

public class VipItem extends StandardItem implements VipItemContract.Presenter {
    public int getType() {
        return this.mItemInfoModel.getType();
    }

    public boolean invalid() {
        ItemInfoModel model = getModel();
        if (model == null) {
            return super.invalid();
        }
        switch (model.getType()) {
            case UIKitConfig.ITEM_TYPE_VIP_VIDEO:
                // Invalid only when the user is logged out and the model is disabled for
                // logged-out users.
                return (GetInterfaceTools.getIGalaAccountManager().isLogin(getContext()) || !getModel().isDisableInNoLogin()) ? false : true;
            case UIKitConfig.ITEM_TYPE_MESSAGE:
                // Invalid when the build has the message center off, or when logged out with the
                // model disabled for logged-out users.
                return (!Project.getInstance().getBuild().isOpenMessageCenter() || (!GetInterfaceTools.getIGalaAccountManager().isLogin(getContext()) && getModel().isDisableInNoLogin())) ? true : false;
            default:
                return super.invalid();
        }
    }
}

/*
 * Setting item for collection, subscription or follow entries whose click action depends on a
 * large top-left corner. When the presenter supplies a drawable for that corner, the model gets a
 * login action plus login jump data for the matching page. Otherwise the model gets that page's
 * own action. The page action and jump data are picked from the item type on the first matching
 * bind and cached. Bind and show both re-check the corner and reset the action, after the parent's
 * own bind or show has run.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.uikit2.action.Action;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.contract.SettingItemContract;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;

public class SubscribeCollectionItemView extends SettingItemView {
    private Action mDefaultAction;
    private Action mLoginAction;
    private JSONObject mLoginJumpData;

    public SubscribeCollectionItemView(Context context) {
        super(context);
        // One login action is shared by all three item types.
        this.mLoginAction = ActionFactory.createLoginAction();
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.SettingItemView, com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onBind(SettingItemContract.Presenter presenter) {
        super.onBind(presenter);
        initActionData(presenter);
        // The corner must be applied first, because its result chooses the action.
        boolean isLTBigCornerShow = setLTBigCorner(presenter);
        updateAction(presenter, isLTBigCornerShow);
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.SettingItemView, com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onShow(SettingItemContract.Presenter presenter) {
        super.onShow(presenter);
        boolean isLTBigCornerShow = setLTBigCorner(presenter);
        updateAction(presenter, isLTBigCornerShow);
    }

    private boolean setLTBigCorner(SettingItemContract.Presenter presenter) {
        CuteImage ltBigCorner = getLTBigCorner();
        Drawable drawable = presenter.getLTBigCornerDrawable();
        if (ltBigCorner != null) {
            // A null drawable is also set, which clears a corner left by an earlier binding.
            ltBigCorner.setDrawable(drawable);
            if (drawable != null) {
                return true;
            }
            return false;
        }
        return false;
    }

    private void updateAction(SettingItemContract.Presenter presenter, boolean isLTBigCornerShow) {
        if (isLTBigCornerShow) {
            presenter.getModel().setAction(this.mLoginAction);
            // Only this branch writes the model data; the other branch changes the action alone
            // and leaves the data as it is.
            presenter.getModel().setData(this.mLoginJumpData);
        } else {
            presenter.getModel().setAction(this.mDefaultAction);
        }
    }

    private void initActionData(SettingItemContract.Presenter presenter) {
        // Cached once both values are set; an item of any other type leaves them null, so this
        // runs again on every bind and the default action set on the model stays null.
        if (this.mLoginJumpData == null || this.mDefaultAction == null) {
            int type = getItemType(presenter);
            if (type == UIKitConfig.ITEM_TYPE_COLLECTION) {
                // Each type pairs its own jump key and number with its page action; collection and
                // subscribe return straight away.
                this.mLoginJumpData = ActionFactory.createLoginJumpData("mine_favor", 9);
                this.mDefaultAction = ActionFactory.createCollectionPageAction();
                return;
            }
            if (type == UIKitConfig.ITEM_TYPE_SUBSCRIBE) {
                this.mLoginJumpData = ActionFactory.createLoginJumpData("mine_order", 8);
                this.mDefaultAction = ActionFactory.createSubscribePageAction();
                return;
            }
            if (type == UIKitConfig.ITEM_TYPE_FOLLOW) {
                this.mLoginJumpData = ActionFactory.createLoginJumpData("mine_follow", 14);
                this.mDefaultAction = ActionFactory.createFollowPageAction();
            }
        }
    }

    private int getItemType(SettingItemContract.Presenter presenter) {
        return presenter.getModel().getType();
    }

    private CuteImage getLTBigCorner() {
        // A separate, larger corner block from the ID_CORNER_L_T image the parent class handles.
        return getCuteImage("ID_CORNER_L_T_1");
    }
}

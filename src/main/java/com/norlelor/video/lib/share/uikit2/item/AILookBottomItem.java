package com.norlelor.video.lib.share.uikit2.item;

import android.view.View;

import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.contract.AILookButtomItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

/**
 * The button row under the AI-look card; a click runs the action of the item's model.
 */
public class AILookBottomItem extends Item implements AILookButtomItemContract.Presenter {
    @Override
    public void onClick(View view) {
        ItemInfoModel model = getModel();
        if (model == null || model.getAction() == null) {
            return;
        }
        GetInterfaceTools.getIActionRouter().startAction(view.getContext(), model.getAction(), model.getData(), null);
    }
}

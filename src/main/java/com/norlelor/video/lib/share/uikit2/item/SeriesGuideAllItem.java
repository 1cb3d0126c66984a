/*
 * Turns a standard item into a fixed entry that opens the history page. The show entries the model
 * carried are replaced with one title and one image.
 */
package com.norlelor.video.lib.share.uikit2.item;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.action.ActionFactory;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.HashMap;
import java.util.List;

public class SeriesGuideAllItem extends StandardItem {
    public int getType() {
        return UIKitConfig.ITEM_TYPE_SERIES_GUIDE_ALL;
    }

    public void setModel(ItemInfoModel model) {
        // The model's own show list is cleared and refilled, so the passed model is changed. This
        // happens before super.setModel so the standard item receives the new entries.
        List<HashMap<String, String>> items = model.getShow();
        items.clear();
        HashMap<String, String> title = new HashMap();
        title.put("text", ResourceUtil.getStr(R.string.share_series_guide_all_tip));
        title.put("id", "ID_TITLE");
        items.add(title);
        HashMap<String, String> image = new HashMap();
        image.put("value", "share_series_card_record_enter_all_20");
        image.put("id", "ID_IMAGE");
        items.add(image);
        model.setAction(ActionFactory.createHistoryPageAction());
        super.setModel(model);
    }
}

/*
 * Shows the row's title in the caption view after the base row setup, so the text follows each
 * newly bound itemData; nothing changes when the layout has no caption view.
 */
package com.welrirel.launcher3.one.sdk.video.holder.row;

import android.view.View;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;

public class TextTitleRowHolder extends RowListHolder {

    public TextTitleRowHolder(final View itemView, final FxcFragmentActivity pActivity, final FxcRecyclerView mOwnerRecycler, final FxcBaseAdapter mFxcBaseAdapter, final MediaInfoPage mediaInfoPage) {
        super(itemView,pActivity, mOwnerRecycler, mFxcBaseAdapter, mediaInfoPage);
    }
    @Override
    public void initHolder() {
        super.initHolder();
        if(captionTextView != null){
            captionTextView.setText(itemData.getTitle());
        }
    }
}

/*
 * Fills one main option menu row with an icon, a title and a caption from an OptionMainMenuItem.
 * It shows a sub-menu arrow when the item has sub-items. initHolder sets all four views from the
 * bound item. updateCaption and updateCollection let outside code change a visible row without a
 * full rebind. Only updateCaption also writes back into the item, so that change survives a later
 * rebind.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.option.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.OptionMainMenuItem;

public class OptionMainHolder extends FxcBaseHolder<OptionMainMenuItem>{

    private ImageView imageIcon;
    private ImageView imageSub;
    private TextView textTitle;
    private TextView textCaption;

    public OptionMainHolder(View iItemView, FxcFragmentActivity iLauncher, FxcRecyclerView iOwnerRecycler, FxcBaseAdapter iAdapter) {
        super(iItemView, iLauncher, iOwnerRecycler, iAdapter);
        imageIcon = (ImageView) iItemView.findViewById(R.id.fxc_player_option_main_menu_item_icon);
        imageSub = (ImageView) iItemView.findViewById(R.id.fxc_player_option_main_menu_item_sub_direct);
        textTitle = (TextView) iItemView.findViewById(R.id.fxc_player_option_main_menu_item_title);
        textCaption = (TextView) iItemView.findViewById(R.id.fxc_player_option_main_menu_item_caption);
    }

    @Override
    public void initHolder() {
        // Icon and title both come from resource IDs held by the item's main option entry; the
        // caption comes from the item as plain text.
        imageIcon.setImageResource(itemData.getOptionMainItem().drawableID);
        textTitle.setText(itemView.getContext().getString(itemData.getOptionMainItem().strID));
        textCaption.setText(itemData.getCaption());
        // A null list and an empty list both hide the arrow.
        if (itemData.getSubMenuItems() != null && itemData.getSubMenuItems().size() > 0)
            imageSub.setVisibility(View.VISIBLE);
        else
            imageSub.setVisibility(View.GONE);
    }

    /**
     * The caption is stored in itemData first, so a recycled or rebound row shows the new text.
     */
    public void updateCaption(String iCaption) {
        itemData.setCaption(iCaption);
        if (textCaption!= null)
            textCaption.setText(iCaption);
    }

    /**
     * Only the icon is changed, not the item, so the next initHolder puts back the item's own
     * drawableID.
     */
    public void updateCollection(boolean isCollected) {
        if (isCollected)
            imageIcon.setImageResource(R.drawable.media_selector_option_item_collected);
        else
            imageIcon.setImageResource(R.drawable.media_selector_option_item_to_be_collected);
    }
}

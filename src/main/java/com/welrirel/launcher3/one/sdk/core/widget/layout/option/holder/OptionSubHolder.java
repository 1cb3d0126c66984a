/*
 * Fills one sub-menu row: the caption text, a selected mark, a Dolby Vision icon and a VIP icon,
 * all driven by flags on the OptionSubMenuItem. Each flag sets its icon to VISIBLE or GONE, so a
 * recycled row never keeps the previous item's icons.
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
import com.welrirel.launcher3.one.sdk.core.widget.layout.option.item.OptionSubMenuItem;

public class OptionSubHolder extends FxcBaseHolder<OptionSubMenuItem> {
    private TextView captionText;
    private ImageView imageSelected;
    private ImageView imageDolby;
    private ImageView imageVip;

    public OptionSubHolder(View iItemView, FxcFragmentActivity iLauncher, FxcRecyclerView iOwnerRecycler, FxcBaseAdapter iAdapter) {
        super(iItemView, iLauncher, iOwnerRecycler, iAdapter);
        captionText = (TextView) iItemView.findViewById(R.id.fxc_player_option_sub_menu_item_title);
        imageSelected = (ImageView) iItemView.findViewById(R.id.fxc_player_option_sub_menu_item_selected_icon);
        imageDolby = (ImageView) iItemView.findViewById(R.id.fxc_player_option_sub_menu_item_dolby_vision_icon);
        imageVip = (ImageView) iItemView.findViewById(R.id.fxc_player_option_sub_menu_item_vip_icon);
    }

    @Override
    public void initHolder() {
        captionText.setText(itemData.getCaption());
        if (itemData.isSelected())
            imageSelected.setVisibility(View.VISIBLE);
        else
            imageSelected.setVisibility(View.GONE);
        // This branch sets the VIP icon along with the Dolby icon, but the isVip check below runs
        // later and decides the VIP icon's final state.
        if (itemData.isDolbyVision()) {
            imageVip.setVisibility(View.VISIBLE);
            imageDolby.setVisibility(View.VISIBLE);
        } else {
            imageVip.setVisibility(View.GONE);
            imageDolby.setVisibility(View.GONE);
        }
        // Only isVip decides the VIP icon in the end. For example, Dolby true with VIP false shows
        // the Dolby icon and hides the VIP icon.
        if (itemData.isVip()) {
            imageVip.setVisibility(View.VISIBLE);
        } else {
            imageVip.setVisibility(View.GONE);
        }
    }
}

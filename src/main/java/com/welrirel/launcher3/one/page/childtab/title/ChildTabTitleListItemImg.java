/*
 * Image cell for a tab title. It shows one of three pictures: the focus image while selected and
 * focused, the normal PIC when deselected, and the select image when its tab is chosen but focus
 * has moved elsewhere. On init it starts the static animation if the item asks for it, then loads
 * the image.
 */
package com.welrirel.launcher3.one.page.childtab.title;

import android.view.View;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.one.core.item.Section;
import com.welrirel.launcher3.one.page.element.CustomItemHolder;

public class ChildTabTitleListItemImg extends CustomItemHolder {
    public ChildTabTitleListItemImg(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mAdapter, Section section, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, mAdapter, section, pTopCategoryItem);
    }

    @Override
    public void initHolder() {
        LogUtil.v("STATIC_ANIM,staticAnim");
        if (itemData != null && itemData.getLastItemImg() != null) {
            // Called before isAnim is read, whenever the item and its last image exist.
            itemData.getLastItemImg().setCheckExtraAndParam(false);
            LogUtil.v("STATIC_ANIM,staticAnim,itemData.getLastItemImg().isAnim()=" + itemData.getLastItemImg().isAnim());
            if (itemData.getLastItemImg().isAnim()) {
                LogUtil.v("STATIC_ANIM,staticAnim,itemData.getLastItemImg().isAnim()=" + itemData.getLastItemImg().isAnim());
                // The static animation starts only when isAnim is true.
                staticAnimImg(itemView.getContext(), itemView, this);
            }
        }
        // Runs even when itemData or its image is null.
        displayImage();
    }


    @Override
    public void setSelected(boolean selected) {
        // Selection changes the picture only while the view also holds focus. Being selected
        // without focus leaves the current image.
        if (selected) {
            if (itemView != null && itemView.isFocused() && mImage != null && itemData != null && itemData.getLastItemImg() != null && itemData.getLastItemImg().getCellPic() != null && itemData.getLastItemImg().getCellPic().getFocusImg() != null) {
                // 显示聚焦图
                ImageLoader.getInstance().displayImage(itemData.getLastItemImg().getCellPic().getFocusImg(), mImage);
            }
        } else {
            // Deselection restores the normal PIC whether or not the view holds focus.
            if (mImage != null && itemData != null && itemData.getLastItemImg() != null && itemData.getLastItemImg().getPIC() != null) {
                //显示non_active
                ImageLoader.getInstance().displayImage(itemData.getLastItemImg().getPIC(), mImage);
            }
        }
    }

    @Override
    public void unfocusSelect() {
        // Runs when focus leaves the titles by the down key, after a 100 ms delay, or when a
        // content card gains focus.
        LogUtil.v("unfocusSelect");
        // 显示点击选中图
        ImageLoader.getInstance().displayImage(itemData.getLastItemImg().getCellPic().getSelectImg(), mImage);
    }
}

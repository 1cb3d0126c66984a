/*
 * Shows a section title as an image. The title ImageView gets the merge cell's image title: GIF
 * files go through DisplayGifImage and all others through Universal Image Loader. The row height
 * then comes from the merge cell's title height, and the left padding from the category margin
 * plus 40 design units.
 */
package com.welrirel.launcher3.one.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;

import org.apache.commons.io.FilenameUtils;

public class TitleImageSectionHolder extends SectionHolder {
    private ImageView titleImgView;

    public TitleImageSectionHolder(View itemView, TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler,
                                   FxcBaseAdapter pFxcBaseAdapter, TopCategoryItem pTopCategoryItem) {
        super(itemView, pLauncher, mOwnerRecycler, pFxcBaseAdapter, pTopCategoryItem);
        // This is null when the inflated layout has no title image view. initHolder then skips
        // loading the image but still sizes the row.
        titleImgView = (ImageView) itemView.findViewById(R.id.fxc_section_title_img);
    }

    @Override
    public void initHolder() {
        if(titleImgView != null){

            String ext = FilenameUtils.getExtension(itemData.getMergeCell().getImageTitle());
            // The extension check ignores case, so "A.GIF" takes the GIF path.
            if(ext.equalsIgnoreCase("gif")){
                DisplayGifImage(itemData.getMergeCell().getImageTitle(),titleImgView);
            }else {
                ImageLoader.getInstance().displayImage(itemData.getMergeCell().getImageTitle(), titleImgView);
            }
        }
        itemView.setLayoutParams(updateLayoutParam(this));
        // The left padding is margin plus 40, scaled to the screen. For example, a margin of 20
        // becomes calculationSize(60).
        itemView.setPadding(ScreenParameter.calculationSize(topCategoryItem.getMarginLeft()+40),0,0,0);

    }

    /**
     * This reuses the holder's existing params and changes only the height. The cast expects
     * params already set by the RecyclerView.
     */
    protected RecyclerView.LayoutParams updateLayoutParam(SectionHolder holder) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = ScreenParameter.calculationSize(itemData.getMergeCell().getImageTitleHeight());
        return layoutParams;
    }
}

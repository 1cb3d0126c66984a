/*
 * A cloud-UI item card with a fixed title. onBind applies the style for the model and theme, takes
 * a background drawable from the model's origin style when there is one, and caches the title,
 * image and background elements. updateUI then writes the title and that background. onHide
 * restores the default background, onShow reapplies the custom one, and onUnbind resets it, drops
 * all cached references and recycles the view.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.contract.MovieMagicChangeItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.model.MagicChangeItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.UIStyleManager;

public class MovieMagicChangeItemView extends UIKitCloudItemView implements IViewLifecycle<MovieMagicChangeItemContract.Presenter> {
    public static final String STYLE = "magic_change";
    private static final String TAG = "MovieMagicItemView";
    private static final String TITLE_CONTENT = "换一换";
    private Drawable mBgValueDrawable;
    private CuteImage mCuteImage_BG;
    private CuteImage mCuteImage_IMAGE;
    private CuteText mCuteImage_TITLE;

    public MovieMagicChangeItemView(Context context) {
        super(context);
    }

    public void onBind(MovieMagicChangeItemContract.Presenter object) {
        if (object != null) {
            ItemInfoModel itemModel = object.getModel();
            if (itemModel != null) {
                // The style name is resolved against the theme before it is applied; the same
                // theme also tags the view for the focus resource.
                String style = object.getModel().getStyle();
                String theme = object.getTheme();
                setStyleByName(UIStyleManager.getIntance().loadUIStyleIfNeed(style, theme));
                findBgValueDrawable(itemModel, theme);
                // Runs after setStyleByName, so references are taken from the cute array present
                // once the new style is set.
                setCuteReferences();
                setTag(R.id.focus_res_ends_with, theme);
                setContentDescription(TITLE_CONTENT);
                updateUI(object.getModel());
            }
        }
    }

    private void showDefaultImage() {
        if (this.mCuteImage_BG != null) {
            this.mCuteImage_BG.setDrawable(this.mCuteImage_BG.getDefaultDrawable());
        }
    }

    /**
     * Only a MagicChangeItemInfoModel with a non-empty origin style yields a drawable: that style
     * is loaded for the theme, and the first image element with id ID_BG supplies it. Otherwise
     * the field keeps its value, which onUnbind resets to null.
     */
    private void findBgValueDrawable(ItemInfoModel itemModel, String theme) {
        if (itemModel instanceof MagicChangeItemInfoModel) {
            String mOriginStyle = ((MagicChangeItemInfoModel) itemModel).getOriginStyle();
            if (!TextUtils.isEmpty(mOriginStyle)) {
                String mStyleName = UIStyleManager.getIntance().loadUIStyleIfNeed(mOriginStyle, theme);
                Cute[] cutes = CuteUtils.getCutes(mStyleName);
                if (cutes != null) {
                    for (Cute cute : cutes) {
                        if ((cute instanceof CuteImage) && "ID_BG".equals(cute.getId())) {
                            this.mBgValueDrawable = ((CuteImage) cute).getDrawable();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the background before clearing references, because showDefaultImage needs
     * mCuteImage_BG.
     */
    public synchronized void onUnbind(MovieMagicChangeItemContract.Presenter object) {
        showDefaultImage();
        clearCuteReferences();
        recycle();
    }

    public void onShow(MovieMagicChangeItemContract.Presenter object) {
        // object must be non-null here; unlike onBind, there is no null check.
        updateUI(object.getModel());
    }

    public void updateUI(ItemInfoModel mItemModel) {
        super.updateUI(mItemModel);
        if (this.mCuteImage_TITLE != null) {
            this.mCuteImage_TITLE.setText(TITLE_CONTENT);
        }
        // The custom background is written only when both the element and a drawable from the
        // origin style exist; otherwise the background element is left as it is.
        if (this.mCuteImage_BG != null && this.mBgValueDrawable != null) {
            this.mCuteImage_BG.setDrawable(this.mBgValueDrawable);
        }
    }

    public void onHide(MovieMagicChangeItemContract.Presenter object) {
        showDefaultImage();
    }

    /**
     * Elements are matched by type and id: an id on the wrong type is ignored, and for duplicate
     * ids the last match wins.
     */
    private void setCuteReferences() {
        Cute[] cutes = getCuteArray();
        if (cutes == null) {
            LogUtils.e(TAG, "setCuteReferences cuteArray = null");
            return;
        }
        for (Cute cute : cutes) {
            String cuteId = cute.getId();
            if (cute instanceof CuteText) {
                CuteText textTmp = (CuteText) cute;
                if ("ID_TITLE".equals(cuteId)) {
                    this.mCuteImage_TITLE = textTmp;
                }
            } else if (cute instanceof CuteImage) {
                CuteImage imageTmp = (CuteImage) cute;
                if ("ID_IMAGE".equals(cuteId)) {
                    this.mCuteImage_IMAGE = imageTmp;
                } else if ("ID_BG".equals(cuteId)) {
                    this.mCuteImage_BG = imageTmp;
                }
            }
        }
    }

    private void clearCuteReferences() {
        this.mCuteImage_TITLE = null;
        this.mCuteImage_IMAGE = null;
        this.mCuteImage_BG = null;
        this.mBgValueDrawable = null;
    }
}

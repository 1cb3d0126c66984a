/*
 * Cloud-UI item view for a setting entry. On bind it loads the style for the model's style and
 * theme, keeps references to three named blocks (main image, top-left corner image, bubble text),
 * and fills them from the model. The main image is fetched only on show, and only from an http or
 * https URL, through ImageLoader. Results come back through ImageCallback, which writes either the
 * bitmap or the block's default drawable. Hide and unbind recycle the loader and restore the
 * default drawable. setImage, setDefaultImage and onUnbind share the view's lock, so a load result
 * cannot reach the image block while unbind is clearing the references.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.DefaultDrawableClearListener;
import com.norlelor.video.lib.share.uikit2.contract.SettingItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.uikit2.utils.UIStyleManager;

public class SettingItemView extends UIKitCloudItemView implements IViewLifecycle<SettingItemContract.Presenter> {
    private CuteImage mCuteImage_CORNER_L_T;
    private CuteImage mCuteImage_IMAGE;
    private CuteText mCuteText_LT_BUBBLE;
    private ImageLoader mLoader;
    /**
     * Created once per view and reused for every load; getImageCropModel overwrites mImageModel's
     * fields in place on each call.
     */
    private ImageCallback mImageCallback = new ImageCallback();
    private ImageLoader.ImageCropModel mImageModel = new ImageLoader.ImageCropModel();

    public SettingItemView(Context context) {
        super(context);
        this.mLoader = new ImageLoader();
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onBind(SettingItemContract.Presenter presenter) {
        if (presenter != null) {
            ItemInfoModel model = presenter.getModel();
            if (model != null) {
                String style = presenter.getModel().getStyle();
                String theme = presenter.getTheme();
                String styleName = UIStyleManager.getIntance().loadUIStyleIfNeed(style, theme);
                setStyleByName(styleName);
                // Block references are looked up only after setStyleByName has applied the style.
                setCuteReferences();
                setTag(R.id.focus_res_ends_with, theme);
                // The presenter keeps this view until onUnbind clears it.
                presenter.setItemView(this);
                // Stops any load still pending from an earlier binding before the new model is
                // drawn.
                recycleAndShowDefaultImage();
                updateUI(model);
                setLTDes(presenter.getLTDes());
                // Uses the title block's text as the accessibility description.
                setContentDescription(model.getCuteShowValue("ID_TITLE", "text"));
            }
        }
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public synchronized void onUnbind(SettingItemContract.Presenter presenter) {
        presenter.setItemView(null);
        // Runs before the references are cleared, so the default drawable is still set on the
        // image block being released.
        recycleAndShowDefaultImage();
        clearCuteReferences();
        recycle();
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onShow(SettingItemContract.Presenter presenter) {
        // The loader is reset and given the callback on every show, because hide and unbind
        // recycle it.
        this.mLoader.resetLoader();
        this.mLoader.setImageLoadCallback(this.mImageCallback);
        String imageUrl = presenter.getModel().getCuteShowValue("ID_IMAGE", "value");
        // A non-http(s) value starts no load; the model is re-applied through updateUI instead.
        if (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl)) {
            this.mLoader.loadImage(imageUrl, getImageCropModel(), this);
        } else {
            updateUI(presenter.getModel());
        }
    }

    @Override // com.norlelor.video.lib.share.uikit2.view.IViewLifecycle
    public void onHide(SettingItemContract.Presenter presenter) {
        recycleAndShowDefaultImage();
    }

    private synchronized void setImage(Bitmap bitmap) {
        // A bitmap that arrives after unbind, when no image block is held, is released instead of
        // being drawn.
        if (this.mCuteImage_IMAGE == null) {
            ImageUtils.releaseBitmapReference(bitmap);
        } else {
            this.mCuteImage_IMAGE.setBitmap(bitmap);
        }
    }

    private synchronized void setDefaultImage() {
        if (this.mCuteImage_IMAGE != null) {
            this.mCuteImage_IMAGE.setDrawable(this.mCuteImage_IMAGE.getDefaultDrawable());
        }
    }

    public void recycleAndShowDefaultImage() {
        // Recycle only once; a loader that is already recycled is skipped, and the default image
        // is restored in either case.
        if (this.mLoader != null && !this.mLoader.isRecycled()) {
            this.mLoader.recycle();
        }
        setDefaultImage();
    }

    public void setLTDes(String des) {
        if (this.mCuteText_LT_BUBBLE != null) {
            this.mCuteText_LT_BUBBLE.setText(des);
        }
        if (this.mCuteImage_CORNER_L_T != null) {
            CuteImage cuteImage = this.mCuteImage_CORNER_L_T;
            // The corner image shows (1) only when the bubble text is non-empty, and is hidden (0)
            // otherwise.
            cuteImage.setVisible(!TextUtils.isEmpty(des) ? 1 : 0);
        }
    }

    private ImageLoader.ImageCropModel getImageCropModel() {
        // Without an image block there is no size to request, so null is passed to the loader.
        if (this.mCuteImage_IMAGE == null) {
            return null;
        }
        // The request uses the block's current width and height, with no cropping and no corner
        // radius.
        this.mImageModel.width = this.mCuteImage_IMAGE.getWidth();
        this.mImageModel.height = this.mCuteImage_IMAGE.getHeight();
        this.mImageModel.cropType = ImageRequest.ScaleType.NO_CROP;
        this.mImageModel.radius = 0;
        return this.mImageModel;
    }

    private void setCuteReferences() {
        // Blocks with other ids or types are ignored; if several blocks share an id, the last one
        // wins.
        Cute[] cuteArray = getCuteArray();
        if (cuteArray != null) {
            for (Cute cute : cuteArray) {
                String cuteId = cute.getId();
                if (cute instanceof CuteImage) {
                    CuteImage cuteImage = (CuteImage) cute;
                    if ("ID_IMAGE".equals(cuteId)) {
                        this.mCuteImage_IMAGE = cuteImage;
                        // Attaches DefaultDrawableClearListener's shared instance to the main
                        // image block.
                        this.mCuteImage_IMAGE.setOnDrawableClearListener(DefaultDrawableClearListener.getInstance());
                    } else if ("ID_CORNER_L_T".equals(cuteId)) {
                        this.mCuteImage_CORNER_L_T = cuteImage;
                    }
                } else if (cute instanceof CuteText) {
                    CuteText cuteText = (CuteText) cute;
                    if ("ID_LT_BUBBLE".equals(cuteId)) {
                        this.mCuteText_LT_BUBBLE = cuteText;
                    }
                }
            }
            return;
        }
        // With no block array, the references from any earlier bind stay in place.
        LogUtils.e("UIKitCloudItemView", "setCuteReferences cuteArray = null");
    }

    private void clearCuteReferences() {
        this.mCuteImage_IMAGE = null;
        this.mCuteImage_CORNER_L_T = null;
        this.mCuteText_LT_BUBBLE = null;
    }

    /**
     * Load results go back through the synchronized setters of the outer view.
     */
    private class ImageCallback implements ImageLoader.IImageLoadCallback {
        private ImageCallback() {
        }

        @Override // com.norlelor.video.lib.share.uikit2.utils.ImageLoader.IImageLoadCallback
        public void onSuccess(Bitmap bmp) {
            SettingItemView.this.setImage(bmp);
        }

        @Override // com.norlelor.video.lib.share.uikit2.utils.ImageLoader.IImageLoadCallback
        public void onFailed(String errorInfo) {
            SettingItemView.this.setDefaultImage();
        }
    }
}

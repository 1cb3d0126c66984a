/*
 * Shows a VIP purchase card whose icon comes from its model and whose title reads as join or renew
 * depending on whether the current account is VIP. onBind applies the style, caches the image and
 * text blocks, clears any earlier image and sets the title. onShow refreshes the title and starts
 * the icon load, while onHide and onUnbind recycle the loader, and onUnbind also drops the cached
 * blocks. Load results arrive through a callback holding only a weak reference, which hands the
 * bitmap to the image block or releases it when there is nowhere to put it.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.uikit2.utils.UIStyleManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.lang.ref.WeakReference;

public class VipBuyItemView extends UIKitCloudItemView implements IViewLifecycle<ItemContract.Presenter> {
    private static final String TAG = "VipBuyItemView";
    /**
     * 文案
     */
    private static String sBuyVipDesc = ResourceUtil.getStr(R.string.setting_join_vip);

    /**
     * 文案
     */
    private static String sRenewalVipDesc = ResourceUtil.getStr(R.string.setting_renewal_vip);

    /**
     * 图标控件
     */
    private CuteImage mImageView;

    private CuteText mTitleView;

    /**
     * 图标加载器
     */
    private ImageLoader mLoader = new ImageLoader();

    private ItemInfoModel mItemInfoModel;

    private ItemContract.Presenter mPresenter;

    public VipBuyItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind(ItemContract.Presenter presenter) {
        // A null presenter or model ends binding early, so the block references stay unset and
        // later title and image updates have no target.
        if (presenter == null) {
            return;
        }
        mPresenter = presenter;
        ItemInfoModel itemModel = presenter.getModel();
        if (itemModel == null) {
            return;
        }
        String style = presenter.getModel().getStyle();
        String theme = presenter.getTheme();
        String styleName = UIStyleManager.getIntance().loadUIStyleIfNeed(style, theme);
        setStyleByName(styleName);
        setTag(CardFocusHelper.FOCUS_RES_ENDS_WITH, mPresenter.getTheme());

        // Must run before updateTitle, which writes only through mTitleView and skips silently
        // while it is null.
        setCuteReferences();

        mItemInfoModel = presenter.getModel();

        // Drops any image left from a previous binding before the new model is applied.
        recycleAndShowDefaultImage();

        updateUI(mItemInfoModel);

        //根据会员状态 更新标题文案
        updateTitle();
    }

    private void updateTitle() {
        if (mTitleView != null) {
            mTitleView.setText(isOTTVIP() ? sRenewalVipDesc : sBuyVipDesc);
        }
    }

    @Override
    public void onUnbind(ItemContract.Presenter presenter) {
        // The loader is recycled before the references are cleared, so a callback that still
        // arrives finds mImageView null and releases its bitmap.
        recycleAndShowDefaultImage();

        clearCuteReferences();

        recycle();
    }

    @Override
    public void onShow(ItemContract.Presenter presenter) {
        // VIP status is checked again here so a change since binding shows up on each display.
        updateTitle();
        loadImage();
    }

    @Override
    public void onHide(ItemContract.Presenter presenter) {
        recycleAndShowDefaultImage();
    }

    /**
     * 加载图标
     */
    private void loadImage() {
        if (mItemInfoModel == null) {
            return;
        }
        String iconUrl = mItemInfoModel.getCuteShowValue("ID_IMAGE", "value");
        // A new callback per load keeps only a weak link to this view, so a pending load does not
        // hold it in memory.
        mLoader.setImageLoadCallback(new ImageLoadCallback(this));
        mLoader.loadImage(iconUrl, null, this);
    }

    private void setCuteReferences() {
        mImageView = getCuteImage("ID_IMAGE");
        mTitleView = getCuteText("ID_TITLE");
    }

    private void clearCuteReferences() {
        mImageView = null;
        mTitleView = null;
    }

    private void recycleAndShowDefaultImage() {
        if (mLoader != null && !mLoader.isRecycled()) {
            mLoader.recycle();
        }
    }

    private static boolean isOTTVIP() {
        return GetInterfaceTools.getIGalaAccountManager().isVip();
    }

    private static class ImageLoadCallback implements ImageLoader.IImageLoadCallback {
        WeakReference<VipBuyItemView> mOuter;

        public ImageLoadCallback(VipBuyItemView outer) {
            mOuter = new WeakReference<>(outer);
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            VipBuyItemView outer = mOuter.get();
            // The view is gone, so the bitmap is released instead of being left unreferenced.
            if (outer == null) {
                ImageUtils.releaseBitmapReference(bitmap);
                return;
            }
            CuteImage coreImageView = outer.mImageView;
            // References were cleared by onUnbind, so the bitmap has no target and is released.
            if (coreImageView == null) {
                ImageUtils.releaseBitmapReference(bitmap);
            } else {
                coreImageView.setBitmap(bitmap);
            }
        }

        @Override
        public void onFailed(String url) {
            VipBuyItemView outer = mOuter.get();
            if (outer != null) {
                outer.recycleAndShowDefaultImage();
            }
        }
    }
}

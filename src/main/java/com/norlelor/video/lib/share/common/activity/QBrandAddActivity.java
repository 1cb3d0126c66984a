/*
 * Shows a brand logo at the top-right corner of the activity window for any activity built on this
 * class. onCreate asks the logo download helper whether the regular and VIP logos are supported,
 * and onResume then either creates, fills and places the logo view or hides it. A subclass that
 * wants the VIP logo or a different setting calls setShowBrand after super.onCreate and before
 * onResume, because onCreate resets those settings. Image files are decoded on a worker thread and
 * the result is applied through weakHandler, falling back to built-in drawables when no file can
 * be used.
 */
package com.norlelor.video.lib.share.common.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.drawable.BrandImageView;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.WeakHandler;

public class QBrandAddActivity extends QMultiScreenActivity {
    private static final int BASE_BRAND = 0;
    private static final int SEARCH_BRAND = 1;
    private BrandImageView mBrandImageView;
    private boolean mIsShowBrand = false;
    private boolean mIsShowVipBrand = false;
    private boolean mIsVipOpenBrand = false;
    private int mPageType = BASE_BRAND;
    private Context mContext;
    private WeakHandler weakHandler;

    /**
     * mContext is the application context, so the logo view is created with it rather than with
     * the activity.
     */
    public QBrandAddActivity() {
        mContext = AppRuntimeEnv.get().getApplicationContext();
        weakHandler = new WeakHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isSupportLogo seeds the show flag. isSupportVipLogo is kept apart because it only gates
        // the VIP logo and cannot turn it on by itself.
        mIsShowBrand = GetInterfaceTools.getLogoImageDownloadHelper().isSupportLogo();
        mIsVipOpenBrand = GetInterfaceTools.getLogoImageDownloadHelper().isSupportVipLogo();
        // get brand showing info
        setShowBrand(mIsShowBrand, false, QBrandAddActivity.BASE_BRAND);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is read again on every resume, so a setShowBrand call made between resumes
        // takes effect at the next onResume.
        if (mIsShowBrand) {
            // set brand and location
            setBrandImage();
            // Placement runs on every resume after the image load has been queued, and it
            // re-attaches the same view each time.
            setBrandLocation(mBrandImageView);
        } else {
            hideBrandView();
        }
    }

    /**
     * Only records the three values. Nothing is redrawn until the next onResume reads them.
     */
    public void setShowBrand(boolean isShowBrand, boolean isShowVipBrand, int pageType) {
        mIsShowBrand = isShowBrand;
        mIsShowVipBrand = isShowVipBrand;
        mPageType = pageType;
    }

    // setBrandImage, Bitmap or Drawable
    private void setBrandImage() {
        // The view is created once, on the first resume with the brand enabled, and reused after
        // that. hideBrandView and the getters see null until then.
        if (mBrandImageView == null) {
            mBrandImageView = new BrandImageView(mContext);
        }
        mBrandImageView.setVisibility(View.VISIBLE);
        mBrandImageView.setFocusable(false);
        // The VIP logo needs both the caller's request and helper support. For example,
        // setShowBrand(true, true, BASE_BRAND) on a device where isSupportVipLogo is false still
        // loads the regular logo.
        if (mIsShowVipBrand && mIsVipOpenBrand) {
            loadVIPBrandImage();
        } else {
            loadBrandImage();
        }
    }

    /**
     * get Brand image url, could override by children.
     */
    protected String getBrandUrl() {
        return GetInterfaceTools.getLogoImageDownloadHelper().getLogoImagePath();
    }

    /**
     * When brand not found or failed to load, changed to this Drawable, could override by
     * children.
     */
    protected int getDefaultBrandImg() {
        // Used only by the regular logo path. The VIP fallback is a fixed drawable that this
        // override does not affect.
        return R.drawable.share_status_bar_logo;
    }

    /**
     * An empty path goes straight to the default drawable. Otherwise the file is decoded off the
     * calling thread, and decodeFile returns null for a missing or unreadable file, which also
     * falls back to the default.
     */
    private void loadBrandImage() {
        final String url = getBrandUrl();
        if (!StringUtils.isEmpty(url)) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = BitmapFactory.decodeFile(url);
                    // The decoded result goes back through weakHandler instead of being set on the
                    // view from the worker thread.
                    weakHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (bitmap != null) {
                                mBrandImageView.setImageBitmap(bitmap);
                            } else {
                                mBrandImageView.setImageResource(getDefaultBrandImg());
                            }

                        }
                    });

                }
            });
        } else {
            weakHandler.post(new Runnable() {

                @Override
                public void run() {
                    mBrandImageView.setImageResource(getDefaultBrandImg());
                }
            });
        }

    }

    /**
     * Works the same way as loadBrandImage. Its path comes straight from getLogoVipImagePath, not
     * from the overridable getBrandUrl, and its fallback is always share_status_bar_logo_vip.
     */
    private void loadVIPBrandImage() {
        final String vipUrl = GetInterfaceTools.getLogoImageDownloadHelper().getLogoVipImagePath();
        if (!StringUtils.isEmpty(vipUrl)) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = BitmapFactory.decodeFile(vipUrl);
                    weakHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (bitmap != null) {
                                mBrandImageView.setImageBitmap(bitmap);
                            } else {
                                mBrandImageView
                                        .setImageResource(R.drawable.share_status_bar_logo_vip);
                            }

                        }
                    });

                }
            });
        } else {
            weakHandler.post(new Runnable() {

                @Override
                public void run() {
                    mBrandImageView.setImageResource(R.drawable.share_status_bar_logo_vip);
                }
            });
        }
    }

    // setLocation
    private void setBrandLocation(ImageView imageView) {
        // The view goes on the window's decor view, above the activity's content, with a fixed
        // height and a wrapped width. Because adjustViewBounds is on, the width follows the
        // bitmap's aspect ratio: if getPx(42) gives 42, a 200x70 bitmap is drawn 120 wide.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, ResourceUtil.getPx(42));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = ResourceUtil.getPx(30);
        params.rightMargin = ResourceUtil.getPx(48);
        imageView.setAdjustViewBounds(true);
        // A view may have only one parent, so it is detached before addView. This keeps a single
        // copy when onResume runs again.
        decorView.removeView(imageView);
        decorView.addView(imageView, params);
    }

    public void showBrandView() {
        if (mBrandImageView != null) {
            mBrandImageView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBrandView() {
        if (mBrandImageView != null) {
            mBrandImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the view was never created; INVISIBLE and GONE both count as not showing.
     */
    public boolean isBrandShowing() {
        boolean ret = false;
        if (mBrandImageView != null) {
            if (mBrandImageView.getVisibility() == View.VISIBLE) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public int getBrandImageWidth() {
        // Also 0 before the view has been laid out.
        return mBrandImageView != null ? mBrandImageView.getWidth() : 0;
    }

    public BrandImageView getBrandImageView() {
        return mBrandImageView != null ? mBrandImageView : null;
    }

}

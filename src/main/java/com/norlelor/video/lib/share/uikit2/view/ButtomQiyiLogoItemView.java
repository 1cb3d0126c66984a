/*
 * Shows a bottom logo image in a horizontally centred linear layout. It picks a VIP-tab variant
 * when the bound presenter reports a VIP tab and the logo download helper supports it. Each onBind
 * stores the presenter and runs initView, which inflates the layout once, decodes the downloaded
 * logo file on a background thread and posts the bitmap back through a handler. An empty path or a
 * failed decode falls back to a bundled drawable. The presenter must be set before initView,
 * because both the path choice and the fallback read it.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.contract.ButtomQiyiLogoContract;

public class ButtomQiyiLogoItemView extends LinearLayout implements IViewLifecycle<ButtomQiyiLogoContract.Presenter> {
    private final String TAG = "ButtomQiyiLogoItemView";
    private ImageView mQiyiLogoView;
    /**
     * Bound to the looper of the thread that constructs the view. Decoded bitmaps are applied to
     * the ImageView on that thread.
     */
    private Handler mLogoHandler = new Handler(Looper.myLooper());
    private ButtomQiyiLogoContract.Presenter mPresenter;

    public ButtomQiyiLogoItemView(Context context) {
        this(context, null);
    }

    public ButtomQiyiLogoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtomQiyiLogoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        if (mQiyiLogoView == null) {
            // Inflation and lookup happen only on the first bind. Later binds reuse mQiyiLogoView
            // and only reload the image.
            LayoutInflater.from(getContext()).inflate(R.layout.share_buttom_qiyi_logo_view, this, true);
            setGravity(Gravity.CENTER_HORIZONTAL);
            mQiyiLogoView = (ImageView) findViewById(R.id.qiyi_logo_view);
        }
        final String path = getPath();
        LogUtils.i(TAG, "path :", path);
        if (!StringUtils.isEmpty(path)) {
            ThreadUtils.execute(new Runnable() {

                @Override
                public void run() {
                    // decodeFile returns null for a missing or unreadable file, and updateLogoView
                    // turns that into the default image.
                    final Bitmap bitmap = BitmapFactory.decodeFile(path);
                    LogUtils.i(TAG, "bitmap :", bitmap);
                    mLogoHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateLogoView(bitmap);
                        }
                    });

                }
            });

        } else {
            setDefaultImage();
        }
        setFocusable(false);
    }

    private String getPath() {
        String path = "";
        // Same condition as setDefaultImage, so the downloaded image and the fallback image pick
        // the same variant.
        if (isVipTab() && GetInterfaceTools.getLogoImageDownloadHelper().isSupportVipLogo()) {
            path = GetInterfaceTools.getLogoImageDownloadHelper().getLogoBottomVipImagePath();
        } else {
            path = GetInterfaceTools.getLogoImageDownloadHelper().getLogoButtonImagePath();
        }
        return path;
    }

    private void updateLogoView(Bitmap bitmap) {
        if (bitmap != null) {
            mQiyiLogoView.setImageBitmap(bitmap);
        } else {
            setDefaultImage();
        }
    }

    private void setDefaultImage() {
        if (isVipTab() && GetInterfaceTools.getLogoImageDownloadHelper().isSupportVipLogo()) {
            mQiyiLogoView.setImageResource(R.drawable.share_page_buttom_viptab_logo);
        } else {
            mQiyiLogoView.setImageResource(R.drawable.share_page_button_logo);
        }
    }

    private boolean isVipTab() {
        // With no presenter, before bind or after onUnbind, the view counts as not being on a VIP
        // tab.
        return mPresenter == null ? false : mPresenter.isVipTab();
    }

    @Override
    public void onBind(ButtomQiyiLogoContract.Presenter presenter) {
        mPresenter = presenter;
        initView();
    }

    @Override
    public void onUnbind(ButtomQiyiLogoContract.Presenter presenter) {
        mPresenter = null;
    }

    @Override
    public void onShow(ButtomQiyiLogoContract.Presenter presenter) {
        // onShow and onHide only refresh the presenter reference; they do not reload the logo.
        mPresenter = presenter;
    }

    @Override
    public void onHide(ButtomQiyiLogoContract.Presenter presenter) {
        mPresenter = presenter;
    }
}

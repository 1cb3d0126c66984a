/*
 * Shows a full-screen intro image over the player and dismisses it on any key press. show finds or
 * creates the tagged image view and loads the image from the configured URL, or from a bundled
 * drawable when the URL is empty. It then notifies the listener, brings the view to the front and
 * gives it focus so that its key listener receives events. hide notifies the listener once, then
 * clears the listener, the image and the key handler.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.view.GalaImageView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeIntroStatusListener;

/**
 * AI识别引导页，仅展示引导图片，<br/>
 * 其中引导图片的Url可以从 #{@link AIRecognizeConfig} 获取，引导图片本地默认资源在 #{@link R.drawable}目录
 *
 */
public class AIRecognizeIntroViewController {

    private static final String TAG_S = "Player/Ui/AIRecognizeIntroViewController";

    private String TAG = TAG_S + "@" + Integer.toHexString(this.hashCode());

    private Context mContext;

    private ViewGroup mRoot;

    private static final String INTRO_VIEW_TAG = "intro_view_tag";

    private GalaImageView mAIRecognizeIntroView;

    private IAIRecognizeIntroStatusListener mIAIRecognizeIntroStatusListener;

    public AIRecognizeIntroViewController(Context context, ViewGroup root) {
        mContext = context;
        mRoot = root;
    }

    /**
     * The view starts GONE and is added as the last child, filling the root. FIT_CENTER scales the
     * whole image to fit while keeping its aspect ratio.
     */
    private void initView() {
        mAIRecognizeIntroView = new GalaImageView(mContext);
        mAIRecognizeIntroView.setTag(INTRO_VIEW_TAG);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAIRecognizeIntroView.setVisibility(View.GONE);
        mRoot.addView(mAIRecognizeIntroView, layoutParams);

        mAIRecognizeIntroView.setFocusable(true);
        mAIRecognizeIntroView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Each call replaces the stored listener; a previous listener is not sent onHide.
     */
    public void show(IAIRecognizeIntroStatusListener listener) {
        mIAIRecognizeIntroStatusListener = listener;
        mAIRecognizeIntroView = (GalaImageView) mRoot.findViewWithTag(INTRO_VIEW_TAG);
        LogUtils.d(TAG, "show() mAIRecognizeIntroView : ", mAIRecognizeIntroView);
        if (mAIRecognizeIntroView == null) {
            initView();
        }
        LogUtils.d(TAG, "show() listener : ", mIAIRecognizeIntroStatusListener);
        String mImgUrl = getGuideImgUrl();
        if (!StringUtils.isEmpty(mImgUrl)) {
            final ImageRequest imageRequest = new ImageRequest(mImgUrl);
            imageRequest.setDecodeConfig(Bitmap.Config.RGB_565);
            mAIRecognizeIntroView.setImageRequest(imageRequest);
        }
        else {
            LogUtils.d(TAG, "show() mImgUrl is Empty");
            mAIRecognizeIntroView.setImageResource(R.drawable.ai_recognize_intro);
        }

        if (mIAIRecognizeIntroStatusListener != null) {
            mIAIRecognizeIntroStatusListener.onShow();
        }
        // bringToFront puts the view above siblings added after it. Focus is needed so that key
        // events reach its OnKeyListener.
        mAIRecognizeIntroView.bringToFront();
        mAIRecognizeIntroView.setVisibility(View.VISIBLE);
        mAIRecognizeIntroView.setFocusable(true);
        mAIRecognizeIntroView.requestFocus();

        mAIRecognizeIntroView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.d(TAG, "onKey:", event);
                hide();
                return true;
            }
        });
    }
    
    /**
     * The isShown guard makes a second call, such as one from the key-up after the key-down, a
     * no-op, so onHide fires once per show. Clearing the drawable releases the loaded image.
     */
    public void hide() {
        LogUtils.d(TAG, "hide() listener : ", mIAIRecognizeIntroStatusListener);
        if (mAIRecognizeIntroView != null && mAIRecognizeIntroView.isShown()) {
            if (mIAIRecognizeIntroStatusListener != null) {
                mIAIRecognizeIntroStatusListener.onHide();
            }
            mIAIRecognizeIntroStatusListener = null;
            mAIRecognizeIntroView.setVisibility(View.GONE);
            mAIRecognizeIntroView.setFocusable(false);
            mAIRecognizeIntroView.setImageDrawable(null);
            mAIRecognizeIntroView.setOnKeyListener(null);
        }
    }

    public boolean isShown() {
        return mAIRecognizeIntroView != null && mAIRecognizeIntroView.isShown();
    }

    /**
     * 获取引导页的图片资源
     * @return imgeUrl
     */
    private String getGuideImgUrl() {
        String aIRecognizeTagUrl = AIRecognizeConfig.getInstance().getAIRecogIntroPostUrl();
        LogUtils.d(TAG, "getRecognizeIntroImgUrls=", aIRecognizeTagUrl);
        return aIRecognizeTagUrl;
    }

}

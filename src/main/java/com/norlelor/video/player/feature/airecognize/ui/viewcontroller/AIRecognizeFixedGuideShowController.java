/*
 * Shows a fixed goods guide panel over the player. The panel is registered with the shared
 * PlayerViewController under id 12, which then drives it through the IShowController callbacks.
 * Call setData before show. show reuses or inflates one tagged container under the root, fills the
 * poster image and two HTML texts, and posts a runnable that asks PlayerViewController to hide id
 * 12 after 10000 ms. hide and getCurrentState look up the container by tag each time. The poster
 * loads asynchronously and is sized and placed only when its bitmap arrives.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsGuideData;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeGuideUtils;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;

import java.util.HashSet;

public class AIRecognizeFixedGuideShowController implements
        IShowController {

    private static final String TAG_S = "Player/Ui/AIRecognizeFixedGuideViewController";

    /**
     * The instance hash in hex is appended so that log lines from separate instances can be told
     * apart.
     */
    private String TAG = TAG_S + "@" + Integer.toHexString(this.hashCode());

    private Context mContext;

    private ViewGroup mRoot;

    private static final int ANIMATION_DURATION = 300;

    private static final String TAG_AI_RECOGNIZE_FIXED_GUIDE_VIEW = "tag_ai_recognize_fixed_guide_view";

    private View mContainer;

    /**
     * getRegion returns this same set for every type; the values are handed to the overlay manager
     * as they stand.
     */
    private final HashSet<Integer> mRegions = new HashSet<Integer>() {
        {
            add(97);
            add(98);
            add(99);
        }
    };

    private TextView mTxtContent;

    private TextView mTxtSubContent;

    private ImageView mGoodsImage;

    private AIRecognizeGoodsGuideData mGoodsGuideData;

    private Handler mHandler;

    /**
     * The auto-hide runs through PlayerViewController with id 12, the id this instance registers
     * under, rather than calling this object's hide directly.
     */
    private final Runnable mAutoHideRunnable = new Runnable() {
        @Override
        public void run() {
            PlayerViewController.getInstance().hide(12);
        }
    };

    /**
     * Static, so it is read from resources once per process. setGoodsViewProperty uses it as the
     * width of the image background.
     */
    private static final int mGoodsImageBgDiameter = ResourceUtil.getDimen(R.dimen.dimen_120dp);

    public AIRecognizeFixedGuideShowController(Context context, ViewGroup root) {
        mContext = context;
        mRoot = root;
        // Cleaning comes before registering, so the clean call cannot drop the registration this
        // instance is about to make.
        PlayerViewController.getInstance().cleanViewCallBack(12);
        PlayerViewController.getInstance().registerView(12, this);
    }

    /**
     * The tag lookup keeps repeated calls from adding a second container. A new layout is inflated
     * with attachToRoot false so its tag can be set before it is added. The child views are
     * rebound on every call, because the container may be one left by another instance.
     */
    private void initView() {
        LogUtils.d(TAG, "initView()");
        mContainer = mRoot.findViewWithTag(TAG_AI_RECOGNIZE_FIXED_GUIDE_VIEW);
        if (mContainer == null) {
            mContainer = LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_fixedguide_layout, mRoot, false);
            mContainer.setTag(TAG_AI_RECOGNIZE_FIXED_GUIDE_VIEW);
            mRoot.addView(mContainer);
        }

        mGoodsImage = (ImageView) mContainer.findViewById(R.id.img_goods);
        mTxtContent = (TextView) mContainer.findViewById(R.id.content);
        mTxtSubContent = (TextView) mContainer.findViewById(R.id.sub_content);
    }

    /**
     * Only stores the data; it takes effect on the next show. If the data is null, show leaves the
     * image and texts as they were.
     */
    public void setData(AIRecognizeGoodsGuideData data) {
        LogUtils.d(TAG, "setData() data = ", data);
        mGoodsGuideData = data;
    }

    /**
     * Order matters: the views are bound first, then the container is made visible and faded in
     * from alpha 0 over 300 ms, then the content is filled, and last the auto-hide timer is
     * restarted.
     */
    @Override
    public void show(int type) {
        LogUtils.d(TAG, "show()");
        initView();
        mContainer.setVisibility(View.VISIBLE);
        AnimationUtil.fadeInAnimation(mContainer, 0f, ANIMATION_DURATION);

        if(mGoodsGuideData != null) {
            String goodsUrl = mGoodsGuideData.getPoster();
            String content = mGoodsGuideData.getGuideContent();
            String subContent = mGoodsGuideData.getGuideSubContent();
            getGoodsImage(goodsUrl);
            LogUtils.d(TAG, "show(): goodsUrl:", goodsUrl, "; content:", content, "; subContent:", subContent);
            // Null or empty content clears the text rather than leaving text from an earlier show;
            // non-empty content is parsed as HTML.
            mTxtContent.setText(StringUtils.isEmpty(content) ? "" : Html.fromHtml(content));
            mTxtSubContent.setText(StringUtils.isEmpty(subContent) ? "" : Html.fromHtml(subContent));
        }

        // The no-argument Handler binds to the looper of the calling thread, so the first show
        // must run on a thread that has one, normally the main thread.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Removing before posting restarts the countdown on each show. Two shows 4 s apart
        // therefore hide 10 s after the second, not after the first.
        mHandler.removeCallbacks(mAutoHideRunnable);
        mHandler.postDelayed(mAutoHideRunnable, 10000);
    }

    /**
     * Does nothing if the container is missing or not shown. With type 1 the container fades out
     * over 300 ms and is only then set GONE with its bitmap cleared. Any other type does both at
     * once.
     */
    @Override
    public void hide(int type) {
        LogUtils.d(TAG, "hide() type = ", type);
        mContainer = mRoot.findViewWithTag(TAG_AI_RECOGNIZE_FIXED_GUIDE_VIEW);
        if (mContainer != null && mContainer.isShown()) {
            if (type == 1) {
                AnimationUtil.fadeOutAnimation(mContainer, 1f, ANIMATION_DURATION,
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mContainer.setVisibility(View.GONE);
                                if (mGoodsImage != null) {
                                    mGoodsImage.setImageBitmap(null);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
            } else {
                mContainer.setVisibility(View.GONE);
                if (mGoodsImage != null) {
                    mGoodsImage.setImageBitmap(null);
                }
            }
        }
    }

    /**
     * Returns false for every type.
     */
    @Override
    public boolean isNeedShow(int type) {
        return false;
    }

    @Override
    public ViewStatus getCurrentState() {
        mContainer = mRoot.findViewWithTag(TAG_AI_RECOGNIZE_FIXED_GUIDE_VIEW);
        return (mContainer != null && mContainer.isShown()) ? ViewStatus.STATUS_SHOW
                : ViewStatus.STATUS_HIDE;
    }

    /**
     * Matches the 300 ms fade-out used by hide type 1.
     */
    @Override
    public int getHideDelayTime() {
        return ANIMATION_DURATION;
    }

    /**
     * Binds or inflates the views before show is called, so they already exist when show runs.
     */
    @Override
    public void onShowReady(int type) {
        initView();
    }

    @Override
    public HashSet<Integer> getRegion(int type) {
        return mRegions;
    }

    /**
     * The same priority, 5, is returned for every type.
     */
    @Override
    public int getPriority(int type) {
        return 5;
    }

    /**
     * An empty URL skips loading and leaves the current image. RGB_565 uses 2 bytes per pixel
     * instead of the 4 of ARGB_8888. The Context is turned into an Activity before being passed to
     * the loader. Failures are ignored, so the image stays blank after hide has cleared it.
     */
    private void getGoodsImage(String url) {
        LogUtils.d(TAG, "getGoodsImage url : ", url);
        if (!StringUtils.isEmpty(url)) {
            final ImageRequest imageRequest = new ImageRequest(url);
            imageRequest.setDecodeConfig(Bitmap.Config.RGB_565);
            Activity activity = GalaContextCompatHelper.toActivity(mContext);
            ImageProviderApi.getImageProvider().loadImage(imageRequest, activity,
                    new IImageCallbackV2() {
                        @Override
                        public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                            LogUtils.d(TAG, "getGoodsImage onSuccess : ", bitmap);
                            // The size comes from the bitmap itself, through
                            // AIRecognizeGuideUtils, and is applied after the bitmap is set.
                            if (bitmap != null && mGoodsImage != null) {
                                int[] goodsImageSize = AIRecognizeGuideUtils.getGoodsImageSize(bitmap);
                                mGoodsImage.setImageBitmap(bitmap);
                                setGoodsViewProperty(mGoodsImage, goodsImageSize);
                            }
                        }

                        @Override
                        public void onFailure(ImageRequest imageRequest, Exception e) {}
                    });
        }
    }

    /**
     * goodsSize holds the width and then the height. The right margin centers the image at
     * distance M (dimen_373dp) from the parent's right edge. This holds while the width is at most
     * the background diameter D. Example: with D = 120 and width 80, the margin is M - 40 and the
     * center sits at M. With width 200, the margin is M - 60. The image's right edge then lines up
     * with the right edge of the D-wide background centered at M, and the image extends further
     * left.
     */
    private void setGoodsViewProperty(View view, int[] goodsSize) {
        LogUtils.d(TAG, "setGoodsViewProperty(): width:", goodsSize[0], "; height:", goodsSize[1]);
        int rightMargin = 0;
        if(goodsSize[0] > mGoodsImageBgDiameter) {
            rightMargin = ResourceUtil.getDimen(R.dimen.dimen_373dp) - mGoodsImageBgDiameter / 2;
        } else {
            rightMargin = ResourceUtil.getDimen(R.dimen.dimen_373dp) - goodsSize[0] / 2;
        }

        RelativeLayout.LayoutParams goodsLayoutParams = new RelativeLayout.LayoutParams(goodsSize[0], goodsSize[1]);
        goodsLayoutParams.setMargins(0, 0, rightMargin, 0);
        goodsLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goodsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        view.setLayoutParams(goodsLayoutParams);
    }
}

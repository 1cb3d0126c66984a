/*
 * Chooses one star card from a lottery draw result, adds a matching card view to the root at the
 * bottom left and plays a 2500 ms pop-in, hold and slide-out animation on it. updateData stores a
 * copy of the cards, and setResultHasShow(true) must come before start, which returns early
 * otherwise. start picks the card and view in createCardView, loads the card picture through the
 * image provider when there is one, then calls startAnimation, which notifies the start listener.
 * stop removes the card views, cancels a running animation and clears the stored list, card and
 * flag, so each round needs updateData and setResultHasShow again.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarCardData;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeLotteryDrawResult;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeCardAniStartListener;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeCardView;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeActivityCardView;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeNormalCardView;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeWhiteCardView;

import java.util.ArrayList;
import java.util.List;

public class AIRecognizeCardViewController {

    /**
     * Keyframe fractions of the 2500 ms run. The pop-in ends at 0.2, which is 500 ms, and
     * DURATION_TWO, 0.8, marks the start of the exit at 2000 ms.
     */
    private static final float DURATION_ONE = 0.2f;
    private static final float DURATION_TWO = DURATION_ONE + 0.6f;
    public static final int DURATION_TIME = 2500;

    private static final String TAG = "player/ui/AIRecognizeCardViewController";

    private Context mContext;
    /**
     * Type of the shown card: 1 white, 3 activity, 2 normal; it stays -1 until createCardView
     * picks one.
     */
    private int mCardType = -1;
    private IAIRecognizeCardView mCardView;
    private ViewGroup mRootView;
    private ObjectAnimator mObjectAnimator;
    private List<AIRecognizeStarCardData> mCardList;
    private AIRecognizeStarCardData mCardData;
    /**
     * Gate for start; set true by setResultHasShow and reset to false by stop.
     */
    private boolean mResultHasShow = false;
    private IAIRecognizeCardAniStartListener mAIRecognizeCardAniStartListener;


    public AIRecognizeCardViewController(Context context, ViewGroup viewGroup) {
        mContext = context;
        mRootView = viewGroup;
    }

    public void updateData(AbsAIRecognizeResult absAIRecognizeResult) {
        // The argument must be an AIRecognizeLotteryDrawResult. The list is copied, so later
        // changes to the result's own list do not affect the cards chosen here.
        AIRecognizeLotteryDrawResult aiRecognizeLotteryDrawResult = (AIRecognizeLotteryDrawResult) absAIRecognizeResult;
        mCardList = new ArrayList<>(aiRecognizeLotteryDrawResult.getCardList());
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "updateData mCardList =  ", mCardList == null ? "null" :  mCardList.size());
        }
    }

    //抽奖动画在识别结果出来后才开始
    public void setResultHasShow(boolean resultHasShow) {
        mResultHasShow = resultHasShow;
    }

    /**
     * Returns false when there is nothing to show; no view is added in that case and start stops.
     */
    private boolean createCardView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "createCardView");
        }

        if (mCardList == null || mCardList.isEmpty()) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "createCardView mCardList = null or empty");
            }
            return false;
        }

        boolean cardNormal = false;
        boolean cardWhite = false;
        boolean cardActivity = false;

        // Priority runs white, then activity, then normal. A type 1 card ends the loop at once.
        // The first type 3 card replaces a chosen normal card but not an earlier type 3 card. A
        // type 2 or 4 card is chosen only if nothing is chosen yet. For example, types [2, 3, 4]
        // pick the second card (type 3) with both cardActivity and cardNormal true. mCardData is
        // not cleared here, only in stop.
        for (int i = 0; i < mCardList.size(); i++) {
            if (mCardList.get(i).getCardType() == 1) {
                cardWhite = true;
                mCardData = mCardList.get(i);//有白卡，显示白卡，其他忽略
                break;
            } else if (mCardList.get(i).getCardType() == 3) {
                if (mCardData == null || mCardData.getCardType() != 3) {
                    mCardData = mCardList.get(i);
                }
                cardActivity = true;//有活动卡，显示活动卡，其他忽略
            }

            if (mCardList.get(i).getCardType() == 2 || mCardList.get(i).getCardType() == 4) {
                if (mCardData == null) {
                    mCardData = mCardList.get(i);
                }
                cardNormal = true;//有普通卡
            }
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "createCardView hasWhiteCard =  ", cardWhite,
                    ", hasActivityCard  = ", cardActivity,
                    ", hasNormalCard =",cardNormal);
        }

        // Type 4 cards are shown with the normal view and recorded as type 2.
        if (cardWhite) {
            mCardType = 1;
            mCardView = new AIRecognizeWhiteCardView(mContext);//白卡
        } else if (cardActivity) {
            mCardType = 3;
            mCardView = new AIRecognizeActivityCardView(mContext);//活动卡
        } else if (cardNormal) {
            mCardType = 2;
            mCardView = new AIRecognizeNormalCardView(mContext);//普通卡
        } else {
            return false;
        }

        ((View)mCardView).setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dimen_222dp);
        // The bottom margin follows cardNormal, not the chosen type. An activity card shown from a
        // list that also holds a type 2 or 4 card, as in the [2, 3, 4] example, gets the 57dp
        // margin.
        if (cardNormal) {
            lp.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dimen_57dp);
        } else {
            lp.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dimen_72dp);
        }
        mRootView.addView((View)mCardView, lp);

        // mCardData is non-null here, because each flag is set only alongside choosing a card.
        mCardView.setName(mCardData.getStarName());
        return true;
    }

    private void startAnimation() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "startAnimation");
        }

        ((View)mCardView).setVisibility(View.VISIBLE);

        // Translation stays at 0 until fraction 0.8, then slides right by the 448dp dimension by
        // the end.
        Keyframe keyframeTranslation_1 = Keyframe.ofFloat(0f, 0);
        Keyframe keyframeTranslation_2 = Keyframe.ofFloat(DURATION_ONE, 0f);
        Keyframe keyframeTranslation_3 = Keyframe.ofFloat(DURATION_TWO, 0f);
        Keyframe keyframeTranslation_4 = Keyframe.ofFloat(1.0f, mContext.getResources().getDimension(R.dimen.dimen_448dp));
        PropertyValuesHolder propertyTranslation = PropertyValuesHolder.ofKeyframe("translationX", keyframeTranslation_1, keyframeTranslation_2, keyframeTranslation_3, keyframeTranslation_4);

        // Alpha and scale rise from near zero to full over the first 500 ms and hold until 2000
        // ms. They then shrink and fade together with the slide.
        Keyframe keyframe_1 = Keyframe.ofFloat(0f, 0.01f);
        Keyframe keyframe_2 = Keyframe.ofFloat(DURATION_ONE, 1.0f);
        Keyframe keyframe_3 = Keyframe.ofFloat(DURATION_TWO, 1.0f);
        Keyframe keyframe_4 = Keyframe.ofFloat(1.0f, 0.01f);
        PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofKeyframe("alpha", keyframe_1, keyframe_2, keyframe_3, keyframe_4);

        Keyframe keyframeScaleX_1 = Keyframe.ofFloat(0f, 0.1f);
        Keyframe keyframeScaleX_2 = Keyframe.ofFloat(DURATION_ONE, 1.0f);
        Keyframe keyframeScaleX_3 = Keyframe.ofFloat(DURATION_TWO, 1.0f);
        Keyframe keyframeScaleX_4 = Keyframe.ofFloat(1.0f, 0.1f);
        PropertyValuesHolder propertyScaleX = PropertyValuesHolder.ofKeyframe("scaleX", keyframeScaleX_1, keyframeScaleX_2, keyframeScaleX_3, keyframeScaleX_4);

        Keyframe keyframeScaleY_1 = Keyframe.ofFloat(0f, 0.1f);
        Keyframe keyframeScaleY_2 = Keyframe.ofFloat(DURATION_ONE, 1.0f);
        Keyframe keyframeScaleY_3 = Keyframe.ofFloat(DURATION_TWO, 1.0f);
        Keyframe keyframeScaleY_4 = Keyframe.ofFloat(1.0f, 0.1f);
        PropertyValuesHolder propertyScaleY = PropertyValuesHolder.ofKeyframe("scaleY", keyframeScaleY_1, keyframeScaleY_2, keyframeScaleY_3, keyframeScaleY_4);

        // The view is not removed when the animation ends; it stays at alpha 0.01 and scale 0.1
        // until stop removes it.
        mObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(mCardView, propertyTranslation, propertyScaleX, propertyScaleY, propertyAlpha);
        mObjectAnimator.setRepeatCount(0);
        mObjectAnimator.setDuration(DURATION_TIME);
        mObjectAnimator.start();
        // The listener is told right after the animator starts, not when it ends.
        if (mAIRecognizeCardAniStartListener != null) {
            mAIRecognizeCardAniStartListener.start();
        }
    }

    private void stopAnimation() {
        // Cancel is skipped when nothing is running, for example when stop runs before an image
        // callback has started the animation.
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
    }

    public void start() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "start mCardView = ", mCardView);
        }

        // Nothing happens until setResultHasShow(true) has been called since the last stop.
        if (!mResultHasShow) {
            return;
        }

        if (!createCardView()) {
            return;
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "start createCardView() = true",",mCardType = ", mCardType);
        }

        // White cards animate at once without an image. Other types load the card picture first
        // when it has a URL, and animate without one otherwise.
        if (mCardType == 1) {
            startAnimation();
        } else {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "start ", ",mCardData.getCardPic() = ", mCardData.getCardPic(), ",mCardView != null = ", mCardView != null);
            }
            if (StringUtils.isNullOrEmpty(mCardData.getCardPic())) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "start ", ",mCardData.getCardPic() is empty");
                }
                if (mCardView != null) {
                    startAnimation();
                }
            } else {
                loadImage();
            }
        }
    }

    public void stop() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "stop mCardView = ", mCardView);
        }

        if (mRootView != null) {
            // Removes every child implementing IAIRecognizeCardView, so views left by repeated
            // start calls are cleared too.
            for (int i = mRootView.getChildCount() - 1; i > -1; i --) {//注意：必须逆着从下往上遍历，否则导致index乱掉
                if (mRootView.getChildAt(i) instanceof IAIRecognizeCardView) {
                    mRootView.removeViewAt(i);
                }
            }
        }
        // Nulling mCardView makes a pending image callback skip setBitmap and the animation after
        // stop. Resetting mResultHasShow means setResultHasShow(true) is needed again before the
        // next start.
        mCardView = null;
        mResultHasShow = false;
        mCardList = null;
        mCardData = null;
        stopAnimation();
    }

    public void setCardAnimationStartListener(IAIRecognizeCardAniStartListener iaiRecognizeCardAniStartListener) {
        mAIRecognizeCardAniStartListener = iaiRecognizeCardAniStartListener;
    }

    private void loadImage() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "loadImage( ", " mCardData.getCardPic() = ", mCardData.getCardPic());
        }

        final ImageRequest imageRequest = new ImageRequest(mCardData.getCardPic());
        imageRequest.setScaleType(ImageRequest.ScaleType.CENTER_CROP);
        // RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888.
        imageRequest.setDecodeConfig(Bitmap.Config.RGB_565);
        // The image provider takes an Activity, so the context is converted first.
        Activity activity =  GalaContextCompatHelper.toActivity(mContext);

        ImageProviderApi.getImageProvider().loadImage(imageRequest, activity, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "ImageProviderApi onSuccess ", " url = ", request.getUrl(), " imageRequest.getUrl() = ", imageRequest.getUrl());
                }

                // The null check covers stop running while the request was in flight.
                if (mCardView != null) {
                    mCardView.setBitmap(bitmap);
                    startAnimation();
                }
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception e) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "ImageProviderApi onFailure  request = ", imageRequest.getUrl());
                }

                // On failure the card still animates, just without its picture.
                if (mCardView != null) {
                    startAnimation();
                }
            }
        });
    }
}

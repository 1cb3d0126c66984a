/*
 * Receives guide requests through IAIRecognizeGuideViewListener and routes them to two display
 * paths. Person, BP person and goods guides are drawn by one AIRecognizeGuideView. That view is
 * found under the root by its tag, or created and inserted on first use. BGM guides go to an
 * AIRecognizeBgmGuideShowController created on the first request. That controller is given the
 * data before PlayerViewController is asked to show id 17. hideGuide covers both paths.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPPersonGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonGuideData;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeController;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeGuideViewListener;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeGuideView;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;

public class AIRecognizeGuideViewController implements
        IAIRecognizeGuideViewListener {

    private static final String TAG_S = "Player/Ui/AIRecognizeGuideViewController";

    private String TAG = TAG_S + "@" + Integer.toHexString(this.hashCode());

    private static final String TAG_AI_RECOGNIZE_GUIDE_VIEW = "tag_ai_recognize_guide_view";

    private Context mContext;

    private ViewGroup mRoot;

    private AIRecognizeGuideView mAIRecognizeGuideView;
    
    private IAIRecognizeController mController;

    private AIRecognizeBgmGuideShowController mAIRecognizeBgmGuideController;

    public AIRecognizeGuideViewController(Context context, ViewGroup root) {
        mContext = context;
        mRoot = root;
    }

    /**
     * The view starts INVISIBLE and fills the parent. It is inserted at index 1 so it is drawn
     * above the root's first child. An empty root gets index 0 instead, because addView throws
     * when the index exceeds the child count. Example: with 0 children the index is 0; with 3
     * children it is 1, above child 0 and below the other two.
     */
    private void initView() {
        mAIRecognizeGuideView = new AIRecognizeGuideView(mContext);
        mAIRecognizeGuideView.setTag(TAG_AI_RECOGNIZE_GUIDE_VIEW);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAIRecognizeGuideView.setVisibility(View.INVISIBLE);
        int index = 1;
        if (mRoot.getChildCount() < 1) {
            index = mRoot.getChildCount();
        }
        LogUtils.d(TAG, "initView() index = ", index);
        mRoot.addView(mAIRecognizeGuideView, index, layoutParams);
    }
    
    public void setAIRecognizeController(IAIRecognizeController controller) {
    	mController = controller;
    }

    @Override
    public void showPersonGuide(AIRecognizePersonGuideData personGuideData) {
        LogUtils.d(TAG, "showPersonGuide() personGuideData:", personGuideData);
        if (personGuideData != null) {
            // Looking up by tag on each call finds a view already in the root, for example one
            // added by an earlier instance, so a second view is not added.
            mAIRecognizeGuideView = (AIRecognizeGuideView) mRoot
                    .findViewWithTag(TAG_AI_RECOGNIZE_GUIDE_VIEW);
            LogUtils.d(TAG, "showPersonGuide() mAIRecognizeGuideView : ", mAIRecognizeGuideView);
            if (mAIRecognizeGuideView == null) {
                initView();
            }
            // getAbsAxis supplies the on-screen position that the view uses to place the person
            // guide.
            mAIRecognizeGuideView.showPersonView(personGuideData.getAbsAxis(),
                    personGuideData.getGuideContent(), personGuideData.getGuideSubContent());
        }
    }

    @Override
    public void showBPPersonGuide(AIRecognizeBPPersonGuideData bpPersonGuideData) {
        LogUtils.d(TAG, "showBPPersonGuide() bpPersonGuideData:", bpPersonGuideData);
        if (bpPersonGuideData != null) {
            mAIRecognizeGuideView = (AIRecognizeGuideView) mRoot
                    .findViewWithTag(TAG_AI_RECOGNIZE_GUIDE_VIEW);
            LogUtils.d(TAG, "showBPPersonGuide() mAIRecognizeGuideView : ", mAIRecognizeGuideView);
            if (mAIRecognizeGuideView == null) {
                initView();
            }
            mAIRecognizeGuideView.showBPPersonView(bpPersonGuideData.getAbsAxis(),
                    bpPersonGuideData.getPoster(), bpPersonGuideData.getGuideContent(), bpPersonGuideData.getGuideSubContent());
        }
    }

    @Override
    public void showGoodsGuide(AIRecognizeGoodsGuideData goodsGuideData) {
        LogUtils.d(TAG, "showGoodsGuide() goodsGuideData:", goodsGuideData);
        if (goodsGuideData != null) {
            mAIRecognizeGuideView = (AIRecognizeGuideView) mRoot
                    .findViewWithTag(TAG_AI_RECOGNIZE_GUIDE_VIEW);
            LogUtils.d(TAG, "showGoodsGuide() mAIRecognizeGuideView : ", mAIRecognizeGuideView);
            if (mAIRecognizeGuideView == null) {
                initView();
            }
            mAIRecognizeGuideView.showGoodsView(goodsGuideData.getAbsAxis(),
                    goodsGuideData.getPoster(), goodsGuideData.getGuideContent(), goodsGuideData.getGuideSubContent());
        }
    }

    @Override
    public void showBGMGuide(AIRecognizeBGMGuideData bgmGuideData, IMedia media) {
        LogUtils.d(TAG, "showGoodsGuide() bgmGuideData:", bgmGuideData);
        if (bgmGuideData != null) {
            if(mAIRecognizeBgmGuideController == null) {
                mAIRecognizeBgmGuideController = new AIRecognizeBgmGuideShowController(mContext, mRoot);
            }
            mAIRecognizeBgmGuideController.setData(bgmGuideData, media);
            PlayerViewController.getInstance().show(17, 0);
        }
    }

    /**
     * needAnimation applies only to the AIRecognizeGuideView. The BGM path is hidden with type 2,
     * and only if its controller was ever created.
     */
    @Override
    public void hideGuide(boolean needAnimation) {
        mAIRecognizeGuideView = (AIRecognizeGuideView) mRoot
                .findViewWithTag(TAG_AI_RECOGNIZE_GUIDE_VIEW);
        LogUtils.d(TAG, "hideGuide() needAnimation:", needAnimation, "; mAIRecognizeGuideView:", mAIRecognizeGuideView);
        if (mAIRecognizeGuideView != null) {
            mAIRecognizeGuideView.hide(needAnimation);
        }
        if (mAIRecognizeBgmGuideController != null) {
        	PlayerViewController.getInstance().hide(17, 2);
        }
    }

    /**
     * Reads the field without a tag lookup, so it returns false before the first guide. It also
     * ignores the BGM guide.
     */
    public boolean isShown() {
        return mAIRecognizeGuideView != null && mAIRecognizeGuideView.isShown();
    }
}

/*
 * Connects the AI recognition controller to three display layers that share one root container:
 * the recognition panel, the guide popup and the fixed-point goods guide. The constructor
 * registers this object under view slot 7 with PlayerViewController and with PlayerKeyController,
 * then builds the layers. The recognition controller arrives later through
 * onIAIRecognizeControllerReady. Show and hide requests go out through PlayerViewController, which
 * calls back show, onShowReady and hide. mShowReady, set in onShowReady and cleared in hide, is
 * the state that key handling checks. Guide show calls also send a show pingback built from the
 * media stored by setIMedia.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPPersonGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonGuideData;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeController;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeView;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizePingbackUtils;
import com.norlelor.video.player.feature.airecognize.data.IAIRecognizeResultConstants;
import com.norlelor.video.player.feature.ui.overlay.IKeyController;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.PlayerKeyController;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;

import java.util.HashSet;

public class AIRecognizeShowController implements IAIRecognizeView, IShowController, IKeyController {
    /**
     * Passed as the event argument whenever this class asks PlayerViewController to show slot 7 or
     * slot 12.
     */
    public static final int SHOW_KEY_UP = 1000;
    /** AI识别透传界面 TAG **/
    private static final String TAG_S = "Player/Ui/AIRecognizeViewController";
    /** 上下文 **/
    private Context mContext;
    /** 当前播放的媒体 **/
    private IMedia mIMedia;
    /** 识别显示层 **/
    private AIRecognizeRecogViewController mAIRecognizeViewController;
    /** 透传界面显示层 **/
    private AIRecognizeGuideViewController mAIRecognizeGuideViewController;
    /** ai识别定点透传界面显示层 **/
    private AIRecognizeFixedGuideShowController mAIRecognizeFixedGuideController;
    /** 混合界面的根节点容器 **/
    private ViewGroup mRoot;
    /**
     * Written only by onInterceptKeyEvent; dispatchKeyEvent computes its own local flag instead of
     * reading this one.
     */
    private boolean mIsFirstDownEvent;
    /**
     * Becomes true only in onShowReady and false only in hide. getCurrentState reports it, so keys
     * are ignored between show() and onShowReady.
     */
    private boolean mShowReady = false;

    /**
     * getRegion returns this same instance for every event, so every caller shares one set.
     */
    private final HashSet<Integer> mRegions = new HashSet<Integer>() {
        {
            add(97);
            add(98);
            add(99);
            add(96);
            add(96);
            add(96);
        }
    };

    /**
     * Appends the identity hash in hex, for example "Player/Ui/AIRecognizeViewController@1a2b3c",
     * so log lines from separate instances can be told apart.
     */
    private String TAG = TAG_S + '@' + Integer.toHexString(hashCode());

    /**
     * 混合界面 ai识别界面的渲染控制器
     *
     * @param context 上下文
     * @param root    根节点容器
     */
    public AIRecognizeShowController(Context context, ViewGroup root) {
        mContext = context;
        mRoot = root;
        init();
    }

    private void init() {
        LogUtils.d(TAG, "init()");
        Context packageContext = CloudUtilsGala.getContext();
        // Fills the shared package context only when nothing has set it yet, so an existing value
        // is kept. The application context is used rather than the caller's context.
        if (packageContext == null) {
            CloudUtilsGala.setPackageContext(mContext.getApplicationContext());
        }
        // 混合界面注册 接口
        PlayerViewController.getInstance().cleanViewCallBack(7);
        PlayerViewController.getInstance().registerView(7, this);
        PlayerKeyController.getInstance().registerKeyEvent("RECOGNITSTION_VIEW", this);
        // 识别显示层
        mAIRecognizeViewController = new AIRecognizeRecogViewController(mContext, mRoot);
        // 透传界面 显示层
        mAIRecognizeGuideViewController = new AIRecognizeGuideViewController(mContext, mRoot);
        // 定点透传界面显示层
        mAIRecognizeFixedGuideController = new AIRecognizeFixedGuideShowController(mContext, mRoot);
    }

    /**
     * ai识别控制层已准备好
     *
     * @param aiRecognizeController
     */
    @Override
    public void onIAIRecognizeControllerReady(IAIRecognizeController aiRecognizeController) {
        LogUtils.d(TAG, "onIAIRecognizeControllerReady() controller : ", aiRecognizeController);

        // Only the guide and recognition layers get the controller; the fixed guide layer is not
        // given one here.
        mAIRecognizeGuideViewController.setAIRecognizeController(aiRecognizeController);
        mAIRecognizeViewController.setAIRecognizeController(aiRecognizeController);
    }

    /**
     * 隐藏透传界面
     *
     * @param hideType 0正常隐藏,1动画隐藏
     */
    @Override
    public void hideGuide(int hideType) {
        LogUtils.d(TAG, "hideGuide() hideType : ", hideType);
        // Only hideType 1 animates. Any other value, including 0, hides without animation.
        mAIRecognizeGuideViewController.hideGuide(hideType == 1);
    }

    /**
     * 显示普通明星透传界面
     *
     * @param data 透传界面数据
     */
    @Override
    public void showPersonGuide(AIRecognizePersonGuideData data) {
        LogUtils.d(TAG, "showPersonGuide personGuideData : ", data);
        mAIRecognizeGuideViewController.showPersonGuide(data);

        // The guide layer still receives null data, but no pingback is sent for it. A qipuId of
        // 123 gives the block "star_123".
        if (data != null) {
            String block = "star_" + data.getQipuId();
            sendAIRecognizeGuideShowPingback(block);
        }
    }

    /**
     * 电视剧明星透传界面
     *
     * @param bpPersonGuideData 明星透传界面数据
     */
    @Override
    public void showBPPersonGuide(AIRecognizeBPPersonGuideData bpPersonGuideData) {
        LogUtils.d(TAG, "showBPPersonGuide() bpPersonGuideData : ", bpPersonGuideData);
        mAIRecognizeGuideViewController.showBPPersonGuide(bpPersonGuideData);

        if (bpPersonGuideData != null) {
            // The "starsg_" prefix keeps this pingback apart from the plain person guide's "star_"
            // block.
            String block = "starsg_" + bpPersonGuideData.getQipuId();
            sendAIRecognizeGuideShowPingback(block);
        }
    }

    /**
     * 物品透传界面
     *
     * @param goodsGuideData 物品透传界面数据
     */
    @Override
    public void showGoodsGuide(AIRecognizeGoodsGuideData goodsGuideData) {
        LogUtils.d(TAG, "showGoodsGuide() goodsGuideData : ", goodsGuideData);
        mAIRecognizeGuideViewController.showGoodsGuide(goodsGuideData);

        if (goodsGuideData != null) {
            // For example, a qipuId of 55 gives "goods_55". As with the other guides, the pingback
            // also needs mIMedia to be set.
            String block = "goods_" + goodsGuideData.getQipuId();
            sendAIRecognizeGuideShowPingback(block);
        }
    }

    @Override
    public void showBGMGuide(AIRecognizeBGMGuideData bgmGuideData) {
        LogUtils.d(TAG, "showBGMGuide() bgmGuideData : ", bgmGuideData);
        // The BGM guide is the only guide given the current media, and it sends no show pingback
        // from here.
        mAIRecognizeGuideViewController.showBGMGuide(bgmGuideData, mIMedia);
    }

    /**
     * 服务及数据已经准备好了
     *
     * @param localResult 本地识别的结果
     */
    @Override
    public void onRecognizeDataReady(final AbsAIRecognizeResult localResult) {
        if (localResult == null) {
            LogUtils.e(TAG, "onRecognizeDataReady() result is null");
            return;
        }

        LogUtils.d(TAG, "onRecognizeDataReady() result.getDataType : ", localResult.getDataType());
        // Screenshot results only refresh the screenshot. Every other data type must be an
        // AIRecognizeResult, or the cast throws ClassCastException.
        if (localResult.getDataType() == IAIRecognizeResultConstants.TYPE_DATA_SCREENSHOT) {
            mAIRecognizeViewController.updateScreenShot(localResult);
        } else {
            mAIRecognizeViewController.setData((AIRecognizeResult) localResult);
        }
    }

    /** 直接开始识别 **/
    @Override
    public void startRecognize() {
        LogUtils.d(TAG, "startRecognize()");
        // This only requests the show. The panel itself appears when PlayerViewController calls
        // back show() and then onShowReady().
        PlayerViewController.getInstance().show(7, SHOW_KEY_UP);
    }

    @Override
    public void hideRecognize() {
        LogUtils.d(TAG, "hideRecognize()");
        PlayerViewController.getInstance().hide(7);
    }

    @Override
    public void setIMedia(IMedia media) {
        // Kept for the pingbacks and the BGM guide, and also forwarded to the recognition layer.
        mIMedia = media;
        mAIRecognizeViewController.setIMedia(media);
    }

    @Override
    public void onRequestDataReady(AbsAIRecognizeResult result) {
        LogUtils.d(TAG, "onRequestDataReady() result : ", result);
        // Null results are dropped without logging an error, unlike onRecognizeDataReady.
        if (result != null) {
            mAIRecognizeViewController.onDataReady(result);
        }
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only a first press (ACTION_DOWN with repeat count 0) while shown is intercepted. Repeats
        // and key-up events return false.
        mIsFirstDownEvent = event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0;
        if (mIsFirstDownEvent && getCurrentState() == ViewStatus.STATUS_SHOW) {
            LogUtils.d(TAG, "onInterceptKeyEvent true");
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While hidden, no key is ever consumed here.
        if (getCurrentState() != ViewStatus.STATUS_SHOW) {
            LogUtils.d(TAG, "onInterceptKeyEvent true");
            return false;
        }

        LogUtils.d(TAG, "dispatchKeyEvent() event=", event);
        boolean handle = false;

        boolean isFirstDownEvent = event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0;

        if (isFirstDownEvent) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    // With the intro view shown, back is consumed but nothing is hidden, so the
                    // panel stays open.
                    if (mAIRecognizeViewController.isRecognizeIntroViewShown()) {
                        handle = true;
                        break;
                    }

                    // If slot 7 is not reported as shown, handle stays false and the back key goes
                    // on to the panel below.
                    if (PlayerViewController.getInstance().getViewState(7) == ViewStatus.STATUS_SHOW) {
                        PlayerViewController.getInstance().hide(7);
                        handle = true;
                    }
                    break;
            }
        }
        // Other keys go on to the panel, whose result sections take up and down.
        return handle || mAIRecognizeViewController.dispatchKeyEvent(event);
    }

    /**
     * 显示定点透传界面
     *
     * @param goodsGuideData GoodsGuideData
     */
    @Override
    public void showFixedGoodsGuide(AIRecognizeGoodsGuideData goodsGuideData) {
        LogUtils.d(TAG, "showFixedGoodsGuide() goodsGuideData = ", goodsGuideData);
        // The data is set before the show request so the fixed layer already has content when slot
        // 12 is shown.
        mAIRecognizeFixedGuideController.setData(goodsGuideData);
        PlayerViewController.getInstance().show(12, SHOW_KEY_UP);
    }

    /**
     * 隐藏定点透传界面
     *
     * @param hideType int hideType
     */
    @Override
    public void hideFixedGoodsGuide(int hideType) {
        LogUtils.d(TAG, "hideFixedGoodsGuide() hideType = ", hideType);
        // hideType is passed through unchanged, unlike hideGuide, which converts it to a boolean.
        PlayerViewController.getInstance().hide(12, hideType);
    }

    @Override
    public boolean isNeedShow(int event) {
        // Always false, whatever the event.
        return false;
    }

    @Override
    public void show(int event) {
        LogUtils.d(TAG, "show() type=", event);
        // Does not set mShowReady; key handling starts only after onShowReady.
        mAIRecognizeViewController.show();
    }

    @Override
    public void hide(int event) {
        LogUtils.d(TAG, "hide() type=", event);
        // Cleared before the layer hides, so key handling stops at once.
        mShowReady = false;
        mAIRecognizeViewController.hide(event);
    }

    @Override
    public ViewStatus getCurrentState() {
        if (mShowReady) {
            return ViewStatus.STATUS_SHOW;
        } else {
            return ViewStatus.STATUS_HIDE;
        }
    }

    @Override
    public int getHideDelayTime() {
        return mAIRecognizeViewController.getHideDelayTime();
    }

    @Override
    public void onShowReady(int event) {
        mShowReady = true;
        mAIRecognizeViewController.showReady();
    }

    @Override
    public HashSet<Integer> getRegion(int event) {
        return mRegions;
    }

    @Override
    public int getPriority(int event) {
        // The same priority, 9, for every event.
        return 9;
    }

    private void sendAIRecognizeGuideShowPingback(String rseat) {
        LogUtils.d(TAG, ">>sendAIRecognizeGuideShowPingback");
        // Without media nothing is sent. A guide shown before setIMedia is called therefore
        // produces no pingback.
        if (mIMedia == null) {
            LogUtils.e(TAG, "sendAIRecognizeGuideShowPingback mIMedia is null");
            return;
        }

        String c1 = String.valueOf(mIMedia.getChannelId());
        String c2 = mIMedia.getAlbumId();
        String block = rseat;
        String c4 = mIMedia.getTvId();
        String c5 = String.valueOf(AIRecognizeConfig.getInstance().getCurrentPosition());
        // The arguments go in the order channel, tvId, block, albumId, position, which is not the
        // order the locals are built in.
        AIRecognizePingbackUtils.sendAIRecognizeGuideShowPingback(c1, c4, block, c2, c5);
    }
}

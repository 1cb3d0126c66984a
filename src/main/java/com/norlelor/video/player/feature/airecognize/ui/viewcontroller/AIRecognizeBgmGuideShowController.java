/*
 * Shows a music guide overlay in the player root view. It fades the overlay in, fills its two text
 * lines from guide data and sends a show pingback, then fades or snaps it out on hide. The overlay
 * is found again by view tag on each call, so show, hide and getCurrentState all act on the same
 * single view, even one inflated by an earlier instance. setData should run before show, since
 * show reads the stored data and media for the text and the pingback. The controller registers
 * itself with PlayerViewController when constructed and answers its queries with fixed region,
 * priority and hide delay values.
 */
package com.norlelor.video.player.feature.airecognize.ui.viewcontroller;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMGuideData;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;
import com.norlelor.video.player.feature.airecognize.ui.views.BgmGuideAnimView;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizePingbackUtils;
import com.norlelor.video.player.feature.ui.overlay.IShowController;
import com.norlelor.video.player.feature.ui.overlay.PlayerViewController;

import java.util.HashSet;

public class AIRecognizeBgmGuideShowController implements IShowController {

    private final static String TAG_S = "Player/Ui/AIRecognizeBgmGuideViewController";
    /**
     * Tag set on the inflated container; the lookups in initView, hide and getCurrentState all use
     * it to find the one overlay inside mRoot.
     */
    private final static String TAG_AI_RECOGNIZE_BGM_GUIDE_VIEW = "tag_ai_recognize_bgm_guide_view";
    /**
     * Fade in and fade out length in milliseconds; getHideDelayTime reports the same value so
     * callers can wait for the fade.
     */
    private final static int ANIMATION_DURATION = 300;

    private View mContainer;
    private ViewGroup mRoot;
    private Context mContext;
    private AIRecognizeBGMGuideData mBgmGuideData;
    private TextView mTxtContent;
    private TextView mTxtSubContent;
    private BgmGuideAnimView mAnimView;

    private IMedia mIMedia;
    /**
     * Returned by getRegion whatever the argument; the same set instance is handed out each time.
     */
    private final HashSet<Integer> mRegions = new HashSet<Integer>(){{
        add(97);
        add(98);
        add(99);
    }};

    /**
     * Appends this instance's hash in hex so log lines from separate controllers can be told
     * apart.
     */
    private String TAG = TAG_S + "@" + Integer.toHexString(this.hashCode());

    public AIRecognizeBgmGuideShowController(Context context, ViewGroup parent) {
        mContext = context;
        mRoot = parent;
        // Clears registrations under id 17 before adding this controller under the same id.
        PlayerViewController.getInstance().cleanViewCallBack(17);
        PlayerViewController.getInstance().registerView(17, this);
    }

    private void initView() {
        LogUtils.d(TAG, "initView()");

        // Reuses an overlay already attached with the tag, so repeated show or onShowReady calls
        // do not add a second copy. Inflating with attachToRoot false leaves the single attach to
        // addView.
        mContainer = mRoot.findViewWithTag(TAG_AI_RECOGNIZE_BGM_GUIDE_VIEW);
        if (mContainer == null) {
            mContainer = LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_bgm_guide_layout, mRoot, false);
            mContainer.setTag(TAG_AI_RECOGNIZE_BGM_GUIDE_VIEW);
            mRoot.addView(mContainer);
        }

        // Child views are looked up again each time, since mContainer may be a view found by tag
        // rather than one this instance inflated.
        mTxtContent = (TextView) mContainer.findViewById(R.id.content);
        mTxtSubContent = (TextView) mContainer.findViewById(R.id.sub_content);
        mAnimView = (BgmGuideAnimView) mContainer.findViewById(R.id.animview);
    }

    public void setData(AIRecognizeBGMGuideData data, IMedia iMedia) {
        LogUtils.d(TAG, "setData() data = ", data);

        // Only stored here; show reads both fields. With null data, show skips the text update and
        // the pingback.
        mBgmGuideData = data;
        mIMedia = iMedia;
    }

    @Override
    public void show(int i) {
        LogUtils.d(TAG, "show()");
        initView();

        mContainer.setVisibility(View.VISIBLE);
        // The bar animation starts only after the 300 ms fade in has ended.
        AnimationUtil.fadeAnimation(mContainer, 0f, 1.0f, ANIMATION_DURATION, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimView.startAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (mBgmGuideData != null) {
            String content = mBgmGuideData.getContent();
            String subContent = mBgmGuideData.getSubContent();
            // An empty content falls back to a string resource set as plain text, while a
            // non-empty value is parsed as HTML. The sub content fallback is parsed as HTML too.
            mTxtContent.setText(StringUtils.isEmpty(content) ? mContext.getString(R.string.airecognize_recognize_guide_bgm_content) : Html.fromHtml(content));
            mTxtSubContent.setText(StringUtils.isEmpty(subContent) ? Html.fromHtml(mContext.getString(R.string.airecognize_recognize_guide_bgm_subcontent)) : Html.fromHtml(subContent));

            // For example a guide name "abc" gives "music_abc".
            String rseat = "music_" + mBgmGuideData.getName();
            sendAIRecognizeGuideShowPingback(rseat);
        }
    }

    @Override
    public void hide(int type) {
        LogUtils.d(TAG, "hide() type = ", type);

        // Looked up by tag so hide works even when show has not run on this instance. isShown is
        // false if the view or any ancestor is not visible, and hide then does nothing.
        mContainer = mRoot.findViewWithTag(TAG_AI_RECOGNIZE_BGM_GUIDE_VIEW);
        if (mContainer == null || !mContainer.isShown()) {
            return;
        }
        mAnimView = (BgmGuideAnimView) mContainer.findViewById(R.id.animview);

        // Type 1 fades out over 300 ms and hides afterwards; any other type hides and stops the
        // bar animation at once.
        if (type == 1) {
            AnimationUtil.fadeOutAnimation(mContainer, 1.0f, ANIMATION_DURATION, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mContainer.setVisibility(View.GONE);
                    mAnimView.stopAnim();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            mContainer.setVisibility(View.GONE);
            mAnimView.stopAnim();
        }
    }

    /**
     * 是否需要显示, 参考isNeedShow
     *
     * @return boolean
     */
    @Override
    public boolean isNeedShow(int i) {
        // Always false, regardless of the argument.
        return false;
    }

    /**
     * 获得当前控件状态
     *
     * @return ViewStatus
     */
    @Override
    public ViewStatus getCurrentState() {
        // Same tag lookup as hide, so the state reflects the overlay in the root rather than only
        // this instance's field.
        mContainer = mRoot.findViewWithTag(TAG_AI_RECOGNIZE_BGM_GUIDE_VIEW);
        return (mContainer != null && mContainer.isShown()) ? ViewStatus.STATUS_SHOW : ViewStatus.STATUS_HIDE;
    }

    /**
     * 获得控件隐藏延迟时间
     *
     * @return int，隐藏延迟时间
     */
    @Override
    public int getHideDelayTime() {
        return ANIMATION_DURATION;
    }

    @Override
    public void onShowReady(int i) {
        // Creates or finds the overlay ahead of show.
        initView();
    }

    /**
     * 获得控件所处的位置
     *
     * @return HashSet 所处的位置
     */
    @Override
    public HashSet<Integer> getRegion(int i) {
        return mRegions;
    }

    /**
     * 获得显示的优先权
     *
     * @return int 优先权
     */
    @Override
    public int getPriority(int i) {
        return 5;
    }

    private void sendAIRecognizeGuideShowPingback(String rseat) {
        LogUtils.d(TAG, ">>sendAIRecognizeGuideShowPingback");
        // Without media there are no ids to report, so the pingback is skipped.
        if (mIMedia == null) {
            LogUtils.e(TAG, "sendAIRecognizeGuideShowPingback mIMedia is null");
            return;
        }
        String c1 = String.valueOf(mIMedia.getChannelId());
        String c2 = mIMedia.getAlbumId();
        String tvQid = mIMedia.getTvId();

        long currentPosition = AIRecognizeConfig.getInstance().getCurrentPosition();
        // Argument order is channel id, tv id, rseat, album id, then the playback position from
        // AIRecognizeConfig as text.
        AIRecognizePingbackUtils.sendAIRecognizeGuideShowPingback(c1, tvQid, rseat, c2, String.valueOf(currentPosition));
    }
}

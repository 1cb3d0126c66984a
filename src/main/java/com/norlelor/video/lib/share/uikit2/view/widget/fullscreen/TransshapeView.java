/*
 * A television-style tile that switches between a horizontal poster layout and a vertical layout
 * within one RelativeLayout. In the horizontal layout a poster fills the tile, with a corner badge
 * and a one-line description. In the vertical layout a background, a smaller poster, a playing
 * animation and a text column are shown instead. setData fills the text views, and setStyleType
 * shows or hides the two sets of views and recolours the text. In the vertical focus style it also
 * posts a delayed runnable whose animator scrolls the score and recommend lines up and out while
 * the brief text scrolls in. cancelBriefAnimator runs at the start of every setStyleType call and
 * on detach, so a pending switch never lands on a later style.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.fullscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.view.GalaLifecycleImageView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.data.data.Model.TransshapeItemData;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class TransshapeView extends RelativeLayout {

    private static final String TAG = "TransshapeView";
    private ImageView mHorizontalImageView;
    private ImageView mHorizontalRightTopCornerView;
    private TextView mHorizontalLeftBottomDescView;

    private ImageView mVerticalImageView;
    private ImageView mPlayingIconView;

    private ImageView mBG;
    private View mTextLayout;
    private TextView mTitleView;
    private ViewGroup mScrollParentView;
    private TextView mScoreAndHotTextView;
    private ViewGroup mRecommendParentView;
    private TextView mRecommendTextView;
    private TextView mBriefTextView;
    private TransshapeItemData mData;

    /**
     * Values accepted by setStyleType; any other value matches no case, so views keep their
     * current state, although pending brief animation is still cancelled first.
     */
    public static class StyleType {
        public static final int HORIZONTAL_STYLE_TYPE = 1;//横版样式
        public static final int VERTICAL_UNFOCUS_STYLE_TYPE = 2; //竖版非焦点样式
        public static final int VERTICAL_FOCUS_STYLE_TYPE = 3; //竖版焦点样式
    }

    public TransshapeView(Context context) {
        this(context, null);
    }

    public TransshapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransshapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(true);
        // Clipping is turned off because the vertical poster has a negative top margin and must
        // draw above the tile's own top edge; with clipping on, its top 34 px would be cut away.
        setClipChildren(false);
        setClipToPadding(false);
        // Only the tile itself takes focus; its children never become focus targets.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        //横版焦点前图片
        mHorizontalImageView = new GalaLifecycleImageView(getContext());
        mHorizontalImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Children are stacked in the order they are added, so later views draw on top: the
        // vertical background covers the horizontal poster, and the text column sits above
        // everything.
        addView(mHorizontalImageView, layoutParams);

        //横版焦点前右上角
        mHorizontalRightTopCornerView = new ImageView(getContext());
        mHorizontalRightTopCornerView.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = ResourceUtil.getPx(6);
        layoutParams.rightMargin = ResourceUtil.getPx(6);
        addView(mHorizontalRightTopCornerView, layoutParams);

        //横版焦点前左下角
        mHorizontalLeftBottomDescView = new TextView(getContext());
        // A full-width strip 66 px high pinned to the bottom; the text is bottom-left aligned on a
        // single line and ellipsized at the end, with 8 px left and 6 px bottom padding.
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil.getPx(66));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mHorizontalLeftBottomDescView.setPadding(ResourceUtil.getPx(8), 0, 0, ResourceUtil.getPx(6));
        mHorizontalLeftBottomDescView.setTextColor(ResourceUtil.getColor(R.color.uk_titlein_deslb_ft_cor));
        mHorizontalLeftBottomDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(17));
        mHorizontalLeftBottomDescView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        mHorizontalLeftBottomDescView.setBackgroundResource(R.drawable.uk_titlein_deslb_bg_val);
        mHorizontalLeftBottomDescView.setLines(1);
        mHorizontalLeftBottomDescView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mHorizontalLeftBottomDescView, layoutParams);


        //竖版背景图
        mBG = new ImageView(getContext());
        mBG.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mBG, layoutParams);

        //竖版图片
        mVerticalImageView = new GalaLifecycleImageView(getContext());
        mVerticalImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutParams = new LayoutParams(ResourceUtil.getPx(187), ResourceUtil.getPx(252));
        // The poster spans x 11 to 198 px and starts 34 px above the tile's top edge.
        layoutParams.setMargins(ResourceUtil.getPx(11), ResourceUtil.getPx(-34), 0, 0);
        addView(mVerticalImageView, layoutParams);

        //正在播放图片
        mPlayingIconView = new ImageView(getContext());
        mPlayingIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // setStyleType casts this drawable to AnimationDrawable, so replacing it with any other
        // drawable type would throw ClassCastException there.
        mPlayingIconView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.share_playing_gif));
        layoutParams = new LayoutParams(ResourceUtil.getPx(75), ResourceUtil.getPx(75));
        layoutParams.setMargins(ResourceUtil.getPx(66), ResourceUtil.getPx(62), 0, 0);
        addView(mPlayingIconView, layoutParams);

        //文字布局
        mTextLayout = LayoutInflater.from(getContext()).inflate(R.layout.share_transshape_view_text_layout, null);
        layoutParams = new LayoutParams(ResourceUtil.getPx(300), ViewGroup.LayoutParams.MATCH_PARENT);
        // The 224 px left offset places the column 26 px to the right of the poster, which ends at
        // 11 + 187 = 198 px.
        layoutParams.setMargins(ResourceUtil.getPx(224), ResourceUtil.getPx(26), 0, 0);
        addView(mTextLayout, layoutParams);

        mTitleView = (TextView) mTextLayout.findViewById(R.id.transshape_titleview);
        mTitleView.setTypeface(FontManager.getInstance().getSerifTypeface());
        mScrollParentView = (ViewGroup) mTextLayout.findViewById(R.id.transshape_scroll_parent_view);
        mRecommendParentView = (ViewGroup) mTextLayout.findViewById(R.id.transshape_recommend_view);
        mScoreAndHotTextView = (TextView) mTextLayout.findViewById(R.id.transshape_score_hot_textview);
        mBriefTextView = (TextView) mTextLayout.findViewById(R.id.transshape_brief_textview);
        mRecommendTextView = (TextView) mTextLayout.findViewById(R.id.transshape_recommend_textview);
    }

    /**
     * UI显示所需数据
     */
    public void setData(TransshapeItemData data) {
        // A null argument is stored but updates no view, so the texts from the previous call stay
        // on screen.
        mData = data;
        if (data != null) {
            mTitleView.setText(data.mTitle);
            mScoreAndHotTextView.setText(data.mScrollAndHotDes);
            mRecommendTextView.setText(data.mRecommendDes);
            mBriefTextView.setText(data.mBerifDes);

            // An empty description clears the text and removes the strip background, so no empty
            // bar is drawn; otherwise the text colour depends on whether the corner value is a
            // score.
            if (!TextUtils.isEmpty(data.mHorizontalLeftBottomDescStr)) {
                int color = data.leftBottomCornerIsScore ? ResourceUtil.getColor(R.color.uk_titleout_scor_ft_cor) : ResourceUtil.getColor(R.color.uk_titlein_deslb_ft_cor);
                mHorizontalLeftBottomDescView.setTextColor(color);
                mHorizontalLeftBottomDescView.setText(data.mHorizontalLeftBottomDescStr);
                mHorizontalLeftBottomDescView.setBackgroundResource(R.drawable.uk_titlein_deslb_bg_val);
            } else {
                mHorizontalLeftBottomDescView.setText("");
                mHorizontalLeftBottomDescView.setBackgroundResource(0);
            }
        }
    }

    /**
     * 获取横图view
     */
    public ImageView getHorizontalImageView() {
        return mHorizontalImageView;
    }

    /**
     * 获取竖图view
     */
    public ImageView getVerticalImageView() {
        return mVerticalImageView;
    }

    /**
     * 获取右上角view
     */
    public ImageView getHorizontalRightTopCornerView() {
        return mHorizontalRightTopCornerView;
    }

    /**
     * 设置某种样式，样式均显示data中的数据，只是显示的区域或者颜色发生变化
     */
    public void setStyleType(int styleType) {
        // Cancelling first stops a brief-text switch that an earlier focus style scheduled or
        // started. Cancelling a running ValueAnimator also fires onAnimationEnd, so the text
        // column briefly takes its end state before the cases below reset it.
        cancelBriefAnimator();

        switch (styleType) {
            case StyleType.HORIZONTAL_STYLE_TYPE:
                mHorizontalImageView.setVisibility(VISIBLE);
                mHorizontalRightTopCornerView.setVisibility(VISIBLE);
                mHorizontalLeftBottomDescView.setVisibility(VISIBLE);

                //竖版不显示
                mVerticalImageView.setVisibility(INVISIBLE);
                mBG.setVisibility(INVISIBLE);
                mPlayingIconView.setVisibility(INVISIBLE);
                // The cast relies on the drawable set in init; the animation is stopped because
                // the icon is hidden in this style.
                AnimationDrawable animationDrawable = (AnimationDrawable) mPlayingIconView.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                // Hiding the whole text column covers the score, recommend and brief lines at
                // once; the vertical styles restore it through showRecommendText.
                mTextLayout.setVisibility(INVISIBLE);
                mVerticalImageView.setVisibility(INVISIBLE);
                mVerticalImageView.setVisibility(INVISIBLE);
                break;
            case StyleType.VERTICAL_UNFOCUS_STYLE_TYPE:
                mHorizontalImageView.setVisibility(INVISIBLE);
                mHorizontalRightTopCornerView.setVisibility(View.GONE);
                mHorizontalLeftBottomDescView.setVisibility(View.GONE);

                mVerticalImageView.setVisibility(VISIBLE);
                mBG.setVisibility(VISIBLE);
                mPlayingIconView.setVisibility(VISIBLE);
                AnimationDrawable animationDrawable2 = (AnimationDrawable) mPlayingIconView.getDrawable();
                if (animationDrawable2 != null) {
                    animationDrawable2.start();
                }

                // Returns the text column to its starting state, undoing any completed brief
                // animation: score and recommend lines visible, brief hidden, and both scroll
                // offsets at 0.
                showRecommendText();

                mTitleView.setTextColor(ResourceUtil.getColor(R.color.share_transshape_titleview_unfocus_cor));
                mTitleView.setTypeface(FontManager.getInstance().getSerifTypeface());
                mScoreAndHotTextView.setTextColor(ResourceUtil.getColor(R.color.share_transshape_des_unfocus_cor));
                mBriefTextView.setTextColor(ResourceUtil.getColor(R.color.share_transshape_des_unfocus_cor));
                mRecommendTextView.setTextColor(ResourceUtil.getColor(R.color.share_transshape_des_unfocus_cor));

                mVerticalImageView.setVisibility(VISIBLE);
                // mBG has no image, so this colour is the whole vertical background; the focus
                // style swaps in a different colour.
                mBG.setBackgroundColor(ResourceUtil.getColor(R.color.share_transshape_unfocus_bg));


                break;
            case StyleType.VERTICAL_FOCUS_STYLE_TYPE:
                mHorizontalImageView.setVisibility(INVISIBLE);
                mHorizontalRightTopCornerView.setVisibility(View.GONE);
                mHorizontalLeftBottomDescView.setVisibility(View.GONE);

                mVerticalImageView.setVisibility(VISIBLE);
                mBG.setVisibility(VISIBLE);
                mPlayingIconView.setVisibility(VISIBLE);
                AnimationDrawable animationDrawable3 = (AnimationDrawable) mPlayingIconView.getDrawable();
                if (animationDrawable3 != null) {
                    animationDrawable3.start();
                }

                showRecommendText();

                mTitleView.setTextColor(ResourceUtil.getColor(R.color.share_transshape_titleview_focus_cor));
                mTitleView.setTypeface(FontManager.getInstance().getSerifTypeface());
                mScoreAndHotTextView.setTextColor(ResourceUtil.getColor(R.color.share_transshape_des_focus_cor));
                mBriefTextView.setTextColor(ResourceUtil.getColor(R.color.share_transshape_des_focus_cor));
                mRecommendTextView.setTextColor(ResourceUtil.getColor(R.color.share_transshape_des_focus_cor));

                mVerticalImageView.setVisibility(VISIBLE);
                mBG.setBackgroundColor(ResourceUtil.getColor(R.color.share_transshape_focus_bg));

                // The check reads the text already on the view, so setData must run before
                // setStyleType for new brief text to be seen here.
                if (!TextUtils.isEmpty(mBriefTextView.getText())) {
                    //启动一个runnable
                    if (mTextChangeRunable == null) {
                        mTextChangeRunable = new Runnable() {
                            @Override
                            public void run() {
                                animateAndShowBriefText();
                            }
                        };
                    }
                    postDelayed(mTextChangeRunable, TEXT_CHANGE_DELAY_TIME);
                }


                break;
        }
    }

    private static final long TEXT_CHANGE_DELAY_TIME = 3000;
    /**
     * Length of the scroll animation in milliseconds.
     */
    private static final long TEXT_CHANGE_DURATION_TIME = 600;
    /**
     * Created on the first brief switch and reused afterwards.
     */
    private ValueAnimator briefAnimator;
    private Runnable mTextChangeRunable;
    //取消切换简介动画
    private void cancelBriefAnimator() {
        // Removing the callback is as important as cancelling the animator: it stops a switch that
        // was posted but has not run yet.
        if (briefAnimator != null) {
            briefAnimator.cancel();
        }
        if (mTextChangeRunable != null) {
            removeCallbacks(mTextChangeRunable);
        }
    }

    //获取文字显示高度，然后执行scroll的动画
    private void animateAndShowBriefText() {
        // The scroll distance is the height of the parent that holds the score and recommend
        // lines. Before layout this height is 0, so the switch is skipped and the recommend lines
        // stay visible.
        final int totalDistance = mScrollParentView != null ? mScrollParentView.getHeight() : 0;
        if (totalDistance <= 0) {
            LogUtils.i(TAG, "animateAndShowBriefText: totalDistance=", totalDistance);
            return;
        }
        // The listeners capture totalDistance from the first run only. Later runs reuse that
        // distance even if the parent's height has changed since.
        if (briefAnimator == null) {
            briefAnimator = ValueAnimator.ofFloat(0f, 1f);
            briefAnimator.setDuration(TEXT_CHANGE_DURATION_TIME);
            briefAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // For example, with totalDistance 100 and progress 0.5, the recommend block
                    // scrolls by 50 (its content moves up 50 px) and the brief text's scrollY is
                    // −50 (drawn 50 px below its rest position). At progress 1 these become 100
                    // and 0.
                    float progress = (float) animation.getAnimatedValue();
                    int scrollValue = (int) (totalDistance * progress);
                    if (mRecommendParentView != null) {
                        mRecommendParentView.setScrollY(scrollValue);
                    }
                    if (mBriefTextView != null) {
                        mBriefTextView.setScrollY(-totalDistance + scrollValue);
                    }
                }
            });
            briefAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mBriefTextView != null) {
                        mBriefTextView.setScrollY(-totalDistance);
                        mBriefTextView.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mScoreAndHotTextView != null) {
                        mScoreAndHotTextView.setVisibility(INVISIBLE);
                    }
                    if (mRecommendTextView != null) {
                        mRecommendTextView.setVisibility(INVISIBLE);
                    }
                    if (mRecommendParentView != null) {
                        mRecommendParentView.setScrollY(0);
                    }
                    if (mBriefTextView != null) {
                        mBriefTextView.setVisibility(VISIBLE);
                        mBriefTextView.setScrollY(0);
                    }
                }
            });
        }
        briefAnimator.start();
    }


    /**
     * Used by both vertical styles; each view is null-checked before being shown or reset.
     */
    private void showRecommendText() {
        if (mTextLayout != null) {
            mTextLayout.setVisibility(VISIBLE);
        }
        if (mScoreAndHotTextView != null) {
            mScoreAndHotTextView.setVisibility(VISIBLE);
        }
        if (mRecommendTextView != null) {
            mRecommendTextView.setVisibility(VISIBLE);
        }
        if (mRecommendParentView != null) {
            mRecommendParentView.setScrollY(0);
        }
        if (mBriefTextView != null) {
            // The brief text is hidden until the delayed animation brings it in.
            mBriefTextView.setVisibility(INVISIBLE);
            mBriefTextView.setScrollY(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps the posted runnable and the animator from updating views after the
        // tile leaves the window.
        cancelBriefAnimator();
    }
}

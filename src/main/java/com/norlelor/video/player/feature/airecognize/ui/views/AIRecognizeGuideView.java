/*
 * Draws the guide overlay that points at people and goods recognised in the video frame, and the
 * row of selectable recognition boxes. The showPersonView, showGoodsView and showBPPersonView
 * methods place child views for the marker, the pointer bubble and its text. They then start a
 * timed chain of animators that ends in the overridden draw(). Canvas drawing reveals a slice of
 * the bubble bitmap, fades in a downloaded goods image and sweeps a highlight across it. isShow is
 * the shared gate that every animator end callback checks before it chains the next step. hide()
 * clears that flag, and clear() then cancels the animators and resets the drawn state.
 */
package com.norlelor.video.player.feature.airecognize.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.DisplayUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;
import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeGuideUtils;
import com.norlelor.video.widget.view.AIRecognizeLoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows three kinds of content: per-item rectangle views in mRectViewList, one marker (face
 * loading view or goods point) with a pop view, and bitmaps painted directly onto the canvas.
 */
public class AIRecognizeGuideView extends RelativeLayout {

    private final static String TAG = "Player/Ui/AIRecognizeGuideView";
    private final static long GUIDE_VISIBLE_DURATION = 400L;
    private final static long GUIDE_POP_DURATION = 500L;
    private final static long GUIDE_GONE_DURATION = 500L;
    private final static long GUIDE_RECT_DURATION = 400L;
    /**
     * Pixel threshold on both width and height that picks the large or the small rectangle
     * drawable.
     */
    private static final int RECT_MIN_SIZE = 58;
    private Context mContext;
    private RelativeLayout mPopViewBg;
    private View mPopView;
    private TextView mTxtGuideTips;
    private TextView mTxtGuideKeyTips;
    private ImageView mGoodsPointView;
    /**
     * Pop view size for TYPE_PERSON; every other type uses the goods size.
     */
    private int mPersonPopViewWidth = ResourceUtil.getDimen(R.dimen.dimen_365dp);
    private int mPersonPopViewHeight = ResourceUtil.getDimen(R.dimen.dimen_139dp);
    private int mPopViewWidth;
    private int mPopViewHeight;
    /**
     * Bubble frame bitmap. draw() paints the part of it given by mSrcRect into mDestRect, so it
     * appears to grow out of the anchor point.
     */
    private Bitmap mPopBitmap;
    private Drawable mPopBgDrawable;
    private ValueAnimator mDrawBitmapAnimator;
    private AIRecognizeLoadingView mGuideRectView;
    /**
     * Rectangle views created by createRectViews, tagged with the item id so updateSelectView can
     * find them again.
     */
    private List<View> mRectViewList = new ArrayList<>();
    /**
     * Set by each show method and cleared by hide(). Animator end callbacks read it so a hidden
     * overlay starts no further steps.
     */
    private boolean isShow = false;
    /**
     * Reference values for a face rect mOriginalRectSize tall. setRectViewAnimationProperty scales
     * the movement and line size by the real rect height over this reference.
     */
    private int mTotalMovement = ResourceUtil.getDimen(R.dimen.dimen_234dp);
    private int mOriginalRectSize = ResourceUtil.getDimen(R.dimen.dimen_384dp);
    private int mOriginalLineSize = ResourceUtil.getDimen(R.dimen.dimen_150dp);
    private int mPointViewWidth = ResourceUtil.getDimen(R.dimen.dimen_110dp);
    private int mPointViewHeight = ResourceUtil.getDimen(R.dimen.dimen_110dp);
    private int mGoodsPopViewWidth = ResourceUtil.getDimen(R.dimen.dimen_455dp);
    private int mGoodsPopViewHeight = ResourceUtil.getDimen(R.dimen.dimen_139dp);
    private ObjectAnimator mRectScaleAnimator;
    private Bitmap mGoodsBitmap;
    private Bitmap mFlickerBitmap;
    private Drawable mGoodsDrawable;
    private Drawable mFlickerDrawable;
    private ValueAnimator mImageAlphaAnimator;
    private int mGoodsImageWidth = 0;
    private int mGoodsImageHeight = 0;
    private int mGoodsLocationX;
    private int mGoodsLocationY;
    /**
     * 0 to 255 alpha of the goods image. draw() skips the image while it is 0.
     */
    private int mGoodsDrawableAlpha = 0;
    /**
     * Source slice of mPopBitmap and its destination on screen. Both stay null until the first
     * spread update, and draw() paints nothing until then.
     */
    private Rect mSrcRect;
    private Rect mDestRect;

    private ValueAnimator mFlickerTranslateAnimator;
    /**
     * Canvas x of the highlight. draw() only paints it while this is above 0, so it stays hidden
     * until the sweep starts.
     */
    private int mFlickerTranslateX;
    /**
     * Screen size captured once in init. It is the reference frame for the quadrant choice and for
     * the scale rates in show().
     */
    private int mSupplyViewHeight;
    private int mSupplyViewWidth;
    /**
     * Handshake with the async goods image load. It is set when the spread ended before the bitmap
     * arrived, so onSuccess starts the fade itself.
     */
    private boolean isSpreadAnimationFinish = false;

    /**
     * Kind of guide. setPopViewBitmap and setPopViewProperty treat only TYPE_PERSON specially, and
     * every other value takes the goods artwork and padding.
     */
    public enum PopViewType {
        TYPE_PERSON,
        TYPE_GOODS,
        TYPE_BP_PERSON,
        TYPE_BP_GOODS,
        TYPE_BGM
    }

    /**
     * Side of the anchor point the pop view opens towards. LEFT puts the pop view's right edge at
     * the anchor and TOP puts its bottom edge there.
     */
    public enum PopViewLocation {
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM;
    }

    public AIRecognizeGuideView(Context context) {
        super(context);
        init(context);
    }

    public AIRecognizeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIRecognizeGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors, so every creation path records the context and screen size
     * the same way.
     */
    private void init(Context context) {
        LogUtils.d(TAG, "init()");
        mContext = context;
        // A ViewGroup flagged will-not-draw can have its own draw() skipped, which would hide all
        // canvas-painted parts.
        setWillNotDraw(false);
        mSupplyViewWidth = DisplayUtils.getScreenWidth();
        mSupplyViewHeight = DisplayUtils.getScreenHeight();

    }

    /**
     * Children are drawn first, then the bubble slice, then the goods image, then the highlight
     * over it. Nothing extra is painted until a spread update has built mSrcRect, or after
     * resetValue has nulled it.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mSrcRect != null && mPopBitmap != null && getVisibility() == View.VISIBLE) {
            canvas.drawBitmap(mPopBitmap, mSrcRect, mDestRect, null);
            if (mGoodsDrawable != null && mGoodsDrawableAlpha > 0) {
                drawGoodsDrawable(canvas, mGoodsDrawable, mGoodsDrawableAlpha);
            }
            // The highlight needs the goods image too, and it is clipped by nothing: it is
            // translated to its x and the goods image's y.
            if (mFlickerDrawable != null && mFlickerTranslateX > 0 && mGoodsDrawable != null) {
                drawGoodsFlicker(canvas, mFlickerDrawable, mFlickerTranslateX, mGoodsLocationY);
            }
        }
    }

    /**
     * Person guide. The face marker scales in first, and the bubble spread starts only when that
     * scale ends (see startRectScaleAnimation). absAxis holds x, y, width and height in this
     * overlay's pixels.
     */
    public void showPersonView(int[] absAxis, String content, String subContent) {
        isShow = true;
        setVisibility(View.VISIBLE);

        mPopViewWidth = mPersonPopViewWidth;
        mPopViewHeight = mPersonPopViewHeight;

        // Marker rect is derived from the raw box by the utility and is also the base for the
        // bubble's start point.
        int[] faceAbs = AIRecognizeGuideUtils.calRectViewLocation(absAxis[0], absAxis[1], absAxis[2],
                absAxis[3]);
        LogUtils.d(TAG, "show() faceAbs=", Arrays.toString(faceAbs));
        // show() and clear() can remove all children while keeping the field, so the view is
        // reattached when it has no parent.
        if (mGuideRectView == null) {
            initRectView();
        } else if (mGuideRectView.getParent() == null) {
            addView(mGuideRectView);
        }
        setRectViewProperty(mGuideRectView, faceAbs);
        setRectViewAnimationProperty(faceAbs);
        if (mPopView == null) {
            initPopView();
        } else if (mPopView.getParent() == null) {
            addView(mPopView);
        }
        setTipContent(PopViewType.TYPE_PERSON, content, subContent);
        // The quadrant comes from the centre of the raw box, not of the adjusted marker rect.
        int[] centreXY = AIRecognizeGuideUtils.getCentreXY(absAxis[0], absAxis[1], absAxis[2], absAxis[3]);
        PopViewLocation location = getPopViewLocation(centreXY[0], centreXY[1]);
        int[] popViewStartXY = AIRecognizeGuideUtils.getPopViewStartXY(faceAbs[0], faceAbs[1],
                faceAbs[2], faceAbs[3], PopViewType.TYPE_PERSON, location);
        setPopViewBitmap(PopViewType.TYPE_PERSON, location);
        setPopViewProperty(popViewStartXY, PopViewType.TYPE_PERSON, location);
        // false: no goods image is fetched on this path, so the spread end never waits for one.
        startRectScaleAnimation(location, false);
    }

    /**
     * Goods guide. A pulsing point marks the box centre, and the bubble spreads at once alongside
     * it, while the goods image loads in parallel and fades in once both have finished.
     */
    public void showGoodsView(int[] absAxis, String goodsImageUrl, String content, String subContent) {
        isShow = true;
        setVisibility(View.VISIBLE);

        mPopViewWidth = mGoodsPopViewWidth;
        mPopViewHeight = mGoodsPopViewHeight;
        // pointAbs is the centre of the box and serves both to place the point view and to pick
        // the quadrant.
        int[] pointAbs = AIRecognizeGuideUtils.getCentreXY(absAxis[0], absAxis[1], absAxis[2],
                absAxis[3]);
        LogUtils.d(TAG, "show() pointAbs[0]:", pointAbs[0], "; pointAbs[1]:", pointAbs[1]);
        if (mGoodsPointView == null) {
            initPointView();
        } else if (mGoodsPointView.getParent() == null) {
            addView(mGoodsPointView);
        }
        setPointViewProperty(mGoodsPointView, pointAbs);

        if (mPopView == null) {
            initPopView();
        } else if (mPopView.getParent() == null) {
            addView(mPopView);
        }
        setTipContent(PopViewType.TYPE_GOODS, content, subContent);

        PopViewLocation location = getPopViewLocation(pointAbs[0], pointAbs[1]);
        // Unlike the person paths, the start point is computed from the raw box rather than a
        // marker rect.
        int[] popViewStartXY = AIRecognizeGuideUtils.getPopViewStartXY(absAxis[0], absAxis[1],
                absAxis[2], absAxis[3], PopViewType.TYPE_GOODS, location);
        setPopViewBitmap(PopViewType.TYPE_GOODS, location);
        setPopViewProperty(popViewStartXY, PopViewType.TYPE_GOODS, location);
        // Started before the spread so the download can overlap the 500 ms spread animation.
        getGoodsImage(goodsImageUrl, popViewStartXY, location);
        startPointAnimation();
        startPopViewSpread(location, true);
    }

    /**
     * Person marker and animation combined with goods-sized pop view and goods image. The image
     * fade waits for both the rect scale and the spread to finish.
     */
    public void showBPPersonView(int[] absAxis, String goodsImageUrl, String content, String subContent) {
        isShow = true;
        setVisibility(View.VISIBLE);

        // Goods dimensions, not the person ones, even though the marker is a face rect.
        mPopViewWidth = mGoodsPopViewWidth;
        mPopViewHeight = mGoodsPopViewHeight;
        int[] faceAbs = AIRecognizeGuideUtils.calRectViewLocation(absAxis[0], absAxis[1], absAxis[2],
                absAxis[3]);
        LogUtils.d(TAG, "show() faceAbs=", Arrays.toString(faceAbs));
        if (mGuideRectView == null) {
            initRectView();
        } else if (mGuideRectView.getParent() == null) {
            addView(mGuideRectView);
        }
        setRectViewProperty(mGuideRectView, faceAbs);
        setRectViewAnimationProperty(faceAbs);
        if (mPopView == null) {
            initPopView();
        } else if (mPopView.getParent() == null) {
            addView(mPopView);
        }
        setTipContent(PopViewType.TYPE_BP_PERSON, content, subContent);

        int[] centreXY = AIRecognizeGuideUtils.getCentreXY(absAxis[0], absAxis[1], absAxis[2], absAxis[3]);
        PopViewLocation location = getPopViewLocation(centreXY[0], centreXY[1]);
        int[] popViewStartXY = AIRecognizeGuideUtils.getPopViewStartXY(faceAbs[0], faceAbs[1],
                faceAbs[2], faceAbs[3], PopViewType.TYPE_BP_PERSON, location);
        setPopViewBitmap(PopViewType.TYPE_BP_PERSON, location);
        setPopViewProperty(popViewStartXY, PopViewType.TYPE_BP_PERSON, location);
        getGoodsImage(goodsImageUrl, popViewStartXY, location);
        // true makes the spread end start or await the goods image fade.
        startRectScaleAnimation(location, true);
    }


    /**
     * Rebuilds the box views for a whole recognition list; an empty or null list leaves the
     * overlay untouched. guideViewSize is the size of the frame the boxes' coordinates belong to,
     * and qipuId names the box drawn as selected. It must not be null, since createRectViews calls
     * equals on it.
     */
    public void show(List<IAIRecognizeData> list, String qipuId, int[] guideViewSize) {
        if (!ListUtils.isEmpty(list)) {
            setVisibility(View.VISIBLE);
            isShow = true;

            int mGuideViewWidth = guideViewSize[0];
            int mGuideViewHeight = guideViewSize[1];

            LogUtils.d(TAG, "show mGuideViewWidth:", mGuideViewWidth, "; mGuideViewHeight:", mGuideViewHeight);
            LogUtils.d(TAG, "show list:", list.size());

            // Rates map frame coordinates onto the screen-sized reference. Example: frame width
            // 960 against screen 1920 gives 0.5, so box x 400 lands at 200.
            mWidthRate = (float) mGuideViewWidth / mSupplyViewWidth;
            mHeightRate = (float) mGuideViewHeight / mSupplyViewHeight;

            // Removes every child, including marker and pop views, which the show methods reattach
            // later. mRectViewList is emptied to match.
            removeAllViews();
            mRectViewList.clear();
            createRectViews(list, qipuId);
        }
    }

    /**
     * Appends boxes without clearing old ones or selecting any, since no id equals the empty
     * string unless an item's id is empty. It reuses the rates from the last show(); before any
     * show() they are 0 and every box collapses to size 0.
     */
    public void addRecognizeResultView(List<IAIRecognizeData> list) {
        createRectViews(list, "");
    }

    /**
     * Does nothing unless currently shown and not already GONE, so repeated calls are harmless.
     */
    public void hide(boolean needAnimation) {
        LogUtils.d(TAG, "hide() needAnimation:", needAnimation, "; isShow:", isShow);
        if (isShow && getVisibility() != View.GONE) {
            LogUtils.d(TAG, "hide()");
            isShow = false;
            if (needAnimation) {
                // A fade started by an earlier call keeps running; the end callback only tears
                // down if no show method set isShow again meanwhile.
                AnimationUtil.alphaAnimation(AIRecognizeGuideView.this, 1f, 0f, GUIDE_GONE_DURATION, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Alpha is restored so the next show is visible even though this view is
                        // reused.
                        setAlpha(1f);
                        if (!isShow) {
                            setVisibility(View.GONE);
                            clear();
                        }
                    }
                });
            } else {
                // isShow is already false here, so the end callbacks fired by the cancels in
                // clear() take their stop branches instead of chaining.
                setVisibility(View.GONE);
                clear();
            }
        }
    }

    /* ------------------------------------- face rect icon ------------------------------------*/

    private void initRectView() {
        // Builds the face marker lazily on first use and keeps it in a field; it is reused across
        // shows.
        LogUtils.d(TAG, "initRectView()");
        mGuideRectView = new AIRecognizeLoadingView(mContext);
        mGuideRectView.setmmIntervalTime(70);
        mGuideRectView.setmTotalTime(2000);
        mGuideRectView.setImageResource(R.drawable.ai_recognize_guide);
        mGuideRectView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mGuideRectView);
    }

    /**
     * Skips null items and boxes without exactly four values or with zero width or height. Each
     * kept box is scaled by the rates, given a selected or unselected drawable in a large or small
     * variant, and added as an absolutely placed child.
     */
    private void createRectViews(List<IAIRecognizeData> list, String qipuId) {
        for (IAIRecognizeData tmpData : list) {
            if (tmpData != null && (tmpData.getAbsAxis() != null)
                    && (tmpData.getAbsAxis().length == 4)
                    && tmpData.getAbsAxis()[2] != 0
                    && tmpData.getAbsAxis()[3] != 0) {
                LogUtils.d(TAG, "createRectViews Type=", tmpData.getType(), "; AbsAxis=",
                        Arrays.toString(tmpData.getAbsAxis()));
                int startX = (int) (tmpData.getAbsAxis()[0] * mWidthRate);
                int startY = (int) (tmpData.getAbsAxis()[1] * mHeightRate);
                int width = (int) (tmpData.getAbsAxis()[2] * mWidthRate);
                int height = (int) (tmpData.getAbsAxis()[3] * mHeightRate);
                int[] faceAbs = new int[4];
                // Other types go through calRectViewLocation, whose result sizes and places the
                // view.
                if (tmpData.getType() == IAIRecognizeData.TYPE_GOODS || tmpData.getType() == IAIRecognizeData.TYPE_BP_GOODS) { // these types keep the scaled rect unadjusted
                    faceAbs[0] = startX;
                    faceAbs[1] = startY;
                    faceAbs[2] = width;
                    faceAbs[3] = height;
                } else {
                    faceAbs = AIRecognizeGuideUtils.calRectViewLocation(startX, startY, width, height);
                }
                ImageView rectView = new ImageView(mContext);
                rectView.setTag(tmpData.getId());
                if ((qipuId.equals(tmpData.getId()))) {
                    // Size is judged on the final rect in pixels, e.g. 60x40 is below 58 in height
                    // and gets the small variant.
                    if (faceAbs[2] >= RECT_MIN_SIZE && faceAbs[3] >= RECT_MIN_SIZE) {
                        rectView.setImageResource(R.drawable.ai_recognize_rect_select);
                    } else {
                        rectView.setImageResource(R.drawable.ai_recognize_rect_normal_select);
                    }
                } else {
                    if (faceAbs[2] >= RECT_MIN_SIZE && faceAbs[3] >= RECT_MIN_SIZE) {
                        rectView.setImageResource(R.drawable.ai_recognize_rect_unselect);
                    } else {
                        rectView.setImageResource(R.drawable.ai_recognize_rect_normal_unselect);
                    }
                }
                rectView.setScaleType(ImageView.ScaleType.FIT_XY);
                mRectViewList.add(rectView);

                setRectViewProperty(rectView, faceAbs);
                addView(rectView);
            }
        }
    }

    /**
     * Re-skins every box: the one whose tag matches qipuId as selected, the rest as unselected.
     */
    public void updateSelectView(String qipuId) {
        LogUtils.d(TAG, "updateSelectView(): qipuId:", qipuId);
        if (!mRectViewList.isEmpty()) {
            for (View view : mRectViewList) {
                if (TextUtils.equals(view.getTag().toString(), qipuId)) {
                    // Uses laid-out size, so before the first layout pass width and height read 0
                    // and the small variant is picked regardless of the rect.
                    if (view.getWidth() >= RECT_MIN_SIZE && view.getHeight() >= RECT_MIN_SIZE) {
                        ((ImageView) view).setImageResource(R.drawable.ai_recognize_rect_select);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.ai_recognize_rect_normal_select);
                    }
                } else {
                    if (view.getWidth() >= RECT_MIN_SIZE && view.getHeight() >= RECT_MIN_SIZE) {
                        ((ImageView) view).setImageResource(R.drawable.ai_recognize_rect_unselect);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.ai_recognize_rect_normal_unselect);
                    }
                }
            }
        }
    }

    /**
     * Absolute placement inside the RelativeLayout: the size comes from faceAbs[2] and [3], the
     * left and top margins from [0] and [1], with right and bottom margins 0.
     */
    private void setRectViewProperty(View view, int[] faceAbs) {
        LogUtils.d(TAG, "setRectViewProperty(): faceAbs:", Arrays.toString(faceAbs));
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(new RelativeLayout.LayoutParams(faceAbs[2], faceAbs[3]));
        margin.setMargins(faceAbs[0], faceAbs[1], 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Scales the loading animation to the marker. Example: a rect half the reference height gets
     * half of mTotalMovement as travel and half of mOriginalLineSize as its line height; the line
     * width equals the rect width.
     */
    private void setRectViewAnimationProperty(int[] faceAbs) {
        float heightRate = (float) faceAbs[3] / mOriginalRectSize;
        mGuideRectView.setmTotalMovement((int) (mTotalMovement * heightRate));
        mGuideRectView.setmTotalWidth(faceAbs[2]);
        Drawable content = ResourceUtil.getDrawable(R.drawable.ai_recognize_guide_content);
        mGuideRectView.setmLoadingContent(content, faceAbs[2],
                (int) (mOriginalLineSize * heightRate));
    }

    /* ------------------------------------- face rect pop view ------------------------------------*/
    private void initPopView() {
        // Inflates the bubble layout once; the text views and background are looked up here and
        // reused by every show.
        LogUtils.d(TAG, "initPopView()");
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_guidepop, null);
        mPopViewBg = (RelativeLayout) mPopView.findViewById(R.id.lay);
        mTxtGuideTips = (TextView) mPopView.findViewById(R.id.tv_guide_tips);
        mTxtGuideKeyTips = (TextView) mPopView.findViewById(R.id.tv_guide_key_tips);
        addView(mPopView);
    }

    /**
     * Point marker for goods, created once and reused.
     */
    private void initPointView() {
        mGoodsPointView = new ImageView(mContext);
        mGoodsPointView.setImageResource(R.drawable.ai_recognize_goods_guide_point);
        mGoodsPointView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mGoodsPointView);
    }

    /**
     * Centres the fixed-size point on the given point by offsetting half its width and height.
     */
    private void setPointViewProperty(View view, int[] pointAbs) {
        LogUtils.d(TAG, "setPointViewProperty(): pointX:", pointAbs[0], "; pointY:", pointAbs[1]);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(new RelativeLayout.LayoutParams(mPointViewWidth, mPointViewHeight));
        margin.setMargins(pointAbs[0] - mPointViewWidth / 2, pointAbs[1] - mPointViewHeight / 2, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Content strings are parsed as HTML. Only TYPE_PERSON falls back to built-in text when a
     * string is empty; other types show blank text.
     */
    private void setTipContent(PopViewType type, String content, String subContent) {
        LogUtils.d(TAG, "setTipContent(): type:", type, "; content:", content, "; subContent:", subContent);
        if (type == PopViewType.TYPE_PERSON) {
            if (!StringUtils.isEmpty(content)) {
                mTxtGuideTips.setText(Html.fromHtml(content));
            } else {
                mTxtGuideTips.setText(ResourceUtil.getStr(R.string.airecognize_recognize_guide_txt1));
            }
            if (!StringUtils.isEmpty(subContent)) {
                mTxtGuideKeyTips.setText(Html.fromHtml(subContent));
            } else {
                String guideTips = ResourceUtil.getStr(R.string.airecognize_recognize_guide_txt2);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(guideTips);
                // Colours characters 3 to 6 of the default text, so that string must be at least 7
                // characters long or setSpan throws.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb400")), 3, 7,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTxtGuideKeyTips.setText(spannableStringBuilder);
            }
        } else {
            if (!StringUtils.isEmpty(content)) {
                mTxtGuideTips.setText(Html.fromHtml(content));
            } else {
                mTxtGuideTips.setText("");
            }
            if (!StringUtils.isEmpty(subContent)) {
                mTxtGuideKeyTips.setText(Html.fromHtml(subContent));
            } else {
                mTxtGuideKeyTips.setText("");
            }
        }
    }

    /**
     * Positions the pop view relative to startXY by location. Non-person types get a 147dp padding
     * on the side away from the anchor and 20dp on the near side.
     */
    private void setPopViewProperty(int[] startXY, PopViewType type, PopViewLocation location) {
        LogUtils.d(TAG, "setPopViewProperty(): startXY:", startXY[0], "; startXY:", startXY[1]);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(new RelativeLayout.LayoutParams(mPopViewWidth, mPopViewHeight));
        int marginLeft, marginTop, paddingLeft = 0, paddingRight = 0;
        if (location == PopViewLocation.LEFT_TOP || location == PopViewLocation.LEFT_BOTTOM) {
            // Pop view ends at the anchor x, so it opens leftward.
            marginLeft = startXY[0] - mPopViewWidth;
            if (type != PopViewType.TYPE_PERSON) {
                paddingLeft = ResourceUtil.getDimen(R.dimen.dimen_147dp);
                paddingRight = ResourceUtil.getDimen(R.dimen.dimen_20dp);
            }
        } else {
            marginLeft = startXY[0];
            if (type != PopViewType.TYPE_PERSON) {
                paddingLeft = ResourceUtil.getDimen(R.dimen.dimen_20dp);
                paddingRight = ResourceUtil.getDimen(R.dimen.dimen_147dp);
            }
        }
        mPopView.setPadding(paddingLeft, 0, paddingRight, 0);
        if (location == PopViewLocation.LEFT_TOP || location == PopViewLocation.RIGHT_TOP) {
            // Pop view's bottom sits on the anchor y, so it opens upward.
            marginTop = startXY[1] - mPopViewHeight;
        } else {
            marginTop = startXY[1];
        }
        LogUtils.d(TAG, "setPopViewProperty(): marginLeft:", marginLeft, "; marginTop:", marginTop);
        margin.setMargins(marginLeft, marginTop, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        mPopView.setLayoutParams(layoutParams);
    }

    /**
     * Frame-to-screen scale factors set by show() and read by createRectViews.
     */
    private float mWidthRate;
    private float mHeightRate;

    /* ------------------------------------- face rect scale animation ------------------------------------*/

    private void startRectScaleAnimation(PopViewLocation location, boolean needShowGoodsImage) {
        // Scales the face marker vertically from 0 to 1 over 400 ms. If still shown at the end it
        // starts the bubble spread and the marker's loading loop; a cancel from clear() also
        // reaches onAnimationEnd, where isShow is already false.
        LogUtils.d(TAG, "startRectScaleAnimation()");
        mGuideRectView.setVisibility(View.VISIBLE);
        mRectScaleAnimator = ObjectAnimator.ofFloat(mGuideRectView, "scaleY", new float[]{0f, 1f});
        mRectScaleAnimator.setDuration(GUIDE_RECT_DURATION);
        mRectScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShow) {
                    startPopViewSpread(location, needShowGoodsImage);
                    mGuideRectView.startLoading();
                } else {
                    LogUtils.e(TAG, "startRectScaleAnimation() GuideView is gone");
                }
            }
        });
        mRectScaleAnimator.start();
    }

    /* ------------------------------------- goods pop   ------------------------------------*/
    private void startPointAnimation() {
        // Point fades in and out while growing fourfold over 500 ms, running alongside the spread.
        AnimationUtil.startAnimation(mGoodsPointView, "alpha", 500, 0f, 1f, 0f);
        AnimationUtil.scaleAnimation(mGoodsPointView, 1f, 4f, 500);
    }

    /**
     * Grows the visible bubble slice linearly from 0 to full over 500 ms. At the end, if still
     * shown, it redraws the full width, fades in the background and either fades in the goods
     * image or flags that the download should do so.
     */
    private void startPopViewSpread(PopViewLocation location, boolean needShowGoodsImage) {
        LogUtils.d(TAG, "startPopViewSpread()");
        mDrawBitmapAnimator = ValueAnimator.ofFloat(0f, 1f);
        mDrawBitmapAnimator.setDuration(GUIDE_POP_DURATION);
        mDrawBitmapAnimator.setInterpolator(new LinearInterpolator());
        mDrawBitmapAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isShow) {
                    LogUtils.e(TAG, "startPopViewSpread() GuideView is gone");
                } else {
                    // Posted so the final full-width rect is computed from the pop view's bounds
                    // on a later pass of the UI queue rather than inside this callback.
                    mPopView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateSpreadAnimation(1, location);
                        }
                    });
                    startPopViewBgAlphaAnimation();
                    if (needShowGoodsImage) {
                        if (mGoodsBitmap != null) {
                            startGoodsAlpha();
                        } else {
                            LogUtils.e(TAG, "startPopViewSpread() mGoodsBitmap is null");
                            // onSuccess of the image load sees this flag and starts the fade
                            // itself.
                            isSpreadAnimationFinish = true;
                        }
                    }
                }
            }
        });
        mDrawBitmapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = (Float) animator.getAnimatedValue();
                LogUtils.d(TAG, "onAnimationUpdate() fraction= ", fraction, "; mPopBitmap=", mPopBitmap);
                updateSpreadAnimation(fraction, location);
            }
        });
        mDrawBitmapAnimator.start();
    }

    /**
     * Turns a 0 to 1 fraction into the source slice of the bitmap and the matching destination on
     * screen, then requests a redraw. Example: bitmap width 400, pop width 455, fraction 0.5, LEFT
     * location: source x 200 to 400, destination from right minus 227 to right.
     */
    private void updateSpreadAnimation(float fraction, PopViewLocation location) {
        LogUtils.d(TAG, "updateSpreadAnimation() fraction= ", fraction, "; mPopBitmap=", mPopBitmap);
        if (mPopBitmap != null) {
            int mBitmapWidth = mPopBitmap.getWidth();
            int mBitmapHeight = mPopBitmap.getHeight();
            LogUtils.d(TAG, "updateSpreadAnimation() mBitmapWidth= ", mBitmapWidth, "; mBitmapHeight=",
                    mBitmapHeight, "; mPopViewWidth=", mPopViewWidth);
            int currentWidth = (int) (mBitmapWidth * fraction);
            int currentViewWidth = (int) (mPopViewWidth * fraction);

            // The destination uses the pop view's laid-out bounds, so its position must be set
            // before the animation runs; the source uses the bitmap's own pixels.
            int[] drawViewLocation = calDrawViewLocation(currentViewWidth, location);
            int[] drawBitmapLocation = calDrawBitmapLocation(currentWidth, mBitmapWidth, mBitmapHeight,
                    location);

            if (mSrcRect == null) {
                mSrcRect = new Rect();
            }
            mSrcRect.left = drawBitmapLocation[0];
            mSrcRect.top = drawBitmapLocation[1];
            mSrcRect.right = drawBitmapLocation[2];
            mSrcRect.bottom = drawBitmapLocation[3];

            if (mDestRect == null) {
                mDestRect = new Rect();
            }
            mDestRect.left = drawViewLocation[0];
            mDestRect.top = drawViewLocation[1];
            mDestRect.right = drawViewLocation[2];
            mDestRect.bottom = drawViewLocation[3];
            postInvalidate();
        } else {
            LogUtils.e(TAG, "updateSpreadAnimation(): mPopBitmap is null");
        }
    }

    /**
     * Swaps in the background picked for this type and quadrant, then fades the background layout
     * from 0 to 1 over 400 ms.
     */
    private void startPopViewBgAlphaAnimation() {
        LogUtils.d(TAG, "startPopViewBgAlphaAnimation");
        if (mPopBgDrawable != null) {
            mPopViewBg.setBackgroundDrawable(mPopBgDrawable);
        }
        mPopViewBg.setVisibility(View.VISIBLE);
        AnimationUtil.alphaAnimation(mPopViewBg, 0f, 1f, 400);
    }

    /**
     * Opens the pop view towards the screen centre. Example: screen 1920x1080 and centre (300,
     * 200) lie in the left and top halves, giving RIGHT_BOTTOM; a centre exactly on a midline
     * counts as the right or bottom half.
     */
    private PopViewLocation getPopViewLocation(int centreX, int centreY) {
        PopViewLocation location;
        if (centreX < mSupplyViewWidth / 2) {
            if (centreY < mSupplyViewHeight / 2) {
                location = PopViewLocation.RIGHT_BOTTOM;
            } else {
                location = PopViewLocation.RIGHT_TOP;
            }
        } else {
            if (centreY < mSupplyViewHeight / 2) {
                location = PopViewLocation.LEFT_BOTTOM;
            } else {
                location = PopViewLocation.LEFT_TOP;
            }
        }
        LogUtils.d(TAG, "getPopViewLocation location:", location);
        return location;
    }


    /**
     * Nulling mSrcRect and mPopBitmap stops draw() painting any overlay; the flag reset keeps a
     * stale handshake from starting a fade on the next show.
     */
    private void resetValue() {
        mSrcRect = null;
        mDestRect = null;
        mPopBitmap = null;
        mPopBgDrawable = null;
        mGoodsBitmap = null;
        mGoodsDrawable = null;
        mFlickerBitmap = null;
        mFlickerDrawable = null;
        mGoodsDrawableAlpha = 0;
        mFlickerTranslateX = 0;
        isSpreadAnimationFinish = false;
    }

    /**
     * Stops all four animators, hides the marker and background, drops the box views and resets
     * drawn state. Cancel also runs each onAnimationEnd, which is why callers clear isShow first.
     */
    private void clear() {
        LogUtils.d(TAG, "clear()");
        if (mRectScaleAnimator != null) {
            mRectScaleAnimator.cancel();
            mRectScaleAnimator = null;
        }
        if (mDrawBitmapAnimator != null) {
            mDrawBitmapAnimator.cancel();
            mDrawBitmapAnimator = null;
        }
        if (mFlickerTranslateAnimator != null) {
            mFlickerTranslateAnimator.cancel();
            mFlickerTranslateAnimator = null;
        }
        if (mImageAlphaAnimator != null) {
            mImageAlphaAnimator.cancel();
            mImageAlphaAnimator = null;
        }
        if (mPopViewBg != null) {
            mPopViewBg.setVisibility(View.INVISIBLE);
        }
        if (mGuideRectView != null) {
            mGuideRectView.setVisibility(View.GONE);
            mGuideRectView.stopAnimation();
        }

        if (!mRectViewList.isEmpty()) {
            for (View view : mRectViewList) {
                view.setVisibility(View.GONE);
            }
            mRectViewList.clear();
            // Only runs when boxes exist; otherwise the marker, pop and point views stay attached,
            // just hidden.
            removeAllViews();
        }
        resetValue();
    }


    /**
     * Source rect in bitmap pixels: RIGHT locations take the left translate pixels, other
     * locations the right ones, so the revealed part always starts at the edge nearest the anchor.
     */
    private int[] calDrawBitmapLocation(int translate, int bitmapWidth, int bitmapHeight, PopViewLocation location) {
        int[] drawLocation = new int[4];
        if (location == PopViewLocation.RIGHT_TOP || location == PopViewLocation.RIGHT_BOTTOM) {
            drawLocation[0] = 0;
            drawLocation[1] = 0;
            drawLocation[2] = translate;
            drawLocation[3] = bitmapHeight;
        } else {
            drawLocation[0] = bitmapWidth - translate;
            drawLocation[1] = 0;
            drawLocation[2] = bitmapWidth;
            drawLocation[3] = bitmapHeight;
        }
        return drawLocation;
    }

    /**
     * Destination rect on screen, anchored at the pop view's right edge for LEFT and its left edge
     * for RIGHT, spanning its full height. Any other location leaves left and right at 0.
     */
    private int[] calDrawViewLocation(int translate, PopViewLocation location) {
        int[] drawLocation = new int[4];
        if (location == PopViewLocation.LEFT_TOP || location == PopViewLocation.LEFT_BOTTOM) {
            drawLocation[0] = mPopView.getRight() - translate;
            drawLocation[2] = mPopView.getRight();
        } else if (location == PopViewLocation.RIGHT_TOP || location == PopViewLocation.RIGHT_BOTTOM) {
            drawLocation[0] = mPopView.getLeft();
            drawLocation[2] = mPopView.getLeft() + translate;
        }
        drawLocation[1] = mPopView.getTop();
        drawLocation[3] = mPopView.getBottom();
        return drawLocation;
    }

    /**
     * Returns null for resource id 0. Any other id must resolve to a BitmapDrawable or the cast
     * throws.
     */
    private Bitmap getBitmapRes(int res) {
        Bitmap bitmap = null;
        if (res != 0) {
            Drawable drawable = ResourceUtil.getDrawable(res);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        }
        return bitmap;
    }

    /**
     * Picks the bubble bitmap and background for the quadrant; TYPE_PERSON gets its own artwork
     * and every other type the goods set.
     */
    private void setPopViewBitmap(PopViewType type, PopViewLocation location) {
        switch (location) {
            case LEFT_TOP:
                if (type == PopViewType.TYPE_PERSON) {
                    mPopBitmap = getBitmapRes(R.drawable.ai_recognize_guidepop_rect_left_top);
                    mPopBgDrawable = ResourceUtil.getDrawable(R.drawable.ai_recognize_guidepop_bg_left_top);
                } else {
                    mPopBitmap = getBitmapRes(R.drawable.ai_recognize_goods_guidepop_rect_left_top);
                    mPopBgDrawable = ResourceUtil.getDrawable(R.drawable.ai_recognize_goods_guidepop_bg_left_top);
                }
                break;
            case LEFT_BOTTOM:
                if (type == PopViewType.TYPE_PERSON) {
                    mPopBitmap = getBitmapRes(R.drawable.ai_recognize_guidepop_rect_left_bottom);
                    mPopBgDrawable = ResourceUtil.getDrawable(R.drawable.ai_recognize_guidepop_bg_left_bottom);
                } else {
                    mPopBitmap = getBitmapRes(R.drawable.ai_recognize_goods_guidepop_rect_left_bottom);
                    mPopBgDrawable = ResourceUtil.getDrawable(R.drawable.ai_recognize_goods_guidepop_bg_left_bottom);
                }
                break;
            case RIGHT_TOP:
                if (type == PopViewType.TYPE_PERSON) {
                    mPopBitmap = getBitmapRes(R.drawable.ai_recognize_guidepop_rect_right_top);
                    mPopBgDrawable = ResourceUtil.getDrawable(R.drawable.ai_recognize_guidepop_bg_right_top);
                } else {
                    mPopBitmap = getBitmapRes(R.drawable.ai_recognize_goods_guidepop_rect_right_top);
                    mPopBgDrawable = ResourceUtil.getDrawable(R.drawable.ai_recognize_goods_guidepop_bg_right_top);
                }
                break;
            case RIGHT_BOTTOM:
                if (type == PopViewType.TYPE_PERSON) {
                    mPopBitmap = getBitmapRes(R.drawable.ai_recognize_guidepop_rect_right_bottom);
                    mPopBgDrawable = ResourceUtil.getDrawable(R.drawable.ai_recognize_guidepop_bg_right_bottom);
                } else {
                    mPopBitmap = getBitmapRes(R.drawable.ai_recognize_goods_guidepop_rect_right_bottom);
                    mPopBgDrawable = ResourceUtil.getDrawable(R.drawable.ai_recognize_goods_guidepop_bg_right_bottom);
                }
                break;
        }
    }

    /**
     * Loads the goods image asynchronously with RGB_565 decoding; an empty url loads nothing. On
     * success it stores the bitmap, bounds, highlight and canvas position, then starts the fade if
     * the spread already finished. On failure nothing is set, so neither the image nor the
     * highlight is drawn.
     */
    private void getGoodsImage(String url, int[] popViewStartXY, PopViewLocation location) {
        LogUtils.d(TAG, "getGoodsImage url : ", url);
        if (!StringUtils.isEmpty(url)) {
            ImageRequest imageRequest = new ImageRequest(url);
            imageRequest.setDecodeConfig(Bitmap.Config.RGB_565);
            Activity activity = GalaContextCompatHelper.toActivity(mContext);
            ImageProviderApi.getImageProvider().loadImage(imageRequest, activity, new IImageCallbackV2() {
                @Override
                public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                    LogUtils.d(TAG, "getGoodsImage onSuccess : ", bitmap);
                    if (bitmap != null) {
                        mGoodsBitmap = bitmap;
                        int[] goodsImageSize = AIRecognizeGuideUtils.getGoodsImageSize(mGoodsBitmap);
                        mGoodsImageWidth = goodsImageSize[0];
                        mGoodsImageHeight = goodsImageSize[1];
                        mGoodsDrawable = new BitmapDrawable(mGoodsBitmap);
                        mGoodsDrawable.setBounds(0, 0, mGoodsImageWidth, mGoodsImageHeight);
                        getFlickerDrawable();
                        // Position depends on the pop view's start point, quadrant and final image
                        // size, so it is computed once the bitmap arrives.
                        int[] goodsImageStartXY = AIRecognizeGuideUtils.getGoodsImageStartXY(popViewStartXY, location, goodsImageSize[0], goodsImageSize[1]);
                        mGoodsLocationX = goodsImageStartXY[0];
                        mGoodsLocationY = goodsImageStartXY[1];

                        if (isSpreadAnimationFinish) {
                            LogUtils.d(TAG, "getGoodsImage() startGoodsAlpha");
                            startGoodsAlpha();
                        }
                    }
                }

                @Override
                public void onFailure(ImageRequest imageRequest, Exception e) {

                }
            });
        }
    }

    /**
     * Decodes the highlight off the UI thread and publishes bitmap and drawable when done; until
     * then sweep updates skip drawing. It is half the bitmap's width and as tall as the goods
     * image, or the bitmap's own height while that is still 0.
     */
    private void getFlickerDrawable() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ai_recognize_guidepop_flicker);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                int height;
                if (mGoodsImageHeight != 0) {
                    height = mGoodsImageHeight;
                } else {
                    height = bitmap.getHeight();
                }
                LogUtils.d(TAG, "getFlickerDrawable height:", height);
                drawable.setBounds(0, 0, bitmap.getWidth() / 2, height);
                mFlickerBitmap = bitmap;
                mFlickerDrawable = drawable;
            }
        });
    }

    /**
     * Fades the goods image in over 500 ms by rounding 255 times the fraction, e.g. 0.5 gives 128;
     * the highlight sweep follows only if still shown.
     */
    private void startGoodsAlpha() {
        LogUtils.e(TAG, "startGoodsAlpha()");
        mGoodsDrawableAlpha = 0;
        mImageAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        mImageAlphaAnimator.setDuration(500L);
        mImageAlphaAnimator.setInterpolator(new LinearInterpolator());
        mImageAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShow) {
                    startFlickerTranslate();
                }
            }
        });
        mImageAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = (Float) animator.getAnimatedValue();
                mGoodsDrawableAlpha = Math.round(255 * fraction);
                postInvalidate();
            }
        });
        mImageAlphaAnimator.start();
    }

    /**
     * Save and restore keep the translate to the image position from leaking into later drawing.
     */
    private void drawGoodsDrawable(Canvas canvas, Drawable drawable, int alpha) {
        canvas.save();
        drawable.setAlpha(alpha);
        canvas.translate(mGoodsLocationX, mGoodsLocationY);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Moves the highlight across the goods image over 500 ms, then drops the drawable so draw()
     * stops painting it.
     */
    private void startFlickerTranslate() {
        mFlickerTranslateAnimator = ValueAnimator.ofFloat(0f, 1f);
        mFlickerTranslateAnimator.setDuration(500L);
        mFlickerTranslateAnimator.setInterpolator(new LinearInterpolator());
        mFlickerTranslateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mFlickerDrawable = null;
            }
        });
        mFlickerTranslateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = (Float) animator.getAnimatedValue();
                if (mGoodsBitmap != null && mFlickerBitmap != null && isShow) {
                    // Travel keeps the highlight inside the image. Example: image 200 wide at x
                    // 500 and highlight bitmap 80 wide (drawn 40 wide) give 160, so x goes from
                    // 500 to 660 and its right edge ends at 700.
                    int moveDistance = mGoodsImageWidth - mFlickerBitmap.getWidth() / 2;
                    mFlickerTranslateX = Math.round(mGoodsLocationX + (moveDistance) * fraction);
                    postInvalidate();
                }
            }
        });
        mFlickerTranslateAnimator.start();
    }

    /**
     * The highlight is drawn at full opacity, at the goods image's y and the animated x.
     */
    private void drawGoodsFlicker(Canvas canvas, Drawable drawable, int translateX, int translateY) {
        canvas.save();
        canvas.translate(translateX, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }

}

/*
 * A card header that paints a title label, an optional icon and a subtitle itself in onDraw, and
 * adds a marquee tip child placed to the right of the label. onBind copies the title, colour,
 * size, padding and icon settings from the presenter's CardInfoModel, sets up the subtitle drawer
 * and then places the tip; onUnbind detaches the presenter and releases the network bitmap.
 * setPaint measures the label into mLabelBounds, and the drawing and tip-placement methods all
 * derive positions from mLabelRect and those bounds, so setPaint must run before those positions
 * mean anything. Icon loading is asynchronous, and a result is dropped if the view was bound to
 * another presenter in the meantime.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatLinearLayout;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.albumlist.widget.TextCanvas;
import com.norlelor.video.lib.share.uikit2.contract.HeaderContract;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public abstract class AbsHeaderView extends GalaCompatLinearLayout implements HeaderContract.View {
    /**
     * Shared by every instance and decoded and scaled only once, so the aged-mode height in effect
     * at first use sticks for all later headers.
     */
    private static Bitmap mDefaultIcon;

    /**
     * The horizontal gap between icon and text, and how far the icon's bottom sits below the text
     * baseline.
     */
    private static final int LABEL_ICON_OFFSET_X = ResourceUtil.getPx(10);
    private static final int LABEL_ICON_OFFSET_Y = ResourceUtil.getPx(5);

    /**
     * Filled by setPaint through getTextBounds relative to the baseline origin, so left and top
     * are usually offsets such as a negative top.
     */
    private Rect mLabelBounds = new Rect();
    /**
     * Holds the model's four header paddings rather than a real rectangle: left and top give the
     * drawing origin, and getLabelBottom adds top and bottom.
     */
    private Rect mLabelRect = new Rect();
    private String mLabel;
    private int mLabelColor;
    private int mLabelSize;
    private String mLabelIconUrl;
    private Bitmap mLabelIcon;
    private SubtitleDraw mSubtitleDraw;
    private TextView mTipTextForCrossTitle;
    private MarqueeTextViewWithNoGlitch mMarqueeTextViewWithNoGlitch;
    /**
     * The unscaled bitmap from the image provider, kept only so its reference can be released;
     * mLabelIcon holds the scaled copy.
     */
    private Bitmap mNetworkBitmap;
    protected HeaderContract.Presenter mPresenter;
    protected Paint mPaint;
    protected Context mContext;

    public AbsHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public AbsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData();
        initView();
    }

    private void initData() {
        int padding = ResourceUtil.getPx(20);
        setPadding(padding, 0, padding, 0);
        setFocusable(false);
        setFocusableInTouchMode(false);
        // A LinearLayout skips onDraw by default, so without this the label and subtitle would
        // never be painted.
        setWillNotDraw(false);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mSubtitleDraw = new SubtitleDraw();
    }

    private void initView() {
        // Lets the icon and the marquee child draw into the padding and beyond the view's bounds,
        // since the icon sits above the text baseline.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public HeaderContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onBind(HeaderContract.Presenter presenter) {
        // The view registers itself with the presenter before reading the tips and model from it.
        mPresenter = presenter;
        mPresenter.setView(this);

        TextCanvas textCanvas = presenter.getTips();
        CardInfoModel cardInfoModel = presenter.getCardInfoModel();
        // set label
        setLabel(cardInfoModel.getTitle());
        setLabelColor(CloudUtilsGala.getColorFromResidStr(cardInfoModel.getHeaderTitle_color()));

        int labelSize = cardInfoModel.getHeaderTitle_size();

        // Aged mode ignores the model's title size and forces 54 px.
        if (GetInterfaceTools.getHomeModeHelper().isAgedMode()) {
            labelSize = ResourceUtil.getPx(54);
        }

        setLabelSize(labelSize);


        // When the flag is off, mLabelIcon is not touched here and keeps its current value, which
        // onUnbind sets to null.
        if (cardInfoModel.getHeaderIsShowIcon()) {
            setLabelIconUrl(cardInfoModel.getIcon());
            loadCardHeaderIcon(mLabelIconUrl);
        }


        setLabelRect(
                cardInfoModel.getHeaderPd_l(),
                cardInfoModel.getHeaderPd_t(),
                cardInfoModel.getHeaderPd_r(),
                cardInfoModel.getHeaderPd_b()
        );

        // The subtitle shows only for a non-empty subtitle and a visible title of at most 12
        // characters, so a 13-character title clears it and sets its size to 0. The isLabelShow
        // check runs first, so mLabel is never null at length().
        if (!TextUtils.isEmpty(cardInfoModel.getSubtitle()) && isLabelShow() && mLabel.length() <= 12) {
            mSubtitleDraw.setSubtitle(cardInfoModel.getSubtitle());
            mSubtitleDraw.setTextColor(CloudUtilsGala.getColorFromResidStr(cardInfoModel.getHeaderSubtitle_color()));
            mSubtitleDraw.setTextSize(cardInfoModel.getHeaderSubtitle_size());
            mSubtitleDraw.setPaddingLeft(ResourceUtil.getPx(29));
            mSubtitleDraw.setTypeFace(FontManager.getInstance().getSerifTypeface());
        } else {
            mSubtitleDraw.setSubtitle("");
            mSubtitleDraw.setTextSize(0);
        }

        // initTip calls setPaint, so mLabelBounds is measured before invalidate triggers the next
        // draw.
        initTip(textCanvas, cardInfoModel);
        invalidate();
    }

    @Override
    public void onUnbind(HeaderContract.Presenter presenter) {
        // Expects a prior onBind, since mPresenter is dereferenced directly.
        mPresenter.setView(null);
        mPresenter = null;
        if (mNetworkBitmap != null) {
            ImageUtils.releaseBitmapReference(mNetworkBitmap);
            mNetworkBitmap = null;
        }
        // The icon may be a scaled network copy or the shared default; only the reference is
        // dropped here.
        mLabelIcon = null;
    }

    @Override
    public void onShow(HeaderContract.Presenter presenter) {
        if (mMarqueeTextViewWithNoGlitch != null) {
            mMarqueeTextViewWithNoGlitch.setSelected(true);
        }
        // FontManager's typeface is compared by reference and reapplied to both the paint and the
        // subtitle when it has changed since the last show.
        if (mPaint.getTypeface() != FontManager.getInstance().getSerifTypeface()) {
            mPaint.setTypeface(FontManager.getInstance().getSerifTypeface());
            mSubtitleDraw.setTypeFace(FontManager.getInstance().getSerifTypeface());
        }
    }

    @Override
    public void onHide(HeaderContract.Presenter presenter) {

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawLabel must come first because it refreshes mLabelBounds, which drawSubtitle reads
        // for its position.
        drawLabel(canvas);
        drawSubtitle(canvas);
    }

    /**
     * 不适用跑马灯，在drawLabel
     */
    private void drawSubtitle(Canvas canvas) {
        if (null != mSubtitleDraw) {
            // Subtracting the bounds aligns the glyphs' top-left with the rect's left and top. For
            // example, top 10 with bounds.top -30 puts the baseline at y 40.
            float x = mLabelRect.left - mLabelBounds.left;
            float y = mLabelRect.top - mLabelBounds.top;
            // The subtitle starts where the label text ends, shifted further by the icon width
            // plus the gap when an icon exists, and shares the label's baseline.
            x += mLabelBounds.width();
            if (null != mLabelIcon) {
                float icon_x = mLabelIcon.getWidth() + x + LABEL_ICON_OFFSET_X;
                mSubtitleDraw.setTextOriginXY(icon_x, y);
            } else {
                mSubtitleDraw.setTextOriginXY(x, y);
            }
            mSubtitleDraw.draw(canvas, getScrollX());
        }
    }

    public boolean isLabelShow() {
        return mLabel != null && !mLabel.isEmpty();
    }

    private void drawLabel(Canvas canvas) {
        canvas.save();
        if (isLabelShow()) {
            setPaint();

            // Shifts by the scroll offset so the label stays fixed while the view content is
            // scrolled.
            canvas.translate(getScrollX(), 0);
            float x = mLabelRect.left - mLabelBounds.left;
            float y = mLabelRect.top - mLabelBounds.top;

            if (null != mLabelIcon) {
                float icon_x = mLabelIcon.getWidth() + x + LABEL_ICON_OFFSET_X;
                // Puts the icon's bottom LABEL_ICON_OFFSET_Y below the baseline. For example,
                // baseline 40 and icon height 58 give a top of 40 - 58 + 5 = -13.
                float icon_y = y - mLabelIcon.getHeight() + LABEL_ICON_OFFSET_Y;
                canvas.drawBitmap(mLabelIcon, x, icon_y, mPaint);
                canvas.drawText(mLabel, icon_x, y, mPaint);
            } else {
                canvas.drawText(mLabel, x, y, mPaint);
            }
        }
        canvas.restore();
    }

    public int getLabelBottom() {
        // Top padding plus bottom padding plus the measured text height, so 10 + 8 + 30 = 48; it
        // is 0 when no label is shown.
        return isLabelShow() ? mLabelRect.top + mLabelRect.bottom + mLabelBounds.height() : 0;
    }

    private void initTip(TextCanvas textCanvas, CardInfoModel cardInfoModel) {
        // With no tip text or no label, an existing marquee is only hidden and stays a child for
        // later binds.
        if (textCanvas == null || TextUtils.isEmpty(textCanvas.getText()) || !isLabelShow()) {
            if (mMarqueeTextViewWithNoGlitch != null) {
                mMarqueeTextViewWithNoGlitch.setVisibility(View.GONE);
            }
            return;
        }

        initTipView();
        setPaint();
        mMarqueeTextViewWithNoGlitch.setVisibility(View.VISIBLE);
        mMarqueeTextViewWithNoGlitch.setMarqueeText(textCanvas.getText());
        mMarqueeTextViewWithNoGlitch.setMarqueeTextSize(cardInfoModel.getHeaderTip_size());
        setMarqueeTextLocation();
    }

    private void initTipView() {
        if(mMarqueeTextViewWithNoGlitch == null) {
            // Created once and appended as a child; later binds reuse the same view.
            mMarqueeTextViewWithNoGlitch = new MarqueeTextViewWithNoGlitch(getContext());
            addView(mMarqueeTextViewWithNoGlitch);
        }
    }

    /**
     * 设置画笔
     */
    public void setPaint() {
        mPaint.setTypeface(FontManager.getInstance().getSerifTypeface());
        mPaint.setColor(mLabelColor);
        mPaint.setTextSize(mLabelSize);
        // Refreshes mLabelBounds, which every position calculation in this class reads.
        mPaint.getTextBounds(mLabel, 0, mLabel.length(), mLabelBounds);
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setLabelColor(int labelColor) {
        mLabelColor = labelColor;
    }

    public void setLabelSize(int labelSize) {
        mLabelSize = labelSize;
    }

    public void setLabelIconUrl(String url) {
        mLabelIconUrl = url;
    }

    /**
     * The fourth argument is the bottom value despite its name.
     */
    public void setLabelRect(int l, int t, int r, int y) {
        mLabelRect.set(l, t, r, y);
    }

    /**
     * This TextView is separate from the marquee and exists only after this call; setTipText does
     * nothing until then, and setTipParams needs it to exist.
     */
    public void initTipTextView() {
        if (mTipTextForCrossTitle == null) {
            mTipTextForCrossTitle = new TextView(getContext());
            addView(mTipTextForCrossTitle);
        }
    }

    /**
     * 设置tips内容
     */
    public void setTipText(String tip) {
        if (mTipTextForCrossTitle != null) {
            mTipTextForCrossTitle.setText(tip);
            mTipTextForCrossTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20dp));
            mTipTextForCrossTitle.setTextColor(ResourceUtil.getColor(R.color.detail_top_title_text_color));
        }
    }

    public void setTipParams() {
        float x = mLabelRect.left - mLabelBounds.left;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (null != mLabelIcon) {
            float icon_x = mLabelIcon.getWidth() + x + LABEL_ICON_OFFSET_X;
            // For example, left 20 and bounds.left 2 give x 18; a 58 px icon makes icon_x 86, and
            // a 200 px label gives a margin of 286.
            params.leftMargin = (int) (icon_x + mLabelBounds.width());
        } else {
            params.leftMargin = (int) (x + mLabelBounds.width());
        }
        params.topMargin = ResourceUtil.getDimen(R.dimen.dimen_5dp);
        mTipTextForCrossTitle.setLayoutParams(params);
    }

    public void setMarqueeTextLocation() {
        float x = mLabelRect.left - mLabelBounds.left;
        if (null != mLabelIcon) {
            x += mLabelIcon.getWidth() + LABEL_ICON_OFFSET_X;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same arithmetic as setTipParams, so the marquee begins right after the label text.
        params.leftMargin = (int) (x + mLabelBounds.width());
        mMarqueeTextViewWithNoGlitch.setLayoutParams(params);
    }

    private Bitmap getDefaultIcon() {
        if (mDefaultIcon != null) {
            return mDefaultIcon;
        }
        mDefaultIcon = scaleIcon(BitmapFactory.decodeResource(ResourceUtil.getResource(), R.drawable.share_uikit_card_header_icon));
        return mDefaultIcon;
    }

    private Bitmap scaleIcon(Bitmap bitmap) {
        if (bitmap != null) {
            boolean isAgedMode = GetInterfaceTools.getHomeModeHelper().isAgedMode();
            // Scales the bitmap to a fixed height of 62 or 58 px while keeping its aspect ratio,
            // so a 116x29 source at 58 px uses ratio 2 and becomes 232 wide.
            int dstHeight = isAgedMode ? ResourceUtil.getPx(62) : ResourceUtil.getPx(58);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w > 0 && h > 0) {
                float ratio = (float) dstHeight / h;
                float dstWidth = w * ratio;

                // Returns null for a null or zero-sized bitmap, or when the scaled width truncates
                // to 0.
                if ((int) dstWidth > 0) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(ratio, ratio);
                    // Creates a filtered scaled copy; the source bitmap is not recycled here.
                    return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                }
            }
        }
        return null;
    }

    public boolean isShowBrand() {
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        // A dynamic config flag decides whether an empty icon URL falls back to the default icon
        // or shows no icon.
        return dynamicResult.isLogoStatusEnable();
    }

    public void loadCardHeaderIcon(String url) {
        if (StringUtils.isEmpty(url)) {
            if (isShowBrand()) {
                mLabelIcon = getDefaultIcon();
            } else {
                mLabelIcon = null;
            }

        } else {
            ImageRequest request = new ImageRequest(url);
            // The image provider gets an Activity only when the context is one; otherwise it gets
            // null.
            Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
            // Captures the presenter at request time so a late callback can tell whether the view
            // has been rebound or unbound since.
            final HeaderContract.Presenter requestPresenter = mPresenter;

            ImageProviderApi.getImageProvider().loadImage(request, activity, new IImageCallbackV2() {

                @Override
                public void onSuccess(ImageRequest imageRequest, Bitmap resultBitmap) {
                    if (resultBitmap != null) {
                        // The result belongs to an older binding, so it is released and not shown.
                        if (mPresenter != requestPresenter) {
                            ImageUtils.releaseBitmapReference(resultBitmap);
                            return;
                        }

                        // Releases the previous network bitmap so at most one provider reference
                        // is held at a time.
                        if (mNetworkBitmap != null) {
                            ImageUtils.releaseBitmapReference(mNetworkBitmap);
                        }
                        mNetworkBitmap = resultBitmap;

                        // Only the drawing is refreshed; the marquee position computed earlier
                        // does not include this icon's width.
                        mLabelIcon = scaleIcon(resultBitmap);
                        invalidate();
                    }
                }

                @Override
                public void onFailure(ImageRequest imageRequest, Exception e) {
                    // A failed load is only logged, and the current icon stays unchanged.
                    e.printStackTrace();
                }
            });
        }
    }
}

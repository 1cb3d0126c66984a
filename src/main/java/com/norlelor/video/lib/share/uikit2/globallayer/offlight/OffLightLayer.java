/*
 * A full-size overlay that highlights one focused view. show() works out that view's bounds in the
 * parent's coordinates, enlarged by its focus scale and trimmed by an optional height tag. It then
 * rebuilds the children: a background cut around those bounds, and, for a RECT clip type, an album
 * panel and a tip text placed by PositionHelper. It then makes the layer visible and fades it in
 * from alpha 0 to 1 over one second. hide() clears the bounds and the children. The album panel
 * appears only after setAlbum and setAlbumId have supplied an album whose id matches the focused
 * view's tag.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.data.detail.EPGAlbum;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.ClipType;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.OffLightViewTag;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.PositionHelper;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * Starts INVISIBLE; its own alpha is driven frame by frame through onAnimationUpdate.
 */
public class OffLightLayer extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    public final static String TAG = "OffLightLayer";
    /**
     * Focus enlargement used when the focused view carries no Float tag under
     * R.id.focus_end_scale.
     */
    public final static float DEFAULT_SCALE = 1.1f;
    private String mAlbumId;
    private EPGAlbum mAlbum;
    /**
     * Focused view bounds after scaling; emptied by hide() and whenever the computation fails.
     */
    private Rect mFocusViewRect = new Rect();
    private OffLightBgView mBgView;
    private AlbumInfoView mAlbumInfoView;
    private TextView mTipView;

    private ValueAnimator mAlphaAnimator;
    private OnLayerStateListener mOnLayerStateListener;
    public interface OnLayerStateListener {
        void onWindowFocusChanged(boolean hasWindowFocus);
    }


    public OffLightLayer(Context context) {
        super(context);
        init();
    }

    public OffLightLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OffLightLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children are added as background, album panel, then tip, so each later one draws over the
     * earlier ones.
     */
    private void init() {
        setId(R.id.off_light_layer);
        setVisibility(View.INVISIBLE);
        initChildren();
        initAnimator();
    }

    private void initAnimator() {
        // Each frame of this 0 to 1 run over 1000 ms is passed to onAnimationUpdate as the layer
        // alpha.
        mAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAlphaAnimator.setDuration(1000);
        mAlphaAnimator.addUpdateListener(OffLightLayer.this);
    }

    private void initChildren() {
        mBgView = new OffLightBgView(getContext());
        mBgView.setVisibility(View.GONE);
        addView(mBgView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mAlbumInfoView = new AlbumInfoView(getContext());
        mAlbumInfoView.setVisibility(View.GONE);
        addView(mAlbumInfoView);
        mTipView = createTipView();
        mTipView.setVisibility(View.GONE);
        addView(mTipView);
    }

    /**
     * Only stores the album; a null album later keeps the album panel from showing.
     */
    public void setAlbum(EPGAlbum album) {
        mAlbum = album;
        if (mAlbum == null) {
            return;
        }

    }

    public void setAlbumId(String albumId) {
        mAlbumId = albumId;
    }

    /**
     * Clears children left from the previous focus first, so stale panels never remain; only the
     * RECT clip type adds the album panel and the tip.
     */
    public void showChildren(View focusView, Rect focusViewRect) {
        hideChildren();
        ClipType clipType = OffLightViewTag.getClipType(focusView);
        mBgView.show(focusViewRect, clipType);
        if (clipType == ClipType.RECT) {
            String albumId = OffLightViewTag.getAlbumId(focusView);
            PositionHelper.Position albumShowPosition = PositionHelper.Position.NONE;
            // The panel needs a non-empty id tag on the view equal to mAlbumId and a non-null
            // album.
            if (!TextUtils.isEmpty(albumId) && mAlbum != null && albumId.equals(mAlbumId)) {
                Rect albumRect = new Rect();
                albumShowPosition = PositionHelper.computeAlbumInfoViewPosition(this, focusViewRect, albumRect);
                if (!albumRect.isEmpty() && albumShowPosition != PositionHelper.Position.NONE) {
                    mAlbumInfoView.show(mAlbum, albumRect);
                }
            }

            // The tip shows only for a panel position other than NONE and BOTTOM, so without a
            // matching album there is no tip.
            if (albumShowPosition != PositionHelper.Position.NONE && albumShowPosition != PositionHelper.Position.BOTTOM) {
                Rect tipRect = PositionHelper.computeTipViewPosition(this, mTipView, focusViewRect);
                if (tipRect != null) {
                    showTipView(tipRect.left, tipRect.top);
                }
            }
        }
    }

    public void show(View focusView) {
        setFocusViewRect(focusView);
        // An empty rect means the bounds could not be computed, so the layer stays hidden.
        if (mFocusViewRect.isEmpty()) {
            setVisibility(INVISIBLE);
            return;
        }

        showChildren(focusView, mFocusViewRect);
        setVisibility(VISIBLE);
        // Ends a fade still running so that start() restarts it from alpha 0.
        if (mAlphaAnimator.isStarted()) {
            mAlphaAnimator.end();
        }
        mAlphaAnimator.start();
        Log.d(TAG, "show: offLightLayer is shown");
    }

    public void hide() {
        // Acts only while visible; end() jumps the alpha to 1, and the next show() restarts the
        // fade from 0.
        if (getVisibility() == View.VISIBLE) {
            mFocusViewRect.setEmpty();
            hideChildren();
            setVisibility(INVISIBLE);
            if (mAlphaAnimator.isStarted()) {
                mAlphaAnimator.end();
            }
            Log.d(TAG, "hide: offLightLayer has hide");
        }
    }

    private void hideChildren() {
        mBgView.hide();
        mAlbumInfoView.hide();
        mTipView.setVisibility(View.GONE);
    }

    private void setFocusViewRect(View focusView) {
        // The rect is left empty when the parent is not a ViewGroup or the coordinate mapping
        // throws.
        if (!computeItemShowRect(mFocusViewRect, focusView)) {
            mFocusViewRect.setEmpty();
        } else {
            computeItemDeltaHigh(mFocusViewRect, focusView);
        }
    }


    /**
     * 返回值表示是否计算成功
     */
    private boolean computeItemShowRect(Rect outRect, View focusView) {
        // Starts in the view's own drawing coordinates, then maps them into this layer's parent,
        // which throws when the view is not its descendant.
        focusView.getDrawingRect(outRect);
        if (getParent() instanceof ViewGroup) {

            ViewGroup parent = (ViewGroup) getParent();
            try {
                parent.offsetDescendantRectToMyCoords(focusView, outRect);
            } catch (Exception e){
                Log.e(TAG, "getFocusViewRect: offsetDescendantRectToMyCoords exception", e);
                return false;
            }
            float scale = getItemScale(focusView);
            // Each side grows by half the extra size, e.g. width 200 at scale 1.1 gives deltaX 10,
            // so the rect becomes 220 wide and keeps its centre.
            float deltaX = outRect.width() * (scale - 1.0F) / 2.0F;
            float deltaY = outRect.height() * (scale - 1.0F) / 2.0F;

            outRect.left = Math.round(outRect.left - deltaX);
            outRect.top = Math.round(outRect.top - deltaY);
            outRect.right = Math.round(outRect.right + deltaX);
            outRect.bottom = Math.round(outRect.bottom + deltaY);
            return true;
        }

        return false;
    }

    private void computeItemDeltaHigh(Rect outRect, View focusView) {
        // The tagged height is scaled and taken off the bottom, e.g. 20 at scale 1.1 gives
        // (int)(22 + 0.5) = 22.
        if (focusView.getTag(R.id.item_delta_high) != null) {
            Object tag = focusView.getTag(R.id.item_delta_high);
            if (tag instanceof Integer) {
                int itemDeltaHeight = (Integer) tag;
                if (itemDeltaHeight != 0) {
                    float scale = getItemScale(focusView);
                    itemDeltaHeight = (int) (itemDeltaHeight * scale + 0.5);
                    outRect.bottom -= itemDeltaHeight;
                }
            }
        }
    }

    private float getItemScale(View focusView) {
        float scale = DEFAULT_SCALE;
        Object tag = focusView.getTag(R.id.focus_end_scale);
        // A tag of any other type falls back to DEFAULT_SCALE.
        if (tag instanceof Float) {
            scale = (Float) tag;
        }
        return scale;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Passes window focus changes on, if a listener has been set.
        if (mOnLayerStateListener != null) {
            mOnLayerStateListener.onWindowFocusChanged(hasWindowFocus);
        }
    }



    private TextView createTipView() {
        TextView tipView = new TextView(getContext());

        tipView.setVisibility(View.GONE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(30));
        tipView.setTextColor(ResourceUtil.getColor(R.color.white));
        SpannableString ss = new SpannableString("按【OK键】开始观看");
        // The coloured span covers characters 1 to 5, the bracketed key label, because the end
        // index 6 is exclusive.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFAD00")), 1, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tipView.setText(ss);
        tipView.setGravity(Gravity.CENTER);
        tipView.setLayoutParams(new LayoutParams(ResourceUtil.getPx(292), ResourceUtil.getPx(42)));
        return tipView;
    }

    private void showTipView(int left, int top) {
        // Margins are changed on the existing params; the GONE to VISIBLE change, ensured by
        // hideChildren, triggers the layout that applies them.
        LayoutParams lp = (LayoutParams) mTipView.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        mTipView.setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is the float from the 0 to 1 range set in initAnimator.
        setAlpha((float) animation.getAnimatedValue());
    }

    public void setOnLayerStateListener(OnLayerStateListener onLayerStateListener) {
        mOnLayerStateListener = onLayerStateListener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // A failure while drawing children is caught and the layer hidden, so the exception
            // does not escape the draw pass.
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            Log.e(TAG, "dispatchDraw: OffLightLayer draw children exception, OffLightLayer will be hide");
            setVisibility(INVISIBLE);
        }
    }


}

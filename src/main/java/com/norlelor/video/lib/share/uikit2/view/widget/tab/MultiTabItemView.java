/*
 * Builds one focusable, clickable tab item from a layout that holds a title and five ViewStubs: an
 * icon, a default background, a first letter, a triangle and a shader. Each inflate method
 * inflates its stub only on the first call and keeps the view in a field; later calls reuse that
 * view. A ViewStub can be inflated only once, and these checks make sure that holds. Setup done
 * inside these methods, such as the scale type, drawable or typeface, therefore applies only on
 * that first call.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatFrameLayout;
import com.norlelor.video.lib.share.common.widget.roundedimageview.RoundedImageView;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class MultiTabItemView extends GalaCompatFrameLayout {

    /**
     * Each stub pairs with the view field that follows it, and that field stays null until the
     * stub is inflated.
     */
    private ViewStub vsIconView;
    private RoundedImageView mIconView;
    private ViewStub vsDefaultBackground;
    private ImageView mDefaultBackground;
    private ViewStub vsFirstLetter;
    private TextView mFirstLetter;
    private ViewStub vsTriangle;
    private ImageView mTriangleView;
    private ViewStub vsShader;
    private ImageView mShaderView;
    private static final String TAG = "MultiTabItemView";
    private TextView mTitleView;
    private Context mContext;

    public MultiTabItemView(@NonNull Context context) {
        this(context, null);
    }

    public MultiTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setClickable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // Inflated with this view as the root, so the layout's views become its children and the
        // findViewById calls below can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.share_layout_multi_tab_item_view, this);

        vsIconView = (ViewStub) findViewById(R.id.vs_multi_tab_item_icon);
        vsDefaultBackground = (ViewStub) findViewById(R.id.vs_multi_tab_default_item_icon);
        vsFirstLetter = (ViewStub) findViewById(R.id.vs_multi_tab_item_first_letter);
        vsTriangle = (ViewStub) findViewById(R.id.vs_multi_tab_item_triangle);
        vsShader = (ViewStub) findViewById(R.id.vs_multi_tab_item_shader);

        mTitleView = (TextView) findViewById(R.id.multi_tab_item_title);
    }


    public RoundedImageView inflateIconView(ImageView.ScaleType scaleType) {
        if (mIconView == null) {
            // The stub's layout params may be missing or sized in the XML. Both cases are replaced
            // with a fixed square of getPx(190), a left margin of getPx(3) and a top margin of
            // minus getPx(1), which moves the icon up.
            mIconView = (RoundedImageView) vsIconView.inflate();
            FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) mIconView.getLayoutParams();
            int lrPadding = ResourceUtil.getPx(3);
            int trPadding = ResourceUtil.getPx(1);
            int width = ResourceUtil.getPx(190);
            int height = ResourceUtil.getPx(190);

            if (iconLp == null) {
                iconLp = new FrameLayout.LayoutParams(width, height);
            }
            iconLp.width = width;
            iconLp.height = height;
            iconLp.leftMargin = lrPadding;
            iconLp.topMargin = -trPadding;
            mIconView.setLayoutParams(iconLp);
            // The scale type is set only here, so calls after the first ignore their argument.
            mIconView.setScaleType(scaleType);
        }
        return mIconView;
    }


    public void setIconViewBg(@DrawableRes int drawable) {
        // Does nothing until inflateIconView has run.
        if (mIconView != null) {
            mIconView.setImageDrawable(ResourceUtil.getDrawable(drawable));
        }
    }

    public TextView getTitleView() {
        return mTitleView;
    }


    public void inflateTriangleView(Drawable bgDrawable) {
        if (mTriangleView == null) {
            mTriangleView = (ImageView) vsTriangle.inflate();
            // A drawable passed on a later call is ignored.
            mTriangleView.setImageDrawable(bgDrawable);
        }
    }


    public void inflateFocusShader(@DrawableRes int bgDrawableId) {
        if (mShaderView == null) {
            mShaderView = (ImageView) vsShader.inflate();
            // Later calls keep the first drawable, even when they pass a different id.
            mShaderView.setImageDrawable(ResourceUtil.getDrawable(bgDrawableId));
        }
    }


    public void inflateDefaultBackground() {
        if (mDefaultBackground == null) {
            // Repeated calls do nothing once the background exists.
            mDefaultBackground = (ImageView) vsDefaultBackground.inflate();
        }
    }


    public TextView inflateFirstLetterView() {
        if (mFirstLetter == null) {
            mFirstLetter = (TextView) vsFirstLetter.inflate();
            // The serif typeface is set once, when the view is created.
            mFirstLetter.setTypeface(FontManager.getInstance().getSerifTypeface());
        }
        return mFirstLetter;
    }
}

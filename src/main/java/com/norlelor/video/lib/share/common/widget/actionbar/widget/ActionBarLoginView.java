/*
 * Builds a focusable action-bar button from a text label, a LoginItem icon and an optional badge
 * image, laid out in a horizontal or vertical line depending on the icon position. Style values
 * come from layout attributes or field defaults; initView then drops any children, creates new
 * ones from those fields and adds them in position order. Setters store the new value in its field
 * first and then either update the live child or rebuild through initView, so later rebuilds keep
 * the change. The background is a state list with a rounded solid fill normally and a
 * left-to-right gradient when pressed or focused, regenerated by the color and radius setters.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;

public class ActionBarLoginView extends ActionBarCustomView implements IActionBarOperation {
    private static final String TAG = "ActionBarLoginView";
    /**
     * Kept so that each rebuild can create child views and read resources.
     */
    private Context mContext;
    private LoginItem mLoginIconView;
    private TextView mTextView;
    private ImageView mMessageView;

    /**
     * Style defaults; initAttributes replaces each one only when the layout sets that attribute,
     * and the text size is held in pixels.
     */
    private int mDefaultBackgroundColor = Color.parseColor("#1AFFFFFF");
    private int mFocusBackgroundStartColor = Color.parseColor("#37b133");
    private int mFocusBackgroundEndColor = Color.parseColor("#37b133");
    private int mDefaultTextColor = Color.parseColor("#99FFFFFF");
    private float mDefaultTextSize = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp);
    private int mDefaultTextGravity = Gravity.CENTER;
    /**
     * Stays null until setText, and setUpTextView replaces an empty or null value with TAG before
     * showing it.
     */
    private String mText = null;

    private Drawable mIconResource = null;
    // 图标位置：1、3 图标在文字前；3、4 纵向排列
    private int mIconPosition = POSITION_LEFT;
    /**
     * When null no badge view is built, so setMessageVisible has nothing to act on.
     */
    private Drawable mMessageDrawable = null;

    /**
     * Icon padding in pixels, handed to the icon view's setPadding on each rebuild and by
     * setIconPadding.
     */
    private int mIconPaddingLeft = 10;
    private int mIconPaddingRight = 10;
    private int mIconPaddingTop = 0;
    private int mIconPaddingBottom = 0;

    /**
     * A positive mRadius rounds every corner alike and overrides the four per-corner values below;
     * zero or less uses those values instead.
     */
    private int mRadius = 0;
    private int mRadiusTopLeft = 0;
    private int mRadiusTopRight = 0;
    private int mRadiusBottomLeft = 0;
    private int mRadiusBottomRight = 0;

    /**
     * Without attributes every style field keeps its initializer value for the first build.
     */
    public ActionBarLoginView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ActionBarLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ActionBarCustomView);
        // Attributes must be copied into fields before initView, which builds the children from
        // those fields.
        initAttributes(a);
        // The TypedArray is released once its values are copied, so it must not be read after this
        // line.
        a.recycle();
        initView();
    }

    /**
     * Rebuilds the whole view from the stored fields: orientation, fresh text, icon and badge
     * views, removal of old children, background, then the new children in position order. Setters
     * call it when the child they would update is missing or when the icon position changes.
     */
    private void initView() {
        setFocusable(true);
        setClickable(true);
        //子控件不获取焦点
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        initViewGroup();
        // The text view is created before the icon because setUpIconView picks its gravity and
        // margins only when mTextView is set; here it always is, since setUpTextView returns a new
        // view every time.
        mTextView = setUpTextView();
        mLoginIconView = setUpIconView();
        mMessageView = setUpMessageView();
        //如果已经有子控件，先remove掉
        removeAllViews();

        setUpBackground();

        ArrayList<View> addView = new ArrayList<View>();
        // Positions LEFT and TOP put the icon before the text, and every other value puts the text
        // first. The badge always comes last and starts hidden until setMessageVisible shows it.
        if(mIconPosition == POSITION_LEFT || mIconPosition == POSITION_TOP){
            if (mLoginIconView != null) {
                addView.add(mLoginIconView);
            }
            if(mTextView != null) {
                addView.add(mTextView);
            }
            if (mMessageView != null) {
                mMessageView.setVisibility(View.GONE);
                addView.add(mMessageView);
            }
        }else {
            if(mTextView != null) {
                addView.add(mTextView);
            }
            if (mLoginIconView != null) {
                addView.add(mLoginIconView);
            }
            if (mMessageView != null) {
                mMessageView.setVisibility(View.GONE);
                addView.add(mMessageView);
            }
        }

        for (View view : addView) {
            addView(view);
        }
    }

    private void initViewGroup() {
        LogUtils.d(TAG,"initViewGroup");
        // TOP and BOTTOM stack children vertically and every other position lays them out in a
        // row; for example BOTTOM gives the text above the icon.
        if(mIconPosition == POSITION_TOP || mIconPosition == POSITION_BOTTOM){
            setOrientation(LinearLayout.VERTICAL);
        }else{
            setOrientation(LinearLayout.HORIZONTAL);
        }
        LogUtils.d(TAG, "setOrientation: ", getOrientation());
        // Only a missing LayoutParams is replaced, so sizes set by a parent layout survive a
        // rebuild.
        if (getLayoutParams() == null) {
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            setLayoutParams(containerParams);
        }
        setGravity(Gravity.CENTER);
        // With clipping off, children may draw outside their own bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Each attribute falls back to the field's current value, so anything the layout omits keeps
     * its initializer default. Dimension attributes are truncated to whole pixels by the int
     * casts, for example 10.7 becomes 10.
     */
    private void initAttributes(TypedArray a){
        mDefaultBackgroundColor = a.getColor(R.styleable.ActionBarCustomView_action_bar_item_defaultColor, mDefaultBackgroundColor);
        mFocusBackgroundStartColor = a.getColor(R.styleable.ActionBarCustomView_action_bar_item_focusStartColor, mFocusBackgroundStartColor);
        mFocusBackgroundEndColor = a.getColor(R.styleable.ActionBarCustomView_action_bar_item_focusEndColor, mFocusBackgroundEndColor);
        mDefaultTextColor = a.getColor(R.styleable.ActionBarCustomView_action_bar_item_textColor, mDefaultTextColor);
        mDefaultTextSize = a.getFloat(R.styleable.ActionBarCustomView_action_bar_item_textSize, mDefaultTextSize);
        mDefaultTextGravity = a.getInt(R.styleable.ActionBarCustomView_action_bar_item_textGravity, mDefaultTextGravity);
        mIconPosition = a.getInt(R.styleable.ActionBarCustomView_action_bar_item_iconPosition, mIconPosition);
        mIconPaddingLeft = (int) a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_iconPaddingLeft, mIconPaddingLeft);
        mIconPaddingRight = (int) a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_iconPaddingRight, mIconPaddingRight);
        mIconPaddingTop = (int) a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_iconPaddingTop, mIconPaddingTop);
        mIconPaddingBottom = (int) a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_iconPaddingBottom, mIconPaddingBottom);
        mRadius = (int) a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radius, mRadius);
        mRadiusTopLeft = (int) a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radiusTopLeft, mRadiusTopLeft);
        mRadiusTopRight = (int) a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radiusTopRight, mRadiusTopRight);
        mRadiusBottomLeft = (int) a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radiusBottomLeft, mRadiusBottomLeft);
        mRadiusBottomRight = (int) a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radiusBottomRight, mRadiusBottomRight);

        // A drawable that fails to load leaves the field null instead of failing construction; a
        // null badge drawable means no badge view is built.
        try {
            mIconResource = a.getDrawable(R.styleable.ActionBarCustomView_action_bar_item_iconResource);
        } catch (Exception e) {
            mIconResource = null;
        }
        try {
            mMessageDrawable = a.getDrawable(R.styleable.ActionBarCustomView_action_bar_item_messageDrawable);
        } catch (Exception e) {
            mMessageDrawable = null;
        }
    }

    private TextView setUpTextView() {
        if(StringUtils.isEmpty(mText)) {
            mText = TAG;
        }
        TextView textView = new TextView(mContext);
        textView.setText(mText);
        textView.setGravity(mDefaultTextGravity);
        textView.setTextColor(mDefaultTextColor);
        // The size comes from mDefaultTextSize in pixels, so a rebuild keeps any size given to
        // setTextSize or the layout.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(1);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private LoginItem setUpIconView(){
        LoginItem loginItem = new LoginItem(mContext);
        loginItem.setPadding(mIconPaddingLeft, mIconPaddingTop, mIconPaddingRight, mIconPaddingBottom);
        LinearLayout.LayoutParams imageViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(mTextView != null){
            // The icon is centered across the layout axis: horizontally in a vertical stack,
            // vertically in a horizontal row.
            if(mIconPosition == POSITION_TOP || mIconPosition == POSITION_BOTTOM){
                imageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            }else {
                imageViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            }
            // These fixed margins come from dimension resources and are separate from the icon
            // padding fields.
            imageViewLayoutParams.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_011dp);
            imageViewLayoutParams.rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_03dp);

        }else{
            imageViewLayoutParams.gravity = Gravity.CENTER;
        }

        loginItem.setLayoutParams(imageViewLayoutParams);

        return loginItem;
    }

    private ImageView setUpMessageView(){
        ImageView messageView = null;
        // Returns null when no badge drawable is set, and initView then leaves the badge out.
        if(mMessageDrawable != null){
            messageView = new ImageView(mContext);
            messageView.setBackgroundDrawable(mMessageDrawable);
            messageView.setFocusable(false);
            messageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 调整尺寸
            LinearLayout.LayoutParams sizeAdjustingViewLayoutParams = new LinearLayout.LayoutParams(ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp),
                    ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp));
            sizeAdjustingViewLayoutParams.gravity = Gravity.TOP | Gravity.END;
            sizeAdjustingViewLayoutParams.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_04dp);
            sizeAdjustingViewLayoutParams.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_1dp);
            messageView.setLayoutParams(sizeAdjustingViewLayoutParams);
        }
        return messageView;
    }

    /**
     * Rebuilds both state drawables from the current color and radius fields and installs them as
     * one selector, replacing the previous background.
     */
    private void setUpBackground() {
        GradientDrawable globalBackgroundUnFocus = new GradientDrawable();
        applyRadius(globalBackgroundUnFocus);
        globalBackgroundUnFocus.setColor(mDefaultBackgroundColor);

        // With equal start and end colors, as the defaults and the one-color setter give, the
        // gradient is a solid fill.
        int[] colors = new int[] { mFocusBackgroundStartColor, mFocusBackgroundEndColor };//分别为开始颜色，结束颜色
        GradientDrawable globalBackgroundFocused = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        applyRadius(globalBackgroundFocused);
        StateListDrawable backgroundSelector = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the empty state set, which
        // matches everything, has to come last or it would hide the pressed and focused entries.
        backgroundSelector.addState(new int[] { android.R.attr.state_pressed }, globalBackgroundFocused);
        backgroundSelector.addState(new int[] { android.R.attr.state_focused }, globalBackgroundFocused);
        backgroundSelector.addState(new int[] { }, globalBackgroundUnFocus);

        // setBackground exists only from API 16, so older devices go through
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(backgroundSelector);
        }else {
            setBackground(backgroundSelector);
        }
    }

    /**
     * Example: setRadius(8) rounds all corners by 8 px; with mRadius 0 and setRadius(new int[]{4,
     * 4, 0, 0}) only the top corners round. The eight-float array holds an x and y radius per
     * corner in the order top-left, top-right, bottom-right, bottom-left.
     */
    private void applyRadius(GradientDrawable drawable) {
        if (mRadius > 0) {
            drawable.setCornerRadius(mRadius);
        }else {
            drawable.setCornerRadii(new float[] {mRadiusTopLeft, mRadiusTopLeft, mRadiusTopRight, mRadiusTopRight,
                    mRadiusBottomRight, mRadiusBottomRight, mRadiusBottomLeft, mRadiusBottomLeft});
        }
    }

    @Override
    public void setText(String text) {
        // The text is stored first so a rebuild shows it; with a live view only its text changes.
        mText = text;
        if(mTextView == null) {
            initView();
        }else {
            mTextView.setText(text);
        }
    }

    @Override
    public void setTextColor(int textColor){
        LogUtils.d(TAG, "setTextColor: ", textColor);
        // Stored so that a later rebuild keeps the color.
        mDefaultTextColor = textColor;
        if(mTextView == null) {
            initView();
        }else {
            mTextView.setTextColor(textColor);
        }

    }

    /**
     * 将文本控件宽度限制为最多limit个汉字宽度，稍后生效
     */
    @Override
    public void setWidthWithLengthLimit(float limit) {
        LogUtils.d(TAG, "setTextWithLengthLimit: ", limit);
        // A missing text view is built first, since the measurement below needs its Paint.
        if(mTextView == null){
            initView();
        }
        if(TextUtils.isEmpty(mText)){
            LogUtils.d(TAG,"mText is empty");
        }else {
            // limit个汉字的宽度
            float widthStartMarquee = mTextView.getPaint().measureText("一") * limit;
            float textWidth = mTextView.getPaint().measureText(mText);
            // Example: one character measures 20 px and limit is 4, so the cap is 80 px; a 100 px
            // text gives 80 plus 5, target 85 px, while a 60 px text gives 65 px.
            float realStartMarqueeWidth = textWidth < widthStartMarquee ? textWidth : widthStartMarquee;
            // 额外放宽四分之一个汉字的宽度
            final float targetWidth = realStartMarqueeWidth + mTextView.getPaint().measureText("一")/4;
            // The width is applied 120 ms later on the UI thread, and mTextView is read when the
            // task runs, so a view built by a rebuild in between gets it.
            postDelayed(new Runnable() {
                @Override
                public void run() {

                    mTextView.setWidth((int) targetWidth);
                }
            }, 120L);
        }
    }

    @Override
    public void setTextSize(int unit, float size){
        // Stored in pixels so that setUpTextView applies the same size on a rebuild.
        mDefaultTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        // The live view receives the caller's unit and size unchanged; for example 19 dip at
        // density 2 is stored above as 38 px.
        if(mTextView != null){
            mTextView.setTextSize(unit, size);
        }
    }

    @Override
    public String getText(){
        // Before any text view exists an empty string is returned rather than null.
        return mTextView == null ? "" : String.valueOf(mTextView.getText());
    }

    @Override
    public TextView getTextView(){
        return mTextView;
    }

    public LoginItem getLoginIconView(){
        return mLoginIconView;
    }

    @Override
    public void setTextGravity(int gravity){
        mDefaultTextGravity = gravity;
        if(mTextView != null){
            setGravity(gravity);
        }
    }

    @Override
    public void setIconDrawable(Drawable icon) {
        setIconResource(icon);
    }

    @Override
    public void setDefaultBackgroundColor(int defaultBackgroundColor) {
        mDefaultBackgroundColor = defaultBackgroundColor;
        // Without children the color is only stored; the next initView applies it through
        // setUpBackground.
        if(mLoginIconView != null || mTextView != null){
            setUpBackground();
        }
    }

    @Override
    public void setFocusBackgroundColor(int focusBackgroundColor) {
        LogUtils.d(TAG, "setFocusBackgroundColor ", focusBackgroundColor);
        // One color becomes both gradient ends, so the focused background is solid.
        setFocusBackgroundColor(focusBackgroundColor, focusBackgroundColor);
    }

    @Override
    public void setFocusBackgroundColor(int focusBackgroundStartColor, int focusBackgroundEndColor) {
        LogUtils.d(TAG, "setFocusBackgroundColor startColor= ", focusBackgroundStartColor, ",endColor= ", focusBackgroundEndColor);
        mFocusBackgroundStartColor = focusBackgroundStartColor;
        mFocusBackgroundEndColor = focusBackgroundEndColor;
        if(mLoginIconView != null || mTextView != null){
            setUpBackground();
        }
    }

    @Override
    public void setMessageDrawable(int resource) {
        // Resolves the resource id through the context and hands the Drawable to the other
        // overload.
        setMessageDrawable(mContext.getResources().getDrawable(resource));
    }

    @Override
    public void setMessageDrawable(Drawable messageDrawable) {
        mMessageDrawable = messageDrawable;
        // With no badge view yet, initView rebuilds everything so that setUpMessageView now
        // creates one from the stored drawable; later calls only swap the badge background.
        if(mMessageView == null) {
            initView();
        }else {
            mMessageView.setBackgroundDrawable(messageDrawable);
        }
    }

    @Override
    public void setMessageVisible(int visible) {
        // Acts only when a badge exists and its visibility really changes, so repeated calls leave
        // the padding alone. Padding is set for VISIBLE and GONE only; INVISIBLE changes
        // visibility and keeps the current padding.
        if(mMessageView != null && mMessageView.getVisibility() != visible) {
            mMessageView.setVisibility(visible);

            // 根据消息图标的显隐调整padding
            if(visible == VISIBLE) {
                setPadding(23, 0, 1, 0);
            }else if(visible == GONE) {
                setPadding(23, 0, 23, 0);
            }
        }
    }

    @Override
    public void setIconResource(Drawable drawable) {

    }

    @Override
    public void setIconResource(int resource) {

    }

    @Override
    public void setIconPosition(int iconPosition) {
        // Values outside 1 to 4 fall back to LEFT. The full rebuild applies the new orientation and
        // child order.
        if(iconPosition > 0 && iconPosition < 5){
            mIconPosition = iconPosition;
        }else{
            mIconPosition = POSITION_LEFT;
        }
        initView();
    }

    @Override
    public void setIconDrawableWidth(@DimenRes int resDimenId) {
        // 无需实现该方法
    }

    @Override
    public void setRadius(int radius) {
        // A value of zero or less hands the corners back to the per-corner radii.
        mRadius = radius;
        if(mLoginIconView != null||mTextView != null){
            setUpBackground();
        }
    }

    @Override
    public void setRadius(int[] radius) {
        // Needs at least four entries, ordered top-left, top-right, bottom-left, bottom-right; a
        // shorter array throws ArrayIndexOutOfBoundsException. The values show only while mRadius
        // is zero or less, because applyRadius prefers mRadius.
        mRadiusTopLeft = radius[0];
        mRadiusTopRight = radius[1];
        mRadiusBottomLeft = radius[2];
        mRadiusBottomRight = radius[3];
        if(mLoginIconView != null||mTextView != null){
            setUpBackground();
        }
    }

    @Override
    public void setIconPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        mIconPaddingLeft = paddingLeft;
        mIconPaddingTop = paddingTop;
        mIconPaddingRight = paddingRight;
        mIconPaddingBottom = paddingBottom;
        // setUpIconView applies these fields again when initView creates a new icon view.
        if(mLoginIconView != null){
            mLoginIconView.setPadding(mIconPaddingLeft, mIconPaddingTop, mIconPaddingRight, mIconPaddingBottom);
        }
    }
}

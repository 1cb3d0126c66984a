/*
 * Builds a focusable, clickable action-bar item as a LinearLayout that holds a text label, an
 * optional icon and an optional hidden message badge, styled from XML attributes or setters.
 * Construction reads attributes into fields, then initView builds every child from those fields:
 * it sets orientation and padding, creates each child, installs a pressed/focused background and
 * adds the children in an order set by the icon position. Setters store their value in the
 * matching field so later rebuilds keep it. They then either update the live child directly or,
 * when that child doesn't exist yet, call initView to rebuild everything. Children cannot take
 * focus, so the container's own focus state drives the background.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.view.GalaLifecycleImageView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionBarCustomView extends LinearLayout implements IActionBarOperation {
	public static final int POSITION_BOTTOM = 4;
	public static final int POSITION_LEFT = 1;
	public static final int POSITION_RIGHT = 2;
	public static final int POSITION_TOP = 3;
	/**
	 * Also used as the label text whenever no text has been set.
	 */
	private static final String TAG = "ActionBarView";
	private TextView mTextView;
	private ImageView mIconView;
	private ImageView mMessageView;
	
	private int mDefaultBackgroundColor = Color.parseColor("#1AFFFFFF");
	private int mFocusBackgroundStartColor = Color.parseColor("#37b133");
	private int mFocusBackgroundEndColor = Color.parseColor("#37b133");
	private int mDefaultTextColor = Color.parseColor("#99FFFFFF");
    /**
     * Static, so it is resolved once for the class, not per instance.
     */
    private static final int DEFAULT_ICON_RIGHT_MARGIN = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_8dp);

	private float mDefaultTextSize = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp);
	/**
	 * Unit for mDefaultTextSize. It is pixels by default because the default size is a pixel
	 * dimension, and setTextSize replaces size and unit together.
	 */
	private int mTextSizeUnit = TypedValue.COMPLEX_UNIT_PX;

	private int mDefaultTextGravity = Gravity.CENTER;
	private String mText = null;
	private Drawable mIconResource = null;
	/**
	 * Drives orientation, child order and which side of the icon gets the icon margin.
	 */
	private int mIconPosition = POSITION_LEFT;

	private Context mContext;
	private Drawable mMessageDrawable = null;
	/**
	 * Last requested badge visibility, not the badge's current one. Each rebuild resets it to
	 * GONE.
	 */
	private int mMessageVisibility = View.GONE;

	private int mIconPaddingLeft = 10;
	private int mIconPaddingRight = 10;
	private int mIconPaddingTop = 0;
	private int mIconPaddingBottom = 0;
	/**
	 * When above zero, it overrides the four per-corner radii below.
	 */
	private int mRadius = 0;
	private int mRadiusTopLeft = 0;
	private int mRadiusTopRight = 0;
	private int mRadiusBottomLeft = 0;
	private int mRadiusBottomRight = 0;
    /**
     * Gap between icon and text. It goes on whichever side of the icon faces the text, not only
     * the right.
     */
    private int mIconRightMargin = DEFAULT_ICON_RIGHT_MARGIN;


	public ActionBarCustomView(Context context) {
		super(context);

		mContext = context;

		initView();
	}

	public ActionBarCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;

		// Attributes are read before initView, so the first build already uses the XML values.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBarCustomView);
		
		initAttributes(a);
		
		a.recycle();
		
		initView();
	}

	/**
	 * Can run many times: it drops all children and creates fresh ones. Anything held only by the
	 * old children, such as a width from setWidthWithLengthLimit or a shown badge, is lost.
	 */
	private void initView() {
		setFocusable(true);
		setClickable(true);
		// Keeping focus on the container lets its state-list background react to focus and press.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		initViewGroup();

		mTextView = setUpTextView();
		mIconView = setUpIconView();
		mMessageView = setUpMessageView();
		mMessageVisibility = View.GONE;

		// Clearing first keeps repeated calls from stacking duplicate children.
		removeAllViews();
		setUpBackground();

		List<View> listView = new ArrayList<View>();

		// With LEFT/TOP the icon comes before the text, otherwise after it; the badge is always
		// last and starts hidden.
		if (mIconPosition == POSITION_LEFT || mIconPosition == POSITION_TOP) {
			if (mIconView != null) {
				listView.add(mIconView);
			}
			
			if (mTextView != null) {
				listView.add(mTextView);
			}
			
			if (mMessageView != null) {
				mMessageView.setVisibility(View.GONE);
				listView.add(mMessageView);
			}
		} else {
			if (mTextView != null) {
				listView.add(mTextView);
			}
			
			if (mIconView != null) {
				listView.add(mIconView);
			}
			
			if (mMessageView != null) {
				mMessageView.setVisibility(View.GONE);
				listView.add(mMessageView);
			}
		}

		for (View view : listView) {
			addView(view);
		}
	}

	private void initViewGroup() {
		LogUtils.d(TAG, "initViewGroup");
		
		if (mIconPosition == POSITION_TOP || mIconPosition == POSITION_BOTTOM) {
			setOrientation(LinearLayout.VERTICAL);
		} else {
			setOrientation(LinearLayout.HORIZONTAL);
		}
		
		LogUtils.d(TAG, "setOrientation: ", getOrientation());

		// Layout params from a parent or XML are kept; wrap-content is only a fallback.
		if (getLayoutParams() == null) {
			LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
			
			setLayoutParams(containerLayoutParams);
		}
		
		setGravity(Gravity.CENTER);
		setClipChildren(false);
		
		// Default side padding is applied only to a text-only item that has no padding yet.
		// Because rebuilds keep existing padding, this padding stays even after an icon is added
		// later.
		if (mIconResource == null && getPaddingLeft() == 0 && getPaddingRight() == 0
				&& getPaddingTop() == 0 && getPaddingBottom() == 0) {
			setPadding(ResourceUtil.getPx(24), 0, ResourceUtil.getPx(24), 0);
		}
	}

	private void initAttributes(TypedArray a) {
		mDefaultBackgroundColor = a.getColor(R.styleable.ActionBarCustomView_action_bar_item_defaultColor, mDefaultBackgroundColor);
		mFocusBackgroundStartColor = a.getColor(R.styleable.ActionBarCustomView_action_bar_item_focusStartColor, mFocusBackgroundStartColor);
		mFocusBackgroundEndColor = a.getColor(R.styleable.ActionBarCustomView_action_bar_item_focusEndColor, mFocusBackgroundEndColor);
		mIconRightMargin = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_icon_right_margin, DEFAULT_ICON_RIGHT_MARGIN);
		mDefaultTextColor = a.getColor(R.styleable.ActionBarCustomView_action_bar_item_textColor, mDefaultTextColor);
		// Read with getFloat, so the attribute is a plain number taken in mTextSizeUnit, which is
		// pixels unless changed.
		mDefaultTextSize = a.getFloat(R.styleable.ActionBarCustomView_action_bar_item_textSize, mDefaultTextSize);
		mDefaultTextGravity = a.getInt(R.styleable.ActionBarCustomView_action_bar_item_textGravity, mDefaultTextGravity);
		// Not range-checked here, unlike setIconPosition; any value other than 1 or 3 gets
		// text-first ordering.
		mIconPosition = a.getInt(R.styleable.ActionBarCustomView_action_bar_item_iconPosition, mIconPosition);
		mIconPaddingLeft = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_iconPaddingLeft, mIconPaddingLeft);
		mIconPaddingRight = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_iconPaddingRight, mIconPaddingRight);
		mIconPaddingTop = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_iconPaddingTop, mIconPaddingTop);
		mIconPaddingBottom = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_iconPaddingBottom, mIconPaddingBottom);
		mRadius = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radius, mRadius);
		mRadiusTopLeft = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radiusTopLeft, mRadiusTopLeft);
		mRadiusTopRight = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radiusTopRight, mRadiusTopRight);
		mRadiusBottomLeft = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radiusBottomLeft, mRadiusBottomLeft);
		mRadiusBottomRight = (int)a.getDimension(R.styleable.ActionBarCustomView_action_bar_item_radiusBottomRight, mRadiusBottomRight);
		
		// A drawable that fails to load leaves the item without an icon.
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
		// An empty or null text is replaced with TAG, so the label never shows blank after a
		// build.
		if (StringUtils.isEmpty(mText)) {
			mText = TAG;
		}
		
		TextView textView = new TextView(mContext);
		textView.setText(mText);
		textView.setGravity(mDefaultTextGravity);
		textView.setTextColor(mDefaultTextColor);
		// The unit matters: with COMPLEX_UNIT_PX a size of 19 means 19 pixels, not 19sp.
		textView.setTextSize(mTextSizeUnit, mDefaultTextSize);
		textView.setIncludeFontPadding(false);
		textView.setMaxLines(1);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return textView;
	}

	private ImageView setUpIconView() {
		ImageView iconView = null;
		
		// Without a drawable no icon view exists, and initView simply leaves it out.
		if (mIconResource != null) {

            iconView = new GalaLifecycleImageView(mContext);
			iconView.setAdjustViewBounds(true);
			iconView.setImageDrawable(mIconResource);
			iconView.setPadding(mIconPaddingLeft, mIconPaddingTop, mIconPaddingRight, mIconPaddingBottom);
			
			// Height is fixed at 36 through ResourceUtil.getPx, while width follows the drawable's
			// aspect because of adjustViewBounds.
			LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, ResourceUtil.getPx(36));

			// The margin applies whenever text exists and sits on the icon's side facing the text.
			if (mTextView != null) {
				// Centers the icon on the cross axis: vertically in a horizontal row, horizontally
				// in a vertical column.
				if (mIconPosition != POSITION_TOP && mIconPosition != POSITION_BOTTOM) {
                    iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                } else {
                    iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                }

                // Example: with RIGHT the order is text then icon, so the gap goes on the icon's
                // left.
                if (mIconPosition == POSITION_RIGHT) {
                    iconLayoutParams.leftMargin = mIconRightMargin;
                } else if (mIconPosition == POSITION_BOTTOM) {
                    iconLayoutParams.topMargin = mIconRightMargin;
                } else if (mIconPosition == POSITION_TOP) {
                    iconLayoutParams.bottomMargin = mIconRightMargin;
                } else {
                    iconLayoutParams.rightMargin = mIconRightMargin;
                }
			} else {
				iconLayoutParams.gravity = Gravity.CENTER;
			}

			iconView.setLayoutParams(iconLayoutParams);
		}
		
		return iconView;
	}

	private ImageView setUpMessageView() {
		ImageView messageView = null;
		
		if (mMessageDrawable != null) {
			messageView = new ImageView(mContext);
			messageView.setBackgroundDrawable(mMessageDrawable);
			messageView.setFocusable(false);
			messageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp),
					ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp));
			
			// Keeps the badge at the top of the row, just after the text or icon.
			lp.gravity = Gravity.END | Gravity.TOP;
			lp.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_04dp);
			lp.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_1dp);
			messageView.setLayoutParams(lp);
		}
		
		return messageView;
	}

	private void setUpBackground() {
		GradientDrawable defaultBackground = new GradientDrawable();
		
		applyRadius(defaultBackground);
		
		defaultBackground.setColor(mDefaultBackgroundColor);

		// Equal start and end colors, as setFocusBackgroundColor(int) passes, give a solid focus
		// fill.
		int[] colors = {mFocusBackgroundStartColor, mFocusBackgroundEndColor};

		GradientDrawable focusBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		applyRadius(focusBackground);

		StateListDrawable sld = new StateListDrawable();
		// A StateListDrawable uses the first matching entry, so the empty state set must come last
		// or it would hide the pressed and focused looks.
		sld.addState(new int[]{android.R.attr.state_pressed}, focusBackground);
		sld.addState(new int[]{android.R.attr.state_focused}, focusBackground);
		sld.addState(new int[]{}, defaultBackground);

		// setBackground exists only from JELLY_BEAN on, so older devices use the older call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			setBackgroundDrawable(sld);
		} else {
			setBackground(sld);
		}
	}
	
	private void applyRadius(GradientDrawable drawable) {
		if (mRadius > 0) {
			drawable.setCornerRadius(mRadius);
		} else {
			// GradientDrawable takes x/y radius pairs in the order top-left, top-right,
			// bottom-right, bottom-left, so each corner value appears twice.
			drawable.setCornerRadii(new float[]{
					mRadiusTopLeft, mRadiusTopLeft,
					mRadiusTopRight, mRadiusTopRight,
					mRadiusBottomRight, mRadiusBottomRight,
					mRadiusBottomLeft, mRadiusBottomLeft
			});
		}
	}

	public void setText(String text) {
		mText = text;

		// Without a text view, rebuilding creates one from mText; otherwise only the label
		// changes.
		if (mTextView == null) {
			initView();
		} else {
			mTextView.setText(text);
		}
	}
	
	@Override
	public void setTextColor(int color) {
		LogUtils.d(TAG, "setTextColor: ", color);
		
		mDefaultTextColor = color;
		
		if (mTextView == null) {
			initView();
		} else {
			mTextView.setTextColor(color);
		}
	}
	
	public void setWidthWithLengthLimit(final float contentLimitLen) {
		LogUtils.d(TAG, "setTextWithLengthLimit: ", contentLimitLen);
		if (mTextView == null) {
			initView();
		}
        if (TextUtils.isEmpty(mText)) {
        	LogUtils.d(TAG, "mText is empty");
		} else {
	        // width of a single CJK character, used as the length unit
	        float spaceLength = mTextView.getPaint().measureText("\u4e00");
	        
	        // Example: if a CJK character measures 20 and the limit is 5, showLength is 100. If
	        // the text measures 80, the result is 80, and adding a quarter character gives 85.
	        float showLength = contentLimitLen * spaceLength;
	        showLength = Math.min(showLength, mTextView.getPaint().measureText(mText));
	        
	        final float finTextViewWidth = showLength + spaceLength / 4;
	    
	        // The width is applied 120ms later, on the view's message queue rather than right
	        // away.
	        postDelayed(new Runnable() {
				@Override
				public void run() {
					mTextView.setWidth((int) finTextViewWidth);
				}
			}, 120L);
		}
	}

	@Override
	public void setIconDrawable(Drawable drawable) {
		setIconResource(drawable);
	}

	public void setDefaultBackgroundColor(int color) {
		mDefaultBackgroundColor = color;

		// Before the first build there is no background to replace; the stored color is used when
		// initView runs.
		if (mIconView != null || mTextView != null) {
			setUpBackground();
		}
	}
	
	@Override
	public void setFocusBackgroundColor(int color) {
		LogUtils.d(TAG, "setFocusBackgroundColor ", color);
		// Passing the same color twice gives a flat focus fill instead of a gradient.
		setFocusBackgroundColor(color, color);
	}

	@Override
	public void setFocusBackgroundColor(int startColor, int endColor) {
		LogUtils.d(TAG, "setFocusBackgroundColor startColor= ", startColor, ",endColor= ", endColor);
		mFocusBackgroundStartColor = startColor;
		mFocusBackgroundEndColor = endColor;

		if (mIconView != null || mTextView != null) {
			setUpBackground();
		}
	}

	public void setMessageDrawable(int rid) {
		setMessageDrawable(mContext.getResources().getDrawable(rid));
	}

	public void setMessageDrawable(Drawable drawable) {
		mMessageDrawable = drawable;
		
		// Rebuilding creates the badge from the new drawable, but hidden, and mMessageVisibility
		// goes back to GONE.
		if (mMessageView == null) {
			initView();
		} else {
			mMessageView.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Padding changes at once, but visibility only 60ms later. A call made before that delay ends
	 * compares against the last requested visibility.
	 */
	public void setMessageVisible(final int visible) {
		if (mMessageView != null) {
			if (mMessageVisibility != visible) {
				mMessageVisibility = visible;
				if (visible == View.VISIBLE) {
					// Raw pixel padding: a shown badge shrinks the right padding from 23 to 1 to
					// make room. INVISIBLE leaves the padding alone but still applies the
					// visibility.
					setPadding(23, 0, 1, 0);
				} else if (visible == View.GONE) {
					setPadding(23, 0, 23, 0);
				}
			    mMessageView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mMessageView.setVisibility(visible);
					}
				}, 60L);
			}
		}
	}

	public void setTextSize(int unit, float size) {
		mDefaultTextSize = size;
		mTextSizeUnit = unit;
		
		// The stored size and unit also apply to any later rebuilt text view.
		if (mTextView != null) {
			mTextView.setTextSize(unit, size);
		}
	}

	public void setTextGravity(int gravity) {
		mDefaultTextGravity = gravity;
		
		// The stored value reaches the text view only on a rebuild; this call sets the container's
		// own gravity.
		if (mTextView != null) {
			setGravity(gravity);
		}
	}

	public void setIconPadding(int left, int top, int right, int bottom) {
		mIconPaddingLeft = left;
		mIconPaddingTop = top;
		mIconPaddingRight = right;
		mIconPaddingBottom = bottom;

		if (mIconView != null) {
			mIconView.setPadding(mIconPaddingLeft, mIconPaddingTop, mIconPaddingRight, mIconPaddingBottom);
		}
	}

	public void setIconResource(int rid) {
		// Resolves the drawable at once; a missing icon view triggers a full rebuild that adds it.
		mIconResource = mContext.getResources().getDrawable(rid);

		if (mIconView == null) {
			initView();
		} else {
			mIconView.setImageDrawable(mIconResource);
		}
	}

	public void setIconPosition(int position) {
		// Only 1 to 4 are valid; anything else falls back to LEFT. A full rebuild always follows,
		// since orientation, child order and margins depend on the position.
		if (position > 0 && position < 5) {
			mIconPosition = position;
		} else {
			mIconPosition = POSITION_LEFT;
		}
		
		initView();
	}

	public void setIconResource(Drawable drawable) {
		mIconResource = drawable;

		if (mIconView == null) {
			initView();
		} else {
			mIconView.setImageDrawable(mIconResource);
		}
	}

	public void setRadius(int radius) {
		mRadius = radius;

		if (mIconView != null || mTextView != null) {
			setUpBackground();
		}
	}

	/**
	 * Needs at least four entries, in the order top-left, top-right, bottom-left, bottom-right.
	 * They take effect only while mRadius is not above zero.
	 */
	public void setRadius(int[] radius) {
		mRadiusTopLeft = radius[0];
		mRadiusTopRight = radius[1];
		mRadiusBottomLeft = radius[2];
		mRadiusBottomRight = radius[3];

		if (mIconView != null || mTextView != null) {
			setUpBackground();
		}
	}

	public String getText() {
		// Reads the shown text, so it returns the TAG placeholder after a build with empty text,
		// and "" before any build.
		return mTextView == null ? "" : String.valueOf(mTextView.getText());
	}

    public void setIconDrawableWidth(@DimenRes int resDimenId) {
        // Changes the existing layout params in place without requesting a new layout; it does
        // nothing when there is no icon.
        if (mIconView != null) {
            mIconView.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(resDimenId);
        }
    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * Returns null when no icon drawable has been set.
     */
    public ImageView getIconView() {
        return mIconView;
    }
}

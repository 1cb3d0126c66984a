/*
 * Builds star tabs from StarRecommendHeaderData. The tab views are not owned by a TabGroupLayout
 * here; the caller hands them to onShow and onHide. onBindTabView sets the star name as a marquee
 * title, sets the state-based colors, and stores the position as the view's tag. It also attaches
 * two listener fields that every tab shares. Those listeners read the index back from the tag and
 * pass it to actionPolicy and focusChangeAction. The isShowed flag makes onShow inflate and load
 * icons once per show; onHide resets the flag and the icon backgrounds.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.roundedimageview.RoundedImageView;
import com.norlelor.video.lib.share.data.callback.UiHandler;
import com.norlelor.video.lib.share.uikit2.data.data.Model.StarRecommendHeaderData;
import com.norlelor.video.lib.share.uikit2.theme.ThemeManager;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class StarTabAdapter extends BaseHeaderTabAdapter<MultiTabItemView, StarRecommendHeaderData> {
    /**
     * Left non-final because the constructor appends the instance's hashCode, which keeps log
     * lines from separate adapters apart.
     */
    private String         TAG = "StarTabAdapter";
    private UiHandler mUiHandler = new UiHandler();
    /**
     * Set by the first onShow, which makes later onShow calls return early. onHide clears it, so
     * each show after a hide inflates and loads again.
     */
    private boolean isShowed = false;

    /**
     * A single listener serves every tab. The index is parsed from the tag that onBindTabView set.
     * A non-numeric tag logs and keeps -1, and any index outside 0 to getTabCount()-1 is logged
     * and ignored.
     */
    private View.OnClickListener tabViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = -1;

            try {
                index = Integer.parseInt(v.getTag().toString());
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "get TabIndex fail!");
            }
            if (index >= 0 && index < getTabCount()) {
                if (actionPolicy != null) {
                    actionPolicy.onTabClicked(index);
                }
            } else {
                LogUtils.e(TAG, "tabIndex isn't normal,more than dataList size or less than 0");
            }
        }
        
    };
    
    /**
     * Uses the same tag parsing and range check as the click listener. Out-of-range indexes only
     * log.
     */
    private View.OnFocusChangeListener tabViewFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int index = -1;
            
            try {
                index = Integer.parseInt(v.getTag().toString());
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "get TabIndex fail!");
            }
            TextView tabView = ((MultiTabItemView) v).getTitleView();
            if (index >= 0 && index < getTabCount()) {
                // The title is selected and single-line exactly while the tab has focus. Together
                // with the MARQUEE ellipsize set at bind time, this lets the star name scroll only
                // while focused.
                tabView.setSelected(hasFocus);
                tabView.setSingleLine(hasFocus);
                if (hasFocus) {
                    // The adapter records the tab index before the zoom and the two callbacks run,
                    // so both callbacks see the new index.
                    setTabIndex(index);
                    AnimationUtil.zoomAnimation(v, true, 1.13f, 300, false, null);
                    if (actionPolicy != null) {
                        actionPolicy.onTabSelected(index);
                    }
                    if (focusChangeAction != null) {
                        focusChangeAction.onFocusChange(index);
                    }
                }else {
                    // On losing focus the title stops scrolling and is held to one line, and the
                    // tab zooms back to 1.0 over 200.
                    tabView.setSelected(false);
                    tabView.setSingleLine(false);
                    tabView.setMaxLines(1);
                    AnimationUtil.zoomAnimation(v, false, 1.0f, 200, false, null);
                }
            } else {
                LogUtils.e(TAG, "tabIndex isn't normal,more than dataList size or less than 0");
            }

        }
    };

    public StarTabAdapter(Context context, String theme) {
        // No tab group is passed, so tab views reach this adapter only through onShow and onHide.
        super(context, null, theme);
        TAG = TAG + "@" + hashCode();
    }

    @Override
    public MultiTabItemView onCreateTabView(int index) {
        return new MultiTabItemView(mContext);
    }

    @Override
    public Class getAdapterType() {
        return StarTabAdapter.class;
    }

    @Override
    public void onBindTabView(MultiTabItemView tabView, int position) {
        // An empty or null list returns early and leaves the tab unbound.
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        StarRecommendHeaderData data = mDataList.get(position);

        int focusedBgColor = ThemeManager.getInstance().getIntColor("uk_md_tab_title_bg_cor", mTheme);
        int focusTextColor = ThemeManager.getInstance().getIntColor("uk_md_tab_title_text_cor", mTheme);
        int selectTextColor = ThemeManager.getInstance().getIntColor("uk_md_tab_title_select_text_cor", mTheme);

        tabView.getTitleView().setText(data.getStarName());
        tabView.getTitleView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without limit while the title is selected.
        tabView.getTitleView().setMarqueeRepeatLimit(-1);
        tabView.getTitleView().setTextColor(getTabTextColorSelector(focusTextColor, selectTextColor));

        setBackground(tabView.getTitleView(), getTabBgSelector(focusedBgColor));
        // The tag is the only way the shared listeners find the index, so it has to be set before
        // either listener can fire.
        tabView.setTag(position);
       
    
        tabView.setOnClickListener(tabViewClickListener);
        
        tabView.setOnFocusChangeListener(tabViewFocusChangeListener);
    }

    @Override
    public LinearLayout.LayoutParams onCreateTabParams(MultiTabItemView tabView, int position) {
        // Every tab gets the same fixed size. Only tabs after the first get a left margin, which
        // spaces the tabs apart.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ResourceUtil.getDimen(R.dimen.dimen_131dp),
                ResourceUtil.getDimen(R.dimen.dimen_153dp));
        if (position > 0) {
            layoutParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_43dp);
        }
        return layoutParams;
    }

    @Override
    public android.graphics.Rect getPaddingParams() {
        // Returns the padding as a Rect for the caller to apply: 60 horizontally and 10
        // vertically, in getPx units.
        return new Rect(ResourceUtil.getPx(60), ResourceUtil.getPx(10), ResourceUtil.getPx(60), ResourceUtil.getPx(10));
    }

    @Override
    public LinearLayout.LayoutParams getMultiTabLayoutParams(boolean isTitleShow) {
        LinearLayout.LayoutParams multiTabLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The tab row fills the width. It moves down by 62 only when the title is shown.
        if (isTitleShow) {
            multiTabLayoutParam.topMargin = ResourceUtil.getPx(62);
        }
        return multiTabLayoutParam;
    }

    @Override
    public int getHeaderHeight(boolean isTitleShow, int extraHeight) {
        // The result is getPx units plus extraHeight: 338 with a title and tabs, 82 with a title
        // only, 275 with tabs only. With neither, it returns 0 and extraHeight is ignored.
        if (isTitleShow && getTabCount() > 0) {
            return ResourceUtil.getPx(338) + extraHeight;
        } else if (isTitleShow) {
            return ResourceUtil.getPx(82) + extraHeight;
        } else if (getTabCount() > 0) {
            return ResourceUtil.getPx(275) + extraHeight;
        } else {
            return 0;
        }
    }

    @Override
    public void onShow(List<View> tabViews) {
        super.onShow();
        // Only the first call after construction or after onHide does the work; repeated calls
        // return here.
        if (!isShowed) {
            isShowed = true;
        } else {
            return;
        }
        for (int i = 0; i < getTabCount(); i++) {
            StarRecommendHeaderData data = mDataList.get(i);
            // An empty view list stops the loop. Otherwise tabViews must have at least
            // getTabCount() entries, in the same order as mDataList.
            if (tabViews.size() == 0) {
                break;
            }
            View tabView = tabViews.get(i);
            if (tabView instanceof MultiTabItemView) {
                // Every star tab gets the triangle and the triangle shader, tinted with the
                // theme's focus background.
                int focusedBgColor = ThemeManager.getInstance().getIntColor("uk_md_tab_title_bg_cor", mTheme);

                ((MultiTabItemView) tabView).inflateTriangleView(getTriangleDrawable(focusedBgColor));
                ((MultiTabItemView) tabView).inflateFocusShader(R.drawable.share_multi_tab_shader_selector);

                RoundedImageView iconView;

                // Avatars are always center-cropped.
                iconView = ((MultiTabItemView) tabView).inflateIconView(ImageView.ScaleType.CENTER_CROP);

                loadImage(data.getStarAvatar(), iconView);
            }
        }
    }

    @Override
    public void onHide(List<View> tabViews) {
        super.onHide();
        // Clearing the flag lets the next onShow inflate the tabs and load their icons again.
        isShowed = false;
        // Relies on tabViews holding at least getTabCount() entries.
        for (int i = 0; i < getTabCount(); i++) {
            View tabView = tabViews.get(i);
            if (tabView instanceof MultiTabItemView) {
                ((MultiTabItemView) tabView).setIconViewBg(R.drawable.share_multi_tab_default_icon);
            }
        }
    }

    /**
     * Entries are matched in order: focused, then selected, then enabled. A selected, unfocused
     * tab gets selectTextColor, and any other enabled tab gets "#FF3D3D3D".
     */
    private ColorStateList getTabTextColorSelector(int focusTextColor, int selectTextColor) {
        int[] textColor;
        int[][] states;

        textColor = new int[]{focusTextColor, selectTextColor, android.graphics.Color.parseColor("#FF3D3D3D")};
        states = new int[][]{   
                {android.R.attr.state_focused},
                {android.R.attr.state_selected},
                {android.R.attr.state_enabled},
        };
        return new ColorStateList(states, textColor);
    }

    /**
     * The focused state gets a rounded rectangle in the theme color. It comes before selected and
     * enabled because the first matching entry wins.
     */
    private StateListDrawable getTabBgSelector(int tabBgColor) {
        StateListDrawable selector = new StateListDrawable();

        GradientDrawable focusDrawable = new GradientDrawable();
        focusDrawable.setCornerRadius(ResourceUtil.getDimen(R.dimen.dimen_20dp));
        focusDrawable.setColor(tabBgColor);
        selector.addState(new int[]{android.R.attr.state_focused}, focusDrawable);

        selector.addState(new int[]{android.R.attr.state_selected}, ResourceUtil.getDrawable(R.drawable.share_multi_tab_bg_selected));

        selector.addState(new int[]{android.R.attr.state_enabled}, ResourceUtil.getDrawable(R.drawable.share_multi_tab_bg_normal));

        return selector;
    }

    private Drawable getTriangleDrawable(int tabBgColor) {
        int[][] states;
        states = new int[][]{   
                {android.R.attr.state_focused},
                {android.R.attr.state_selected},
                {android.R.attr.state_enabled},
                
        };
        // The colors line up with states by index: focused gets the theme color, selected gets
        // "#FF494949", and enabled gets 0.
        int[] colors = new int[]{tabBgColor, android.graphics.Color.parseColor("#FF494949"), 0x00000000};

        return new ColorFilteredStateDrawable(ResourceUtil.getDrawable(R.drawable.icon_multi_tab_triangle), states, colors);
    }
    
    private void loadImage(String imageUrl, final RoundedImageView imageView) {
        try {
            ImageLoader imageLoader = new ImageLoader();
            // A null or empty URL only logs a warning, and no load starts.
            if (imageUrl == null || imageUrl.equals("")) {
                LogUtils.w(TAG, "loadImage url is null!");
            } else if (imageUrl.endsWith(".gif")) {
                // 动态图
                imageLoader.loadGif(imageUrl, new ImageLoader.IGifLoadCallback() {
                    @Override
                    public void onSuccess(final GifDrawable drawable) {
                    	// The success logs are written only when debug logging is on.
                    	if(LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "onLoadGifSuccess: drawable = ", drawable);
                    	}
                        // The result is posted through mUiHandler, and nothing is posted if that
                        // handler is null. A null GIF is skipped, and the corner radius 94 is set
                        // before display.
                        if (mUiHandler != null) {
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (drawable != null) {
                                        drawable.setCornerRadius(94);
                                        imageView.setImageDrawable(drawable);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // 静态图
                imageLoader.setImageLoadCallback(new ImageLoader.IImageLoadCallback() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                    	if(LogUtils.mIsDebug) {
                            LogUtils.d(TAG, "onLoadBitmapSuccess: bitmap = ", bitmap);
                    	}
                        if (mUiHandler != null) {
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmapWrapper(bitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String url) {
                        LogUtils.e(TAG, "onLoadBitmapFailed: url = ", url);
                    }
                });
                // The loader gets the Activity only when mContext is one; any other context passes
                // null.
                final Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
                imageLoader.loadImage(imageUrl, null, activity);
            }
        } catch (Exception e) {
            // Exceptions thrown while starting a load are logged and swallowed, so onShow goes on
            // to the next tab.
            LogUtils.eWithException(TAG, "loadImage: exception ", e);
        }
    }

}

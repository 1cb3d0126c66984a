/*
 * Binds MultiDimensionSmallWindowData entries to MultiTabItemView tabs in a TabGroupLayout and
 * styles them from the theme named by mTheme. onBindTabView sets each tab's title, its state-based
 * text color and background, and its click and focus listeners. The listeners forward the tab's
 * index to the group's tab action policy. onShow inflates each tab's triangle, focus shader and
 * icon view, then starts the icon load, and onHide puts the default icon background back. The
 * supportSmallWindowPlay flag, read once in the constructor, decides whether a
 * selected-but-unfocused tab gets its own look.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.data.data.Model.MultiDimensionSmallWindowData;
import com.norlelor.video.lib.share.uikit2.theme.ThemeManager;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import pl.droidsonroids.gif.GifDrawable;

public class RoundedTabAdapter extends BaseHeaderTabAdapter<MultiTabItemView, MultiDimensionSmallWindowData> {
    private static final String TAG = "RoundedTabAdapter";
    /**
     * Set from the project build when the adapter is created. It decides whether the text,
     * background and triangle selectors have a selected state, and which focus shader onShow
     * inflates.
     */
    final boolean supportSmallWindowPlay;
    private UiHandler mUiHandler = new UiHandler();

    public RoundedTabAdapter(Context context, TabGroupLayout tabGroupLayout, String theme) {
        super(context, tabGroupLayout, theme);

        supportSmallWindowPlay = Project.getInstance().getBuild().isSupportSmallWindowPlay();
    }

    @Override
    public MultiTabItemView onCreateTabView(int position) {
        return new MultiTabItemView(mContext);
    }

    @Override
    public void onBindTabView(MultiTabItemView tabView, int position) {
        // position indexes mDataList directly, so the list must hold at least position+1 entries
        // when the group binds this tab.
        MultiDimensionSmallWindowData data = mDataList.get(position);

        // All three colors come from the theme in mTheme. onShow reads the background key again to
        // tint the triangle.
        int focusedBgColor = ThemeManager.getInstance().getIntColor("uk_md_tab_title_bg_cor", mTheme);
        int focusTextColor = ThemeManager.getInstance().getIntColor("uk_md_tab_title_text_cor", mTheme);
        int selectTextColor = ThemeManager.getInstance().getIntColor("uk_md_tab_title_select_text_cor", mTheme);

        String title = data.tabTitle;
        tabView.getTitleView().setText(title);
        tabView.getTitleView().setTextColor(getTabTextColorSelector(focusTextColor, selectTextColor, supportSmallWindowPlay));

        setBackground(tabView.getTitleView(), getTabBgSelector(focusedBgColor, supportSmallWindowPlay));

        // Person entries get a default background and a letter badge holding the title's first
        // char. For the title "Alan" the badge shows "A". A null or empty title skips the badge,
        // so charAt(0) never runs on an empty string.
        if (data.dataSourceType == MultiDimensionSmallWindowData.OriDataSourceType.PERSON) {
            tabView.inflateDefaultBackground();
            if (!TextUtils.isEmpty(title)) {
                TextView tvFirstLetter = tabView.inflateFirstLetterView();
                String firstLetter = String.valueOf(title.charAt(0));
                tvFirstLetter.setText(firstLetter);
            }
        }

        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up from the view when the click happens rather than captured
                // from position. An index below zero drops the click.
                int index = mTabGroupLayout.indexOfTab(v);
                if (index >= 0 && mTabGroupLayout != null && mTabGroupLayout.getTabActionPolicy() != null) {
                    mTabGroupLayout.getTabActionPolicy().onTabClicked(index);
                }
            }
        });

        tabView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int index = mTabGroupLayout.indexOfTab(v);
                if (index >= 0) {
                    // On gaining focus the group marks the tab selected first, then the tab zooms
                    // to 1.13 over 300, then the policy is told. Losing focus only zooms back to
                    // 1.0 and does not clear the selection, so the selected styling stays on the
                    // tab that last had focus.
                    if (hasFocus) {
                        mTabGroupLayout.setTabSelected(index);
                        AnimationUtil.zoomAnimation(v, true, 1.13f, 300, false, null);

                        if (mTabGroupLayout != null && mTabGroupLayout.getTabActionPolicy() != null) {
                            mTabGroupLayout.getTabActionPolicy().onTabSelected(index);
                        }
                    } else {
                        AnimationUtil.zoomAnimation(v, false, 1.0f, 200, false, null);
                    }
                }
            }
        });
    }

    @Override
    public LinearLayout.LayoutParams onCreateTabParams(MultiTabItemView tabView, int position) {
        // Every tab gets the same fixed size from dimen resources. Only tabs after the first get a
        // left margin, so the gap falls between tabs and never before the first one.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ResourceUtil.getDimen(R.dimen.dimen_131dp),
                ResourceUtil.getDimen(R.dimen.dimen_153dp));
        if (position > 0) {
            layoutParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_43dp);
        }
        return layoutParams;
    }

    @Override
    public void afterTabViewAdded() {
        // Skipped when no group is attached. The horizontal padding is 60 and the vertical padding
        // is 10, both in getPx units.
        if (mTabGroupLayout != null) {
            mTabGroupLayout.setPadding(ResourceUtil.getPx(60), ResourceUtil.getPx(10), ResourceUtil.getPx(60), ResourceUtil.getPx(10));
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        // Tab views are matched to data by index. This relies on the group's tab view list and
        // mDataList being in the same order and having at least getTabCount() entries.
        for (int i = 0; i < getTabCount(); i++) {
            MultiDimensionSmallWindowData data = mDataList.get(i);

            View tabView = mTabGroupLayout.getTabViews().get(i);
            if (tabView instanceof MultiTabItemView) {
                // With small-window play the triangle is tinted with the theme's focus background
                // and the triangle shader is used. Otherwise no triangle is inflated and the
                // no-triangle shader is used instead.
                if (supportSmallWindowPlay) {
                    int focusedBgColor = ThemeManager.getInstance().getIntColor("uk_md_tab_title_bg_cor", mTheme);

                    ((MultiTabItemView) tabView).inflateTriangleView(getTriangleDrawable(focusedBgColor, true));
                    ((MultiTabItemView) tabView).inflateFocusShader(R.drawable.share_multi_tab_shader_selector);
                } else {
                    ((MultiTabItemView) tabView).inflateFocusShader(R.drawable.share_multi_tab_shader_no_triangle_selector);
                }

                RoundedImageView iconView;
                // Person icons are center-cropped, which keeps their aspect ratio. Other icons are
                // stretched with FIT_XY to fill the view.
                if (data.dataSourceType == MultiDimensionSmallWindowData.OriDataSourceType.PERSON) {
                    iconView = ((MultiTabItemView) tabView).inflateIconView(ImageView.ScaleType.CENTER_CROP);
                } else {
                    iconView = ((MultiTabItemView) tabView).inflateIconView(ImageView.ScaleType.FIT_XY);
                }
                loadImage(data.tabIconUrl, iconView);
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        // Puts the default icon drawable back as the icon view's background on every tab.
        for (int i = 0; i < getTabCount(); i++) {
            View tabView = mTabGroupLayout.getTabViews().get(i);
            if (tabView instanceof MultiTabItemView) {
                ((MultiTabItemView) tabView).setIconViewBg(R.drawable.share_multi_tab_default_icon);
            }
        }
    }

    @Override
    public int getHeaderHeight(boolean isTitleShow, int extraHeight) {
        // The result is getPx units plus extraHeight: 318 with a title and tabs, 82 with a title
        // only, 255 with tabs only. With neither, the header is 0 and extraHeight is ignored. For
        // example, a title, three tabs and extraHeight 20 give getPx(318) + 20.
        if (isTitleShow && getTabCount() > 0) {
            return ResourceUtil.getPx(318) + extraHeight;
        } else if (isTitleShow) {
            return ResourceUtil.getPx(82) + extraHeight;
        } else if (getTabCount() > 0) {
            return ResourceUtil.getPx(255) + extraHeight;
        } else {
            return 0;
        }
    }

    private void loadImage(String imageUrl, final RoundedImageView imageView) {
        try {
            // A new loader is made on each call, so the callback set below belongs to this load
            // only.
            ImageLoader imageLoader = new ImageLoader();

            // A null or empty URL returns at once and leaves the icon as it is.
            if (imageUrl == null || imageUrl.equals("")) {
                return;
            } else if (imageUrl.endsWith(".gif")) {
                imageLoader.loadGif(imageUrl, new ImageLoader.IGifLoadCallback() {
                    @Override
                    public void onSuccess(final GifDrawable drawable) {
                        LogUtils.d(TAG, "onLoadGifSuccess: drawable = ", drawable);

                        // The result is posted through mUiHandler instead of being set inside the
                        // callback. The GIF gets a corner radius of 94 before it is shown, and a
                        // null drawable is skipped.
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
                });
            } else {
                imageLoader.setImageLoadCallback(new ImageLoader.IImageLoadCallback() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        LogUtils.d(TAG, "onLoadBitmapSuccess: bitmap = ", bitmap);

                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmapWrapper(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String url) {
                        // A failed bitmap load is only logged, and the view is left unchanged.
                        LogUtils.e(TAG, "onLoadBitmapFailed: url = ", url);
                    }
                });

                // The loader gets the Activity only when mContext is one; any other context passes
                // null.
                final Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
                imageLoader.loadImage(imageUrl, null, activity);
            }
        } catch (Exception e) {
            // Any exception thrown while starting a load is logged and swallowed, so onShow's loop
            // goes on to the remaining tabs.
            LogUtils.eWithException(TAG, "loadImage: exception ", e);
        }
    }

    /**
     * StateListDrawable uses the first entry that matches, so focused wins over selected, and
     * selected wins over enabled. Focus shows a rounded rectangle in the theme color. Without
     * small-window play there is no selected entry, so a selected, unfocused tab shows the normal
     * background.
     */
    private StateListDrawable getTabBgSelector(int tabBgColor, boolean supportSmallWindowPlay) {
        StateListDrawable selector = new StateListDrawable();

        GradientDrawable focusDrawable = new GradientDrawable();
        focusDrawable.setCornerRadius(ResourceUtil.getDimen(R.dimen.dimen_20dp));
        focusDrawable.setColor(tabBgColor);
        selector.addState(new int[]{android.R.attr.state_focused}, focusDrawable);

        if (supportSmallWindowPlay) {
            selector.addState(new int[]{android.R.attr.state_selected}, ResourceUtil.getDrawable(R.drawable.share_multi_tab_bg_selected));
        }

        selector.addState(new int[]{android.R.attr.state_enabled}, ResourceUtil.getDrawable(R.drawable.share_multi_tab_bg_normal));

        return selector;
    }

    /**
     * ColorStateList also takes the first matching state. With small-window play a selected,
     * unfocused tab gets selectTextColor. Without it, such a tab falls through to the enabled
     * color "#FF3D3D3D".
     */
    private ColorStateList getTabTextColorSelector(int focusTextColor, int selectTextColor, boolean supportSmallWindowPlay) {
        int[] textColor;
        int[][] states;
        if (supportSmallWindowPlay) {
            textColor = new int[]{focusTextColor, selectTextColor, Color.parseColor("#FF3D3D3D")};
            states = new int[][]{   
                    {android.R.attr.state_focused},
                    {android.R.attr.state_selected},
                    {android.R.attr.state_enabled},
            };
        } else {
            states = new int[][]{   
                    {android.R.attr.state_focused},  
                    {android.R.attr.state_enabled},
                    
            };
            textColor = new int[]{focusTextColor, Color.parseColor("#FF3D3D3D")};
        }

        return new ColorStateList(states, textColor);
    }

    /**
     * states and colors are parallel arrays of equal length, handed to ColorFilteredStateDrawable
     * together with the triangle icon. Focused maps to the theme color, selected to "#FF494949"
     * (only with small-window play), and enabled to 0.
     */
    private Drawable getTriangleDrawable(int tabBgColor, boolean supportSmallWindowPlay) {
        int[][] states;
        int[] colors;
        if (supportSmallWindowPlay) {
            states = new int[][]{   
                    {android.R.attr.state_focused},
                    {android.R.attr.state_selected},
                    {android.R.attr.state_enabled},
                    
            };
            colors = new int[]{tabBgColor, Color.parseColor("#FF494949"), 0};
        } else {
            states = new int[][]{   
                    {android.R.attr.state_focused},
                    {android.R.attr.state_enabled},
                    
            };
            colors = new int[]{tabBgColor, 0x00000000};
        }
        return new ColorFilteredStateDrawable(ResourceUtil.getDrawable(R.drawable.icon_multi_tab_triangle), states, colors);
    }

    @Override
    public void setTabFocusDownId(int id) {
        // Does nothing when no group is attached.
        if (mTabGroupLayout != null) {
            mTabGroupLayout.setTabFocusDownId(id);
        }
    }
}

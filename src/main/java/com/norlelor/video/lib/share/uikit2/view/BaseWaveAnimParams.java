/*
 * Supplies a wave animation view with the play button's centre, drawable, colour and scale for one
 * CloudViewGala item view. attach stores a theme and a scale, which getWaveColor and getItemScale
 * read later; clear resets both. The centre getters find the button cute by ID_PLAY_BTN and
 * compute its centre from the view's layout params, the background's nine-patch padding, the fixed
 * PLAY_BTN_SIZE and the cute's margins. They return 0 when the layout params or the button are
 * missing. The static helpers derive a theme and a scale from an Item's card and page, which
 * callers can pass to attach.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.uikit2.theme.ThemeManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class BaseWaveAnimParams implements WaveAnimView.IItemView {
    /**
     * Theme colour key that getWaveColor resolves against the attached theme.
     */
    public static final String RIPPLE_COLOR_KEY = "uk_ripple_cor";
    /**
     * Fixed 84 by 84 box converted to pixels. The centre calculations use half its width or height
     * as the offset from the aligned edge, whatever size the real drawable has.
     */
    public static final Rect PLAY_BTN_SIZE = new Rect(0, 0, ResourceUtil.getPx(84), ResourceUtil
            .getPx(84));
    public static final String ID_PLAY_BTN = "ID_PLAY_BTN";
    public static final String TAG = "BaseWaveAnimParams";

    protected float itemScale;
    protected String theme;
    protected CloudViewGala cloudViewGala;

    public BaseWaveAnimParams(CloudViewGala cloudViewGala) {
        this.cloudViewGala = cloudViewGala;
    }

    public void clear() {
        itemScale = 0;
        theme = null;
    }

    /**
     * Calls clear first, so no value from an earlier attach survives.
     */
    public void attach(String theme, float scale) {
        clear();
        this.theme = theme;
        this.itemScale = scale;
    }

    /**
     * Walks from item to card to page, and yields the empty string when the card or its page is
     * missing.
     */
    public static String getTheme(Item item) {
        Card card = item.getParent();
        String theme;
        if (card == null) {
            theme = "";
        } else {
            Page page = card.getParent();
            theme = page == null ? "" : page.getTheme();
        }
        return theme;
    }

    /**
     * The default is 1.1. The item's own scale wins only when it is above 0. Otherwise the card
     * model's scale is used when it is above 0. The item's parent must be non-null whenever
     * the item model gives no positive scale.
     */
    public static float getItemScale(Item item) {
        float scale = 1.1f;
        if (item.getModel() != null && item.getModel().getScale() > 0) {
            scale = item.getModel().getScale();
        } else if (item.getParent().getModel() != null && item.getParent().getModel().getScale() > 0) {
            scale = item.getParent().getModel().getScale();
        }
        return scale;
    }

    @Override
    public float getPlayBtnCenterX() {
        float centerX = 0;
        ViewGroup.LayoutParams lp = cloudViewGala.getLayoutParams();
        if (lp != null) {
            CuteImage playBtn = getPlayBtnCuteImage();
            if (playBtn != null) {
                Rect paddingRect = getBgPaddingRect();
                // right-aligned gravities
                if (playBtn.getGravity() == 9
                        || playBtn.getGravity() == 3
                        || playBtn.getGravity() == 6) {
                    // Worked example with width 400, right padding 10 and button width 84: 400 -
                    // 10 - 42 = 348. Then marginLeft is added and marginRight subtracted, as on
                    // every branch, so a left margin shifts the centre right.
                    centerX = lp.width - (paddingRect == null ? 0 : paddingRect.right)
                            - PLAY_BTN_SIZE.width() / 2f + playBtn.getMarginLeft() - playBtn.getMarginRight();
                } else if (playBtn.getGravity() == 7
                        || playBtn.getGravity() == 1
                        || playBtn.getGravity() == 4) {
                    // left-aligned gravities
                    centerX = (paddingRect == null ? 0 : paddingRect.left) + PLAY_BTN_SIZE.width()
                            / 2f + playBtn.getMarginLeft() - playBtn.getMarginRight();
                } else {
                    // Any gravity not listed above is centred horizontally, and the padding is not
                    // applied on this branch.
                    centerX = lp.width / 2f + playBtn.getMarginLeft() - playBtn
                            .getMarginRight();
                }
            }
        }
        return centerX;
    }

    @Override
    public float getPlayBtnCenterY() {
        float centerY = 0;
        ViewGroup.LayoutParams lp = cloudViewGala.getLayoutParams();
        if (lp != null) {
            CuteImage playBtn = getPlayBtnCuteImage();
            if (playBtn != null) {
                Rect paddingRect = getBgPaddingRect();
                // top-aligned gravities
                if (playBtn.getGravity() == 1
                        || playBtn.getGravity() == 3
                        || playBtn.getGravity() == 2) {
                    // Top branch: the top padding plus half the button height, for example 12 + 42
                    // = 54 before margins.
                    centerY = (paddingRect == null ? 0 : paddingRect.top)
                            + PLAY_BTN_SIZE.height() / 2f + playBtn.getMarginTop() - playBtn
                            .getMarginBottom();
                } else if (playBtn.getGravity() == 7
                        || playBtn.getGravity() == 9
                        || playBtn.getGravity() == 8) {
                    // bottom-aligned gravities
                    centerY = lp.height - (paddingRect == null ? 0 : paddingRect.bottom)
                            - PLAY_BTN_SIZE.height() / 2f + playBtn.getMarginTop() - playBtn.getMarginBottom();
                } else {
                    // Vertical centring also ignores the padding.
                    centerY = lp.height / 2f + playBtn.getMarginTop() - playBtn
                            .getMarginBottom();
                }
            }
        }
        return centerY;
    }

    protected CuteImage getPlayBtnCuteImage() {
        return cloudViewGala.getCuteImage(ID_PLAY_BTN);
    }

    protected Rect getBgPaddingRect() {
        Drawable bg = cloudViewGala.getBackground();
        // Padding comes from the nine-patch borders only when a background drawable is set.
        // Without one, the centre getters treat all padding as 0.
        return bg == null ? null : cloudViewGala.getNinePatchBorders();
    }

    @Override
    public boolean enableWaveAnim() {
        boolean visible = false;
        ViewGroup.LayoutParams lp = cloudViewGala.getLayoutParams();
        if (lp != null) {
            CuteImage playBtn = getPlayBtnCuteImage();
            // Also requires layout params, which matches the centre getters returning 0 without
            // them.
            visible = playBtn != null && playBtn.getVisible() == 1;
        }
        return visible;
    }

    @Override
    public void hidePlayCuteImage() {
        CuteImage playBtn = getPlayBtnCuteImage();
        if (playBtn != null) {
            playBtn.setVisible(0);
        }
    }

    @Override
    public void showPlayCuteImage() {
        CuteImage playBtn = getPlayBtnCuteImage();
        if (playBtn != null) {
            playBtn.setVisible(1);
        }
    }

    @Override
    public float getItemScale() {
        return itemScale;
    }


    @Override
    public int getWaveColor() {
        // Uses the theme stored by attach. After clear, the lookup is made with a null theme.
        return ThemeManager.getInstance().getIntColor(RIPPLE_COLOR_KEY, theme);
    }

    @Override
    public Drawable getPlayBtn() {
        CuteImage playBtn = getPlayBtnCuteImage();
        // Uses the focus drawable when the host view has focus and the cute has one. Otherwise it
        // uses the normal drawable, which may be null.
        return playBtn == null ? null : (cloudViewGala.isFocused() && playBtn.getFocusDrawable() != null ? playBtn.getFocusDrawable() : playBtn.getDrawable());
    }
}

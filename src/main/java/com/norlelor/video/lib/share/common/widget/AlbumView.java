/*
 * Builds an album's poster card from CloudViewGala cutes that are made once in the constructor and
 * then looked up by their ID_ strings. Setters fill the texts, image and corner label, and
 * releaseData clears them so the card can be reused. Playback state decides whether the playing
 * mark or the play button shows, and therefore whether the wave animation may run. Focus is
 * widened: isFocused also reports true while the card is selected without focus, so getPlayBtn
 * picks the focus drawable then too.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.lib.share.common.configs.IDataConstant;
import com.norlelor.video.lib.share.common.configs.ViewConstant;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.uikit2.theme.ThemeManager;

/**
 * The poster card of an album (in detail, player and recognition lists): the poster image, a
 * title under it, the score and a description on the poster's bottom corners, a corner label (VIP,
 * exclusive, ...) and a play button / playing mark.
 */
public class AlbumView extends CloudViewGala {
    public static final String ID_IMAGE = "ID_IMAGE";
    public static final String ID_TITLE = "ID_TITLE";
    public static final String ID_SCORE = "ID_SCORE";
    public static final String ID_DESC_R_B = "ID_DESC_R_B";
    public static final String ID_CORNER_R_T = "ID_CORNER_R_T";
    public static final String ID_PLAY_BTN = "ID_PLAY_BTN";
    public static final String ID_PLAYING_GIF = "ID_PLAYING_GIF";
    public static final String ID_BOTTOM_BG = "ID_BOTTOM_BG";
    private static final int TITLE_HEIGHT = 40;
    /**
     * Paired with CORNER_TEXTS by index, so the two arrays must keep the same length and order;
     * the first status the data has wins.
     */
    private static final int[] CORNERS = {IDataConstant.CORNER_VIP, IDataConstant.CORNER_SINGLE_BUY,
            IDataConstant.CORNER_DUBO, IDataConstant.CORNER_INTERACTION, IDataConstant.CORNER_SUBSCIBLE,
            IDataConstant.CORNER_COUPONS};
    private static final String[] CORNER_TEXTS = {"VIP", "单点", "独播", "互动", "预约", "用券"};

    /**
     * Fixed at construction; callers read it to tell which of the album view styles this card was
     * built for.
     */
    private final ViewConstant.AlbumViewType mType;
    private boolean mPlaying;
    private boolean mSelectedWithNoFocus;
    private float mItemScale = 1.0f;
    /** The background under the title (green when focused); set by getBottomBgView(). */
    protected CuteImage mBottomBgGreenColorView;

    /**
     * The cutes must exist before any setter runs, because every setter looks a cute up by its ID.
     */
    public AlbumView(Context context, ViewConstant.AlbumViewType type) {
        super(context);
        mType = type;
        setCutes(createCutes());
    }

    private static Cute[] createCutes() {
        CuteImage image = new CuteImage();
        image.setId(ID_IMAGE);
        image.setWidth(Cute.MATCH_PARENT);
        image.setHeight(Cute.MATCH_PARENT);
        // The bottom margin leaves a TITLE_HEIGHT strip under the poster for the bottom background
        // and title.
        image.setMargin(0, 0, 0, TITLE_HEIGHT);
        image.setDefaultDrawable(new ColorDrawable(0xFF3A3A3A));

        CuteImage bottomBg = new CuteImage();
        bottomBg.setId(ID_BOTTOM_BG);
        bottomBg.setWidth(Cute.MATCH_PARENT);
        bottomBg.setHeight(TITLE_HEIGHT);
        bottomBg.setGravity(8);
        bottomBg.setDrawable(new ColorDrawable(0xFF2A2A2A));
        bottomBg.setFocusDrawable(new ColorDrawable(0xFF1E8C3C));

        CuteText title = text(ID_TITLE, Cute.MATCH_PARENT, TITLE_HEIGHT, 8, 24);
        title.setFocusFontColor(0xFFFFD700);

        CuteText score = text(ID_SCORE, Cute.WRAP_CONTENT, 30, 9, 22);
        score.setFontColor(0xFFFFB400);
        score.setFocusFontColor(0xFFFFB400);
        // A bottom margin of TITLE_HEIGHT + 4 (40 + 4 = 44) places the score just above the title
        // strip; the description uses the same offset.
        score.setMargin(0, 0, 8, TITLE_HEIGHT + 4);

        CuteText desc = text(ID_DESC_R_B, Cute.WRAP_CONTENT, 30, 7, 20);
        desc.setMargin(8, 0, 0, TITLE_HEIGHT + 4);

        CuteText corner = text(ID_CORNER_R_T, Cute.WRAP_CONTENT, 28, 3, 20);
        corner.setBgDrawable(new ColorDrawable(0xFFC8961E));
        // The corner, play button and playing mark all start hidden; in this class 0 hides a cute
        // and 1 shows it.
        corner.setVisible(0);

        CuteImage playBtn = new CuteImage();
        playBtn.setId(ID_PLAY_BTN);
        playBtn.setWidth(84);
        playBtn.setHeight(84);
        playBtn.setGravity(5);
        playBtn.setMargin(0, 0, 0, TITLE_HEIGHT);
        playBtn.setDrawable(new ColorDrawable(0x99FFFFFF));
        playBtn.setVisible(0);

        CuteText playing = text(ID_PLAYING_GIF, Cute.WRAP_CONTENT, 28, 1, 20);
        playing.setText("播放中");
        playing.setBgDrawable(new ColorDrawable(0xCC1E8C3C));
        playing.setVisible(0);
        // The IDs must match the getCute lookups; a cute left out of this array would fail every
        // lookup of its ID.
        return new Cute[]{image, score, desc, corner, playBtn, playing, bottomBg, title};
    }

    /**
     * Shared setup for the text cutes: the same default and focus font colours, which callers
     * override afterwards where needed.
     */
    private static CuteText text(String id, int w, int h, int gravity, int size) {
        CuteText text = new CuteText();
        text.setId(id);
        text.setWidth(w);
        text.setHeight(h);
        text.setGravity(gravity);
        text.setFontSize(size);
        text.setFontColor(0xFFE0E0E0);
        text.setFocusFontColor(0xFFFFFFFF);
        return text;
    }

    public ViewConstant.AlbumViewType getAlbumViewType() {
        return mType;
    }

    public void setTitle(String title) {
        getCuteText(ID_TITLE).setText(title);
    }

    public void setFilmScore(String score) {
        getCuteText(ID_SCORE).setText(score);
    }

    public void setDescLine1Right(String desc) {
        getCuteText(ID_DESC_R_B).setText(desc);
    }

    public void setImageDrawable(Drawable drawable) {
        getCuteImage(ID_IMAGE).setDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
    }

    /** Shows the label of the first corner the data has (VIP first), none when it has none. */
    public void setCorner(IData data) {
        CuteText corner = getCuteText(ID_CORNER_R_T);
        // Hidden first, so data without any corner status, or null data, leaves no label from the
        // card's previous data.
        corner.setVisible(0);
        if (data == null) {
            return;
        }
        for (int i = 0; i < CORNERS.length; i++) {
            if (data.getCornerStatus(CORNERS[i])) {
                corner.setText(CORNER_TEXTS[i]);
                corner.setVisible(1);
                return;
            }
        }
    }

    public void releaseCorner() {
        getCuteText(ID_CORNER_R_T).setVisible(0);
    }

    /** Clears what the card shows: image, texts and corner. */
    public void releaseData() {
        setImageDrawable(null);
        setTitle(null);
        setFilmScore(null);
        setDescLine1Right(null);
        releaseCorner();
    }

    /** Marks the album playing now (the playing mark shows instead of the play button). */
    public void setPlaying(boolean playing) {
        mPlaying = playing;
        // Going back to not playing hides the mark but does not show the play button again;
        // showPlayCuteImage must be called for that.
        getCute(ID_PLAYING_GIF).setVisible(playing ? 1 : 0);
        if (playing) {
            hidePlayCuteImage();
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void showPlayCuteImage() {
        getCuteImage(ID_PLAY_BTN).setVisible(1);
    }

    public void hidePlayCuteImage() {
        getCuteImage(ID_PLAY_BTN).setVisible(0);
    }

    /** Selected without focus: drawn as focused (title colour) while focus is elsewhere. */
    public void setSelectedWithNoFocus(boolean selected) {
        mSelectedWithNoFocus = selected;
        // Selected state plus the overridden isFocused draw the card as focused; the invalidate
        // forces a redraw even when the view's own state did not change.
        setSelected(selected);
        invalidate();
    }

    @Override
    public boolean isFocused() {
        // Any code that asks this view isFocused, including getPlayBtn, sees true while
        // mSelectedWithNoFocus is set.
        return super.isFocused() || mSelectedWithNoFocus;
    }

    /** The scale the card zooms to when focused. */
    public void setItemScale(float scale) {
        mItemScale = scale;
    }

    public float getItemScale() {
        return mItemScale;
    }

    public float getPlayBtnCenterX() {
        // Bounds of the play button cute inside this view, so the centre is in view coordinates.
        Rect bounds = getCuteImage(ID_PLAY_BTN).getBounds();
        return bounds.exactCenterX();
    }

    public float getPlayBtnCenterY() {
        Rect bounds = getCuteImage(ID_PLAY_BTN).getBounds();
        return bounds.exactCenterY();
    }

    public boolean enableWaveAnim() {
        // No wave while the album is playing; otherwise only while the play button shows.
        return !mPlaying && getCuteImage(ID_PLAY_BTN).getVisible() == 1;
    }

    public int getWaveColor() {
        return ThemeManager.getInstance().getIntColor("uk_ripple_cor", null);
    }

    public Drawable getPlayBtn() {
        CuteImage playBtn = getCuteImage(ID_PLAY_BTN);
        // The focus drawable is used only when one is set; otherwise the normal drawable is
        // returned, whatever the focus state.
        return isFocused() && playBtn.getFocusDrawable() != null ? playBtn.getFocusDrawable() : playBtn.getDrawable();
    }

    protected CuteImage getBottomBgView() {
        // Looked up once and cached, since the cute array is fixed after construction.
        if (mBottomBgGreenColorView == null) {
            mBottomBgGreenColorView = getCuteImage(ID_BOTTOM_BG);
        }
        return mBottomBgGreenColorView;
    }

    protected Drawable getUnfocusedBottomBgDrawable() {
        // A new drawable on each call, with the same colour the bottom background cute is given at
        // construction.
        return new ColorDrawable(0xFF2A2A2A);
    }

    /** Sets up the bottom background line as focus comes (fade in) or goes. */
    protected void changeBottomBgLine1(boolean isFadeIn) {
        // Here the bottom background is made visible whether focus comes or goes; subclasses can
        // override this to use isFadeIn.
        getBottomBgView().setVisible(1);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Called after super so that the view's focus state has already changed when the bottom
        // background is updated.
        changeBottomBgLine1(gainFocus);
    }
}

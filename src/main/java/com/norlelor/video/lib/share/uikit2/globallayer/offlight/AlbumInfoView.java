/*
 * Shows an album's title, summary line, performer list and description inside a rectangle supplied
 * by the caller, as one layer of the spotlight effect. show copies the album and rectangle, then
 * updateUi sizes and places the view through its FrameLayout margins, sets the title font and
 * fills the text fields from AlbumTextHelper according to the DataHelper video kind. The view
 * hides itself when input is missing, when there is no normal Album, when both performers and
 * description are empty, or when filling the fields throws. The description's line limit is
 * computed in a posted task, after layout has given that text view a height.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.data.detail.EPGAlbum;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.AlbumTextHelper;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.DataHelper;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;

 /*
  * 专辑信息层
  * */
public class AlbumInfoView extends FrameLayout {
    public static final String TAG = "AlbumInfoView";
    /**
     * Set by show before updateUi runs; updateAlbumInfo reads it and assumes it is non-null.
     */
    private EPGAlbum mAlbum;
    /**
     * Owned by this view; show copies the caller's values into it, so later changes to the
     * caller's Rect do not move the view.
     */
    private Rect mShowRect = new Rect();
    private TextView mTxtAlbumName, mTxtAlbumInfo, mTxtActors, mTxtDes;
    /**
     * Last typeface applied to the title, compared by reference so setTypeface is not repeated on
     * every show.
     */
    private Typeface mTitleFont;

    public AlbumInfoView(Context context) {
        super(context);
        init();
    }

    public AlbumInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.share_offlight_album_info_view, this);
        mTxtAlbumName = (TextView) findViewById(R.id.txtTitle);
        mTxtAlbumInfo = (TextView) findViewById(R.id.txtAlbumInfo);
        mTxtActors = (TextView) findViewById(R.id.txtActors);
        mTxtDes = (TextView) findViewById(R.id.txtDes);
    }

    /**
     * A null album, a null rectangle or an empty rectangle (zero or negative width or height)
     * hides the view instead of laying it out.
     */
    public void show(EPGAlbum album, Rect rect) {
        if(album == null || rect == null || rect.isEmpty()) {
            hide();
            return;
        }
        mAlbum = album;
        mShowRect.set(rect);
        // Any exception from layout or text building is logged and leaves the view gone, so a bad
        // album never shows half-filled fields.
        try {
            updateUi();
        } catch (Exception e) {
            Log.e("offLight", "AlbumInfoView|show: updateUi exception", e);
            setVisibility(GONE);
        }
    }

    public void hide() {
        if(getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    private void updateUi() {
        updatePosition();
        setAlbumNameFont();
        updateAlbumInfo();
    }

    private void updatePosition() {
        // The cast requires the parent to be a FrameLayout; without layout params (not yet
        // attached) the position is left unchanged.
        FrameLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
        if(lp == null || mShowRect == null) {
            return;
        }
        // For example, a rect of (100, 50, 500, 350) gives a 400 by 300 view placed 100 px from
        // the left and 50 px from the top of the parent.
        lp.width = mShowRect.width();
        lp.height = mShowRect.height();
        lp.leftMargin = mShowRect.left;
        lp.topMargin = mShowRect.top;
        setLayoutParams(lp);
    }

    private void setAlbumNameFont() {
        Typeface typeface = FontManager.getInstance().getSerifTypeface();
        // The serif face is applied only when it differs from the default face; otherwise the
        // title keeps whatever typeface it already has.
        if(typeface != FontManager.getInstance().getDefaultTypeface()) {
            if(mTitleFont != typeface) {
                mTitleFont = typeface;
                mTxtAlbumName.setTypeface(mTitleFont);
            }
        }
    }

    private void updateAlbumInfo() {
        Context context = getContext();
        EPGAlbum epgAlbum = mAlbum;
        String albumInfo, actors, desc;
        // Only the normal Album is used for the name, kind and host lists; without it nothing can
        // be shown, so the view is hidden.
        Album album = mAlbum.getNormalAlbum();
        if(album == null) {
            setVisibility(GONE);
            return;
        }
        setAlbumName(album);
        DataHelper.VideoKind kind = DataHelper.getKind(album);
        // Episode kinds use the episode message, or the knowledge-payment variant, together with
        // the performers and the album description.
        if(kind == DataHelper.VideoKind.ALBUM_EPISODE || kind == DataHelper.VideoKind.VIDEO_EPISODE) {
            if(DataHelper.isKnowledgePayment(album)) {
                albumInfo = AlbumTextHelper.getKnowledgeEpisodeMessage(epgAlbum, context).toString();
            } else {
                albumInfo = AlbumTextHelper.getEpisodeMessage(epgAlbum, context).toString();
            }
            actors = AlbumTextHelper.getPerformers(epgAlbum);
            desc = AlbumTextHelper.getAlbumDesc(epgAlbum);
        } else if(kind == DataHelper.VideoKind.ALBUM_SOURCE || kind == DataHelper.VideoKind.VIDEO_SOURCE) {
            if(DataHelper.isKnowledgePayment(album)) {
                albumInfo = AlbumTextHelper.getKnowledgeVarietyMessage(epgAlbum, context).toString();
                actors = AlbumTextHelper.getPerformers(epgAlbum);
            } else {
                albumInfo = AlbumTextHelper.getVarietyMessage(epgAlbum, context).toString();
                actors = AlbumTextHelper.getHostAndGuestList(album);
            }
            desc = AlbumTextHelper.getAlbumDesc(epgAlbum);
        } else {
            // Every other kind is treated as a film.
            albumInfo = AlbumTextHelper.getFilmMessage(epgAlbum, context).toString();
            actors = AlbumTextHelper.getPerformers(epgAlbum);
            desc = AlbumTextHelper.getAlbumDesc(epgAlbum);
        }
        // The summary line alone is not enough to show the panel; at least one of performers or
        // description must be present.
        if(TextUtils.isEmpty(actors) && TextUtils.isEmpty(desc)) {
            setVisibility(GONE);
            return;
        }
        setTextViewContent(mTxtAlbumInfo, null, albumInfo);
        setTextViewContent(mTxtActors, ResourceUtil.getStr(R.string.offlight_actor), actors);
        // Reached only when actors is non-empty, so an empty description is replaced by fixed
        // placeholder text instead of hiding the description field.
        setTxtDesContent(ResourceUtil.getStr(R.string.offlight_album_info_desc), TextUtils.isEmpty(desc)? "暂无相关信息。" : desc);
        setVisibility(VISIBLE);
    }

    private void setAlbumName(Album album) {
        String albumSubName = album.getAlbumSubName();
        String albumTvName = album.getAlbumSubTvName();
        // The sub name is preferred, and the sub TV name is used when the sub name is null or
        // empty.
        mTxtAlbumName.setText(albumSubName == null || albumSubName.equals("") ? albumTvName : albumSubName);
    }

    /**
     * An empty content hides the field even when a prefix is given; a non-empty prefix is joined
     * directly before the content with no separator.
     */
    private void setTextViewContent(TextView tv, String prefixContent, String content) {
        if(TextUtils.isEmpty(content)) {
            tv.setVisibility(GONE);
        } else {
            tv.setText(TextUtils.isEmpty(prefixContent) ? content : prefixContent + content);
            tv.setVisibility(VISIBLE);
        }
    }

    private void setTxtDesContent(String prefixContent, String content) {
        TextView tv = mTxtDes;
        if(TextUtils.isEmpty(content)) {
            tv.setVisibility(GONE);
        } else {
            tv.setText(TextUtils.isEmpty(prefixContent) ? content : prefixContent + content);
            tv.setVisibility(VISIBLE);
            // Posted rather than run now, because the text view's height is known only after the
            // next layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    setTextDesMaxLines();
                }
            });
        }
    }

    /**
     * Fits as many whole lines as the current height allows; the last line has no extra spacing
     * below it, so that spacing is added to the height once.
     */
    private void setTextDesMaxLines() {
        Paint paint = mTxtDes.getPaint();
        float lineSpaceExtra = getLineSpacingExtra();
        int maxLines;
        float singleLineHeight = paint.descent() - paint.ascent() + lineSpaceExtra;
        float maxTextViewHeight = mTxtDes.getHeight() + lineSpaceExtra;
        // Example: ascent -20, descent 6 and spacing 6 give 32 px per line; a 150 px view gives
        // (150 + 6) / 32 = 4.875, truncated to 4 lines. A view of height 0 gives 0 lines.
        maxLines = (int) (maxTextViewHeight / singleLineHeight);
        mTxtDes.setMaxLines(maxLines);
    }

    private float getLineSpacingExtra() {
        float result;
        try {
            // TextView.getLineSpacingExtra exists only from API 16, so older systems and any
            // failure fall back to the 6 dp dimension resource.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                result = mTxtDes.getLineSpacingExtra();
            } else {
                result = getResources().getDimension(R.dimen.dimen_6dp);
            }
        } catch (Exception e) {
            Log.e("AlbumInfoView", "getLineSpacingExtra: ", e);
            result = getResources().getDimension(R.dimen.dimen_6dp);
        }
        return result;
    }
}

/*
 * A FrameLayout that forwards album-card calls to its first AlbumView child. Each method finds
 * that child again on every call through getAlbumView. When no child is an AlbumView, setters do
 * nothing and getters return 0, false or null. Two methods also consult AIRecognizeConfig's
 * customer color: the play state is forwarded only when the color is -1, and otherwise selection
 * hides the play image.
 */
package com.norlelor.video.player.feature.airecognize.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeConfig;

public class AIRecognizeAlbumView extends FrameLayout implements WaveAnimView.IItemView {
    public AIRecognizeAlbumView(@NonNull Context context) {
        super(context);
        init();
    }

    public AIRecognizeAlbumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AIRecognizeAlbumView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Turning off clipping lets a child, for example one scaled up through setItemScale, draw
        // past this frame's bounds.
        setClipChildren(false);
    }

    public void releaseData() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.releaseData();
        }
    }

    public void setFilmScore(String score) {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.setFilmScore(score);
        }
    }

    public void setDescLine1Right(String desc) {
        AlbumView albumView = getAlbumView();
        if(albumView != null){
            albumView.setDescLine1Right(desc);
        }
    }

    public void setPlaying(Boolean playing) {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            // With a customer color set (anything but -1), the play state is not forwarded and the
            // call does nothing.
            if (AIRecognizeConfig.getInstance().getCustomerColor() == -1) {
                albumView.setPlaying(playing);
            }
        }
    }

    public boolean isPlaying() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            return albumView.isPlaying();
        } else {
            return false;
        }
    }

    public void setTitle(String title) {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.setTitle(title);
        }
    }

    public void releaseCorner() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.releaseCorner();
        }
    }

    public void setImageDrawable(Drawable drawable) {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.setImageDrawable(drawable);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.setImageBitmap(bitmap);
        }
    }

    public void setCorner(IData data) {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.setCorner(data);
        }
    }

    public void setSelectedWithNoFocus(boolean selected) {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.setSelectedWithNoFocus(selected);
            // With a customer color set, the play image is hidden after every selection change,
            // whether selected is true or false.
            if (AIRecognizeConfig.getInstance().getCustomerColor() != -1) {
                albumView.hidePlayCuteImage();
            }
        }
    }

    /**
     * Scans the children in order and returns the first AlbumView, or null if there is none. The
     * scan is repeated on every call, so a child added or removed later is picked up.
     */
    private AlbumView getAlbumView() {
        AlbumView albumView = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AlbumView) {
                albumView = (AlbumView) getChildAt(i);
                break;
            }
        }
        return albumView;
    }

    public float getPlayBtnCenterX() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            return albumView.getPlayBtnCenterX();
        }
        // Without an AlbumView the play button center is reported as 0, and likewise for Y below.
        return 0;
    }

    public float getPlayBtnCenterY() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            return albumView.getPlayBtnCenterY();
        }
        return 0;
    }

    public boolean enableWaveAnim() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            return albumView.enableWaveAnim();
        }
        // No AlbumView means no wave animation.
        return false;
    }

    public void hidePlayCuteImage() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.hidePlayCuteImage();
        }
    }

    public void showPlayCuteImage() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.showPlayCuteImage();
        }
    }

    public float getItemScale() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            return albumView.getItemScale();
        }
        // Returns 0 rather than 1 when there is no AlbumView, so callers multiplying by this scale
        // get 0.
        return 0;
    }

    public int getWaveColor() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            return albumView.getWaveColor();
        }
        // Without an AlbumView the wave color is 0.
        return 0;
    }

    public Drawable getPlayBtn() {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            return albumView.getPlayBtn();
        }
        // Callers must handle null here when there is no AlbumView.
        return null;
    }

    /**
     * Has no effect when no child is an AlbumView.
     */
    public void setItemScale(float itemScale) {
        AlbumView albumView = getAlbumView();
        if (albumView != null) {
            albumView.setItemScale(itemScale);
        }
    }
}

/*
 * Keeps the seek-preview image URL that the player reports and uses it to load a preview image
 * into an ImageView through ImageUtils. The listener returned by getmOnSeekPreviewListener has to
 * be registered on the player, because mImageUrl stays null until that callback arrives, and until
 * then showView only hides the view. clear drops the URL and stops image tasks, while cancel only
 * stops the tasks and keeps the URL for the next showView.
 */
package com.welrirel.launcher3.one.sdk.iqy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlelor.sdk.player.IMediaPlayer;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.welrirel.launcher3.one.sdk.iqy.utils.ImageUtils;

public class SdkController {
    private static final String TAG = "SdkDemo/SdkController";
    private Context mContext;
    public String mPlayerStatus = "";
    private IMediaPlayer mPlayer;
    private String mImageUrl;
    private ImageUtils mImageUtils;

    public SdkController(IMediaPlayer control, Context context) {
        mPlayer = control;
        mContext = context;
        mImageUtils = new ImageUtils(mContext);
    }

    public void clear() {
        mImageUrl = null;
        mImageUtils.stopAllTask();
    }

    public void cancel() {
        mImageUtils.stopAllTask();
    }

    /**
     * Runs on whatever thread the player calls it on, and just replaces the stored URL, so the
     * latest report wins.
     */
    private IMediaPlayer.OnSeekPreviewListener mOnSeekPreviewListener
            = new IMediaPlayer.OnSeekPreviewListener() {

        @Override
        public void onSeekPreviewInfoFetched(String url) {
            LogUtils.d(TAG, "onSeekPreviewInfoFetched url:" + url);
            mImageUrl = url;
        }

    };

    public IMediaPlayer.OnSeekPreviewListener getmOnSeekPreviewListener() {
        return mOnSeekPreviewListener;
    }

    public void showView(ImageView imageView, boolean show) {
        LogUtils.d(TAG, "showView mPlayer:" + mPlayer + ", show:" + show);
        // With no player nothing happens at all, not even hiding the view.
        if (mPlayer == null) return;
        if (!show) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        } else {
            if (mImageUrl != null && !mImageUrl.isEmpty()) {
                int durationTime = (int) mPlayer.getDuration();
                int seekTime = (int) mPlayer.getCurrentPosition();
                int position = durationTime / 10000 + 1;
                // The preview index counts from 1 in steps of 10000 of the player position, so a
                // position of 25000 gives 25000 / 10000 + 1 = 3, and 9999 gives 1.
                int index = seekTime / 10000 + 1;

                getRequest(mImageUrl, seekTime);
                mImageUtils.loadBitmap(mImageUrl, imageView, index);
            } else {
                LogUtils.d(TAG, "<<showView invalid mImageUrl");
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts a size and frame suffix in front of every ".jpg" in the URL. For example, a seek time
     * of 65 gives 65 / 30 + 1 = 3, so "a/b.jpg" becomes "a/b_220_124_3.jpg".
     */
    public String getRequest(String url, int curSeekTime) {
        int indexImage = curSeekTime / 30 + 1;
        String suffix = "_220_124_" + indexImage + ".jpg";
        return url.replace(".jpg", suffix);
    }
}

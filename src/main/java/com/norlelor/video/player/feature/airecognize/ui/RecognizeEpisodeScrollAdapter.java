/*
 * Binds AIRecognizeVideoData items to AIRecognizeAlbumView cells in a scrolling list. Each cell
 * stores its bound item, the image URL it should show and a placeholder flag as view tags, and
 * every later step reads these tags. setAlbumViewContent rebinds the text and image only when the
 * item's tvQid changes, and it picks the bottom text from the source type and video kind. Image
 * loads go through the shared image provider, and results return through ImageCallbackImpl to
 * setAlbumDisplayData, which drops a bitmap once the cell has moved to another URL.
 * onCancelAllTasks and onReloadTasks pause and resume loading through the mCanceledTask flag.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.base.WeakRefHolder;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.VideoKind;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.TagKeyUtil;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeAlbumView;
import com.norlelor.video.player.feature.ui.GalleryCornerHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecognizeEpisodeScrollAdapter extends AbsAIRecognizeScrollAdapter<AIRecognizeVideoData> {
    private static final String TAG = "Player/ui/RecognizeVideoScrollAdapter";
    /**
     * These three view tag keys hold the bound item, the URL the cell should display, and a
     * Boolean that is true while the placeholder is showing.
     */
    private static final int TAG_KEY_INFO_DATA = TagKeyUtil.generateTagKey();
    private static final int TAG_KEY_SHOW_IMAGE = TagKeyUtil.generateTagKey();
    private static final int TAG_KEY_SHOW_DEFAULT = TagKeyUtil.generateTagKey();
    /**
     * Sentinel that getBottomString returns to ask setAlbumViewContent to show the album's score
     * instead of a text line.
     */
    private static final String PINGFEN = "PINGFEN";

    /**
     * Set by onCancelAllTasks and cleared by onReloadTasks; while it is true, loadBitmap starts no
     * request and the callbacks release any bitmap they receive.
     */
    private boolean mCanceledTask;
    /**
     * Rewritten from the item's chnId on every getBottomString call, so it describes only the item
     * most recently examined.
     */
    private boolean mIsOtherType;
    /**
     * View updates from showDefaultBitmap and setAlbumDisplayData are posted here, so they run on
     * the main thread in the order they were posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IImageProvider mImageProvider = ImageProviderApi.getImageProvider();
    /**
     * Set when a cell receives a URL it was not tagged with, which lets loadBitmap go ahead even
     * if the cell is not flagged as showing the placeholder.
     */
    private boolean mDirectLoad = false;

    public RecognizeEpisodeScrollAdapter(Context context) {
        super(context);
    }

    @Override
    protected AIRecognizeAlbumView createAlbumView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> createAlbumView");
        }

        AIRecognizeAlbumView albumView = new AIRecognizeAlbumView(mContext);

        albumView.setClipChildren(false);
        albumView.setClipToPadding(false);

        // A new cell starts out flagged as showing the placeholder, so the first loadBitmap for it
        // is not skipped.
        albumView.setTag(TAG_KEY_SHOW_DEFAULT, true);

        // The inner AlbumView uses the application context and is made non-focusable, so it cannot
        // take focus away from the outer cell.
        AlbumView albumViewTmp = new AlbumView(mContext.getApplicationContext(), mAlbumViewType);
        albumViewTmp.setBackgroundDrawable(new ColorDrawable());
        albumViewTmp.setFocusable(false);

        albumView.addView(albumViewTmp);

        return albumView;
    }

    /**
     * Returns false only when a previous item exists with an equal tvQid. With no previous item
     * the comparison is against null, which gives true. Rebinding the same episode therefore keeps
     * its current image and text.
     */
    private boolean needRefreshAlbumView(AIRecognizeVideoData newData, AIRecognizeVideoData oldData) {
        boolean ret = true;

        String newTvId = newData.getData().tvQid;
        if (newTvId.equals(oldData == null ? null : oldData.getData().tvQid)) {
            ret = false;
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "<< needRefreshAlbumView, ret=", ret);
        }

        return ret;
    }

    @Override
    protected void setAlbumViewContent(int position, AIRecognizeAlbumView albumView) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setAlbumViewContent(", position, ")");
        }

        // Positions outside the data list are ignored and the cell keeps what it already shows.
        if (ListUtils.isEmpty(mDataList) || position >= getCount()) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "setAlbumViewContent(", position, ") invalid position!");
            }
            return;
        }

        AIRecognizeVideoData newData = mDataList.get(position);
        // The previous item is read before the tag is overwritten, because needRefreshAlbumView
        // compares the two.
        AIRecognizeVideoData lastData = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);

        albumView.setTag(TAG_KEY_INFO_DATA, newData);
        // The playing state is refreshed on every bind, even when the content is left unchanged.
        updatePlaying(albumView);

        if (needRefreshAlbumView(newData, lastData)) {
            albumView.releaseData();
            // getBottomString reads the tag set just above, so it must run after the setTag call.
            // The PINGFEN sentinel switches the line to the album score.
            if(PINGFEN.equals(getBottomString(albumView, false))) {
                albumView.setFilmScore(newData.getAlbum().score);
            }else {
                albumView.setDescLine1Right(getBottomString(albumView, false));
            }
            updateImage(albumView);
            updateBottomName(albumView);
        }
    }

    private void updatePlaying(AIRecognizeAlbumView albumView) {
        if (albumView == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updatePlaying\uff0calbumView is null.");
            }
            return;
        }

        AIRecognizeVideoData info = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
        if (info == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updatePlaying\uff0cinfo is null.");
            }
            return;
        }

        boolean playing = info.isPlaying();
        albumView.setPlaying(playing);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "updatePlaying() data=", info, ", ", "playing=", playing,
                ", view=", albumView);
        }
    }

    private void updateImage(AIRecognizeAlbumView albumView) {
        AIRecognizeVideoData data = (AIRecognizeVideoData) albumView
            .getTag(TAG_KEY_INFO_DATA);
        if (data == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updateImage, data is null, reset to default.");
            }
            showDefaultBitmap(albumView);
            return;
        }
        // When the URL is empty, the cell keeps the placeholder and no request is made.
        String imageUrl = data.getImageUrl(2);
        if (StringUtils.isEmpty(imageUrl)) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updateImage, url is null, reset to default.");
            }
            showDefaultBitmap(albumView);
            return;
        }
        // The placeholder is posted before the load, so the cell does not keep showing the
        // previous item's picture while the new one loads.
        showDefaultBitmap(albumView);
        loadBitmap(albumView, imageUrl);

    }

    private void setCorner(AIRecognizeAlbumView albumView) {
        AIRecognizeVideoData data = (AIRecognizeVideoData) albumView
            .getTag(TAG_KEY_INFO_DATA);
        if (data == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updateImage, data is null.");
            }
            return;
        }
        albumView.setCorner(data);
    }


    /**
     * Removing both tags makes the next bind count as new. It also makes any pending callback fail
     * the URL check in setAlbumDisplayData, so its bitmap is released.
     */
    public void clearData(AIRecognizeAlbumView albumView){
        albumView.setTag(TAG_KEY_INFO_DATA, null);
        albumView.setTag(TAG_KEY_SHOW_IMAGE, null);
    }

    private void loadBitmap(View convertView, String imageUrl) {
        if (convertView == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "loadBitmap( return convertView == null !! imageUrl = ",
                    imageUrl);
            }
            return;
        }

        if (StringUtils.isEmpty(imageUrl)) {

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "loadBitmap( return imageUrl has null = ", imageUrl);
            }

            showDefaultBitmap(convertView);
            return;
        }

        // A URL different from the cell's current tag resets the cell to the placeholder and marks
        // the load as direct.
        if (!imageUrl.equals(convertView.getTag(TAG_KEY_SHOW_IMAGE))) {
            showDefaultBitmap(convertView);
            mDirectLoad = true;
        }

        // The tag is updated before the request is made, because the callback compares the
        // returned URL against it.
        convertView.setTag(TAG_KEY_SHOW_IMAGE, imageUrl);

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "loadBitmap( mCanceledTask ", mCanceledTask, ", middle ",
                !(isShowingDefault(convertView)), ",end ", mDirectLoad);
        }

        // The load is skipped when tasks are cancelled, or when the cell already shows a real
        // image and no direct load is pending. For example, reloading the same URL into a cell
        // whose placeholder flag is false, with mDirectLoad false, keeps the existing image.
        if (mCanceledTask || !(isShowingDefault(convertView) || mDirectLoad)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "loadBitmap( return ", imageUrl);
            }
            return;
        }

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "loadBitmap( imageUrl = ", imageUrl);
        }


        // The cell travels as the request cookie inside a WeakRefHolder; the callback reads it
        // back with get() and treats null as meaning the cell is gone.
        ImageRequest imageRequest = new ImageRequest(imageUrl, new WeakRefHolder(convertView));

        Activity activity = GalaContextCompatHelper.toActivity(mContext);

        mImageProvider.loadImage(imageRequest, activity, new RecognizeEpisodeScrollAdapter.ImageCallbackImpl(this));


    }

    /**
     * get AlbumView data list
     * @return the data list of this adapter
     */
    public List<AIRecognizeVideoData> getData() {
        return mDataList;
    }

    /**
     * Null-guarded release for bitmaps that will not be displayed.
     */
    protected final static void releaseBitmapReference(Bitmap netBitmap) {
        if (netBitmap != null) {
            ImageUtils.releaseBitmapReference(netBitmap);
        }
    }

    /**
     * Returns an empty string when there is no view or no bound item. Only setAlbumViewContent
     * calls this method, and it always passes isLeft as false.
     */
    private String getBottomString(AIRecognizeAlbumView albumView, boolean isLeft) {
        if (albumView == null) {
            return "";
        }

        AIRecognizeVideoData info = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
        if (info == null) {
            return "";
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> updateLeftAndRightDesc video = ", info.getData());
        }

        Album album = info.getData();
        SourceType type = info.getSourceType();
        // This also updates the shared mIsOtherType field, which the branches below read.
        mIsOtherType = !GalleryCornerHelper.isVerticalType(album.chnId);
        VideoKind videoKind = info.getKind();

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> SourceType = ", type, "; mIsOtherType = ", mIsOtherType,
                    "; VideoKind = ", videoKind);
        }

        // DAILY_NEWS items in a channel that is not vertical use text 7, whatever their kind.
        if (type == SourceType.DAILY_NEWS  && mIsOtherType) {
            return info.getText(7);
        }

        switch (videoKind) {
            // In a vertical channel a single video yields PINGFEN, so setAlbumViewContent shows
            // the film score instead of a text line.
            case VIDEO_SINGLE: {
                if (mIsOtherType) {
                    return info.getText(7);
                } else if (!mIsOtherType){
                    return PINGFEN;
                }

                break;
            }

            case ALBUM_SOURCE:
            case ALBUM_EPISODE: {
                // BO_DAN albums show the series description from GalleryCornerHelper; other album
                // kinds show text 4.
                if (type == SourceType.BO_DAN) {
                    return GalleryCornerHelper.getSeriesDesc(album);
                }
                return info.getText(4);
            }

            // For the right side, a feature film gets its text 5 formatted as an issue time, and
            // other content gets text 7. The left side returns the initial issue time only for
            // non-feature content that is not playing. Every other combination breaks out of the
            // switch and returns an empty string.
            case VIDEO_SOURCE: {
                if (type == SourceType.BO_DAN) {
                    if (AIRecognizeAlbumInfoHelper.isSingleType1(info.getAlbum()) && info.getAlbum().getContentType() == ContentType.FEATURE_FILM) {
                        if (!isLeft) {
                            return formateIssueTime(info.getText(5));
                        }
                    } else {
                        if (!isLeft) {
                            return info.getText(7);
                        }
                    }
                    break;
                }
                if (album.getContentType() == ContentType.FEATURE_FILM) {
                    if (!isLeft) {
                        return formateIssueTime(info.getText(5));
                    }
                } else {
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "albumView album ", album, ", playing ", albumView.isPlaying());
                    }
                    if (isLeft) {
                        if (!albumView.isPlaying()) {
                            return album.getInitIssueTimeFormat();
                        }
                    } else {
                        return info.getText(7);
                    }
                }
                break;
            }

            case VIDEO_EPISODE: {
                // Channel id 15 shows the play-order string filled with album.order. For example,
                // order 3 is formatted into offline_album_play_order; other channels show text 7.
                boolean isChannelKids = album.chnId == 15;
                if (isChannelKids) {
                    int order = album.order;
                    return ResourceUtil.getStr(
                        com.norlelor.video.lib.share.R.string.offline_album_play_order, order);
                } else {
                    return info.getText(7);
                }
            }

            default: {
                break;
            }
        }
        return "";
    }
    /**
     * Joins the horizontal_date_di string with horizontal_date_qi formatted around textdate. The
     * SpannableStringBuilder only concatenates, and the result is returned as a plain String.
     */
    private String formateIssueTime(String textdate) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(mContext.getString(R.string.horizontal_date_di));
        String str = ResourceUtil.getStr(R.string.horizontal_date_qi, textdate);

        ssb.append(str);


        return ssb.toString();
    }

    /**
     * setting default image
     */
    public void showDefaultBitmap(final View convertView) {
        // The reset is posted to the main handler, so it runs after any bitmap set that was posted
        // earlier and therefore wins over it.
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                // Views that are not AIRecognizeAlbumView are left untouched.
                if (convertView != null && convertView instanceof AIRecognizeAlbumView) {
                    AIRecognizeAlbumView albumView = (AIRecognizeAlbumView) convertView;

                    // Setting the flag back to true lets the next loadBitmap for this cell start a
                    // request.
                    albumView.setTag(TAG_KEY_SHOW_DEFAULT, true);

                    // clear corner
                    albumView.releaseCorner();
                    if (LogUtils.mIsDebug) {
                        LogUtils.d(TAG, "showDefaultBitmap---setImageDrawable albumView=", convertView);
                    }
                    albumView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.share_default_image));
                } else {
                    if (LogUtils.mIsDebug) {
                        LogUtils.e(TAG, "showDefaultBitmap---convertView is null");
                    }
                }
            }
        });
    }

    /**
     * A null view, or a view with no flag, counts as showing the placeholder, so such views are
     * always eligible for loading.
     */
    private boolean isShowingDefault(View convertView) {
        if (convertView == null || convertView.getTag(TAG_KEY_SHOW_DEFAULT) == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "isShowingDefault--wrong-convertView =", convertView);
            }
            return true;
        }
        return (Boolean)convertView.getTag(TAG_KEY_SHOW_DEFAULT);
    }

    /**
     * Holds the adapter through a WeakReference, so a pending request does not keep the adapter
     * reachable.
     */
    private static class ImageCallbackImpl extends IImageCallbackV2 {
        private WeakReference<RecognizeEpisodeScrollAdapter> reference;

        public ImageCallbackImpl(final RecognizeEpisodeScrollAdapter adapter) {
            reference = new WeakReference<>(adapter);
        }

        @Override
        public void onSuccess(ImageRequest imageRequest, Bitmap bmp) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "loadBitmap >> onSuccess");
            }

            // A null bitmap on success leaves the cell on its placeholder.
            if (bmp == null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "loadBitmap >> onSuccess-------  netBitmap = null !! ");
                }
                return;
            }
            RecognizeEpisodeScrollAdapter adapter = reference.get();

            WeakRefHolder cookie = (WeakRefHolder)imageRequest.getCookie();
            // The bitmap is released instead of shown when the adapter is gone, tasks are
            // cancelled, or the request carries no cookie.
            if (adapter == null || adapter.mCanceledTask || cookie == null) {
                releaseBitmapReference(bmp);
                return;
            }

            Object viewObj = cookie.get();
            if (viewObj != null) {
                adapter.requestBitmapSucc(imageRequest.getUrl(), bmp, viewObj);
            } else {
                releaseBitmapReference(bmp);
            }

        }

        @Override
        public void onFailure(ImageRequest imageRequest, Exception exception) {

            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "loadBitmap >> onFailure ------- !! ");
            }

            RecognizeEpisodeScrollAdapter adapter = reference.get();
            WeakRefHolder cookie = (WeakRefHolder)imageRequest.getCookie();
            // The failure path has no bitmap, so it only checks whether the result is still
            // wanted.
            if (adapter == null || adapter.mCanceledTask || cookie == null) {
                return;
            }

            Object viewObj = cookie.get();
            if (viewObj != null) {
                // Failures go through setAlbumDisplayData with a null bitmap; that still sets the
                // corner but keeps the placeholder.
                adapter.requestBitmapFail(imageRequest.getUrl(), viewObj, exception);
            }


        }
    }


    private void requestBitmapSucc(String url, Bitmap netBitmap, Object cookie) {
        setAlbumDisplayData(url, netBitmap, cookie);
    }


    private void requestBitmapFail(String url, Object cookie, Exception exception) {
        setAlbumDisplayData(url, null, cookie);
    }

    private void setAlbumDisplayData(final String url, final Bitmap netBitmap, Object cookie) {

        final AIRecognizeAlbumView albumView = (AIRecognizeAlbumView) cookie;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setAlbumDisplayData url ", url, ", netBitmap ", netBitmap, ", ", "cookie ", cookie);
        }

        if (albumView == null) {
            releaseBitmapReference(netBitmap);
            return;
        }

        // Compares the returned URL with the cell's current one. If the cell was bound to URL A
        // and rebound to URL B before A finished, A's bitmap is released here.
        String rightUrl = (String)albumView.getTag(TAG_KEY_SHOW_IMAGE);
        if (url != null && !url.equals(rightUrl)) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "--return---current.url=", url, "---right.url=", rightUrl);
            }
            releaseBitmapReference(netBitmap);
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again here, since the view may have been rebound after the post.
                if (url != null && !url.equals(albumView.getTag(TAG_KEY_SHOW_IMAGE))) {
                    releaseBitmapReference(netBitmap);
                    return;
                }
                // The corner is set on both success and failure, as long as the URL still matches.
                setCorner(albumView);
                if (netBitmap != null) {
                    albumView.setImageBitmap(netBitmap);
                    // Clearing the flag means a later loadBitmap with the same URL and no direct
                    // load is skipped.
                    albumView.setTag(TAG_KEY_SHOW_DEFAULT, false);
                }
            }
        });

    }

    private void updateBottomName(AIRecognizeAlbumView albumView) {
        if (albumView == null) {
            return;
        }

        AIRecognizeVideoData info = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
        if (info == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, ">> updateBottomName info is null");
            }
            return;
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> updateBottomName( album = ", info.getData());
        }
        String name = info.getText(3);

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> updateBottomName( name = ", name, ") albumView = ", albumView);
        }

        // A non-empty subTitle takes precedence over text 3 as the cell title.
        String subTitle = info.getData().subTitle;
        albumView.setTitle(!StringUtils.isEmpty(subTitle) ? subTitle : name);

    }

    /**
     * Stops the provider's running tasks; the flag also blocks new loads and makes late callbacks
     * release their bitmaps.
     */
    public void onCancelAllTasks() {
        mCanceledTask = true;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onCancelAllTasks");
        }
        mImageProvider.stopAllTasks();
    }

    public void onReloadTasks(List<View> list) {
        mCanceledTask = false;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onReloadTasks");
        }
        reloadBitmap(list);
    }

    /**
     * Each view is reloaded with the URL stored in its tag. Views with no stored URL are reset to
     * the placeholder by loadBitmap's empty check.
     */
    private void reloadBitmap(List<View> list) {
        if (LogUtils.mIsDebug) {
            LogUtils.e(TAG, "reloadBitmap ", list);
        }

        for (View view : list) {
            String url = (String)view.getTag(TAG_KEY_SHOW_IMAGE);
            loadBitmap(view, url);
        }
    }

    @Override
    protected void setItemParams(View view) {
        // The width is the image width dimension, and the height adds the image, title and spacing
        // dimensions. If these resolve to 129, 36 and 15 pixels, the item is 180 pixels tall.
        ViewGroup.LayoutParams LP = view.getLayoutParams();

        int titleHeight = ResourceUtil.getDimen(R.dimen.dimen_36dp);
        int imageWidth = ResourceUtil.getDimen(R.dimen.dimen_230dp);
        int imageHeight = ResourceUtil.getDimen(R.dimen.dimen_129dp);

        int itemWidth = imageWidth;
        int itemHeight = imageHeight + titleHeight + ResourceUtil.getDimen(R.dimen.dimen_15dp);

        LP.width  = itemWidth;
        LP.height = itemHeight;
        view.setLayoutParams(LP);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "<< setItemParams, itemWidth=", itemWidth, ", itemHeight=", itemHeight);
        }
    }

    /**
     * Returns the same image width dimension that setItemParams uses for item width.
     */
    public int consultWidth() {
        int width = ResourceUtil.getDimen(R.dimen.dimen_230dp);
        return width;
    }

    /**
     * Sums the image height, title height and dimen_6dp resources.
     */
    public int consultHeight() {
        int height = ResourceUtil.getDimen(R.dimen.dimen_129dp) +  ResourceUtil.getDimen(R.dimen.dimen_36dp)
            + ResourceUtil.getDimen(R.dimen.dimen_6dp);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, " consultHeight height=", height);
        }
        return height;
    }
}

/*
 * Binds AIRecognizeVideoData items to AIRecognizeAlbumView cells of a scrolling row and loads each
 * cell's poster asynchronously. setAlbumViewContent stores the item on the view under a tag. Only
 * when the item's tvQid differs from the item bound before does it rebuild the bottom text, poster
 * and title. Posters are requested from the image provider with a weak holder of the view as
 * cookie. The callback re-checks the view's current URL tag before applying the bitmap on the main
 * thread, so a recycled view does not keep an older request's image. onCancelAllTasks and
 * onReloadTasks toggle mCanceledTask, which gates both new requests and the delivery of results.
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

public class RecognizeRelationMusicScrollAdapter extends AbsAIRecognizeScrollAdapter<AIRecognizeVideoData> {
    private static final String TAG = "Player/ui/RecognizeRelationMusicScrollAdapter";
    /**
     * Set by onCancelAllTasks and cleared by onReloadTasks. While true, loadBitmap sends no
     * request and ImageCallbackImpl drops results, releasing successful bitmaps.
     */
    private boolean mCanceledTask; // 停止所有Bitmap请求
    /**
     * Main-thread handler. showDefaultBitmap and setAlbumDisplayData post their view changes
     * through it, so image callbacks arriving on other threads touch views only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IImageProvider mImageProvider = ImageProviderApi.getImageProvider();
    /**
     * View tag keys: the bound data item, the URL the view should currently show, and a Boolean
     * telling whether the placeholder image is showing.
     */
    private static final int TAG_KEY_INFO_DATA = TagKeyUtil.generateTagKey();
    private static final int TAG_KEY_SHOW_IMAGE = TagKeyUtil.generateTagKey();
    private static final int TAG_KEY_SHOW_DEFAULT = TagKeyUtil.generateTagKey();
    /**
     * Recomputed on each getBottomString call from the album's chnId; true when
     * GalleryCornerHelper does not report a vertical type.
     */
    private boolean mIsOtherType = false;
    /**
     * Sentinel returned by getBottomString for VIDEO_SINGLE on vertical channels;
     * setAlbumViewContent checks for it and shows the film score instead of text.
     */
    private static final String PINGFEN = "PINGFEN";
    /**
     * Shared by all views. loadBitmap sets it when a view gets a new URL, so the request goes out
     * even though the posted showDefaultBitmap has not yet flagged the placeholder.
     */
    private boolean  mDirectLoad=false;

    public RecognizeRelationMusicScrollAdapter(Context mContext){
        super(mContext);
    }

    @Override
    protected AIRecognizeAlbumView createAlbumView() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> createAlbumView");
        }

        // Wraps an AlbumView of the adapter's mAlbumViewType; clipping is off on the wrapper so
        // children may draw beyond its bounds.
        AIRecognizeAlbumView scrollView = new AIRecognizeAlbumView(mContext);
        scrollView.setClipChildren(false);
        scrollView.setClipToPadding(false);

        // A new view starts flagged as showing the placeholder, so its first loadBitmap passes the
        // isShowingDefault check.
        scrollView.setTag(TAG_KEY_SHOW_DEFAULT, true);

        AlbumView albumView = new AlbumView(mContext.getApplicationContext(), mAlbumViewType);
        albumView.setBackgroundDrawable(new ColorDrawable());
        albumView.setFocusable(false);
        scrollView.addView(albumView);

        return scrollView;
    }

    /**
     * 需要刷新Albumview.
     *
     * @param curInfo
     * @param lastInfo
     */
    private boolean needRefreshAlbumView(AIRecognizeVideoData curInfo,
                                         AIRecognizeVideoData lastInfo) {
        // With no previous item lastTvID is null and tvID.equals(null) is false, so a fresh view
        // is filled. Example: rebinding the same item with an unchanged tvQid returns false, and
        // text and image are not reloaded.
        boolean ret = false;
        String tvID = curInfo.getData().tvQid;
        String lastTvID = lastInfo == null ? null : lastInfo.getData().tvQid;
        ret = !tvID.equals(lastTvID);

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "<< needRefreshAlbumView, ret=", ret);
        }

        return ret;
    }

    /**
     * @param position 图片的显示位置
     */
    @Override
    protected void setAlbumViewContent(int position,
                                       AIRecognizeAlbumView convertView) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setAlbumViewContent(", position, ")");
        }

        // An empty list or a position at or beyond getCount leaves the view untouched.
        if (mDataList == null || mDataList.isEmpty() || position >= getCount()) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "setAlbumViewContent(", position, ") invalid position!");
            }
            return;
        }

        final AIRecognizeVideoData info = mDataList.get(position);
        // Read before the tag is overwritten below, so the comparison is against what this
        // recycled view showed last.
        final AIRecognizeVideoData lastInfo = (AIRecognizeVideoData) convertView.getTag(TAG_KEY_INFO_DATA);

        convertView.setTag(TAG_KEY_INFO_DATA, info);

        // Playing state is refreshed on every bind, even when the content is unchanged.
        updatePlaying(convertView);

        if (needRefreshAlbumView(info, lastInfo)) {
            convertView.releaseData();
            // getBottomString reads the data tag just set above. The PINGFEN sentinel selects the
            // score field; any other string goes to the right side of the first description line.
            if (PINGFEN.equals(getBottomString(convertView, false))) {

                convertView.setFilmScore(info.getAlbum().score);

            } else {
               convertView.setDescLine1Right(getBottomString(convertView, false));
            }
            // The image is reloaded before the title is set; both read the same data tag.
            updateImage(convertView);
            updateBottomName(convertView);
        }
    }

    private void updatePlaying(AIRecognizeAlbumView view) {
        if (view == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updatePlaying，albumView is null.");
            }
            return;
        }

        final AIRecognizeVideoData info = (AIRecognizeVideoData) view.getTag(TAG_KEY_INFO_DATA);
        if (info == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updatePlaying，info is null.");
            }
            return;
        }

        boolean playing = info.isPlaying();
        view.setPlaying(playing);

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "updatePlaying() data=", info, ", ", "playing=", playing, ", view=",
                    view);
        }
    }

    private void updateImage(AIRecognizeAlbumView albumView) {
        AIRecognizeVideoData data = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
        if (data == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updateImage, data is null, reset to default.");
            }
            showDefaultBitmap(albumView);
            return;
        }

        // getImageUrl(2) selects the URL variant by an index that AIRecognizeVideoData interprets;
        // an empty result keeps the placeholder.
        String imageUrl = data.getImageUrl(2);
        if (StringUtils.isEmpty(imageUrl)) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updateImage, url is null, reset to default.");
            }
            showDefaultBitmap(albumView);
            return;
        }

        // The placeholder is posted first, so a recycled view does not keep showing its previous
        // poster while the new one loads.
        showDefaultBitmap(albumView);
        loadBitmap(albumView, imageUrl);
    }

    /**
     * Called only from the posted runnable in setAlbumDisplayData, after any releaseCorner from
     * showDefaultBitmap. Corners therefore appear once a load ends, on failure as well as success.
     */
    private void setCorner(AIRecognizeAlbumView albumView) {
        AIRecognizeVideoData data = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
        if (data == null) {
            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "updateImage, data is null.");
            }

            return;
        }
        albumView.setCorner(data);
    }

    /**
     * With both tags cleared, the next bind counts as new in needRefreshAlbumView, and loadBitmap
     * treats any URL as changed.
     */
    public void clearData(AIRecognizeAlbumView convertView) {
        convertView.setTag(TAG_KEY_INFO_DATA, null);
         convertView.setTag(TAG_KEY_SHOW_IMAGE, null);
    }

    /**
     * 加载图片
     *
     * @param convertView 需要设置图片的View
     */
    private void loadBitmap(View convertView, String imageUrl) {
        if (convertView == null) {

            if (LogUtils.mIsDebug) {
                LogUtils.e(TAG, "loadBitmap( return convertView == null !! imageUrl = ", imageUrl);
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
        // The URL differs from the one last recorded on this view, so the placeholder goes up and
        // mDirectLoad forces a request.
        if (!imageUrl.equals(convertView.getTag(TAG_KEY_SHOW_IMAGE))) {
            showDefaultBitmap(convertView);
            mDirectLoad=true;
        }
        // Recorded before the request; setAlbumDisplayData compares against this tag to discard
        // results for a URL the view no longer shows.
        convertView.setTag(TAG_KEY_SHOW_IMAGE, imageUrl);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "loadBitmap( mCanceledTask ", mCanceledTask, ", middle ",
                    !isShowingDefault(convertView), ",end ", mDirectLoad);
        }
        if (!mCanceledTask) {

            // A view already showing a loaded bitmap for the same URL is not requested again,
            // unless mDirectLoad is set.
            if (isShowingDefault(convertView)||mDirectLoad) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "loadBitmap( imageUrl = ", imageUrl);
                }

                // The view travels in a WeakRefHolder cookie so a pending request does not keep it
                // reachable; the callback reads it back from the request.
                ImageRequest imageRequest = new ImageRequest(imageUrl,
                        new WeakRefHolder(convertView));
                Activity a = GalaContextCompatHelper.toActivity(mContext);

                mImageProvider.loadImage(imageRequest, a, new ImageCallbackImpl(this));
            } else {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "loadBitmap( return ", imageUrl);
                }
            }

        }
    }

    /**
     * Returns the adapter's list field itself, so changes made by the caller affect the adapter.
     */
    public List<AIRecognizeVideoData> getData() {
        return mDataList;
    }

    /**
     * Static nested class holding the adapter weakly, so an in-flight request keeps neither the
     * adapter nor its context reachable. Results are passed on only while the adapter is still
     * reachable and not cancelled, and the cookie view is still alive.
     */
    private static class ImageCallbackImpl extends IImageCallbackV2 {
        private WeakReference<RecognizeRelationMusicScrollAdapter> reference;

        public ImageCallbackImpl(RecognizeRelationMusicScrollAdapter adapter) {
            reference = new WeakReference<RecognizeRelationMusicScrollAdapter>(adapter);
        }

        @Override
        public void onSuccess(ImageRequest imageRequest, Bitmap bmp) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "loadBitmap >> onSuccess");
            }
            // A null bitmap from a success callback is ignored; the view keeps its placeholder.
            if (bmp == null) {
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "loadBitmap >> onSuccess-------  netBitmap = null !! ");
                }
                return;
            } else {
                RecognizeRelationMusicScrollAdapter adapter = reference.get();
                WeakRefHolder cookieHolder = (WeakRefHolder) imageRequest.getCookie();
                if (adapter != null && !adapter.mCanceledTask && cookieHolder != null) {
                    Object cookie = cookieHolder.get();
                    if (cookie != null) {
                        adapter.requestBitmapSucc(imageRequest.getUrl(), bmp, cookie);
                        return;
                    }
                }
            }

            // Reached when the result cannot be delivered; the bitmap reference is released
            // instead of being shown.
            releaseBitmapReference(bmp);
        }

        @Override
        public void onFailure(ImageRequest imageRequest, Exception e) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "loadBitmap >> onFailure ------- !! ");
            }
            RecognizeRelationMusicScrollAdapter adapter = reference.get();
            WeakRefHolder cookieHolder = (WeakRefHolder) imageRequest.getCookie();
            // Nothing is released on failure. requestBitmapFail passes a null bitmap, so only the
            // corner gets set.
            if (adapter != null && !adapter.mCanceledTask && cookieHolder != null) {
                Object cookie = cookieHolder.get();
                if (cookie != null) {
                    adapter.requestBitmapFail(imageRequest.getUrl(), cookie, e);
                    return;
                }
            }
        }
    }

    /**
     * Null-safe wrapper over ImageUtils.releaseBitmapReference, used on each path that discards a
     * loaded bitmap.
     */
    protected static final void releaseBitmapReference(Bitmap bitmap) {

        if (null != bitmap) {

            ImageUtils.releaseBitmapReference(bitmap);
        }
    }

    /**
     * Builds the text under the poster from the data tag, choosing by source type and video kind;
     * isLeft picks the left or right variant. Returns an empty string for a null view, missing
     * data, or a kind with no case.
     */
    private String getBottomString(AIRecognizeAlbumView albumView, boolean isLeft) {
        StringBuilder sb = new StringBuilder();
        if (albumView == null) {
            return sb.toString();
        }

        AIRecognizeVideoData info = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
        if(info ==null) {
            return sb.toString();
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> updateLeftAndRightDesc video = ", info.getData());
        }

        Album album = info.getData();

        SourceType sourceType = info.getSourceType();

        // Side effect: overwrites the shared mIsOtherType field, which the VIDEO_SINGLE case below
        // reads.
        mIsOtherType = !GalleryCornerHelper.isVerticalType(album.chnId);
        VideoKind type = info.getKind();
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> SourceType = ", sourceType,
                    "; mIsOtherType = ", mIsOtherType,
                    "; VideoKind = ", type);
        }

        // 资讯
        if (sourceType == SourceType.DAILY_NEWS && mIsOtherType) {
            // For non-vertical DAILY_NEWS items, info.getText(7) is used whatever the video kind.
            sb.append(info.getText(7));
        } else {
            switch (type) {
                case ALBUM_EPISODE:
                case ALBUM_SOURCE:
                    // In the BO_DAN source, album kinds use the series description from
                    // GalleryCornerHelper; elsewhere they use info.getText(4).
                    if (sourceType == SourceType.BO_DAN) {
                        sb.append(GalleryCornerHelper.getSeriesDesc(album));
                    } else {
                        sb.append(info.getText(4));
                    }
                    break;
                case VIDEO_SOURCE: {
                    if (sourceType == SourceType.BO_DAN) {
                        // In BO_DAN, a single-type-1 feature film shows its issue time through
                        // formateIssueTime on the right, other videos show text 7 on the right,
                        // and the left side stays empty.
                        if (AIRecognizeAlbumInfoHelper.isSingleType1(info.getAlbum())
                                && info.getAlbum().getContentType() == com.norlelor.tvapi.type.ContentType.FEATURE_FILM) {
                            if (!isLeft) {
                                sb.append(formateIssueTime(info.getText(5)));
                            }
                        } else if (!isLeft) {
                            sb.append(info.getText(7));
                        }
                    } else {
                        // Outside BO_DAN, a non-feature video shows its initial issue time on the
                        // left only while not playing, and text 7 on the right. A feature film
                        // shows the formatted issue time on the right.
                        if (album.getContentType() != ContentType.FEATURE_FILM) {

                            if (LogUtils.mIsDebug) {

                                LogUtils.d(TAG,
                                        "albumView album ", album,
                                        ", playing ", albumView.isPlaying());
                            }
                            if (isLeft) {
                                if (!albumView.isPlaying())
                                    sb.append(album.getInitIssueTimeFormat());
                            } else {
                                sb.append(info.getText(7));
                            }
                        } else if (!isLeft) {
                            sb.append(formateIssueTime(info.getText(5)));
                        }
                    }
                    break;
                }
                case VIDEO_EPISODE: {

                    // For chnId 15 the text is album.order put through offline_album_play_order;
                    // other channels use text 7.
                    boolean isChannelKids =
                            (album.chnId == 15) ? true : false;

                    if (isChannelKids) {
                        int playOrder = album.order;
                        sb.append(ResourceUtil.getStr(R.string.offline_album_play_order, playOrder));
                    } else {
                        sb.append(info.getText(7));
                    }
                    break;
                }
                case VIDEO_SINGLE: {
                    // The else-if always holds here, so vertical channels get the sentinel.
                    if (mIsOtherType) {
                        sb.append(info.getText(7));
                    } else if (!mIsOtherType) {
                        sb.append(PINGFEN);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }

        return sb.toString();
    }

    private String formateIssueTime(String textdate) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Concatenates horizontal_date_di with horizontal_date_qi formatted with the date text. No
        // spans are set, so the plain string is returned.
        ssb.append(mContext.getString(R.string.horizontal_date_di));
        String str = ResourceUtil.getStr(R.string.horizontal_date_qi, textdate);
        ssb.append(str);
        return ssb.toString();
    }

    public void showDefaultBitmap(final View convertView) {
        // Posted rather than run directly, so the placeholder and its flag apply after the current
        // message. A caller that reads TAG_KEY_SHOW_DEFAULT right after still sees the old value.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (convertView != null && convertView instanceof AIRecognizeAlbumView) {

                    AIRecognizeAlbumView currentView = (AIRecognizeAlbumView) convertView;

                    currentView.setTag(TAG_KEY_SHOW_DEFAULT, true);

                    // The corner is removed along with the old image; setCorner restores it when a
                    // load ends.
                    currentView.releaseCorner();

                    if (LogUtils.mIsDebug) {

                        LogUtils.d(TAG, "showDefaultBitmap---setImageDrawable albumView=",
                                currentView);
                    }

                    currentView.setImageDrawable(ResourceUtil
                            .getDrawable(R.drawable.share_default_image));
                } else {

                    if (LogUtils.mIsDebug) {

                        LogUtils.e(TAG, "showDefaultBitmap---convertView is null");
                    }
                }
            }
        });
    }

    private boolean isShowingDefault(View convertView) {
        // Defaults to true when the view or its flag is missing, which lets loadBitmap request
        // images for such views.
        boolean isShow = true;

        if (convertView != null && convertView.getTag(TAG_KEY_SHOW_DEFAULT) != null) {

            isShow = (Boolean) convertView.getTag(TAG_KEY_SHOW_DEFAULT);
        } else {

            if (LogUtils.mIsDebug) {

                LogUtils.d(TAG, "isShowingDefault--wrong-convertView =", convertView);
            }
        }

        return isShow;
    }

    private void requestBitmapSucc(String url, Bitmap netBitmap, Object cookie) {
        setAlbumDisplayData(url, netBitmap, cookie);
    }

    private void requestBitmapFail(String url, Object cookie, Exception ex) {
        setAlbumDisplayData(url, null, cookie);
    }

    private void setAlbumDisplayData(final String url, final Bitmap netBitmap, final Object cookie) {
        final AIRecognizeAlbumView albumView = (AIRecognizeAlbumView) cookie;

        if (LogUtils.mIsDebug) {

            LogUtils.d(TAG, "setAlbumDisplayData url ", url, ", netBitmap ", netBitmap, ", ",
                    "cookie ", cookie);
        }

        if (albumView == null) {
            releaseBitmapReference(netBitmap);
            return;
        }

        // Stale-result check: the view may have been rebound to another URL while loading, in
        // which case the bitmap is released instead of shown. A null url skips the check.
        final String rightUrl = (String) albumView.getTag(TAG_KEY_SHOW_IMAGE);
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
                setCorner(albumView);
                // On failure netBitmap is null. Only the corner is set and the placeholder flag
                // stays true, so a later reloadBitmap requests the image again.
                if (netBitmap != null) {
                    albumView.setImageBitmap(netBitmap);

                    albumView.setTag(TAG_KEY_SHOW_DEFAULT, false);
                }
            }
        });
    }

    private void updateBottomName(AIRecognizeAlbumView albumView) {
        if (albumView == null) {
            return;
        }

        final AIRecognizeVideoData info = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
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
            LogUtils.d(TAG, ">> updateBottomName( name = ", name, ") albumView = ",
                    albumView);
        }

        // A non-empty subTitle on the album replaces text 3 as the title.
        String titleName = info.getData().subTitle;

        if (!StringUtils.isEmpty(titleName)) {
            name = titleName;
        }
        albumView.setTitle(name);
    }

    public void onCancelAllTasks() {
        // Set before stopping the provider's tasks, so callbacks that still arrive afterwards are
        // dropped.
        mCanceledTask = true;

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onCancelAllTasks");
        }
        // stopAllTasks is called on the provider obtained from ImageProviderApi, not on a
        // per-adapter queue.
        mImageProvider.stopAllTasks();
    }

    public void onReloadTasks(List<View> list) {
        // Cleared first, since loadBitmap sends nothing while the flag is set.
        mCanceledTask = false;

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onReloadTasks");
        }
        reloadBitmap(list);
    }

    private void reloadBitmap(List<View> list) {

        if (LogUtils.mIsDebug) {
            LogUtils.e(TAG, "reloadBitmap ", list);
        }
        // Reuses each view's stored URL tag. A view without one falls into loadBitmap's empty-URL
        // branch and gets the placeholder; a view already showing its image is skipped unless
        // mDirectLoad is set.
        for (View view : list) {
            String url = (String) view.getTag(TAG_KEY_SHOW_IMAGE);
            loadBitmap(view, url);
        }
    }

    /**
     * 设置item参数。
     *
     * @param convertView 需要设置的View
     */
    @Override
    protected void setItemParams(View convertView) {
        // The local named paddingTop holds dimen_230dp and becomes the width. The height sums
        // dimen_129dp, dimen_36dp and dimen_15dp; at one pixel per dp that is 230 by
        // 129+36+15=180.
        ViewGroup.LayoutParams pms = convertView.getLayoutParams();
        int nameHeight = ResourceUtil.getDimen(R.dimen.dimen_36dp);
        int paddingTop = ResourceUtil.getDimen(R.dimen.dimen_230dp);
        int paddingBottom = ResourceUtil.getDimen(R.dimen.dimen_129dp);
        int itemWidth = paddingTop;
        int itemHeight = paddingBottom + nameHeight + ResourceUtil.getDimen(R.dimen.dimen_15dp);
        pms.width = itemWidth;
        pms.height = itemHeight;
        convertView.setLayoutParams(pms);

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "<< setItemParams" + ", itemWidth=", itemWidth, ", itemHeight=",
                    itemHeight);
        }
    }



    public int consultWidth() {
        // Equals the item width set in setItemParams.
        int imageWidth = ResourceUtil
                .getDimen(R.dimen.dimen_230dp);
        return imageWidth;
    }

    public int consultHeight() {
        int nameHeight = ResourceUtil
                .getDimen(R.dimen.dimen_36dp);
        int paddingTop = ResourceUtil
                .getDimen(R.dimen.dimen_6dp);
        int paddingBottom = ResourceUtil
                .getDimen(R.dimen.dimen_129dp);
        // Adds dimen_6dp where setItemParams adds dimen_15dp; at one pixel per dp that gives
        // 129+36+6=171, against the item height of 180.
        int height = paddingBottom + nameHeight + paddingTop;

        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, " consultHeight" + " height=", height);
        }
        return height;
    }
}

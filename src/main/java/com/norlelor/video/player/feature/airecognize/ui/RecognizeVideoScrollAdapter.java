/*
 * Binds AIRecognizeVideoData items to AIRecognizeAlbumView cells in a scrolling list. It builds
 * each cell with a background AlbumView and a hidden role-name frame, then fills in the text,
 * playing state and image each time a position is bound. Per-view state lives in view tags: the
 * bound data, the last requested image URL and whether the placeholder is showing. Images load
 * through the image provider with a weak cookie to the view; results are applied on the main
 * thread only if the view's URL tag still matches. onCancelAllTasks makes loads and results be
 * dropped until onReloadTasks clears the flag and reloads the stored URL of each given view.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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

public class RecognizeVideoScrollAdapter extends AbsAIRecognizeScrollAdapter<AIRecognizeVideoData>
{
    private static final String TAG = "Player/ui/RecognizeVideoScrollAdapter";
    /**
     * The three tag keys are generated once when the class loads, so every adapter instance reads
     * and writes the same keys on its views.
     */
    private static final int TAG_KEY_INFO_DATA;
    private static final int TAG_KEY_SHOW_IMAGE;
    private static final int TAG_KEY_SHOW_DEFAULT;
    /**
     * Value that getBottomString returns in place of text; setAlbumViewContent reacts to it by
     * showing the album score instead of a description string.
     */
    private static final String PINGFEN = "PINGFEN";

    static
    {
        TAG_KEY_INFO_DATA = TagKeyUtil.generateTagKey();
        TAG_KEY_SHOW_IMAGE = TagKeyUtil.generateTagKey();
        TAG_KEY_SHOW_DEFAULT = TagKeyUtil.generateTagKey();
    }

    /**
     * Bound to the main looper, so the view updates posted by showDefaultBitmap and
     * setAlbumDisplayData run on the UI thread, whatever thread called them, in the order they
     * were posted.
     */
    private Handler mHandler;

    private IImageProvider mImageProvider;

    /**
     * While true, loadBitmap requests the image even when the view is not flagged as showing the
     * placeholder; loadBitmap sets it whenever a view is given a URL different from its stored
     * one.
     */
    private boolean mDirectLoad;

    /**
     * Set by onCancelAllTasks and cleared by onReloadTasks; while it is set, loadBitmap returns
     * early and both image callbacks drop their results.
     */
    private boolean mCanceledTask;

    /**
     * Recomputed on every getBottomString call: it is true when GalleryCornerHelper does not treat
     * album.chnId as a vertical type.
     */
    private boolean mIsOtherType;

    public RecognizeVideoScrollAdapter(Context context)
    {
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        mImageProvider = ImageProviderApi.getImageProvider();
        mDirectLoad = false;
    }

    @Override
    protected AIRecognizeAlbumView createAlbumView()
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, ">> createAlbumView");
        }

        AIRecognizeAlbumView albumView = new AIRecognizeAlbumView(mContext);
        albumView.setClipChildren(false);
        albumView.setClipToPadding(false);
        // Marks a fresh view as showing the placeholder, so isShowingDefault lets the first
        // loadBitmap on it go ahead.
        albumView.setTag(TAG_KEY_SHOW_DEFAULT, Boolean.valueOf(true));

        AlbumView albumBg = new AlbumView(mContext.getApplicationContext(), mAlbumViewType);
        albumBg.setBackgroundDrawable(new ColorDrawable());
        // The background AlbumView is made non-focusable, so it does not take focus itself inside
        // the outer view.
        albumBg.setFocusable(false);
        albumView.addView(albumBg);
        // Added after albumBg, so the role frame draws on top of the background view.
        albumView.addView(generateActorLayout());
        return albumView;
    }

    /**
     * Returns false only when the view already held data with the same tvQid. For example,
     * rebinding the same item to the same view returns false, and the caller skips reloading text
     * and image. albumInfo's tvQid must be non-null, because equals is called on it.
     */
    private boolean needRefreshAlbumView(AIRecognizeVideoData albumInfo, AIRecognizeVideoData previousInfo)
    {
        boolean ret = true;

        String qipuId = albumInfo.getData().tvQid;
        String pQipuId = previousInfo == null ? null : previousInfo.getData().tvQid;
        if (qipuId.equals(pQipuId))
        {
            ret = false;
        }
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "<< needRefreshAlbumView, ret=", ret);
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void setAlbumViewContent(final int position, AIRecognizeAlbumView albumView)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "setAlbumViewContent(", position, ")");
        }

        // An empty list or a position at or past getCount leaves the view untouched; negative
        // positions are not checked here.
        if (ListUtils.isEmpty(mDataList) || position >= getCount())
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.e(TAG, "setAlbumViewContent(", position, ") invalid position!");
            }
            return;
        }

        AIRecognizeVideoData albumInfo = (AIRecognizeVideoData) mDataList.get(position);
        // The previous data is read before the tag is overwritten, so needRefreshAlbumView can
        // compare the old and new ids.
        AIRecognizeVideoData pVideoInfo = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);

        // The tag must be set first, because updatePlaying, getBottomString, updateImage and
        // updateBottomName all read the bound data from it rather than taking it as an argument.
        albumView.setTag(TAG_KEY_INFO_DATA, albumInfo);
        updatePlaying(albumView);

        // Text and image are rebuilt only when the id changed, while the playing state and the
        // role line are refreshed on every bind.
        if (needRefreshAlbumView(albumInfo, pVideoInfo))
        {
            albumView.releaseData();
            // With bLeft false, a PINGFEN result puts the album score in the view; any other
            // result, including an empty one, becomes the right-hand description, which computes
            // getBottomString a second time.
            if (PINGFEN.equals(getBottomString(albumView, false)))
            {
                albumView.setFilmScore(albumInfo.getAlbum().score);
            }
            else
            {
                albumView.setDescLine1Right(getBottomString(albumView, false));
            }
            updateImage(albumView);
            updateBottomName(albumView);
        }
        // The TextView id is the one given in generateActorLayout.
        TextView actorTV = (TextView) albumView.findViewById(R.id.airecognize_result_role_name_id);
        if (albumInfo.getCharacter() != null && !albumInfo.getCharacter().equals(""))
        {
            if (actorTV != null)
            {
                // Resetting the horizontal scroll means a reused view does not keep another item's
                // marquee offset.
                actorTV.setScrollX(0);
                actorTV.setText(mContext.getResources().getString(R.string.airecognize_result_role_name) + albumInfo.getCharacter());
            }
        }
        else
        {
            // Clearing the text keeps a reused view from showing the previous item's role.
            actorTV.setText("");
        }
    }

    /**
     * Copies isPlaying from the data bound in the view's tag onto the view, and does nothing when
     * the view or its tag is null.
     */
    private void updatePlaying(AIRecognizeAlbumView albumView)
    {

        if (albumView == null)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.e(TAG, "updatePlaying，albumView is null.");
            }
            return;
        }

        AIRecognizeVideoData info = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
        if (info == null)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.e(TAG, "updatePlaying，info is null.");
            }
            return;
        }
        boolean playing = info.isPlaying();

        albumView.setPlaying(playing);
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "updatePlaying() data=", info, ", ", "playing=", playing, ", view=", albumView);
        }
    }

    /**
     * The placeholder is always requested first, and a load starts only when the bound data has a
     * non-empty image URL; otherwise the placeholder stays.
     */
    private void updateImage(AIRecognizeAlbumView albumView)
    {

        AIRecognizeVideoData data = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);

        if (data == null)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.e(TAG, "updateImage, data is null, reset to default.");
            }
            showDefaultBitmap(albumView);
        }
        else
        {
            String url = data.getImageUrl(2);
            if (StringUtils.isEmpty(url))
            {
                if (LogUtils.mIsDebug)
                {
                    LogUtils.e(TAG, "updateImage, url is null, reset to default.");
                }
                showDefaultBitmap(albumView);
            }
            else
            {
                showDefaultBitmap(albumView);
                loadBitmap(albumView, url);
            }
        }
    }

    /**
     * Applies the bound data's corner to the view; called from the runnable posted by
     * setAlbumDisplayData, before any bitmap is set.
     */
    private void setCorner(AIRecognizeAlbumView albumView)
    {
        AIRecognizeVideoData data = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);

        if (data == null)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.e(TAG, "updateImage, data is null.");
            }
        }
        else
        {
            albumView.setCorner(data);
        }
    }

    /**
     * After this, the next bind sees no previous data, so needRefreshAlbumView returns true, and
     * the next loadBitmap sees a new URL; the placeholder flag is left as it is.
     */
    public void clearData(AIRecognizeAlbumView albumView)
    {
        albumView.setTag(TAG_KEY_INFO_DATA, null);
        albumView.setTag(TAG_KEY_SHOW_IMAGE, null);
    }

    /**
     * 图片加载
     */
    private void loadBitmap(View convertView, final String imageUrl)
    {
        if (convertView == null)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.e(TAG, "loadBitmap( return convertView == null !! imageUrl = ", imageUrl);
            }
            return;
        }

        if (StringUtils.isEmpty(imageUrl))
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "loadBitmap( return imageUrl has null = ", imageUrl);
            }
            showDefaultBitmap(convertView);
            return;
        }

        // The URL stored on the view is the one last requested for it; a different URL resets the
        // view to the placeholder and forces a load through mDirectLoad.
        Object tag = convertView.getTag(TAG_KEY_SHOW_IMAGE);

        if (!imageUrl.equals(tag))
        {
            showDefaultBitmap(convertView);
            mDirectLoad = true;
        }

        // Stored before the request is made, so that setAlbumDisplayData can discard results for
        // any URL the view no longer wants.
        convertView.setTag(TAG_KEY_SHOW_IMAGE, imageUrl);

        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "loadBitmap( mCanceledTask ", mCanceledTask, ", middle ", !isShowingDefault(convertView), ",end ", mDirectLoad);
        }

        // Because && binds tighter, this reads canceled OR (showing a real image AND not a direct
        // load). showDefaultBitmap sets the flag only when its posted runnable runs, so here the
        // flag still holds the state from before any placeholder was requested above.
        if (mCanceledTask || !isShowingDefault(convertView) && !mDirectLoad)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "loadBitmap( return ", imageUrl);
            }
            return;
        }
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "loadBitmap( imageUrl = ", imageUrl);
        }

        // The request cookie carries the view through a WeakRefHolder, and the callback holds the
        // adapter only through a WeakReference.
        ImageRequest imageRequest = new ImageRequest(imageUrl, new WeakRefHolder(convertView));
        Activity activity = GalaContextCompatHelper.toActivity(mContext);

        mImageProvider.loadImage(imageRequest, activity, new ImageCallbackImpl(this));

    }

    /**
     * Null-safe wrapper used wherever a loaded bitmap is discarded instead of being shown.
     */
    protected static final void releaseBitmapReference(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            ImageUtils.releaseBitmapReference(bitmap);
        }
    }

    /**
     * Chooses a description from the source type, the VideoKind and the channel of the bound
     * album; bLeft selects the side only in the VIDEO_SOURCE case. It returns an empty string when
     * the view or its tag is null or when no branch produces text, and it updates mIsOtherType as
     * a side effect.
     */
    private String getBottomString(AIRecognizeAlbumView albumView, boolean bLeft)
    {
        if (albumView == null)
        {
            return "";
        }
        AIRecognizeVideoData info = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
        if (info == null)
        {
            return "";
        }
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, ">> updateLeftAndRightDesc video = ", info.getData());
        }
        Album album = info.getData();
        SourceType type = info.getSourceType();
        mIsOtherType = !GalleryCornerHelper.isVerticalType(album.chnId);
        VideoKind videoKind = info.getKind();
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, ">> SourceType = ", type, "; mIsOtherType = ", mIsOtherType, "; VideoKind = ", videoKind);
        }
        // Daily-news items outside vertical channels are decided here, before the switch on kind.
        if (type == SourceType.DAILY_NEWS && mIsOtherType)
        {
            return info.getText(7);
        }

        // Switching on an enum throws a NullPointerException when it is null, so the bound data
        // must have a kind.
        switch (videoKind)
        {
            case VIDEO_SINGLE:
                // Non-vertical channels get text 7; vertical channels get PINGFEN, so the caller
                // shows the score.
                if (mIsOtherType)
                {
                    return info.getText(7);
                }
                else if (!mIsOtherType)
                {
                    return PINGFEN;
                }

                break;
            case ALBUM_EPISODE:
            case ALBUM_SOURCE:
            {
                // For BO_DAN sources the text comes from GalleryCornerHelper's series description;
                // all other sources use text 4.
                if (type == SourceType.BO_DAN)
                {
                    return GalleryCornerHelper.getSeriesDesc(album);
                }
                else
                {
                    return info.getText(4);
                }
            }

            case VIDEO_EPISODE:
            {
                // When album.chnId is 15, the text is the offline_album_play_order string
                // formatted with album.order; any other channel uses text 7.
                boolean isChannelKids = album.chnId == 15;
                if (isChannelKids)
                {
                    int order = album.order;
                    return (String) ResourceUtil.getStr(R.string.offline_album_play_order, order);
                }
                else
                {
                    return (String) info.getText(7);
                }
            }

            case VIDEO_SOURCE:
            {
                // For BO_DAN, single feature films give a formatted issue time on the right side
                // and nothing on the left. Other BO_DAN items give text 7 on the right. The sides
                // with no text fall through to the empty string.
                if (type == SourceType.BO_DAN)
                {
                    // 播单
                    if (AIRecognizeAlbumInfoHelper.isSingleType1(info.getAlbum()) && info.getAlbum().getContentType() == ContentType.FEATURE_FILM)
                    {
                        if (!bLeft)
                        {
                            return formateIssueTime(info.getText(5));
                        }
                    }
                    else
                    {
                        if (!bLeft)
                        {
                            return info.getText(7);
                        }
                    }
                }
                else
                {
                    // Outside BO_DAN, feature films show the formatted issue time on the right.
                    // Other content shows text 7 on the right, and on the left shows the initial
                    // issue time only while the view is not playing.
                    if (album.getContentType() == ContentType.FEATURE_FILM)
                    {
                        if (!bLeft)
                        {
                            return formateIssueTime(info.getText(5));
                        }
                    }
                    else
                    {
                        if (LogUtils.mIsDebug)
                        {
                            LogUtils.d(TAG, "albumView album ", album, ", playing ", albumView.isPlaying());
                        }
                        if (bLeft)
                        {
                            if (!albumView.isPlaying())
                            {
                                return album.getInitIssueTimeFormat();
                            }
                        }
                        else
                        {
                            return info.getText(7);
                        }
                    }
                }
            }
                break;

            default:

                break;
        }

        return "";
    }

    /**
     * Concatenates the horizontal_date_di string and the horizontal_date_qi string formatted with
     * textdate; toString drops any spans, so the result is plain text. For an input X, the result
     * is di followed by qi formatted with X.
     */
    private String formateIssueTime(String textdate)
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(mContext.getString(R.string.horizontal_date_di));
        String str = ResourceUtil.getStr(R.string.horizontal_date_qi, textdate);
        ssb.append(str);
        return ssb.toString();
    }

    /**
     * Work is posted to the main handler, so it takes effect after the current message. Since
     * bitmap updates use the same handler, whichever of the two was posted later wins. Views that
     * are not AIRecognizeAlbumView are only logged. The corner is released along with the image.
     */
    public void showDefaultBitmap(final View convertView)
    {
        mHandler.post(new Runnable() {

            @Override
            public void run()
            {
                if (convertView != null && convertView instanceof AIRecognizeAlbumView)
                {
                    AIRecognizeAlbumView vTemp = (AIRecognizeAlbumView) convertView;
                    vTemp.setTag(TAG_KEY_SHOW_DEFAULT, Boolean.valueOf(true));
                    vTemp.releaseCorner();
                    if (LogUtils.mIsDebug)
                    {
                        LogUtils.d(TAG, "showDefaultBitmap---setImageDrawable albumView=", vTemp);
                    }
                    vTemp.setImageDrawable(ResourceUtil.getDrawable(R.drawable.share_default_image));
                }
                else
                {
                    if (LogUtils.mIsDebug)
                    {
                        LogUtils.e(TAG, "showDefaultBitmap---convertView is null");
                    }
                }
            }
        });

    }

    /**
     * A null view or a missing tag counts as showing the placeholder, so such views are allowed to
     * load.
     */
    private boolean isShowingDefault(View convertView)
    {
        boolean isdefalt = true;
        if (convertView != null && convertView.getTag(TAG_KEY_SHOW_DEFAULT) != null)
        {
            isdefalt = (Boolean) convertView.getTag(TAG_KEY_SHOW_DEFAULT);
        }
        else
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "isShowingDefault--wrong-convertView =", convertView);
            }
        }
        return isdefalt;
    }

    /**
     * A static nested class holding the adapter weakly, so a pending image request does not keep
     * the adapter reachable.
     */
    private static class ImageCallbackImpl extends IImageCallbackV2
    {
        private WeakReference<RecognizeVideoScrollAdapter> reference;

        public ImageCallbackImpl(RecognizeVideoScrollAdapter adapter)
        {
            reference = new WeakReference<RecognizeVideoScrollAdapter>(adapter);
        }

        @Override
        public void onSuccess(ImageRequest imageRequest, Bitmap bmp)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "loadBitmap >> onSuccess");
            }
            // A successful callback with a null bitmap is only logged; the view keeps its
            // placeholder.
            if (bmp == null)
            {
                if (LogUtils.mIsDebug)
                {
                    LogUtils.d(TAG, "loadBitmap >> onSuccess-------  netBitmap = null !! ");
                }
            }
            else
            {
                RecognizeVideoScrollAdapter adapter = reference.get();
                WeakRefHolder cookie = (WeakRefHolder) imageRequest.getCookie();
                // The bitmap is handed on only if the adapter is still alive, not canceled, and
                // the view is still referenced; every other path ends by releasing the bitmap
                // below.
                if (adapter != null && !adapter.mCanceledTask && cookie != null)
                {
                    Object viewObj = cookie.get();
                    if (viewObj != null)
                    {
                        adapter.requestBitmapSucc(imageRequest.getUrl(), bmp, viewObj);
                        return;
                    }
                }
                releaseBitmapReference(bmp);
            }
        }

        @Override
        public void onFailure(ImageRequest imageRequest, Exception exception)
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "loadBitmap >> onFailure ------- !! ");
            }
            // Failures go through the same checks and continue with a null bitmap, so the corner
            // is still applied while the placeholder stays.
            RecognizeVideoScrollAdapter adapter = reference.get();
            WeakRefHolder cookie = (WeakRefHolder) imageRequest.getCookie();
            if (adapter != null && !adapter.mCanceledTask && cookie != null)
            {
                Object viewObj = cookie.get();
                if (viewObj != null)
                {
                    adapter.requestBitmapFail(imageRequest.getUrl(), viewObj, exception);
                }
            }
        }
    }

    /**
     * Success and failure both end in setAlbumDisplayData; failure differs only by passing a null
     * bitmap.
     */
    private void requestBitmapSucc(String url, Bitmap netBitmap, Object cookie)
    {
        setAlbumDisplayData(url, netBitmap, cookie);
    }

    private void requestBitmapFail(String url, Object cookie, Exception exception)
    {
        setAlbumDisplayData(url, null, cookie);
    }

    @SuppressWarnings("hiding")
    private void setAlbumDisplayData(final String url, final Bitmap netBitmap, Object cookie)
    {
        final AIRecognizeAlbumView albumView = (AIRecognizeAlbumView) cookie;
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "setAlbumDisplayData url ", url, ", netBitmap ", netBitmap, ", ", "cookie ", cookie);
        }
        if (albumView == null)
        {
            releaseBitmapReference(netBitmap);
            return;
        }

        String rightUrl = (String) albumView.getTag(TAG_KEY_SHOW_IMAGE);
        if (null != url && !url.equals(rightUrl))
        {
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, "--return---current.url=", url, "---right.url=", rightUrl);
            }
            releaseBitmapReference(netBitmap);
            return;
        }
        mHandler.post(new Runnable() {

            @Override
            public void run()
            {
                // Checked again here, since the view may have been rebound after the post.
                if (null != url && !url.equals(albumView.getTag(TAG_KEY_SHOW_IMAGE)))
                {
                    releaseBitmapReference(netBitmap);
                    return;
                }
                // The corner is applied even on the failure path, when there is no bitmap.
                setCorner(albumView);
                if (netBitmap != null)
                {
                    albumView.setImageBitmap(netBitmap);
                    // Clearing the placeholder flag makes a later loadBitmap with the same URL
                    // return early, unless mDirectLoad is set or the task was canceled.
                    albumView.setTag(TAG_KEY_SHOW_DEFAULT, Boolean.valueOf(false));
                }

            }
        });
    }

    /**
     * The title is text 3 of the data bound in the tag; nothing happens for a null view or a null
     * tag.
     */
    private void updateBottomName(AIRecognizeAlbumView albumView)
    {
        if (albumView != null)
        {
            AIRecognizeVideoData info = (AIRecognizeVideoData) albumView.getTag(TAG_KEY_INFO_DATA);
            if (info == null)
            {
                if (LogUtils.mIsDebug)
                {
                    LogUtils.e(TAG, ">> updateBottomName info is null");
                }
                return;
            }
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, ">> updateBottomName( album = ", info.getData());
            }

            String name = info.getText(3);
            if (LogUtils.mIsDebug)
            {
                LogUtils.d(TAG, ">> updateBottomName( name = ", name, ") albumView = ", albumView);
            }
            albumView.setTitle(name);
        }
    }

    public void onCancelAllTasks()
    {
        // The flag is set before the provider stops its tasks, so callbacks arriving meanwhile are
        // already ignored.
        mCanceledTask = true;
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "onCancelAllTasks");
        }
        mImageProvider.stopAllTasks();
    }

    public void onReloadTasks(final List<View> list)
    {
        // Cleared first, because loadBitmap returns at once while the flag is set.
        mCanceledTask = false;
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "onReloadTasks");
        }

        reloadBitmap(list);
    }

    /**
     * Reloads each view from the URL stored in its own tag; a view without one passes a null URL,
     * so loadBitmap only requests the placeholder.
     */
    private void reloadBitmap(List<View> list)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.e(TAG, "reloadBitmap ", list);
        }
        for (View view : list)
        {
            String url = (String) view.getTag(TAG_KEY_SHOW_IMAGE);
            loadBitmap(view, url);
        }
    }

    /**
     * Width is dimen_148dp and height is dimen_204dp plus dimen_36dp plus dimen_17dp. If these
     * resolve to 148, 204, 36 and 17 pixels, the item is 148 by 257. The view must already have
     * layout params.
     */
    @Override
    protected void setItemParams(View targetView)
    {
        int itemWidth, itemHeight, titleHeight;
        ViewGroup.LayoutParams LP = targetView.getLayoutParams();

        titleHeight = ResourceUtil.getDimen(R.dimen.dimen_36dp);
        int imageWidth = ResourceUtil.getDimen(R.dimen.dimen_148dp);
        int imageHeight = ResourceUtil.getDimen(R.dimen.dimen_204dp);
        itemWidth = imageWidth;
        itemHeight = imageHeight + titleHeight + ResourceUtil.getDimen(R.dimen.dimen_17dp);

        LP.width = itemWidth;
        LP.height = itemHeight;

        targetView.setLayoutParams(LP);
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "<< setItemParams, itemWidth=", itemWidth, ", itemHeight=", itemHeight);
        }
    }

    /**
     * Matches the item width used in setItemParams.
     */
    public int consultWidth()
    {
        int width = ResourceUtil.getDimen(R.dimen.dimen_148dp);
        return width;
    }

    /**
     * Sums only dimen_204dp and dimen_36dp, so it is dimen_17dp shorter than the height
     * setItemParams gives each item; with the figures above, 240 against 257.
     */
    public int consultHeight()
    {

        int height = ResourceUtil.getDimen(R.dimen.dimen_204dp) + ResourceUtil.getDimen(R.dimen.dimen_36dp);
        if (LogUtils.mIsDebug)
            LogUtils.d(TAG, " consultHeight height=", height);
        return height;
    }

    /**
     * <p>
     * <b>在图片下方，文字上面加一个角色介绍文字栏。</b>
     * </p>
     */
    private FrameLayout generateActorLayout()
    {
        /**
         * 角色框layout
         */
        FrameLayout roleFrameLayout = new FrameLayout(mContext);
        // The frame is created GONE with fixed dimen_194dp by dimen_62dp size, a dimen_062dp top
        // margin and dimen_020dp side margins inside the album view.
        roleFrameLayout.setId(R.id.airecognize_result_role_fl_id);
        roleFrameLayout.setBackgroundResource(R.drawable.ai_recognize_result_role_bg);
        FrameLayout.LayoutParams roleFrameLayoutLP = new FrameLayout.LayoutParams(ResourceUtil.getDimen(R.dimen.dimen_194dp), ResourceUtil.getDimen(R.dimen.dimen_62dp));
        roleFrameLayoutLP.topMargin = ResourceUtil.getDimen(R.dimen.dimen_062dp);
        roleFrameLayoutLP.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_020dp);
        roleFrameLayoutLP.rightMargin = ResourceUtil.getDimen(R.dimen.dimen_020dp);
        roleFrameLayout.setVisibility(View.GONE);
        roleFrameLayout.setLayoutParams(roleFrameLayoutLP);
        TextView nameTextView = new TextView(mContext);
        // This id is how setAlbumViewContent finds the TextView when writing the role text.
        nameTextView.setId(R.id.airecognize_result_role_name_id);
        nameTextView.setSingleLine();
        nameTextView.setTextColor(mContext.getResources().getColor(R.color.ai_recognize_result_role));
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dimen_20dp));
        nameTextView.setGravity(Gravity.CENTER);
        // A single line with marquee ellipsizing lets a long role name scroll instead of wrapping.
        nameTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        nameTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.dimen_4dp), 0, (int) mContext.getResources().getDimension(R.dimen.dimen_4dp), 0);
        nameTextView.setWidth(ResourceUtil.getDimen(R.dimen.dimen_154dp));
        FrameLayout.LayoutParams nameTextViewLP = new FrameLayout.LayoutParams(ResourceUtil.getDimen(R.dimen.dimen_154dp), FrameLayout.LayoutParams.WRAP_CONTENT);
        // The text sits at the bottom center of the frame, dimen_10dp above its lower edge, with a
        // fixed dimen_154dp width.
        nameTextViewLP.gravity = Gravity.BOTTOM | Gravity.CENTER;
        nameTextViewLP.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_10dp);
        roleFrameLayout.addView(nameTextView, nameTextViewLP);
        return roleFrameLayout;
    }
}

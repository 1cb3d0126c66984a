/*
 * Shows a list of AIRecognizeStarRelationship entries as cards, each with a name, a relationship
 * text and a round picture. changeDataSet copies new entries into the adapter's own list and
 * refreshes it. Each bind fills the texts, resets the picture and starts an asynchronous image
 * load. The image view's tag holds the url it currently expects, and the load callbacks apply a
 * result only when that tag still matches. With an empty list the adapter reports five unfocusable
 * placeholder cells.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawable;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawableFactory;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.base.WeakRefHolder;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.TagKeyUtil;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeStarRelationship;

import java.util.ArrayList;
import java.util.List;

public class RecognizeRelationScrollAdapter extends RecyclerView.Adapter<RecognizeRelationScrollAdapter.DetailViewHolder> {

    private static final String TAG = "Player/ui/RecognizeRelationScrollAdapter";
    private List<AIRecognizeStarRelationship> mDataList = new ArrayList<AIRecognizeStarRelationship>();
    private Context mContext;
    /**
     * Tag key for the url the image view currently expects; the value is null when no picture
     * should be shown.
     */
    private static final int TAG_KEY_SHOW_IMAGE = TagKeyUtil.generateTagKey();

    
    public RecognizeRelationScrollAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        View view = holder.itemView;
        // When the list is empty, the five placeholder cells counted by getCount are only made
        // unfocusable and keep whatever the layout shows.
        if (ListUtils.isEmpty(mDataList)) {
            view.setFocusable(false);
        } else {
            view.setFocusable(true);
            setAlbumViewContent(position, view);
        }
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.d(TAG, "onCreateViewHolder");
        final View view = LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_relation_item, null);
        final DetailViewHolder holder = new DetailViewHolder(view);
        return holder;
    }

    @Override
    public int getCount() {
        // For example, an empty list gives 5 placeholder cells and a list of three entries gives
        // 3.
        return ListUtils.isEmpty(mDataList) ? 5 : ListUtils.getCount(mDataList);
    }

    public int consultWidth() {
        // Same 142dp dimension as the decode size used in loadBitmap.
        return ResourceUtil.getDimen(R.dimen.dimen_142dp);
    }

    public int consultHeight() {
        int height = ResourceUtil.getDimen(R.dimen.dimen_244dp);
        LogUtils.d(TAG, " consultHeight height=", height);
        return height;
    }

    public void onCancelAllTasks() {
        LogUtils.d(TAG, "onCancelAllTasks");
        ImageProviderApi.getImageProvider().stopAllTasks();
    }

    private void setAlbumViewContent(int position, View view) {
        if (view != null) {
            LogUtils.d(TAG, "setAlbumViewContent(", position, ")");
            // A non-empty list makes getCount equal the list size, so this check rejects indexes
            // past the data.
            if (!ListUtils.isEmpty(mDataList) && position < getCount()) {
                AIRecognizeStarRelationship data = mDataList.get(position);

                TextView tv = (TextView) view.findViewById(R.id.player_airecognizing_relation_item_name);
                tv.setText(data.getName());

                tv = (TextView) view.findViewById(R.id.player_airecognizing_relation_item_relation);
                tv.setText(data.getRelationship());

                ImageView imageView = (ImageView) view.findViewById(R.id.player_airecognizing_relation_item_pic);
                // Resetting first means a recycled view never keeps the previous entry's picture
                // while the new one loads.
                showDefaultBitmap(imageView);
                // Clearing the tag makes a late callback for the view's old url fail the match.
                // Success then shows the default, and failure does nothing.
                imageView.setTag(TAG_KEY_SHOW_IMAGE, null);
                if (data.getHeaderPic() != null && !StringUtils.isEmpty(data.getHeaderPic())) {
                    LogUtils.e(TAG, "updateImage, url is ", data.getHeaderPic());
                    // The sized url is what loadBitmap stores in the tag and gives to the request,
                    // so the callbacks compare the same string.
                    loadBitmap(imageView, AIRecognizeResultHelper.getUrlWithSize(data.getHeaderPic()));
                }
            } else {
                LogUtils.e(TAG, "setAlbumViewContent(", position, ") invalid position!");
            }
        }
    }

    private void loadBitmap(final ImageView image, final String url) {
        // The view travels as the request cookie, and both callbacks stop if the holder's get()
        // returns null.
        ImageRequest request = new ImageRequest(url, new WeakRefHolder(image));
        // The tag is set before loadImage so that a callback which fires at once still sees the
        // expected url.
        image.setTag(TAG_KEY_SHOW_IMAGE, url);

        Activity activity = GalaContextCompatHelper.toActivity(mContext);
        request.setTargetWidth(ResourceUtil.getDimen(R.dimen.dimen_142dp));
        request.setTargetHeight(ResourceUtil.getDimen(R.dimen.dimen_142dp));
        // Decoded as a 142dp by 142dp RGB_565 bitmap, which is then drawn as a circle.
        request.setDecodeConfig(Bitmap.Config.RGB_565);
        ImageProviderApi.getImageProvider().loadImage(request, activity, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                WeakRefHolder<ImageView> ref = (WeakRefHolder<ImageView>) request.getCookie();
                if (ref != null && ref.get() != null) {
                    // only apply the bitmap if the view still expects this url
                    String cacheUrl = (String) ref.get().getTag(TAG_KEY_SHOW_IMAGE);
                    // If the view was rebound to a different url while this request ran, the stale
                    // bitmap is not applied.
                    if (cacheUrl != null && cacheUrl.equals(request.getUrl())) {
                        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
                        dr.setCircular(true);
                        ref.get().setImageDrawable(dr);
                    } else if (cacheUrl == null) {
                        // The view no longer expects any picture, so this bitmap is dropped.
                        showDefaultBitmap(ref.get());
                    }
                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                WeakRefHolder<ImageView> ref = (WeakRefHolder<ImageView>) request.getCookie();
                if (ref != null && ref.get() != null) {
                    String cacheUrl = (String) ref.get().getTag(TAG_KEY_SHOW_IMAGE);
                    // A failure only resets the picture while the view still expects this url;
                    // otherwise a newer load owns the view.
                    if (cacheUrl != null && cacheUrl.equals(request.getUrl())) {
                        showDefaultBitmap(ref.get());
                    }
                }
            }
        });
    }

    private void showDefaultBitmap(final ImageView image) {
        image.setImageResource(R.drawable.share_default_circle_image);
    }

    public void changeDataSet(List<AIRecognizeStarRelationship> datas) {
        // datas must not be null, because its size is read before the copy.
        LogUtils.d(TAG, ">> changeDataSet, datas.size=", datas.size());
        mDataList.clear();
        mDataList.addAll(datas);
        // Every visible cell is rebound, which restarts its image load.
        notifyDataSetChanged();
    }

    /**
     * Holds no view references, so each bind finds its views by id again.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        public DetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}

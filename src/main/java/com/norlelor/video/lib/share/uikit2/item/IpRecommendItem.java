/*
 * Shows a horizontal row of recommendation cards of the types SHOP, GAME and CARTOON, and reports
 * focus, click and show pingbacks for them. The item owns one list, mDataList, which both the
 * adapter and the action policy read by layout position, so positions there must match the
 * adapter's. The adapter binds text and icons in onBindViewHolder, loads the real picture only in
 * show() and puts back the placeholder in hide(). The policy asks the view to show this item when
 * scrolling stops, sends a debounced show pingback after focus moves, and opens a web page on
 * click. setServiceManager must run before any view is created because inflation uses the context
 * it supplies.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.JsonUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.widget.roundedimageview.RoundedImageView;
import com.norlelor.video.lib.share.data.callback.UiHandler;
import com.norlelor.video.lib.share.uikit2.actionpolicy.ActionPolicy;
import com.norlelor.video.lib.share.uikit2.contract.IpRecommendContract;
import com.norlelor.video.lib.share.uikit2.data.data.Model.IpRecommendData;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.OffLightListener;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.OffLightViewTag;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.protocol.ServiceManager;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoader;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.IpRecommendUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class IpRecommendItem extends Item implements IpRecommendContract.Presenter
{
    private static final String TAG = "IpRecommendItem";
    /**
     * The list object is never replaced, only cleared and refilled, so the adapter and the policy
     * always see the same list.
     */
    private List<IpRecommendData> mDataList = new ArrayList();
    private IpRecommendAdapter mIpRecommendAdapter;
    private MyActionPolicy mActionPolicy = new MyActionPolicy();
    private CardInfoModel mModel;
    private ServiceManager mServiceManager;
    private IpRecommendContract.View mView;
    private Context mContext;

    /**
     * Creates the adapter lazily on first use; setDataList can also create it.
     */
    public IpRecommendAdapter getAdapter()
    {
        LogUtils.d(TAG, new Object[] { "getAdapter, mIpRecommendAdapter = ", mIpRecommendAdapter });
        if (mIpRecommendAdapter == null) {
            mIpRecommendAdapter = new IpRecommendAdapter(this);
        }
        return mIpRecommendAdapter;
    }

    /**
     * Copies into the existing list instead of keeping the argument. If an adapter already exists
     * it is told to rebind; otherwise a new one is created, which needs no notify because it has
     * no views yet.
     */
    public void setDataList(List<IpRecommendData> dataList)
    {
        LogUtils.d(TAG, new Object[] { "setDataList, mIpRecommendAdapter = ", mIpRecommendAdapter });
        mDataList.clear();
        mDataList.addAll(dataList);
        if (mIpRecommendAdapter != null) {
            mIpRecommendAdapter.notifyDataSetChanged();
            LogUtils.d(TAG, "setDataList, mIpRecommendAdapter not null, notifyDataSetChanged");
        } else {
            mIpRecommendAdapter = new IpRecommendAdapter(this);
        }
    }

    /**
     * The context is read from the manager at this point and is later used for inflation and image
     * loading, so a null manager throws here.
     */
    public void setServiceManager(ServiceManager manager)
    {
        mServiceManager = manager;
        mContext = mServiceManager.getService(Context.class);
    }

    public ServiceManager getServiceManager()
    {
        return mServiceManager;
    }

    public void setCardModel(CardInfoModel model)
    {
        mModel = model;
        // Keeps the policy's own model in step so that click pingbacks carry the current card.
        mActionPolicy.setModel(model);
    }

    public CardInfoModel getCardModel()
    {
        return mModel;
    }

    public ActionPolicy getActionPolicy()
    {
        return mActionPolicy;
    }

    public void setFocusPosition(int position)
    {
    }

    public void setView(IpRecommendContract.View view)
    {
        mView = view;
    }

    /**
     * Releasing the adapter also clears mDataList through it and nulls its UI handler, so image
     * callbacks that arrive later are dropped; mView and mModel are kept.
     */
    public void release()
    {
        if (mIpRecommendAdapter != null)
        {
            mIpRecommendAdapter.release();
            mIpRecommendAdapter = null;
        }
        mServiceManager = null;
    }

    public int getWidth()
    {
        return -1;
    }

    public int getHeight()
    {
        return ResourceUtil.getDimen(R.dimen.dimen_187dp);
    }

    public int getType()
    {
        return UIKitConfig.ITEM_TYPE_IP_RECOMMEND;
    }

    /**
     * Caches the child views of one card; the constructor also tags the root so OffLightListener
     * treats it as one of its views.
     */
    private static class IpRecommendViewHolder
        extends BlocksView.ViewHolder
    {
        ImageView backgroundImage;
        RoundedImageView disPlayImage;
        ImageView itemTypeImage;
        TextView titleTextView;
        TextView descriptionTextView;

        public IpRecommendViewHolder(View itemView)
        {
            super(itemView);
            OffLightViewTag.addOffLightTag(itemView);
            backgroundImage = ((ImageView)itemView.findViewById(R.id.ip_recommend_background_image));
            disPlayImage = ((RoundedImageView)itemView.findViewById(R.id.ip_recommend_item_product_image));
            itemTypeImage = ((ImageView)itemView.findViewById(R.id.ip_recommend_item_type_image));
            titleTextView = ((TextView)itemView.findViewById(R.id.ip_recommend_item_title));
            descriptionTextView = ((TextView)itemView.findViewById(R.id.ip_recommend_item_description));
        }
    }

    private class MyActionPolicy extends ActionPolicy
    {
        private BlocksView mBlocksView;
        /**
         * Bound to the main looper so that sendItemShowPingback reads BlocksView positions on the
         * UI thread.
         */
        private Handler mHandler = new PingbackHandler(Looper.getMainLooper());
        private CardInfoModel mModel;

        public void setModel(CardInfoModel model)
        {
            mModel = model;
        }

        public void onScrollStart(ViewGroup parent)
        {
            // Drops pending image loads during a scroll; pictures come back when onScrollStop
            // makes the view show the item again.
            ImageProviderApi.getImageProvider().stopAllTasks();
        }

        public void onScrollStop(ViewGroup parent)
        {
            if (mView != null) {
                mView.show(IpRecommendItem.this);
            }
        }

        public void onMoveToTheBorder(ViewGroup parent, View child, int position)
        {
            // Shakes the card when focus cannot move past the edge of the row.
            AnimationUtil.shakeAnimation(parent.getContext(), child, position, 500L, 3.0F, 4.0F);
        }

        public void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus)
        {
            super.onFocusPositionChanged(parent, position, hasFocus);
            // The view is saved before any message is sent, so the later pingback check never sees
            // a null mBlocksView.
            mBlocksView = cast(parent);
            if (hasFocus)
            {
                // Debounces the show pingback: each focus move cancels the pending message and
                // starts a new 500 ms wait. For example, moves 300 ms apart send only one
                // pingback, 500 ms after the last move.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(0, 500L);
            }
        }

        public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus)
        {
            super.onItemFocusChanged(parent, holder, hasFocus);
            if ((holder instanceof IpRecommendItem.IpRecommendViewHolder))
            {
                IpRecommendItem.IpRecommendViewHolder viewHolder = (IpRecommendItem.IpRecommendViewHolder)holder;
                int position = holder.getLayoutPosition();
                // Positions can be stale after the list changes, so anything out of range is
                // ignored.
                if ((position < 0) || (position >= mDataList.size())) {
                    return;
                }
                IpRecommendData data = mDataList.get(position);
                if (hasFocus)
                {
                    // Selection plus a repeat limit of -1 makes the description scroll without end
                    // while the card has focus; losing focus goes back to an ellipsis at the end.
                    viewHolder.descriptionTextView.setSelected(true);
                    viewHolder.descriptionTextView.setMarqueeRepeatLimit(-1);
                    viewHolder.descriptionTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
                else
                {
                    viewHolder.descriptionTextView.setSelected(false);
                    viewHolder.descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
                }
                // The tag is the item type set in onBindViewHolder; only SHOP cards redraw their
                // price, in the focused or unfocused style, and other types keep their text.
                if ((viewHolder.itemView.getTag() instanceof IpRecommendData.Type)) {
                    IpRecommendData.Type itemType = (IpRecommendData.Type)viewHolder.itemView.getTag();
                    switch (itemType)
                    {
                        case SHOP:
                            SpannableStringBuilder discountPriceString = IpRecommendUtils.getPriceString(data, hasFocus);
                            viewHolder.descriptionTextView.setText(discountPriceString);
                            break;
                    }
                }
                OffLightListener.getInstance().onItemFocusChanged(viewHolder.itemView, hasFocus);
                float realScale = mDataList.get(position).scale;
                // Each card zooms to its own scale value. Gaining focus is skipped when the view
                // is already at that scale, so the animation does not replay; losing focus always
                // animates back, taking 300 ms in and 200 ms out.
                if ((!hasFocus) || (realScale != viewHolder.itemView.getScaleX())) {
                    AnimationUtil.zoomAnimation(viewHolder.itemView, hasFocus, realScale, hasFocus ? 300 : 200, false);
                }
            }
        }

        public void onFocusLost(ViewGroup parent, BlocksView.ViewHolder holder)
        {
            super.onFocusLost(parent, holder);
            // Cancels a pending show pingback once focus leaves the row.
            mHandler.removeCallbacksAndMessages(null);
        }

        public void onItemClick(ViewGroup parent, BlocksView.ViewHolder holder)
        {
            int pos = holder.getLayoutPosition();
            if ((pos >= 0) && (pos < mDataList.size()))
            {
                IpRecommendData data = mDataList.get(pos);
                IpRecommendUtils.sendTvClickPingback(data, mModel, pos);
                IpRecommendUtils.sendMirrorClickPingback(data, pos);
                // Opens the common web page with page type 15 and passes the album both as a
                // Serializable and as JSON.
                ARouter.getInstance().build("/web/common").withInt("currentPageType", 15).withString("ipRecommendInfo", data.ipRecommendInfo).withSerializable("album", data.mDetailAlbum).withString("albumJson", JsonUtils.toJson(data.mDetailAlbum)).navigation(parent.getContext());
                OffLightListener.getInstance().onItemClick();
            }
        }

        /**
         * Sends a show pingback at most once per data object: the flag is cleared after sending,
         * and only items that are visible at that moment are sent.
         */
        private void sendItemShowPingback()
        {
            int count = mDataList.size();
            for (int i = 0; i < count; i++)
            {
                IpRecommendData model = mDataList.get(i);
                if ((!isItemViewVisible(mBlocksView, i)) || (!model.needShowPingback)) {
                    continue;
                }
                IpRecommendUtils.sendMirrorItemShowPingback(model, i);
                model.needShowPingback = false;
            }
        }

        /**
         * Counts a card as visible if its left edge lies strictly inside the screen, or if its
         * right edge, less the right padding, lies in (0, screen width]. For example, on a 1920 px
         * screen with no scroll, a view from -100 to 200 fails the left test but passes the right
         * one, so it is visible.
         */
        private boolean isItemViewVisible(BlocksView blocksView, int position)
        {
            boolean visible = false;
            View view = blocksView.getViewByPosition(position);
            if (view != null)
            {
                int start = view.getLeft() - blocksView.getScrollX();
                int end = view.getRight() - blocksView.getScrollX() - view.getPaddingRight();
                int parentSize = ResourceUtil.getScreenWidth();
                if (((start > 0) && (start < parentSize)) || ((end > 0) && (end <= parentSize))) {
                    visible = true;
                }
            }
            return visible;
        }

        private class PingbackHandler
            extends Handler
        {
            public PingbackHandler(Looper looper)
            {
                super(looper);
            }

            /**
             * Every message, whatever it holds, triggers the visibility scan.
             */
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                sendItemShowPingback();
            }
        }
    }

    /**
     * Holds the item only weakly, so the adapter does not keep it alive; every callback returns
     * early, null or 0 once the item is gone.
     */
    public static class IpRecommendAdapter
        extends BlocksView.Adapter<IpRecommendViewHolder>
    {
        private static final String TAG = "IpRecommendAdapter";
        private WeakReference<IpRecommendItem> mOuter;
        /**
         * Posts image results to the UI thread; release sets it to null, so results that arrive
         * afterwards are ignored.
         */
        private UiHandler mUiHandler;

        public IpRecommendAdapter(IpRecommendItem ipRecommendItem)
        {
            mUiHandler = new UiHandler();
            mOuter = new WeakReference(ipRecommendItem);
        }

        public IpRecommendItem.IpRecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
        {
            IpRecommendItem outer = mOuter.get();
            if (null == outer) {
                return null;
            }
            View view = LayoutInflater.from(outer.mContext).inflate(R.layout.share_layout_ip_recommend_item_view, viewGroup, false);
            return new IpRecommendItem.IpRecommendViewHolder(view);
        }

        public void onBindViewHolder(IpRecommendItem.IpRecommendViewHolder viewHolder, int position)
        {
            IpRecommendItem outer = mOuter.get();
            if (null == outer) {
                return;
            }
            // Unlike show(), this does not check the range, so the position must be valid for the
            // current list.
            IpRecommendData data = outer.mDataList.get(position);
            if (data == null)
            {
                LogUtils.e(TAG, new Object[] { "onBindViewHolder, data is null, position = ", Integer.valueOf(position) });
                return;
            }
            LogUtils.d(TAG, new Object[] { "onBindViewHolder, data = ", data.toString() });
            String title = data.title;
            int backGroundId = 0;
            String displayImageUrl = data.itemPic;
            int typeImageId = 0;
            // Picks the background, type icon and description for each type; SHOP shows the price
            // in its unfocused style. NONE or an unknown type returns before the tag and images
            // are set, so a recycled holder keeps what it showed before.
            switch (data.itemType)
            {
                case SHOP:
                    backGroundId = R.drawable.share_ip_recommend_bg_shop;
                    typeImageId = R.drawable.share_type_ip_recommend_shop;
                    SpannableStringBuilder discountPriceString = IpRecommendUtils.getPriceString(data, false);
                    viewHolder.descriptionTextView.setText(discountPriceString);
                    break;
                case GAME:
                    backGroundId = R.drawable.share_ip_recommend_bg_game;
                    typeImageId = R.drawable.share_type_ip_recommend_game;
                    String nameString = data.briefDescription;
                    viewHolder.descriptionTextView.setText(nameString);
                    break;
                case CARTOON:
                    backGroundId = R.drawable.share_ip_recommend_bg_cartoon;
                    typeImageId = R.drawable.share_type_ip_recommend_cartoon;
                    String subtitleString = data.briefDescription;
                    viewHolder.descriptionTextView.setText(subtitleString);
                    break;
                case NONE:
                    LogUtils.e(TAG, new Object[] { "onBindViewHolder, data type is NONE, position = ", Integer.valueOf(position) });
                    return;
                default:
                    LogUtils.e(TAG, new Object[] { "onBindViewHolder, unknown data type, position = ", Integer.valueOf(position) });
                    return;
            }
            LogUtils.d(TAG, new Object[] { "onBindViewHolder, title = ", title, ", displayImageUrl = ", displayImageUrl });
            // onItemFocusChanged reads this tag to decide whether to redraw the price.
            viewHolder.itemView.setTag(data.itemType);
            viewHolder.backgroundImage.setImageResource(backGroundId);
            viewHolder.itemTypeImage.setImageResource(typeImageId);
            // Binding shows only the placeholder; the real picture is loaded when show() is called
            // for the holder.
            viewHolder.disPlayImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ip_recommend_default_img));
            viewHolder.titleTextView.setText(title);
        }

        public int getCount()
        {
            IpRecommendItem outer = mOuter.get();
            return (outer != null) && (outer.mDataList != null) ? outer.mDataList.size() : 0;
        }

        public void show(BlocksView.ViewHolder holder, int position)
        {
            if ((holder instanceof IpRecommendItem.IpRecommendViewHolder))
            {
                final IpRecommendItem.IpRecommendViewHolder viewHolder = (IpRecommendItem.IpRecommendViewHolder)holder;
                IpRecommendItem outer = mOuter.get();
                // Checks the range, so a show after the list has shrunk or been cleared does
                // nothing.
                if ((outer != null) && (outer.mDataList != null) && (outer.mDataList.size() != 0) && (position < outer.mDataList.size()))
                {
                    IpRecommendData data = outer.mDataList.get(position);
                    if (data != null) {
                        loadImage(data.itemPic, viewHolder.disPlayImage);
                    }
                }
            }
        }

        public void hide(BlocksView.ViewHolder holder, int position)
        {
            if ((holder instanceof IpRecommendItem.IpRecommendViewHolder))
            {
                IpRecommendItem.IpRecommendViewHolder viewHolder = (IpRecommendItem.IpRecommendViewHolder)holder;
                IpRecommendItem outer = mOuter.get();
                if (outer == null) {
                    return;
                }
                // Putting the placeholder back means each later show() loads the picture again.
                viewHolder.disPlayImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ip_recommend_default_img));
            }
        }

        /**
         * Empties the item's shared list without notifying anyone, so the next count is 0.
         */
        public void clear()
        {
            IpRecommendItem outer = mOuter.get();
            if (outer != null) {
                outer.mDataList.clear();
            }
        }

        public void release()
        {
            clear();
            mUiHandler.removeCallbacks(null);
            mUiHandler = null;
        }

        /**
         * Skips null or empty URLs. URLs ending in ".gif" (case-sensitive) go through loadGif; all
         * others set a bitmap callback first and then start the load. Results are posted through
         * mUiHandler, and any exception is only logged.
         */
        private void loadImage(final String url, final RoundedImageView imageView)
        {
            try
            {
                final ImageLoader loader = new ImageLoader();
                if ((url != null) && (!url.equals("")))
                {
                    if (url.endsWith(".gif"))
                    {
                        loader.loadGif(url, new ImageLoader.IGifLoadCallback()
                        {
                            public void onSuccess(final GifDrawable drawable)
                            {
                                LogUtils.d(TAG, new Object[] { "onLoadGifSuccess: drawable = ", drawable });
                                // Copying the field to a local means one null check covers the
                                // post even if release clears the field in between.
                                UiHandler handler = mUiHandler;
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    public void run() {
                                        imageView.setImageDrawable(drawable);
                                    }
                                });
                            }
                        });
                    }
                    else
                    {
                        loader.setImageLoadCallback(new ImageLoader.IImageLoadCallback()
                        {
                            public void onSuccess(final Bitmap bitmap)
                            {
                                LogUtils.d(TAG, new Object[] { "onLoadBitmapSuccess: bitmap = ", bitmap });
                                UiHandler handler = mUiHandler;
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    public void run()
                                    {
                                        imageView.setImageBitmapWrapper(bitmap);
                                    }
                                });
                            }

                            public void onFailed(String failedPic)
                            {
                                LogUtils.e(TAG, new Object[] { "onLoadBitmapFailed: url = ", failedPic });
                            }
                        });
                        IpRecommendItem outer = mOuter.get();
                        if (outer != null)
                        {
                            // Passes the context to the loader only when it is an Activity, and
                            // null otherwise.
                            Activity activity = (!(outer.mContext instanceof Activity)) ? null : (Activity)outer.mContext;
                            loader.loadImage(url, null, activity);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                LogUtils.eWithException(TAG, "loadAdImage: exception ", e);
            }
        }
    }
}

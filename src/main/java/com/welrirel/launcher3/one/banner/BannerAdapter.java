package com.welrirel.launcher3.one.banner;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.page.FxcFragment;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.imgloader.ImgLoaderDefine;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.core.item.ItemImg;

import java.util.List;

/**
 * Endless banner adapter: it reports Integer.MAX_VALUE items and folds each position back onto the
 * data list by modulo, so scrolling wraps around the images. ItemImagHolder inflates the
 * multi-item layout and hides its caption and frame once at creation. On each bind, buildView
 * fills the image, badge, score and episode views from the current ItemImg.
 */
public class BannerAdapter extends FxcBaseAdapter<ItemImg, BannerAdapter.ItemImagHolder> {

    private boolean isStop=false;
    private Handler handler;

    public BannerAdapter(FxcFragmentActivity pLauncher, FxcFragment pFxcFragment, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<ItemImg> data) {
        super(pLauncher, pFxcFragment, isLoop, mOwnerRecycler, data);
        handler = new Handler();
        isStop = false;
    }

    @Override
    public int getItemCount() {
        // The count is always MAX_VALUE, so the real item is chosen in onBindViewHolder, not by
        // position.
        return Integer.MAX_VALUE;
    }

    @Override
    public ItemImagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_section_list_holder_multi_item, parent, false);
        return new ItemImagHolder(view, mOwnerRecycler, this);
    }

    @Override
    public void onBindViewHolder(ItemImagHolder holder, int position) {

        try {
            // For example, with 5 items position 12 shows item 2. If the list is empty, the modulo
            // by zero throws ArithmeticException, which is caught and logged, and the holder is
            // left as it was.
            holder.setItemData(data.get(position%data.size()));
            holder.buildView();
        } catch (ArithmeticException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public class ItemImagHolder extends FxcBaseHolder<ItemImg> {

        public ImageView mImage;
        public ImageView mFlagimg;
        public TextView mScoreText;
        public TextView mEpisodeText = null;

        public ItemImagHolder(View itemView, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter) {
            super(itemView, mOwnerRecycler, mFxcBaseAdapter);

            mImage = (ImageView) itemView.findViewById(R.id.fxc_id_img);
            RelativeLayout mFrame = (RelativeLayout) itemView.findViewById(R.id.fxc_id_frame_layout);
            mFlagimg = (ImageView) itemView.findViewById(R.id.fxc_id_flag);
            mScoreText = (TextView) itemView.findViewById(R.id.fxc_id_score);
            mEpisodeText = (TextView) itemView.findViewById(R.id.fxc_id_episode);
            TextView mCaption = (TextView) itemView.findViewById(R.id.fxc_id_caption);

            // Any of these views may be missing from the layout, hence the null checks; the
            // caption and frame stay hidden for the life of the holder.
            if (mCaption != null) {
                mCaption.setVisibility(View.GONE);
            }

            if (mFrame != null) {
                mFrame.setVisibility(View.GONE);
            }
        }

        @Override
        public void setSelected(boolean isSelected) {
            // Only the episode text follows the selection state.
            if (mEpisodeText != null) mEpisodeText.setSelected(isSelected);
        }

        @Override
        public void initHolder() {
        }

        public void buildView() {

            if (mImage != null && !TextUtils.isEmpty(itemData.getPIC())) {
                // Kids mode picks ImgLoaderDefine.kidsOptions instead of the default display
                // options.
                ImageLoader.getInstance().displayImage(itemData.getPIC(), mImage, FxcDefine.isKidsMode?ImgLoaderDefine.kidsOptions:ImgLoaderDefine.defaultOptions);
                ImageLoader
                        .getInstance()
                        .resume();
            } else if (mImage != null) {
                // If there is no picture, any pending load is cancelled and the drawable is
                // cleared, so a recycled view does not keep showing the previous image.
                ImageLoader.getInstance().cancelDisplayTask(mImage);
                mImage.setImageDrawable(null);
            }

            if (mFlagimg != null) {
                // The badge is hidden first, so only PREVUE "3" or "4" (VIP) and "5" or "6" (pay)
                // show it; any other value leaves it hidden.
                mFlagimg.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(itemData.getPREVUE())) {
                    if (itemData.getPREVUE().equals("4") || itemData.getPREVUE().equals("3")) {
                        mFlagimg.setBackgroundResource(R.drawable.flag_vip);
                        mFlagimg.setVisibility(View.VISIBLE);
                    } else if (itemData.getPREVUE().equals("5") || itemData.getPREVUE().equals("6")) {
                        mFlagimg.setBackgroundResource(R.drawable.flag_pay);
                        mFlagimg.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (null != mScoreText) {
                if (!TextUtils.isEmpty(itemData.getScore())) {
                    mScoreText.setText(itemData.getScore());
                    // A score longer than three characters, such as "10.0", is centred vertically
                    // with no padding. A shorter one, such as "9.5", gets 8 px of left padding.
                    if (itemData.getScore().length() > 3) {
                        mScoreText.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.LEFT);
                        mScoreText.setPadding(0, 0, 0, 0);
                    } else {
                        mScoreText.setGravity(Gravity.LEFT);
                        mScoreText.setPadding(8, 0, 0, 0);
                    }

                    // The score is shown only when it is non-empty and isShowScore is true; the
                    // episode text follows the same rule with isShowEpisode.
                    if (itemData.isShowScore()) {
                        mScoreText.setVisibility(View.VISIBLE);
                    } else {
                        mScoreText.setVisibility(View.GONE);
                    }

                } else {
                    mScoreText.setVisibility(View.GONE);
                }
            }
            if (null != mEpisodeText) {
                if (!TextUtils.isEmpty(itemData.getEpisode())) {
                    mEpisodeText.setText(itemData.getEpisode());
                    if (itemData.isShowEpisode()) {
                        mEpisodeText.setVisibility(View.VISIBLE);
                    } else {
                        mEpisodeText.setVisibility(View.GONE);
                    }
                } else {
                    mEpisodeText.setVisibility(View.GONE);
                }
            }
        }
    }
}

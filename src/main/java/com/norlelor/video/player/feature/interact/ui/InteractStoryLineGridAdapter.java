/*
 * RecyclerView adapter that renders a list of StoryLineNode items as InteractStoryLineItemView
 * rows. Each bind sets the node's description and hides the connector above the first row and
 * below the last. It locks a final node whose block id is "-1", and it marks the last unlocked
 * node with a highlight colour unless that row is the stored focus position. The list is held by
 * reference, and setFocusPosition only stores an index; neither rebinds rows by itself.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.norlelor.sdk.player.interact.StoryLineNode;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.List;

public class InteractStoryLineGridAdapter extends RecyclerView.Adapter<InteractStoryLineGridAdapter.StoryLineHolder> {

    private static final String TAG = "Player/Ui/StoryLineGridAdapter";
    protected Context mContext;
    private List<StoryLineNode> mStoryLineList;
    /**
     * -1 means no row is focused; no bound position equals it, so highlighting is never
     * suppressed.
     */
    private int mFocusPosition = -1;

    public InteractStoryLineGridAdapter(Context context, List<StoryLineNode> dataList) {
        mContext = context;
        mStoryLineList = dataList;
    }

    @Override
    public void onBindViewHolder(StoryLineHolder holder, int position) {
        LogUtils.d(TAG, "onBindViewHolder, mStoryLineList.size = ", ListUtils.getCount(mStoryLineList),
                "; position = ", position, "; mFocusPosition=", mFocusPosition);
        // A null or empty list, or a position past the end, leaves the holder unchanged, still
        // showing whatever it last displayed.
        if (ListUtils.isEmpty(mStoryLineList) || position >= mStoryLineList.size()) {
            LogUtils.e(TAG, "onBindViewHolder, invalid data! ");
            return;
        }
        fillData(holder, position);
    }

    @Override
    public int getCount() {
        return ListUtils.getCount(mStoryLineList);
    }

    private void fillData(StoryLineHolder holder, int position) {
        StoryLineNode node = mStoryLineList.get(position);
        holder.mItemView.setStoryName(node.getDes());
        // Only the final node can be locked, and only when its block id is "-1": that row becomes
        // unfocusable and shows the lock. Every other row is made focusable again and unlocked,
        // which matters because holders are reused.
        if (position == mStoryLineList.size() - 1 && TextUtils.equals("-1", node.getBlockId())) {
            holder.mItemView.setFocusable(false);
            holder.mItemView.showLock(true);
        } else {
            holder.mItemView.setFocusable(true);
            holder.mItemView.showLock(false);
        }

        // A one-item list takes the first branch, so its single row keeps its bottom line visible.
        if (position == 0) {// 第一个不显示上方连线，最后一个不显示下方连线
            holder.mItemView.showTopLine(false);
            holder.mItemView.showBottomLine(true);
        } else if (position == mStoryLineList.size() - 1) {
            holder.mItemView.showBottomLine(false);
            holder.mItemView.showTopLine(true);
        } else {
            holder.mItemView.showTopLine(true);
            holder.mItemView.showBottomLine(true);
        }

        // The color_1DEA16 highlight goes to the final row when its id is not "-1", and otherwise
        // to the second-to-last row. For example, with three nodes whose last id is "-1", position
        // 1 is highlighted unless mFocusPosition is 1, and positions 0 and 2 get color_F8F8F8.
        // With a single "-1" node, size - 2 is -1, so no row is highlighted.
        if (!TextUtils.equals("-1", node.getBlockId()) &&
                position == mStoryLineList.size() - 1 &&
                position != mFocusPosition) {
            holder.mItemView.setStoryNameColor(ResourceUtil.getColor(R.color.color_1DEA16));
        } else if (position == mStoryLineList.size() - 2 &&
                TextUtils.equals("-1", mStoryLineList.get(mStoryLineList.size() - 1).getBlockId()) &&
                position != mFocusPosition) {
            holder.mItemView.setStoryNameColor(ResourceUtil.getColor(R.color.color_1DEA16));
        } else {
            holder.mItemView.setStoryNameColor(ResourceUtil.getColor(R.color.color_F8F8F8));
        }
    }

    /**
     * Rows pick up the new index only when they are next bound.
     */
    public void setFocusPosition(int position) {
        mFocusPosition = position;
    }

    @Override
    public StoryLineHolder onCreateViewHolder(ViewGroup parent, int type) {
        // There is a single row type, so the type argument is ignored and each holder wraps a new
        // item view.
        InteractStoryLineItemView item = new InteractStoryLineItemView(mContext);
        return new StoryLineHolder(item);
    }

    class StoryLineHolder extends RecyclerView.ViewHolder {
        public InteractStoryLineItemView mItemView;

        public StoryLineHolder(InteractStoryLineItemView itemView) {
            super(itemView);
            mItemView = itemView;
        }
    }

}

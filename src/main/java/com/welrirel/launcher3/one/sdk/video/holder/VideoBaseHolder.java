/*
 * Base holder for video page rows, parameterised by a MediaFace item type. The constructor casts
 * the activity to MediaBaseActivity and looks up the child recycler and caption views. initHolder
 * then sizes the row and sets its margins from the item data, scaled through
 * ScreenParameter.calculationSize, and configures snapping if a subclass has assigned
 * snappyLinearLayoutManager. Helper methods scroll the main list back to the top and report a
 * focused row's position to the parent recycler.
 */
package com.welrirel.launcher3.one.sdk.video.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.fxc.lib.cms.api.parser.MediaFace;
import com.welrirel.fxc.lib.cms.api.parser.model.MediaInfoPage;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.core.MediaBaseActivity;

public abstract class VideoBaseHolder<E extends MediaFace> extends FxcBaseHolder<E> {

    protected FxcRecyclerView childRecyclerView;
    protected SnappyLinearLayoutManager snappyLinearLayoutManager;
    protected MediaInfoPage mediaInfoPage;
    protected MediaBaseActivity mediaBaseActivity;
    public TextView captionTextView;

    public VideoBaseHolder(View itemView, FxcFragmentActivity activity,
                           FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter, MediaInfoPage mediaInfoPage) {
        super(itemView, activity, mOwnerRecycler, mFxcBaseAdapter);
        this.mediaInfoPage = mediaInfoPage;
        // The cast requires the activity to be a MediaBaseActivity; any other FxcFragmentActivity
        // throws ClassCastException here.
        mediaBaseActivity = (MediaBaseActivity) activity;
        // Both lookups return null when the inflated layout lacks the id, so subclasses must check
        // them before use.
        childRecyclerView = itemView.findViewById(R.id.fxc_id_child_recyclerview);
        captionTextView = itemView.findViewById(R.id.fxc_id_caption);
    }

    @Override
    public void initHolder() {
        // All three steps read itemData, so initHolder is only valid after setItemData has run.
        updateLayoutParams();
        updateMargin();
        updateSnappyLinearLayoutManager();
    }

    /**
     * Maps the item's index to a SnapType: 0 is START, 1 is END, 2 is CENTER, and any other value,
     * including negatives, is VISIBLE.
     */
    protected SnapType getSnapTypeFromIndex(int index) {
        SnapType snapToInType;
        switch (index) {
            case 0:
                snapToInType = SnapType.START;
                break;
            case 1:
                snapToInType = SnapType.END;
                break;
            case 2:
                snapToInType = SnapType.CENTER;
                break;
            default:
                snapToInType = SnapType.VISIBLE;
                break;
        }
        return snapToInType;
    }

    protected void updateSnappyLinearLayoutManager() {
        // This does nothing until a subclass assigns the manager.
        if (snappyLinearLayoutManager != null) {
            snappyLinearLayoutManager.setSnapType(getSnapTypeFromIndex(itemData.
                    getSnapType()));
            // A zero offset leaves the manager's padding unchanged. For example, snap type 1 with
            // offset 20 gives END snapping with an end padding of 20, while type 3 gives VISIBLE
            // snapping with setSnapPadding(20).
            if (itemData.getSnapOffset() != 0) {
                if (itemData.getSnapType() == 0) {
                    snappyLinearLayoutManager.setSnapPaddingStart(itemData.getSnapOffset());
                } else if (itemData.getSnapType() == 1) {
                    snappyLinearLayoutManager.setSnapPaddingEnd(itemData.getSnapOffset());
                } else {
                    snappyLinearLayoutManager.setSnapPadding(itemData.getSnapOffset());
                }
            }
        }
    }

    @Override
    protected void updateMargin() {
        // Each raw margin is scaled by calculationSize and truncated to int before it is applied.
        setMargin(((int) ScreenParameter.calculationSize(itemData.getMLeft())),
                ((int) ScreenParameter.calculationSize(itemData.getMTop())),
                ((int) ScreenParameter.calculationSize(itemData.getMRight())),
                ((int) ScreenParameter.calculationSize(itemData.getMBottom())));
    }

    @Override
    protected void updateLayoutParams() {
        // The cast requires the item view's layout params to be RecyclerView.LayoutParams. Width
        // and height are scaled and truncated the same way as the margins.
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.height = (int) ScreenParameter.calculationSize(itemData.getHeight());
        layoutParams.width = (int) ScreenParameter.calculationSize(itemData.getWidth());
        itemView.setLayoutParams(layoutParams);
    }

    protected void scrollToTopPage() {
        // The method acts only when the main list is scrolled down, that is, when its offset is
        // above 0.
        if (mediaBaseActivity != null && mediaBaseActivity.getMainRecyclerView() != null &&
                mediaBaseActivity.getMainRecyclerView().getAdapter() != null &&
                mediaBaseActivity.getMainRecyclerView().
                        computeVerticalScrollOffset() > 0) {
            mediaBaseActivity.getMainRecyclerView().smoothScrollToPosition(0);
            // Waits 400 ms for the smooth scroll before running the main adapter's onScrollIdle,
            // so the player mode logic sees the new offset. The adapter is checked again because
            // it may have been removed during the delay.
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaBaseActivity.getMainRecyclerView().getAdapter() != null) {
                        ((FxcBaseAdapter) mediaBaseActivity.getMainRecyclerView().
                                getAdapter()).onScrollIdle();
                    }
                }
            }, 400);
        }
    }

    protected void normalFocus(FxcRecyclerView mRecycler,
                               FxcBaseAdapter adapter, View v, boolean hasFocus,
                               int position, FxcBaseHolder holder) {
        // The row's index in the parent list is always recorded, but the parent only scrolls to it
        // when focus is gained; when there is no parent recycler, the method only logs.
        if (mRecycler.getParentRecyclerView() != null) {
            int currentIndex = getParentPosition(mRecycler);
            mRecycler.getParentRecyclerView().setCurrentFocusPosition(currentIndex);
            if (hasFocus) {
                mRecycler.getParentRecyclerView().smoothScrollToPosition(currentIndex);
            }
        } else {
            LogUtil.v("mRecycler.getParentRecyclerView() ==null");
        }
    }
}

package com.norlelor.video.lib.share.uikit2.actionpolicy;

import android.view.ViewGroup;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.lib.share.utils.AnimationUtil;

/**
 * The VIP grid's own policy: a focused cell grows a little and shrinks back when focus leaves.
 */
public class VipCardActionPolicy extends ActionPolicy {
    @Override
    public void onItemFocusChanged(ViewGroup parent, BlocksView.ViewHolder holder, boolean hasFocus) {
        AnimationUtil.zoomAnimation(holder.itemView, hasFocus, 1.1f, hasFocus ? 300 : 200, false);
    }
}

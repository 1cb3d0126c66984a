/*
 * Shows one preview thumbnail with its time label and loads the image through PreviewUtils with a
 * bounded number of attempts. Binding calls initHolder, which sizes the cell, shows a placeholder,
 * resets the attempt counter and posts a message to the activity that carries a runnable. Each run
 * of that runnable tries loadBitmap for the item's URL and posts a fresh message when the load
 * reports false or the URL is not yet in the list. The time label is visible only while the holder
 * is selected.
 */
package com.welrirel.launcher3.one.sdk.iqy.widget.preview;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.tools.DateTimeTools;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcBaseHolder;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.fxc.sharelib.widget.BlockFrame;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.iqy.utils.PreviewUtils;

import java.util.ArrayList;

public class PreviewHolder extends FxcBaseHolder<PreviewItem> {
    public TextView postTimeText;
    public ImageView postImage;
    public BlockFrame blockFrame;
    /**
     * Counts load attempts for the current binding; initHolder resets it to 0 and the retry
     * runnable stops at 5.
     */
    private int retryCount = 0;
    private ArrayList<PreviewUrlItem> urlImageList;

    public PreviewHolder(View itemView, FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mFxcBaseAdapter , ArrayList<PreviewUrlItem> urlImageList) {
        super(itemView, pLauncher, mOwnerRecycler, mFxcBaseAdapter);
        this.urlImageList = urlImageList;
        blockFrame = (BlockFrame) itemView.findViewById(R.id.fxc_media_preview_frame);
        postImage = (ImageView) itemView.findViewById(R.id.fxc_media_preview_poster);
        postTimeText = (TextView) itemView.findViewById(R.id.fxc_media_preview_time_text);

    }


    /**
     * Builds a new retry message on each call: what marks it as a delayed retry for the activity's
     * handler and obj carries the runnable that attempts the load.
     */
    private Message getRetryMessage(){
        Message msg = new Message();
        msg.what = FxcFragmentActivity.HANDLER_DELAY_RETRY;
        msg.arg1 = 500;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With the counter reset to 0, runs one through five raise it to 5 and may each
                // try a load; a sixth run does nothing and posts no further message.
                if(retryCount < 5){
                    retryCount++;
                    // A missing list or an urlIndex past its end, e.g. index 3 with 3 URLs, is
                    // handled like a failed load by posting another message.
                    if ( urlImageList != null && itemData.urlIndex < urlImageList.size()) {
                        if (!PreviewUtils.getInstance( fxcFragmentActivity ).loadBitmap(urlImageList.get(itemData.urlIndex), postImage , itemData)) {
                            fxcFragmentActivity.sendFxcHandlerMessage(getRetryMessage(), 500);
                        }
                    }else{
                        fxcFragmentActivity.sendFxcHandlerMessage(getRetryMessage(), 500);
                    }
                }
            }
        };
        msg.obj = runnable;
        return msg;
    }

    @Override
    public void initHolder() {
        updateLayoutParams();
        // The placeholder covers the previous item's image while the recycled view waits for the
        // new load.
        postImage.setImageResource(R.drawable.img_actor_default);
        // Each bind restarts the attempt budget, so a recycled holder is not limited by attempts
        // spent on its previous item.
        retryCount = 0;
        fxcFragmentActivity.sendFxcHandlerMessage(getRetryMessage(), 500);
        if(postTimeText != null){
            postTimeText.setText( DateTimeTools.getDigiTimeFormatFromSecond( itemData.durationSec) );
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(postTimeText != null){
            if(selected){
                postTimeText.setVisibility( View.VISIBLE );
            }else{
                postTimeText.setVisibility( View.GONE );
            }
        }

    }

    @Override
    protected void updateLayoutParams() {
        // Sets a fixed cell size of 220 by 124 units scaled through
        // ScreenParameter.calculationSize; the cast relies on the view carrying RecyclerView
        // layout params.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        layoutParams.width = ScreenParameter.calculationSize(220);
        layoutParams.height = ScreenParameter.calculationSize(124);
        itemView.setLayoutParams(layoutParams);
    }
}

/*
 * Backs a RecyclerView of seek-preview thumbnails by binding each PreviewItem in data to a
 * PreviewHolder inflated from the preview layout. The adapter keeps one list of PreviewUrlItem,
 * and each holder receives that list by reference when it is created. A holder uses its item's
 * urlIndex to pick its image from that list.
 */
package com.welrirel.launcher3.one.sdk.iqy.widget.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.sdk.iqy.utils.PreviewUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter  extends FxcBaseAdapter<PreviewItem , PreviewHolder> {
    private ArrayList<PreviewUrlItem> urlImageList;
    public PreviewAdapter( FxcFragmentActivity pLauncher ,  FxcRecyclerView mOwnerRecycler, List<PreviewItem> data  ) {
        super(pLauncher, null, false ,mOwnerRecycler , data);
        PreviewUtils.getInstance( pLauncher );
    }
    public ArrayList<PreviewUrlItem> getUrlImageList(){    return urlImageList;   }
    /**
     * Holders capture the list given here when they are created, so set it before the first
     * layout; holders made earlier keep the list they were given.
     */
    public void setUrlImageList( ArrayList<PreviewUrlItem> urlImageList){
        this.urlImageList = urlImageList;
    }
    @Override
    public void clear() {
        urlImageList.clear();
        // The count is read before clearing because data.size() is 0 afterwards; with 8 items this
        // notifies removal of positions 0 to 7.
        int total = data.size();
        data.clear();
        notifyItemRangeRemoved( 0 , total );
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.media_layout_seek_preview ,parent , false );
        PreviewHolder previewHolder = new PreviewHolder(view , mLauncher , mOwnerRecycler , this ,urlImageList );
        return previewHolder;
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, int position) {
        // Item data must be set first because initHolder reads its duration and urlIndex.
        holder.setItemData(data.get(position));
        holder.initHolder();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }
}

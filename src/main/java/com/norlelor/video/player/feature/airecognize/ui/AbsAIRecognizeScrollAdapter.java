/*
 * Base RecyclerView adapter for the AI recognition recommendation row, holding a list of items and
 * binding each to an AIRecognizeAlbumView that subclasses create and fill. Subclasses supply
 * createAlbumView, setItemParams and setAlbumViewContent, and onBindViewHolder calls setItemParams
 * first, then setAlbumViewContent when data exists. While the list is empty the adapter still
 * reports a placeholder count, so blank unfocusable cells fill the row. Data arrives through
 * updateDataSet, which appends, or changeDataSet, which replaces.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.configs.ViewConstant.AlbumViewType;
import com.norlelor.video.lib.share.utils.TagKeyUtil;
import com.norlelor.video.player.feature.airecognize.ui.views.AIRecognizeAlbumView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAIRecognizeScrollAdapter<T> extends RecyclerView.Adapter<AbsAIRecognizeScrollAdapter.DetailViewHolder>
{
    /**
     * Starts empty rather than null so getCount and binding can test it with ListUtils; subclasses
     * read items from it by position.
     */
    protected List<T> mDataList = new ArrayList<T>();
    protected Context mContext;
    /**
     * Chooses the placeholder count in getCount while the list is empty; subclasses may replace
     * the default.
     */
    protected AlbumViewType mAlbumViewType = AlbumViewType.AI_RECOGNIZE_RECOMMEND_VIEW;
    
    private final static String TAG = "Player/ui/RecognizeVideoScrollAdapter";
    private static final int TAG_KEY_SHOW_DEFAULT = TagKeyUtil.generateTagKey();
    
    /**
     * Plain holder whose itemView is the view from createAlbumView, the only way holders are built
     * here.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder
    {
        public DetailViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    
    public AbsAIRecognizeScrollAdapter(Context context)
    {
        mContext = context;
    }
    
    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is only logged: getItemViewType returns a single type, so every holder gets the
        // same kind of view.
        View view = createAlbumView();
        
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, "parseViewType, viewType=", viewType);
        }
        
        DetailViewHolder vh = new DetailViewHolder(view);
        return vh;
    }

    protected abstract AIRecognizeAlbumView createAlbumView();

    protected abstract void setItemParams(View view);

    protected abstract void setAlbumViewContent(int positoin, AIRecognizeAlbumView albumView);

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, ">> onBindViewHolder, positioin=", position);
        }
        
        View itemView = holder.itemView;
        // Item params are applied before content on every bind, including placeholder binds.
        setItemParams(itemView);
        AIRecognizeAlbumView albumView = (AIRecognizeAlbumView)holder.itemView;
        // With no data the recycled view is made unfocusable and left without content, so focus
        // skips placeholder cells; once data exists, binding restores focusability.
        if (ListUtils.isEmpty(mDataList))
        {
            albumView.setFocusable(false);
        }
        else
        {
            albumView.setFocusable(true);
            setAlbumViewContent(position, albumView);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        return 1;
    }

    @Override
    public int getCount()
    {
        // Placeholder counts for an empty list: 8 for DETAIL_VERTICAL, 6 for PLAYER_HORIZONAL and
        // EXITDIALOG_VERTICAL, 5 for every other type including the default
        // AI_RECOGNIZE_RECOMMEND_VIEW.
        if (ListUtils.isEmpty(mDataList))
        {
            int count = 5;
            if (mAlbumViewType == AlbumViewType.DETAIL_VERTICAL)
            {
                count = 8;
            }
            else if (mAlbumViewType == AlbumViewType.DETAIL_HORIZONAL)
            {
                count = 5;
            }
            else if (mAlbumViewType == AlbumViewType.PLAYER_HORIZONAL)
            {
                count = 6;
            }
            else if (mAlbumViewType == AlbumViewType.EXITDIALOG_VERTICAL)
            {
                count = 6;
            }
            else if (mAlbumViewType == AlbumViewType.AI_RECOGNIZE_RECOMMEND_VIEW)
            {
                count = 5;
            }
            return count;
        }
        else
        {
            return ListUtils.getCount(mDataList);
        }
    }
    
    /**
     * Appends to the existing items and signals an addition; duplicates are kept as given.
     */
    public void updateDataSet(List<T> datas)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, ">> updateDataSet, datas.size=", datas.size());
        }
        
        mDataList.addAll(datas);
        notifyDataSetAdd();
    }
    
    /**
     * Replaces all items and triggers a full refresh; passing an empty list makes getCount fall
     * back to placeholders.
     */
    public void changeDataSet(List<T> datas)
    {
        if (LogUtils.mIsDebug)
        {
            LogUtils.d(TAG, ">> changeDataSet, datas.size=", datas.size());
        }

        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}

/*
 * Shows NewsSmallPicItem rows, each a picture with auto-split text, for a NewsActivity, and marks
 * the item that is playing with an icon. A row counts as playing when its position equals the
 * activity's nowPlay and its playingTitlePosition equals titlePosition, meaning the list on screen
 * is the one being played. The activity can swap the data with setNewsSmallPicItems and switch a
 * holder's icon with setPlayerIcon. Clicks and left/right keys go to the activity. Up/down keys
 * are tested with focusSearch on the activity's recyclerSmallPic so that focus stays inside the
 * list.
 */
package com.welrirel.launcher3.one.sdk.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentaria.lib.log.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.R;

import java.util.ArrayList;

public class NewsSmallPicAdapter extends RecyclerView.Adapter{
    /**
     * Uses the same tag as the activity, so adapter and activity logs read together under one tag.
     */
    private static final String TAG = "NewsActivity";
    private ArrayList<NewsSmallPicItem> newsSmallPicItems;
    NewsActivity newsActivity;
    Context mContext;
    /**
     * Cleared by the first bind of position 0; it never becomes true again for this adapter.
     */
    boolean firstLoading = true;

    /**
     * The raw list is stored unchecked. Its elements must be NewsSmallPicItem, or the cast fails
     * in onBindViewHolder.
     */
    public NewsSmallPicAdapter(ArrayList newsSmallPicItems, Context context, NewsActivity newsActivity) {
        this.newsSmallPicItems = newsSmallPicItems;
        mContext = context;
        this.newsActivity = newsActivity;
    }

    public ArrayList<NewsSmallPicItem> getNewsSmallPicItems() {
        return newsSmallPicItems;
    }

    /**
     * Only replaces the reference and logs the new size, which needs a non-null list. This method
     * does not notify the RecyclerView, so rows show the new data only after the adapter is told
     * of a change.
     */
    public void setNewsSmallPicItems(ArrayList<NewsSmallPicItem> newsSmallPicItems) {
        this.newsSmallPicItems = newsSmallPicItems;
        LogUtil.v(TAG,"newsSmallPicItems.size()="+String.valueOf(newsSmallPicItems.size()));
    }

    /**
     * A null holder is ignored. INVISIBLE hides the icon but keeps its layout space, so the row
     * does not shift.
     */
    public void setPlayerIcon (RecyclerView.ViewHolder holder,boolean on){
        if (holder!=null){
            ViewHolder viewHolder=(ViewHolder) holder;
            if(on) {
                viewHolder.mplayerIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mplayerIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout parameters; the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_small_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LogUtil.v(TAG,"onBindViewHolder"+String.valueOf(position));
        final ViewHolder mholder = (ViewHolder) holder;
        mholder.itemView.setFocusable(true);
        ImageLoader.getInstance().displayImage(newsSmallPicItems.get(position).getPic(), mholder.mpic);
        mholder.mcontent.setAutoSplitEnabled(true);
        mholder.mcontent.setAutoSplitText(newsSmallPicItems.get(position).getContent());

        // Example: nowPlay 2 with playingTitlePosition equal to titlePosition shows the icon on
        // row 2 only. If another title's list is on screen, no row shows it.
        if (position == newsActivity.nowPlay && newsActivity.playingTitlePosition == newsActivity.titlePosition){
            mholder.mplayerIcon.setVisibility(View.VISIBLE);
        }else {
            mholder.mplayerIcon.setVisibility(View.INVISIBLE);
        }
        // firstLoading is cleared by the first bind of position 0. After that, later binds keep
        // the playing item's icon set above.
        if(position == 0 && firstLoading){
            firstLoading = false;
            mholder.mplayerIcon.setVisibility(View.VISIBLE);
        }

        mholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon on this row is shown right away. Icons on other rows are not cleared
                // here and change only when they are bound again or gain focus.
                newsActivity.smallPicClick(position);
                mholder.mplayerIcon.setVisibility(View.VISIBLE);
            }
        });

        mholder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    LogUtil.v(TAG,"viewHolder focus");

                    // The same test as at bind time is repeated on focus, because nowPlay or the
                    // title positions may have changed since this row was bound.
                    if (newsActivity.nowPlay == position && newsActivity.playingTitlePosition == newsActivity.titlePosition){
                        mholder.mplayerIcon.setVisibility(View.VISIBLE);
                    }else {
                        mholder.mplayerIcon.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });

        mholder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Left is consumed. Right falls through to false, so normal focus movement still
                // happens.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    newsActivity.smallPicLeft(position);
                    return true;
                }else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    newsActivity.smallPicRight(position);
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                    View nextView = newsActivity.recyclerSmallPic.focusSearch(v, View.FOCUS_DOWN);
                    if(nextView == null){
                        LogUtil.v(TAG,"nextView==null");
                        return true;
                    }
                    if (newsActivity.recyclerSmallPic.indexOfChild(nextView) < 0) {
                        LogUtil.v(TAG, "mRecyclerView.indexOfChild(nextView) < 0");
                        return true;
                    }else if (newsActivity.recyclerSmallPic.indexOfChild(nextView)==9){
                        LogUtil.v(TAG, "mRecyclerView.indexOfChild(nextView) ==9");
                        return true;
                    }
                    LogUtil.v(TAG, "mRecyclerView.indexOfChild(nextView)="+newsActivity.recyclerSmallPic.indexOfChild(nextView));
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                    View nextView = newsActivity.recyclerSmallPic.focusSearch(v, View.FOCUS_UP);
                    if(nextView == null){
                        LogUtil.v(TAG,"nextView==null");
                        return true;
                    }

                    if (newsActivity.recyclerSmallPic.indexOfChild(nextView) < 0) {
                        LogUtil.v(TAG, "mRecyclerView.indexOfChild(nextView) < 0");
                        return true;
                    }

                    LogUtil.v(TAG, "mRecyclerView.indexOfChild(nextView)="+newsActivity.recyclerSmallPic.indexOfChild(nextView));
                }
                // Anything not consumed above, right included, falls through to the normal focus
                // search.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsSmallPicItems.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mpic;
        AutoSplitTextView mcontent;
        ImageView mplayerIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mcontent = (AutoSplitTextView) itemView.findViewById(R.id.news_small_pic_text);
            mpic = (ImageView) itemView.findViewById(R.id.news_small_pic);
            mplayerIcon = (ImageView) itemView.findViewById(R.id.news_play_icon);
        }
    }
}

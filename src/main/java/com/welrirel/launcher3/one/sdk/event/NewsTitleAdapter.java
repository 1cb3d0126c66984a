/*
 * Shows a vertical list of title strings for a NewsActivity and tracks which title is active. When
 * a position gains focus and differs from lasstFocusTitle, the activity's titleFocus and
 * checkArraw are called; lasstFocusTitle then remembers that position. Pressing right sets
 * keyRight, and the focus loss that follows clears it, so the title just left keeps the unfocused
 * background colour instead of going transparent. Up and down are blocked at the list ends, and
 * position 0 requests focus each time it is bound.
 */
package com.welrirel.launcher3.one.sdk.event;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.launcher3.R;

import java.util.ArrayList;

public class NewsTitleAdapter extends RecyclerView.Adapter{
    private static final String TAG = "NewsActivity";
    /**
     * Set by a right key press that leads into a content list, and cleared by the next focus loss
     * on any title.
     */
    private boolean keyRight = false;
    ArrayList<String> title = new ArrayList<>();
    NewsActivity newsActivity;
    Context mContext;
    /**
     * Starts at 0, so the first time position 0 gains focus, titleFocus and checkArraw are not
     * called.
     */
    private int lasstFocusTitle;

    public NewsTitleAdapter(ArrayList title, Context context, NewsActivity newsActivity) {
        this.title = title;
        mContext = context;
        this.newsActivity = newsActivity;
    }

    public int getLasstFocusTitle() {
        return lasstFocusTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder mholder = (ViewHolder) holder;
        mholder.itemView.setFocusable(true);
        mholder.mtitle.setText(title.get(position));

        mholder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Refocusing the same title, for example when coming back from the content
                    // list, does not call the activity again.
                    if (lasstFocusTitle != position) {
                        newsActivity.titleFocus(position);
                        newsActivity.checkArraw();
                    }
                    mholder.mlayout.setBackgroundColor(newsActivity.getResources().getColor(R.color.news_title_bg_focus));
                    lasstFocusTitle = position;
                }else {
                    // Keep the highlight once when focus moves right to the content list
                    if (keyRight){
                        keyRight =false;
                    }else {
                        mholder.mlayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });

        mholder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // DPAD_RIGHT is always consumed, so focus stays on the title when that position has
                // no content. mEventVideoArray must have at least getItemCount() entries.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if(newsActivity.mEventVideoArray[position] !=null){
                        keyRight = true;
                        mholder.mlayout.setBackgroundColor(newsActivity.getResources().getColor(R.color.news_title_bg_unfocus));
                        newsActivity.titleRight(position);
                    }
                    return true;
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                    // Example: with 4 titles, down is consumed on position 3. Like up, this check
                    // runs for any key action.
                    if (position == getItemCount()-1){
                        return true;
                    }
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                    if (position == 0){
                        return true;
                    }
                }

                return false;
            }
        });

        // Runs on every bind of position 0, including rebinds after scrolling, so that row takes
        // focus again each time.
        if(position==0){
            holder.itemView.requestFocus();

        }
    }

    @Override
    public int getItemCount() {
        return title.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mtitle;
        public RelativeLayout mlayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mtitle = itemView.findViewById(R.id.title);
            mlayout = itemView.findViewById(R.id.layout);
        }
    }
}

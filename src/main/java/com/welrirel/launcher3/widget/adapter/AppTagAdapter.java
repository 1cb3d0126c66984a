/*
 * A RecyclerView adapter for an app's tags. It inflates one inner_layout_app_tag view per row and
 * writes the tag at that position into its txt_tag TextView. The array passed to the constructor
 * is the whole data set: its length is the item count.
 */
package com.welrirel.launcher3.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrirel.launcher3.R;

/**
 * Shows one label for each tag of an app on its store detail page.
 */
public class AppTagAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The array is held as given, not copied. A null array makes getItemCount throw.
     */
    String[] mTag;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView app_tag;

        public ViewHolder(View v) {
            super(v);
            // The TextView is looked up once when the holder is made, so rebinding a recycled row
            // costs no search.
            app_tag = (TextView) v.findViewById(R.id.txt_tag);
        }
    }

    public AppTagAdapter(Context context, String[] tag) {
        mContext = context;
        mTag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Passing the
        // parent still lets the row's layout params be read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_layout_app_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).app_tag.setText(mTag[position]);
    }

    @Override
    public int getItemCount() {
        // An empty array shows no rows.
        return mTag.length;
    }
}

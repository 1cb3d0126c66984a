/*
 * Binds an array of screenshot urls to a RecyclerView twice over, so the sequence runs through
 * once and then repeats. Each holder loads its image through the Universal Image Loader when the
 * url has one of five schemes. When an item gains focus, it passes its wrapped index to the
 * activity's setFocus.
 */
package com.welrirel.launcher3.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.myapplication.AppScreenActivity;

public class AppScreenAdapter extends
        RecyclerView.Adapter {
    public static final String Tag = "AppScreenAdapter";
    private String[] mDataSet;
    AppScreenActivity mActivity;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_screen;

        public ViewHolder(View v) {
            super(v);
            img_screen = (ImageView) v.findViewById(R.id.img_screen);
        }
    }

    public AppScreenAdapter(AppScreenActivity activity, String[] data) {
        mActivity = activity;
        mDataSet = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.inner_layout_app_screen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        final int newPos;
        // Positions run from 0 to twice the length minus 1. With 3 urls, position 4 maps to index
        // 1.
        newPos = position % mDataSet.length;
        final String url = mDataSet[newPos];
        holder.itemView.setFocusable(true);
        if (((ViewHolder) holder).img_screen != null && url != null) {
            // Urls with any other scheme leave the image untouched, so a recycled holder keeps its
            // old picture.
            if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0
                    || url.indexOf("assets://") == 0
                    || url.indexOf("drawable://") == 0
                    || url.indexOf("content://") == 0) {
                ImageLoader.getInstance().displayImage(url,
                        ((ViewHolder) holder).img_screen);
            }
        }

        holder.itemView
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Only gaining focus is reported, and the wrapped index is sent, so
                            // both copies of a picture report the same value.
                            mActivity.setFocus(newPos);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        Log.v(Tag, "mDataSet.length" + String.valueOf(mDataSet.length));
        // Twice the length shows each url two times. An empty array gives 0 items, so the modulo
        // in onBindViewHolder is never reached.
        return mDataSet.length * 2;
    }
}

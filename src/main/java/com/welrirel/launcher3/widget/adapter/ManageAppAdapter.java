/*
 * Backs one of several app-management lists, chosen by the type passed to the constructor. Type 3
 * stores AppItemUrl download entries, and any other type stores AppItem entries. Every position
 * reports that type as its view type, so each adapter builds one AppView style. Each holder
 * forwards click, key and focus events with its adapter position to listeners held in static
 * fields. Binding fills the view, keeps down-navigation on the item for short lists, and uses the
 * activity's init flag to request focus once on position 0 of the type 1 list.
 */
package com.welrirel.launcher3.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.myapplication.ManageApplication;
import com.welrirel.launcher3.widget.iface.ManageAppItemClickListener;
import com.welrirel.launcher3.widget.iface.ManageAppItemFocusListener;
import com.welrirel.launcher3.widget.iface.ManageAppItemKeyListener;
import com.welrirel.launcher3.widget.item.AppItem;
import com.welrirel.launcher3.widget.item.AppItemUrl;
import com.welrirel.launcher3.widget.view.AppView;

import java.util.ArrayList;

public class ManageAppAdapter extends
        RecyclerView.Adapter {
    private static final int TYPE_MY_APP = 1;
    private static final int TYPE_APP_UPDATE = 2;
    private static final int TYPE_DOWNLOAD_APP = 3;
    public static final String Tag = "ManageAppAdapter";
    private Activity mActivity;
    /**
     * Only one of mData and mDataUrl is set, depending on type; the other stays null.
     */
    public ArrayList<AppItem> mData;
    public ArrayList<AppItemUrl> mDataUrl;
    private int type;
    /**
     * These three listeners are static, so the latest constructor call replaces them for holders
     * of every instance.
     */
    private static ManageAppItemClickListener mItemCListener;
    private static ManageAppItemKeyListener mKListener;
    private static ManageAppItemFocusListener mFListener;

    public static class MyAppViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {

        public MyAppViewHolder(View v) {
            super(v);
            v.setOnKeyListener((View.OnKeyListener) this);
            v.setOnClickListener((View.OnClickListener) this);
            v.setOnFocusChangeListener((View.OnFocusChangeListener) this);
        }

        @Override
        public void onClick(View v) {
            mItemCListener.manageAppItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return mKListener.manageAppItemKey(v, keyCode, event, getAdapterPosition());
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            mFListener.manageAppItemFocus(v, hasFocus, getAdapterPosition());

        }
    }

    /**
     * The raw list goes into whichever field type selects, and its elements must match that
     * field's element type.
     */
    public ManageAppAdapter(Activity mActivity, ArrayList data, int type,
                            ManageAppItemClickListener itemCListener,
                            ManageAppItemKeyListener kListener, ManageAppItemFocusListener fListener) {
        this.type = type;
        if (this.type == TYPE_DOWNLOAD_APP) {
            mDataUrl = data;
        } else {
            mData = data;
        }
        this.mActivity = mActivity;
        mItemCListener = itemCListener;
        mKListener = kListener;
        mFListener = fListener;
        Log.v(Tag, "init");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Types 1 and 2 map to AppView arguments 0 and 1; type 3 and any other value map to 2.
        if (viewType == TYPE_MY_APP) {
            return new MyAppViewHolder(new AppView(0, mActivity
                    .getApplicationContext()));
        } else if (viewType == TYPE_APP_UPDATE) {
            return new MyAppViewHolder(new AppView(1, mActivity
                    .getApplicationContext()));
        } else {
            return new MyAppViewHolder(new AppView(2, mActivity
                    .getApplicationContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        holder.itemView.setFocusable(true);
        if (holder instanceof MyAppViewHolder) {
            MyAppViewHolder mholder = (MyAppViewHolder) holder;
            if (type != TYPE_DOWNLOAD_APP) {
                ((AppView) mholder.itemView).setAppItem(mData.get(position));
                // With fewer than 6 items, the view's id becomes its position and down-focus
                // points at that same id. With 4 items, item 2 gets id 2 and next-down id 2, so
                // DPAD_DOWN stays on it.
                if (mData.size() < 6) {
                    holder.itemView.setId(position);
                    holder.itemView.setNextFocusDownId(position);
                }
            } else {
                ((AppView) mholder.itemView).setAppItemUrl(mDataUrl.get(position));
                // Entries whose percent is neither -1 nor -2 show the paused progress and caption
                // whenever they are bound.
                if (mDataUrl.get(position).getPercent() != -1 &&
                        mDataUrl.get(position).getPercent() != -2) {
                    ((AppView) mholder.itemView).pauseProgress();
                    ((AppView) mholder.itemView).setCaptionText(mActivity.getString(R.string.app_paused));
                }
                // The download list uses a threshold of 4 items instead of 6 for the same
                // self-pointing down-focus.
                if (mDataUrl.size() < 4) {
                    holder.itemView.setId(position);
                    holder.itemView.setNextFocusDownId(position);
                }
            }
        }
        // mActivity must be a ManageApplication, or this cast throws on every bind. init is a
        // one-shot flag: the first bind of position 0 in a type 1 list sets it and requests focus,
        // and later binds skip this block.
        if (!((ManageApplication) mActivity).init) {
            if (type == TYPE_MY_APP && position == 0) {
                ((ManageApplication) mActivity).init = true;
                holder.itemView.requestFocus();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, so all holders of one adapter share a single
        // view type.
        return type;
    }

    @Override
    public int getItemCount() {
        // Only the download list allows a null list; every other type needs mData to be non-null.
        if (type == TYPE_DOWNLOAD_APP) {
            return mDataUrl == null ? 0 : mDataUrl.size();
        } else {
            return mData.size();
        }
    }

}

/*
 * Binds a list of AppItemUrl entries to AppView items in a RecyclerView. Each click goes through a
 * static listener with the holder's current adapter position. When an item gains focus it scales
 * up and asks the activity to adjust to the bind-time position. A key listener consumes DPAD_RIGHT
 * on the last item.
 */
package com.welrirel.launcher3.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrirel.launcher3.one.appstore.myapplication.AppInfoActivity;
import com.welrirel.launcher3.widget.iface.ManageAppItemClickListener;
import com.welrirel.launcher3.widget.item.AppItemUrl;
import com.welrirel.launcher3.widget.view.AppView;

import java.util.ArrayList;

public class LikeAppAdapter extends
        RecyclerView.Adapter {
    private AppInfoActivity mAppInfoActivity;
    private ArrayList<AppItemUrl> mTestData;
    private RecyclerView mRecyclerView;
    private static final String Tag = "LikeAppAdapter";
    /**
     * Static, so it is shared across all instances: constructing another adapter replaces the
     * listener that every existing holder calls.
     */
    private static ManageAppItemClickListener mItemCListener;

    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public ViewHolder(View v) {
            super(v);
            v.setOnClickListener((View.OnClickListener) this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and the listener receives that value unchanged.
            mItemCListener.manageAppItemClick(v, getAdapterPosition());
        }


    }

    /**
     * The raw list must hold AppItemUrl elements. It is kept by reference, and an element of
     * another type fails with ClassCastException when it is bound.
     */
    public LikeAppAdapter(AppInfoActivity appInfoActivity, ArrayList testData,
                          ManageAppItemClickListener itemCListener) {
        mTestData = testData;
        mAppInfoActivity = appInfoActivity;
        mItemCListener = itemCListener;
        Log.v(Tag, "init");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // Views are built in code with the application context rather than inflated, and every
        // item gets the same constructor argument.
        return new ViewHolder(new AppView(3, mAppInfoActivity.getApplicationContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        final ViewHolder mholder = (ViewHolder) holder;
        // Holders from onCreateViewHolder always wrap an AppView, so this check passes for them.
        if (mholder.itemView instanceof AppView) {
            mholder.itemView.setFocusable(true);
            (((AppView) mholder.itemView)).setAppItemUrl(mTestData.get(position));
            mholder.itemView
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                Log.v(Tag, "OnFocusChange");
                                ((AppView) v).setScaleUp();
                                // position is captured when the item is bound. If items move
                                // without a rebind it can differ from getAdapterPosition, which
                                // the click path uses.
                                mAppInfoActivity.adjustPosition(position, 2);
                            } else {
                                // Losing focus only clears the selection; no scale-down call is
                                // made here.
                                v.setSelected(false);
                            }
                        }
                    });

                                      /*当选择最后一项时，按下KEYCODE_DPAD_RIGHT,焦点应停留在当前
                                      **但是系统默认搜索项目下的下一个焦点
                                      **所以在当前位置进行重写*/

            mholder.itemView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The event's key code is tested rather than the keyCode parameter. Both the
                    // down and the up events are consumed.
                    if (position == mTestData.size() - 1
                            && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTestData.size();
    }
}

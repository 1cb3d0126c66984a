/*
 * Binds a list of EventData to RecyclerView rows for an EventActivity, and can add one extra
 * "more" row whose picture comes from the activity's static mEventVideos. The constructor decides
 * once whether that row exists, by testing this device's ro.product.name against the more entry's
 * OpenBox and ShieldBox strings. getItemCount then adds one to the list size, and onBindViewHolder
 * treats the position equal to the list size as the more row. Each row compares its position with
 * getPlayIdx to set its play icon, and passes clicks, focus, left and page keys back to the
 * activity.
 */
package com.welrirel.launcher3.one.sdk.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.lib.cms.api.parser.event.EventData;
import com.welrirel.launcher3.R;

import java.util.ArrayList;

public class EventAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private static final String TAG = "EventAdapter";
    /**
     * The constructor replaces this list with its argument. getItemCount treats a null list as
     * empty.
     */
    ArrayList<EventData> mEventItems = new ArrayList<EventData>();
    private EventActivity mEventActivity;
    /**
     * Set only in the constructor. When true, one more row is counted and bound after the event
     * items.
     */
    private boolean more = false;
    /**
     * EventActivity.mEventVideos must already be set, because the constructor reads it directly.
     */
    public EventAdapter(ArrayList<EventData> initItem, Context context, EventActivity activity){
        mEventItems = initItem;
        mContext = context;
        mEventActivity = activity;
        LogUtil.d(TAG, "================================================================================");
        LogUtil.v(TAG,"EventAdapter :"+activity);

        // The "more" item is shown only on models listed in OpenBox and not listed in ShieldBox
        if ((EventActivity.mEventVideos.getMore() != null && !EventActivity.mEventVideos.getMore().equals(""))){
            if(EventActivity .mEventVideos.getMore().getOpenBox() != null && !EventActivity.mEventVideos.getMore().getOpenBox().equals("")){
                String CTS_model = SystemPropUtil.getprop("ro.product.name", "");
                LogUtil.v(TAG,"CTS_model = "+CTS_model);
                LogUtil.v(TAG,"OpenBox = "+EventActivity.mEventVideos.getMore().getOpenBox());
                // contains is a substring test. For example, OpenBox "boxA,boxB" with model "boxB"
                // sets more to true.
                if(EventActivity .mEventVideos.getMore().getOpenBox().contains(CTS_model)){
                    more = true;
                }
                LogUtil.v(TAG,"ShieldBox = "+EventActivity.mEventVideos.getMore().getShieldBox());
                // This check runs after the OpenBox check, so a model found in ShieldBox turns the
                // row off even when OpenBox lists it.
                if(EventActivity .mEventVideos.getMore().getShieldBox() != null
                        && EventActivity .mEventVideos.getMore().getShieldBox().contains(CTS_model)){
                    more = false;
                }
            }
        }
        LogUtil.v(TAG,"more = "+String.valueOf(more));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView= LayoutInflater.from(mContext).inflate(R.layout.iteme, null);

        // Moving left from any row goes to the vScreenBg view.
        mView.setNextFocusLeftId(R.id.vScreenBg);
        return new EventViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EventViewHolder mholder = (EventViewHolder) holder;

        mholder.itemView.setFocusable(true);
        // Holders are recycled, so the icon is set in both branches; otherwise an old selected
        // state would stay on a reused row.
        if(position == mEventActivity.getPlayIdx()){
            mholder.mPlayIcon.setSelected(true);
        }else{
            mholder.mPlayIcon.setSelected(false);
        }
        // The extra last position is the "more" item
        if (more && position == mEventItems.size()) {
            mholder.mMore.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mEventActivity.mEventVideos.getMore().getPic(), mholder.mImage);
            mholder.mTitle.setText("");
            mholder.mTime.setText("");
            // The listener captures the position at bind time; for this row that equals
            // mEventItems.size().
            mholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.v(TAG, "onClick: " + position);
                    mEventActivity.itemMoreClick(position);
                }
            });
        } else {
            // The overlay is hidden again because this holder may have shown the more row before.
            mholder.mMore.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(mEventItems.get(position).getPic(), mholder.mImage);
            mholder.mTitle.setText(mEventItems.get(position).getTitle());
            mholder.mTime.setText(mEventItems.get(position).getTime());

            mholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.v(TAG, "onClick: " + position);
                    mEventActivity.itemClick(position);
                }
            });
        }

        // On gaining focus, the activity learns which view and position are focused. The play icon
        // is checked again because the play index may have changed since the row was bound.
        mholder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {



                    mEventActivity.setItemView(v, position);
                    mholder.mTitle.setSelected(true);
                    if(position == mEventActivity.getPlayIdx()){
                        mholder.mPlayIcon.setSelected(true);
                    }else{
                        mholder.mPlayIcon.setSelected(false);
                    }
                }else{
                    mholder.mTitle.setSelected(false);
                }
            }
        });

        mholder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled. Returning true consumes the key; DPAD_DOWN and all
                // other keys return false, so the default focus movement happens.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left does not move focus inside the list; the activity chooses where
                            // focus goes.
                            mEventActivity.doRequestFocusSreenView(v);
                            return true;
                        case KeyEvent.KEYCODE_PAGE_UP:
                            mEventActivity.doScrollView(false);
                            return true;
                        case KeyEvent.KEYCODE_PAGE_DOWN:
                            mEventActivity.doScrollView(true);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        default:
                            return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mEventItems == null) return 0;
        else if (more){
            return mEventItems.size()+1;
        }else {
            return mEventItems.size();
        }
    }

    /**
     * Lets the activity turn the icon on or off for a holder it already has. The holder must come
     * from this adapter, because it is cast to EventViewHolder.
     */
    void setPlayIcon(RecyclerView.ViewHolder holder, boolean selected){
        EventViewHolder mholder = (EventViewHolder) holder;
        mholder.mPlayIcon.setSelected(selected);
    }
    /**
     * Looks up each child view once for each inflated row, so binding does no findViewById calls.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder{

        TextView mTime;
        TextView mTitle;
        TextView mTxt_mask;
        ImageView mImage;
        ImageView mPlayIcon;
        ImageView mMask;
        RelativeLayout mLayout_mask;
        RelativeLayout mMore;
        EventViewHolder(View itemView) {
            super(itemView);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mTxt_mask = (TextView) itemView.findViewById(R.id.txt_mask);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.playIcon);
            mMask = (ImageView)itemView.findViewById(R.id.mask);
            mLayout_mask = (RelativeLayout)itemView.findViewById(R.id.layout_mask);
            mMore = (RelativeLayout) itemView.findViewById(R.id.layout_more);
        }
    }

};

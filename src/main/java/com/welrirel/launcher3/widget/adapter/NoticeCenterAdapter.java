/*
 * Feeds a RecyclerView with rows built from a list of status-bar notifications, each showing its
 * title in a focusable row that grows when focused. Whenever the list is non-empty it reports at
 * least three rows, and positions past the list's end are bound as invisible, unfocusable
 * placeholders. On real rows, confirm and right-arrow presses are passed with the row position to
 * two optional listeners. As the child drawing order callback, it moves the focused child into the
 * last drawing slot, so its enlarged view is painted over its neighbours.
 */
package com.welrirel.launcher3.widget.adapter;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.sysnotification.FxcNoticeListenerService;

import java.util.ArrayList;

@SuppressWarnings("AlibabaClassMustHaveAuthor")
public class NoticeCenterAdapter extends RecyclerView.Adapter<NoticeCenterAdapter.MyViewHolder>  implements RecyclerView.ChildDrawingOrderCallback{
    /**
     * Asked for its focused child on each drawing-order request, so that the focused row can be
     * drawn last.
     */
    private final FxcRecyclerView mRecyclerView;
    private Context mContext;
    private ArrayList<StatusBarNotification> mSysNotificationArrayList = null;
    /**
     * Index of the focused child. It is stored when the drawing pass reaches that child and
     * returned later in the same pass for the last slot.
     */
    int focusid;

    /**
     * The list is kept by reference, not copied, so later changes to it show up on the next count
     * or bind.
     */
    public NoticeCenterAdapter(Context pContext, FxcRecyclerView recyclerView, ArrayList<StatusBarNotification> mSysNotificationArrayList) {
        mContext = pContext;
        mRecyclerView = recyclerView;
        this.mSysNotificationArrayList = mSysNotificationArrayList;
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        View focusedView = mRecyclerView.getFocusedChild();
        int focusedIndex = mRecyclerView.indexOfChild(focusedView);
        if(focusedIndex != -1) {
            if (focusedIndex == i) {
                focusid = i;
                return childCount-1;
            }
            // Relies on focusid having been set earlier in this pass, because it is only assigned
            // when i equals the focused index.
            if (i == childCount-1) {
                return focusid;
            }
        }
        return i;
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnItemKeyClickListener {
        /**
         * 条目按键回调，keyCode 为按下的键码，position 为条目位置
         * {@link NoticeCenterAdapter#mOnItemKeyClickListener}
         */
        void onItemKeyClick(View view, int keyCode, KeyEvent keyEvent,int position);
    }
    private OnItemClickListener mOnItemClickListener;
    private OnItemKeyClickListener mOnItemKeyClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {this.mOnItemClickListener = listener; }
    public void setOnItemKeyClickListener(OnItemKeyClickListener listener) {
        this.mOnItemKeyClickListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIcon;
        public TextView tv;

        public MyViewHolder(View view) {
            super(view);
            tv=(TextView) view.findViewById(R.id.fxc_id_notice_center_item_text);
            mIcon=(ImageView)view.findViewById(R.id.fxc_id_notice_center_item_image);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.inner_layout_notice_center_notification_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
            LogUtil.d( "notice center"+position);
            // Rows past the list become blank placeholders, such as position 2 when two
            // notifications give three rows. Focusability and visibility are reset on both
            // branches because holders are recycled between placeholder and real rows.
            if(position+1>mSysNotificationArrayList.size()){
                LogUtil.d( "notice center"+position);
                holder.itemView.setFocusable(false);
                holder.mIcon.setVisibility(View.INVISIBLE);
                holder.tv.setVisibility(View.INVISIBLE);
            }else{
                LogUtil.d( "notice center"+position);
                holder.itemView.setFocusable(true);
                holder.mIcon.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.VISIBLE);
                // KitKat and newer read the title from the notification extras; older releases
                // fall back to the ticker text.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    holder.tv.setText(mSysNotificationArrayList.get(position).getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
                }else{
                    holder.tv.setText(mSysNotificationArrayList.get(position).getNotification().tickerText);
                }
                holder.itemView.setTag(FxcNoticeListenerService.mSysNotificationArrayList.get(position));

                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            v.animate().scaleY(1.05f).scaleX(1.05f).start();
                        } else {
                            v.animate().scaleY(1.0f).scaleX(1.0f).start();
                        }
                    }
                });
                holder.itemView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // 非按下事件一律消费
                        boolean lReturn = true;
                        // Center and Enter go to the click listener and right-arrow goes to the
                        // key listener, and both are consumed even when no listener is set. Any
                        // other key returns false, so normal focus movement still happens.
                        if(event.getAction()==KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                case KeyEvent.KEYCODE_ENTER:
                                    if (mOnItemClickListener != null) {
                                        mOnItemClickListener.onItemClick(v, position);
                                    }
                                    break;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    if (mOnItemKeyClickListener != null) {
                                        mOnItemKeyClickListener.onItemKeyClick(v, keyCode, event, position);
                                    }
                                    break;
                                default:
                                    lReturn = false;
                                    break;
                            }
                        }
                        return lReturn;
                    }
                });

            }
    }





    @Override
    public int getItemCount() {
        int i=0;
        // An empty list gives zero rows; otherwise there are at least three. For example, one
        // notification yields 3 rows (two of them placeholders), and five yield 5.
        if(mSysNotificationArrayList.size()>0){
            if(mSysNotificationArrayList.size()>3){
                i=mSysNotificationArrayList.size();
            }else{
                i=3;
            }
        }
        return i;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when earlier notifications are removed.
        return position;
    }
}

/*
 * Backs a focus-driven message list. Each row is one inflated layout filled from the shared
 * MessageItem list with a title, body, type icon, remote picture, date label, read marker and jump
 * hint. Every row also gets focus, click and key listeners that forward to an optional CallBack. A
 * delete-mode flag set from outside makes the focused row show a delete overlay with brighter
 * colours, and hides it again when focus leaves. Date labels are computed against a reference time
 * that setTime must supply before any row with a push date is bound.
 */
package com.welrirel.launcher3.one.push.messagecenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.fxc.imgloader.ImgLoaderDefine;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.push.messagecenter.holder.MessageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageListRecyclerViewAdapter extends RecyclerView.Adapter<MessageListRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "MessageList";
    private Context mContext;
    private int mFoucsPostion = 0;
    /**
     * Read when focus changes and when a row binds, so toggling it does not restyle rows already
     * on screen until they change focus or are rebound.
     */
    private boolean mIsDelMode = false;
    protected static Handler sHandler = new Handler();
    /**
     * Kept by reference, so row N always shows element N of the caller's list and getItemCount
     * follows its current size.
     */
    private ArrayList<MessageItem> adpMsgInfo;
    private CallBack mCallBack;
    /**
     * Reference time in seconds, set by setTime. It stays null until then, and passing it to
     * convertTimeToFormat unboxes it, so binding a row with a push date before setTime throws
     * NullPointerException.
     */
    private Long getTime;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Each method is called from the row listeners only after a null check. The value onKey
     * returns becomes the key listener's result, so returning true consumes the key.
     */
    public interface CallBack {
        void onFocusChange(View v, boolean hasFocus);
        void onClick(View v);
        boolean onKey(View v, KeyEvent event,int pos);
    }

    /**
     * Caches all view lookups once per inflated row, so later binds do no findViewById work.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        RelativeLayout mMsgBg;
        RelativeLayout mItemlayout;
        TextView mTitle;
        TextView mContent;
        ImageView imgHasRead;
        ImageView imgIcon;
        ImageView imgPic;
        ImageView imgJump;
        RelativeLayout mfram;
        TextView mDate;
        TextView mHasReadDate;
        ImageView imgDelBg;
        ImageView imgDelIcon;
        TextView mDelclick;

        ViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            mMsgBg = (RelativeLayout) itemView.findViewById(R.id.msg_bg);
            mItemlayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            mTitle = (TextView) itemView.findViewById(R.id.msg_title);
            mContent = (TextView) itemView.findViewById(R.id.msg_content);
            imgHasRead = (ImageView) itemView.findViewById(R.id.msg_hasread);
            imgIcon = (ImageView) itemView.findViewById(R.id.message_icon);
            imgPic = (ImageView) itemView.findViewById(R.id.msg_img);
            imgJump = (ImageView) itemView.findViewById(R.id.img_msg_jump);
            mfram = (RelativeLayout) itemView.findViewById(R.id.msg_frame_layout);
            mDate = (TextView) itemView.findViewById(R.id.msg_date);
            mHasReadDate = (TextView) itemView.findViewById(R.id.msg_date_hasread);
            imgDelBg = (ImageView) itemView.findViewById(R.id.del_bg);
            imgDelIcon = (ImageView) itemView.findViewById(R.id.del_icon);
            mDelclick = (TextView) itemView.findViewById(R.id.del_click_text);
        }
    }

    public MessageListRecyclerViewAdapter(Context Context, ArrayList<MessageItem> messageItemInfo) {
        LogUtil.v( "MessageListRecyclerViewAdapter");
        mContext = Context;
        adpMsgInfo = messageItemInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.v( "onCreateViewHolder");
        // Passing the parent gives the row its layout params; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inner_layout_message_center_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogUtil.v( "onBindViewHolder");
        LogUtil.v( TAG, "  AdapterChannelinfo  =" + adpMsgInfo.size() + ", postion = " + position);
        // Listeners are replaced on every bind, so a recycled holder never keeps handlers created
        // for its previous row.
        holder.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.v( "onFocusChange item = " + holder.getAdapterPosition() + ", hasFocus = " + hasFocus);

                if (mCallBack != null) {
                    LogUtil.v( "mCallBack");
                    // The callback runs before the local styling, so it sees the row in its
                    // pre-animation state.
                    mCallBack.onFocusChange(v, hasFocus);
                }
                LogUtil.v( "hasFocus = " + hasFocus);
                LogUtil.v( "mIsDelMode = " + mIsDelMode);
                if (hasFocus) {
                    if (mIsDelMode) {
                        iniDelBgFocus(holder);
                    }
                    // Gaining focus scales the row up by 3 percent with an overshoot over 400 ms,
                    // and losing it scales back to 1 over 200 ms. The frame's selected state is
                    // toggled to match.
                    holder.mItemlayout.animate().scaleX(1.03f).scaleY(1.03f).setInterpolator(new OvershootInterpolator(3.3f)).setDuration(400).start();
                    holder.mfram.setSelected(true);

                } else {
                    if (mIsDelMode) {
                        iniDelBgUnfocus(holder);
                    }
                    holder.mItemlayout.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                    holder.mfram.setSelected(false);

                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.v( "onClick item");
                if (mCallBack != null) {
                    mCallBack.onClick(v);
                }

                // Plays the same press feedback that the key listener plays for centre or enter.
                FxcDefine.aniScalePress(v, 1.03f, 1f, 1.03f, 225);
            }
        });

        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtil.v( "onKey");
                // Stays false when no callback is set, so the key is not consumed and default
                // handling continues.
                boolean keyrs = false;
                if (mCallBack != null) {
                    LogUtil.v( "onKey");
                    // This is the position captured at bind time, not getAdapterPosition as the
                    // focus log uses.
                    final int pos = position;
                        // The press animation plays only on ACTION_DOWN of centre or enter, so it
                        // runs once per press, while the callback still receives both down and up
                        // events.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                                FxcDefine.aniScalePress(v, 1.03f, 1f, 1.03f, 225);
                            }
                        }

                    keyrs = mCallBack.onKey(v, event,pos);
                }
                return keyrs;
            }
        });

        // initial Title
        iniTitle(holder, position);
        // initial Body
        iniInfo(holder, position);
        // initial Icon
        iniImgIcon(holder, position);

        // initial Image
        iniImg(holder, position);

        // initial date hasRead
        iniDateAndRead(holder, position);
        // initial jump text
        iniJumpText(holder, position);

        LogUtil.v( "position = " + position);
        LogUtil.v( "mIsDelMode = " + mIsDelMode);
        LogUtil.v( "hasFocus = " + holder.itemView.hasFocus());
        // A recycled holder may still show the overlay from an earlier row, so this reset makes
        // the visuals match the current mode and focus.
        if (mIsDelMode && holder.itemView.hasFocus())
            iniDelBgFocus(holder);
        else
            iniDelBgUnfocus(holder);
    }

    public void iniBgFocus(ViewHolder holder) {
        holder.mMsgBg.setBackgroundColor(Color.parseColor("#4181f0"));
        holder.mTitle.setTextColor(Color.parseColor("#FFFFFF"));
        holder.mContent.setTextColor(Color.parseColor("#FFFFFF"));
        holder.mDate.setTextColor(Color.parseColor("#FFFFFF"));
        holder.mHasReadDate.setTextColor(Color.parseColor("#FFFFFF"));
    }

    public void iniBgUnfocus(ViewHolder holder) {
        holder.mMsgBg.setBackgroundColor(Color.parseColor("#353574"));
        // The colour is in AARRGGBB form, so alpha 0x99 (153 of 255, about 60 percent) dims the
        // white text.
        holder.mTitle.setTextColor(Color.parseColor("#99FFFFFF"));
        holder.mContent.setTextColor(Color.parseColor("#99FFFFFF"));
        holder.mDate.setTextColor(Color.parseColor("#99FFFFFF"));
        holder.mHasReadDate.setTextColor(Color.parseColor("#99FFFFFF"));
    }


    /**
     * Shows the overlay's three views, uses a brighter panel colour than the unfocused state, and
     * swaps in the focused jump hint drawable.
     */
    public void iniDelBgFocus(ViewHolder holder) {
        LogUtil.v( "mIsDelMode iniDelBgfocus");
        holder.imgDelBg.setVisibility(View.VISIBLE);
        holder.imgDelIcon.setVisibility(View.VISIBLE);
        holder.mDelclick.setVisibility(View.VISIBLE);
        holder.mMsgBg.setBackgroundColor(Color.parseColor("#54549e"));
        holder.mTitle.setTextColor(Color.parseColor("#FFFFFF"));
        holder.mContent.setTextColor(Color.parseColor("#FFFFFF"));
        holder.mDate.setTextColor(Color.parseColor("#FFFFFF"));
        holder.mHasReadDate.setTextColor(Color.parseColor("#FFFFFF"));
        holder.imgJump.setBackgroundResource(R.drawable.hint_go_focus);
    }

    public void iniDelBgUnfocus(ViewHolder holder) {
        LogUtil.v( "mIsDelMode iniDelBgUnfocus");
        // INVISIBLE rather than GONE keeps the row's layout size unchanged when the overlay hides.
        holder.imgDelBg.setVisibility(View.INVISIBLE);
        holder.imgDelIcon.setVisibility(View.INVISIBLE);
        holder.mDelclick.setVisibility(View.INVISIBLE);
        holder.mMsgBg.setBackgroundColor(Color.parseColor("#353574"));
        holder.mTitle.setTextColor(Color.parseColor("#99FFFFFF"));
        holder.mContent.setTextColor(Color.parseColor("#99FFFFFF"));
        holder.mDate.setTextColor(Color.parseColor("#99FFFFFF"));
        holder.mHasReadDate.setTextColor(Color.parseColor("#99FFFFFF"));
        holder.imgJump.setBackgroundResource(R.drawable.hint_go_normal);
    }

    public void iniDateAndRead(final ViewHolder holder, final int position) {

        String mPushDay = "";
        if (adpMsgInfo.get(position).getPushDate() != null) {
            mPushDay = adpMsgInfo.get(position).getPushDate();
            LogUtil.v( "mPushDay" + mPushDay);
            LogUtil.v( "mPushDay" + getTime);
        }

        if (adpMsgInfo.get(position).getPushDate() != null && holder.mDate != null && holder.mHasReadDate != null) {
            // The push date string holds milliseconds. Long.valueOf parses it, throwing
            // NumberFormatException if it is not numeric, and dividing by 1000 gives seconds to
            // match getTime. Both date views get the same text; only their visibility differs.
            holder.mDate.setText(convertTimeToFormat(Long.valueOf(mPushDay) / 1000, getTime));
            holder.mHasReadDate.setText(convertTimeToFormat(Long.valueOf(mPushDay) / 1000, getTime));
        }

        if (holder.mHasReadDate != null) {
            if (adpMsgInfo.get(position).getHadRead() != null) {
                // A value of "1" hides the plain date and unread marker and shows the read date.
                // Any other non-null value reverses this. A null value leaves whatever visibility
                // the holder already had.
                if (adpMsgInfo.get(position).getHadRead().equals("1")) {
                    holder.mDate.setVisibility(View.INVISIBLE);
                    holder.imgHasRead.setVisibility(View.INVISIBLE);
                    holder.mHasReadDate.setVisibility(View.VISIBLE);
                } else {
                    holder.mDate.setVisibility(View.VISIBLE);
                    holder.imgHasRead.setVisibility(View.VISIBLE);
                    holder.mHasReadDate.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void iniTitle(final ViewHolder holder, final int position) {
        LogUtil.v( "iniTitle");
        // A null title leaves the view's existing text and visibility untouched.
        if (holder.mTitle != null && adpMsgInfo.get(position).getTitle() != null) {
            holder.mTitle.setText(adpMsgInfo.get(position).getTitle());
            holder.mTitle.setVisibility(View.VISIBLE);
        }
    }

    public void iniInfo(final ViewHolder holder, final int position) {
        LogUtil.v( "iniInfo");
        if (holder.mContent != null && adpMsgInfo.get(position).getContent() != null) {
            holder.mContent.setText(adpMsgInfo.get(position).getContent());
            // Empty content still replaces the text but leaves visibility as it was.
            if (!adpMsgInfo.get(position).getContent().isEmpty()) {
                holder.mContent.setVisibility(View.VISIBLE);
            }
        }
    }

    public void iniImgIcon(final ViewHolder holder, final int position) {
        LogUtil.v( "iniImgIcon");
        if (holder.imgIcon != null && adpMsgInfo.get(position).getMessageType() != null) {
            String iconType = adpMsgInfo.get(position).getMessageType();

            // Types "0" to "4" map to five drawables. Any other value, or null, keeps the icon's
            // previous background.
            if (iconType.equals("0")) {
                holder.imgIcon.setBackgroundResource(R.drawable.img_msg_campaign);
            } else if (iconType.equals("1")) {
                holder.imgIcon.setBackgroundResource(R.drawable.img_msg_notice);
            } else if (iconType.equals("2")) {
                holder.imgIcon.setBackgroundResource(R.drawable.img_msg_recommend);
            } else if (iconType.equals("3")) {
                holder.imgIcon.setBackgroundResource(R.drawable.img_msg_remind);
            } else if (iconType.equals("4")) {
                holder.imgIcon.setBackgroundResource(R.drawable.img_msg_others);
            }
        }
    }

    public void iniImg(final ViewHolder holder, final int position) {
        LogUtil.v( "iniImg");
        String url = adpMsgInfo.get(position).getImage();
        if (holder.imgPic != null && url != null) {
            LogUtil.v( "holder.imgPic");
            // ImageLoader loads asynchronously into the view with the shared default options. A
            // null URL skips loading and keeps the view's current image.
            ImageLoader.getInstance().displayImage(url, holder.imgPic, ImgLoaderDefine.defaultOptions);
        }
    }

    public void iniJumpText(final ViewHolder holder, final int position) {
        String intent = adpMsgInfo.get(position).getActionType();
        // The jump hint is shown only when the action type is non-empty.
        if (holder.imgJump != null && !intent.isEmpty()) {
            holder.imgJump.setVisibility(View.VISIBLE);
        } else {
            holder.imgJump.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Converts seconds back to milliseconds, formats the day in the default time zone as yyyyMMdd,
     * and parses that as a number. The same day then compares equal, and consecutive days within
     * one month differ by 1.
     */
    public static Long timeStampToStr(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(timeStamp * 1000);
        return Long.valueOf(date);
    }

    /**
     * Returns the month as a number from 1 to 12, in the default time zone.
     */
    public static Long monthTimeStampToStr(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String date = sdf.format(timeStamp * 1000);
        return Long.valueOf(date);
    }

    /**
     * Both arguments are in seconds. The label starts as the push time's month and day and is
     * replaced only when the calendar-day numbers match one of the cases below.
     */
    public static String convertTimeToFormat(long timeStamp, long cTime) {
        LogUtil.v( "convertTimeToFormat");
        long today = timeStampToStr(cTime);
        long chkpushdate = timeStampToStr(timeStamp);
        long ctime = today - chkpushdate;
        long thisMonth = monthTimeStampToStr(cTime);
        long chkmonth = thisMonth % 2;

        String date = new SimpleDateFormat("MM月dd日").format(new Date(timeStamp * 1000));
        LogUtil.v( "timeStamp" + cTime);
        LogUtil.v( "timeStamp" + today);
        LogUtil.v( "timeStamp" + chkpushdate);
        LogUtil.v( "time" + ctime);
        LogUtil.v( "time" + thisMonth);
        LogUtil.v( "time" + chkmonth);

        // ctime is the difference of two yyyyMMdd numbers; these values mean
        // the previous day across a month or year boundary
        if (today == chkpushdate) {
            date = "今天";
        } else if (ctime == 1 || ctime == 8870) {
            date = "昨天";
        } else if (thisMonth == 3 && ctime >= 72 && ctime <= 73) {
            date = "昨天";
        } else {
            // The first of a month minus the 31st of the previous month gives 100 + 1 - 31 = 70,
            // and minus the 30th gives 71. Before October, month 9 and even months accept 70, and
            // months 5 and 7 accept 71. From October on, even months accept 71 and odd months
            // accept 70. Any other difference keeps the month-day label.
            if (thisMonth < 10) {
                if (thisMonth == 9 || chkmonth == 0) {
                    if (ctime == 70) {
                        date = "昨天";
                    }
                } else if ((thisMonth == 5 || thisMonth == 7)) {
                    if (ctime == 71) {
                        date = "昨天";
                    }
                }
            } else if (thisMonth >= 10) {
                if (chkmonth == 0) {
                    if (ctime == 71) {
                        date = "昨天";
                    }
                } else if (chkmonth == 1) {
                    if (ctime == 70) {
                        date = "昨天";
                    }
                }
            }
        }


        return date;
    }

    @Override
    public int getItemCount() {
        return adpMsgInfo.size();
    }

    public void setFocusPostion(int postion) {
        mFoucsPostion = postion;
    }

    public void setTime(Long time) {
        // Stores milliseconds as seconds, the unit convertTimeToFormat expects for both arguments.
        getTime = time / 1000;
    }

    public void setIsDelmode(boolean isDelmode) {
        // Takes effect only on each row's next focus change or bind.
        mIsDelMode = isDelmode;
    }
}

/*
 * Carries a new-user gift notification as an integer kind, one of the nine constants 1 through 9,
 * plus an untyped payload that receivers must cast themselves.
 */
package com.norlelor.video.lib.share.newuser;

/**
 * @ClassName: NewUserGiftEvent
 * @Description：新手礼包事件
 */
public class NewUserGiftEvent {

    public static final int NEW_USER_TAB_AVALIABLE = 1;
    public static final int NEW_USER_TAB_UNAVALIABLE = 2;
    public static final int NEW_USER_ACTIVITY_FINISH = 3;
    public static final int NEW_USER_ACTIVITY_ACTIVE = 4;
    public static final int AFTER_TAKE_GIFT = 5;
    public static final int AFTER_BIND_WECHAT = 6;
    public static final int AUTO_TIMER_REFRESH = 7;
    public static final int AFTER_TAKE_VIP = 8;
    public static final int POP_WINDOW_DISMISS = 9;

    public int mEventType;

    /**
     * Stays null unless a sender assigns it after construction, since neither constructor sets it.
     */
    public Object mValue;

    public NewUserGiftEvent() {
    }

    public NewUserGiftEvent(int type) {
        mEventType = type;
    }
}

/*
 * Callback contract for the action bar's VIP, login, home, search and record buttons; each call
 * passes an event id and a time value.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

public interface IActionBarClickListener {
    void onClickVipBtn(String eventId, int time);

    void onClickLoginBtn(String eventId, int time);

    void onClickHomeBtn(String eventId, int time);

    void onClickSearchBtn(String eventId, int time);

    void onClickRecordBtn(String eventId, int time);
}

package com.norlelor.video.player.pushmsg;

import com.norlelor.video.player.pushmsg.data.IMsgContent;

/**
 * Told by PushMsgWindowHelper what happens to the popup window of a message.
 */
public interface IMsgWindowStatusListener {
    void onShow(IMsgContent msg);

    /**
     * @param isTimeOut the window closed itself after its timeout
     * @param isClick the show button was clicked
     */
    void onDismiss(IMsgContent msg, boolean isTimeOut, boolean isClick);

    void onTimeOutCancel(IMsgContent msg);

    /**
     * The show button of a play message (jump type 999) was clicked.
     */
    void onJumpInfo(IMsgContent msg, String tvid, String albumId);

    void onException(IMsgContent msg, Exception e);
}

package com.norlelor.video.lib.share.uikit2.action.data;

/**
 * What a subscribe button acts on: the programme and whether it is being subscribed or
 * unsubscribed.
 */
public class SubscribeBtnActionData {
    private String qpId;
    private boolean subscribe;

    public String getQpId() {
        return qpId;
    }

    public void setQpId(String qpId) {
        this.qpId = qpId;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}

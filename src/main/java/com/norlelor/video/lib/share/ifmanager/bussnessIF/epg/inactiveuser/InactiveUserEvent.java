/*
 * Pairs a PositionValues payload with a type string, as emitted by the inactive-user proxy's
 * onPublish; both fields are set in the constructor and only read afterwards.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser;

import com.norlelor.video.lib.share.uikit2.model.InactiveUserModel;

public class InactiveUserEvent {
    private InactiveUserModel.PositionValues mData;
    private String mType;

    public InactiveUserEvent(InactiveUserModel.PositionValues models, String type) {
        this.mData = models;
        this.mType = type;
    }

    public InactiveUserModel.PositionValues getData() {
        return mData;
    }

    public String getType() {
        return mType;
    }

    @Override
    public String toString() {
        // Prints as models@<data>,<type>, and a null field appears as the text null.
        return "models@" + this.mData + "," + this.mType;
    }
}

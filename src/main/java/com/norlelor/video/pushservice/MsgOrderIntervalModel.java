package com.norlelor.video.pushservice;

import java.io.Serializable;

/** The message centre's pacing settings, as the server sends them (JSON). */
public class MsgOrderIntervalModel implements Serializable {
    public RecMsgConfigModel recMsgConfigModel;

    public static MsgOrderIntervalModel createDefaultModel() {
        MsgOrderIntervalModel model = new MsgOrderIntervalModel();
        model.recMsgConfigModel = new RecMsgConfigModel();
        return model;
    }
}

package com.norlelor.video.pushservice;

import java.io.Serializable;

/**
 * When the next recommendation message may show: a message closed within cancelSeconds waits
 * dayInSeconds days, otherwise dayOutSeconds days; after cancelTimes quick closes none is sent.
 */
public class RecMsgConfigModel implements Serializable {
    public int cancelSeconds = 10;
    public int dayInSeconds = 1;
    public int dayOutSeconds = 3;
    public int cancelTimes = 3;
}

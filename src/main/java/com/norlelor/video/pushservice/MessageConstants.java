package com.norlelor.video.pushservice;

public class MessageConstants {
    /** Debug builds shorten the message centre's "day" to ten minutes. */
    public static final boolean MSG_DEBUG = false;
}

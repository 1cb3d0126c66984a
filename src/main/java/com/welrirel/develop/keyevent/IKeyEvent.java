package com.welrirel.develop.keyevent;

/**
 * Numeric events (launches, key presses, TV settings) answered with string result codes.
 */
public interface IKeyEvent {
    String executeEvent(int eventID);

    String setEvent(int eventID, String arg0);

    String getEvent(int eventID, String arg0);
}

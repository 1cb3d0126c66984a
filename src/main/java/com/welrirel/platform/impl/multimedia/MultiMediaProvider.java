package com.welrirel.platform.impl.multimedia;

import java.util.HashMap;
import java.util.Map;

/**
 * The media player actions HisiMultiMediaImpl.controlMM can send, each with its numeric "command"
 * extra of the com.welrirel.multimedia.func broadcast.
 */
public class MultiMediaProvider {
    private final Map<String, String> mMultiMediaParams = new HashMap<>();

    public MultiMediaProvider() {
        mMultiMediaParams.put("MM_PLAY", "1");
        mMultiMediaParams.put("MM_PAUSE", "2");
        mMultiMediaParams.put("MM_STOP", "3");
        mMultiMediaParams.put("MM_NEXT", "4");
        mMultiMediaParams.put("MM_PREVIOUS", "5");
        mMultiMediaParams.put("MM_FORWARD", "6");
        mMultiMediaParams.put("MM_REWIND", "7");
    }

    public Map<String, String> getMultiMediaParams() {
        return mMultiMediaParams;
    }
}

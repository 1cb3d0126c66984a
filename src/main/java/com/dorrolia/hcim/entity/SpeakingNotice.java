package com.dorrolia.hcim.entity;

/**
 * The peer is speaking.
 */
public class SpeakingNotice extends BaseNotice {
    public SpeakingNotice() {
        super("");
        setCustomType("speaking");
    }
}

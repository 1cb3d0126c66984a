package com.dorrolia.hcim.entity;

/**
 * The peer is typing.
 */
public class TypingNotice extends BaseNotice {
    public TypingNotice() {
        super("");
        setCustomType("typing");
    }
}

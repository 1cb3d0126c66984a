package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data;

/**
 * The answer sent to the app that asked for a one-time key: state 0 with the key, or -1 without.
 */
public class OptToken {
    private int state;
    private String opt;

    public OptToken(int state) {
        this(state, null);
    }

    public OptToken(int state, String opt) {
        this.state = state;
        this.opt = opt;
    }

    public int getState() {
        return state;
    }

    public String getOpt() {
        return opt;
    }
}

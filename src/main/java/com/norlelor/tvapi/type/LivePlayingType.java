package com.norlelor.tvapi.type;

/** Where a live program stands against now. */
public enum LivePlayingType {
    DEFAULT, BEFORE, PLAYING, END
}

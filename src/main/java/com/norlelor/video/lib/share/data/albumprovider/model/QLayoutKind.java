package com.norlelor.video.lib.share.data.albumprovider.model;

/** How a channel's album posters are laid out. */
public enum QLayoutKind {
    PORTRAIT, LANDSCAPE, MIXING, PLAY
}

package com.norlelor.video.lib.share.common.widget.actionbar.data;

/** The kinds of item on the top action bar. */
public enum ActionBarType {
    LOGIN, VIP, SEARCH, RECORD, MESSAGE, CUSTOM
}

package com.norlelor.video.lib.share.uikit2.interf;

/**
 * Told by a card header's tab row when a tab is clicked or gets selected (by index).
 */
public interface HeaderTabActionPolicy {
    void onTabClicked(int index);

    void onTabSelected(int index);
}

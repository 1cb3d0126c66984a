/*
 * Callback that receives the selected definition as an int value.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

public interface OnDefinitionSelectedListener {
	/**
	 * 清晰度选中回调
	 */
    void onDefinitionSelected(int signal);
}

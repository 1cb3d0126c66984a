/*
 * Contract for a component that reacts to resume, pause and destroy events, reports whether the
 * giant ad has finished and takes a callback for when it does.
 */
package com.norlelor.video.lib.share.giantad;

public interface ActivityLifeCycle {
	public static final int HOME_RESUME = 0;
	public static final int HOME_PAUSE = 1;
	public static final int HOME_DESTROY = 2;
	public static final int UNKNOWN = -1;

	void onResume();

	void onPause();

	void onDestroy();

	/**
	 * 是否大广告播放完成
	 * @return true大广告播放完成，false播放中
	 */
	boolean isGiantAdFinished();

	void setGiantAdCallback(IGiantAdFinishCallback callback);
}

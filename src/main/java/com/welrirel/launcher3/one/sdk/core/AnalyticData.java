/*
 * Records wall-clock marks for pause, buffering and start, and sums pause and buffering durations
 * in milliseconds. Each record*Time call sets a mark, and the matching total call adds the time
 * elapsed since that mark. clearValues resets everything for a new session.
 */
package com.welrirel.launcher3.one.sdk.core;

public class AnalyticData {

	private long pauseTime;
	private long pauseTotalTime;
	private long bufferTime;
	private long buffertTotalTime;
	private long startTime;
	private boolean playcountExecuted;

	/**
	 * Returns every field to its initial state, including the play-count flag.
	 */
	public void clearValues() {
		pauseTime = 0;
		pauseTotalTime = 0;
		bufferTime = 0;
		buffertTotalTime = 0;
		startTime = 0;
		playcountExecuted = false;
	}

	public long getPauseTime() {
		return pauseTime;
	}

	public void setPauseTime(long pauseTime) {
		this.pauseTime = pauseTime;
	}

	public void recordPasueTime() {
		this.pauseTime = System.currentTimeMillis();
	}

	public long getPauseTotalTime() {
		return pauseTotalTime;
	}

	public void setPauseTotalTime(long pauseTotalTime) {
		this.pauseTotalTime = pauseTotalTime;
	}

	/**
	 * Adds the time since the last recordPasueTime mark to the running total, so recordPasueTime
	 * must be called first. For example, a mark at 10,000 and a call at 13,500 add 3,500 ms. The
	 * mark is not cleared, so a second call without a new mark counts the same span again.
	 */
	public void recordPauseTotleTime() {
		this.pauseTotalTime += System.currentTimeMillis() - this.pauseTime;
	}

	public long getBufferTime() {
		return bufferTime;
	}

	public void setBufferTime(long bufferTime) {
		this.bufferTime = bufferTime;
	}

	public void recordBufferTime() {
		this.bufferTime = System.currentTimeMillis();
	}

	public long getBuffertTotalTime() {
		return buffertTotalTime;
	}

	public void setBuffertTotalTime(long buffertTotalTime) {
		this.buffertTotalTime = buffertTotalTime;
	}

	/**
	 * Adds nothing while no buffer mark has been set, since bufferTime is then 0.
	 */
	public void recordBufferTotalTime() {
		if (this.bufferTime > 0) {
			this.buffertTotalTime += System.currentTimeMillis()
					- this.bufferTime;
		}
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void recordStartTime() {
		this.startTime = System.currentTimeMillis();
	}

	public boolean getPlayCountExecuted() {
		return playcountExecuted;
	}

	public void setPlayCountExecuted(boolean playcountExecuted) {
		this.playcountExecuted = playcountExecuted;
	}

}

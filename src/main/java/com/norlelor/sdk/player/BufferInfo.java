/*
 * Records one buffering event as a reason, a status and a duration in a plain holder. The
 * constants give named values for reason and status, but the setters accept any string without
 * checking it against them.
 */
package com.norlelor.sdk.player;

import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class BufferInfo {
	public static final String BUFFER_REASON_DEFAULT = "default";
	public static final String BUFFER_REASON_SWITCH_BITSTREAM = "switchbitstream";
	public static final String BUFFER_REASON_SEEK = "seek";
	public static final String BUFFER_REASON_AD_STOPPED = "adstopped";
	public static final String BUFFER_REASON_STOP_PLAYER = "stopPlayer";
	public static final String BUFFER_REASON_RETRY = "retry";
	public static final String BUFFER_REASON_WAKEUP = "wakeup";
	public static final String BUFFER_REASON_NORMAL = "normal";
	public static final String STATUS_DEFAULT = "default";
	public static final String STATUS_STARTED = "started";
	public static final String STATUS_COMPLETE = "complete";
	public static final String STATUS_AD_START = "adStart";
	public static final String STATUS_AD_END = "adend";
	public static final String STATUS_SLEEPING = "sleeping";
	public static final String STATUS_PREPARING = "preparing";
	public static final String STATUS_CREATED = "created";
	public static final String STATUS_RETRY = "retry";
	public static final String STATUS_PREPARED = "prepared";
	private String reason;
	private String status;
	/**
	 * There are two setters: the String overload parses its text, and a numeric argument goes to
	 * the long overload.
	 */
	private long duration;

	public String getReason() {
		return this.reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getDuration() {
		return this.duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setDuration(String duration) {
		// Parses the text with StringUtils.parse, passing 0L as the default value.
		this.duration = StringUtils.parse(duration, 0L);
	}

	public String toString() {
		// hashCode is not overridden in this class, so the hex part comes from Object and
		// identifies the instance rather than its fields.
		return "BufferInfo@" + Integer.toHexString(hashCode()) + "{reason=" + this.reason + ", status=" + this.status + ", duration=" + this.duration + '}';
	}
}

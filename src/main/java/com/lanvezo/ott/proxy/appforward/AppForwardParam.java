package com.lanvezo.ott.proxy.appforward;

/**
 * An extra put on the forwarding intent.
 */
public class AppForwardParam {
	public String key;
	public String value;

	public AppForwardParam() {
	}

	public AppForwardParam(String key, String value) {
		this.key = key;
		this.value = value;
	}
}

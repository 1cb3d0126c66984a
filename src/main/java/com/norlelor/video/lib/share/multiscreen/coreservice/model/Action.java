/*
 * Enum of remote actions, each tied to a lowercase string value, with a lookup from that value.
 */
package com.norlelor.video.lib.share.multiscreen.coreservice.model;

public enum Action {

	NONE("none"),

	CLICK("click"),

	BACK("back"),

	SCREEN_SHOT("screen_shot");

	private String mValue;

	private Action(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}

	/**
	 * The match is case-sensitive and uses the value, not the name: "screen_shot" gives
	 * SCREEN_SHOT, but "SCREEN_SHOT" or null gives NONE.
	 */
	public static Action findAction(String control) {
		Action[] kinds = Action.values();
		for (Action kind : kinds) {
			if (kind.getValue().equals(control)) {
				return kind;
			}
		}
		return NONE;
	}

}

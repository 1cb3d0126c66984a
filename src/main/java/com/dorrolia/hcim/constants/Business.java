package com.dorrolia.hcim.constants;

import android.text.TextUtils;

/**
 * The businesses the SDK serves, each with its service domain.
 */
public enum Business {
    PAOPAO("paopao.im"),
    HOTCHAT("hotchat.im"),
    UNKNOWN("");

    private final String domain;

    Business(String domain) {
        this.domain = domain;
    }

    public String domain() {
        return domain;
    }

    /**
     * Matches the enum name or the domain, ignoring case; anything else (null too) is UNKNOWN.
     */
    public static Business nameOf(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (Business b : values()) {
                if (b != UNKNOWN && (b.name().equalsIgnoreCase(name) || b.domain.equalsIgnoreCase(name))) {
                    return b;
                }
            }
        }
        return UNKNOWN;
    }
}

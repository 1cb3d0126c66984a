package com.norlelor.tvapi.type;

/** Kind of a video's content; the value is the contentType field of the album data. */
public enum ContentType {
    FEATURE_FILM(1), PREVUE(2), TRAILER(3), OTHER(4);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ContentType get(int value) {
        for (ContentType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return OTHER;
    }
}

package com.norlelor.tvapi.type;

/** What an album entry is; the value is the album's type field. */
public enum AlbumType {
    VIDEO(0), ALBUM(1), PLAYLIST(2), PEOPLE(3);

    private final int value;

    AlbumType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AlbumType get(int value) {
        for (AlbumType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return VIDEO;
    }
}

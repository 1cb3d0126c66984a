package com.welrirel.launcher3.one.sdk.core.widget.layout.option.item;

/**
 * One star of a star-value point: its id and display name.
 */
public class SvpStarInfo {
    public String mId;
    public String mName;

    public SvpStarInfo(String id, String name) {
        mId = id;
        mName = name;
    }

    @Override
    public String toString() {
        return "SvpStarInfo{" + mId + "," + mName + "}";
    }
}

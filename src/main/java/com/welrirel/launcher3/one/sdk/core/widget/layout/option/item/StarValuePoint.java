/*
 * Implements IStarValuePoint with only an id. Both list getters return null rather than an empty
 * list.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.option.item;

import com.norlelor.sdk.player.IStarValuePoint;

import java.util.List;

public class StarValuePoint implements IStarValuePoint {

    private String id;

    public StarValuePoint(String id) {
        this.id = id;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public List<SvpStarLine> getSvpStarLineList() {
        return null;
    }

    @Override
    public List<SvpStarInfo> getSvpStarInfoList() {
        return null;
    }
}

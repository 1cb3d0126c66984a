/*
 * A serializable holder of a news position and a list of daily label models for a news jump.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;

import java.util.List;
import java.io.Serializable;

public class DailyNewsJumpData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int newsPosition;
    /**
     * The setter stores the list as given, without copying it, so later changes made by the caller
     * show through. Serializing this object needs both the list and every DailyLabelModel in it to
     * be serializable.
     */
    private List<DailyLabelModel> dailyLabelModelList;

    public int getNewsPosition() {
        return newsPosition;
    }

    public void setNewsPosition(int newsPosition) {
        this.newsPosition = newsPosition;
    }

    public List<DailyLabelModel> getDailyLabelModelList() {
        return dailyLabelModelList;
    }

    public void setDailyLabelModelList(List<DailyLabelModel> dailyLabelModelList) {
        this.dailyLabelModelList = dailyLabelModelList;
    }
}

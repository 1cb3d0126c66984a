package com.norlelor.sdk.player;

import java.util.List;

/**
 * One recognized item of a video (person, goods or music): when it shows, in seconds as text, and where (head position).
 */
public class AIRecognizeGuide {
    private String qipuId;
    private int type;
    private String startTime;
    private String endTime;
    private List<Double> headPosition;

    public String getQipuId() {
        return qipuId;
    }

    public void setQipuId(String qipuId) {
        this.qipuId = qipuId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Double> getHeadPosition() {
        return headPosition;
    }

    public void setHeadPosition(List<Double> headPosition) {
        this.headPosition = headPosition;
    }
}

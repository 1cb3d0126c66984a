/*
 * Adds start and end time strings to the white and black list config. getType from
 * IAIRecognizeDynamicQConfig is left to subclasses.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import org.json.JSONObject;

public abstract class AbsAIRecognizeConstraintConfig extends AIRecognizeWBList implements IAIRecognizeDynamicQConfig {
    private String mEndTime;
    private String mStartTime;

    public AbsAIRecognizeConstraintConfig() {
    }

    /**
     * 获取开始时间
     */
    public String getStartTime() {
        return mStartTime;
    }

    /**
     * 设置开始时间
     */
    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    /**
     * 获取结束时间
     */
    public String getEndTime() {
        return mEndTime;
    }

    /**
     * 设置结束时间
     */
    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    /**
     * 解析配置
     */
    @Override
    public void parse(JSONObject json) {
        // Reads both times first, then lets AIRecognizeWBList fill the priority and the id sets. A
        // missing time key becomes an empty string through optString, which replaces any earlier
        // value.
        if (json != null) {
            this.mStartTime = json.optString("startTime");
            this.mEndTime = json.optString("endTime");
            super.parse(json);
        }
    }

    @Override
    public String toString() {
        // Prints the two times, then appends the parent's dump of the lists.
        return "AbsAIRecognizeConstraintConfig{\n" + "mStartTime='" + mStartTime + '\'' + "\n"
                + ", mEndTime='" + mEndTime + '\'' + "\n" + '}' + super.toString();
    }
}

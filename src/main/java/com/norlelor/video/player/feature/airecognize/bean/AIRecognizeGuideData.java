/*
 * Groups guide entries under one tvId as a list of detail objects. Each entry holds a time window,
 * a face box, a qipu id, an absolute box, a maximum stay duration and an origin type. Each
 * concrete subclass reports its kind through getType, using the constants declared here.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import java.util.List;

/**
 * description: AI识别引导数据
 */

public class AIRecognizeGuideData {

    /**
     * Codes returned by the detail subclasses' getType: person 1, goods 2, BP person 3, BP goods
     * 4, BGM 5.
     */
    public static final int TYPE_PERSON = 1;
    public static final int TYPE_GOODS = 2;
    public static final int TYPE_BP_PERSON = 3;
    public static final int TYPE_BP_GOODS = 4;
    public static final int TYPE_BGM = 5;

    private String tvId;
    /**
     * Held by reference exactly as passed to setAllDetailData; null until then.
     */
    private List<AIRecognizeGuideDetailData> mAllDetailData;

    public String getTvId() {
        return tvId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public List<AIRecognizeGuideDetailData> getAllDetailData() {
        return mAllDetailData;
    }

    public void setAllDetailData(List<AIRecognizeGuideDetailData> allDetailData) {
        this.mAllDetailData = allDetailData;
    }


    /**
     * Base class for each guide entry. Its fields are protected so that subclass parse methods,
     * such as the song guide's, can write them directly. No setter checks ranges or ordering.
     */
    public static abstract class AIRecognizeGuideDetailData {
        /**
         * In the song guide these hold milliseconds from getDuration. Start and end are never
         * checked against each other.
         */
        protected int startTime;
        protected int endTime;
        protected float[] faceAxis;
        protected String qipuId;
        protected int[] absAxis;
        protected int maxStayDuration;
        protected int originType;

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public float[] getFaceAxis() {
            return faceAxis;
        }

        public void setFaceAxis(float[] faceAxis) {
            this.faceAxis = faceAxis;
        }

        public String getQipuId() {
            return qipuId;
        }

        public void setQipuId(String qipuId) {
            this.qipuId = qipuId;
        }

        public int[] getAbsAxis() {
            return absAxis;
        }

        public void setAbsAxis(int[] absAxis) {
            this.absAxis = absAxis;
        }

        public int getOriginType() {
            return originType;
        }

        public void setOriginType(int originType) {
            this.originType = originType;
        }

        public int getMaxStayDuration() {
            return maxStayDuration;
        }

        public void setMaxStayDuration(int maxStayDuration) {
            this.maxStayDuration = maxStayDuration;
        }

        /**
         * Each subclass returns one of the TYPE_ constants above.
         */
        public abstract int getType();
    }

}

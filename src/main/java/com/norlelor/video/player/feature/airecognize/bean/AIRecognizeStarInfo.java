/*
 * Holds a qipu id, a name and a list of AIRecognizeStarRelationship entries, with no parsing or
 * checks.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import java.util.List;

/**
 * description: AI识别明星偶像数据
 */

public class AIRecognizeStarInfo {

    private String mQipuId;
    private String mName;
    /**
     * Stored by reference exactly as passed to setRelationships, and null until then.
     */
    private List<AIRecognizeStarRelationship> mRelationships;

    public String getQipuId() {
        return mQipuId;
    }

    public void setQipuId(String qipuId) {
        this.mQipuId = qipuId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public List<AIRecognizeStarRelationship> getRelationships() {
        return mRelationships;
    }

    public void setRelationships(List<AIRecognizeStarRelationship> relationships) {
        this.mRelationships = relationships;
    }
}

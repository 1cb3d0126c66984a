/*
 * Stores a related person's id, name, relationship text and header picture, each set and returned
 * as given with no checks.
 */
package com.norlelor.video.player.feature.airecognize.bean;

/**
 * description: AI识别明星关系数据, one person related to a recognized star.
 */
public class AIRecognizeStarRelationship {
    /**
     * A primitive long, so it cannot be null and reads 0 until set. The three strings read null
     * until set.
     */
    private long mQipuId;
    private String mName;
    private String mRelationship;
    private String mHeaderPic;

    public long getQipuId() {
        return mQipuId;
    }

    public void setQipuId(long qipuId) {
        this.mQipuId = qipuId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getRelationship() {
        return mRelationship;
    }

    public void setRelationship(String relationship) {
        this.mRelationship = relationship;
    }

    public String getHeaderPic() {
        return mHeaderPic;
    }

    public void setHeaderPic(String headerPic) {
        this.mHeaderPic = headerPic;
    }
}

/*
 * A person guide entry that adds a poster string, set only through setPoster. It reports
 * AIRecognizeGuideData.TYPE_BP_PERSON (3) instead of TYPE_PERSON.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizeBPPersonGuideData extends AIRecognizePersonGuideData {
    private String mPoster;

    public String getPoster() {
        return mPoster;
    }

    public void setPoster(String poster) {
        this.mPoster = poster;
    }

    @Override
    public int getType() {
        return AIRecognizeGuideData.TYPE_BP_PERSON;
    }
}

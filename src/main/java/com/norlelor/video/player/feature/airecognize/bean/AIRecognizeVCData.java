/*
 * Person recognition result tagged with the VC type, whose priority can be set per instance and
 * otherwise falls back to TYPE_VC_PRIORITY.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizeVCData extends AIRecognizePersonData {
    /**
     * A value of -1 means no override, so calling setPriority(-1) restores the default.
     */
    private int mPriority = -1;

    @Override
    public int getType() {
        return TYPE_VC;
    }

    @Override
    public void setPriority(int priority) {
        mPriority = priority;
    }

    @Override
    public int getPriority() {
        return mPriority != -1 ? mPriority : TYPE_VC_PRIORITY;
    }

}

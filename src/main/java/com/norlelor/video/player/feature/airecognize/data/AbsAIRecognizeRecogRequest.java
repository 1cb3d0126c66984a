/*
 * Adds a holder for recognition parameters to the base request. mRequestParams stays null until
 * the setter is called.
 */
package com.norlelor.video.player.feature.airecognize.data;

public abstract class AbsAIRecognizeRecogRequest extends AbsAIRecognizeBaseRequest {
    protected AIRecognizeRecogParams mRequestParams;

    public void setAIRecognizeRequestParams(AIRecognizeRecogParams params) {
        mRequestParams = params;
    }

}

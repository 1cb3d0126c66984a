/*
 * Requests the videos linked to one piece of background music by reusing the videos-request flow,
 * with its own result typed as BGM videos and tagged with the caller's object.
 */
package com.norlelor.video.player.feature.airecognize.data;

public class AIRecognizeBGMRelativeRequest extends AIRecognizeVideosRequest {
    private final String TAG = "AIRecognizeController_BGMRelativeRequest@" + Integer.toHexString(hashCode());
    private static final String REQUEST_API = "/api/ost/";
    private static final String REQUEST_API_IDENTITY = "itv_ost";
    private AIRecognizeVideosResult mAIRecognizeVideosResults;
    private String mQipuId;

    public AIRecognizeBGMRelativeRequest(String videoId, Object tag) {
        mAIRecognizeVideosResults = new AIRecognizeVideosResult(IAIRecognizeResultConstants.TYPE_DATA_BGM_VIDEOS, videoId);
        mAIRecognizeVideosResults.setTag(tag);
        mQipuId = videoId;
    }

    @Override
    public AIRecognizeVideosResult getAIRequestResult() {
        return mAIRecognizeVideosResults;
    }

    @Override
    public int getType() {
        return mAIRecognizeVideosResults.getDataType();
    }

    @Override
    protected void doRequest() {
        // The id is appended as a path segment rather than as a query argument, so id 123 gives
        // "/api/ost/123".
        String path = REQUEST_API + mQipuId;
        startRequestReal(REQUEST_API_IDENTITY, path, "", null, true);
    }
}

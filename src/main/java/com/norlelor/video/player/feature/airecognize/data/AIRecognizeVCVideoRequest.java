/*
 * Builds one page of an episode-list request for a single person id and reuses the inherited
 * video-list parsing to fill a result of type TYPE_DATA_VC_VIDEOS. The person id, page number,
 * page size and the adapter's DRM flag are sent as GET arguments.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 配音剧视频列表请求
 */
public class AIRecognizeVCVideoRequest extends AIRecognizeVideosRequest {
    private final static String REQUEST_API = "/api/ai/cartoon/episodeList";
    // callAPI标签
    private final static String REQUEST_API_IDENTITY = "itv_aiCartoonEpisodeList";

    private String mPersonId;
    private int mPageNo;
    private int mCount;
    private AIRecognizeVideosResult mResult;

    public AIRecognizeVCVideoRequest(String personId, int pageNo, int pageSize) {
        mPersonId = personId;
        mPageNo = pageNo;
        mCount = pageSize;
        // The result is created once per request, so a repeated doRequest on the same instance
        // overwrites the same object. The person id is stored as the result's id.
        mResult = new AIRecognizeVideosResult(IAIRecognizeResultConstants.TYPE_DATA_VC_VIDEOS, mPersonId);
    }

    @Override
    public int getType() {
        return mResult.getDataType();
    }

    @Override
    protected void doRequest() {
        Map<String, String> param = new HashMap<>();
        param.put("personId", mPersonId);
        param.put("pn", String.valueOf(mPageNo));
        param.put("ps", String.valueOf(mCount));
        // mAdapter is dereferenced here, so setIAIRecognizeAdapter must be called before
        // startRequest.
        param.put("drmEnabled", String.valueOf(mAdapter.getDrmEnable()));
        String requestUrl = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(param);
        // This sends an empty post body and null headers, which the base class replaces with a new
        // map. Cache lookup is on, so a cached response for this exact URL is replayed instead of
        // fetched.
        startRequestReal(REQUEST_API_IDENTITY, requestUrl, "", null, true);
    }

    @Override
    public AIRecognizeVideosResult getAIRequestResult() {
        return mResult;
    }

}

/*
 * Builds a paged GET request for a cartoon character's debut episodes. doRequest puts the album
 * id, person id, page number, page size and the adapter's DRM flag into a query string appended to
 * the endpoint path and starts it through startRequestReal. The result object is created in the
 * constructor with TYPE_DATA_DEBUT_VIDEOS and the qipu id, and getType reads the type back from
 * it.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.HashMap;
import java.util.Map;

public class AIRecognizeVCDebutRequest extends AIRecognizeVideosRequest {
    private static final String REQUEST_API = "/api/ai/cartoon/debutEpisode";
    private static final String REQUEST_API_IDENTITY = "itv_aiCartoonDebutEpisode";
    private String mQipuId;
    private int mPageNo;
    private int mCount;
    private AIRecognizeVideosResult mResult;
    private String mAlbumId;
    public AIRecognizeVCDebutRequest(String qipuId, int pageNo, int count, String albumId) {
        mQipuId = qipuId;
        // The result is built before the page fields are set and carries the person's qipu id, so
        // every result from this request is tied to that person.
        mResult = new AIRecognizeVideosResult(IAIRecognizeResultConstants.TYPE_DATA_DEBUT_VIDEOS, mQipuId);
        mPageNo = pageNo;
        mCount = count;
        mAlbumId = albumId;
    }

    @Override
    public int getType() {
        return mResult.getDataType();
    }

    @Override
    public void doRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("albumId", mAlbumId);
        map.put("personId", mQipuId);
        map.put("pn", String.valueOf(mPageNo));
        map.put("ps", String.valueOf(mCount));
        // mAdapter comes from the base class and must be non-null by the time doRequest runs.
        map.put("drmEnabled", String.valueOf(mAdapter.getDrmEnable()));
        String params = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(map);
        startRequestReal(REQUEST_API_IDENTITY, params, "", null, true);
    }

    @Override
    public AIRecognizeVideosResult getAIRequestResult() {
        return mResult;
    }

}

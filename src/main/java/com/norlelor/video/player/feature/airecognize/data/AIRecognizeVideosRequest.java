/*
 * Parses a paged video-list response for concrete request classes. The base request calls
 * onDataReady only after both the API and HTTP checks pass. That method copies the paging counters
 * into the subclass's result object and turns each object in the "epgs" array into an
 * AIRecognizeAlbumData. Its boolean return decides whether the response is cached.
 * getAIRequestResult is narrowed to AIRecognizeVideosResult, so the cast in onDataReady matches
 * what subclasses return.
 */
package com.norlelor.video.player.feature.airecognize.data;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeAlbumData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AIRecognizeVideosRequest extends AbsAIRecognizeBaseRequest {


    private final String TAG = "AIRecognizeController_videoRequest" + "@" + Integer.toHexString(this.hashCode());

    @Override
    public boolean onDataReady(JSONObject dataObj) {
        boolean result = false;
        // Missing paging keys read as 0 rather than failing.
        int pageNo = dataObj.optInt("pageNo");
        int pageSize = dataObj.optInt("pageSize");
        int pageTotal = dataObj.optInt("pageTotal");
        long total = dataObj.optLong("total");
        JSONArray epgsObj = dataObj.optJSONArray("epgs");

        AIRecognizeVideosResult resultObject = (AIRecognizeVideosResult) getAIRequestResult();
        resultObject.setPageNo(pageNo);
        resultObject.setPageSize(pageSize);
        resultObject.setPageTotal(pageTotal);
        resultObject.setTotal(total);
        LogUtils.i(TAG, " epg epgArray:", epgsObj);

        List<AIRecognizeAlbumData> videoDatas = null;
        // If "epgs" is absent, the result keeps its earlier list and false is returned. If it is
        // present, the list is replaced even when it ends up empty.
        if (epgsObj != null) {
            videoDatas = new ArrayList<>();
            int length = epgsObj.length();
            LogUtils.d(TAG, " epg json size:", length);
            for (int index = 0; index < length; index++) {
                JSONObject itemObj = epgsObj.optJSONObject(index);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array. For example, [{...}, 5] yields one item.
                if (itemObj != null) {
                    AIRecognizeAlbumData videoData = new AIRecognizeAlbumData();
                    videoData.parse(itemObj);
                    videoDatas.add(videoData);
                }
            }
            LogUtils.d(TAG, " Video request result size:", videoDatas.size());
            resultObject.setVideoResult(videoDatas);
            // The method returns true only if at least one item was parsed. An empty or
            // all-skipped array therefore is not cached.
            if (videoDatas.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public abstract AIRecognizeVideosResult getAIRequestResult();

}

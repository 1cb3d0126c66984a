/*
 * Requests a screenshot of the video at a playback position and decodes the base64 "data" string
 * of the reply into a Bitmap on an AIRecognizeScreenshotResult. doRequest records the position,
 * picks a bitrate from the adapter's supported rates, and sends a GET request. onDataReady then
 * stores the decoded bitmap and sets the status, returning false.
 */
package com.norlelor.video.player.feature.airecognize.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.utils.AIRecognizeRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AIRecognizeScreenshotRequest extends AbsAIRecognizeRecogRequest {
    private final String TAG = "AIRecognizeController_ScreenshotRequest@" + Integer.toHexString(hashCode());
    private static final String REQUEST_API = "/api/screenshotV2";
    private static final String REQUEST_API_IDENTITY = "itv_screenShotV2";

    private AIRecognizeScreenshotResult mScreenshotResult;

    public AIRecognizeScreenshotRequest() {
        mScreenshotResult = new AIRecognizeScreenshotResult();
    }

    @Override
    public AbsAIRecognizeResult getAIRequestResult() {
        return mScreenshotResult;
    }

    @Override
    public void doRequest() {
        LogUtils.i(TAG, "start request");
        // The position is stored before sending so the result records which moment it shows.
        mScreenshotResult.setCurrentPosition(mRequestParams.getPosition());

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("qipuId", mRequestParams.getTvId());
        requestParams.put("t", String.valueOf(mRequestParams.getPosition()));
        // prefer the 300 bitrate when supported, otherwise fall back to 600
        List<String> supportRates = mAdapter.getSupportRates();
        if (supportRates != null && supportRates.size() > 0) {
            if (supportRates.contains("300")) {
                requestParams.put("brate", "300");
            } else {
                requestParams.put("brate", "600");
            }
        } else {
            requestParams.put("brate", "600");
        }
        String args = REQUEST_API + AIRecognizeRequestUtils.getGetArguments(requestParams);

        startRequestReal(REQUEST_API_IDENTITY, args, "", null, false);
    }

    @Override
    public int getType() {
        return mScreenshotResult.getDataType();
    }

    @Override
    public boolean onDataReady(JSONObject jsonObj) {
        LogUtils.e(TAG, "onScreenshot postNotify bitmap");
        String data = jsonObj.optString("data");
        if (data == null) {
            mScreenshotResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_ERROR_OTHER);
        } else {
            Bitmap bitmap = null;
            // An empty string leaves the bitmap null, yet the status below is still set to NORMAL.
            if (!TextUtils.isEmpty(data)) {
                // Base64.decode throws IllegalArgumentException on malformed input, and nothing in
                // this method catches it.
                byte[] bitmapArray = Base64.decode(data.getBytes(), Base64.DEFAULT);
                if (bitmapArray != null) {
                    // decodeByteArray returns null when the bytes are not a decodable image, and
                    // that null is stored.
                    bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                }
            }
            LogUtils.i(TAG, "onDataReady bitmap:", bitmap);
            // The bitmap is stored before the status is set.
            mScreenshotResult.setBitmap(bitmap);
            mScreenshotResult.setStatus(IAIRecognizeResultConstants.AIRECOGNIZE_STATUS_NORMAL);
        }
        return false;
    }

}

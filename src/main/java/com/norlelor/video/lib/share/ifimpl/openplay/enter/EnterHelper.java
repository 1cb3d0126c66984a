/*
 * Turns an enter request into an EnterInfo with uri, from, mine and a flat map of string extras.
 * The request can come as a Uri's query parameters or as a JSON string. Both parse methods pass
 * the nested data object through toMap. A bad data part leaves data null instead of throwing, and
 * QEnter.start later rejects null data.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.enter;

import android.net.Uri;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.enter.model.EnterInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class EnterHelper {

    private static final String TAG = "QEnter/EnterHelper";

    public static EnterInfo parse(final Uri originUri) {
        String eUri = originUri.getQueryParameter(EnterConstants.EXTRA_URI);
        String eFrom = originUri.getQueryParameter(EnterConstants.EXTRA_FROM);
        String eMine = originUri.getQueryParameter(EnterConstants.EXTRA_MINE);
        String eData = originUri.getQueryParameter(EnterConstants.EXTRA_DATA);
        EnterInfo enterInfo = new EnterInfo(eUri, eFrom, eMine);
        try {
            // Parsing is skipped when data is absent or is the literal text null, so the empty map
            // that EnterInfo starts with is kept.
            if (!StringUtils.isEmpty(eData) && !"null".equals(eData)) {
                LogUtils.d(TAG, "eData -> " + eData);
                // Strips one pair of surrounding double quotes, so a query value sent as "{...}"
                // still parses as a JSON object.
                if (eData.startsWith("\"") && eData.endsWith("\"")) {
                    eData = eData.substring(1, eData.length() - 1);
                }
                LogUtils.d(TAG, "eData -> " + eData);
                Map<String, String> data = toMap(new JSONObject(eData));
                if (!ListUtils.isEmpty(data)) {
                    enterInfo.setData(data);
                }
            }
        } catch (Exception e) {
            // Any parse failure sets data to null, which QEnter.start reports as invalid data. The
            // uri, from and mine already read are kept.
            enterInfo.setData(null);
            e.printStackTrace();
        }

        return enterInfo;
    }

    public static EnterInfo parse(final String uriJson) {
        EnterInfo enterInfo = new EnterInfo();
        try {
            JSONObject jsonObject = new JSONObject(uriJson);
            // optString returns an empty string for an absent key, so a missing uri or from gives
            // an EnterInfo that isLegal rejects.
            String eUri= jsonObject.optString(EnterConstants.EXTRA_URI);
            String eFrom= jsonObject.optString(EnterConstants.EXTRA_FROM);
            String eMine = jsonObject.optString(EnterConstants.EXTRA_MINE);
            enterInfo.setUri(eUri);
            enterInfo.setFrom(eFrom);
            enterInfo.setMine(eMine);
            // data must be a nested JSON object here. A string value gives null and leaves the
            // default empty map.
            JSONObject jsonData= jsonObject.optJSONObject(EnterConstants.EXTRA_DATA);
            if (jsonData != null) {
                LogUtils.d(TAG, "eData -> " + jsonData.toString());
                Map<String, String> data = toMap(jsonData);
                if (!ListUtils.isEmpty(data)) {
                    enterInfo.setData(data);
                }
            }
        } catch (Exception ex) {
            // If uriJson itself fails to parse, uri, from and mine stay null and data becomes
            // null.
            enterInfo.setData(null);
            ex.printStackTrace();
        }

        return enterInfo;
    }

    private static Map<String, String> toMap(final JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Flattens one level only. A number or nested object is stored as its text form
            // through optString, and JSON null becomes a Java null value.
            map.put(key, json.isNull(key) ? null : json.optString(key));
        }
        return map;
    }
}

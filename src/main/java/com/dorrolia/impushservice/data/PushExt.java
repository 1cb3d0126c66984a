/*
 * Reads the "kepler_ext" object out of push payload text into type, body and signature fields, and
 * writes those fields back out as JSON. Parsing goes through DataUtil.toJsonObject. It yields null
 * when there is no payload object, no "kepler_ext" object, or an empty type.
 */
package com.dorrolia.impushservice.data;

import android.text.TextUtils;

import com.dorrolia.impushservice.utils.DataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushExt {
    private static final String KEY_EXT = "kepler_ext";
    private static final String KEY_TYPE = "type";
    private static final String KEY_BODY = "body";
    private static final String KEY_BODY_SIGN = "bodysign";

    public static final String TYPE_APM = "apm";

    public String type;
    public String body;
    public String bodySign;

    public static PushExt fill(String data) {
        JSONObject pushJson = DataUtil.toJsonObject(data);
        if (pushJson != null) {
            JSONObject extJson = pushJson.optJSONObject(KEY_EXT);
            if (extJson != null) {
                String type = extJson.optString(KEY_TYPE);
                // A non-empty type is the only field that must be present.
                if (!TextUtils.isEmpty(type)) {
                    PushExt ext = new PushExt();
                    ext.type = type;
                    // A missing body or bodysign becomes an empty string.
                    ext.body = extJson.optString(KEY_BODY);
                    ext.bodySign = extJson.optString(KEY_BODY_SIGN);
                    return ext;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        String result = null;
        try {
            // The output is flat, without the "kepler_ext" wrapper that fill reads.
            JSONObject json = new JSONObject();
            json.put(KEY_TYPE, type);
            json.put(KEY_BODY, body);
            json.put(KEY_BODY_SIGN, bodySign);
            result = json.toString();
        } catch (JSONException e) {

        }
        // Stays null if a put throws JSONException.
        return result;
    }
}

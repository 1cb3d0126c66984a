/*
 * Keeps app entries as a JSON array of objects with appId, appKey, deviceId, packageName and
 * appVer. addAppInfo looks up the id through getAppInfo and updates that entry or appends a new
 * one, so ids stay unique while entries come only from it. fill rebuilds the list from toJson's
 * text, keeping any duplicates it reads.
 */
package com.dorrolia.impushservice.data;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps registered with the push service on this device, one entry per app id.
 */
public class AppListInfo {

    public static class AppInfo {
        public short appId;
        public String appKey;
        public String deviceId;
        public String packageName;
        public String appVer;

        JSONObject toJson() throws JSONException {
            // JSONObject.put drops a key whose value is null, so a null appKey is left out and
            // reads back through fill as optString's default.
            return new JSONObject().put("appId", appId).put("appKey", appKey).put("deviceId", deviceId)
                    .put("packageName", packageName).put("appVer", appVer);
        }

        static AppInfo fill(JSONObject jo) {
            AppInfo info = new AppInfo();
            // optInt gives 0 for a missing appId, and the cast keeps only the low 16 bits, so
            // 40000 becomes -25536.
            info.appId = (short) jo.optInt("appId");
            info.appKey = jo.optString("appKey");
            info.deviceId = jo.optString("deviceId");
            info.packageName = jo.optString("packageName");
            info.appVer = jo.optString("appVer");
            return info;
        }
    }

    private final List<AppInfo> apps = new ArrayList<>();

    public List<AppInfo> getApps() {
        // The live list, not a copy: changes made through it change this object.
        return apps;
    }

    public AppInfo getAppInfo(short appId) {
        // Linear scan; when ids repeat, the first match wins.
        for (AppInfo info : apps) {
            if (info.appId == appId) return info;
        }
        return null;
    }

    /**
     * Adds the app, or updates its entry when the app id is registered already.
     */
    public void addAppInfo(short appId, String appKey, String deviceId, String packageName, String appVer) {
        AppInfo info = getAppInfo(appId);
        if (info == null) {
            info = new AppInfo();
            info.appId = appId;
            apps.add(info);
        }
        info.appKey = appKey;
        info.deviceId = deviceId;
        info.packageName = packageName;
        info.appVer = appVer;
    }

    public String toJson() {
        JSONArray ja = new JSONArray();
        try {
            for (AppInfo info : apps) ja.put(info.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ja.toString();
    }

    /**
     * An empty list for empty or unreadable text.
     */
    public static AppListInfo fill(String json) {
        AppListInfo list = new AppListInfo();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray ja = new JSONArray(json);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    // Elements that are not objects, such as numbers or null, are skipped instead
                    // of failing the parse.
                    if (jo != null) list.apps.add(AppInfo.fill(jo));
                }
            } catch (JSONException e) {
                // Only the JSONArray constructor can throw here, since the loop uses opt methods,
                // so the list is still empty.
                list.apps.clear();
            }
        }
        return list;
    }
}

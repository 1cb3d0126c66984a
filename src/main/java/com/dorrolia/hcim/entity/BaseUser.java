/*
 * Maps a user record, keyed by uid, between JSON and a plain object. fill builds a BaseUser from a
 * JSONObject, the setters chain by returning this, and toJson writes the non-null fields back out
 * as a JSON string.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUser {
    private String avatarUrl;
    private String introduction;
    private String nickname;
    private String other;
    private String uid;

    public BaseUser(String uid) {
        this.uid = uid;
    }

    /**
     * Returns null when "uid" is missing or JSON null, so callers must check the result. Other
     * keys are set only when they are present and not null. optString turns a non-string value
     * into text; for example, a numeric uid 42 becomes "42".
     */
    public static BaseUser fill(JSONObject jo) {
        BaseUser o = null;
        if (!jo.isNull("uid")) {
            o = new BaseUser(jo.optString("uid"));
            if (!jo.isNull("avatarUrl")) {
                o.setAvatarUrl(jo.optString("avatarUrl"));
            }
            if (!jo.isNull("nickname")) {
                o.setNickname(jo.optString("nickname"));
            }
            if (!jo.isNull("introduction")) {
                o.setIntroduction(jo.optString("introduction"));
            }
            if (!jo.isNull("other")) {
                o.setOther(jo.optString("other"));
            }
        }
        return o;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public BaseUser setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getIntroduction() {
        return introduction;
    }

    public BaseUser setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public BaseUser setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getOther() {
        return other;
    }

    public BaseUser setOther(String other) {
        this.other = other;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public BaseUser setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Null fields are left out rather than written as JSON null, so running fill on the output
     * gives back the same non-null fields. A caught JSONException is printed, and whatever was put
     * so far is still returned.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (null != this.uid) {
                jsonObject.put("uid", this.uid);
            }
            if (null != this.avatarUrl) {
                jsonObject.put("avatarUrl", this.avatarUrl);
            }
            if (null != this.nickname) {
                jsonObject.put("nickname", this.nickname);
            }
            if (null != this.introduction) {
                jsonObject.put("introduction", this.introduction);
            }
            if (null != this.other) {
                jsonObject.put("other", this.other);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}

/*
 * Maps a group record between JSON and a plain object. fill reads a JSONObject into a new
 * BaseGroup, the setters chain by returning this, and toJson writes the fields back out as a JSON
 * string. On read, keys that are missing or JSON null are skipped, so those fields keep their
 * defaults.
 */
package com.dorrolia.hcim.entity;

import org.json.JSONObject;

public class BaseGroup {
    private String avatarUrl;
    private String description;
    private String gid;
    private String master;
    private int memberCapability;
    private int memberCount;
    private String nickname;

    /**
     * Each key is checked with isNull first, which is true both for an absent key and for a JSON
     * null, so such fields stay null or 0. optInt gives 0 for a value that is not a number.
     */
    public static BaseGroup fill(JSONObject jo) {
        BaseGroup o = new BaseGroup();
        if (!jo.isNull("gid")) {
            o.setGid(jo.optString("gid"));
        }
        if (!jo.isNull("avatarUrl")) {
            o.setAvatarUrl(jo.optString("avatarUrl"));
        }
        if (!jo.isNull("nickname")) {
            o.setNickname(jo.optString("nickname"));
        }
        // Both "introduce" and "description" feed the same field. "description" is read later, so
        // when both keys are present its value wins.
        if (!jo.isNull("introduce")) {
            o.setDescription(jo.optString("introduce"));
        }
        if (!jo.isNull("memberCapability")) {
            o.setMemberCapability(jo.optInt("memberCapability"));
        }
        if (!jo.isNull("memberCount")) {
            o.setMemberCount(jo.optInt("memberCount"));
        }
        if (!jo.isNull("master")) {
            o.setMaster(jo.optString("master"));
        }
        if (!jo.isNull("description")) {
            o.setDescription(jo.optString("description"));
        }
        return o;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public BaseGroup setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BaseGroup setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getGid() {
        return gid;
    }

    public BaseGroup setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public String getMaster() {
        return master;
    }

    public BaseGroup setMaster(String master) {
        this.master = master;
        return this;
    }

    public int getMemberCapability() {
        return memberCapability;
    }

    public BaseGroup setMemberCapability(int memberCapability) {
        this.memberCapability = memberCapability;
        return this;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public BaseGroup setMemberCount(int memberCount) {
        this.memberCount = memberCount;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public BaseGroup setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * Returns null if building the JSON throws, because the exception is dropped and result is
     * still null at that point.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        String result = null;
        try {
            // gid is put without a null check. With org.json, putting a null value removes the
            // key, so a null gid is simply absent from the output.
            jsonObject.put("gid", this.gid);
            if (null != this.nickname) {
                jsonObject.put("nickname", this.nickname);
            }
            if (null != this.avatarUrl) {
                jsonObject.put("avatarUrl", this.avatarUrl);
            }
            if (null != this.description) {
                jsonObject.put("description", this.description);
            }
            // memberCapability is left out when it is 0, while memberCount is always written, so a
            // group with no members still gets "memberCount":0.
            if (0 != this.memberCapability) {
                jsonObject.put("memberCapability", memberCapability);
            }
            jsonObject.put("memberCount", memberCount);
            if (null != this.master) {
                jsonObject.put("master", this.master);
            }
            result = jsonObject.toString();
        } catch (Exception e) {
        }

        return result;

    }
}

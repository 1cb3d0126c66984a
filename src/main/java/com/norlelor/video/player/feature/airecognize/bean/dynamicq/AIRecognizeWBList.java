/*
 * Holds white and black lists of album, video and channel ids, plus a priority, filled from a JSON
 * object. parse reads six string arrays by fixed keys and adds every element to the matching set
 * through addJSONArray2SetInner. Because it adds rather than replaces, repeated calls build up ids
 * across parses. Getters hand out the live sets and setters swap in the caller's set, so a later
 * parse writes into whichever set was last installed.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeWBList {
    /**
     * Each list is a set, so an id repeated in the JSON, or across several parse calls, is kept
     * once.
     */
    private Set<String> mWhiteAlbumIds = new HashSet<>();
    private Set<String> mWhiteIds = new HashSet<>();
    private Set<String> mWhiteChannelIds = new HashSet<>();
    private Set<String> mBlackAlbumIds = new HashSet<>();
    private Set<String> mBlackIds = new HashSet<>();
    private Set<String> mBlackChannelIds = new HashSet<>();
    /**
     * Stays -1 until parse runs. parse then always overwrites it, even when the key is absent,
     * because optInt falls back to 0.
     */
    private int mPriority = -1;

    public AIRecognizeWBList() {
    }

    /**
     * 设置优先级
     */
    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    /**
     * 获取优先级
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 获取白名单专集
     */
    public Set<String> getWhiteAlbumIds() {
        return mWhiteAlbumIds;
    }

    /**
     * 设置白名单专集
     */
    public void setWhiteAlbumIds(Set<String> whiteAlbumIds) {
        this.mWhiteAlbumIds = whiteAlbumIds;
    }

    /**
     * 获取白名单视频
     */
    public Set<String> getWhiteIds() {
        return mWhiteIds;
    }

    /**
     * 设置白名单视频
     */
    public void setWhiteIds(Set<String> whiteIds) {
        this.mWhiteIds = whiteIds;
    }

    /**
     * 获取白名单频道
     */
    public Set<String> getWhiteChannelIds() {
        return mWhiteChannelIds;
    }

    /**
     * 设置白名单频道
     */
    public void setWhiteChannelIds(Set<String> whiteChannelIds) {
        this.mWhiteChannelIds = whiteChannelIds;
    }

    /**
     * 获取黑名单专集
     */
    public Set<String> getBlackAlbumIds() {
        return mBlackAlbumIds;
    }

    /**
     * 设置黑名单专集
     */
    public void setBlackAlbumIds(Set<String> blackAlbumIds) {
        this.mBlackAlbumIds = blackAlbumIds;
    }

    /**
     * 获取黑名单视频
     */
    public Set<String> getBlackIds() {
        return mBlackIds;
    }

    /**
     * 设置黑名单视频
     */
    public void setBlackIds(Set<String> blackIds) {
        this.mBlackIds = blackIds;
    }

    /**
     * 获取黑名单频道
     */
    public Set<String> getBlackChannelIds() {
        return mBlackChannelIds;
    }

    /**
     * 设置黑名单频道
     */
    public void setBlackChannelIds(Set<String> blackChannelIds) {
        this.mBlackChannelIds = blackChannelIds;
    }

    /**
     * Copies each array element into set as a string via optString, so a number element such as 42
     * is stored as "42". A null array, from a missing key or a value that is not an array, leaves
     * the set unchanged.
     */
    private void addJSONArray2SetInner(JSONArray array, Set<String> set) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                set.add(array.optString(i));
            }
        }
    }

    /**
     * A null json is ignored and earlier state is kept. Each key is read on its own, so a missing
     * list key leaves that set as it was, while the priority is always replaced.
     */
    public void parse(JSONObject json) {
        if (json != null) {
            this.mPriority = json.optInt("priority");

            JSONArray whiteAlbumArray = json.optJSONArray("whiteAlbumIds");
            addJSONArray2SetInner(whiteAlbumArray, mWhiteAlbumIds);

            JSONArray whiteIdArray = json.optJSONArray("whiteIds");
            addJSONArray2SetInner(whiteIdArray, mWhiteIds);

            JSONArray whiteChannelArray = json.optJSONArray(
                    "whiteChannelIds");
            addJSONArray2SetInner(whiteChannelArray, mWhiteChannelIds);

            JSONArray blackAlbumArray = json.optJSONArray("blackAlbumIds");
            addJSONArray2SetInner(blackAlbumArray, mBlackAlbumIds);

            JSONArray blackIdArray = json.optJSONArray("blackIds");
            addJSONArray2SetInner(blackIdArray, mBlackIds);

            JSONArray blackChannelArray = json.optJSONArray("blackChannelIds");
            addJSONArray2SetInner(blackChannelArray, mBlackChannelIds);
        }
    }

    /**
     * Prints the six sets, one per line; the priority is not included.
     */
    @Override
    public String toString() {
        return "AbsAIRecognizeConstraintConfig{" + "\n, mWhiteAlbumIds=" + mWhiteAlbumIds + "\n"
                + ", mWhiteIds=" + mWhiteIds + "\n" + ", mWhiteChannelIds=" + mWhiteChannelIds
                + "\n" + ", mBlackAlbumIds=" + mBlackAlbumIds + "\n" + ", mBlackIds=" + mBlackIds
                + "\n" + ", mBlackChannelIds=" + mBlackChannelIds + "\n" + '}';
    }
}

/*
 * Plain serializable holder of message fields: push fields come first, then those of locally built
 * messages. Extra string values are kept by key in a private map.
 */
package com.norlelor.video.pushservice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One message of the message centre: a pushed message (title, text, picture, where a click goes)
 * or one the app builds itself (continue watching, gifts, points).
 */
public class IMsgContent implements Serializable {
    // push message
    public int appid;
    public long msgID;
    public String id;
    public long createTime;
    public boolean isHighPriority;
    public boolean isInstant;
    public boolean isNeedShow = true;
    public String title;
    public String content;
    public String message;
    public String jump;
    public int jumpType;
    public String jumpUrl;
    public String tvid;
    public String albumId;
    public String buttonText;
    public String imageUrl;
    public int imageStyle;
    public int style;
    public String loc;
    public String verCon;

    // locally built message
    public long msg_id;
    public int msg_type;
    public int msg_level;
    public int msg_template_id;
    public String msg_title;
    public String min_support_version;
    public int is_detailpage;
    public int page_jumping;
    public String url;
    public String url_window;
    public String related_aids;
    public String related_vids;
    public String contentType;
    public long valid_till;
    public long localTime;
    public long mDelayCancelTime;

    /**
     * Serialized with the message because HashMap is serializable. Putting an existing key
     * replaces its value, and getExtraData returns null for a key never put.
     */
    private final Map<String, String> mExtraData = new HashMap<String, String>();

    public void putExtraData(String key, String value) {
        mExtraData.put(key, value);
    }

    public String getExtraData(String key) {
        return mExtraData.get(key);
    }

    @Override
    public String toString() {
        // Prints both msgID and msg_id, so a log line identifies a message of either kind. Only a
        // few fields are included.
        return "IMsgContent{msgID=" + msgID + ", msg_id=" + msg_id + ", id=" + id + ", title=" + title
                + ", msg_title=" + msg_title + ", content=" + content + ", jumpType=" + jumpType
                + ", createTime=" + createTime + ", isHighPriority=" + isHighPriority + "}";
    }
}

/*
 * Filters out repeated push messages against a bounded history of dispatched ids stored through
 * EarthPrefUtils as one string joined by "&@&@&@". storeDispatchedMessage appends an id to that
 * string, and filter compares a new message with each stored entry. An id may carry two parts
 * joined by "$$$"; a match on either part counts as a repeat. A single instance is created when
 * the class loads and reached through getInstance.
 */
package com.dorrolia.commom.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.impushservice.log.LogUtils;
import com.dorrolia.impushservice.sharepreference.EarthPrefUtils;

public class MessageFilterManager {
    private static final String TAG = "MessageFilterManager";
    private static final String KEY_PUSH_MESSAGE_SPLIT_TAG = "&@&@&@";
    private static final int PUSH_MESSAGE_SIZE = 50;

    private static MessageFilterManager mInstance;

    static {
        mInstance = new MessageFilterManager();
    }

    private MessageFilterManager() {
    }

    /**
     * Returns true when the message's first part equals an entry's first part, or both have a
     * second part and those are equal. Example: stored "a$$$b" and message "x$$$b" match on the
     * second part; message "x" matches neither.
     */
    public boolean filter(Context context, String message) {
        String savedPushIds = EarthPrefUtils.getSaveMessageId(context);
        // With no history yet, nothing can count as a repeat.
        if (TextUtils.isEmpty(savedPushIds)) {
            return false;
        }
        if (TextUtils.isEmpty(message)) {
            LogUtils.logd(TAG, "filterMessage messageId empty");
            return false;
        }
        // The separator contains no regex metacharacters, so String.split treats it literally.
        String[] ids = savedPushIds.split(KEY_PUSH_MESSAGE_SPLIT_TAG);
        // ids are split on the literal "$$$"
        String[] msgIds = message.split("\\$\\$\\$");
        for (String id : ids) {
            String[] savedIds = id.split("\\$\\$\\$");
            if (TextUtils.equals(msgIds[0], savedIds[0])) {
                return true;
            } else if (msgIds.length > 1 && savedIds.length > 1 && TextUtils.equals(msgIds[1], savedIds[1])) {
                return true;
            }
        }
        return false;
    }

    public void storeDispatchedMessage(Context context, String msgId) {
        String savedPushIds = EarthPrefUtils.getSaveMessageId(context);
        // An empty id is not stored and leaves the saved history unchanged.
        if (!TextUtils.isEmpty(msgId)) {
            String[] messageIds = savedPushIds.split(KEY_PUSH_MESSAGE_SPLIT_TAG);
            // The history grows to 51 entries before trimming starts: 50 entries plus an append
            // gives 51, and from then on each store drops the oldest and appends one, staying at
            // 51.
            if (messageIds.length <= PUSH_MESSAGE_SIZE) {
                StringBuilder stringBuilder = new StringBuilder(savedPushIds);
                savedPushIds = stringBuilder.append(KEY_PUSH_MESSAGE_SPLIT_TAG).append(msgId).toString();
            } else {
                // drop the oldest entry before appending
                int firstIndex = savedPushIds.indexOf(KEY_PUSH_MESSAGE_SPLIT_TAG);
                // Keeps the text after the first separator, so "a&@&@&@b&@&@&@c" becomes
                // "b&@&@&@c" before the new id is added.
                String subStr = savedPushIds.substring(firstIndex + KEY_PUSH_MESSAGE_SPLIT_TAG.length());
                StringBuilder build = new StringBuilder(subStr);
                savedPushIds = build.append(KEY_PUSH_MESSAGE_SPLIT_TAG).append(msgId).toString();
            }
            LogUtils.logd("FILTER", savedPushIds);
            EarthPrefUtils.setSaveMessageId(context, savedPushIds);
        }
    }

    public static MessageFilterManager getInstance() {
        return mInstance;
    }
}

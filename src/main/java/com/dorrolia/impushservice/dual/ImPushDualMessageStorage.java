/*
 * Stores each dual push message as a file named by the MD5 of its id, under an "un_push" folder in
 * the external cache directory, so the confirm logic can check, reload and delete it by id. Every
 * public method is synchronized on the instance. When the context or cache directory is
 * unavailable, save and delete do nothing, the existence check returns false and the read returns
 * null.
 */
package com.dorrolia.impushservice.dual;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.hcim.utils.FileUtils;
import com.dorrolia.hcim.utils.encode.EncoderUtils;
import com.dorrolia.impushservice.log.LogUtils;
import com.dorrolia.impushservice.proto.nano.PushPacket;
import com.dorrolia.impushservice.utils.DataUtil;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.File;
import java.io.IOException;

public class ImPushDualMessageStorage {

    private static final String TAG = "ImPushDualMessageStorage";
    /**
     * 获取双推消息存储的位置
     *
     * @param context
     * @return
     */
    private String getPushMessagePath(Context context) {
        if(context == null) {
            return "";
        }
        // getExternalCacheDir can return null. The resulting empty path makes every caller skip
        // its file work.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return "";
        }
        return cacheDir.getAbsolutePath() + File.separator + "un_push";
    }

    /**
     * 获取消息存储路径
     *
     * @param context
     * @param msgId
     * @return
     */
    private String getPushMsgFileName(Context context, String msgId) {
        String path = getPushMessagePath(context);
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Hashing gives a fixed-length file name whatever characters the id contains.
        return path + File.separator + EncoderUtils.encodeMD5(msgId);
    }

    /**
     * 存储消息，重复消息不作处理
     * @param context
     * @param pushMessage
     * @param msg
     */
    public synchronized void savePushMessage(Context context, PushPacket.DualPushMessage pushMessage, byte[] msg) {
        if (context != null && pushMessage != null && msg != null && msg.length != 0) {
            String fileName = getPushMsgFileName(context, pushMessage.bizContentId);
            // An existing file is never overwritten, so the first copy received is the one kept.
            if(!TextUtils.isEmpty(fileName) && !isPushMessageExist(context, pushMessage.bizContentId)) {
                try {
                    FileUtils.saveFileToSdcard(msg, fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.logd(TAG, e.toString());
                }
            }
        }
    }

    /**
     * 获取消息是否存在
     * @param context
     * @param bizContentId
     */
    public synchronized boolean isPushMessageExist(Context context, String bizContentId) {
        if(context != null) {
            String fileName = getPushMsgFileName(context, bizContentId);
            // An empty file name, produced when no path is available, never names an existing
            // file, so this reports false.
            File file = new File(fileName);
            if (file != null && file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取消息内容
     * @param context
     * @param bizContentId
     */
    public synchronized PushPacket.DualPushMessage getPushMessage(Context context, String bizContentId) {
        if(context != null) {
            String fileName = getPushMsgFileName(context, bizContentId);
            byte[] content = DataUtil.readFile(fileName);
            if(content != null) {
                try {
                    // The stored bytes are parsed as the outer PushOneMessage, so callers must
                    // save the whole received packet and not only the inner dual message.
                    PushPacket.PushOneMessage pushOneMessage = PushPacket.PushOneMessage.parseFrom(content);
                    return pushOneMessage.getDualPushMessage();
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    LogUtils.logd(TAG, e.toString());
                }
            }
        }
        // Returns null when the context is gone, the file cannot be read, or parsing fails.
        return null;
    }

    /**
     * 删除消息
     * @param context
     */
    public synchronized void deletePushMessage(Context context, String bizContentId) {
        if(context != null) {
            String fileName = getPushMsgFileName(context, bizContentId);
            try {
                // A failed delete is only logged, so the existence check may still see the file
                // afterwards.
                DataUtil.deleteFile(fileName);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.logd(TAG, e.toString());
            }
        }
    }

}

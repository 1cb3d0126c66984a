/*
 * Helpers for XMPP addresses and message ids. They build a message id from a user id, the current
 * time, a tablet flag and a body digest. They split a group room address into its room part and
 * nickname, take the word before "@" from a JID with a regex, and build a JID from a numeric id
 * and the SDK's configured service name.
 */
package com.dorrolia.hcim.utils.xmpp;

import android.content.Context;
import android.text.TextUtils;

import com.dorrolia.hcim.core.im.HCSDK;
import com.dorrolia.hcim.utils.HCTools;
import com.dorrolia.hcim.utils.NumUtils;
import com.dorrolia.hcim.utils.encode.EncoderUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : XMPP 工具类
 * </pre>
 */
public class XMPPUtils {

    /**
     * 解析JID获得userId pattern
     */
    private static final Pattern JID_PATTERN = Pattern.compile("^(\\w+)@(muc\\.)?(\\w+)(/(.+))?$");

    /**
     * 获取MsgId
     * userId + time + 设备类型 + 消息MD5
     */
    @Deprecated
    public static String genMessageId(Context context, long userId, String body) {

        long time = System.currentTimeMillis();
        //uid
        String stringA = EncoderUtils.toHexStr(userId, 8);
        //timestamp
        String stringB = EncoderUtils.toHexStr(time, 11);
        String stringD = EncoderUtils.encode16BitMD5(body);
        //device
        int deviceId = HCTools.isTablet(context) ? 1 : 0;
        // The pieces are joined with no separators: hex user id, hex timestamp, one digit that is
        // 1 on tablets and 0 otherwise, then the body digest.
        return stringA + stringB + deviceId + stringD;
    }

    /**
     * @param from
     * @return 返回Group数组[群，人]
     */
    public static String[] getGroupIdAndNicknameByFrom(String from) {
        try {
            if (!TextUtils.isEmpty(from)) {
                String conString = "@muc.";
                String gid = from.substring(0, from.indexOf(conString)) + conString;
                String nick = "";
                if (from.contains("/")) {
                    // The nickname is whatever follows the last slash, and it stays empty when
                    // there is no slash.
                    nick = from.substring(from.lastIndexOf("/") + 1, from.length());
                }
                return new String[]{gid, nick};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for null or empty input and after any exception.
        return new String[]{"", ""};
    }

    @Deprecated
    public static String genMessageId(Context context, String userId, String body) {
        return genMessageId(context, NumUtils.parseLong(userId), body);
    }

    /**
     * 从jid中提取出xmppId
     */
    public static String parseUserId(String jid) {
        String userId = jid;
        // 转化XMPPId
        if (!TextUtils.isEmpty(jid)) {
            Matcher matcher = JID_PATTERN.matcher(jid);
            // Group 1 is the word characters before "@", so "42@host/res" gives "42". Input that
            // does not match is returned unchanged.
            if (matcher.find()) {
                userId = matcher.group(1);
            }
        }
        return userId;
    }

    public static String getJabberID(long userId) {
        return userId + "@" + HCSDK.INSTANCE.getConfig().getServiceName();
    }
}

/*
 * Static helpers for URL percent-encoding, MD5 digests and their string forms, hex formatting, and
 * message encryption and decryption chosen by an integer encryption type. The MD5 methods chain
 * together: encodeMD5 and encode16BitMD5 build on encodeMD5Byte(String), which converts text with
 * the platform default charset and hands the bytes to encodeMD5Byte(byte[]). encryptMessage and
 * decryptMessage map the integer through BaseMessage.EncryptType. They send AES128 to
 * EncryptAES128Utils and send both AES256 and QIM_ENCRYPT to EncryptAES256Utils, passing the user
 * or chat identifier along as the second argument.
 */
package com.dorrolia.hcim.utils.encode;

import android.text.TextUtils;

import com.dorrolia.hcim.entity.BaseMessage;
import com.dorrolia.hcim.utils.HCTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncoderUtils {
    /*************************************
     * 网络URL编解码
     **************************************/
    // URL编码，失败时返回原字符串
   public static String encodeURL(String text){
        // Starting from the input means the unsupported-charset branch returns the text untouched;
        // URLEncoder turns spaces into '+', so "a b" becomes "a+b".
        String result = text;
        try {
            result = URLEncoder.encode(text,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    //URL解码（UTF-8），失败时返回原字符串
    public static String decodeURL(String url){
        String result = url;
        try {
            // Decodes '+' back into a space; only the charset exception falls back to the original
            // string.
            result= URLDecoder.decode(url,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*************************************
     * MD5加密
     **************************************/
    // 用于获取一个String的md5值
    public static String encodeMD5(String str) {
        byte[] buffBytes = encodeMD5Byte(str);

        // An empty string, not null, means no digest was produced, either because the input was
        // null or because MD5 was unavailable.
        String outStr = "";
        if (buffBytes != null) {
            outStr = HCTools.toString(buffBytes);
        }
        return outStr;
    }

    public static String encode16BitMD5(String str) {
        String md5 = encodeMD5(str);
        // Keeps the characters at indices 8 through 23 of encodeMD5's result, sixteen characters
        // in all.
        return md5.substring(8, 24);
    }

    // 用于获取一个String的MD5摘要
    public static byte[] encodeMD5Byte(String str) {
        byte[] buff = null;
        if (str != null) {
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that setting.
            buff = str.getBytes();
            buff = encodeMD5Byte(buff);
        }
        return buff;
    }

    // 用于获取一个字节数组的MD5摘要
    public static byte[] encodeMD5Byte(final byte[] input) {
        byte[] buff = null;
        if (input != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(input);
                // digest() returns the 16-byte MD5 hash; a fresh MessageDigest is made per call,
                // so no digest state is kept between calls.
                buff = md.digest();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return buff;
    }

    /**
     * Left-pads with zeros to at least len characters and never truncates: toHexStr(255, 4) gives
     * "ff", then "00ff". A negative n prints as its unsigned 16-digit two's-complement form.
     */
    public static String toHexStr(long n, int len) {
        String res = Long.toHexString(n);
        StringBuilder resBuilder = new StringBuilder(res);
        while (resBuilder.length() < len) {
            resBuilder.insert(0, '0');
        }
        return resBuilder.toString();
    }

    public static String encodeString2Hex(String str) {
        //根据默认编码获取字节数组
        byte[] bytes = str.getBytes();
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        //将字节数组中每个字节拆解成2位16进制整数
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 gives "ff" rather than "ffffffff",
            // and byte 10 gives "a", which is padded below to "0a".
            String hexStr = Integer.toHexString(bytes[i] & 0xFF);
            if (hexStr.length() == 1) {
                hexStr = '0' + hexStr;
            }
            sb.append(hexStr);
        }
        return sb.toString();
    }

    /**
     * 根据加密方式，用约定秘钥进行加密
     */
    public static String encryptMessage(String content, String someOneUserId, int encrypType) {
        // Null or empty content returns "" before the type is looked up.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        String strList = content;
        BaseMessage.EncryptType encryptType = BaseMessage.EncryptType.newInstance(encrypType);
        switch (encryptType) {
            // NO_ENCRYPT and the default case leave the content as it is, unlike decryptMessage,
            // whose default case replaces the text.
            case NO_ENCRYPT:
                break;
            case AES128:
                strList = EncryptAES128Utils.encrypt(strList, someOneUserId);
                break;
            case AES256:
            case QIM_ENCRYPT:
                strList = EncryptAES256Utils.encrypt(strList, someOneUserId);
                break;
            default:
                break;
        }
        return strList;
    }

    /**
     * 解密
     * 无法识别的加密方式返回提示用户更新客户端的文本
     */
    public static String decryptMessage(int encrypType, String plainmsg, String saltChatOrRoom) {
        // A missing message or salt returns plainmsg unchanged, so ciphertext passes through
        // undecrypted when no salt is given.
        if (TextUtils.isEmpty(plainmsg) || TextUtils.isEmpty(saltChatOrRoom)) {
            return plainmsg;
        }

        BaseMessage.EncryptType encryptType = BaseMessage.EncryptType.newInstance(encrypType);
        switch (encryptType) {
            case NO_ENCRYPT:
                break;
            case AES128:
                plainmsg = EncryptAES128Utils.decrypt(plainmsg, saltChatOrRoom);
                break;
            case AES256:
            case QIM_ENCRYPT:
                plainmsg = EncryptAES256Utils.decrypt(plainmsg, saltChatOrRoom);
                break;
            default:
                // Any other type replaces the payload with a fixed notice asking the user to
                // update the client, instead of showing the undecrypted text.
                plainmsg = "***************\n(该消息使用了更强的加密规则，请更新您的热聊。)";
                break;
        }
        return plainmsg;
    }
}

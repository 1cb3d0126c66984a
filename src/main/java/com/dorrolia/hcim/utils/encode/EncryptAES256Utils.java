package com.dorrolia.hcim.utils.encode;

import android.util.Base64;

import com.dorrolia.hcim.utils.L;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 (CBC, PKCS5 padding) of message bodies under a key agreed from the chat's salt (the
 * peer's user id or the room id): the key is the first 256 bits of SHA-256(salt), the IV is
 * MD5(salt). Cipher text travels as Base64 without line breaks.
 */
public class EncryptAES256Utils {

    private static final int KEY_BYTES = 256 / 8;

    private static Cipher cipher(int mode, String salt, int keyBytes) throws Exception {
        byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
        byte[] key = new byte[keyBytes];
        System.arraycopy(MessageDigest.getInstance("SHA-256").digest(saltBytes), 0, key, 0, keyBytes);
        byte[] iv = MessageDigest.getInstance("MD5").digest(saltBytes);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }

    /**
     * The text as given when it cannot be encrypted (no salt).
     */
    public static String encrypt(String plain, String salt) {
        return encrypt(plain, salt, KEY_BYTES);
    }

    /** encrypt under a key of keyBytes bytes; EncryptAES128Utils shares it. */
    static String encrypt(String plain, String salt, int keyBytes) {
        if (plain == null || salt == null) return plain;
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, salt, keyBytes).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            L.w("EncryptAES" + keyBytes * 8 + "Utils encrypt: " + e);
            return plain;
        }
    }

    /**
     * The text as given when it does not decrypt under this salt.
     */
    public static String decrypt(String cipherText, String salt) {
        return decrypt(cipherText, salt, KEY_BYTES);
    }

    /** decrypt under a key of keyBytes bytes; EncryptAES128Utils shares it. */
    static String decrypt(String cipherText, String salt, int keyBytes) {
        if (cipherText == null || salt == null) return cipherText;
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, salt, keyBytes).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            L.w("EncryptAES" + keyBytes * 8 + "Utils decrypt: " + e);
            return cipherText;
        }
    }
}

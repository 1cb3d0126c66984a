package com.dorrolia.hcim.utils.encode;

/**
 * AES-128 (CBC, PKCS5 padding) of message bodies under a key agreed from the chat's salt (the
 * peer's user id or the room id): the key is the first 128 bits of SHA-256(salt), the IV is
 * MD5(salt), as in {@link EncryptAES256Utils}. Cipher text travels as Base64 without line breaks.
 */
public class EncryptAES128Utils {

    private static final int KEY_BYTES = 128 / 8;

    /**
     * The text as given when it cannot be encrypted (no salt).
     */
    public static String encrypt(String plain, String salt) {
        return EncryptAES256Utils.encrypt(plain, salt, KEY_BYTES);
    }

    /**
     * The text as given when it does not decrypt under this salt.
     */
    public static String decrypt(String cipherText, String salt) {
        return EncryptAES256Utils.decrypt(cipherText, salt, KEY_BYTES);
    }
}

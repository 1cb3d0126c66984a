/*
 * Turns any string into a fixed 64-character digest, returning null instead of throwing.
 */
package com.welrirel.fxc.api.login.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** SHA-256 of a password, as lower-case hex, the form the account server stores. */
public class ShaUtil {
    public static String encrypt256(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // A null text throws NullPointerException here; the catch turns it into a null result.
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask b & 0xff makes the byte 0 to 255, so byte -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

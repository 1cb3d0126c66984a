package com.dorrolia.hcim.constants;

import android.text.TextUtils;
import android.util.Base64;

/**
 * Message categories travel as raw bytes; configs and REST parameters carry them as Base64.
 */
public class Category {

    public static String toBase64(byte[] category) {
        if (category == null || category.length == 0) return "";
        return Base64.encodeToString(category, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

package com.tv.push;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StringUtils {

    /**
     * URL-decodes the text (UTF-8); null gives "", text that does not decode is returned as given.
     */
    public static String decoding(String text) {
        if (text == null) return "";
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}

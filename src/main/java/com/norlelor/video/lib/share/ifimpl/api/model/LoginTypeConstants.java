/*
 * Holds the integer codes for login types, QR login types and A/B test groups, plus the string key
 * of the login A/B test, together with a marker annotation for those codes.
 */
package com.norlelor.video.lib.share.ifimpl.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginTypeConstants {
    public static final String ABTEST_LOGIN_TYPE = "loginType";
    public static final int ABTEST_LOGIN_TYPE_GROUP_A = 0;
    public static final int ABTEST_LOGIN_TYPE_GROUP_B = 1;
    public static final int ABTEST_LOGIN_TYPE_GROUP_DEFAULT = 2;
    public static final int LOGIN_TYPE_DEFAULT = 0;
    public static final int LOGIN_TYPE_KEYBOARD = 3;
    public static final int LOGIN_TYPE_PHONE = 2;
    public static final int LOGIN_TYPE_WX = 1;
    public static final int QR_TYPE_PHONE = 11;
    public static final int QR_TYPE_WX = 10;

    /**
     * SOURCE retention means the annotation is dropped at compile time, so nothing can read it
     * through reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ABLoginType {
    }
}

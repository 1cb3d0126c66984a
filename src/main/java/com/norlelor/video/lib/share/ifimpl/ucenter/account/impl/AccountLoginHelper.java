package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

/**
 * How the user's account is shown on screen: phone numbers with their middle digits hidden.
 */
public class AccountLoginHelper {
    /**
     * "13812345678" is shown as "138****5678"; a number of another form is shown as given.
     */
    public static String getUserPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A user name that is a phone number is hidden like one; other names are shown as given.
     */
    public static String getUserName(String name) {
        if (name != null && name.matches("\\d{11}")) {
            return getUserPhone(name);
        }
        return name;
    }
}

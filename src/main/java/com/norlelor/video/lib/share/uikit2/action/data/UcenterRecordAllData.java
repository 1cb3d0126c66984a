/*
 * Serializable holder for a title and a login-required flag, set through the two-argument
 * constructor or the setters; the no-argument constructor leaves the title null and the flag
 * false.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import java.io.Serializable;

public class UcenterRecordAllData implements Serializable {
    private String mTitle;
    private boolean mNeedToLogin;

    public UcenterRecordAllData() {

    }

    public UcenterRecordAllData(String title, boolean needToLogin){
        mTitle = title;
        mNeedToLogin = needToLogin;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setNeedToLogin(boolean needToLogin){
        mNeedToLogin = needToLogin;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isNeedToLogin(){
        return mNeedToLogin;
    }
}

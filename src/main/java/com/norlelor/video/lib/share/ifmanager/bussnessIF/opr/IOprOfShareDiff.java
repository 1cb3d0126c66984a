/*
 * Declares context-based group account checks, a getter and setters for an integer group account
 * type, a rights query and an int id getter, without any implementation.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr;

import android.content.Context;

public interface IOprOfShareDiff {
    boolean checkGroupAccountInfo(Context context);

    void checkGroupAccountLoginIllegal(Context context);

    boolean checkGroupTypeIllegal(Context context);

    int getCannotConnInternetId();

    int getGroupAccountType();

    boolean isGroupAccountRights();

    void setGroupAccountType(int i);

    void setGroupAccountUnKnown();

}

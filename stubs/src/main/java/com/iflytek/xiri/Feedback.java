// Stand-in for the iFlytek Xiri voice SDK's Feedback (com.iflytek.xiri): the spoken/shown answer
// to a voice command. Here it only keeps the last intent begun and the last type fed back.
package com.iflytek.xiri;

import android.content.Context;
import android.content.Intent;

public class Feedback {
    private final Context mContext;
    private Intent mIntent;
    private int mLastType = -1;

    public Feedback(Context context) {
        mContext = context;
    }

    public void begin(Intent intent) {
        mIntent = intent;
    }

    public void feedback(String text, int type) {
        mLastType = type;
    }

    public int getLastType() {
        return mLastType;
    }
}

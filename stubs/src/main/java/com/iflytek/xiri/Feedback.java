// Stand-in for the iFlytek Xiri voice SDK's Feedback (com.iflytek.xiri): the spoken/shown answer
// to a voice command. Here it only keeps the last intent begun and the last text fed back.
package com.iflytek.xiri;

import android.content.Context;
import android.content.Intent;

public class Feedback {
    public static final int SILENCE = 0;
    public static final int DIALOG = 1;
    public static final int EXECUTED = 2;

    private final Context mContext;
    private Intent mIntent;
    private String mLastText;
    private int mLastType = -1;

    public Feedback(Context context) {
        mContext = context;
    }

    public void begin(Intent intent) {
        mIntent = intent;
    }

    public void feedback(String text, int type) {
        mLastText = text;
        mLastType = type;
    }

    public String getLastText() {
        return mLastText;
    }

    public int getLastType() {
        return mLastType;
    }
}

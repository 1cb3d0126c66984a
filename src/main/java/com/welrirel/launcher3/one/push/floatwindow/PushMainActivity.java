/*
 * Short-lived activity that waits three seconds after creation and copies the content, message
 * type and position type extras of its launching intent into public fields. It then finishes.
 */
package com.welrirel.launcher3.one.push.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class PushMainActivity extends Activity {

    public String content, messagetype, postiontype;
    public String windowtype ;
    private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();

        // The 3000 ms delay runs on a Handler created on the main thread. finish() is reached on
        // both paths, so a missing extras bundle only skips the reads.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Bundle b = getIntent().getExtras();
                if (b != null) {
                    content = b.getString("Content", "");
                    messagetype = b.getString("MessageType", "0");
                    postiontype = b.getString("PostionType", "0");
                } else {
                    finish();
                }

                finish();
            }

        }, 3000);
    }

}

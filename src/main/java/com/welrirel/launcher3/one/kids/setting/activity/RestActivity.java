/*
 * Full-screen rest screen that sends a power key press after five minutes unless the user leaves
 * through the exit check. onCreate starts the countdown, focuses the quit button and loads the
 * background through Glide. onClick opens the check screen for a result, and any result stops the
 * countdown. A positive answer clears the kids mode system setting, starts the launcher by intent
 * action and closes this screen.
 */
package com.welrirel.launcher3.one.kids.setting.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zentaria.lib.log.LogUtil;
import com.welrirel.launcher3.R;

import io.reactivex.annotations.Nullable;

public class RestActivity extends Activity {

    //  shutdown
    final int shutDownTime = 5 * 60 * 1000;

    private ImageView screenImage;

    /**
     * onTick is left empty, and onFinish fires after 300000 ms (5 × 60 × 1000).
     */
    CountDownTimer countDownTimer = new CountDownTimer(shutDownTime, shutDownTime) {
        public void onTick ( long millisUntilFinished ) {

        }

        public void onFinish () {
            RestActivity.shutdown();
        }
    };

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest);
        countDownTimer.start();
        findViewById(R.id.btn_quit).requestFocus();
        screenImage = (ImageView ) findViewById(R.id.fxc_id_full_screen_img);

        updateActivityBackground("content://com.welrirel.home.resource.ImagesProvider/kids_rest_bg.png");
    }

    public static void shutdown() {
        // The key is injected on a new thread because sendKeyDownUpSync waits for the event to be
        // handled and is not meant for the main thread; any failure is only printed.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Instrumentation instrumentation = new Instrumentation();
                    instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_POWER);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    public void onClick(View view){

        Intent intent = new Intent("com.welrirel.fxc.intent.action.KidsExitCheckActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 is the code that onActivityResult checks for.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result stops the countdown, whatever its code, and nothing here starts it
        // again.
        countDownTimer.cancel();
        LogUtil.d("requestCode: " + requestCode);
        LogUtil.d("resultCode: " + resultCode);
        LogUtil.d("data.toURI: " + data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            // Only a "return" extra equal to TRUE, in any letter case, turns kids mode off;
            // otherwise the screen stays open.
            if (data.getExtras().getString("return").equalsIgnoreCase("TRUE")) {
                android.provider.Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);
                Intent intent = new Intent("com.welrirel.fxc.launcher3");
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    public void updateActivityBackground(String url) {
        // A null or empty URL clears and hides the image. The null check on screenImage covers
        // calls made before onCreate has found the view.
        if(TextUtils.isEmpty(url)) {
            if(screenImage != null) {
                screenImage.setImageDrawable(null);
                screenImage.setVisibility(View.GONE);
            }
        } else {
            if(screenImage != null) {
                screenImage.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(url)
                        .into(screenImage);
            }
        }
    }
}

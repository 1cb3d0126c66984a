/*
 * Lock page shown when kids-mode time is up: it marks the time check as locked, keeps the screen
 * on and schedules a simulated power-key press five minutes later unless the page goes away first.
 * Its two buttons open KidsExitCheckActivity with a "Page" extra of "Exit" or "Setting,Locked".
 * The page finishes when that check broadcasts EXIT_KIDSMODE, on screen-off or on the dc-off
 * broadcast. onResume and onDestroy set the voice-block property to "1" and "0", and onDestroy
 * also cancels the pending power-off.
 */
package com.welrirel.launcher3.one.kids;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.Manifest;
import com.welrirel.launcher3.R;

public class KidsTimeUpActivity extends Activity {

    Button exitButton=null;
    Button settingButton=null;

    /**
     * Message code for the delayed power-off on mTimeHandeler.
     */
    private final int POWER_OFF=1001;

    public int timeLeft=120;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_time_up);

        exitButton=(Button)findViewById(R.id.exit_button);
        exitButton.setOnClickListener(onClickListener);
        settingButton=(Button)findViewById(R.id.setting_button);
        settingButton.setOnClickListener(onClickListener);

        SystemPropUtil.setprop("runtime.fxc.kid.time.check", "locked");
        // Removing first keeps at most one power-off pending; 5 * 60 * 1000 is 300000 ms.
        mTimeHandeler.removeMessages(POWER_OFF);
        mTimeHandeler.sendEmptyMessageDelayed(POWER_OFF, 5 * 60 *1000);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.welrirel.rapid.dc.off");
        filter.addAction("com.welrirel.fxc.EXIT_KIDSMODE");
        // Only broadcasts from senders holding PRIVATE_BROADCAST are delivered; the receiver is
        // unregistered in onDestroy.
        registerReceiver(mKidBroadcastReceiver, filter, Manifest.permission.PRIVATE_BROADCAST, null);
        sendBroadcast(new Intent("com.fxc.mediainfo.shutdown"));
    }

    @Override
    protected void onDestroy() {
        SystemPropUtil.setprop("runtime.fxc.kid.voice.block", "0");
        // Cancels the timer so the power key is not pressed after this page is gone.
        mTimeHandeler.removeMessages(POWER_OFF);
        unregisterReceiver(mKidBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the check page, which had set the
        // property to "2".
        SystemPropUtil.setprop("runtime.fxc.kid.voice.block", "1");
        super.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is swallowed and reported as handled, so the lock page cannot be dismissed with
            // it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                LogUtil.v("kidsmode: Lock page : back key consumed");
            } else {
                handled = super.dispatchKeyEvent(event);
            }
            return handled;
        }

        return super.dispatchKeyEvent(event);
    }

    View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            // Both buttons open the same check page; only the "Page" extra differs, and it decides
            // what a correct answer does there.
            Intent intent = new Intent(KidsTimeUpActivity.this,KidsExitCheckActivity.class);
            if(v.getId()==R.id.exit_button) {
                LogUtil.v("kidsmode: Lock page : go exit");
                intent.putExtra("Page", "Exit");
                startActivityForResult(intent, 0);
            }
            else
            {
                LogUtil.v("kidsmode: Lock page : go setting");
                intent.putExtra("Page", "Setting,Locked");
                startActivityForResult(intent, 0);
            }

        }
    };

    /**
     * The check result is not read here; the page closes through the EXIT_KIDSMODE broadcast that
     * a correct answer sends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Handler mTimeHandeler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                // Five minutes passed without the page closing: marks the check "done", presses
                // power and closes.
                case POWER_OFF:
                    SystemPropUtil.setprop("runtime.fxc.kid.time.check", "done");
                    shutdown();
                    KidsTimeUpActivity.this.finish();
                    break;
            }
        }
    };

    private BroadcastReceiver mKidBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals("com.welrirel.rapid.dc.off")) {
                LogUtil.v("kidsmode: Lock page : SCREEN_OFF | rapid dc off");
                // Screen-off cancels the power-off before finishing.
                mTimeHandeler.removeMessages(POWER_OFF);
                finish();
            }else if (action.equals("com.welrirel.fxc.EXIT_KIDSMODE")) {
                LogUtil.v("kidsmode: Lock page : EXIT");
                finish();
            }
        }
    };

    /**
     * Injects a power key down and up on a new thread, because sendKeyDownUpSync waits for the
     * event to be handled and may not be called on the main thread; failures are only printed.
     */
    public static void shutdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_POWER);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

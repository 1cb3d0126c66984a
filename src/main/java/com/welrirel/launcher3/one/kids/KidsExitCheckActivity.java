/*
 * Gates leaving kids mode behind a random one-digit multiplication question. getRandomCal picks
 * two factors from 2 to 9, shows the formula and stores the product's tens and ones digits.
 * outputText then checks each tapped key against those digits in order. A correct final digit sets
 * system properties and sends broadcasts chosen by the "Page" extra, then finishes. A wrong digit
 * shows an error and locks the keypad for one second, after which the handler poses a new
 * question. mNum and mInputKeyNum are shared between the click path and the handler, and the page
 * also closes on Back, screen-off or the dc-off broadcast.
 */
package com.welrirel.launcher3.one.kids;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.launcher3.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class KidsExitCheckActivity extends Activity {

    protected TextView formulaTextView;
    protected TextView answerTextView;
    protected TextView errorMsgTextView;
    /**
     * Holds the ten key views in numberIdList order, so index i is the key for digit i; filled in
     * onCreate.
     */
    protected ArrayList<TextView> numberList = new ArrayList<TextView>();
    protected List<Integer> numberIdList = Arrays.asList(
            R.id.keyboard_text_0,
            R.id.keyboard_text_1,
            R.id.keyboard_text_2,
            R.id.keyboard_text_3,
            R.id.keyboard_text_4,
            R.id.keyboard_text_5,
            R.id.keyboard_text_6,
            R.id.keyboard_text_7,
            R.id.keyboard_text_8,
            R.id.keyboard_text_9);

    /**
     * Expected answer digits: index 0 is the product's tens digit, index 1 its ones digit.
     */
    private int [] mCompareMultiplication = new int[2];

    /**
     * Index into mCompareMultiplication of the next digit expected; it starts at 1 when the tens
     * digit is zero, so only the ones digit is asked for.
     */
    private int mNum = 0;

    /**
     * While true, key clicks are ignored; set on a wrong digit and cleared by the handler one
     * second later.
     */
    private boolean mInputKeyNum = false;
    /**
     * Set only when a correct answer on a "Setting" page leads on to settings, so onDestroy leaves
     * the voice-block property at "2".
     */
    private boolean mGoSetting = false;

    /**
     * Marks the focused key as selected and grows it to 110% over 300 ms, shrinking it back over
     * 200 ms when focus leaves.
     */
    View.OnFocusChangeListener onFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            view.setSelected(hasFocus);
            if (hasFocus) {
                view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).start();
            } else {
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
            }
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (!mInputKeyNum) {
              TextView view = (TextView) v;
              outputText(view.getText().toString());
            }
        }
    };

    /**
     * Created during construction on the main thread, so messages run there; message 1 ends the
     * one-second lockout after a wrong answer and resets the question and the typed answer.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    errorMsgTextView.setVisibility(View.INVISIBLE);
                    getRandomCal();
                    answerTextView.setText("");
                    mInputKeyNum = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_exit_check);

        numberList.clear();
        for (int id : numberIdList) {
            TextView view = (TextView) findViewById(id);
            view.setOnClickListener(onClickListener);
            view.setOnFocusChangeListener(onFocusListener);
            numberList.add(view);
        }
        // Gives key 1 the initial focus so key navigation has a starting point.
        findViewById(R.id.keyboard_text_1).requestFocusFromTouch();

        formulaTextView=(TextView)findViewById(R.id.fxc_id_kids_math);
        answerTextView=(TextView)findViewById(R.id.fxc_id_kids_equal);
        errorMsgTextView = (TextView)findViewById(R.id.fxc_id_kids_error_anwser);

        errorMsgTextView.setVisibility(View.INVISIBLE);

        // Needs formulaTextView, so it must run after the findViewById calls above.
        getRandomCal();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.welrirel.rapid.dc.off");
        registerReceiver(mKidBroadcastReceiver, filter);

        // The voice-block property stays "2" while this page is open; onDestroy only resets it to
        // "0" in the cases checked there.
        SystemPropUtil.setprop("runtime.fxc.kid.voice.block", "2");
        mGoSetting = false;
    }

    @Override
    protected void onDestroy() {
        // With no "Page" extra the property is always reset; for "Setting" it is reset only if the
        // user did not go on to settings; for "Exit" or other values it is left unchanged.
        if (getIntent().getStringExtra("Page") == null) {
            SystemPropUtil.setprop("runtime.fxc.kid.voice.block", "0");
        } else if (getIntent().getStringExtra("Page").equals("Setting") && !mGoSetting) {
            SystemPropUtil.setprop("runtime.fxc.kid.voice.block", "0");
        }

        unregisterReceiver(mKidBroadcastReceiver);
        super.onDestroy();
    }

    private void outputText (String number) {
        CharSequence inputTextView;
        String nextText;

        inputTextView = answerTextView.getText();
        nextText = inputTextView.toString().trim();
        nextText += number;

        // Each key's text must be a single digit, or parseInt throws NumberFormatException.
        int inputNum = Integer.parseInt(number);

        answerTextView.setText(nextText);
        if (mNum > 2) {
            mNum = 0;
        }
        // Example for 7 X 8 = 56: typing 5 matches index 0 and advances mNum to 1, then 6 matches
        // index 1 and completes; typing 4 first shows the error instead.
        if (inputNum == mCompareMultiplication[mNum]) {
            if (mNum == 1) {

                // A null or "Exit" page leaves kids mode entirely; "Setting" and any other value,
                // such as "Setting,Locked", only send EXIT_KIDSMODE with a different time-check
                // value.
                if (getIntent().getStringExtra("Page") != null && !getIntent().getStringExtra("Page").equals("Exit")) {
                    if (getIntent().getStringExtra("Page").equals("Setting")) {
                        LogUtil.v("kidsmode: go to setting page");
                        mGoSetting = true;
                        SystemPropUtil.setprop("runtime.fxc.kid.time.check", "setting");
                        sendBroadcast(new Intent("com.welrirel.fxc.EXIT_KIDSMODE"));

                    } else {
                        LogUtil.v("kidsmode: go to setting lock");
                        SystemPropUtil.setprop("runtime.fxc.kid.time.check", "setting,locked");
                        sendBroadcast(new Intent("com.welrirel.fxc.EXIT_KIDSMODE"));

                    }
                } else {
                    LogUtil.v("kidsmode: exit kids launcher");
                    Settings.System.putInt(getContentResolver(), "sharp_kids_mode", 0);
                    SystemPropUtil.setprop("runtime.fxc.kid.time.check", "exit");

                    sendBroadcast(new Intent("com.welrirel.fxc.EXIT_KIDSMODE"));
                    sendBroadcast(new Intent("com.welrirel.fxc.EXIT_KIDSMODE_FOR_VOICE"));
                    // RestActivity reads this result to leave kids mode.
                    setResult(RESULT_OK, new Intent().putExtra("return", "TRUE"));
                }
                finish();
            } else {
                mNum++;
            }
        } else {
            // Wrong digit: blocks further input and restarts from the tens digit; the handler
            // clears the answer and draws a new question after 1000 ms.
            errorMsgTextView.setVisibility(View.VISIBLE);
            mInputKeyNum = true;
            errorMsgTextView.setText(getText(R.string.kids_wrong_answer));
            mHandler.sendEmptyMessageDelayed(1,1000);
            mNum = 0;
        }
    }

    private int getRandom(int min, int max){
        Random rand;
        int time;

        rand = new Random();
        // Bounds are inclusive: for 2 and 9, nextInt(8) gives 0 to 7, and adding 2 gives 2 to 9.
        time = rand.nextInt((max - min) + 1) + min;

        return  time;
    }

    private void getRandomCal() {
        int digitInTens; // 十位
        int digitInOnes; // 个位
        int multiVal; // 乘积

        digitInTens = getRandom(2, 9);
        digitInOnes = getRandom(2, 9);
        multiVal = digitInTens * digitInOnes;

        // Example: 7 X 8 = 56 stores 6 at index 1 and 5 at index 0.
        mCompareMultiplication[1] = multiVal % 10;
        multiVal = multiVal / 10;
        mCompareMultiplication[0] = multiVal % 10;
        // Products below 10 (4, 6, 8, 9) have a zero tens digit, e.g. 3 X 3 = 9, so checking skips
        // straight to the ones digit.
        if (mCompareMultiplication[0] == 0) {
            mNum = 1;
        }

        formulaTextView.setText(Integer.toString(digitInTens) + " X " + Integer.toString(digitInOnes) + " = ");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
            boolean handled = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back on key-down closes the page and is consumed; Back key-up still goes to the
                // default dispatch.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    finish();
                } else {
                    handled = super.dispatchKeyEvent(event);
                }
                return handled;
            }

        return super.dispatchKeyEvent(event);
    }

    private BroadcastReceiver mKidBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Screen-off or the dc-off broadcast closes the check page, so the question is gone
            // when the screen comes back.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals("com.welrirel.rapid.dc.off")) {
                LogUtil.v("kidsmode: Exit page: SCREEN_OFF or rapod dc off");
                finish();
            }
        }
    };
}

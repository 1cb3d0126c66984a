/*
 * Shows a full-screen privacy-policy consent dialog and acts on the user's choice. showDialog
 * shows it only while acceptance has not been saved, and otherwise reports a cancelled status to
 * PriorityPopManager. Agree saves acceptance, sends a pingback, dismisses, reports the dismiss
 * status and posts a bus event. Disagree or Back releases the log recorder, finishes the activity
 * and kills the app's processes. While the dialog is visible the screen saver is turned off, and
 * D-pad presses that would leave the dialog play shake animations, limited to one per 500 ms on
 * each axis.
 */
package com.norlelor.video.lib.share.privacypolicy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ProcessHelper;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarAnimaitonUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.prioritypop.PriorityPopConstants;
import com.norlelor.video.lib.share.prioritypop.PriorityPopManager;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class PrivacyPolicyDialog extends AlertDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private static final String TAG = "PrivacyPolicyDialog";
    private static final String PRIVACY_POLICY_URL = "http://cms.example/common/tv/other/user-agreement.html";
    private TextView mAgree;
    private TextView mDisAgree;
    private TextView mHyperlink;
    private View mHyperlinkLine;
    private LinearLayout mHyperlinkLinearLayout;
    /**
     * Set only by the one-argument constructor and later cast to Activity on exit, so the dialog
     * must be built that way with an Activity context.
     */
    private Context mContext;

    /**
     * Animation-clock times of the last horizontal and vertical shake. Starting at 0 lets the
     * first press animate.
     */
    private long mLastAnimationX = 0;
    private long mLastAnimationY = 0;


    /**
     * Used alone, this constructor leaves mContext null.
     */
    public PrivacyPolicyDialog(Context context, int theme) {
        super(context, theme);
    }

    public PrivacyPolicyDialog(Context context) {
        this(context, R.style.policy_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout_dialog_policy);
        // The dialog listens to its own show and dismiss events, which drive the screen-saver
        // toggle and the show pingback.
        setOnShowListener(this);
        setOnDismissListener(this);
        // initWindow runs before initView, which reads the decor view of the same window.
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            LogUtils.w(TAG, "initWindow, current window is null");
            return;
        }
        // Full width and height plus a transparent decor background let the layout alone decide
        // what covers the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        window.setAttributes(lp);
    }

    private void initView() {
        View mDecorView = getWindow().getDecorView();
        mDecorView.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));

        mAgree = (TextView) findViewById(R.id.text_policy_agree);
        mDisAgree = (TextView) findViewById(R.id.text_policy_disagree);

        // Left or Down on Agree plays a shake. Returning false leaves the key to normal focus
        // handling, so focus still moves where it can.
        mAgree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                        lastXAnimation(v);
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                        lastYAnimation(v);
                    }
                }
                return false;
            }
        });

        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is saved before dismissing, so later showDialog calls skip showing.
                PrivacyPolicyPreference.setPrivacyPolicyPassed(mContext);
                PrivacyPolicyPingback.sendPolicyDialogAgreePingback();
                dissDialog();
            }
        });

        mDisAgree.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                        lastXAnimation(v);
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                        lastYAnimation(v);
                    }
                }
                return false;
            }
        });

        mDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyPingback.sendPolicyDialogDisAgreePingback();
                // Disagree does not dismiss. It ends the whole app.
                appCompleteExit((Activity)mContext);
            }
        });

        mAgree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Grows the focused button to 1.1 times its size and shrinks it back when focus
                // leaves.
                AnimationUtil.zoomAnimation(v, hasFocus, 1.1f, ActionBarAnimaitonUtils.getDelay());
            }
        });

        mDisAgree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimationUtil.zoomAnimation(v, hasFocus, 1.1f, ActionBarAnimaitonUtils.getDelay());
            }
        });

        mHyperlinkLinearLayout = (LinearLayout) findViewById(R.id.policy_hyperlink_layout);
        mHyperlink = (TextView) findViewById(R.id.policy_hyperlink);
        // Down goes to Agree. Left and Right point to the link itself, so focus stays put and the
        // key listener shakes the whole link row.
        mHyperlink.setNextFocusDownId(mAgree.getId());
        mHyperlink.setNextFocusLeftId(mHyperlink.getId());
        mHyperlink.setNextFocusRightId(mHyperlink.getId());
        mHyperlinkLine = findViewById(R.id.policy_hyperlink_line);

        mHyperlink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mHyperlink.setTextColor(ResourceUtil.getColor(R.color.color_policy_text_focus));
                    mHyperlinkLine.setBackgroundColor(ResourceUtil.getColor(R.color.color_policy_text_focus));
                }else{
                    mHyperlink.setTextColor(ResourceUtil.getColor(R.color.color_policy_text_body));
                    mHyperlinkLine.setBackgroundColor(ResourceUtil.getColor(R.color.color_policy_text_body));
                }
            }
        });

        mHyperlink.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                        lastXAnimation(mHyperlinkLinearLayout);
                    }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
                        lastYAnimation(mHyperlinkLinearLayout);
                    }
                }
                return false;
            }
        });

        mHyperlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "/web/common" route with the policy address passed as the "pageUrl"
                // extra.
                ARouter.getInstance().build("/web/common")
                        .withString("pageUrl", PRIVACY_POLICY_URL)
                        .navigation(mContext);
            }
        });

        // Agree starts with focus, so a plain confirm press accepts.
        mAgree.requestFocus();
    }

    /**
     * If acceptance is already saved, the dialog is never shown and the pop manager gets
     * STATUS_CANCEL in place of the later STATUS_DISMISS.
     */
    public void showDialog() {
        LogUtils.d(TAG, "policy dialog show.");
        if (!PrivacyPolicyPreference.isPrivacyPolicyPassed(mContext)) {
            LogUtils.d(TAG, "try show");
            show();
        }else{
            PriorityPopManager.getInstance().setStatus(PriorityPopConstants.TAG_PRIVATE_POLICY, PriorityPopConstants.STATUS_CANCEL);
        }
    }

    /**
     * After dismiss, it sets STATUS_DISMISS for the private-policy pop, then posts a named sticky
     * event on ExtendDataBus. Only the Agree path calls this.
     */
    public void dissDialog() {
        LogUtils.d(TAG, "policy dialog dis.");
        dismiss();
        PriorityPopManager.getInstance().setStatus(PriorityPopConstants.TAG_PRIVATE_POLICY, PriorityPopConstants.STATUS_DISMISS);
        ExtendDataBus.getInstance().postStickyName("private_policy_dialog_dismissed");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.d(TAG, "policy dialog on dis.");
        GetInterfaceTools.getIScreenSaver().setScreenSaverEnable(true, "PrivacyPolicyDialogonDismiss");
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LogUtils.d(TAG, "policy dialog on show.");
        PrivacyPolicyPingback.sendPolicyDialogShowPingback();
        GetInterfaceTools.getIScreenSaver().setScreenSaverEnable(false, "PrivacyPolicyDialogonShow");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // the menu key is swallowed while the dialog is showing
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back never simply closes the dialog. It exits the same way as Disagree.
     */
    @Override
    public void onBackPressed() {
        appCompleteExit((Activity)mContext);
    }

    private void appCompleteExit(Activity activity) {
        // A failure to release the log recorder is caught, so finishing and killing still happen.
        try {
            GetInterfaceTools.getILogRecordProvider().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
        this.killProcess(activity);
    }

    // kills the player process, then the current one
    private void killProcess(Activity activity){
        // The helper process is found by its name, package plus ":player". A pid of 0 or less is
        // treated as not running.
        String procName = activity.getPackageName() + ":player";
        int pId = ProcessHelper.getInstance().getProcessPid(procName);
        if (pId > 0) {
            android.os.Process.killProcess(pId);
        }
        // The current process is killed last, because nothing runs after it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void lastXAnimation(View v) {
        // Example: presses at 1000 and 1300 ms animate once, since 300 is not more than 500. A
        // press at 1600 animates again, since 600 is more than 500. The Y axis keeps its own
        // timestamp.
        if (AnimationUtils.currentAnimationTimeMillis() - mLastAnimationX > 500) {
            Animation animation = AnimationUtils.loadAnimation(AppRuntimeEnv.get().getApplicationContext(), R.anim.share_shake);
            v.startAnimation(animation);
            mLastAnimationX = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    private void lastYAnimation(View v) {
        if (AnimationUtils.currentAnimationTimeMillis() - mLastAnimationY > 500) {
            Animation animation = AnimationUtils.loadAnimation(AppRuntimeEnv.get().getApplicationContext(), R.anim.share_shake_y);
            v.startAnimation(animation);
            mLastAnimationY = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    /**
     * Returns null for a null bitmap, otherwise a drawable using the application resources.
     */
    private BitmapDrawable getBimapDrawable(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = null;
        if (bitmap != null) {
            bitmapDrawable = new BitmapDrawable(AppRuntimeEnv.get().getApplicationContext().getResources(), bitmap);
        }
        return bitmapDrawable;
    }

    public void setBackground(Drawable drawable, View view) {
        // View.setBackground is used only above JELLY_BEAN. Older levels fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    protected void onStart() {
        LogUtils.d(TAG, "policy dialog start.");
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtils.d(TAG, "policy dialog stop.");
        super.onStop();
    }
}

/*
 * Shows a five-star rating prompt driven by a remote's arrow keys. The bar is an indicator, so it
 * takes no touch input; dispatchKeyEvent raises or lowers it while the focus image holds focus.
 * Submit sends the whole-star rating, with the app's title, package and id, through the analytics
 * call. It then sets scoreSuccess on the owning AppInfoActivity and dismisses, while cancel only
 * dismisses. Both buttons share one scale animation that enlarges whichever has focus.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.appstore.AppStoreAnalytics;

public class AppScoreDialog extends Dialog{
    public static final String TAG = "AppScoreDialog";

    RatingBar mrating_bar;
    Button mbtn_submit;
    Button mbtn_cancel;
    ImageView mimg_to_focus;
    ScaleAnimation scaleAnimation;

    AppInfoActivity mAppInfoActivity;

    public AppScoreDialog(@NonNull Context context, AppInfoActivity appInfoActivity) {
        super(context);
        mAppInfoActivity = appInfoActivity;
        init();
    }

    public AppScoreDialog(@NonNull Context context, @StyleRes int themeResId, AppInfoActivity appInfoActivity) {
        super(context, themeResId);
        mAppInfoActivity = appInfoActivity;
        init();
    }

    protected AppScoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Every constructor calls this after the Dialog super constructor, because it inflates the
     * layout into this dialog and then looks views up in it.
     */
    public void init() {
        setContentView(R.layout.inner_layout_app_score_dialog);
        mrating_bar = (RatingBar) findViewById(R.id.rating_bar);
        mbtn_submit = (Button) findViewById(R.id.btn_submit);
        mbtn_cancel = (Button) findViewById(R.id.btn_cancel);
        mimg_to_focus = (ImageView) findViewById(R.id.img_to_focus);

        mbtn_submit.setOnClickListener(submitClickListener);
        mbtn_cancel.setOnClickListener(cancelClickListener);
        mbtn_submit.setOnFocusChangeListener(btnFocusChangeListener);
        mbtn_cancel.setOnFocusChangeListener(btnFocusChangeListener);

        // Whole steps from 0 to 5 keep the rating integral, so the int cast on submit loses
        // nothing. Indicator mode leaves changes to the key handling below.
        mrating_bar.setMax(5);
        mrating_bar.setNumStars(5);
        mrating_bar.setStepSize(1);
        mrating_bar.setRating(0);
        mrating_bar.setIsIndicator(true);

        // Grows from 100% to 110% around the view's centre over 100 ms. Fill-after holds the
        // enlarged size until clearAnimation runs, and one instance serves both buttons.
        scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(100);

    }

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getRating returns a float, and with step size 1 a value such as 3.0 is reported as
            // 3.
            AppStoreAnalytics.AnalyticAppScore(mAppInfoActivity, mAppInfoActivity.mAppInfoItem.getTitle()
                    , mAppInfoActivity.mAppInfoItem.getPackageName(), mAppInfoActivity.mAppInfoItem.getPID(), (int)mrating_bar.getRating());

            // The flag is set before dismiss(), so it is already true once the dialog closes.
            mAppInfoActivity.scoreSuccess = true;

            dismiss();

        }
    };

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    View.OnFocusChangeListener btnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus clears the animation, which drops the filled-after 110% scale back to
            // normal size.
            if(hasFocus) {
                v.startAnimation(scaleAnimation);
            } else {
                v.clearAnimation();
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only a right-key ACTION_DOWN while the focus image is focused is consumed here. The
        // matching ACTION_UP and every other key fall through to normal dispatch. Example: rating
        // 4 plus right gives 5, and a further right leaves 5 but still consumes the key, so focus
        // does not move off the image.
        if(mimg_to_focus.isFocused()&&event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT&&event.getAction() == KeyEvent.ACTION_DOWN) {
            if(mrating_bar.getRating()<5) {
                mrating_bar.setRating(mrating_bar.getRating() + 1);
            }
            return true;
        } else if(mimg_to_focus.isFocused()&&event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT&&event.getAction() == KeyEvent.ACTION_DOWN) {
            // The floor is 0, and the press is consumed even at 0.
            if(mrating_bar.getRating()>0) {
                mrating_bar.setRating(mrating_bar.getRating() - 1);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}

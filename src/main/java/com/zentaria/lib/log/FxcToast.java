package com.zentaria.lib.log;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.lib.multiplex.HandlerUtils;
import com.zentaria.lib.tools.ScreenParameter;
import com.zentaria.lib.unit.ComponentContext;
import com.zentaria.lib.widget.view.DrawableUtils;

import java.lang.ref.WeakReference;

/**
 * <p>
 * Make a Toast
 */
public class FxcToast {

    //显示时长
    public static final int LENGTH_SHORT = 1000;
    /**
     * Durations are in milliseconds. Values above LENGTH_LONG are capped to 3000 when the dismiss
     * is scheduled.
     */
    public static final int LENGTH_MIDDLE = 2000;
    public static final int LENGTH_LONG = 3000;
    //用于计时结束后移除
    private static WeakReference<ToastDialog> sWeakToast = null;
    /**
     * A single shared runnable, so removing it and posting it again restarts the timer. A new
     * toast then gets its full duration instead of ending on the earlier toast's schedule.
     */
    private static Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (null != sWeakToast && null != sWeakToast.get()) {
                    if (sWeakToast.get().isShowing()) {
                        sWeakToast.get().dismiss();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Instances hold no state; show() acts on the shared dialog.
     */
    private FxcToast() {

    }

    /**
     * <p>
     * Make a FxcToast
     *
     * @param iconID
     *            a reference to a drawable resource with an Icon
     * @param reseID
     *            a reference to a string resource that will be shown in Toast
     * @param duration
     *            the time the toast is displayed: {@link #LENGTH_SHORT}, {@link #LENGTH_LONG} or {@link #LENGTH_MIDDLE}
     */
    public static FxcToast makeText(final Context context ,final int iconID, final int reseID, final int duration) {
        return makeText(context ,iconID ,context.getString(reseID) ,duration);
    }

    /**
     * <p>
     * Make a FxcToast
     *
     * @param iconID
     *            a reference to a drawable resource with an Icon
     * @param text
     *            the text that will be shown in Toast
     * @param duration
     *            the time the toast is displayed: {@link #LENGTH_SHORT}, {@link #LENGTH_LONG} or {@link #LENGTH_MIDDLE}
     */
    public static FxcToast makeText(final Context context ,final int iconID, final CharSequence text, final int duration) {
        FxcToast toast = new FxcToast();
        try {
            // The dialog is set up on the UI thread, and makeText returns before this task has
            // run. show() finds the dialog only after this task has run.
            com.zentaria.lib.multiplex.HandlerUtils.runUITask(new Runnable() {
                @Override
                public void run() {
                    // The application context keeps the dialog from holding an Activity. This is
                    // why show() sets a system window type before showing it.
                    sWeakToast = getDialog(context.getApplicationContext());
                    sWeakToast.get().getContentView().setText(text);
                    // This overload sets the image and makes it visible, so an icon hidden by an
                    // earlier toast is shown again.
                    sWeakToast.get().getContentIcon().setImageResource(iconID);
                    sWeakToast.get().getContentIcon().setVisibility(View.VISIBLE);
                    com.zentaria.lib.multiplex.HandlerUtils.removeUITask(mDismissRunnable);
                    // For example, 5000 is cut to 3000, while 2000 is kept.
                    com.zentaria.lib.multiplex.HandlerUtils.runUITask(mDismissRunnable, duration > LENGTH_LONG ? 3000L : duration);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return toast;
    }

    /**
     * <p>
     * Make a FxcToast
     *
     * @param reseId
     *            a reference to a string resource that will be shown in Toast
     * @param duration
     *            the time the toast is displayed: {@link #LENGTH_SHORT}, {@link #LENGTH_LONG} or {@link #LENGTH_MIDDLE}
     */
    public static FxcToast makeText(final Context context ,final int reseId ,final int duration) {
        return makeText(context ,context.getString(reseId) ,duration);
    }

    /**
     * <p>
     * Make a FxcToast
     *
     * @param text
     *            the text that will be shown in Toast
     * @param duration
     *            the time the toast is displayed: {@link #LENGTH_SHORT}, {@link #LENGTH_LONG} or {@link #LENGTH_MIDDLE}
     */
    public static FxcToast makeText(final Context context ,final CharSequence text ,final int duration) {
        FxcToast toast = new FxcToast();
        try {
            com.zentaria.lib.multiplex.HandlerUtils.runUITask(new Runnable() {
                @Override
                public void run() {
                    sWeakToast = getDialog(context.getApplicationContext());
                    sWeakToast.get().getContentView().setText(text);
                    // Makes the icon visible without setting an image, so whatever image was set
                    // last is shown.
                    sWeakToast.get().getContentIcon().setVisibility(View.VISIBLE);
                    com.zentaria.lib.multiplex.HandlerUtils.removeUITask(mDismissRunnable);
                    com.zentaria.lib.multiplex.HandlerUtils.runUITask(mDismissRunnable, duration > LENGTH_LONG ? 3000L : duration);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return toast;
    }

    /**
     * <p>
     * Make a FxcToast
     *
     * @param reseId
     *            a reference to a string resource that will be shown in Toast
     * @param duration
     *            the time the toast is displayed: {@link #LENGTH_SHORT}, {@link #LENGTH_LONG} or {@link #LENGTH_MIDDLE}
     * @param showIcon
     *            to show the toast icon or not
     */
    public static FxcToast makeText(final Context context ,final int reseId ,final int duration ,final boolean showIcon) {
        return makeText(context ,context.getString(reseId) ,duration ,showIcon);
    }

    /**
     * <p>
     * Make a FxcToast
     *
     * @param text
     *            the text that will be shown in Toast
     * @param duration
     *            the time the toast is displayed: {@link #LENGTH_SHORT}, {@link #LENGTH_LONG} or {@link #LENGTH_MIDDLE}
     * @param showIcon
     *            to show the toast icon or not
     */
    public static FxcToast makeText(final Context context ,final CharSequence text ,final int duration ,final boolean showIcon) {
        FxcToast toast = new FxcToast();
        try {
            com.zentaria.lib.multiplex.HandlerUtils.runUITask(new Runnable() {
                @Override
                public void run() {
                    sWeakToast = getDialog(context.getApplicationContext());
                    sWeakToast.get().getContentView().setText(text);
                    if (showIcon) {
                        sWeakToast.get().getContentIcon().setVisibility(View.VISIBLE);
                    } else {
                        sWeakToast.get().getContentIcon().setVisibility(View.GONE);
                    }
                    com.zentaria.lib.multiplex.HandlerUtils.removeUITask(mDismissRunnable);
                    com.zentaria.lib.multiplex.HandlerUtils.runUITask(mDismissRunnable, duration > LENGTH_LONG ? 3000L : duration);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return toast;
    }

    public static FxcToast makeText(final Context context ,final CharSequence text) {
        return makeText(context ,text ,LENGTH_LONG);
    }

    public static FxcToast makeText(final Context context ,final CharSequence text ,final boolean showIcon) {
        return makeText(context ,text ,LENGTH_LONG ,showIcon);
    }

    public static FxcToast makeText(final Context context ,final int reseId ,final boolean showIcon) {
        return makeText(context ,context.getString(reseId) ,LENGTH_LONG ,showIcon);
    }

    public static FxcToast makeText(final Context context ,final int resid) {
        return makeText(context ,context.getString(resid));
    }

    /** <p>Show toast in foreground
     *
     */
    public void show() {
        try {
            com.zentaria.lib.multiplex.HandlerUtils.runUITask(new Runnable() {
                @Override
                public void run() {
                    if (null != sWeakToast && null != sWeakToast.get()) {
                        if (!sWeakToast.get().isShowing() && sWeakToast.get().getWindow() != null) {
                            // A system alert window is needed to show a Dialog built on an
                            // application context. On Android this requires the overlay
                            // permission. If the dialog is already showing, only its text and
                            // timer have changed.
                            try {
                                sWeakToast.get().getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                sWeakToast.get().show();
                            } catch (Throwable e) {
                                e.printStackTrace();
                                showBySystemToast();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Used when scheduling on the UI thread or showing the dialog throws. It shows the
            // dialog's current text as a platform Toast.
            showBySystemToast();
        }
    }

    private void showBySystemToast() {
        try {
            if (null != sWeakToast && null != sWeakToast.get()) {
                // ComponentContext supplies the context because the FxcToast instance keeps none.
                if (!sWeakToast.get().isShowing() && sWeakToast.get().getContentView() != null && ComponentContext.getContext() != null) {
                    android.widget.Toast.makeText(ComponentContext.getContext(), sWeakToast.get().getContentView().getText(), android.widget.Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** <p>Get ToastDialog
     * @param context
     */
    private static WeakReference<ToastDialog> getDialog(Context context) {
        if (null == sWeakToast || null == sWeakToast.get()) {
            ToastDialog toastDialog = new ToastDialog(context);
            sWeakToast = new WeakReference<FxcToast.ToastDialog>(toastDialog);
        }
        return sWeakToast;
    }

    /**
     * The public overloads take showIcon before length; the private one takes length first.
     */
    public static FxcToast makeSpannableText(Context context, SpannableStringBuilder builder, boolean showIcon, int length, int iconID) {
        //長文
        return FxcToast.makeSpannableText(context, builder, length, showIcon, iconID);
    }

    public static FxcToast makeSpannableText(Context context,SpannableStringBuilder builder,boolean showIcon,int length) {
        //長文
        return FxcToast.makeSpannableText(context, builder, length, showIcon, 0);
    }

    public static FxcToast makeSpannableText(Context context, SpannableStringBuilder builder, boolean showIcon) {
        return FxcToast.makeSpannableText(context, builder, LENGTH_LONG, showIcon, 0);
    }

    public static FxcToast makeSpannableText(Context context, SpannableStringBuilder builder) {
        return FxcToast.makeSpannableText(context, builder, LENGTH_LONG, false, 0);
    }

    private static FxcToast makeSpannableText(final Context context ,final SpannableStringBuilder builder ,final int duration ,final boolean showIcon, final int iconID) {
        FxcToast toast = new FxcToast();
        try {
            com.zentaria.lib.multiplex.HandlerUtils.runUITask(new Runnable() {
                @Override
                public void run() {
                    sWeakToast = getDialog(context.getApplicationContext());
                    // SPANNABLE keeps the builder's spans in the displayed text.
                    sWeakToast.get().getContentView().setText(builder, TextView.BufferType.SPANNABLE);
                    if (showIcon) {
                        // An iconID of 0 keeps the previous image; only a positive id replaces it.
                        if (iconID > 0) {
                            sWeakToast.get().getContentIcon().setImageResource(iconID);
                        }
                        sWeakToast.get().getContentIcon().setVisibility(View.VISIBLE);
                    } else {
                        sWeakToast.get().getContentIcon().setVisibility(View.GONE);
                    }
                    com.zentaria.lib.multiplex.HandlerUtils.removeUITask(mDismissRunnable);
                    com.zentaria.lib.multiplex.HandlerUtils.runUITask(mDismissRunnable, duration > LENGTH_LONG ? 3000L : duration);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return toast;
    }

    private static class ToastDialog extends Dialog {
        private TextView mMsg;
        private ImageView mIcon;
        private RelativeLayout mContentView;

        public ToastDialog(Context context) {
            super(context);
            init();
        }

        private void init() {
            // Must run before setContentView in initView; a window feature cannot be requested
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            initView();
            setWindowsParameter();
        }

        private void initView() {
            mContentView = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams paramContainer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramContainer.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            paramContainer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            paramContainer.bottomMargin = ScreenParameter.calculationSize(51);
            mContentView.setLayoutParams(paramContainer);
            mContentView.setBackgroundDrawable(DrawableUtils.getGradientDrawable(getContext(), "#f80a0a0a", ScreenParameter.calculationSize(12), "#40b4b4b4", ScreenParameter.calculationSize(2)));
            mIcon = new ImageView(getContext());
            mIcon.setId(android.R.id.icon);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ScreenParameter.calculationSize(45), ScreenParameter.calculationSize(45));
            params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            mContentView.addView(mIcon, params2);
            mMsg = new TextView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.RIGHT_OF, mIcon.getId());
            params.setMargins(0, 0, 0, 0);
            mMsg.setPadding(ScreenParameter.calculationSize(24), ScreenParameter.calculationSize(21), ScreenParameter.calculationSize(24), ScreenParameter.calculationSize(21));
            mMsg.setMaxWidth(732);
            // Longer text is cut after two lines.
            mMsg.setMaxLines(2);
            mMsg.setTextColor(Color.parseColor("#eeeeee"));
            mMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            mContentView.addView(mMsg, params);

            setContentView(mContentView);
        }

        private void setWindowsParameter() {
            Window dialogWindow = getWindow();
            // Not focusable, so key events keep going to the window behind while the toast shows.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // No dimming of the screen behind the toast.
            lp.dimAmount = 0f;
            // With BOTTOM gravity, y is the offset up from the bottom edge.
            lp.y = ScreenParameter.getFitHeight(getContext(), 50);
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            // An empty drawable makes the window background transparent, so only the rounded
            // content background is drawn.
            dialogWindow.setBackgroundDrawable(new BitmapDrawable());
            dialogWindow.setAttributes(lp);

        }

        public TextView getContentView() {
            return mMsg;
        }

        public ImageView getContentIcon() {
            return mIcon;
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }
}

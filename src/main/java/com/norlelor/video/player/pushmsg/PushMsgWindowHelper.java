/*
 * Shows one push message at a time as a floating overlay window and removes it on a button press,
 * the back key or a 10-second timeout. A caller runs init once, then setData for each message,
 * which inflates a fresh view and picks a horizontal-image, vertical-image or text-only layout,
 * then showWindow. showWindow loads the image on a worker thread, falls back to text-only when the
 * image is absent or fails, and posts createWindow to the main thread, which attaches, lays out
 * and colours the view and arms the timeout. dismissWindow detaches the view, clears the shared
 * show, timeout and click flags and reports them to the status listener.
 */
package com.norlelor.video.player.pushmsg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.pushmsg.control.IPushMsgListener;
import com.norlelor.video.player.pushmsg.data.IMsgContent;
import com.norlelor.video.player.pushmsg.ui.AlignmentTextView;
import com.norlelor.video.player.pushmsg.ui.WindowFrameLayout;
import com.norlelor.video.player.pushmsg.util.PushMsgUtil;
import com.norlelor.video.player.pushmsg.util.ThreadUtils;
import com.norlelor.video.player.pushmsg.data.MessageConstants.ImageStyle;
import com.norlelor.video.player.pushmsg.data.MessageConstants.ShowType;
import com.norlelor.video.player.pushmsg.data.MessageConstants.StyleType;

import java.util.concurrent.atomic.AtomicBoolean;

public class PushMsgWindowHelper {

    private final static String TAG = "PushMsgWindowHelper";
    /**
     * Delay before mCancelRunnable dismisses an unanswered window: 10 * 1000 ms, that is 10
     * seconds.
     */
    private final static long WINDOW_CANCEL_DELAY_MILLIS_FIFTEEN = 10 * 1000;

    /**
     * Decode size handed to PushMsgUtil.loadImage for the horizontal style. It matches the 402x262
     * image slot that resetLayoutHorizontal gives in 1920-wide design pixels.
     */
    private final static int PX_IMAGE_WIDTH_HORIZONTAL = 402; //horizontal
    private final static int PX_IMAGE_HEIGHT_HORIZONTAL = 262;

    /**
     * Decode size for the vertical style. It matches the 252x348 image slot in
     * resetLayoutVertical.
     */
    private final static int PX_IMAGE_WIDTH_VERTICAL = 252; //vertical
    private final static int PX_IMAGE_HEIGHT_VERTICAL = 348;

    private IMsgContent mMsgContent;
    private WindowManager mWm;
    private WindowManager.LayoutParams mWmParam;
    /**
     * View inflated by the latest initView call. It holds the layout for the message set by
     * setData and is what createWindow attaches.
     */
    private WindowFrameLayout mWindowView;
    /**
     * View currently added to the window manager. It is kept apart from mWindowView because
     * setData can inflate a new view while an older one is still on screen, and dismissWindow must
     * remove the attached one.
     */
    private WindowFrameLayout mAttachedView;

    private FrameLayout mFrameLayout1;
    private FrameLayout mFrameLayout2;
    private ImageView mCentreView;
    private ImageView mImageView;
    private Button mButtonShow;
    private Button mButtonCancel;
    private View mBackgroundView;
    private AlignmentTextView mTxView;
    private Context mAppContext;

    //flag
    private static AtomicBoolean mWindowShow = new AtomicBoolean(false);
    /**
     * Set by mCancelRunnable just before it dismisses, so onDismiss can tell a timeout apart from
     * other closes.
     */
    private static AtomicBoolean mTimeOut = new AtomicBoolean(false);
    /**
     * Set by the show button before it dismisses, so onDismiss reports that the user acted on the
     * message.
     */
    private static AtomicBoolean mClickShow = new AtomicBoolean(false);

    // 0: horizontal image, 1: vertical image, 2: text only
    private int mShowStyle = ShowType.PURETEXT;
    /**
     * Ratio of screen width to the 1920-pixel design width. It stays -1 until initView first runs,
     * so getRawPixel is only meaningful after setData.
     */
    private float mScale = -1;
    /**
     * Guards init so only the first call stores a context and builds the window parameters.
     */
    private boolean mInitlized;
    /**
     * Bound to the main looper so the timeout, the bitmap update and createWindow run on the UI
     * thread even when posted from the image worker.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IPushMsgListener mPushMsgListener;
    private IMsgWindowStatusListener mMsgWindowStatusListener;
    /**
     * Timeout path. The flag is set before dismissWindow because dismissWindow reads it before
     * clearing it, so onDismiss receives timeOut true. onTimeOutCancel then follows with the same
     * content.
     */
    private Runnable mCancelRunnable = new Runnable() {
        @Override
        public void run() {
            mTimeOut.set(true);
            dismissWindow();
            if(null != mMsgWindowStatusListener) {
                mMsgWindowStatusListener.onTimeOutCancel(mMsgContent);
            }
        }
    };

    /**
     * Colour of the message text and of the focused button's label.
     */
    private int mTextColor = Color.BLACK;
    /**
     * Fill of the message background shape and of the focused button.
     */
    private int mBgColor = Color.GREEN;

    /**
     * Fill and text colour for whichever of the two buttons does not hold focus.
     */
    private int mUnFocusButtonBg = Color.parseColor("#383838");
    private int mUnFocusButtonTextColor = Color.BLACK;

    /**
     * When false, showWindow skips the message and reports it through onException instead of
     * showing it.
     */
    private boolean mUserEnable = true; // default show

    public void setPushMsgTextColor(int txColor) {
        mTextColor = txColor;
    }

    public void setPushMsgBackground(int bgColor) {
        mBgColor = bgColor;
    }

    public void setUnFocusButtonBg(int unFocusButtonBg) {
        this.mUnFocusButtonBg = unFocusButtonBg;
    }

    public void setUnFocusButtonTextColor(int unFocusButtonTextColor) {
        this.mUnFocusButtonTextColor = unFocusButtonTextColor;
    }

    public void setPushMsgListener(IPushMsgListener listener) {
        mPushMsgListener = listener;
    }

    /**
     * Takes effect on the next showWindow call. A window already on screen is left as it is.
     */
    public void enablePushMsg(boolean useEnable) {
        mUserEnable = useEnable;
    }

    /**
     * Holder class: the JVM creates the instance when getInstance first touches this class, so
     * creation is lazy and happens once.
     */
    private static class Singleton {
        private static PushMsgWindowHelper sInstance = new PushMsgWindowHelper();
    }

    private PushMsgWindowHelper() {}

    public static PushMsgWindowHelper getInstance() {
        return Singleton.sInstance;
    }

    /**
     * Must run before setData, because initView reads resources and inflates layouts through the
     * stored context. Later calls are ignored even when they pass a different context.
     */
    public void init(Context appContext) {
        if (!mInitlized) {
            mInitlized = true;
            mAppContext = appContext;
            initWmParam();
        }
    }

    public void setMsgWindowStatusListener(IMsgWindowStatusListener msgWindowStatusListener) {
        mMsgWindowStatusListener = msgWindowStatusListener;
    }

    /**
     * Any value set here is replaced by the next setData call, which chooses the style from the
     * message itself.
     */
    public void setShowStyle(int msgNetStyle) {
        mShowStyle = msgNetStyle;
    }

    /**
     * Must precede every showWindow call. dismissWindow releases the inflated view, and this is
     * the only path that inflates a new one through initView. A null message is ignored and the
     * previous content stays in place.
     */
    public void setData(IMsgContent msgContent) {
        if(null == msgContent) {
            LogUtils.d(TAG, "setData " + " content is null" );
            return;
        }
        LogUtils.d(TAG, "setData " + " content : " + msgContent.hashCode());

        initView();
        // Horizontal is kept only when there is an image URL and the style does not forbid
        // pictures; otherwise the text-only layout is used. Vertical is chosen without these
        // checks, but loadImg still falls back to text-only if the URL is empty or the style is
        // not SHOW_PICTURE.
        if (msgContent.imageStyle == ImageStyle.HORIZONTAL_SHOW) {
            if (!TextUtils.isEmpty(msgContent.imageUrl) && msgContent.style != StyleType.SHOW_NO_PICTURE) {
                mShowStyle = ShowType.HORIZONTAL;
            } else {
                mShowStyle = ShowType.PURETEXT;
            }
        } else if (msgContent.imageStyle == ImageStyle.VERTICAL_SHOW) {
            mShowStyle = ShowType.VERTICAL;
        } else {
            mShowStyle = ShowType.PURETEXT;
        }
        this.mMsgContent = msgContent;
        LogUtils.d(TAG, "setData " + " mShowStyle :  " + mShowStyle + " , content : " + msgContent.toString());
    }

    /**
     * Builds the layout parameters once and reuses them for every message.
     */
    private void initWmParam() {
        mWm = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
        mWmParam = new WindowManager.LayoutParams();
        mWmParam.format = PixelFormat.TRANSLUCENT;
        // With FLAG_NOT_TOUCH_MODAL, touches outside the window's bounds go to the windows behind
        // it instead of being swallowed by the overlay.
        mWmParam.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mWmParam.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mWmParam.type = WindowManager.LayoutParams.TYPE_TOAST;
        mWmParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes the children's margins act as offsets from the screen's top-left
        // corner.
        mWmParam.gravity = Gravity.LEFT | Gravity.TOP;
    }

    /**
     * Inflates a fresh view tree on every call and wires its listeners. All layout numbers in this
     * class are in a 1920-pixel-wide design space and are scaled by mScale. For example, a
     * 1280-pixel-wide screen gives mScale 0.667, and a 3840-pixel-wide screen gives 2.0.
     */
    private void initView() {
        mScale = mAppContext.getResources().getDisplayMetrics().widthPixels / 1920.0F;
        mWindowView = (WindowFrameLayout) LayoutInflater
                .from(mAppContext)
                .inflate(R.layout.push_msg_window_layout, null);

        // Back closes the window and consumes the key. Any other key returns false so normal
        // handling, such as focus moves between the buttons, goes on.
        mWindowView.setListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.d(TAG, "onKey: " + event.getAction() + " , keyCode : " + keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LogUtils.d(TAG, "onKey " + "keycode_back and jump none");
                    dismissWindow();
                    return true;
                }
                return false;
            }
        });

        mFrameLayout1 = (FrameLayout) mWindowView.findViewById(R.id.push_msg_window_framelayout1);
        mFrameLayout2 = (FrameLayout) mWindowView.findViewById(R.id.push_msg_window_framelayout2);
        mImageView = (ImageView) mWindowView.findViewById(R.id.push_msg_window_img);

        mButtonShow = (Button) mWindowView.findViewById(R.id.push_msg_window_button_click);
        mButtonShow.setOnFocusChangeListener(mButtonFocusChangeListener);
        mButtonShow.setOnClickListener(mButtonClickListener);

        mButtonCancel = (Button) mWindowView.findViewById(R.id.push_msg_window_button_cancel);
        mButtonCancel.setOnFocusChangeListener(mButtonFocusChangeListener);
        mButtonCancel.setOnClickListener(mButtonClickListener);

        mCentreView = (ImageView) mWindowView.findViewById(R.id.push_image_msg_center_window_pic);
        mCentreView.setOnClickListener(mButtonClickListener);

        mBackgroundView = mWindowView.findViewById(R.id.push_msg_window_background_view);
        mTxView = (AlignmentTextView) mWindowView.findViewById(R.id.push_msg_window_text);
        // The text view reports its real line count through the listener below, which the
        // text-only layout uses to set the text's top margin.
        mTxView.setMaxLine(3);
        mTxView.setOnLineCountListener(new AlignmentTextView.OnLineCountListener() {
            @Override
            public void getRealCount(int count) {
                // only the text-only layout adjusts its top margin
                if (mShowStyle == ShowType.VERTICAL || mShowStyle == ShowType.HORIZONTAL) {
                    return;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTxView.getLayoutParams();
                int height = layoutParams.topMargin;
                // Counts 1, 2 and 3 each map to a dimension resource. Any other count keeps the
                // top margin already set, such as the scaled 50 from resetLayoutText.
                if (count == 1) {
                    height = PushMsgUtil.getDimen(R.dimen.push_AlignmentTextView_one, mAppContext);
                } else if (count == 2) {
                    height = PushMsgUtil.getDimen(R.dimen.push_AlignmentTextView_two, mAppContext);
                } else if (count == 3) {
                    height = PushMsgUtil.getDimen(R.dimen.push_AlignmentTextView_three, mAppContext);
                }
                layoutParams.topMargin = height;
                mTxView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Gives the focused button the message colours at full opacity and the other button the
     * unfocused colours at 85% opacity. The cast requires each button background to be a
     * GradientDrawable.
     */
    private View.OnFocusChangeListener mButtonFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View viewFocus, boolean hasFocus) {
            GradientDrawable viewDrawable = (GradientDrawable) viewFocus.getBackground();
            LogUtils.d(TAG, "onFocusChange : viewFocus : " + viewFocus + " , hasFocus : " + hasFocus);
            if (hasFocus) {
                viewDrawable.setColor(mBgColor);
                viewFocus.setBackgroundDrawable(viewDrawable);
                ((Button) viewFocus).setTextColor(mTextColor);
                viewFocus.setAlpha(1f);
                LogUtils.d(TAG, "onFocusChange : viewFocus : " + viewFocus + " , hasFocus : " + hasFocus + " ; mBgColor: " + mBgColor + " ;mTextColor: " + mTextColor);
            } else {
                viewDrawable.setColor(mUnFocusButtonBg);
                viewFocus.setBackgroundDrawable(viewDrawable);
                ((Button) viewFocus).setTextColor(mUnFocusButtonTextColor);
                viewFocus.setAlpha(0.85f);
                LogUtils.d(TAG, "onFocusChange : viewFocus : " + viewFocus + " , hasFocus : " + hasFocus + " ; unFocusBgColor: " + mUnFocusButtonBg + " ;mTextColor: " + mUnFocusButtonTextColor);
            }
        }
    };

    /**
     * Shared by the show button, the cancel button and the centre image, which are told apart by
     * view id. mMsgContent must already be set, because the show branch reads it without a null
     * check.
     */
    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            LogUtils.d(TAG, "onClick: id -> " + id);
            if (id == mButtonCancel.getId()) {
                LogUtils.d(TAG, "onClick: buttonCancel -> " + id);
                if (mWindowShow.get()) {
                    dismissWindow();
                }
            } else if (id == mButtonShow.getId()) {
                LogUtils.d(TAG, "onClick: buttonClick -> " + "jumptype: " + mMsgContent.jumpType);
                // Jump type 10 opens the message URL in WebActivity. FLAG_ACTIVITY_NEW_TASK is
                // needed because the activity is started from the application context and not from
                // an activity.
                if (10 == mMsgContent.jumpType) {
                    final String schemeUrl = mMsgContent.jumpUrl;

                    Intent schemeIntent = new Intent(mAppContext, WebActivity.class);
                    schemeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    schemeIntent.putExtra("web_url", schemeUrl);
                    mAppContext.startActivity(schemeIntent);
                }

                // Jump type 999 opens nothing here. It passes the episode and album ids to the
                // status listener.
                if (999 == mMsgContent.jumpType) {
                    final String tvid = mMsgContent.tvid;
                    final String ablumID = mMsgContent.albumId;
                    if (null != mMsgWindowStatusListener) {
                        mMsgWindowStatusListener.onJumpInfo(mMsgContent, tvid, ablumID);
                    }
                }

                // Set before dismissWindow so the onDismiss call inside it reports clickShow true.
                mClickShow.set(true);
                if (mWindowShow.get()) {
                    dismissWindow();
                }
            } else if (id == mCentreView.getId()) {
                // The centre image only logs its click. It does not dismiss the window.
                LogUtils.d(TAG, "onClick: mCentreView -> " + id);
            }
        }
    };

    /**
     * Needs init and setData first. The window is not shown by this call directly: loadImg
     * finishes on a worker thread or posts createWindow, so the window appears on a later
     * main-thread turn.
     */
    public void showWindow() {
        LogUtils.d(TAG, "showWindow " + "<<<<");
        if (!mUserEnable) {
            LogUtils.d(TAG, "showWindow " + "push msg disabled");
            // The listener is told, as for a window that fails, so the next message is not held up.
            if (null != mMsgWindowStatusListener) {
                mMsgWindowStatusListener.onException(mMsgContent, new IllegalStateException("push msg disabled"));
            }
            return;
        }
        loadImg();
        LogUtils.d(TAG, "showWindow " + ">>>");
    }

    /**
     * Runs on the main thread through showInUiThread. Layout, button setup, colours, focus and
     * text are applied after addView and after mAttachedView is set, so the dismiss paths can
     * remove the view once it is attached.
     */
    private void createWindow() {
        try {
            LogUtils.d(TAG, "createWindow " + "<<<<");
            // A window still on screen is dismissed first, and its onDismiss call is made before
            // onShow for the new message.
            if (mWindowShow.get()) {
                LogUtils.d(TAG, "createWindow  dismisWindow");
                dismissWindow();
            }

            mWm.addView(mWindowView, mWmParam);
            mAttachedView = mWindowView;
            mWindowShow.set(true);

            resetLayout();
            resetShowButton();
            resetBgAndTxColor();
            setDefaultFocus();
            setHint();

            // Arms the timeout only after a successful attach. dismissWindow cancels it, so each
            // window has at most one pending timeout.
            mHandler.postDelayed(mCancelRunnable,WINDOW_CANCEL_DELAY_MILLIS_FIFTEEN);

            if (null != mMsgWindowStatusListener) {
                mMsgWindowStatusListener.onShow(mMsgContent);
            }
            LogUtils.d(TAG, "createWindow " + " >>>");
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mMsgWindowStatusListener) {
                mMsgWindowStatusListener.onException(mMsgContent, e);
            }
            LogUtils.d(TAG, "createWindow " + " exception >>> : " + e);
        }
    }

    /**
     * Text size 32 design pixels scales with the screen, so a 1280-wide screen gives round(0.667 *
     * 32) = 21 px.
     */
    private void resetBgAndTxColor() {
        mTxView.setTextColor(mTextColor);
        mTxView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getRawPixel(32));
        LogUtils.d(TAG, " textSize : " + getRawPixel(30) + " , scale : " + mScale);
        GradientDrawable backgroundDrawable = (GradientDrawable) mBackgroundView.getBackground();
        backgroundDrawable.setColor(mBgColor);
        LogUtils.d(TAG, " textColor : " + mTextColor + " , backgroundColor : " + mBgColor);
        mBackgroundView.setBackgroundDrawable(backgroundDrawable);
    }

    //add button text and show button
    private void resetShowButton() {
        // An empty button text from the message falls back to the built-in default label.
        if (mButtonShow != null && !TextUtils.isEmpty(mMsgContent.buttonText)) {
            mButtonShow.setText(mMsgContent.buttonText);
        } else {
            mButtonShow.setText("查看");
        }

        // Both buttons are shown only for jump types 10 and 999, the two types the click listener
        // acts on. INVISIBLE keeps their space in the layout, while GONE would remove it.
        if (10 == mMsgContent.jumpType || 999 == mMsgContent.jumpType) {
            LogUtils.d(TAG, "jump style is not null  "+mMsgContent.jumpType);
            mButtonShow.setVisibility(View.VISIBLE);
            mButtonCancel.setVisibility(View.VISIBLE);
        } else {
            LogUtils.d(TAG, "jump style is null "+mMsgContent.jumpType);
            mButtonShow.setVisibility(View.INVISIBLE);
            mButtonCancel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires mMsgContent from setData, since its image URL is read here.
     */
    private void loadImg() {
        LogUtils.d(TAG, "loadImg " + " <<<<");
        loadImg(mImageView, mMsgContent.imageUrl);
        LogUtils.d(TAG, "loadImg " + "  >>>");
    }

    /**
     * An image is fetched only when the URL is non-empty, the view exists and the message style is
     * SHOW_PICTURE. Every other path, including an exception while scheduling, switches to
     * text-only and still shows the window.
     */
    private void loadImg(final ImageView imageView, final String url) {
        try {
            if(!TextUtils.isEmpty(url) && null != imageView &&  mMsgContent.style == StyleType.SHOW_PICTURE) {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        int width = 0;
                        int height = 0;
                        // The decode size follows the style chosen in setData. The text-only style
                        // leaves both at 0.
                        switch (mShowStyle) {
                            //H
                            case ShowType.HORIZONTAL:
                                width = PX_IMAGE_WIDTH_HORIZONTAL;
                                height = PX_IMAGE_HEIGHT_HORIZONTAL;
                                break;
                            //V
                            case ShowType.VERTICAL:
                                width = PX_IMAGE_WIDTH_VERTICAL;
                                height = PX_IMAGE_HEIGHT_VERTICAL;
                                break;
                            default:
                                break;
                        }

                        // Runs off the main thread, so the bitmap is handed to the UI through
                        // mHandler.
                        final Bitmap bitmap = PushMsgUtil.loadImage(url, width, height);
                        if (bitmap != null && null != imageView) {

                            // Both the bitmap update and createWindow are posted to the same
                            // main-thread handler in this order, so the image is set before the
                            // window is attached.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });

                            showInUiThread();
                        } else {
                            // A failed or empty download downgrades to the text-only layout, so
                            // resetLayout hides the empty image slot.
                            mShowStyle = ShowType.PURETEXT;
                            showInUiThread();
                        }
                    }
                });
            } else {
                LogUtils.d(TAG, " no picture style");
                mShowStyle = ShowType.PURETEXT;
                showInUiThread();
            }
        }catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, " throwException no picture style");
            mShowStyle = ShowType.PURETEXT;
            showInUiThread();
        }
    }

    /**
     * Defers createWindow to the main looper, so it can be called from the image worker thread or
     * from the main thread.
     */
    private void showInUiThread() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                createWindow();
            }
        });
    }

    /**
     * This removes the view at once, clears the shared flags and releases the view. The status
     * listener is told after that, with the flags as they were before the reset.
     */
    private synchronized void dismissWindow() {
        LogUtils.d(TAG, "dismissWindow >>> ");
        // Cancels a pending timeout so mCancelRunnable cannot fire against a window that is
        // already gone.
        mHandler.removeCallbacks(mCancelRunnable);
        // This throws if mAttachedView is not attached to the window manager.
        mWm.removeViewImmediate(mAttachedView);
        // The flags are read before resetStateSwitch clears them. Otherwise onDismiss would always
        // report false for timeout and click.
        boolean timeOut = mTimeOut.get();
        boolean clickShow = mClickShow.get();
        resetStateSwitch();
        resetTextView();
        mAttachedView.removeAllViews();
        // mWindowView is cleared only when it is the view being removed. A newer view inflated by
        // setData while this one was showing is kept for the coming createWindow.
        if (mWindowView == mAttachedView) {
            mWindowView = null;
        }
        mAttachedView = null;
        // Called after all state is reset, so the listener may call setData and showWindow for the
        // next message from inside onDismiss.
        if (null != mMsgWindowStatusListener) {
            mMsgWindowStatusListener.onDismiss(mMsgContent, timeOut, clickShow);
        }
        LogUtils.d(TAG, "dismissWindow <<< ");
    }

    private void resetStateSwitch() {
        mWindowShow.set(false);
        mTimeOut.set(false);
        mClickShow.set(false);
    }

    /**
     * Restores the text view that a layout may have hidden when the message had no text.
     */
    private void resetTextView() {
        if (mTxView != null) {
            mTxView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True for a null message and for any jump type other than 10 or 999, that is, when the
     * buttons are hidden and have no action.
     */
    private boolean isJumpNone(IMsgContent msgContent) {
        return null == msgContent ? true : (10 != msgContent.jumpType && 999 != msgContent.jumpType);
    }

    private void setHint() {
        if (!TextUtils.isEmpty(mMsgContent.content)) {
            LogUtils.d(TAG, " setHint content is not null : " + mMsgContent.content + " ; mMsgContent : " + mMsgContent.hashCode()
                    + " ;TextView.getVisibility : " + mTxView.getVisibility());
            mTxView.setText(mMsgContent.content);
        } else {
            LogUtils.d(TAG, " setHint content is null : " + mMsgContent.content + " ; mMsgContent : " + mMsgContent.hashCode()
                    + " ;TextView.getVisibility : " + mTxView.getVisibility());
            mTxView.setText("");
        }
    }

    /**
     * For messages with an action, the show button takes focus and both buttons get their focused
     * and unfocused colours directly, so they start in the same state the focus listener would
     * give them.
     */
    private void setDefaultFocus() {
        if (isJumpNone(mMsgContent)) {
            LogUtils.d(TAG, " mFrameLayout focued");
        } else {
            LogUtils.d(TAG, " mButtonShow focued");
            mButtonShow.requestFocus();
            //set button
            GradientDrawable viewDrawable = (GradientDrawable) mButtonShow.getBackground();
            viewDrawable.setColor(mBgColor);
            mButtonShow.setBackgroundDrawable(viewDrawable);
            mButtonShow.setTextColor(mTextColor);

            GradientDrawable unFocuseDrawable = (GradientDrawable) mButtonCancel.getBackground();
            unFocuseDrawable.setColor(mUnFocusButtonBg);
            mButtonCancel.setBackgroundDrawable(unFocuseDrawable);
            mButtonCancel.setTextColor(mUnFocusButtonTextColor);
        }
    }

    /**
     * Any unknown style falls back to the text-only layout.
     */
    private void resetLayout() {
        switch (mShowStyle) {
            case ShowType.HORIZONTAL:
                resetLayoutHorizontal();
                break;
            case ShowType.VERTICAL:
                resetLayoutVertical();
                break;
            case ShowType.PURETEXT:
                resetLayoutText();
                break;
            default:
                resetLayoutText();
                break;
        }
    }

    /**
     * Vertical-image layout. When the message has no text, the text view is hidden and the
     * background shrinks from 510 to 381 design pixels. The buttons move up by the same 129
     * pixels, from 717 to 588.
     */
    private void resetLayoutVertical() {
        mFrameLayout1.setVisibility(View.VISIBLE);
        mCentreView.setVisibility(View.GONE);
        boolean isShowNoContent = StringUtils.isEmpty(mMsgContent.content);

        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) mFrameLayout1.getLayoutParams();
        // The negative top margin places the outer frame partly above the window's top edge. For
        // example, -96 on a 1280-wide screen gives round(-64.0) = -64 px.
        para.setMargins(getRawPixel(1230), getRawPixel(-96), 0, 0);
        para.width = getRawPixel(820);
        para.height = getRawPixel(956);
        mFrameLayout1.setLayoutParams(para);

        para = (FrameLayout.LayoutParams) mFrameLayout2.getLayoutParams();
        para.setMargins(getRawPixel(112), getRawPixel(156), 0, 0);
        para.width = getRawPixel(578);
        para.height = getRawPixel(565);
        mFrameLayout2.setLayoutParams(para);

        para = (FrameLayout.LayoutParams) mBackgroundView.getLayoutParams();
        para.setMargins(getRawPixel(126), getRawPixel(31), 0, 0);
        para.width = getRawPixel(366);
        // Background heights 510 and 381 are design pixels before scaling by getRawPixel.
        if (isShowNoContent) {
            para.height = getRawPixel(381);
        } else {
            para.height = getRawPixel(510);
        }

        mBackgroundView.setLayoutParams(para);
        mBackgroundView.setBackgroundResource(R.drawable.push_rect_bg);

        para = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        para.setMargins(getRawPixel(185), getRawPixel(48), 0, 0);
        para.width = getRawPixel(252);
        para.height = getRawPixel(348);
        mImageView.setLayoutParams(para);
        mImageView.setVisibility(View.VISIBLE);

        if (isShowNoContent) {
            mTxView.setVisibility(View.INVISIBLE);
        } else {
            para = (FrameLayout.LayoutParams) mTxView.getLayoutParams();
            para.setMargins(getRawPixel(140), getRawPixel(408), 0, 0);
            para.width = getRawPixel(330);
            para.height = getRawPixel(146);
            mTxView.setLayoutParams(para);
            mTxView.setVisibility(View.VISIBLE);
        }

        para = (FrameLayout.LayoutParams) mButtonShow.getLayoutParams();
        if (isShowNoContent) {
            para.setMargins(getRawPixel(250), getRawPixel(588), 0, 0);
        } else {
            para.setMargins(getRawPixel(250), getRawPixel(717), 0, 0);
        }
        para.width = getRawPixel(160);
        para.height = getRawPixel(60);
        mButtonShow.setLayoutParams(para);

        para = (FrameLayout.LayoutParams) mButtonCancel.getLayoutParams();
        if (isShowNoContent) {
            para.setMargins(getRawPixel(434), getRawPixel(588), 0, 0);
        } else {
            para.setMargins(getRawPixel(434), getRawPixel(717), 0, 0);
        }
        para.width = getRawPixel(160);
        para.height = getRawPixel(60);
        mButtonCancel.setLayoutParams(para);
    }

    /**
     * Horizontal-image layout. Here the flag is true when the message has text: then the text view
     * is shown under the image, and the inner frame, the background and the buttons use their
     * taller or lower values.
     */
    private void resetLayoutHorizontal() {
        mFrameLayout1.setVisibility(View.VISIBLE);
        mCentreView.setVisibility(View.GONE);
        boolean isShowNoContent = !StringUtils.isEmpty(mMsgContent.content);

        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) mFrameLayout1.getLayoutParams();
        para.setMargins(getRawPixel(1174), getRawPixel(-97), 0, 0);
        para.width = getRawPixel(875);
        para.height = getRawPixel(745);
        mFrameLayout1.setLayoutParams(para);
        LogUtils.d(TAG, "resetLayoutHorizontal : mShowContent : " + isShowNoContent);

        para = (FrameLayout.LayoutParams) mFrameLayout2.getLayoutParams();
        para.setMargins(getRawPixel(154), getRawPixel(156), 0, 0);
        para.width = getRawPixel(568);
        // With text, the inner frame is 500 design pixels tall, and without text it is 357.
        if (isShowNoContent) {
            para.height = getRawPixel(500);
        } else {
            para.height = getRawPixel(357);
        }
        mFrameLayout2.setLayoutParams(para);

        para = (FrameLayout.LayoutParams) mBackgroundView.getLayoutParams();
        para.setMargins(getRawPixel(70), getRawPixel(31), 0, 0);
        para.width = getRawPixel(438);
        if (isShowNoContent) {
            para.height = getRawPixel(411);
        } else {
            para.height = getRawPixel(298);
        }

        mBackgroundView.setLayoutParams(para);
        mBackgroundView.setBackgroundResource(R.drawable.push_rect_bg);


        para = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        para.setMargins(getRawPixel(88), getRawPixel(48), 0, 0);
        para.width = getRawPixel(402);
        para.height = getRawPixel(262);
        mImageView.setLayoutParams(para);
        mImageView.setVisibility(View.VISIBLE);

        // The text slot sits at 322, just under the image (48 + 262 = 310), and is as wide as the
        // image at 402.
        if (isShowNoContent) {
            para = (FrameLayout.LayoutParams) mTxView.getLayoutParams();
            para.setMargins(getRawPixel(88), getRawPixel(322), 0, 0);
            para.width = getRawPixel(402);
            para.height = getRawPixel(128);
            mTxView.setLayoutParams(para);
            mTxView.setVisibility(View.VISIBLE);
        } else {
            mTxView.setVisibility(View.INVISIBLE);
        }

        para = (FrameLayout.LayoutParams) mButtonShow.getLayoutParams();
        if (isShowNoContent) {
            para.setMargins(getRawPixel(274), getRawPixel(620), 0, 0);
        } else {
            para.setMargins(getRawPixel(274), getRawPixel(509), 0, 0);
        }
        para.width = getRawPixel(160);
        para.height = getRawPixel(60);
        mButtonShow.setLayoutParams(para);

        para = (FrameLayout.LayoutParams) mButtonCancel.getLayoutParams();
        if (isShowNoContent) {
            para.setMargins(getRawPixel(458), getRawPixel(620), 0, 0);
        } else {
            para.setMargins(getRawPixel(458), getRawPixel(509), 0, 0);
        }
        para.width = getRawPixel(160);
        para.height = getRawPixel(60);
        mButtonCancel.setLayoutParams(para);
    }

    /**
     * Full-image layout: the framed card is hidden and only the centre image shows, stretched to
     * its bounds.
     */
    private void resetLayoutCenter() {
        mFrameLayout1.setVisibility(View.GONE);
        mCentreView.setVisibility(View.VISIBLE);
        mCentreView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Text-only layout with no image. The text's top margin set here may be replaced by the
     * line-count listener once the text reports 1 to 3 lines.
     */
    private void resetLayoutText() {
        mFrameLayout1.setVisibility(View.VISIBLE);
        mCentreView.setVisibility(View.GONE);

        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) mFrameLayout1.getLayoutParams();
        para.setMargins(getRawPixel(1170), getRawPixel(-130), 0, 0);
        para.width = getRawPixel(880);
        para.height = getRawPixel(670);
        mFrameLayout1.setLayoutParams(para);

        para = (FrameLayout.LayoutParams) mFrameLayout2.getLayoutParams();
        para.setMargins(getRawPixel(158), getRawPixel(178), 0, 0);
        para.width = getRawPixel(573);
        para.height = getRawPixel(257);
        mFrameLayout2.setLayoutParams(para);

        mImageView.setVisibility(View.GONE);

        para = (FrameLayout.LayoutParams) mBackgroundView.getLayoutParams();
        para.setMargins(getRawPixel(77), getRawPixel(45), 0, 0);
        para.width = getRawPixel(436);
        para.height = getRawPixel(190);
        mBackgroundView.setLayoutParams(para);
        mBackgroundView.setBackgroundResource(R.drawable.push_rect_bg);

        para = (FrameLayout.LayoutParams) mTxView.getLayoutParams();
        para.setMargins(getRawPixel(95), getRawPixel(50), 0, 0);
        para.width = getRawPixel(400);
        para.height = getRawPixel(190);
        // Vertical centring keeps short text in the middle of the 190-pixel background slot.
        para.gravity = Gravity.CENTER_VERTICAL;
        mTxView.setLayoutParams(para);
        mTxView.setVisibility(View.VISIBLE);


        para = (FrameLayout.LayoutParams) mButtonShow.getLayoutParams();
        para.setMargins(getRawPixel(278), getRawPixel(432), 0, 0);
        para.width = getRawPixel(160);
        para.height = getRawPixel(60);
        mButtonShow.setLayoutParams(para);

        para = (FrameLayout.LayoutParams) mButtonCancel.getLayoutParams();
        para.setMargins(getRawPixel(462), getRawPixel(432), 0, 0);
        para.width = getRawPixel(160);
        para.height = getRawPixel(60);
        mButtonCancel.setLayoutParams(para);
    }

    /**
     * Converts a 1920-wide design length to screen pixels, rounded to the nearest integer. For
     * example, on a 1280-wide screen getRawPixel(160) = round(106.67) = 107. Before initView sets
     * mScale, the -1 scale would give negative sizes.
     */
    private int getRawPixel(float px) {
        return Math.round(mScale * px);
    }
}

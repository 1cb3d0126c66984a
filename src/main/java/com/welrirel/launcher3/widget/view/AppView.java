/*
 * A launcher tile that inflates one shared item layout into itself. It fills its icon and caption
 * either from a local AppItem or from an AppItemUrl, whose icon is fetched by the image loader.
 * The layout code passed at construction decides which extra views are looked up. Codes 1 and 2
 * wire a spinning loading ring, a stop icon and a percentage text and start with a waiting
 * caption, while codes 0 and 3 leave those fields null. The progress methods therefore need code 1
 * or 2; setProgress starts the ring on demand, and pauseProgress swaps it for the stop icon.
 */
package com.welrirel.launcher3.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.widget.item.AppItem;
import com.welrirel.launcher3.widget.item.AppItemUrl;

/**
 * AppView
 *
 * 主界面使用的应用VIEW
 * mContext - Context
 * mIcon - Icon ImageView
 * mCaption - Caption TextView
 * mFrame - Focus View
 * mMain - Main
 *
 */
public class AppView extends RelativeLayout {
    private static final String TAG = "AppView";
    public RotateAnimation rotateAnimation;
    //APP LAYOUT ID
    private static final int LAYOUT_MY_APP = 0;
    /**
     * Layout codes compared against layoutId; only UPDATE and DPWNLOAD look up the progress views.
     */
    private static final int LAYOUT_UPDATE_APP = 1;
    private static final int LAYOUT_DPWNLOAD_APP = 2;
    private static final int LAYOUT_MAY_LIKE_APP = 3;

    private Context mContext;
    private AppItem mAppItem;
    private AppItemUrl mAppItemUrl;
    private ImageView mIcon;
    private TextView mCaption;
    public View mMain;
    private View mFrame;
    private ImageView mIconLoading;
    private ImageView mIconStop;
    private TextView mloading;
    private int layoutId = -1;

    public AppView(int layoutId, Context pContext) {
        this(layoutId, pContext, null);
    }

    public AppView(int layout, Context context, AttributeSet attrs) {
        this(layout, context, attrs, 0);
    }

    /**
     * Both other constructors end here. The same item layout is always inflated, and the layout
     * code only chooses which views to look up.
     */
    public AppView(int layout, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        layoutId = layout;
        inflate(mContext, R.layout.inner_layout_app_item, this);
        mIcon = (ImageView) findViewById(R.id.fxc_id_app_icon);
        mCaption = (TextView) findViewById(R.id.fxc_id_app_caption);
        mFrame = findViewById(R.id.fxc_id_focus_frame);
        mMain = findViewById(R.id.fxc_id_app_main);

        // Turning clipping off lets the main view, drawn at 1.1x, and the focus frame, drawn at
        // 1.45x, extend past this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        // Codes 0 and 3, and any unknown code, look up no progress views, so startProgress,
        // setProgress and pauseProgress must not be called on such tiles.
        if (layoutId == LAYOUT_MY_APP) {
        } else if (layoutId == LAYOUT_UPDATE_APP ) {
            //下载加载环
            mIconLoading = (ImageView) findViewById(R.id.icon_loading);
            //停止
            mIconStop = (ImageView) findViewById(R.id.icon_loading_stop);
            //进度文本
            mloading = (TextView) findViewById(R.id.loading);
            mCaption.setText(getResources().getString(R.string.app_waiting));
        } else if ( layoutId == LAYOUT_DPWNLOAD_APP) {
            //下载加载环
            mIconLoading = (ImageView) findViewById(R.id.icon_loading);
            //停止
            mIconStop = (ImageView) findViewById(R.id.icon_loading_stop);
            //进度文本
            mloading = (TextView) findViewById(R.id.loading);
            mCaption.setText(getResources().getString(R.string.app_waiting));
        } else if (layoutId == LAYOUT_MAY_LIKE_APP) {
        }
        //初始化加载环动画
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //动画持续时间
        rotateAnimation.setDuration(1000);
        //动画重复次数
        rotateAnimation.setRepeatCount(-1);
        //动画重复模式
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
    }

    /**
     * 设置AppItem数据
     *
     * @param pAppItem
     *
     */
    public void setAppItem(AppItem pAppItem) {
        // The item must be non-null. A null icon or caption leaves whatever the tile showed
        // before, which matters when a tile is reused.
        mAppItem = pAppItem;
        // icon
        if (mIcon != null && mAppItem.mIconDrawable != null) {
            mIcon.setImageDrawable(mAppItem.mIconDrawable);
        }
        // caption
        if (mCaption != null && mAppItem.mCaptionString != null) {
            mCaption.setText(mAppItem.mCaptionString);
        }
        // focus view
        if (mFrame != null) {
            // The frame is placed at the main view's position and enlarged to 1.45x before it is
            // ever shown.
            mFrame.setX(mMain.getX());
            mFrame.setY(mMain.getY());
            mFrame.setScaleX(1.45f);
            mFrame.setScaleY(1.45f);
        }
    }

    /**
     * 获取AppItem数据
     *
     * @return mAppItem
     */
    public AppItem getAppItem() {
        return mAppItem;
    }

    /**
     * 设置AppItemUrl数据
     *
     * @param pAppItemUrl
     */
    public void setAppItemUrl(AppItemUrl pAppItemUrl) {
        mAppItemUrl = pAppItemUrl;

        // icon
        String iconUrl = mAppItemUrl.getmIconDrawable();
        // Only addresses that begin with one of these five schemes are handed to the image loader.
        // A path such as /sdcard/a.png matches none and leaves the icon unchanged.
        if (mIcon != null && iconUrl != null && (iconUrl.indexOf("http://") == 0 || iconUrl.indexOf("https://") == 0 || iconUrl.indexOf("assets://") == 0
                || iconUrl.indexOf("drawable://") == 0 || iconUrl.indexOf("content://") == 0)) {

            ImageLoader.getInstance().displayImage(iconUrl, mIcon);

        }
        // caption
        if (layoutId != LAYOUT_DPWNLOAD_APP && mCaption != null && mAppItemUrl.getmCaptionString() != null) {
            mCaption.setText(mAppItemUrl.getmCaptionString());
        }
        // focus view
        if (mFrame != null) {
            mFrame.setX(mMain.getX());
            mFrame.setY(mMain.getY());
            mFrame.setScaleX(1.45f);
            mFrame.setScaleY(1.45f);
        }

    }

    /**
     * 获取AppItemUrl数据
     *
     * @return mAppItemUrl
     */
    public AppItemUrl getAppItemUrl() {
        return mAppItemUrl;
    }

    /**
     * 启动进度
     * 加载环显示，启动加载动画
     * 加载文本显示
     * 停止按钮隐藏
     */
    public void startProgress() {
        // Resets the text to 0% every time, so a restart after a pause shows zero until the next
        // setProgress.
        mIconLoading.setVisibility(View.VISIBLE);
        mIconLoading.startAnimation(rotateAnimation);
        mloading.setVisibility(View.VISIBLE);
        mloading.setText("0%");
        if (mIconStop.getVisibility() == View.VISIBLE) {//停止
            mIconStop.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加载进度
     * 加载环未显示时启动进度
     * 加载动画未启动时启动加载动画
     * 设置加载文字
     */
    public void setProgress(int ratio) {
        // Example: after a pause the ring is GONE, so setProgress(42) first calls startProgress,
        // which writes 0%, and then overwrites it with 42%. The ratio is shown as given, with no
        // clamping.
        if (mIconLoading.getVisibility() != View.VISIBLE) {
            startProgress();
        }
        // Restarts the spin if the ring is visible but its animation was cleared.
        if (mIconLoading.getAnimation() == null) {
            mIconLoading.startAnimation(rotateAnimation);
        }
        mloading.setText(ratio + "%");
    }

    /**
     * 暂停进度
     * 加载环动画隐藏
     * 加载文本隐藏
     * 停止按钮显示
     */
    public void pauseProgress() {
        // Clearing the animation leaves getAnimation() null, which setProgress checks before
        // restarting the spin.
        mIconLoading.clearAnimation();
        mIconLoading.setVisibility(View.GONE);
        mloading.setVisibility(View.GONE);
        mIconStop.setVisibility(View.VISIBLE);
    }

    /**
     * 获取加载文本
     *
     * @return String
     */
    public String getLoadingText() {
        return mloading != null ? mloading.getText().toString() : "";
    }

    /**
     * 获取标题文本
     *
     * @return String
     */
    public String getCaptionText() {
        return mCaption != null ? mCaption.getText().toString() : "";
    }

    /**
     * 设置标题文本
     */
    public void setCaptionText(String captionText) {
        if (mCaption != null) {
            mCaption.setText(captionText);
        }
    }

    /**
     * Deselecting cancels any running scale animation on the main view before setting it back to
     * 1.0, so that animation cannot leave it enlarged. Selecting shows the frame and jumps to 1.1x
     * without animating.
     */
    public void setSelected(boolean selected) {
        Log.v(TAG, "setSelected:" + selected);
        super.setSelected(selected);
        if (!selected) {
            mFrame.setVisibility(View.INVISIBLE);
            mMain.clearAnimation();
            mMain.animate().cancel();
            mMain.setScaleX(1.0f);
            mMain.setScaleY(1.0f);

        } else {

            mFrame.setVisibility(View.VISIBLE);
            mMain.setScaleX(1.1f);
            mMain.setScaleY(1.1f);
        }
    }

    public void setFrameVisiable() {
        mFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the selected look, the frame plus 1.1x, without changing the view's selected state.
     */
    public void setScaleUp() {
        mFrame.setVisibility(View.VISIBLE);
        mMain.setScaleX(1.1f);
        mMain.setScaleY(1.1f);
    }

    /**
     * Averages the pixels on the bitmap's middle row and middle column. Example: a 100x50 bitmap
     * samples row 25 (100 pixels) and column 50 (50 pixels), 150 samples in all, and the pixel
     * where they cross is counted twice. The drawable must be a BitmapDrawable, or the cast fails.
     */
    private int averagecolor(Drawable drawable) {
        if (drawable == null) {
            //无图标时返回默认灰色
            return 0xff949599;
        }
        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
        long redBucket = 0;
        long greenBucket = 0;
        long blueBucket = 0;
        long pixelCount = 0;

        for (int i = 0; i < bmp.getWidth(); i++) {
            int y = bmp.getHeight() / 2;
            int c = bmp.getPixel(i, y);
            pixelCount++;
            redBucket += Color.red(c);
            greenBucket += Color.green(c);
            blueBucket += Color.blue(c);
        }
        for (int i = 0; i < bmp.getHeight(); i++) {
            int x = bmp.getWidth() / 2;
            int c = bmp.getPixel(x, i);
            pixelCount++;
            redBucket += Color.red(c);
            greenBucket += Color.green(c);
            blueBucket += Color.blue(c);
        }

        int r = (int) (redBucket / pixelCount);
        int g = (int) (greenBucket / pixelCount);
        int b = (int) (blueBucket / pixelCount);

        return Color.rgb(r, g, b);
    }

    /**
     * Sums the three channels and picks dark text above 600. For example, (255,255,200) sums to
     * 710 and gets the dark colour, while (200,200,180) sums to 580 and gets white.
     */
    private void setTextColorByBackground(int backgroundcolor, TextView captionText, View itemView) {
        int Red = Color.red(backgroundcolor);
        int Green = Color.green(backgroundcolor);
        int Blue = Color.blue(backgroundcolor);

        int colorBrightness = Red + Green + Blue;
// Brightness ranges from 0 to 765; above 600 counts as a bright background
        if (captionText != null) {
            if (colorBrightness > 600) {
                captionText.setTextColor(ContextCompat.getColor(mContext, R.color.app_text_dark));
            } else {
                captionText.setTextColor(Color.WHITE);
            }
        }

    }
}

/*
 * Builds the on-screen body of a push popup by inflating one of three layouts into itself, and
 * exposes the inflated child views as public fields for callers to fill. The layout is chosen from
 * a window type string given at construction. The constructor parses that type and calls at most
 * one init method. Each init method inflates its layout with this view as root and then looks up
 * the children by id, so which fields end up set depends on the chosen layout.
 */
package com.welrirel.launcher3.one.push.floatwindow;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.lib.log.LogUtil;
import com.welrirel.launcher3.R;

public class MessageView extends FrameLayout {
    public RelativeLayout mPushPopups;
    public RelativeLayout mPopupWindowView;
    public ImageView mIcon;
    public Button mspecialBtn, mPositiveBtn, mNegativeBtn;
    public TextView mPushTitleText;
    public TextView mPushContentText;
    private Context mContext;
    private WindowManager windowManager;
    private String messagetype = "0";
    private String postiontype = "0";
    private String windowtype = "0";

    /**
     * windowtype must parse as a decimal integer, because a null or non-numeric string makes
     * Integer.valueOf throw NumberFormatException. A number other than 0, 1 or 2 matches no case,
     * so nothing is inflated and every view field stays null.
     */
    public MessageView(Context context, String windowtype) {
        super(context);
        LogUtil.v("windowtype =" + windowtype);
        this.mContext = context;
        switch (Integer.valueOf(windowtype)) {
            case 0:
                initpopupview();
                break;
            case 1:
                initSliceView();
                break;
            case 2:
                initSliceFullView();
                break;
        }

    }

    /**
     * Popup layout, the only mode that also binds the title and content text views.
     */
    private void initpopupview() {
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        inflate(mContext, R.layout.push_popupwindow, this);
        mPushPopups = (RelativeLayout) findViewById(R.id.push_popups);
        mPopupWindowView = (RelativeLayout) findViewById(R.id.popup_window);
        mIcon = (ImageView) findViewById(R.id.push_icon);
        mPushTitleText = (TextView) findViewById(R.id.push_title);
        mPushContentText = (TextView) findViewById(R.id.push_content);
        mspecialBtn = (Button) findViewById(R.id.specialbtn);
        mPositiveBtn = (Button) findViewById(R.id.positiveBtn);
        mNegativeBtn = (Button) findViewById(R.id.negativeBtn);

    }

    /**
     * Slice layout, which binds the same views as the popup except the two text views; those stay
     * null.
     */
    private void initSliceView() {
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        inflate(mContext, R.layout.push_slicewindow, this);
        mPushPopups = (RelativeLayout) findViewById(R.id.push_popups);
        mPopupWindowView = (RelativeLayout) findViewById(R.id.popup_window);
        mIcon = (ImageView) findViewById(R.id.push_icon);
        mspecialBtn = (Button) findViewById(R.id.specialbtn);
        mPositiveBtn = (Button) findViewById(R.id.positiveBtn);
        mNegativeBtn = (Button) findViewById(R.id.negativeBtn);
    }

    /**
     * Full slice layout, which binds only the two containers, the icon and the special button. The
     * positive and negative buttons, the text views and the window manager stay null.
     */
    private void initSliceFullView() {
        inflate(mContext, R.layout.push_slicefullwindow, this);
        mPushPopups = (RelativeLayout) findViewById(R.id.push_popups);
        mPopupWindowView = (RelativeLayout) findViewById(R.id.popup_window);
        mIcon = (ImageView) findViewById(R.id.push_icon);
        mspecialBtn = (Button) findViewById(R.id.specialbtn);
    }
}

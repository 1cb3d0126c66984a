package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.content.Context;
import android.widget.ImageView;

/** The sign-in item's icon (the user's avatar or the default sign-in icon). */
public class LoginItem extends ImageView {
    public LoginItem(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}

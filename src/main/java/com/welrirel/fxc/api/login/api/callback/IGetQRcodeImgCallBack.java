package com.welrirel.fxc.api.login.api.callback;

import android.graphics.Bitmap;

/** Result of one Account request; called on the thread that ran it. */
public interface IGetQRcodeImgCallBack {
    void onResponseGetQRcodeImg(boolean isSuccess, String status, String url, Bitmap bitmap);
}

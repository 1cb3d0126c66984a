/*
 * Declares a presenter that loads a guide background and a WeChat binding QR code as bitmaps. The
 * bitmaps are delivered through IImageCallback with an int type.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import android.content.Context;
import android.graphics.Bitmap;

public class NewUserQRCodeContract2 {
    
    public static final int GUILD_BACKGROUND = 0;
    public static final int GUILD_BACKGROUND_FOCUS = 1;

    public static final int BIND_WECHAT_QRCODE = 3;
    
    public interface IImageCallback {
        void onSuccess(int type, Bitmap bitmap);

        void onException();
    }

    public interface Presenter extends ItemContract.Presenter {
        String getS1();
        int getItemType();
        void init(Context context);
        void loadBackground(boolean cache, IImageCallback callback);

        /**
         * The QR bitmap is built at the given width and height and delivered through the callback
         * rather than returned.
         */
        void getBindQRCodeBitmap(IImageCallback callback, int width, int height);

        void startCheckBindWeChat();
        void stopCheckBindWeChat();
    }
}

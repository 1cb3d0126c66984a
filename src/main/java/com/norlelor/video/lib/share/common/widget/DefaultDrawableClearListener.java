/*
 * Releases the bitmap behind a drawable when an image widget reports that drawable cleared. One
 * shared instance serves both widget callback interfaces.
 */
package com.norlelor.video.lib.share.common.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.video.widget.MyImageView;

public class DefaultDrawableClearListener implements Cute.OnDrawableClearListener, MyImageView.OnDrawableClearListener {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static DefaultDrawableClearListener sInstance = new DefaultDrawableClearListener();

    private DefaultDrawableClearListener() {

    }

    public static DefaultDrawableClearListener getInstance() {
        return sInstance;
    }

    @Override
    public void onDrawableClear(Drawable drawable) {
        Bitmap bitmap = ImageUtils.getBitmapFromDrawable(drawable);
        ImageUtils.releaseBitmapReference(bitmap);
    }
}

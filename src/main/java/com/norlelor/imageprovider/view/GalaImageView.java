/*
 * Shows the bitmap of the last request this view was given. Each load's answer is compared by
 * identity with the request field, which setImageRequest sets and cancelImageRequest clears. A
 * failure leaves the current image as it is. The caller's callback hears every answer, including
 * stale ones.
 */
package com.norlelor.imageprovider.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;

/**
 * An ImageView that loads its image from a request; an answer for an older request is ignored.
 */
public class GalaImageView extends ImageView {
    private ImageRequest request;

    public GalaImageView(Context context) {
        super(context);
    }

    public GalaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageRequest(ImageRequest imageRequest) {
        setImageRequest(imageRequest, null);
    }

    /**
     * Loads the request's image into this view; callback (may be null) hears the result too.
     */
    public void setImageRequest(final ImageRequest imageRequest, final IImageCallbackV2 callback) {
        request = imageRequest;
        // The Activity is found from the context, or is null when the context chain holds none. It
        // lets the provider drop answers once that Activity is finishing.
        ImageProviderApi.getImageProvider().loadImage(imageRequest, findActivity(getContext()), new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest r, Bitmap bitmap) {
                // This is an identity check, not equality. A new request object with the same URL
                // makes the older answer stale, while reusing one object lets every one of its
                // answers through.
                if (r == request) {
                    setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onSuccess(r, bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest r, Exception e) {
                if (callback != null) {
                    callback.onFailure(r, e);
                }
            }
        });
    }

    /** Answers of the request still loading are no longer shown. */
    protected void cancelImageRequest() {
        request = null;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed context around an Activity, until it
        // reaches an Activity or a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

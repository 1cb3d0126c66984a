/*
 * Builds the card by inflating its layout into this FrameLayout and caching the image and name
 * views, then fills them through the IAIRecognizeCardView setters. Every constructor calls init,
 * so the views are looked up once, at construction, before any setter can run.
 */
package com.norlelor.video.player.feature.airecognize.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeCardView;

/**
 * The white card (a star card won but not yet opened): an image and the star name.
 */
public class AIRecognizeWhiteCardView extends FrameLayout implements IAIRecognizeCardView {
    /**
     * Kept from construction for inflating the layout and not used after init.
     */
    private Context mContext;
    private ImageView mImageView;
    private TextView mTextView;

    public AIRecognizeWhiteCardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AIRecognizeWhiteCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIRecognizeWhiteCardView(@NonNull Context context, @Nullable AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the layout's views as children of this FrameLayout.
        // The findViewById lookups below rely on that.
        LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_white_card_view, this);
        mImageView = (ImageView) findViewById(R.id.ai_recognize_white_card_img);
        mTextView = (TextView) findViewById(R.id.ai_recognize_white_card_name);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The null checks let a layout without these ids be used. The setters then do nothing.
        if (mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setName(String name) {
        if (mTextView != null) {
            // A null name leaves the view showing no text.
            mTextView.setText(name);
        }
    }
}

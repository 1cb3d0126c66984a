/*
 * An image-only card view. All three constructors end in init, which inflates the layout, finds
 * the image and puts a default drawable in it until setBitmap replaces it. setName is accepted to
 * satisfy the card interface but does nothing, so this card never shows a name.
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

import com.norlelor.video.lib.share.R;
import com.norlelor.video.player.feature.airecognize.ui.IAIRecognizeCardView;

public class AIRecognizeNormalCardView extends FrameLayout implements IAIRecognizeCardView {

    private Context mContext;
    private ImageView mImageView;

    public AIRecognizeNormalCardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AIRecognizeNormalCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIRecognizeNormalCardView(@NonNull Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Passing this as the parent attaches the inflated views under this frame before the
        // lookup below.
        LayoutInflater.from(mContext).inflate(R.layout.player_airecognize_normal_card_view, this);

        mImageView = (ImageView) findViewById(R.id.ai_recognize_common_card_img);
        // There is no null check here, unlike setBitmap, so a layout without this id would throw
        // during construction.
        mImageView.setImageResource(R.drawable.ai_recognize_commom_card_default);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // A null bitmap clears the image and does not restore the default drawable.
        if (mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setName(String name) {
        //do nothing
    }

}

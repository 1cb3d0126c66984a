/*
 * Builds its content in code: a vertical, centred LinearLayout holding a default ProgressBar above
 * a white caption TextView, in a dialog with the FxcDialog style. setCaption replaces the caption
 * text.
 */
package com.welrirel.launcher3.one.sdk.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrirel.launcher3.R;

/**
 * A spinner with a caption line, shown while a media page loads. The caption can change on every
 * show.
 */
public class MediaLoadingDialog extends Dialog {

    private final TextView captionText;

    public MediaLoadingDialog(Context context) {
        super(context, R.style.FxcDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        captionText = new TextView(context);
        // The id lets the caption be found with findViewById on the dialog.
        captionText.setId(R.id.fxc_media_loading_caption);
        captionText.setTextColor(Color.WHITE);
        captionText.setGravity(Gravity.CENTER);
        layout.addView(captionText);
        setContentView(layout);
    }

    public void setCaption(String caption) {
        captionText.setText(caption);
    }
}

package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;

import java.util.HashMap;
import java.util.List;

/**
 * The base of the card item views drawn from a cloud UI style (blocks of text and images named by
 * id, e.g. "ID_TITLE", "ID_IMAGE").
 */
public class UIKitCloudItemView extends CloudViewGalaCompat {
    public UIKitCloudItemView(Context context) {
        super(context);
    }

    public UIKitCloudItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIKitCloudItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the model's show list into the style's blocks: an entry's "text" into the text block
     * of its id, and a "value" that names a local drawable into the image block of its id. Urls
     * are left to the view, which loads them.
     */
    public void updateUI(ItemInfoModel model) {
        if (model == null) {
            return;
        }
        List<HashMap<String, String>> shows = model.getShow();
        if (shows == null) {
            return;
        }
        for (HashMap<String, String> show : shows) {
            String id = show.get("id");
            if (id == null) {
                continue;
            }
            String text = show.get("text");
            CuteText cuteText = getCuteText(id);
            if (cuteText != null && text != null) {
                cuteText.setText(text);
            }
            String value = show.get("value");
            CuteImage cuteImage = getCuteImage(id);
            if (cuteImage != null && value != null && !value.startsWith("http")) {
                cuteImage.setDrawable(CloudUtilsGala.getDrawable(value));
            }
        }
        invalidate();
    }
}

/*
 * Tints top-bar logo drawables with per-id colors from ThemeManager and keeps each id's color in a
 * SparseIntArray on an eagerly created singleton. generateShaderLogoDrawable and checkColorChange
 * both go through one lookup, which treats 0 and INVALID_COLOR as no color.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.theme.ThemeManager;
import com.norlelor.video.lib.share.utils.AssetsUtils;

public class TopBarLogoUtils {
    private static final String TAG = "TopBarLogoUtils";

    public static String JSON;

    public static final int INVALID_COLOR = -1;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created at class initialization, which also loads logo_color.json into the static JSON field
     * through the constructor.
     */
    private static final TopBarLogoUtils INSTANCE = new TopBarLogoUtils();

    public static TopBarLogoUtils getInstance() {
        return INSTANCE;
    }

    private TopBarLogoUtils() {
        //load logo color config from assets
        JSON = AssetsUtils.getStringFromAssets("logo_color.json");
    }

    public Drawable generateShaderLogoDrawable(final int id, final Drawable logoDrawable) {
        int color = getColorOnlineOrCache(id, true);
        LogUtils.d(TAG, "generateShaderLogoDrawable of " + id + " color: " + color);
        // Only a real color is applied; otherwise the drawable comes back with whatever filter it
        // already had.
        if (color != INVALID_COLOR && color != DEFAULT_VALUE) {
            logoDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        return logoDrawable;
    }

    private final SparseIntArray cache = new SparseIntArray();

    private int getColorOnlineOrCache(final int id, final boolean printLog) {
        int color = cache.get(id);
        // SparseIntArray.get returns 0 for an absent id, the same as DEFAULT_VALUE. Absent ids and
        // ids stored as 0 or -1 are therefore asked of ThemeManager on every call, and only other
        // colors come from the cache.
        if (color == INVALID_COLOR || color == DEFAULT_VALUE) {
            color = ThemeManager.getInstance().getLogoColor(id);
            cache.put(id, color);
        }

        if (printLog) {
            LogUtils.d(TAG, "getColorOnlineOrCache color result: " + color);
        }
        return color;
    }

    public boolean checkColorChange(final int preId, final int id) {
        // True when the two ids resolve to different colors; two ids that both resolve to 0 report
        // no change.
        return getColorOnlineOrCache(preId, false) != getColorOnlineOrCache(id, false);
    }
}

package com.norlelor.cloudui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Resolves the colours and drawables that card styles name, from the resources of the package
 * context (the app's, unless set): a name is a resource name, a colour may also be "#AARRGGBB".
 */
public class CloudUtilsGala {
    private static Context sContext;

    public static void setPackageContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    private static int getId(String name, String type) {
        if (sContext == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        Resources res = sContext.getResources();
        return res.getIdentifier(name, type, sContext.getPackageName());
    }

    /** The drawable of that name, null when there is none. */
    public static Drawable getDrawable(String name) {
        int id = getId(name, "drawable");
        if (id == 0) {
            id = getId(name, "color");
        }
        return id != 0 ? sContext.getResources().getDrawable(id, sContext.getTheme()) : null;
    }

    /** The colour of that name or "#..." value; 0 (transparent) when there is none. */
    public static int getColorFromResidStr(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        if (name.startsWith("#")) {
            try {
                return Color.parseColor(name);
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }
        int id = getId(name, "color");
        return id != 0 ? sContext.getResources().getColor(id, sContext.getTheme()) : 0;
    }

    /** The colour state list of that name; a single colour becomes a list of that colour. */
    public static ColorStateList getColorStateListFromResidStr(String name) {
        int id = getId(name, "color");
        if (id != 0) {
            return sContext.getResources().getColorStateList(id, sContext.getTheme());
        }
        return ColorStateList.valueOf(getColorFromResidStr(name));
    }
}

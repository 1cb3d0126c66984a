package com.welrirel.launcher3.one.kids.setting.item;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * An installed app in the kids app lists: package, label and icon. Two items are equal when they
 * name the same package, so the all-apps and kids lists match items built separately.
 */
public class AppItem {
    private String packageName;
    private String label;
    private Drawable icon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppItem)) return false;
        return TextUtils.equals(packageName, ((AppItem) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}

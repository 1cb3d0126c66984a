package com.norlelor.video.lib.share.utils;

import android.view.View;

/** Keys for View.setTag(int, Object) that are valid resource-style ids and never collide. */
public class TagKeyUtil {
    public static int generateTagKey() {
        // setTag needs an id with a package part; generated view ids are unique in the process
        return 0x7e000000 | View.generateViewId();
    }
}

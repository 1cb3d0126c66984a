/*
 * Lets an object supply extra click pingback fields for an item, as a string map.
 */
package com.norlelor.video.lib.share.pingback2;

import android.content.Context;

import com.norlelor.video.lib.share.uikit2.item.Item;

import java.util.Map;

/**
 * 自定义ClickPingBack
 */
public interface ICustomClickPingBack {

    Map<String, String> getCustomClickPingbacks(Context context, String str, Item item, Object... objArr);

}

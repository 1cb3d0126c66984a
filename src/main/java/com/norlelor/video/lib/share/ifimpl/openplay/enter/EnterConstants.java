/*
 * Holds the key names for an enter request. EnterHelper reads uri, from, mine and data from a Uri
 * query or a JSON object with them, and QEnter reuses from and mine as extra keys.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.enter;

public class EnterConstants {

    // Uri数据key
    public final static String EXTRA_URI = "uri";
    // 来自哪里key
    public final static String EXTRA_FROM = "from";
    // 是否是自己key
    public final static String EXTRA_MINE = "mine";
    // Extra数据key，需要传递的数据
    public final static String EXTRA_DATA = "data";

    public final static String EXTRA_GALA_ENTER = "EXTRA_GALA_ENTER";
    public final static String EXTRA_GALA_FROM = "EXTRA_GALA_FROM";
    public final static String EXTRA_GALA_MINE = "EXTRA_GALA_MINE";
}

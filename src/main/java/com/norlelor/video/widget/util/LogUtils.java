package com.norlelor.video.widget.util;

/** The widget library's name for the framework logger. */
public class LogUtils extends com.norlelor.video.lib.framework.core.utils.LogUtils {
}

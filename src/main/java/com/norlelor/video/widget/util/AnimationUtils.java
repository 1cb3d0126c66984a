package com.norlelor.video.widget.util;

import com.norlelor.video.lib.share.utils.AnimationUtil;

/** The widget library's name for the shared focus animations (zoom, shake) of {@link AnimationUtil}. */
public class AnimationUtils extends AnimationUtil {
}

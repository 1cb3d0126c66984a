package com.norlelor.video.player.pushmsg;

import com.norlelor.data.SdkConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in for the player SDK's native config library behind SdkConfig: extra infos come from
 * a map the test fills.
 */
@Implements(SdkConfig.class)
public class SdkConfigShadow {
    public static final Map<String, String> EXTRA = new HashMap<>();

    @Implementation
    protected String nativeGetExtraInfo(String key) {
        String value = EXTRA.get(key);
        return value == null ? "" : value;
    }
}

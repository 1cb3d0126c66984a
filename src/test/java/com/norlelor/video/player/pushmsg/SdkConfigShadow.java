package com.norlelor.video.player.pushmsg;

import com.norlelor.data.SdkConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Test stand-in for the player SDK's native config library behind SdkConfig: extra infos come from
 * the config data file sdk-config.properties beside this class on the test class path, or the file
 * that -Dsdkconfig names; a test may change them in EXTRA.
 */
@Implements(SdkConfig.class)
public class SdkConfigShadow {
    public static final Map<String, String> EXTRA = new HashMap<>();

    static {
        String file = System.getProperty("sdkconfig");
        try (InputStream in = file != null ? new FileInputStream(file) : SdkConfigShadow.class.getResourceAsStream("sdk-config.properties")) {
            Properties config = new Properties();
            config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String key : config.stringPropertyNames()) {
                EXTRA.put(key, config.getProperty(key));
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no SDK config data: " + (file != null ? file : "sdk-config.properties"), e);
        }
    }

    @Implementation
    protected String nativeGetExtraInfo(String key) {
        String value = EXTRA.get(key);
        return value == null ? "" : value;
    }
}

package com.welrirel.launcher3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background service's screen-off rule for kids power-on mode: "on at next power on" (1)
 * becomes "on now" (2), "off" (0) becomes "normal start" (3), an unset mode is treated as 3.
 */
@RunWith(RobolectricTestRunner.class)
public class FxcSharpServiceTest {

    private int afterScreenOff(int mode) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Global.putInt(resolver, "power_on_kid_mode", mode);
        Robolectric.buildService(FxcSharpService.class).create();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return Settings.Global.getInt(resolver, "power_on_kid_mode");
    }

    @Test
    public void screenOffMovesKidsPowerOnMode() throws Exception {
        assertEquals(2, afterScreenOff(1));
        assertEquals(3, afterScreenOff(0));
    }
}

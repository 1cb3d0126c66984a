/*
 * Calls FxcSharpServiceReceiver.onReceive directly with boot-completed and connectivity-change
 * intents, then reads back from the shadow application the services it started, in order:
 * FxcSharpService first, then FxcNoticeListenerService. getNextStartedService removes each entry
 * it returns, so the second call sees the second service.
 */
package com.welrirel.launcher3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.welrirel.launcher3.sysnotification.FxcNoticeListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiver starts the background service and the notice listener on boot and on connectivity. */
@RunWith(RobolectricTestRunner.class)
public class FxcSharpServiceReceiverTest {

    /**
     * Robolectric gives each test a fresh application, so the started-service queue holds only
     * what this onReceive started.
     */
    private void assertStartsServices(String action) {
        Application app = RuntimeEnvironment.getApplication();
        new FxcSharpServiceReceiver().onReceive(app, new Intent(action));
        assertEquals(FxcSharpService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(FxcNoticeListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootStartsServices() {
        assertStartsServices(Intent.ACTION_BOOT_COMPLETED);
    }

    @Test
    public void connectivityStartsServices() {
        assertStartsServices(ConnectivityManager.CONNECTIVITY_ACTION);
    }
}

/*
 * Calls FxcNoticeListenerService's posted and removed callbacks by hand and checks the static
 * mSysNotificationArrayList and the broadcast that follows a removal. The sbn helper builds
 * minimal notifications that differ only by package and id. Because the list is static and
 * outlives each service instance, the tests that count it clear it first. The last test goes
 * through the static removeNotice entry, which cancels the notification held as active by the
 * listener.
 */
package com.welrirel.launcher3.sysnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;

/** The notice list kept for the notice center: newest first, a repeated id replaced, a removal dropped and announced. */
@RunWith(RobolectricTestRunner.class)
public class FxcNoticeListenerServiceTest {
    /**
     * The package is used as both package and op package, and the title pkg+id keeps each notice
     * distinct; "c" is only a channel id the builder needs.
     */
    private static StatusBarNotification sbn(String pkg, int id) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c").setContentTitle(pkg + id).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, Process.myUserHandle(), System.currentTimeMillis());
    }

    @Test
    public void keepsPostedNoticesNewestFirstAndDropsRemovedOnes() {
        // Cleared before building the service, as entries left by another test would change every
        // size below.
        FxcNoticeListenerService.mSysNotificationArrayList.clear();
        FxcNoticeListenerService s = Robolectric.buildService(FxcNoticeListenerService.class).create().get();

        s.onNotificationPosted(sbn("com.example.mail", 1));
        s.onNotificationPosted(sbn("com.android.systemui", 7));   // system noise is ignored
        s.onNotificationPosted(sbn("com.example.chat", 2));
        StatusBarNotification again = sbn("com.example.mail", 1);
        s.onNotificationPosted(again);
        // Trace: mail 1 goes in, the system UI notice is dropped, chat 2 goes in ahead of it, and
        // the second mail 1 replaces the first in its slot, giving [chat 2, the new mail 1].
        assertEquals(2, FxcNoticeListenerService.mSysNotificationArrayList.size());
        assertEquals(2, FxcNoticeListenerService.mSysNotificationArrayList.get(0).getId());
        assertSame(again, FxcNoticeListenerService.mSysNotificationArrayList.get(1));

        // A new object with the same package and id is enough to remove, so matching is by those
        // values and not by identity.
        s.onNotificationRemoved(sbn("com.example.chat", 2));
        assertEquals(1, FxcNoticeListenerService.mSysNotificationArrayList.size());
        boolean announced = false;
        // Every broadcast sent so far is scanned, since the announcement need not be the last one
        // sent.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= "com.welrirel.intent.NotificationUpdate".equals(sent.getAction());
        }
        assertTrue(announced);
    }

    @Test
    public void twoAppsWithTheSameIdKeepTheirOwnNotices() {
        FxcNoticeListenerService.mSysNotificationArrayList.clear();
        FxcNoticeListenerService s = Robolectric.buildService(FxcNoticeListenerService.class).create().get();

        s.onNotificationPosted(sbn("com.example.mail", 5));
        s.onNotificationPosted(sbn("com.example.chat", 5));
        // Same id, different packages, two entries: the key that finds a repeat includes the
        // package.
        assertEquals(2, FxcNoticeListenerService.mSysNotificationArrayList.size());

        s.onNotificationRemoved(sbn("com.example.chat", 5));
        assertEquals(1, FxcNoticeListenerService.mSysNotificationArrayList.size());
        // Removing chat 5 leaves mail 5, so the removal also matches on package.
        assertEquals("com.example.mail", FxcNoticeListenerService.mSysNotificationArrayList.get(0).getPackageName());
    }

    /** Opening another app's notice from the notice center clears that app's notification too. */
    @Test
    public void removeNoticeCancelsAnotherAppsNotification() {
        ServiceController<FxcNoticeListenerService> c = Robolectric.buildService(FxcNoticeListenerService.class).create();
        FxcNoticeListenerService s = c.get();
        // The listener is connected before the active notification is added, as it would be while
        // running.
        s.onListenerConnected();
        StatusBarNotification mail = sbn("com.example.mail", 3);
        ((ShadowNotificationListenerService) Shadow.extract(s)).addActiveNotification(mail);

        FxcNoticeListenerService.removeNotice(RuntimeEnvironment.getApplication(), mail);
        // The cancel is not finished when removeNotice returns, so up to a second of main-looper
        // work is run before the active list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, s.getActiveNotifications().length);
        // Destroying the controller ends the service built for this test.
        c.destroy();
    }
}

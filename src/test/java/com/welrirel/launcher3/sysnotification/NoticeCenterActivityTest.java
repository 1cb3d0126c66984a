/*
 * Opens NoticeCenterActivity in a 1920x1080 landscape configuration and feeds it notices through a
 * separately built FxcNoticeListenerService, polling with LauncherActivityTest.waitFor until the
 * views reflect each change. Each test first resets process state with LauncherAssets.freshProcess
 * and clears the static notice list, so no earlier notice shows up. The first test checks that the
 * empty view shows at start, that the existing-notices view shows once a notice carrying a content
 * intent is posted, and that OK on that notice starts its intent and closes the center. The second
 * posts a bold-spanned title and expects it found by its plain text.
 */
package com.welrirel.launcher3.sysnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.welrirel.launcher3.LauncherActivityTest;
import com.welrirel.launcher3.LauncherAssets;
import com.welrirel.launcher3.R;

/**
 * The notice center with the notification listener: empty at first, it lists a notice once the
 * listener posts it, and OK on the notice opens its content intent and closes the center.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class NoticeCenterActivityTest {

    @Test
    public void listsAPostedNoticeAndOkOpensIt() throws Exception {
        LauncherAssets.freshProcess();
        FxcNoticeListenerService.mSysNotificationArrayList.clear();
        Activity center = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
        // The wait polls because the view state settles after setup returns; the assert after it
        // repeats the check so the test fails here if it never does.
        LauncherActivityTest.waitFor(() -> center.findViewById(R.id.fxc_id_notice_center_empty_main).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, center.findViewById(R.id.fxc_id_notice_center_empty_main).getVisibility());

        Intent open = new Intent("com.example.mail.OPEN");
        // The content intent carries its own action so the activity it starts can be told apart
        // from any other.
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "mail")
                .setContentTitle("新邮件")
                .setContentIntent(PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        FxcNoticeListenerService listener = Robolectric.buildService(FxcNoticeListenerService.class).create().get();
        // The notice reaches the already open center only through the listener, and the wait below
        // covers the time before the list redraws.
        listener.onNotificationPosted(new StatusBarNotification("com.example.mail", "com.example.mail", 3, null, 0, 0, 0, n,
                Process.myUserHandle(), System.currentTimeMillis()));
        // Both the text and the existing-notices view are awaited, since either could appear
        // before the other.
        LauncherActivityTest.waitFor(() -> LauncherActivityTest.find(center.getWindow().getDecorView(), "新邮件") != null
                && center.findViewById(R.id.fxc_id_notice_center_existent_main).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, center.findViewById(R.id.fxc_id_notice_center_existent_main).getVisibility());
        View notice = LauncherActivityTest.find(center.getWindow().getDecorView(), "新邮件");
        assertTrue(notice != null && notice.isShown());

        while (!notice.isFocusable()) notice = (View) notice.getParent();
        // The text view is not focusable, so the climb above stops at its nearest focusable
        // ancestor, which must hold focus for the key to reach it.
        notice.requestFocus();
        // Down and up are both sent, as the click is only complete with the pair.
        center.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        center.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        LauncherActivityTest.waitFor(() -> center.isFinishing());
        // getNextStartedActivity gives null when nothing started, and the ternary turns that into
        // a failed comparison rather than a NullPointerException.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.mail.OPEN", started == null ? null : started.getAction());
        assertTrue(center.isFinishing());
    }

    /** A title given with a style (a CharSequence, not a String) is listed as it reads. */
    @Test
    public void listsANoticeWithAStyledTitle() throws Exception {
        LauncherAssets.freshProcess();
        FxcNoticeListenerService.mSysNotificationArrayList.clear();
        Activity center = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
        // A span over the whole text makes the title a Spanned CharSequence instead of a String.
        SpannableString title = new SpannableString("新邮件");
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "mail").setContentTitle(title).build();
        FxcNoticeListenerService listener = Robolectric.buildService(FxcNoticeListenerService.class).create().get();
        listener.onNotificationPosted(new StatusBarNotification("com.example.mail", "com.example.mail", 3, null, 0, 0, 0, n,
                Process.myUserHandle(), System.currentTimeMillis()));
        // Success here means the title is matched by its text alone, with the style span ignored.
        LauncherActivityTest.waitFor(() -> center.findViewById(R.id.fxc_id_notice_center_existent_main).getVisibility() == View.VISIBLE
                && LauncherActivityTest.find(center.getWindow().getDecorView(), "新邮件") != null);
        View notice = LauncherActivityTest.find(center.getWindow().getDecorView(), "新邮件");
        assertTrue(notice != null && notice.isShown());
    }
}

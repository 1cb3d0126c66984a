/*
 * Tests the priority pop manager singleton. Dialogs are registered as high- or low-priority nodes
 * and given a runnable and a status, and a test passes when the right runnables have run. Each
 * test calls init first, then drives register, handleResume and setStatus in a chosen order. It
 * drains a looper before each check, because the runs are posted rather than made inline. All
 * results land in the shared shown list, and tearDown destroys the singleton so no node carries
 * over.
 */
package com.norlelor.video.lib.share.prioritypop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PriorityPopManagerTest {
    /**
     * Holds tags in the order the manager ran them, so toString compares both which dialogs showed
     * and their order, as in "[policy, upgrade]".
     */
    private final List<String> shown = new ArrayList<String>();

    /**
     * The manager only runs the returned runnable, so the appended tag is the sole sign that this
     * dialog was shown.
     */
    private Runnable show(final String tag) {
        return new Runnable() {
            @Override
            public void run() {
                shown.add(tag);
            }
        };
    }

    @After
    public void tearDown() {
        // getInstance returns the same object in every test, so registered nodes and resume state
        // would leak into the next test without this.
        PriorityPopManager.getInstance().onDestroy();
    }

    @Test
    public void queuedDialogsShowByPriorityOneAtATime() {
        PriorityPopManager manager = PriorityPopManager.getInstance();
        manager.init();
        manager.register(PriorityPopFactory.createLowPriorityPopNode(PriorityPopConstants.TAG_NORMAL_UPGRADE));
        manager.register(PriorityPopFactory.createHighPriorityPopNode(PriorityPopConstants.TAG_PRIVATE_POLICY));
        manager.handleResume();

        // the low one is ready first, but the high one heads the queue
        manager.setRunnableAndStatus(PriorityPopConstants.TAG_NORMAL_UPGRADE, show("upgrade"), PriorityPopConstants.STATUS_READY);
        // The upgrade node is ready but nothing shows, because the unready high-priority policy
        // node is ahead of it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shown.size());

        manager.setRunnableAndStatus(PriorityPopConstants.TAG_PRIVATE_POLICY, show("policy"), PriorityPopConstants.STATUS_READY);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[policy]", shown.toString());

        // dismissing the shown dialog lets the next one in the queue show
        manager.setStatus(PriorityPopConstants.TAG_PRIVATE_POLICY, PriorityPopConstants.STATUS_DISMISS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[policy, upgrade]", shown.toString());
        // A dismissed node is dropped from registration, not just hidden.
        assertFalse(manager.isRegistered(PriorityPopConstants.TAG_PRIVATE_POLICY));
    }

    @Test
    public void statusSetBeforeRegistrationWaitsForResume() {
        PriorityPopManager manager = PriorityPopManager.getInstance();
        manager.init();
        // The status arrives before the node exists.
        manager.setRunnableAndStatus(PriorityPopConstants.TAG_GIANT_AD, show("ad"), PriorityPopConstants.STATUS_READY);
        manager.register(PriorityPopFactory.createHighPriorityPopNode(PriorityPopConstants.TAG_GIANT_AD));
        shadowOf(Looper.getMainLooper()).idle();
        // Even once registered and ready, the node stays unshown until the manager is resumed.
        assertEquals(0, shown.size());

        manager.handleResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ad]", shown.toString());
    }

    @Test
    public void timedOutHighDialogIsDowngradedThenCancelled() throws Exception {
        PriorityPopManager manager = PriorityPopManager.getInstance();
        manager.init();
        // The node starts out READY with a 1000 ms timeout, and handleResume is not called, so it
        // can only time out, never show.
        manager.register(PriorityPopFactory.createHighPriorityPopNode(PriorityPopConstants.TAG_GIANT_AD, 1000, PriorityPopConstants.STATUS_READY));
        Looper timer = timerLooper(manager);

        // first timeout downgrades the ready node, the second one cancels it
        shadowOf(timer).idleFor(1000, TimeUnit.MILLISECONDS);
        // After one 1000 ms period the node is still registered, only downgraded.
        assertTrue(manager.isRegistered(PriorityPopConstants.TAG_GIANT_AD));
        shadowOf(timer).idleFor(1000, TimeUnit.MILLISECONDS);
        manager.handleResume();
        // After the second period the node is gone once the manager resumes.
        assertFalse(manager.isRegistered(PriorityPopConstants.TAG_GIANT_AD));
    }

    /**
     * Reaches the private mPriorityPopControl field and then its mTimeOutThread, so idleFor can
     * advance that thread's own clock. Both field names must match the manager's code, or
     * getDeclaredField throws.
     */
    private static Looper timerLooper(PriorityPopManager manager) throws Exception {
        Field control = PriorityPopManager.class.getDeclaredField("mPriorityPopControl");
        control.setAccessible(true);
        Field thread = PriorityPopControl.class.getDeclaredField("mTimeOutThread");
        thread.setAccessible(true);
        return ((HandlerThread) thread.get(control.get(manager))).getLooper();
    }
}

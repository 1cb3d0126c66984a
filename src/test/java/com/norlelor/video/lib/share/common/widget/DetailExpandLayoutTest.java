/*
 * Tests DetailExpandLayout with DetailExpandButton children that grow from a source size to a
 * destination size. A button's expand() or collipse() starts a capsule animation, and the layout
 * re-lays out frame by frame until isCapsuleFinished(). The tests step that loop by hand and check
 * child positions, the final button state and the start and end callbacks.
 */
package com.norlelor.video.lib.share.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailExpandLayoutTest {
    /**
     * Builds a button that rests at 100 px and expands to 300 px wide, staying 60 px high either
     * way; its capsule listener appends "expand" or "collapse" plus "start" or "end" to the given
     * list.
     */
    private DetailExpandButton button(Activity activity, List<String> events) {
        DetailExpandButton button = new DetailExpandButton(activity);
        button.setSrcWidth(100);
        button.setDstWidth(300);
        button.setSrcHeight(60);
        button.setDstHeight(60);
        button.setCapsuleListener((isExpand, b, started) -> events.add((isExpand ? "expand" : "collapse") + (started ? " start" : " end")));
        return button;
    }

    /** Runs the layout's re-layout loop frame by frame until every button has settled. */
    private static void runCapsule(DetailExpandLayout layout) {
        // Capped at 100 steps so an animation that never finishes ends the loop instead of hanging
        // the test; each step is a 16 ms frame followed by one main-looper task.
        for (int i = 0; i < 100 && !layout.isCapsuleFinished(); i++) {
            SystemClock.sleep(16);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void expandingAButtonWidensItAndPushesTheNextOneRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<String>();
        DetailExpandLayout layout = new DetailExpandLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        DetailExpandButton first = button(activity, events);
        DetailExpandButton second = button(activity, new ArrayList<String>());
        // The params ask for 300 px, yet the next button starts at 100, the collapsed width.
        layout.addView(first, new LinearLayout.LayoutParams(300, 60));
        layout.addView(second, new LinearLayout.LayoutParams(300, 60));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, second.getLeft());

        first.expand();
        runCapsule(layout);
        assertTrue(first.isExpand());
        // 300 is the destination width, so the second button moves right by 200, from 100 to 300.
        assertEquals(300, first.getActualWidth());
        assertEquals(300, second.getLeft());

        first.collipse();
        runCapsule(layout);
        // Collapsing returns the width to 100 and pulls the second button back.
        assertEquals(100, second.getLeft());
        // the first layout reports the resting, collapsed state once
        assertEquals("[collapse end, expand start, expand end, collapse start, collapse end]", events.toString());
    }

    @Test
    public void expandingAButtonInAVerticalLayoutKeepsTheButtonsStacked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailExpandLayout layout = new DetailExpandLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        DetailExpandButton first = button(activity, new ArrayList<String>());
        // Only this button grows in height, from 60 to 120, while its width still goes from 100 to
        // 300.
        first.setDstHeight(120);
        DetailExpandButton second = button(activity, new ArrayList<String>());
        layout.addView(first, new LinearLayout.LayoutParams(300, 120));
        layout.addView(second, new LinearLayout.LayoutParams(300, 120));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        // Stacked under the collapsed height of 60.
        assertEquals(60, second.getTop());

        first.expand();
        SystemClock.sleep(16);
        shadowOf(Looper.getMainLooper()).runOneTask();
        // After a single frame the widening has not moved the second button sideways.
        assertEquals(0, second.getLeft());
        runCapsule(layout);
        assertTrue(layout.isCapsuleFinished());
        assertEquals(0, second.getLeft());
        // The second button now sits under the full 120 px height, still at left 0.
        assertEquals(120, second.getTop());
    }

    @Test
    public void aDelayedCollapseAfterADirectExpandCollapsesTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailExpandLayout layout = new DetailExpandLayout(activity);
        DetailExpandButton button = button(activity, new ArrayList<String>());
        layout.addView(button, new LinearLayout.LayoutParams(300, 60));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        button.expand();
        runCapsule(layout);
        // Drains any remaining main-looper tasks before the delayed collapse is posted.
        shadowOf(Looper.getMainLooper()).idle();
        button.collipseDelayed(100);
        // Sleeping for the full 100 ms delay lets one task run the posted collapse, and runCapsule
        // then plays it to the end.
        SystemClock.sleep(100);
        shadowOf(Looper.getMainLooper()).runOneTask();
        runCapsule(layout);
        assertEquals(false, button.isExpand());
        // Back to the 100 px source width.
        assertEquals(100, button.getActualWidth());
    }
}

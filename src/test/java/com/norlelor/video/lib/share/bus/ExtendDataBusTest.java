/*
 * Exercises ExtendDataBus through its IDataBus interface: a value posted off the main thread
 * reaching a main-thread observer, unregistering, a sticky name seen by a later subscriber, and
 * merged sticky values. The observers are static nested classes set up through SubscribeOnType,
 * and they write to shared static lists. setUp clears those lists and re-initialises the bus so no
 * state carries over between tests.
 */
package com.norlelor.video.lib.share.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtendDataBusTest {
    /**
     * Static because the observer classes are static and hold no reference to the test instance.
     */
    static final List<String> received = new ArrayList<String>();
    static final List<Thread> threads = new ArrayList<Thread>();

    public static class Score {
        final int value;

        Score(int value) {
            this.value = value;
        }
    }

    @SubscribeOnType(threadMode = ThreadMode.MAIN)
    static class ScoreObserver implements IDataBus.Observer<Score> {
        @Override
        public void update(Score event) {
            received.add("score " + event.value);
            threads.add(Thread.currentThread());
        }
    }

    @SubscribeOnType(sticky = true)
    static class NameObserver implements IDataBus.Observer<String> {
        @Override
        public void update(String event) {
            received.add("name " + event);
        }
    }

    @SubscribeOnType(sticky = true, mergeEventsPost = true)
    static class LatestScoreObserver implements IDataBus.Observer<Score> {
        @Override
        public void update(Score event) {
            received.add("score " + event.value);
        }
    }

    @Before
    public void setUp() {
        received.clear();
        threads.clear();
        ExtendDataBus.getInstance().init();
    }

    @Test
    public void valuePostedOffMainReachesMainThreadObserver() throws Exception {
        ScoreObserver observer = new ScoreObserver();
        IDataBus bus = ExtendDataBus.getInstance();
        bus.register(observer);
        // Posting from a separate thread and joining it means the value has left the worker before
        // the check, yet nothing arrives until the main looper runs.
        Thread worker = new Thread(() -> bus.postValue(new Score(7)));
        worker.start();
        worker.join();
        assertEquals(0, received.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[score 7]", received.toString());
        // An identity check that the update ran on the main looper's own thread.
        assertTrue(threads.get(0) == Looper.getMainLooper().getThread());

        bus.unRegister(observer);
        // After unRegister the posted 8 never reaches the observer, so the list stays at one
        // entry.
        bus.postValue(new Score(8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void stickyNamePostedBeforeRegisterIsDelivered() {
        IDataBus bus = ExtendDataBus.getInstance();
        bus.postStickyName("history_changed");
        // Delivered at register time with no looper idle, because the name was posted sticky
        // beforehand.
        bus.register("history_changed", new NameObserver());
        assertEquals("[name history_changed]", received.toString());
    }

    @Test
    public void mergedStickySubscriberGetsTheLatestValue() {
        IDataBus bus = ExtendDataBus.getInstance();
        bus.postStickyValue(new Score(1));
        bus.postStickyValue(new Score(2));
        // With mergeEventsPost, only the newer of the two sticky values is expected, so the list
        // holds score 2 alone.
        bus.register(new LatestScoreObserver());
        assertEquals("[score 2]", received.toString());
    }
}

/*
 * Sends open-play intents straight to QInterplayIntentSevice.onHandleIntent on the test thread. An
 * action registered in the BroadcastManager under the key "ACTION_ENTER" records every intent it
 * is given. Then the test checks that only the intent whose action ends in that key reaches it,
 * with its extras kept and a from-broadcast flag added.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.openBroadcast.ActionHolder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openBroadcast.BaseAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An open-play intent from another app runs the action registered under its key; an action that
 * no holder registered is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class QInterplayIntentSeviceTest {
    /**
     * Keeps each intent passed to process and ignores the loading callback.
     */
    static class RecordingAction extends BaseAction {
        final List<Intent> processed = new ArrayList<>();

        @Override
        public void process(Context context, Intent intent, LoadingCallback callback) {
            processed.add(intent);
        }
    }

    @Test
    public void registeredActionRunsAndOthersAreDropped() {
        RecordingAction enter = new RecordingAction();
        // Registered in the BroadcastManager singleton before the service is created.
        BroadcastManager.instance().addBroadcastActionHolder(new ActionHolder("ACTION_ENTER", enter));
        QInterplayIntentSevice service = Robolectric.buildService(QInterplayIntentSevice.class).create().get();

        Intent open = new Intent("com.welrirel.launcher3.action.ACTION_ENTER").putExtra("playInfo", "{}");
        service.onHandleIntent(open);
        // No holder is registered under ACTION_UNKNOWN, so this intent must reach no action.
        service.onHandleIntent(new Intent("com.welrirel.launcher3.action.ACTION_UNKNOWN").putExtra("playInfo", "{}"));

        assertEquals(1, enter.processed.size());
        Intent handed = enter.processed.get(0);
        assertEquals("com.welrirel.launcher3.action.ACTION_ENTER", handed.getAction());
        // The service adds this flag; the incoming intent carried only playInfo.
        assertTrue(handed.getBooleanExtra("isFromBroadcast", false));
        assertEquals("{}", handed.getStringExtra("playInfo"));
        assertNull(BroadcastManager.instance().findBroadcastActionByKey("ACTION_UNKNOWN"));
    }
}

package com.norlelor.video.lib.share.uikit2.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.welrirel.launcher3.one.appstore.myapplication.ManageApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A route action of an item opens the page its path names: the engine's router hands the action's
 * route to ARouter, which finds the page in the app's route table (set up by the Application).
 */
@RunWith(RobolectricTestRunner.class)
public class UikitRouterTest {
    @Test
    public void routeActionOpensItsPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Action action = JSON.parseObject("{\"type\":1,\"scheme\":\"detail\",\"host\":\"gala\",\"path\":\"/app/appList\","
                + "\"query\":{\"from\":\"all_apps\"}}", Action.class);

        assertTrue(UikitRouter.getInstance().dispatch(home, Action.getRouteUri(action)));

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ManageApplication.class.getName(), started.getComponent().getClassName());
        assertEquals("uikit_item", started.getStringExtra("_common_from_"));
        // the page reads the action's query from the route
        assertEquals("detail://gala/app/appList?from=all_apps", started.getStringExtra(ARouter.RAW_URI));
    }
}

/*
 * Tests AppScreenActivity, the screenshot pager. Each test starts it with a comma-joined url list
 * and a start position, presses DPAD_RIGHT and checks which indicator image each dot holds and
 * which arrow is hidden. dot() reads the resource that an indicator's drawable was created from.
 * The assertions show img_dot2 on the current picture and img_dot1 on a picture that is no longer
 * current.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrirel.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screenshot pager opened from an app's detail: one dot per picture, the dot follows the keys. */
@RunWith(RobolectricTestRunner.class)
public class AppScreenActivityTest {
    /**
     * Finds the i-th child of layout_dot, takes its dot ImageView and returns, through the
     * Robolectric shadow, the resource id its drawable was created from. This only identifies
     * drawables that were loaded from a resource.
     */
    private static int dot(Activity a, int i) {
        LinearLayout dots = a.findViewById(R.id.layout_dot);
        return shadowOf(((ImageView) dots.getChildAt(i).findViewById(R.id.dot)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dotFollowsTheShownScreenshot() {
        // As AppAdapter sends it: every url joined by commas and the clicked index.
        Intent start = new Intent("com.welrirel.fxc.intent.action.AppScreenActivity")
                .putExtra("url", "http://127.0.0.1:1/a.png,http://127.0.0.1:1/b.png,http://127.0.0.1:1/c.png")
                .putExtra("position", 1);
        assertEquals(AppScreenActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(start, 0).activityInfo.name);
        Activity a = Robolectric.buildActivity(AppScreenActivity.class, start).setup().get();

        // Three urls give three dots. The "position" extra of 1 makes the second dot the current
        // one.
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.layout_dot)).getChildCount());
        assertEquals(R.drawable.img_dot2, dot(a, 1));

        // From position 1, RIGHT moves to index 2, the last of three. The old dot reverts to
        // img_dot1 and the next arrow is hidden.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(R.drawable.img_dot1, dot(a, 1));
        assertEquals(R.drawable.img_dot2, dot(a, 2));
        assertEquals(View.GONE, a.findViewById(R.id.icon_next).getVisibility());
    }

    @Test
    public void withTwoScreenshotsEachPageShowsTheArrowTowardTheOther() {
        Intent start = new Intent("com.welrirel.fxc.intent.action.AppScreenActivity")
                .putExtra("url", "http://127.0.0.1:1/a.png,http://127.0.0.1:1/b.png")
                .putExtra("position", 0);
        Activity a = Robolectric.buildActivity(AppScreenActivity.class, start).setup().get();
        // Position 0 is the first page, so the back arrow is hidden. After RIGHT, the second and
        // last page hides next and shows back.
        assertEquals(View.GONE, a.findViewById(R.id.icon_back).getVisibility());

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.GONE, a.findViewById(R.id.icon_next).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.icon_back).getVisibility());
    }
}

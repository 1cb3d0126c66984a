/*
 * Drives the kids-mode exit quiz through its on-screen number pad. Each test reads the shown sum
 * and computes the answer. It then clicks one key per digit: a wrong first digit in one case, the
 * full answer in the other. After that it checks the error text, whether the activity is
 * finishing, the kids-mode setting and the exit broadcast.
 */
package com.welrirel.launcher3.one.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.welrirel.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The kids-mode exit quiz: the answer to the shown multiplication is typed digit by digit on the
 * number pad; a wrong digit is refused with a message, the right answer leaves kids mode.
 */
@RunWith(RobolectricTestRunner.class)
public class KidsExitCheckActivityTest {
    /**
     * Indexed by digit value, so KEYS[d] is the key that types digit d.
     */
    private static final int[] KEYS = {R.id.keyboard_text_0, R.id.keyboard_text_1, R.id.keyboard_text_2,
            R.id.keyboard_text_3, R.id.keyboard_text_4, R.id.keyboard_text_5, R.id.keyboard_text_6,
            R.id.keyboard_text_7, R.id.keyboard_text_8, R.id.keyboard_text_9};

    /**
     * Splits the quiz text on single spaces and multiplies fields 0 and 2, with field 1 as the
     * operator; for example, a text "7 × 8" gives 56.
     */
    private static int product(Activity a) {
        String[] f = ((TextView) a.findViewById(R.id.fxc_id_kids_math)).getText().toString().split(" ");
        return Integer.parseInt(f[0]) * Integer.parseInt(f[2]);
    }

    @Test
    public void wrongDigitIsRefused() {
        Activity a = Robolectric.buildActivity(KidsExitCheckActivity.class, new Intent()).setup().get();
        // Adds one to the answer's first digit, modulo 10, so the typed digit always differs: an
        // answer of 56 gives 6, and a leading 9 wraps to 0.
        int wrongFirst = (String.valueOf(product(a)).charAt(0) - '0' + 1) % 10;
        a.findViewById(KEYS[wrongFirst]).performClick();
        TextView error = a.findViewById(R.id.fxc_id_kids_error_anwser);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(a.getString(R.string.kids_wrong_answer), error.getText().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void rightAnswerLeavesKidsMode() throws Exception {
        // Kids mode is switched on first, so reading 0 afterwards shows that the quiz cleared it.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "sharp_kids_mode", 1);
        Activity a = Robolectric.buildActivity(KidsExitCheckActivity.class, new Intent()).setup().get();
        for (char digit : String.valueOf(product(a)).toCharArray()) {
            a.findViewById(KEYS[digit - '0']).performClick();
        }
        // Runs the work posted by the last key press before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(0, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), "sharp_kids_mode"));
        boolean exit = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Any one broadcast with the exit action is enough.
            exit |= "com.welrirel.fxc.EXIT_KIDSMODE".equals(sent.getAction());
        }
        assertTrue(exit);
    }
}

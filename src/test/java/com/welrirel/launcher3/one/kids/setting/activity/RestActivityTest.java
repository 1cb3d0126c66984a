/*
 * Follows the rest screen's quit path end to end. Quit starts the quiz for a result by action, and
 * the test checks that the manifest maps the action to the quiz class. It then builds the quiz
 * itself and answers it through the number pad. Finally it hands the quiz's result back to the
 * rest screen, which must clear kids mode, start the normal launcher and finish.
 */
package com.welrirel.launcher3.one.kids.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.kids.KidsExitCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The rest screen: quitting asks the exit quiz; its right answer leaves kids mode for the launcher. */
@RunWith(RobolectricTestRunner.class)
public class RestActivityTest {
    /**
     * Indexed by digit value, so KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.keyboard_text_0, R.id.keyboard_text_1, R.id.keyboard_text_2,
            R.id.keyboard_text_3, R.id.keyboard_text_4, R.id.keyboard_text_5, R.id.keyboard_text_6,
            R.id.keyboard_text_7, R.id.keyboard_text_8, R.id.keyboard_text_9};

    @Test
    public void rightQuizAnswerLeavesKidsMode() {
        // Kids mode is on beforehand, so reading 0 later shows it was cleared.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "sharp_kids_mode", 1);
        Activity rest = Robolectric.buildActivity(RestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RestActivity.class)).setup().get();

        rest.findViewById(R.id.btn_quit).performClick();
        // The request is recorded, not run, so the test plays the quiz's part by hand.
        ShadowActivity.IntentForResult asked = shadowOf(rest).getNextStartedActivityForResult();
        assertEquals("com.welrirel.fxc.intent.action.KidsExitCheckActivity", asked.intent.getAction());

        // The quiz, resolved from the manifest by that action, answered right.
        Intent quizIntent = new Intent(asked.intent).setClass(rest, KidsExitCheckActivity.class);
        assertEquals(KidsExitCheckActivity.class.getName(), rest.getPackageManager()
                .resolveActivity(asked.intent, 0).activityInfo.name);
        Activity quiz = Robolectric.buildActivity(KidsExitCheckActivity.class, quizIntent).setup().get();
        String[] f = ((TextView) quiz.findViewById(R.id.fxc_id_kids_math)).getText().toString().split(" ");
        // Parses the quiz text as "a op b" and types each digit of a × b.
        for (char digit : String.valueOf(Integer.parseInt(f[0]) * Integer.parseInt(f[2])).toCharArray()) {
            quiz.findViewById(KEYS[digit - '0']).performClick();
        }
        assertTrue(quiz.isFinishing());

        // The rest screen must wait for the quiz's result rather than finish on its own.
        assertFalse(rest.isFinishing());
        // Delivers the quiz's result code and data to the rest screen as its activity result for
        // the original request.
        shadowOf(rest).receiveResult(asked.intent, shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        // A default of -1 tells a missing setting apart from a cleared one.
        assertEquals(0, Settings.System.getInt(rest.getContentResolver(), "sharp_kids_mode", -1));
        assertEquals("com.welrirel.fxc.launcher3", shadowOf(rest).getNextStartedActivity().getAction());
        assertTrue(rest.isFinishing());
    }
}

package com.welrirel.launcher3.one.kids.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.welrirel.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kids' sex choice: focus starts on the stored choice, a click stores the new one. */
@RunWith(RobolectricTestRunner.class)
public class SexActivityTest {
    @Test
    public void choosingMaleIsStoredAndClosesTheScreen() {
        Activity a = Robolectric.buildActivity(SexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SexActivity.class)).setup().get();
        assertTrue(a.findViewById(R.id.btn_female).isFocused());

        a.findViewById(R.id.btn_male).performClick();
        assertEquals("male", Settings.System.getString(a.getContentResolver(), "kids_sex"));
        assertTrue(a.isFinishing());
    }
}

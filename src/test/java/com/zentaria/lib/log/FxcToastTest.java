/*
 * Checks that FxcToast appears as a Dialog, so ShadowDialog and the main looper expose and time
 * it. The two helpers walk the dialog's decor view depth first to find the first TextView text and
 * the first ImageView. One test times LENGTH_MIDDLE's auto-dismiss. The other shows a plain toast,
 * then one with an icon, and expects that icon to be visible.
 */
package com.zentaria.lib.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FxcToastTest {

    /**
     * Depth-first search in child order returning the first TextView's text, or null when the tree
     * has none; a TextView subclass also matches.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /**
     * Same depth-first search for the first ImageView; a null result would make the visibility
     * assertion throw.
     */
    private static ImageView iconOf(View view) {
        if (view instanceof ImageView) return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView icon = iconOf(((ViewGroup) view).getChildAt(i));
                if (icon != null) return icon;
            }
        }
        return null;
    }

    @Test
    public void showsTheTextThenDismissesAfterItsDuration() {
        FxcToast.makeText(RuntimeEnvironment.getApplication(), "saved", FxcToast.LENGTH_MIDDLE).show();
        // Runs the pending main-looper tasks so the dialog is already showing when it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("saved", textOf(dialog.getWindow().getDecorView()));
        // Still showing at 1900 ms and gone by 2100 ms, so LENGTH_MIDDLE dismisses somewhere
        // between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anIconToastAfterOneWithoutIconShowsItsIcon() {
        // A toast without an icon goes first; the icon toast that follows must still show its
        // image.
        FxcToast.makeText(RuntimeEnvironment.getApplication(), "plain", false).show();
        ShadowLooper.idleMainLooper();
        FxcToast.makeText(RuntimeEnvironment.getApplication(), android.R.drawable.ic_dialog_info, "with icon",
                FxcToast.LENGTH_MIDDLE).show();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("with icon", textOf(dialog.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, iconOf(dialog.getWindow().getDecorView()).getVisibility());
        // Dismissed by hand because the looper is never advanced far enough for its own timer.
        dialog.dismiss();
    }
}

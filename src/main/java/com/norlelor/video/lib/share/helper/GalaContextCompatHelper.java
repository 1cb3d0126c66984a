/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers, and returns null when
 * the chain ends at anything else.
 */
package com.norlelor.video.lib.share.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class GalaContextCompatHelper {
    public static Activity toActivity(Context context) {
        // Unwrap ContextWrappers until an Activity is found
        Context current;
        for (current = context; !(current instanceof Activity); current = ((ContextWrapper) current).getBaseContext()) {
            // A context that is neither an Activity nor a wrapper ends the search. This also
            // covers a null input, since null fails both instanceof tests.
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
        }

        return (Activity) current;
    }
}

/*
 * Turns a named media action into a broadcast. The action is looked up in MultiMediaProvider's
 * parameter map, and a numeric parameter is sent as the integer "command" extra of a
 * com.welrirel.multimedia.func broadcast. controlMM returns true only after the broadcast has been
 * handed off. A null context, an unknown action, a non-numeric parameter or a send exception all
 * give false.
 */
package com.welrirel.platform.impl.multimedia;

import android.content.Context;
import android.content.Intent;

import com.welrirel.develop.SLog;
import com.welrirel.develop.multimedia.MultiMedia;
import com.welrirel.platform.utils.StringUtils;

public class HisiMultiMediaImpl implements MultiMedia {

    public static final String TAG = "HisiMultiMediaImpl";

    private MultiMediaProvider mMultiMediaProvider;

    public HisiMultiMediaImpl() {
        // Fields start as null, so every new instance builds its own provider.
        if (mMultiMediaProvider == null) {
            mMultiMediaProvider = new MultiMediaProvider();
        }
    }

    @Override
    public boolean controlMM(Context context, String action) {
        SLog.d(TAG, "controlMM");

        boolean result = false;

        if (context == null) {
            SLog.d(TAG, "context is null");
        } else {

            Intent mIntent = new Intent();

            // An action that is missing from the map is logged, nothing is sent, and false is
            // returned.
            if (mMultiMediaProvider.getMultiMediaParams().containsKey(action)) {

                String param = mMultiMediaProvider.getMultiMediaParams().get(action);
                SLog.d(TAG, "param - " + param);

                // A numeric parameter becomes the integer "command" extra of the
                // com.welrirel.multimedia.func broadcast.
                if (StringUtils.isNumeric(param)) {
                    mIntent.setAction("com.welrirel.multimedia.func");
                    mIntent.putExtra("command", Integer.parseInt(param));
                } else {
                    SLog.w(TAG, "************ error param - " + param + "  **************");
                    return result;
                }

                // If sendBroadcast throws, the stack trace is printed and result stays false.
                try {
                    context.sendBroadcast(mIntent);
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SLog.w(TAG, "************* invaild action - " + action + " **************");
            }

        }
        return result;
    }

}

// Stand-in for the vendor TV API's SharpSource (com.welrirel.android.tvapi.source, a jar in the
// TV's /system/framework): input source selection. Here it only records the selected source.
package com.welrirel.android.tvapi.source;

public class SharpSource {
    private static int sCurSourceId;

    public static boolean selectSource(int source, boolean play) {
        sCurSourceId = source;
        return true;
    }

    public int getCurSourceId() {
        return sCurSourceId;
    }
}

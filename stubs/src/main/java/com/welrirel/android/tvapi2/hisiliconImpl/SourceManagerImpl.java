// Stand-in for the vendor TV API 2's SourceManagerImpl (com.welrirel.android.tvapi2.hisiliconImpl,
// loaded by TvApi2 from the TV's /system/framework/com.welrirel.android.tvapi2.jar): input source
// selection. Here it only keeps the selected source, shared by all instances, and answers 0.
package com.welrirel.android.tvapi2.hisiliconImpl;

public class SourceManagerImpl {
    private static int sCurSourceId;

    public int selectSource(int source, int flag) {
        sCurSourceId = source;
        return 0;
    }

    public int getCurSourceId() {
        return sCurSourceId;
    }
}

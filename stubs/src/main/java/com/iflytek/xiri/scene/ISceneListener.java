// Stand-in for the iFlytek Xiri voice SDK (com.iflytek.xiri, not served by any registry): the
// callbacks a voice scene gets. onQuery answers the scene's commands (JSON), onExecute gets a
// recognised command as an intent.
package com.iflytek.xiri.scene;

import android.content.Intent;

public interface ISceneListener {
    String onQuery();

    void onExecute(Intent intent);
}

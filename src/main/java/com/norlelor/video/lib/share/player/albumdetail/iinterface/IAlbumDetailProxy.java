/*
 * Declares an activity's lifecycle, state-saving, key, window-focus and activity-result calls,
 * plus a top-pane logo query, and numbers lifecycle states from STATE_INIT (-1) to STATE_DESTROYED
 * (5).
 */
package com.norlelor.video.lib.share.player.albumdetail.iinterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IAlbumDetailProxy {
    int STATE_INIT = -1;
    int STATE_CREATED = 0;
    int STATE_STARTED = 1;
    int STATE_RESUMED = 2;
    /**
     * STATE_STOPED (3) is lower than STATE_PAUSED (4), so numeric order does not follow the usual
     * pause-then-stop sequence.
     */
    int STATE_STOPED = 3;
    int STATE_PAUSED = 4;
    int STATE_DESTROYED = 5;

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    void onStop();

    void onFinish();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    boolean handleKeyEvent(KeyEvent event);

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean showQiyilLogoInTopPane();
}

/*
 * Declares an app-exit callback and clearCarouselSharePre, which takes a Context.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;

public interface IPlayerExitHelper {

    void onExitApp();

    void clearCarouselSharePre(Context paramContext);
}

/*
 * Supplies scene action data, with a separate list for voice.
 */
package com.norlelor.video.lib.share.sdk.player;

import java.util.List;

public interface ISceneActionProvider {
    List<ISceneActionData> onGetSceneActionData();

    List<ISceneActionData> onGetSceneActionDataVoice();
}

package com.norlelor.video.lib.share.player.albumdetail.iinterface;

import android.app.Activity;

/**
 * Builds an IAlbumDetailProxy, whose methods mirror activity lifecycle, key, focus and result
 * events.
 */
public interface IAlbumDetailFactory {
    /**
     * create proxy
     * @param activity which need showing interface
     * @param config setting album detail interface
     * @param albumDetailCallback callback from {@link IAlbumDetailCallback}
     * */
    IAlbumDetailProxy create(Activity activity, IAlbumDetailConfig config, IAlbumDetailCallback albumDetailCallback);
}

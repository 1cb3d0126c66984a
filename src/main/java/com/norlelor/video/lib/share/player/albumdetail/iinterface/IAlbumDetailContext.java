/*
 * Gives detail-page code one handle to its activity, intent, context, callback, config and
 * pingback context, plus finishing and integer state queries.
 */
package com.norlelor.video.lib.share.player.albumdetail.iinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlelor.video.player.feature.pingback.IPingbackContext;

public interface IAlbumDetailContext {

    Activity getActivity();

    IAlbumDetailCallback getAlbumDetailCallback();

    IAlbumDetailConfig getAlbumDetailConfig();

    Intent getIntent();

    Context getContext();

    IPingbackContext getPingbackContext();

    boolean isFinishing();

    int getState();
}

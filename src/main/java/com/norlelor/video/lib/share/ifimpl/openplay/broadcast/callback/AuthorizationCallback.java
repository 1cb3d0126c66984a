/*
 * Callback contract for an authorization request, reporting either an ApiException on failure or a
 * Context and JSON payload on success.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.callback;

import android.content.Context;

import com.norlelor.video.api.ApiException;

import org.json.JSONObject;

public interface AuthorizationCallback {
    void onAuthorizationFailed(ApiException apiException);

    void onAuthorizationSuccess(Context context, JSONObject json);
}

/*
 * Base module-API contract with one call, loadPlugin, which its @Method annotation binds to action
 * id 101 as a SEND and which takes a Callback.
 */
package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.Method;
import com.norlelor.annotation.module.v2.MethodType;
import com.norlelor.video.lib.framework.core.proguard.Keep;
import com.norlelor.video.module.icommunication.Callback;

@Keep
public interface IBizPluginApi {
    interface Action {
        int ACTION_NONE = 100;
        int ACTION_0 = 101;
    }

    @Method(id = Action.ACTION_0, type = MethodType.SEND)
    <T> void loadPlugin(Context context, Callback<T> callback);

}

/*
 * Declares five callbacks for a subscribe flow: onLogin takes only a message, onBind and onH5Bind
 * take only a qpid, and the other two take both.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.subscribe;

import com.norlelor.tvapi.tv3.ApiResult;

public interface SubscribeCallback<T extends ApiResult> {
    void onLogin(String msg);
    void onNotLogin(String qpid, String msg);
    void onNotBind(String qpid, String msg);
    void onBind(String qpid);
    void onH5Bind(String qpid);
}

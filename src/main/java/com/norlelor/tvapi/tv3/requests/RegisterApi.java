/*
 * Calls the register item of groupHolder synchronously with no arguments, then times and logs the
 * answer and passes it through handleResult. On success, the answer's authorization and
 * drmEnableFlag are written to the register cache before the caller's onSuccess runs. Code reached
 * from that callback therefore already sees the new token. Failures go to the caller unchanged and
 * leave the cache as it was.
 */
package com.norlelor.tvapi.tv3.requests;

import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIResult;

import java.util.Vector;

/**
 * Registers the device. The token and DRM flag of a successful answer are kept in the register
 * cache, from where every api item sends the token as Authorization.
 */
public final class RegisterApi extends Api<RegisterResult> {
    public RegisterApi() {
        super(RegisterResult.class);
        // Sets up the group in the constructor, so execute finds it ready when it calls getGroup.
        this.groupHolder.init();
    }

    @Override
    protected void execute(final IApiCallback<RegisterResult> callback, String... params) {
        int begin = beginTiming();
        JAPIResult result = new JAPIResult();
        this.groupHolder.getGroup().callSync("register", new Vector<String>(), result);
        logResponse("RegisterApi", begin, result);
        handleResult(result, new IApiCallback<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult registerResult) {
                // A null token is stored as the empty string by setAuthorization.
                ApiDataCache.getRegisterDataCache().setAuthorization(registerResult.authorization);
                ApiDataCache.getRegisterDataCache().setDrmEnableFlag(registerResult.drmEnableFlag);
                callback.onSuccess(registerResult);
            }

            @Override
            public void onException(ApiException e) {
                callback.onException(e);
            }
        });
    }
}

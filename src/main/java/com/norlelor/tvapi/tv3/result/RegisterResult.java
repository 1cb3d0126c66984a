package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

/** The register answer: the token sent as Authorization and the DRM flag. */
public class RegisterResult extends ApiResult {
    public String authorization;
    public int drmEnableFlag;
}

package com.dorrolia.hcim.http;

import com.dorrolia.hcim.entity.BaseUser;
import com.dorrolia.hcim.entity.HttpResult;

/**
 * User profile lookup and update. Per the parameter docs, domain is required and ver is optional.
 */
public interface UserInfoApi {

    static final String BASE_URL = "https:///api/public/userinfo/";

    /**
     * get user info
     *
     * @param authToken authcookie
     * @param uid uid
     * @param atype authTYpe
     * @param ver  not require
     * @param domain require
     */
    HttpResult<BaseUser> get(String authToken, String uid, int atype,
                                             String ver, String domain);

    /**
     * update user info
     *
     * @param authToken authcookie
     * @param uid uid
     * @param atype authTYpe
     * @param ver  not require
     * @param domain require
     */
    HttpResult update(String authToken, String uid, int atype,
                                      String ver, String domain, BaseUser user);

}

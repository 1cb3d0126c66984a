package com.dorrolia.hcim.http;

import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.entity.PushUserDevice;

/**
 * Push device endpoints for one user; every call takes the auth token and the user's login name in
 * jid form.
 */
public interface PushUserDeviceApi {

    static final String BASE_URL
            = "https://@host()/api/public/userdevice/@path(domain)/";

    /**
     * Get push user device
     *
     * @param token     auth token
     * @param loginName user login name in jid
     */
    HttpResult<PushUserDevice> get(String token, String loginName);

    /**
     * Add new user device
     *
     * @param token     auth token
     * @param loginName user login name in jid
     * @param device    device information
     */
    HttpResult add(String token, String loginName, PushUserDevice device);

    /**
     * Update user device
     *
     * @param token      auth token
     * @param loginName  user login name in jid
     * @param deviceName device name
     * @param device     device information
     */
    HttpResult update(String token, String loginName,
                      String deviceName, PushUserDevice device);

    /**
     * Delete push user device
     *
     * @param token      auth token
     * @param loginName  user login name in jid
     * @param deviceName device name
     */
    HttpResult delete(String token, String loginName, String deviceName);

    /**
     * Update push count for a specific device
     *
     * @param token      auth token
     * @param loginName  user login name in jid
     * @param deviceName device name
     * @param count      push count
     */
    HttpResult updatePushCount(String token, String loginName,
                               String deviceName, int count);

}

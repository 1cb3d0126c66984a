package com.dorrolia.hcim.http;

import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.entity.PushUserMeta;

import java.util.Collection;

/**
 * Per-user notification settings, including mute lists of users and groups; every call takes the
 * auth token and the login jid. Mute and unmute take bare ids, and the service appends the domain
 * suffix.
 */
public interface PushUserMetaApi {

    static final String BASE_URL
            = "https://@host()/api/public/usermeta/@path(domain)/";

    /**
     * Get user notification meta information
     *
     * @param token     auth token
     * @param loginName user login name in jid
     */
    HttpResult<PushUserMeta> get(String token, String loginName);

    /**
     * Create new notification meta for a user
     *
     * @param token     auth token
     * @param loginName user login name in jid
     * @param userMeta  user notification meta information bean
     */
    HttpResult<PushUserMeta> add(String token, String loginName,
                                 PushUserMeta userMeta);

    /**
     * Update existing user notification metadata information.
     *
     * @param token     auth token
     * @param loginName user login name in jid
     * @param userMeta  user notification meta information bean
     */
    HttpResult<PushUserMeta> update(String token, String loginName,
                                    PushUserMeta userMeta);

    /**
     * Delete notification setting for specific user.
     *
     * @param token     auth token
     * @param loginName user login name in jid
     */
    HttpResult delete(String token, String loginName);

    /**
     * Add mute list for notification push
     *
     * @param token      auth token
     * @param loginName  user login name in jid
     * @param loginNames ids of muted users
     * @param groupJids  ids of muted groups
     */
    HttpResult<PushUserMeta> mute(String token, String loginName,
                                  Collection<String> loginNames,
                                  Collection<String> groupJids);

    /**
     * Remove mute list for notification push
     *
     * @param token      auth token
     * @param loginName  user login name in jid
     * @param loginNames ids of unmuted users
     * @param groupJids  ids of unmuted groups
     */
    HttpResult<PushUserMeta> unmute(String token, String loginName,
                                    Collection<String> loginNames,
                                    Collection<String> groupJids);

}

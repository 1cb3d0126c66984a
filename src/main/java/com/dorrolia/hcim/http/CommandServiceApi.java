package com.dorrolia.hcim.http;

import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.entity.OnlineDevice;

import java.util.List;

/**
 * The message API's command calls: revoke a message, list the online devices, kick one off.
 */
public interface CommandServiceApi {

    /**
     * Success code "0"; the body is the store id of the revoke (-1 when not given).
     */
    HttpResult<Long> revokeMessage(String from, String to, String chattype, String msgid,
                                   String content, String atoken, String atype, String ver,
                                   String privacy, String domain);

    HttpResult<List<OnlineDevice>> onlineList(String atoken, String uid, int atype, String ver,
                                              String domain);

    HttpResult kickOff(String atoken, String uid, int atype, String ver, String domain,
                       String deviceId, String kickoffDeviceId);
}

package com.dorrolia.hcim.http;

import com.dorrolia.hcim.constants.Business;
import com.dorrolia.hcim.entity.ConversationSync;
import com.dorrolia.hcim.entity.HistoryParam;
import com.dorrolia.hcim.entity.HistoryReceipt;
import com.dorrolia.hcim.entity.HistorySession;
import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.entity.OfflineMessage;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * History, read state, receipt and offline message contract. The dateTag overloads resume from a
 * cursor issued by the server. HCHttpActions stores the returned tag and sends it back on the next
 * pull.
 */
public interface HistoryServiceApi {

    /**
     * Viewed positions come back keyed by group id as a String.
     */
    HttpResult<Map<String, Long>> getGroupViewed(String authcookie);

    /**
     * Same as getGroupViewed, keyed by user id as a String.
     */
    HttpResult<Map<String, Long>> getPrivateViewed(String authcookie);

    /**
     * Setters take Long keys while the getters return String keys, so convert the keys when
     * writing back what was read.
     */
    HttpResult setGroupViewed(String authcookie ,Map<Long, Long> allGroupCurrent);

    /**
     * Same Long-keyed map shape as setGroupViewed, applied to private chats.
     */
    HttpResult setPrivateViewed(String authcookie ,Map<Long, Long> allGroupCurrent);

    /**
     * Returns a result only for the given ids, keyed by id as a String.
     */
    HttpResult<Map<String, Long>> getPrivateCurrent(String authcookie, Collection<Long> uids);

    /**
     * @param authcookie 用户身份认证
     */
    HttpResult<Map<String, Long>> getGroupCurrent(String authcookie,
                                                  Collection<Long> gids);

    /**
     * 获取某群的回执
     */
    HttpResult<HistoryReceipt> getGroupReceipt(String authcookie, long gid, Collection<Long> msgIds);

    /**
     * 获取单个群的回执
     */
    HttpResult<HistoryReceipt> getGroupReceiptMembers(String authcookie, long gid, long msgId);

    /**
     * getPrivateReceipt 获取单聊的回执
     */
    HttpResult<HistoryReceipt> getPrivateReceipt(String authcookie, long uid, Collection<Long> msgIds);

    // 会话同步
    HttpResult<ConversationSync> conversationSynced(String authcookie, String deviceId, boolean full,
                                                    long version, long originVersion, byte[] setting, String revision);

    /**
     * 获取消息礼物离线消息
     * @param authcookie 用户身份认证
     */
    HttpResult<OfflineMessage> getOfflineMessage(String authcookie);

    /**
     * 获取消息礼物离线消息 By DateTag
     * @param authcookie 用户身份认证
     * @param dateTag new api required timestamp
     */
    HttpResult<OfflineMessage> getOfflineMessage(String authcookie, String dateTag);

    /**
     * 获取消息礼物离线消息 By DateTag
     * @param authcookie 用户身份认证
     * @param dateTag new api required timestamp
     * @param business from domain
     */
    HttpResult<OfflineMessage> getOfflineMessage(String authcookie, String dateTag,
                                                 Business business);

    /**
     * 获取消息礼物离线消息 By DateTag
     * @param authcookie 用户身份认证
     * @param dateTag new api required timestamp
     * @param business from domain
     */
    HttpResult<OfflineMessage> getOfflineMessage(String authcookie, String dateTag,
                                                 Business business, String type);

    /**
     * 获取所有业务的离线消息
     *
     * @param authcookie 用户身份认证
     */
    HttpResult<OfflineMessage> getAllBizOfflineMessage(String authcookie, String uid);

    /**
     * 获取全业务的离线消息 By DateTag
     * @param authcookie 用户身份认证
     * @param dateTag getAllBizOfflineMessage new api required timestamp
     */
    HttpResult<OfflineMessage> getAllBizOfflineMessage(String authcookie, String uid,
                                                       String dateTag);

    /**
     * 获取撤回消息
     * @param authcookie 用户身份认证
     * @param dateTag new api required timestamp
     */
    HttpResult<OfflineMessage> getRevokeMessage(String authcookie, String dateTag);

    /**
     * 按时间段获取单聊历史
     * @param authcookie 用户身份认证
     */
    HttpResult<List<HistorySession>> getPrivateMessage(String authcookie,
                                                       Collection<HistoryParam> histories);

    /**
     * 按时间段获取群聊历史
     * @param authcookie 用户身份认证
     */
    HttpResult<List<HistorySession>> getGroupMessage(String authcookie,
                                                     Collection<HistoryParam> histories);
    /**
     * Same as the two-argument form above, with an extra setting payload sent along.
     */
    HttpResult<List<HistorySession>> getPrivateMessage(String authcookie,
                                                       Collection<HistoryParam> histories, byte[] setting);
    /**
     * Same as the two-argument group form above, with an extra setting payload.
     */
    HttpResult<List<HistorySession>> getGroupMessage(String authcookie,
                                                     Collection<HistoryParam> histories, byte[] setting);

    /**
     * 获取离线消息 By DateTag
     */
    HttpResult<OfflineMessage> getOfflineMessage(String authcookie, String dateTag,
                                                 Business business, String type, byte[] setting);

    /**
     * 获取全业务的离线消息 By DateTag
     */
    HttpResult<OfflineMessage> getAllBizOfflineMessage(String authcookie, String uid,
                                                       String dateTag, byte[] setting);

    /**
     * 获取服务端的offline command
     * @param domain 业务域
     */
    HttpResult<OfflineMessage> getOfflineCommand(String authcookie, String dateTag, String domain);


}

package com.dorrolia.hcim.http;

import com.dorrolia.hcim.entity.BaseGroup;
import com.dorrolia.hcim.entity.HttpResult;

import java.util.List;
import java.util.Set;

/**
 * Group info contract. Every call takes the same auth fields (authcookie, uid, atype, ver) ahead
 * of its own arguments. Member collections are described as JSON string arrays such as
 * ["a","b","c"]. groups pages with size and page. join and leave take a Set, so duplicate member
 * ids cannot be passed twice.
 */
public interface GroupInfoApi {
    /**
     * Base prefix for the operations above. It ends in a slash, so relative action names must be
     * appended without a leading one.
     */
    String BASE_URL = "https:///api/public/group/info/";

    /**
     * 新建讨论组
     * @param authcookie 用户身份认证
     * @param uid 用户编号
     * @param atype 认证类型
     * @param ver 客户端版本号
     * @param group 组对象
     * @param members 群组成员(包含被邀请用户和邀请用户,json: ["a","b","c"])
     */
    HttpResult<BaseGroup> create(String authcookie, String uid, String atype, String ver,
                                 BaseGroup group, List<String> members);

    /**
     * 获取用户讨论组
     * @param authcookie 用户身份认证
     * @param uid 用户编号
     * @param atype 认证类型
     * @param ver 客户端版本号
     */
    HttpResult<List<Long>> groups(String authcookie, String uid, String atype, String ver, Integer size, Integer page);

    /**
     * 获取指定讨论组
     * @param authcookie 用户身份认证
     * @param uid 用户编号
     * @param atype 认证类型
     * @param ver 客户端版本号
     * @param gid 讨论组
     */
    HttpResult<BaseGroup> get(String authcookie, String uid, String atype, String ver, String gid);

    /**
     * 更新讨论组
     * @param authcookie 用户身份认证
     * @param uid 用户编号
     * @param atype 认证类型
     * @param ver 客户端版本号
     * @param gid 讨论组号
     * @param group 讨论组
     */
    HttpResult update(String authcookie, String uid, String atype, String ver,
                      String gid, BaseGroup group);

    /**
     * 讨论组邀请成员
     * @param authcookie 用户身份认证
     * @param uid 用户编号
     * @param atype 认证类型
     * @param ver 客户端版本号
     * @param gid 讨论组编号
     * @param addMembers 新加群成员(用户或者机器人,json: ["a","b","c"])
     */
    HttpResult join(String authcookie, String uid, String atype, String ver, String gid,
                    Set<String> addMembers);

    /**
     * 组成员离开当前群组
     * @param authcookie 用户身份认证
     * @param uid 用户编号
     * @param atype 认证类型
     * @param ver 客户端版本号
     * @param gid 讨论组编号
     * @param delMembers 讨论组删除成员(用户或者机器人,json: ["a","b","c"])
     */
    HttpResult leave(String authcookie, String uid, String atype,
                     String ver, String gid, Set<String> delMembers);

    /**
     * 获取已加群成员
     * @param authcookie 用户身份认证
     * @param uid 用户编号
     * @param atype 认证类型
     * @param ver 客户端版本号
     * @param gid 群编号
     */
    HttpResult<List<String>> members(String authcookie, String uid, String atype, String ver, String gid);

    /**
     * 移除讨论组
     * @param authcookie 用户身份认证
     * @param uid 用户编号
     * @param atype 认证类型
     * @param ver 客户端版本号
     * @param gid 群编号
     */
    HttpResult remove(String authcookie, String uid, String atype, String ver, String gid);
}

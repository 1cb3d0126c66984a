package com.dorrolia.hcim.http;

import com.dorrolia.hcim.entity.HttpResult;

import java.util.List;

/**
 * Discussion group operations keyed by authcookie. GroupServiceImple sends all of them as GET
 * requests with query parameters. Member lists go as JSON array strings.
 */
public interface GroupServiceApi {

    /**
     * GroupServiceImple joins this with a bare action name such as "list" or "members". Keep the
     * trailing slash.
     */
    String BASE_URL = "https:///api/public/group/";

    /**
     * 获取关注的讨论组列表
     * @param authcookie 用户身份认证
     * @param size 返回讨论组数量
     * @param page 翻页偏移量
     */
    HttpResult list(String authcookie, Integer size, Integer page);

    /**
     * 获取指定讨论组信息
     * @param authcookie 用户身份认证
     * @param gid 讨论组
     */
    HttpResult info(String authcookie, String gid);

    /**
     * 讨论组改名
     * @param authcookie 用户身份认证
     * @param gid 讨论组
     * @param name 群名字
     */
    HttpResult rename(String authcookie, String gid, String name);

    /**
     * 获取指定讨论组成员
     * @param authcookie 用户身份认证
     * @param gid 讨论组编号
     * @param size 返回成员数量
     * @param page 翻页偏移量
     */
    HttpResult members(String authcookie, String gid, Integer size, Integer page);

    /**
     * 讨论组邀请成员
     * @param authcookie 用户身份认证
     * @param gid 讨论组编号
     * @param uid 新加群成员(用户或者机器人,json: ["a","b","c"])
     */
    HttpResult invite(String authcookie, String gid, List<String> uid);

    /**
     * 讨论组删除成员
     * @param authcookie 用户身份认证
     * @param gid 讨论组编号
     * @param uid 待删除的成员(json: ["a","b","c"])
     */
    HttpResult remove(String authcookie, String gid, List<String> uid);

    /**
     * 关注群组
     * @param authcookie 用户身份认证
     * @param gid 讨论组
     */
    HttpResult follow(String authcookie, String gid);

    /**
     * 取消关注
     * @param authcookie 用户身份认证
     * @param gid 讨论组
     */
    HttpResult unfollow(String authcookie, String gid);

    /**
     * 组内成员离开当前群组
     * @param authcookie 用户身份认证
     * @param gid 讨论组
     */
    HttpResult leave(String authcookie, String gid);

    /**
     * 新建讨论组
     * @param authcookie 用户身份认证
     * @param invitee 被邀请用户(用户或者机器人,json: ["a","b","c"])
     */
    HttpResult create(String authcookie, List<String> invitee);
}

/*
 * Declares the user and roster calls of the user endpoint. Each takes the auth cookie and returns
 * an untyped HttpResult whose data the caller must interpret.
 */
package com.dorrolia.hcim.http;

import com.dorrolia.hcim.entity.HttpResult;
import com.dorrolia.hcim.entity.RecentRoster;

import java.util.List;

public interface UserServiceApi {

    /**
     * The host part is empty; the implementation replaces :/// with the api host before each
     * request.
     */
    static final String BASE_URL = "https:///api/public/user/";

    /**
     * 好友列表
     *
     * @param authcookie 认证
     * @param size       单页条数 <p>默认20</p>
     * @param page       第几页
     */
    HttpResult roster(String authcookie, Integer size,
                                      Integer page);

    /**
     * 某人详情
     */
    HttpResult info(String authcookie, String uid);

    /**
     * 关注好友 - 订阅
     *
     * @param uid        String[id]
     * @param name       String[内容]
     */
    HttpResult follow(String authcookie, List<String> uid,
                                      List<String> name);

    /**
     * 取消关注 - 删除
     *
     * @param uid        String[id]
     */
    HttpResult unfollow(String authcookie, List<String> uid);

    /**
     * 更新个人信息
     */
    HttpResult update(String authcookie, String gender,
                                      Integer locality, String description, String phone,
                                      String photourl);

    /**
     * 获取所有用户信息
     */
    HttpResult allUsers(String authcookie);

    /**
     * UserServiceImple sends the list as one JSON array string in the recentRosters parameter.
     */
    HttpResult addRecentRosters(String authcookie,
                                                List<RecentRoster> recentRoster);

    HttpResult getRecentRosters(String authcookie);

    /**
     * Takes the same list shape as addRecentRosters; only the endpoint differs.
     */
    HttpResult removeRecentRosters(String authcookie,
                                                   List<RecentRoster> recentRoster);

}

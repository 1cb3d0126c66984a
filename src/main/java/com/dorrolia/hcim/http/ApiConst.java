/*
 * Holds shared HTTP endpoint constants; HCHttpActions.getStandardTime reads the standard-time URL
 * from here.
 */
package com.dorrolia.hcim.http;

public class ApiConst {

    public static final String HOST_OPEN_API_PROD = "";
    public static final String HOST_API_2 = "";
    // 好友关系拉取接口
    public static final String HOST_ROSTER = "";
    // 标准时间接口
    public static final String GET_STANDARD_TIME = "http://time.api.example/t";
}

/*
 * Turns server result codes into user-facing Chinese messages and recognises the success code. A
 * static lookup table is filled once, when the class loads. getErrorMsg reads that table and falls
 * back first to a message supplied by the caller, then to a generic retry notice that embeds the
 * code. isSuccess matches only the success code. Callers can also compare a code directly against
 * the public constants.
 */
package com.norlelor.video.lib.share.ifimpl.errorcode;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BGCTVErrorCode
{
  /**
   * Error codes are six-character strings made of a letter and five digits. C00000 means success,
   * and the other entries name the failed operation.
   */
  public static final String CODE_ERROR_ACTIVE_ORDER = "A00009";
  public static final String CODE_ERROR_AUTH_LIVE = "B00004";
  public static final String CODE_ERROR_AUTH_VOD = "A00004";
  public static final String CODE_ERROR_CALL_VLIVE_ORDER = "A00006";
  public static final String CODE_ERROR_CALL_VOD_ORDER = "A00005";
  /**
   * CANCEL_USER and DEVICE_REFUND below share the value A00003, so a caller cannot tell the two
   * apart from the code alone.
   */
  public static final String CODE_ERROR_CANCEL_USER = "A00003";
  public static final String CODE_ERROR_CHECK_LIVECHANNEL = "B00011";
  public static final String CODE_ERROR_CREATE_ORDER = "A00007";
  public static final String CODE_ERROR_CREATE_PRODUCT = "B02001";
  public static final String CODE_ERROR_CREATE_ROLE = "B02100";
  public static final String CODE_ERROR_CREAT_USER = "B02106";
  public static final String CODE_ERROR_DELETE_ROLE = "B02104";
  public static final String CODE_ERROR_DELETE_USER = "B02109";
  public static final String CODE_ERROR_DEVICE_AUTH = "B00014";
  public static final String CODE_ERROR_DEVICE_REFUND = "A00003";
  public static final String CODE_ERROR_DEVICE_REPAIR = "A00012";
  public static final String CODE_ERROR_FIND_ORDER = "A00008";
  public static final String CODE_ERROR_GET_ACCESSTOKE = "B00001";
  public static final String CODE_ERROR_GET_OPENID = "B01001";
  public static final String CODE_ERROR_GET_SMS_TOKEN = "B00002";
  public static final String CODE_ERROR_GET_USER_INFO = "B00005";
  public static final String CODE_ERROR_INTERNAL = "C00002";
  public static final String CODE_ERROR_LOGIN = "B02107";
  public static final String CODE_ERROR_PARAMETER_INVALID = "C00901";
  public static final String CODE_ERROR_PRODUCT_INFO = "B00007";
  public static final String CODE_ERROR_PRODUCT_SNAPSHOT = "A00010";
  public static final String CODE_ERROR_QUERYP_RIVILEGES = "B02105";
  public static final String CODE_ERROR_QUERY_GIFT_VIP = "B00003";
  public static final String CODE_ERROR_QUERY_ORDER = "A00013";
  public static final String CODE_ERROR_QUERY_PRODUCTS = "B00008";
  public static final String CODE_ERROR_QUERY_ROLEINFO = "B02102";
  public static final String CODE_ERROR_QUERY_ROLES = "B02101";
  public static final String CODE_ERROR_QUERY_USERS = "B02108";
  public static final String CODE_ERROR_RBAC_FORBIDDER = "B02111";
  public static final String CODE_ERROR_REGISTER_USER = "A00001";
  public static final String CODE_ERROR_SET_MOBILE = "A00002";
  public static final String CODE_ERROR_SINGLECHANNEL_PRICING = "B03001";
  public static final String CODE_ERROR_UNAUTHORIZED = "B02110";
  public static final String CODE_ERROR_UPDATE_ORDER = "A00011";
  public static final String CODE_ERROR_UPDATE_PRODUCT = "B02002";
  public static final String CODE_ERROR_UPDATE_ROLE = "B02103";
  public static final String CODE_ERROR_UPDATE_USER = "B02112";
  public static final String CODE_ERROR_URL_SIGN = "C00001";
  public static final String CODE_ERROR_USER_NOT_EXIST = "B00010";
  public static final String CODE_ERROR_VALIDATE_COOKIE = "B00009";
  public static final String CODE_ERROR_VALIDATE_IP = "B00012";
  public static final String CODE_ERROR_VERIFY_VCODE = "B00006";
  /**
   * Risk levels are single-digit strings from 0 to 3, separate from the error-code format. None of
   * them is a key in MAP, so getErrorMsg returns the caller's default for them.
   */
  public static final String CODE_RISK_LEVEL_HIGH = "3";
  public static final String CODE_RISK_LEVEL_LOW = "1";
  public static final String CODE_RISK_LEVEL_MEDIUM = "2";
  public static final String CODE_RISK_LEVEL_NONE = "0";
  public static final String CODE_SUCCEED = "C00000";
  /**
   * MAP below repeats these texts as its own literals rather than reading these constants. Editing
   * a constant here does not change what getErrorMsg returns; the matching table entry must be
   * edited too.
   */
  private static final String MSG_ERROR_ACTIVE_ORDER = "激活订单失败";
  private static final String MSG_ERROR_AUTH_LIVE = "直播鉴权失败";
  private static final String MSG_ERROR_AUTH_VOD = "开通线下套餐失败";
  private static final String MSG_ERROR_CALL_VLIVE_ORDER = "创建直播订单失败";
  private static final String MSG_ERROR_CALL_VOD_ORDER = "创建点播订单失败";
  private static final String MSG_ERROR_CANCEL_USER = "取消用户失败";
  private static final String MSG_ERROR_CHECK_LIVECHANNEL = "check直播频道失败";
  private static final String MSG_ERROR_CREATE_ORDER = "创建订单失败";
  private static final String MSG_ERROR_CREATE_PRODUCT = "创建套餐失败";
  private static final String MSG_ERROR_CREATE_ROLE = "创建角色失败";
  private static final String MSG_ERROR_CREAT_USER = "创建用户失败";
  private static final String MSG_ERROR_DELETE_ROLE = "删除角色失败";
  private static final String MSG_ERROR_DELETE_USER = "删除失败";
  private static final String MSG_ERROR_DEVICE_AUTH = "设备鉴权失败";
  private static final String MSG_ERROR_DEVICE_REFUND = "设备退货失败";
  private static final String MSG_ERROR_DEVICE_REPAIR = "设备保修失败";
  private static final String MSG_ERROR_FIND_ORDER = "查询订单失败";
  private static final String MSG_ERROR_GET_ACCESSTOKE = "验证码输入错误或已经过期，请重新输入";
  private static final String MSG_ERROR_GET_OPENID = "GET OPENID失败";
  private static final String MSG_ERROR_GET_SMS_TOKEN = "获取短信验证码失败";
  private static final String MSG_ERROR_GET_USER_INFO = "获取用户信息失败";
  private static final String MSG_ERROR_INTERNAL = "服务器内部错误";
  private static final String MSG_ERROR_LOGIN = "登录失败";
  private static final String MSG_ERROR_PARAMETER_INVALID = "参数校验失败";
  private static final String MSG_ERROR_PRODUCT_INFO = "套餐信息查询失败";
  private static final String MSG_ERROR_PRODUCT_SNAPSHOT = "查询商品快照信息失败";
  private static final String MSG_ERROR_QUERYP_RIVILEGES = "查询权限列表失败";
  private static final String MSG_ERROR_QUERY_GIFT_VIP = "查询待领取黄金会员失败";
  private static final String MSG_ERROR_QUERY_ORDER = "更新订单信息失败";
  private static final String MSG_ERROR_QUERY_PRODUCTS = "查询线上售卖套餐失败";
  private static final String MSG_ERROR_QUERY_ROLEINFO = "查询角色信息失败";
  private static final String MSG_ERROR_QUERY_ROLES = "查询角色列表失败";
  private static final String MSG_ERROR_QUERY_USERS = "查询失败";
  private static final String MSG_ERROR_RBAC_FORBIDDER = "权限校验失败";
  private static final String MSG_ERROR_REGISTER_USER = "注册用户失败";
  private static final String MSG_ERROR_SET_MOBILE = "设置手机号错误";
  private static final String MSG_ERROR_SINGLECHANNEL_PRICING = "单频道划价失败";
  private static final String MSG_ERROR_UNAUTHORIZED = "未登录";
  private static final String MSG_ERROR_UPDATE_ORDER = "更新订单信息失败";
  private static final String MSG_ERROR_UPDATE_PRODUCT = "更新套餐失败";
  private static final String MSG_ERROR_UPDATE_ROLE = "更新角色失败";
  private static final String MSG_ERROR_UPDATE_USER = "更新用户信息失败";
  private static final String MSG_ERROR_URL_SIGN = "URL签名校验失败";
  /**
   * Public, unlike most messages here, so callers can show this text without going through
   * getErrorMsg.
   */
  public static final String MSG_ERROR_USER_NOT_EXIST = "该手机号未注册，请输入购买本设备时使用的手机号";
  private static final String MSG_ERROR_VALIDATE_COOKIE = "您的账号存在风险，为保障您的安全，请重新登录";
  private static final String MSG_ERROR_VALIDATE_IP = "验证IP失败";
  private static final String MSG_ERROR_VERIFY_VCODE = "验证码输入错误或已经过期，请重新输入";
  /**
   * LOW and MEDIUM share the same text, which asks for a verification code. HIGH instead asks the
   * user to retry later.
   */
  public static final String MSG_RISK_LEVEL_HIGH = "当前访问存在风险，请稍后重试";
  public static final String MSG_RISK_LEVEL_LOW = "当前访问存在风险，请输入验证码";
  public static final String MSG_RISK_LEVEL_MEDIUM = "当前访问存在风险，请输入验证码";
  /**
   * Empty, so passing it as defaultMsg counts as no default, and getErrorMsg falls through to the
   * generic notice.
   */
  public static final String MSG_RISK_LEVEL_NONE = "";
  private static final String MSG_SUCCEED = "OK";
  /**
   * A mutable HashMap keyed by code string, filled only in the static block. In this class it is
   * only read afterwards.
   */
  private static final Map<String, String> MAP = new HashMap<>();

  /**
   * Runs once on class load, before any caller can reach getErrorMsg, so lookups always see the
   * full table.
   */
  static
  {
    MAP.put("C00000", "OK");
    MAP.put("C00001", "URL签名校验失败");
    MAP.put("C00002", "服务器内部错误");
    MAP.put("C00901", "参数校验失败");
    MAP.put("A00001", "注册用户失败");
    MAP.put("A00002", "设置手机号错误");
    // A00003 is put twice. The second put replaces the first, so a lookup of A00003 returns the
    // device-refund text.
    MAP.put("A00003", "取消用户失败");
    MAP.put("A00003", "设备退货失败");
    MAP.put("A00004", "开通线下套餐失败");
    MAP.put("A00005", "创建点播订单失败");
    MAP.put("A00006", "创建直播订单失败");
    MAP.put("A00007", "创建订单失败");
    MAP.put("A00008", "查询订单失败");
    MAP.put("A00009", "激活订单失败");
    MAP.put("A00010", "查询商品快照信息失败");
    MAP.put("A00011", "更新订单信息失败");
    MAP.put("A00012", "设备保修失败");
    MAP.put("A00013", "更新订单信息失败");
    MAP.put("B00001", "验证码输入错误或已经过期，请重新输入");
    MAP.put("B00002", "获取短信验证码失败");
    MAP.put("B00003", "查询待领取黄金会员失败");
    MAP.put("B00004", "直播鉴权失败");
    MAP.put("B00005", "获取用户信息失败");
    MAP.put("B00006", "验证码输入错误或已经过期，请重新输入");
    MAP.put("B00007", "套餐信息查询失败");
    MAP.put("B00008", "查询线上售卖套餐失败");
    MAP.put("B00009", "您的账号存在风险，为保障您的安全，请重新登录");
    MAP.put("B00010", "该手机号未注册，请输入购买本设备时使用的手机号");
    MAP.put("B00011", "check直播频道失败");
    MAP.put("B00012", "验证IP失败");
    // No B00013 entry exists. Like any code absent from the table, it resolves to the caller's
    // default or the generic notice.
    MAP.put("B00014", "设备鉴权失败");
    MAP.put("B01001", "GET OPENID失败");
    MAP.put("B02001", "创建套餐失败");
    MAP.put("B02002", "更新套餐失败");
    MAP.put("B02100", "创建角色失败");
    MAP.put("B02101", "查询角色列表失败");
    MAP.put("B02102", "查询角色信息失败");
    MAP.put("B02103", "更新角色失败");
    MAP.put("B02104", "删除角色失败");
    MAP.put("B02105", "查询权限列表失败");
    MAP.put("B02106", "创建用户失败");
    MAP.put("B02107", "登录失败");
    MAP.put("B02108", "查询失败");
    MAP.put("B02109", "删除失败");
    MAP.put("B02110", "未登录");
    MAP.put("B02111", "权限校验失败");
    MAP.put("B02112", "更新用户信息失败");
    MAP.put("B03001", "单频道划价失败");
  }

  /**
   * Resolves a display message in three tiers: the table entry for code, else defaultMsg, else a
   * generic notice containing the code. The result is never null or empty.
   */
  public static String getErrorMsg(String code, String defaultMsg)
  {
    // HashMap accepts a null key, so a null code simply finds no entry here instead of throwing.
    String msg = MAP.get(code);
    // TextUtils.isEmpty treats null and "" alike, so a missing entry and an empty default are
    // handled the same way.
    if (TextUtils.isEmpty(msg))
      msg = defaultMsg;
    if (TextUtils.isEmpty(msg))
      msg = "一个小意外发生了(" + code + ")\n请稍后重试";
    return msg;
  }

  /**
   * Only the exact, case-sensitive success code counts. Calling equals on the literal means a null
   * code returns false instead of throwing.
   */
  public static boolean isSuccess(String code)
  {
    return "C00000".equals(code);
  }
}

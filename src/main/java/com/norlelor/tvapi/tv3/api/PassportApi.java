package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.log.Logger2;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.util.CertHelper;
import com.norlelor.tvapi.util.HashUtil;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIStrategyPassport;

import java.util.Vector;

public final class PassportApi
  extends DnsHosts
{
  /**
   * Null until the first init call; after that it holds the single group that every item below is
   * registered on, and init never replaces it.
   */
  private JAPIGroup group;
  
  @Override
  public final synchronized void init()
  {
    // This check inside the synchronized method makes init run once: a later call, from any
    // thread, finds the group already set and returns, so no item is registered twice.
    if (group == null)
    {
      String api = toDomain("passport.service.example");
      JAPIGroupConfig groupConfig;
      // Only the scheme, the boolean flag and the certificate path depend on whether the
      // certificate file exists; the three numeric settings after them are identical in both
      // branches.
      if (CertHelper.certFileExists())
      {
        groupConfig = new JAPIGroupConfig(api, "https", true, CertHelper.getCertPath(), 2, 10000L, 15000L);
        Logger2.log("PassportUniversalApi", "cert file exists");
      }
      else
      {
        groupConfig = new JAPIGroupConfig(api, "http", false, "", 2, 10000L, 15000L);
      }
      // A one-element host list holding the same domain is given to JAPIStrategyPassport, so the
      // strategy has just that one host.
      Vector hosts = new Vector(1);
      hosts.add(api);
      JAPIStrategyPassport jAPIStrategyPassport = new JAPIStrategyPassport(hosts);
      // group must be assigned before the createAPIItem calls below, since every one of them goes
      // through it; assigning it later would dereference null.
      group = new JAPIGroup(groupConfig, null, jAPIStrategyPassport);
      // HA settings arrive as a JSON string from the global TVApiConfig; if HashUtil.isEmpty
      // reports it empty, setUseStrategy is not called and the group keeps whatever its
      // constructor set.
      String haJson = TVApiConfig.get().getHAJson();
      if (!HashUtil.isEmpty(new String[] {haJson}))
      {
        // A malformed HA string throws JSONException, which is caught with no action;
        // setUseStrategy and the log line are skipped, and init still goes on to register every
        // item.
        try
        {
          // getBooleanValue yields false for a missing key, so HA JSON without a passport entry
          // turns the strategy off; for example, {"passport":true} turns it on.
          boolean bool = JSON.parseObject(haJson).getBooleanValue("passport");
          group.setUseStrategy(bool);
          Logger2.log("PassportUniversalApi", "open ha = " + bool);
        }
        catch (JSONException e) {}
      }
      // Every item is a GET with the same eight trailing config arguments; only the template, the
      // ApiNames key and the callback change. This template has three %s slots: agenttype,
      // device_name and device_id.
      JAPIItemConfig genLoginTokenConfig = new JAPIItemConfig("apis/qrcode/gen_login_token.action?agenttype=%s&device_name=%s&device_id=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      GenLoginTokenCallback genLoginTokenCallback = new GenLoginTokenCallback();
      group.createAPIItem(ApiNames.genLoginToken, genLoginTokenConfig, genLoginTokenCallback);
      // fields=userinfo,vip_info is fixed in the text, leaving four slots in order: agenttype,
      // authcookie, device_id and ptid.
      JAPIItemConfig userInfoConfig = new JAPIItemConfig("apis/user/info.action?agenttype=%s&authcookie=%s&device_id=%s&fields=userinfo,vip_info&ptid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      UserInfoCallback userInfoCallback = new UserInfoCallback();
      group.createAPIItem(ApiNames.userInfo, userInfoConfig, userInfoCallback);
      // Three slots, agenttype, token and device_id, with the same fixed fields value as
      // user_info.
      JAPIItemConfig isTokenLoginConfig = new JAPIItemConfig("apis/qrcode/is_token_login.action?agenttype=%s&token=%s&device_id=%s&fields=userinfo,vip_info", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      IsTokenLoginCallback isTokenLoginCallback = new IsTokenLoginCallback();
      group.createAPIItem(ApiNames.isTokenLogin, isTokenLoginConfig, isTokenLoginCallback);
      // Twelve slots in order: email, passwd, vcode, agenttype, QC005, device_id, device_name,
      // mac, imei, hid, ptid and dfp. port is sent empty with no slot, and fields is fixed.
      JAPIItemConfig tvLoginConfig = new JAPIItemConfig("apis/reglogin/tv_login.action?email=%s&passwd=%s&vcode=%s&agenttype=%s&QC005=%s&device_id=%s&device_name=%s&port=&mac=%s&imei=%s&hid=%s&fields=userinfo,vip_info&ptid=%s&dfp=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      TvLoginCallback tvLoginCallback = new TvLoginCallback();
      group.createAPIItem(ApiNames.tvLogin, tvLoginConfig, tvLoginCallback);
      // Ten slots, beginning cellphoneNumber, area_code, requestType, serviceId, authCode; callers
      // must follow this order, which differs from send_phone_code_vcode below.
      JAPIItemConfig tvCellphoneRegConfig = new JAPIItemConfig("apis/reglogin/cellphone_authcode_login.action?cellphoneNumber=%s&area_code=%s&requestType=%s&serviceId=%s&authCode=%s&ptid=%s&agenttype=%s&device_id=%s&dfp=%s&qd_sc=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      TvCellphoneRegCallback tvCellphoneRegCallback = new TvCellphoneRegCallback();
      group.createAPIItem(ApiNames.tvCellphoneReg, tvCellphoneRegConfig, tvCellphoneRegCallback);
      // Ten slots, beginning requestType, cellphoneNumber, serviceId, area_code, so values reused
      // from tv_cellphone_reg must be reordered before this call.
      JAPIItemConfig sendPhoneCodeVcodeConfig = new JAPIItemConfig("apis/phone/secure_send_cellphone_authcode.action?requestType=%s&cellphoneNumber=%s&serviceId=%s&area_code=%s&agenttype=%s&QC005=%s&ptid=%s&vcode=%s&dfp=%s&qd_sc=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      SendPhoneCodeVcodeCallback sendPhoneCodeVcodeCallback = new SendPhoneCodeVcodeCallback();
      group.createAPIItem(ApiNames.sendPhoneCodeVcode, sendPhoneCodeVcodeConfig, sendPhoneCodeVcodeCallback);
      // Six slots: authcookie, dfp, envinfo, device_id, agenttype and ptid.
      JAPIItemConfig renewCookieConfig = new JAPIItemConfig("apis/reglogin/renew_authcookie.action?authcookie=%s&dfp=%s&envinfo=%s&device_id=%s&agenttype=%s&ptid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      RenewCookieCallback renewCookieCallback = new RenewCookieCallback();
      group.createAPIItem(ApiNames.renewCookie, renewCookieConfig, renewCookieCallback);
      // Three slots: authcookie, agenttype and device_id.
      JAPIItemConfig logoutConfig = new JAPIItemConfig("apis/user/logout.action?authcookie=%s&agenttype=%s&device_id=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      LogoutCallback logoutCallback = new LogoutCallback();
      group.createAPIItem(ApiNames.logout, logoutConfig, logoutCallback);
      // source=22 is fixed in the text; the ten slots run from agenttype through ouid, the atoken
      // fields, expire, ouname, refresh_token, gender and icon to device_id.
      JAPIItemConfig thirdpartyLoginConfig = new JAPIItemConfig("apis/thirdparty/save_auth_token.action?source=22&agenttype=%s&ouid=%s&atoken=%s&atoken_secret=%s&expire=%s&ouname=%s&refresh_token=%s&gender=%s&icon=%s&device_id=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      ThirdpartyLoginCallback thirdpartyLoginCallback = new ThirdpartyLoginCallback();
      group.createAPIItem(ApiNames.thirdpartyLogin, thirdpartyLoginConfig, thirdpartyLoginCallback);
      // Six slots: account, agenttype, device_id, ptid, dfp and qd_sc.
      JAPIItemConfig checkAccountConfig = new JAPIItemConfig("apis/user/check_account.action?account=%s&agenttype=%s&device_id=%s&ptid=%s&dfp=%s&qd_sc=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      CheckAccountCallback checkAccountCallback = new CheckAccountCallback();
      group.createAPIItem(ApiNames.checkAccount, checkAccountConfig, checkAccountCallback);
      // Unlike the other items, this path sits under pages/ rather than apis/; six slots, from
      // authcookie to qd_sc.
      JAPIItemConfig setPwdConfig = new JAPIItemConfig("pages/secure/password/set_pwd.action?authcookie=%s&password=%s&token=%s&ptid=%s&agenttype=%s&qd_sc=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      SetPwdCallback setPwdCallback = new SetPwdCallback();
      group.createAPIItem(ApiNames.setPwd, setPwdConfig, setPwdCallback);
      // Registered as check_account_api but aimed at secure_check_vip; five slots, including a
      // caller-supplied sign.
      JAPIItemConfig checkAccountApiConfig = new JAPIItemConfig("apis/user/secure_check_vip.action?authcookie=%s&agenttype=%s&sign=%s&device_id=%s&ptid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      CheckAccountApiCallback checkAccountApiCallback = new CheckAccountApiCallback();
      group.createAPIItem(ApiNames.checkAccountApi, checkAccountApiConfig, checkAccountApiCallback);
      // Nine slots, with need_unlogin_uid, type and fromPtgy fixed. AccessTokenLoginCallback turns
      // eight caller values into nine, putting its generated query string in the qd_sc position.
      JAPIItemConfig accessTokenLoginConfig = new JAPIItemConfig("apis/partner/login.action?access_token=%s&need_unlogin_uid=0&agenttype=%s&type=1&account_type=%s&ott_version=%s&device_id=%s&qd_sc=%s&ptid=%s&sn=%s&fromPtgy=1&dfp=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      AccessTokenLoginCallback accessTokenLoginCallback = new AccessTokenLoginCallback();
      group.createAPIItem(ApiNames.accessTokenLogin, accessTokenLoginConfig, accessTokenLoginCallback);
      // Six slots, ending with to_device_id after dfp.
      JAPIItemConfig generateOptConfig = new JAPIItemConfig("apis/user/generate_opt.action?authcookie=%s&agenttype=%s&device_id=%s&ptid=%s&dfp=%s&to_device_id=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      GenerateOptCallback generateOptCallback = new GenerateOptCallback();
      group.createAPIItem(ApiNames.generateOpt, generateOptConfig, generateOptCallback);
      // Same path as accesstoken_login but under its own key. It has eight slots, with no fromPtgy
      // or dfp, which OpenidLoginCallback fills from seven caller values.
      JAPIItemConfig openidLoginConfig = new JAPIItemConfig("apis/partner/login.action?openid=%s&need_unlogin_uid=0&agenttype=%s&type=1&account_type=%s&ott_version=%s&device_id=%s&qd_sc=%s&ptid=%s&sn=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
      OpenidLoginCallback openidLoginCallback = new OpenidLoginCallback();
      group.createAPIItem(ApiNames.openidLogin, openidLoginConfig, openidLoginCallback);
    }
  }
  
  /**
   * Returns the group built by init, or null if init has not yet been called, so callers must run
   * init before looking up items.
   */
  @Override
  public final JAPIGroup getGroup()
  {
    return group;
  }
  
  private void registerGenLoginToken()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/qrcode/gen_login_token.action?agenttype=%s&device_name=%s&device_id=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    GenLoginTokenCallback callback = new GenLoginTokenCallback();
    group.createAPIItem(ApiNames.genLoginToken, itemConfig, callback);
  }
  
  private void registerUserInfo()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/user/info.action?agenttype=%s&authcookie=%s&device_id=%s&fields=userinfo,vip_info&ptid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    UserInfoCallback callback = new UserInfoCallback();
    group.createAPIItem(ApiNames.userInfo, itemConfig, callback);
  }
  
  private void registerIsTokenLogin()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/qrcode/is_token_login.action?agenttype=%s&token=%s&device_id=%s&fields=userinfo,vip_info", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    IsTokenLoginCallback callback = new IsTokenLoginCallback();
    group.createAPIItem(ApiNames.isTokenLogin, itemConfig, callback);
  }
  
  private void registerTvLogin()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/reglogin/tv_login.action?email=%s&passwd=%s&vcode=%s&agenttype=%s&QC005=%s&device_id=%s&device_name=%s&port=&mac=%s&imei=%s&hid=%s&fields=userinfo,vip_info&ptid=%s&dfp=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    TvLoginCallback callback = new TvLoginCallback();
    group.createAPIItem(ApiNames.tvLogin, itemConfig, callback);
  }
  
  private void registerTvCellphoneReg()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/reglogin/cellphone_authcode_login.action?cellphoneNumber=%s&area_code=%s&requestType=%s&serviceId=%s&authCode=%s&ptid=%s&agenttype=%s&device_id=%s&dfp=%s&qd_sc=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    TvCellphoneRegCallback callback = new TvCellphoneRegCallback();
    group.createAPIItem(ApiNames.tvCellphoneReg, itemConfig, callback);
  }
  
  private void registerSendPhoneCodeVcode()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/phone/secure_send_cellphone_authcode.action?requestType=%s&cellphoneNumber=%s&serviceId=%s&area_code=%s&agenttype=%s&QC005=%s&ptid=%s&vcode=%s&dfp=%s&qd_sc=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    SendPhoneCodeVcodeCallback callback = new SendPhoneCodeVcodeCallback();
    group.createAPIItem(ApiNames.sendPhoneCodeVcode, itemConfig, callback);
  }
  
  private void registerRenewCookie()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/reglogin/renew_authcookie.action?authcookie=%s&dfp=%s&envinfo=%s&device_id=%s&agenttype=%s&ptid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    RenewCookieCallback callback = new RenewCookieCallback();
    group.createAPIItem(ApiNames.renewCookie, itemConfig, callback);
  }
  
  private void registerLogout()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/user/logout.action?authcookie=%s&agenttype=%s&device_id=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    LogoutCallback callback = new LogoutCallback();
    group.createAPIItem(ApiNames.logout, itemConfig, callback);
  }
  
  private void registerThirdpartyLogin()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/thirdparty/save_auth_token.action?source=22&agenttype=%s&ouid=%s&atoken=%s&atoken_secret=%s&expire=%s&ouname=%s&refresh_token=%s&gender=%s&icon=%s&device_id=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    ThirdpartyLoginCallback callback = new ThirdpartyLoginCallback();
    group.createAPIItem(ApiNames.thirdpartyLogin, itemConfig, callback);
  }
  
  private void registerCheckAccount()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/user/check_account.action?account=%s&agenttype=%s&device_id=%s&ptid=%s&dfp=%s&qd_sc=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    CheckAccountCallback callback = new CheckAccountCallback();
    group.createAPIItem(ApiNames.checkAccount, itemConfig, callback);
  }
  
  private void registerSetPwd()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("pages/secure/password/set_pwd.action?authcookie=%s&password=%s&token=%s&ptid=%s&agenttype=%s&qd_sc=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    SetPwdCallback callback = new SetPwdCallback();
    group.createAPIItem(ApiNames.setPwd, itemConfig, callback);
  }
  
  private void registerCheckAccountApi()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/user/secure_check_vip.action?authcookie=%s&agenttype=%s&sign=%s&device_id=%s&ptid=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    CheckAccountApiCallback callback = new CheckAccountApiCallback();
    group.createAPIItem(ApiNames.checkAccountApi, itemConfig, callback);
  }
  
  private void registerAccessTokenLogin()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/partner/login.action?access_token=%s&need_unlogin_uid=0&agenttype=%s&type=1&account_type=%s&ott_version=%s&device_id=%s&qd_sc=%s&ptid=%s&sn=%s&fromPtgy=1&dfp=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    AccessTokenLoginCallback callback = new AccessTokenLoginCallback();
    group.createAPIItem(ApiNames.accessTokenLogin, itemConfig, callback);
  }
  
  private void registerGenerateOpt()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/user/generate_opt.action?authcookie=%s&agenttype=%s&device_id=%s&ptid=%s&dfp=%s&to_device_id=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    GenerateOptCallback callback = new GenerateOptCallback();
    group.createAPIItem(ApiNames.generateOpt, itemConfig, callback);
  }
  
  private void registerOpenidLogin()
  {
    JAPIItemConfig itemConfig = new JAPIItemConfig("apis/partner/login.action?openid=%s&need_unlogin_uid=0&agenttype=%s&type=1&account_type=%s&ott_version=%s&device_id=%s&qd_sc=%s&ptid=%s&sn=%s", JAPIInitializeDataType.APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
    OpenidLoginCallback callback = new OpenidLoginCallback();
    group.createAPIItem(ApiNames.openidLogin, itemConfig, callback);
  }
  
  /**
   * String keys handed to createAPIItem. The values, not the field names, are what the group is
   * given; accessTokenLogin, for example, is accesstoken_login.
   */
  public static final class ApiNames
  {
    private static String genLoginToken = "gen_login_token";
    private static String isTokenLogin = "is_token_login";
    private static String userInfo = "user_info";
    private static String tvLogin = "tv_login";
    private static String tvCellphoneReg = "tv_cellphone_reg";
    private static String sendPhoneCodeVcode = "send_phone_code_vcode";
    private static String renewCookie = "renew_cookie";
    private static String logout = "logout";
    private static String thirdpartyLogin = "thirdparty_login";
    private static String checkAccount = "check_account";
    private static String setPwd = "set_pwd";
    private static String checkAccountApi = "check_account_api";
    private static String accessTokenLogin = "accesstoken_login";
    private static String generateOpt = "generate_opt";
    private static String openidLogin = "openid_login";
  }
}

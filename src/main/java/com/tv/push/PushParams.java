/*
 * Mutable bean for the values the push code needs. PushClient.startPush reads the app id, the
 * version, the device id and the three host names, and PushMsgRegisterDeviceToken reads the
 * identity, locale, switch and sign-key fields to build and sign its URL. One instance is shared
 * through PushClient.getPushParams, and the URL builder also calls setQuid, so the quid can change
 * after init. The host fields start as "", every other reference field starts as null, and the
 * numbers start as 0.
 */
package com.tv.push;

public class PushParams {

    private String device_id;      //设备id，推送使用

    private int client_id;
    private int platform;
    private String app_ver;//注册消息推送所需要获取应用程序的版本号 app_ver
    private String os_ver;
    private String os_lan;
    private String ua;
    /**
     * Because this is a short, ids above 32767 cannot be stored; it is written into the URL and
     * the signature as a decimal string.
     */
    private short app_id; //注册消息推送所需要获取应用id app_id
    private String uid; //注册消息推送所需要的用户id uid
    /**
     * Sent as its decimal value in both the region_sw parameter and the signature.
     */
    private int region_sw;
    private String quid;
    /**
     * Appended after the sorted fields when signing; a null key is appended as the text "null".
     */
    private String token_sign_key;//注册消息推送签名key
    private String business;
    private String key;

    /**
     * These empty defaults keep the hosts map in startPush free of nulls unless a setter is given
     * null.
     */
    private String connectorHost = "";
    private String apiHost = "";
    private String historyHost = "";

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getConnectorHost() {
        return connectorHost;
    }

    public void setConnectorHost(String connectorHost) {
        this.connectorHost = connectorHost;
    }

    public String getApiHost() {
        return apiHost;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public String getHistoryHost() {
        return historyHost;
    }

    public void setHistoryHost(String historyHost) {
        this.historyHost = historyHost;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public String getOs_lan() {
        return os_lan;
    }

    public void setOs_lan(String os_lan) {
        this.os_lan = os_lan;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public short getApp_id() {
        return app_id;
    }

    public void setApp_id(short app_id) {
        this.app_id = app_id;
    }

    public int getRegion_sw() {
        return region_sw;
    }

    public void setRegion_sw(int region_sw) {
        this.region_sw = region_sw;
    }

    public String getQuid() {
        return quid;
    }

    public void setQuid(String quid) {
        this.quid = quid;
    }

    public String getToken_sign_key() {
        return token_sign_key;
    }

    public void setToken_sign_key(String token_sign_key) {
        this.token_sign_key = token_sign_key;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

}

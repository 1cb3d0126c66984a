/*
 * Holds one account's login and membership details as a flat set of string fields, each starting
 * as null. Every field has a getter that returns the stored reference and a setter that replaces
 * it, with no validation, trimming or type conversion, so an instance can be filled piece by piece
 * in any order and read back as it is. Timestamps, statuses and flags all stay as text, so any
 * caller that compares them or does arithmetic on them must parse them itself.
 */
package com.welrirel.fxc.api.login.api;

/**
 * Plain mutable bean with only the default constructor and no equals, hashCode or toString, so two
 * instances with the same field values are still distinct objects and printing one shows only the
 * default Object form.
 */
public class AccountDM {

    /**
     * Fields are read and written only through the accessor pair beside each one; the explicit
     * null initialisers match the default for String fields, so a value that was never set reads
     * back as null, not as empty text.
     */
    private String AccessToken=null;
    private String Expiration=null;
    private String UID=null;
    private String Account=null;
    private String PhoneNumber=null;
    private String DisplayName=null;
    private String ClientID=null;
    private String AccountType=null;
    private String AccountUUID = null;
    private String DeviceUUID=null;
    private String DafuUUID=null;
    /**
     * Both date-time fields, like Expiration above, are stored as raw strings that this class
     * never parses, so their format is whatever the setter was given.
     */
    private String AccessTokenExpireDateTime=null;
    private String LoginDateTime=null;
    private String AccountNumber=null;
    private String LoginStatus=null;
    private String AccountName=null;
    private String SmsToken=null;
    private String Fingerprint=null;
    private String ChallengeToken=null;
    private String LocalCode=null;
    private String DeviceType=null;
    private String ResourceType=null;
    /**
     * The VIP start, status and expire values come in separate account and device variants, and
     * each of the six has its own setter, so setting the account value leaves the matching device
     * value untouched.
     */
    private String VIPDeviceStart=null;
    private String VIPAccountStart=null;
    private String VIPAccountStatus=null;
    private String Email=null;
    private String VIPDeviceStatus=null;
    private String VIPAccountExpire=null;
    private String VIPDeviceExpire=null;
    private String DeviceRights=null;
    /**
     * Free-text message field; its accessors at the end of the class are written setter first in a
     * compact form but behave like the rest.
     */
    private String Msg=null;
    public String getAccessToken() {
        return AccessToken;
    }
    /**
     * Java names are case-sensitive, so the capitalised name on the left is the field and the
     * lower-case parameter is a separate name; this pattern, with no this. prefix, repeats in
     * every setter below.
     */
    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }
    public String getExpiration() {
        return Expiration;
    }
    public void setExpiration(String expiration) {
        Expiration = expiration;
    }
    public String getUID() {
        return UID;
    }
    public void setUID(String uID) {
        UID = uID;
    }
    public String getAccount() {
        return Account;
    }
    public void setAccount(String account) {
        Account = account;
    }
    public String getPhoneNumber() {
        return PhoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
    public String getDisplayName() {
        return DisplayName;
    }
    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }
    public String getClientID() {
        return ClientID;
    }
    public void setClientID(String clientID) {
        ClientID = clientID;
    }
    public String getAccountType() {
        return AccountType;
    }
    public void setAccountType(String accountType) {
        AccountType = accountType;
    }
    public String getAccountUUID() {
        return AccountUUID;
    }
    public void setAccountUUID(String accountUUID) {
        AccountUUID = accountUUID;
    }
    public String getDeviceUUID() {
        return DeviceUUID;
    }
    public void setDeviceUUID(String deviceUUID) {
        DeviceUUID = deviceUUID;
    }
    public String getDafuUUID() {
        return DafuUUID;
    }
    public void setDafuUUID(String dafuUUID) {
        DafuUUID = dafuUUID;
    }
    public String getAccessTokenExpireDateTime() {
        return AccessTokenExpireDateTime;
    }
    public void setAccessTokenExpireDateTime(String accessTokenExpireDateTime) {
        AccessTokenExpireDateTime = accessTokenExpireDateTime;
    }
    public String getLoginDateTime() {
        return LoginDateTime;
    }
    public void setLoginDateTime(String loginDateTime) {
        LoginDateTime = loginDateTime;
    }
    public String getAccountNumber() {
        return AccountNumber;
    }
    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }
    public String getLoginStatus() {
        return LoginStatus;
    }
    public void setLoginStatus(String loginStatus) {
        LoginStatus = loginStatus;
    }
    public String getAccountName() {
        return AccountName;
    }
    public void setAccountName(String accountName) {
        AccountName = accountName;
    }
    public String getSmsToken() {
        return SmsToken;
    }
    public void setSmsToken(String smsToken) {
        SmsToken = smsToken;
    }
    public String getFingerprint() {
        return Fingerprint;
    }
    public void setFingerprint(String fingerprint) {
        Fingerprint = fingerprint;
    }
    public String getChallengeToken() {
        return ChallengeToken;
    }
    public void setChallengeToken(String challengeToken) {
        ChallengeToken = challengeToken;
    }
    public String getLocalCode() {
        return LocalCode;
    }
    public void setLocalCode(String localCode) {
        LocalCode = localCode;
    }
    public String getDeviceType() {
        return DeviceType;
    }
    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }
    public String getResourceType() {
        return ResourceType;
    }
    public void setResourceType(String resourceType) {
        ResourceType = resourceType;
    }
    public String getVIPDeviceStart() {
        return VIPDeviceStart;
    }
    public void setVIPDeviceStart(String vIPDeviceStart) {
        VIPDeviceStart = vIPDeviceStart;
    }
    public String getVIPAccountStart() {
        return VIPAccountStart;
    }
    public void setVIPAccountStart(String vIPAccountStart) {
        VIPAccountStart = vIPAccountStart;
    }
    public String getVIPAccountStatus() {
        return VIPAccountStatus;
    }
    public void setVIPAccountStatus(String vIPAccountStatus) {
        VIPAccountStatus = vIPAccountStatus;
    }
    public String getEmail() {
        return Email;
    }
    public void setEmail(String email) {
        Email = email;
    }
    public String getVIPDeviceStatus() {
        return VIPDeviceStatus;
    }
    public void setVIPDeviceStatus(String vIPDeviceStatus) {
        VIPDeviceStatus = vIPDeviceStatus;
    }
    public String getVIPAccountExpire() {
        return VIPAccountExpire;
    }
    public void setVIPAccountExpire(String vIPAccountExpire) {
        VIPAccountExpire = vIPAccountExpire;
    }
    public String getVIPDeviceExpire() {
        return VIPDeviceExpire;
    }
    public void setVIPDeviceExpire(String vIPDeviceExpire) {
        VIPDeviceExpire = vIPDeviceExpire;
    }
    public String getDeviceRights() {
        return DeviceRights;
    }
    public void setDeviceRights(String deviceRights) {
        DeviceRights = deviceRights;
    }
    /**
     * The parameter is smsg, not msg, but it simply replaces Msg, null included.
     */
    public void setMsg(String smsg){Msg=smsg;}
    public String getMsg(){
        return Msg;
    }
}

/*
 * Holds one account's login session, contact and VIP details as strings plus one int status, and
 * carries them between Android components as a Parcelable. Callers fill and read the fields
 * through matching getters and setters; writeToParcel writes every field in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. A new field
 * must be written and read at the same position in both methods, using the matching Parcel call,
 * or every field after it is shifted.
 */
package com.welrirel.fxc.api.login.api;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountDB implements Parcelable {
    /**
     * Each string field starts as null; writeString and readString carry null through a Parcel, so
     * an unset field is still null after a round trip.
     */
    private String AccessToken = null;
    private String Expiration = null;
    private String UID = null;
    private String Account = null;
    private String PhoneNumber = null;
    private String DisplayName = null;
    private String ClientID = null;
    private String AccountType = null;
    private String AccountUUID = null;
    private String DeviceUUID = null;
    private String AccessTokenExpireDateTime = null;
    private String LoginDateTime = null;
    private String AccountNumber = null;
    private String LoginStatus = null;
    private String AccountName = null;
    private String SmsToken = null;
    private String Fingerprint = null;
    private String ChallengeToken = null;
    private String LocalCode = null;
    private String DeviceType = null;
    private String ResourceType = null;
    private String VIPDeviceStart = null;
    private String VIPAccountStart = null;
    private String VIPAccountStatus = null;
    private String Email = null;
    private String VIPDeviceStatus = null;
    private String VIPAccountExpire = null;
    private String VIPDeviceExpire = null;
    private String DeviceRights = null;
    private String Msg = null;
    /**
     * Declared near the end here but written and read after Password, so its place in the Parcel
     * follows writeToParcel, not this declaration order.
     */
    private String LastTimeOfLogin   = null;
    /**
     * The only non-string field; it defaults to 0 and is written last with writeInt.
     */
    private int EnableStatus = 0;
    private String DeviceToAccountUUID = null;

    public String getDeviceToAccountUUID() {
        return DeviceToAccountUUID;
    }

    public void setDeviceToAccountUUID(String deviceToAccountUUID) {
        DeviceToAccountUUID = deviceToAccountUUID;
    }

    /**
     * Public, unlike the other fields, so callers can read or assign it directly as well as
     * through the accessors below.
     */
    public String Password = null;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }


    public String getAccessToken() {
        return AccessToken;
    }

    /**
     * Setters store the value exactly as given, with no validation; passing null clears the field.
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

    public String getAccessTokenExpireDateTime() {
        return AccessTokenExpireDateTime;
    }

    /**
     * Kept as an unparsed string; this class does no date conversion or comparison on it.
     */
    public void setAccessTokenExpireDateTime(String accessTokenExpireDateTime) {
        AccessTokenExpireDateTime = accessTokenExpireDateTime;
    }

    public String getLoginDateTime() {
        return LoginDateTime;
    }

    /**
     * Same as the other date fields: a raw string, with any format decided by whoever sets it.
     */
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

    public void setMsg(String smsg) {
        Msg = smsg;
    }

    public String getMsg() {
        return Msg;
    }

    /**
     * 0 means the parcel carries no file descriptors, which holds since only strings and one int
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order from here down is the wire format that the Parcel constructor reads in
        // lockstep.
        dest.writeString(AccessToken);
        dest.writeString(Expiration);
        dest.writeString(UID);
        dest.writeString(Account);
        dest.writeString(PhoneNumber);
        dest.writeString(DisplayName);
        dest.writeString(ClientID);
        dest.writeString(AccountType);
        dest.writeString(AccountUUID);
        dest.writeString(DeviceUUID);
        dest.writeString(AccessTokenExpireDateTime);
        dest.writeString(LoginDateTime);
        dest.writeString(AccountNumber);
        dest.writeString(LoginStatus);
        dest.writeString(AccountName);
        dest.writeString(SmsToken);
        dest.writeString(Fingerprint);
        dest.writeString(ChallengeToken);
        dest.writeString(LocalCode);
        dest.writeString(DeviceType);
        dest.writeString(ResourceType);
        dest.writeString(VIPDeviceStart);
        dest.writeString(VIPAccountStart);
        dest.writeString(VIPAccountStatus);
        dest.writeString(Email);
        dest.writeString(VIPDeviceStatus);
        dest.writeString(VIPAccountExpire);
        dest.writeString(VIPDeviceExpire);
        dest.writeString(DeviceRights);
        // From Msg onward the order differs from declaration order: Msg, DeviceToAccountUUID,
        // Password, LastTimeOfLogin, then EnableStatus.
        dest.writeString(Msg);
        dest.writeString(DeviceToAccountUUID);
        dest.writeString(Password);
        dest.writeString(LastTimeOfLogin);
        // Written as an int after all the strings; reading it with readString, or in another
        // position, would misalign every value.
        dest.writeInt(EnableStatus);

    }

    /**
     * Leaves every string null and EnableStatus 0, for callers that fill fields with setters.
     */
    public AccountDB() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: if AccessToken was written as "a", the first
     * readString here returns "a" and assigns it back to AccessToken.
     */
    protected AccountDB(Parcel in) {
        this.AccessToken = in.readString();
        this.Expiration = in.readString();
        this.UID = in.readString();
        this.Account = in.readString();
        this.PhoneNumber = in.readString();
        this.DisplayName = in.readString();
        this.ClientID = in.readString();
        this.AccountType = in.readString();
        this.AccountUUID = in.readString();
        this.DeviceUUID = in.readString();
        this.AccessTokenExpireDateTime = in.readString();
        this.LoginDateTime = in.readString();
        this.AccountNumber = in.readString();
        this.LoginStatus = in.readString();
        this.AccountName = in.readString();
        this.SmsToken = in.readString();
        this.Fingerprint = in.readString();
        this.ChallengeToken = in.readString();
        this.LocalCode = in.readString();
        this.DeviceType = in.readString();
        this.ResourceType = in.readString();
        this.VIPDeviceStart = in.readString();
        this.VIPAccountStart = in.readString();
        this.VIPAccountStatus = in.readString();
        this.Email = in.readString();
        this.VIPDeviceStatus = in.readString();
        this.VIPAccountExpire = in.readString();
        this.VIPDeviceExpire = in.readString();
        this.DeviceRights = in.readString();
        this.Msg = in.readString();
        this.DeviceToAccountUUID = in.readString();
        this.Password = in.readString();
        this.LastTimeOfLogin = in.readString();
        this.EnableStatus = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild AccountDB objects
     * from a Parcel.
     */
    public static final Parcelable.Creator<AccountDB> CREATOR = new Parcelable.Creator<AccountDB>() {
        @Override
        public AccountDB createFromParcel(Parcel source) {
            return new AccountDB(source);
        }

        @Override
        public AccountDB[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new AccountDB[size];
        }
    };

    public String getLastTimeOfLogin() {
        return LastTimeOfLogin;
    }

    /**
     * Like the other setters, stores the string unchanged.
     */
    public void setLastTimeOfLogin(String lastTimeOfLogin) {
        LastTimeOfLogin = lastTimeOfLogin;
    }

    public int getEnableStatus() {
        return EnableStatus;
    }

    /**
     * Stores any int; this class gives no meaning to particular values.
     */
    public void setEnableStatus(int enableStatus) {
        EnableStatus = enableStatus;
    }
}

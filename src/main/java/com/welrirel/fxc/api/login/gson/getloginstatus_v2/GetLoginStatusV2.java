/*
 * Gson builds the whole tree in one pass: Status and UID at the top, then ReturnObject with the
 * login record, whose UserRightsList holds the device and account rights. Any level may be null
 * when its key is absent, so a reader walking from getReturnObject down to getAccountRights must
 * check each step.
 */
package com.welrirel.fxc.api.login.gson.getloginstatus_v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Gson model of the GetLoginStatus_v2 answer: the login record and the rights lists. */
public class GetLoginStatusV2 {
    @SerializedName("Status")
    private String status;
    /**
     * UID sits at the top level, apart from the AccountUUID and DeviceUUID kept inside
     * ReturnObject.
     */
    @SerializedName("UID")
    private String uID;
    @SerializedName("ReturnObject")
    private ReturnObject returnObject;

    public String getStatus() {
        return status;
    }

    public String getUID() {
        return uID;
    }

    public ReturnObject getReturnObject() {
        return returnObject;
    }

    public static class ReturnObject {
        @SerializedName("DeviceUUID")
        private String deviceUUID;
        @SerializedName("AccountUUID")
        private String accountUUID;
        /**
         * The Java name differs from the key Device2AccountUUID; only the SerializedName
         * annotation ties them together, so renaming the field is harmless but changing the
         * annotation breaks the mapping.
         */
        @SerializedName("Device2AccountUUID")
        private String deviceToAccountUUID;
        @SerializedName("Email")
        private String email;
        @SerializedName("AccessToken")
        private String accessToken;
        /**
         * The expiry and login times stay as raw strings; nothing here parses them or compares
         * them with the clock.
         */
        @SerializedName("AccessTokenExpireDateTime")
        private String accessTokenExpireDateTime;
        @SerializedName("LoginDateTime")
        private String loginDateTime;
        /**
         * LoginStatus is a string, not a boolean, so its meaning depends on the server's text.
         */
        @SerializedName("LoginStatus")
        private String loginStatus;
        @SerializedName("AccountName")
        private String accountName;
        @SerializedName("AccountNumber")
        private String accountNumber;
        @SerializedName("UserRightsList")
        private UserRightsList userRightsList;

        public String getDeviceUUID() { return deviceUUID; }
        public String getAccountUUID() { return accountUUID; }
        public String getDeviceToAccountUUID() { return deviceToAccountUUID; }
        public String getEmail() { return email; }
        public String getAccessToken() { return accessToken; }
        public String getAccessTokenExpireDateTime() { return accessTokenExpireDateTime; }
        public String getLoginDateTime() { return loginDateTime; }
        public String getLoginStatus() { return loginStatus; }
        public String getAccountName() { return accountName; }
        public String getAccountNumber() { return accountNumber; }
        public UserRightsList getUserRightsList() { return userRightsList; }
    }

    /**
     * Both lists are null, not empty, when their keys are missing, and either one may be present
     * without the other.
     */
    public static class UserRightsList {
        @SerializedName("DeviceRights")
        private List<DeviceRight> deviceRights;
        @SerializedName("AccountRights")
        private List<AccountRight> accountRights;

        public List<DeviceRight> getDeviceRights() { return deviceRights; }
        public List<AccountRight> getAccountRights() { return accountRights; }
    }
}

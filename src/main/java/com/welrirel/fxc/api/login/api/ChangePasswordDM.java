/*
 * A plain mutable holder for one password change: each setter stores its argument unchanged and
 * each getter returns that same reference, or null until it is set. Nothing here trims, hashes or
 * checks the values, so empty strings pass through as given.
 */
package com.welrirel.fxc.api.login.api;

/** Data of one password change: ChangePassword / ChangePasswordUseTicket request body. */
public class ChangePasswordDM {
    private String account;
    private String oldPassword;
    private String password;
    /**
     * No setter compares confirmPassword with password, so one object can hold two different
     * values.
     */
    private String confirmPassword;
    /**
     * fingerprint and challengeToken are opaque strings, carried exactly as set.
     */
    private String fingerprint;
    private String challengeToken;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getChallengeToken() {
        return challengeToken;
    }

    public void setChallengeToken(String challengeToken) {
        this.challengeToken = challengeToken;
    }
}

/*
 * A plain mutable holder for one sign-up: each setter stores its argument unchanged and each
 * getter returns it, or null until it is set. No field is required or checked here, so a
 * half-filled object is allowed.
 */
package com.welrirel.fxc.api.login.api;

/** Data of one new account: CreateWithPhoneNumber request body. */
public class RegisterDM {
    private String account;
    /**
     * The password is held as given; this class applies no hashing of its own.
     */
    private String password;
    private String displayName;
    /**
     * gender and birthday are free text; no format is imposed, so any string, including an empty
     * one, is kept as set.
     */
    private String gender;
    private String birthday;
    private String fingerprint;
    private String challengeToken;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

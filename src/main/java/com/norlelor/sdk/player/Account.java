package com.norlelor.sdk.player;

/**
 * A user account of the SDK; an outside account is one signed in by the host app.
 */
public class Account {
    private final String id;
    private final String token;
    private boolean validMember;

    private Account(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public static Account createOutsideAccount(String id, String token) {
        return id == null || id.isEmpty() ? null : new Account(id, token);
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    /** Whether the account holds a paid membership; none until the billing service grants one. */
    public boolean existValidMember() {
        return validMember;
    }

    void setValidMember(boolean validMember) {
        this.validMember = validMember;
    }
}

package com.dorrolia.hcim.manager;

/**
 * Keeps the account that the SDK's pingbacks are reported for.
 */
public class IMPingBackManager {

    private static final IMPingBackManager INSTANCE = new IMPingBackManager();

    private volatile String account = "";

    public static IMPingBackManager getInstance() {
        return INSTANCE;
    }

    public void init(String account) {
        this.account = account == null ? "" : account;
    }

    public String getAccount() {
        return account;
    }
}

/*
 * Collects what a sign-in over the connector needs: account, token, optional extra text, client
 * version, domain and business, plus the SASL type and login type. Each setter returns this, so
 * all fields can be set in one chain. If never set, the SASL type is ATOKEN and the login type is
 * manual.
 */
package com.dorrolia.hcim.entity;

import com.dorrolia.hcim.connector.Connector;
import com.dorrolia.hcim.core.im.HCConfig;

/**
 * What a sign-in over the connector sends: account, token and how they are to be checked.
 */
public class ImLoginInfo {

    private String account;
    private String token;
    private String extra;
    private String clientVersion;
    /**
     * This is the default mechanism when no setter is called; setSaslType stores whatever it is
     * given, null included, since it makes no check.
     */
    private Connector.SaslType saslType = Connector.SaslType.ATOKEN;
    /**
     * This is the default login type; setLoginType stores its argument without a check, like
     * setSaslType.
     */
    private HCConfig.LoginType loginType = HCConfig.LoginType.manual;
    private String domain;
    private String business;

    public String getAccount() {
        return account;
    }

    public ImLoginInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ImLoginInfo setToken(String token) {
        this.token = token;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public ImLoginInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public ImLoginInfo setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public Connector.SaslType getSaslType() {
        return saslType;
    }

    public ImLoginInfo setSaslType(Connector.SaslType saslType) {
        this.saslType = saslType;
        return this;
    }

    public HCConfig.LoginType getLoginType() {
        return loginType;
    }

    public ImLoginInfo setLoginType(HCConfig.LoginType loginType) {
        this.loginType = loginType;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public ImLoginInfo setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getBusiness() {
        return business;
    }

    public ImLoginInfo setBusiness(String business) {
        this.business = business;
        return this;
    }

    @Override
    public String toString() {
        // Only account, domain, business and SASL type are printed; the token, extra text, client
        // version and login type are kept out of this text.
        return "ImLoginInfo{account=" + account + ", domain=" + domain + ", business=" + business
                + ", sasl=" + saslType + "}";
    }
}

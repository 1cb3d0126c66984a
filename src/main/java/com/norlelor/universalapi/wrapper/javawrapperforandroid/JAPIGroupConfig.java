package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Map;

/**
 * Settings of one API group: the host every item's path is appended to, the scheme, the
 * certificate, how often a failed call is retried and the connect and read timeouts.
 */
public class JAPIGroupConfig {
    public String host;
    public String protocol;
    public boolean useCert;
    public String certPath;
    public int retryTimes;
    public long connectTimeout;
    public long readTimeout;
    /** Headers sent with every item of the group. */
    public Map<String, String> commonHeader;

    public JAPIGroupConfig(String host, String protocol, boolean useCert, String certPath, int retryTimes,
                           long connectTimeout, long readTimeout) {
        this.host = host;
        this.protocol = protocol;
        this.useCert = useCert;
        this.certPath = certPath;
        this.retryTimes = retryTimes;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }
}

package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;

/**
 * One named request of a group: its URL template (path and query, each %s filled in order by
 * the item's URL parameters), its method and its request options.
 */
public class JAPIItemConfig {
    public String urlTemplate;
    public APIRequestType requestType;
    public boolean needSign;
    public boolean useCache;
    public int cacheTime;
    public boolean useCommonHeader;
    public boolean useHttpDns;
    public boolean report;
    public boolean retryOnFail;

    public JAPIItemConfig(String urlTemplate, APIRequestType requestType, boolean needSign, boolean useCache,
                          int cacheTime, boolean useCommonHeader, boolean useHttpDns, boolean report,
                          boolean retryOnFail) {
        this.urlTemplate = urlTemplate;
        this.requestType = requestType;
        this.needSign = needSign;
        this.useCache = useCache;
        this.cacheTime = cacheTime;
        this.useCommonHeader = useCommonHeader;
        this.useHttpDns = useHttpDns;
        this.report = report;
        this.retryOnFail = retryOnFail;
    }
}

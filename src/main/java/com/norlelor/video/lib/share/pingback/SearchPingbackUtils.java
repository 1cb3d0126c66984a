/*
 * Keeps a purchase-source string on a lazily created singleton, and reports failed API calls as
 * error pingbacks.
 */
package com.norlelor.video.lib.share.pingback;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;

public class SearchPingbackUtils {
    private String buySource;
    public static final String VALUE_FROM = "3";

    private SearchPingbackUtils() {
    }

    private static final class Holder {
        private static final SearchPingbackUtils instance = new SearchPingbackUtils();
    }

    public static SearchPingbackUtils getInstance() {
        return Holder.instance;
    }

    public String getBuySource() {
        return buySource;
    }

    public void setBuySource(String buySource) {
        this.buySource = buySource;
    }

    /**
     * Sends t=0, a fixed ec code, the API error code and request URL (both empty when ex is null)
     * and a fresh event id as one pingback.
     */
    public static void error(ApiException ex, String apiname) {
        String t = "0";
        String ec = "315008";
        String pfec = ex != null ? ex.getCode() : "";//api接口的错误码
        String errurl = ex != null ? ex.getUrl() : "";//发起请求的完全路径
        String e = PingBackUtils.createEventId();
        PingBackParams params = new PingBackParams();
        params.add("t", t).add("ec", ec).add("pfec", pfec).add("errurl", errurl).add("e", e);
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}

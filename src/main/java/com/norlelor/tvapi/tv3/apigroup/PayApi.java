/*
 * Builds the pay group and its single item, pay_action, once and on demand. pay_action is a GET
 * whose six %s placeholders are filled from the call's arguments in order. getGroup returns null
 * until init() has run. Because init is synchronized and checks group first, repeated or
 * concurrent calls create the group only once. Every request carries Content-Type application/json
 * from the group's common header, plus a Request-Id header built by buildRequestId.
 */
package com.norlelor.tvapi.tv3.apigroup;

import com.norlelor.tvapi.tv3.api.DnsHosts;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The pay group: one item, pay_action, whose six values are the caller's first two arguments, the
 * platform, the third argument and two optional ones (see PayActionApi).
 */
public final class PayApi extends DnsHosts {
    private JAPIGroup group;

    @Override
    public JAPIGroup getGroup() {
        return group;
    }

    @Override
    public synchronized void init() {
        if (group == null) {
            JAPIGroupConfig groupConfig = new JAPIGroupConfig(toDomain("i.vip.ivendor.example"), "http", false, "", 2, 10000L, 15000L);
            Map<String, String> commonHeader = new HashMap<String, String>(1);
            commonHeader.put("Content-Type", "application/json");
            groupConfig.commonHeader = commonHeader;
            group = new JAPIGroup(groupConfig, null, getDnsStrategy());
            JAPIItemConfig config = new JAPIItemConfig("api/pay/action?authcookie=%s&pid=%s&platform=%s&payType=%s&couponCode=%s&extra=%s",
                    APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
            group.createAPIItem("pay_action", config, new JAPIItemCallback() {
                @Override
                public Map<String, String> buildHeaderParameters(Vector<String> parameters, String url) {
                    Map<String, String> headers = new HashMap<String, String>(1);
                    // Built anew on each call from the url the wrapper passes in, so the id
                    // follows that request's url.
                    headers.put("Request-Id", buildRequestId(url));
                    return headers;
                }
            });
        }
    }
}

package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;

/**
 * A reserved slot of the universal API manager: a group on the TV API host with no items of its
 * own yet.
 */
abstract class SlotApiGroup extends DnsHosts {
    private JAPIGroup group;

    @Override
    public final JAPIGroup getGroup() {
        return group;
    }

    @Override
    protected final synchronized void init() {
        if (group == null) {
            String host = toDomain("api.vendor.example");
            group = new JAPIGroup(new JAPIGroupConfig(host, TVApiConfig.get().isHttps() ? "https" : "http", false, "", 2, 10000L, 15000L), null, getDnsStrategy());
        }
    }
}

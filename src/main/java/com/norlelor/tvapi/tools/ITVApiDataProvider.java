package com.norlelor.tvapi.tools;

import com.norlelor.tvapi.util.HashUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Values the app provides to the API requests: the sub-account (child profile) id and request
 * signatures.
 */
public final class ITVApiDataProvider {
    private static final ITVApiDataProvider instance = new ITVApiDataProvider();

    private volatile long subManId;

    private ITVApiDataProvider() {
    }

    public static ITVApiDataProvider getInstance() {
        return instance;
    }

    public long getSubManId() {
        return subManId;
    }

    public void setSubManId(long subManId) {
        this.subManId = subManId;
    }

    /**
     * MD5 of the parameters sorted by key as "k1=v1&amp;k2=v2", followed by the secret.
     */
    public String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return HashUtil.md5(sb.append(secret == null ? "" : secret).toString());
    }
}

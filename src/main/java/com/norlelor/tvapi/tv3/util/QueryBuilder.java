package com.norlelor.tvapi.tv3.util;

import com.norlelor.tvapi.util.HashUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Query strings and their signature (the qd_sc value of the passport login calls).
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    /**
     * @return the parameters as "key=value" pairs sorted by key and joined with '&amp;'
     */
    public static String query(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    /**
     * @return the MD5 signature of the sorted query of params
     */
    public static String buildQuery(Map<String, String> params) {
        return HashUtil.md5(query(params));
    }
}

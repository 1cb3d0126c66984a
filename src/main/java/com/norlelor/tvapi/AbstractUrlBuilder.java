/*
 * Builds request URLs from templates: each template first goes through TVApiTool.parseLicenceUrl,
 * and any arguments are URL-encoded as UTF-8 and then filled into it with String.format.
 */
package com.norlelor.tvapi;

import com.norlelor.tvapi.log.Logger2;
import com.norlelor.tvapi.tools.TVApiTool;
import com.norlelor.video.api.IApiUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class AbstractUrlBuilder implements IApiUrlBuilder {
    private static TVApiTool tvApiTool;
    private static final String CHARSET_UTF8 = "utf-8";

    static {
        new TVApiTool();
    }

    protected static String buildUrl(String urlTemplate, String... param) {
        String url = "";
        // With no arguments, String.format is skipped, so a literal percent sign in the template
        // is kept as it is.
        if (param.length <= 0) {
            url = TVApiTool.parseLicenceUrl(urlTemplate);
        } else {
            // each parameter is URL-encoded before being substituted into the template
            for (int i = 0; i < param.length; i++)
                param[i] = urlEncode(param[i]);
            // The encoded values overwrite the argument array in place; for example, "a b" is
            // filled in as "a+b".
            url = String.format(TVApiTool.parseLicenceUrl(urlTemplate), (Object[]) param);
        }

        return url;
    }

    private static String urlEncode(String param) {
        try {
            // A null or empty argument fills its slot with an empty string, not "null".
            return (param == null || param.isEmpty()) ? "" : URLEncoder.encode(param, CHARSET_UTF8);
        } catch (UnsupportedEncodingException e) {
            Logger2.logException("URL Encode", e);
        }
        return "";
    }
}

/*
 * Loads text assets through the application context and parses JSON with fastjson. Both methods
 * catch their errors, print the stack trace and return null instead of throwing.
 */
package com.norlelor.video.lib.share.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtils {
    public static JSONObject getJSONObject(String jsonStream) {
        JSONObject result = null;
        try {
            // OrderedField keeps keys in their source order; any parse exception yields null.
            result = JSON.parseObject(jsonStream, new Feature[]{Feature.OrderedField});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getStringFromAssets(String fileName) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(
                    AppRuntimeEnv.get().getApplicationContext().getAssets().open(fileName)));
            StringBuffer sb = new StringBuffer();
            // Lines are joined with no separator, so the line breaks are lost: an asset holding
            // "a" and "b" on two lines returns "ab".
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The reader is closed on both the success and the failure path; a failed close is
            // only printed.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}

/*
 * Computes two EPG feature flags from device strings and returns them as a JSON string. The
 * smallWindow flag comes from an ordered chain of checks on the lowercased CPU info, and the first
 * rule that matches wins. The disableGifForDetailPage flag depends only on the model. Both flags
 * are the strings "1" or "0", and both keys are present in every result. The lookup tables are
 * built fresh inside each call, so nothing is kept between calls.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSLoadEPGLocalConfig {
    private static final String TAG = "web/config/JSLoadEPGLocalConfig";

    public static final String CONFIG_KEY_SMALLWINDOW = "smallWindow";
    public static final String CONFIG_KEY_DISABLEGIFFORDETAILPAGE = "disableGifForDetailPage";
    private static final String REG_EXP_MTK = "mt(\\d+)[^\\d]*";

    /**
     * Example: cpuinfo "MT5890" with model "Bravia 4K 2015" gives smallWindow "1" through the
     * special-model rule, while any other model falls through to the MTK pattern and gives "0".
     */
    public static final String getEPGConfig(String cpuinfo, String product, String model,
                                            String memInfo, String systemProp, String apkVersion, String cacheInfo){
        //collect config values
        Map<String, Object> tmpResult = new HashMap<String, Object>();

        //list of CPU could not support small window
        List<String> notSupportCpuList = new ArrayList<String>(){
            {
                add("rtd");
            }
        };

        //list of CPU marked OK for smallwindow
        List<String> exceptCpuList = new ArrayList<String>(){
            {
                add("mt8685");
            }
        };

        //list of CPU and product cases that could not support small window
        HashMap<String,String> disableSmallWindowSpecialProductsMap = new HashMap<String,String>();
        disableSmallWindowSpecialProductsMap.put("phoenix","rtk_phoenix");
        disableSmallWindowSpecialProductsMap.put("messi","BAOFENG_TV");

        //list of CPU and model case that need to be checked
        HashMap<String,String> supportSmallWindowSpecialModelMap = new HashMap<String,String>();
        supportSmallWindowSpecialModelMap.put("mt8693","mibox3_pro");
        supportSmallWindowSpecialModelMap.put("mt5890","bravia 4k 2015");

        String isSupportSmallWindow = "1";
        // With null cpuinfo every check is skipped and smallWindow keeps its default "1".
        if (cpuinfo != null) {
            boolean findResult = false;
            cpuinfo = cpuinfo.toLowerCase();

            String productInfo = null;
            // A null product leaves productInfo null, so the equals test below fails and the
            // special-product rule cannot fire.
            if (product != null) {
                productInfo = product.toLowerCase();
            }

            // A CPU key matches by substring, but the product value must equal the whole
            // lowercased product string; a match forces "0".
            for (String cpuInfoKey : disableSmallWindowSpecialProductsMap.keySet()) {
                if (cpuinfo.contains(cpuInfoKey)) {
                    if (disableSmallWindowSpecialProductsMap.get(cpuInfoKey) != null) {
                        if (disableSmallWindowSpecialProductsMap.get(cpuInfoKey).equals(productInfo)) {
                            isSupportSmallWindow = "0";
                            findResult = true;
                            break;
                        }
                    }
                }
            }

            if (!findResult) {
                String modelInfo = null;
                if(model != null) modelInfo = model.toLowerCase();
                for (String cpuInfoKey : supportSmallWindowSpecialModelMap.keySet()) {
                    if (cpuinfo.contains(cpuInfoKey)) {
                        if (supportSmallWindowSpecialModelMap.get(cpuInfoKey) != null) {
                            if (supportSmallWindowSpecialModelMap.get(cpuInfoKey).equals(modelInfo)) {
                                isSupportSmallWindow = "1";
                                findResult = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!findResult) {
                // This check runs before the unsupported-CPU and MTK checks, so "mt8685" yields
                // "1" even though the pattern would also match it.
                for (String mCpuInfo : exceptCpuList) {
                    if (cpuinfo.contains(mCpuInfo)) {
                        isSupportSmallWindow = "1";
                        findResult = true;
                        break;
                    }

                }
            }

            if (!findResult) {
                for (String mCpuInfo : notSupportCpuList) {
                    if (cpuinfo.contains(mCpuInfo)) {
                        isSupportSmallWindow = "0";
                        findResult = true;
                        break;
                    }
                }
            }

            if (!findResult) {
                // The last resort: "mt" followed by at least one digit anywhere in the CPU info,
                // such as "mt5890", marks the device unsupported, and anything else keeps "1".
                Pattern mPattern = Pattern.compile(REG_EXP_MTK, Pattern.CASE_INSENSITIVE);
                Matcher mMatcher = mPattern.matcher(cpuinfo);
                if (mMatcher.find()) {
                    isSupportSmallWindow = "0";
                }

            }
        }
        tmpResult.put("smallWindow", isSupportSmallWindow);

        String disableGifForDetailPage = "0";
        List<String> disableGifViewForDetailModelList = new ArrayList<String>(){
            {
                add("letv-new-c1s");
            }
        };

        if(model!=null){
            model = model.toLowerCase();
            // Unlike the CPU checks this needs the whole lowercased model to match exactly, so
            // "LETV-NEW-C1S" qualifies but a longer model name that contains it does not.
            if(disableGifViewForDetailModelList.contains(model)){
                disableGifForDetailPage = "1";
            }
        }
        tmpResult.put("disableGifForDetailPage",disableGifForDetailPage);


        //convert map to JSON OBJ
        JSONObject returnResult = new JSONObject();
        returnResult.putAll(tmpResult);

        //print final result JSON
        LogUtils.d(TAG,"Return Result JSON = ", returnResult.toJSONString());

        // Returns a JSON string such as {"smallWindow":"1","disableGifForDetailPage":"0"}, with
        // both flags as strings rather than numbers.
        return returnResult.toJSONString();
    }
}

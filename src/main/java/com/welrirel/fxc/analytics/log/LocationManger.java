/*
 * Serves IP-based location fields (country, region, city, area, ISP, their ids, and the IP) from
 * preferences, using the KEY_ constants as both preference and Bundle keys. On a cache miss the
 * getter returns the empty cached value at once. A background task then fetches a Bundle from
 * SoMananger.getUserArea and copies every entry into preferences, so the caller only sees the data
 * on a later call. getProvince puts a default string resource in place of an empty region.
 * updateLocationInfo fetches again whatever the cache holds and overwrites it.
 */
package com.welrirel.fxc.analytics.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zentaria.lib.multiplex.ThreadManager;
import com.welrirel.fxc.analytics.R;
import com.welrirel.fxc.analytics.parse.SoMananger;

import java.util.Iterator;

/**
 * 地理位置管理类
 */
public class LocationManger {

    /**
     * 国家
     */
    public static final String KEY_COUNTRY = "country";

    /**
     * 国家 id
     */
    public static final String KEY_COUNTRY_ID = "country_id";
    /**
     * 省份
     */
    public static final String KEY_REGION = "region";
    /**
     * 省份ID
     */
    public static final String KEY_REGION_ID = "region_id";

    /**
     * 城市
     */
    public static final String KEY_CITY = "city";

    /**
     * 城市 id
     */
    public static final String KEY_CITY_ID = "city_id";

    /**
     * 区 县
     */
    public static final String KEY_AREA = "area";

    /**
     * 区县ID
     */
    public static final String KEY_AREA_ID = "area_id";
    /**
     * ISP 运营商
     */
    public static final String KEY_ISP = "isp";
    /**
     * 运营商 ID
     */
    public static final String KEY_ISP_ID = "isp_id";

    /**
     * IP 地址
     */
    public static final String KEY_IP = "ip";

    /**
     * Holds the last value read from the cache or fetched in the background; both the calling
     * thread and worker tasks write it.
     */
    public static String mInfo;


    /**
     * 获取用户 IP 国家信息
     */
    public static String getCountry(Context context) {
        return getLocationForKey(context, KEY_COUNTRY, null);
    }

    /**
     * 获取用户 IP 国家ID
     */
    public static String getCountryID(Context context) {
        return getLocationForKey(context, KEY_COUNTRY_ID, null);
    }

    /**
     * 获取用户 IP 国家 省份 城市信息
     */

    public static String getLocationInfo(Context context) {
        // The middle part is never empty because getProvince falls back to the default province,
        // while country and city come straight from the cache.
        return String.format("%s|%s|%s", getCountry(context), getProvince(context), getCity(context));
    }

    /**
     * 获取用户 IP 城市信息
     */
    public static String getCity(Context context) {
        return getLocationForKey(context, KEY_CITY, null);
    }

    /**
     * 获取用户 IP 城市 ID
     */
    public static String getCityId(Context context) {
        return getLocationForKey(context, KEY_CITY_ID, null);
    }

    /**
     * 获取用户 IP 区县信息
     */
    public static String getArea(Context context) {
        return getLocationForKey(context, KEY_AREA, null);
    }

    /**
     * 获取用户 IP 区县 ID
     */
    public static String getAreaId(Context context) {
        return getLocationForKey(context, KEY_AREA_ID, null);
    }

    /**
     * 获取用户 IP 省份信息
     */
    public static String getProvince(Context context) {
        return getProvince(context, null);
    }

    /**
     * The returned string reflects only the cache at call time, so on a first run it is the
     * default. soLoad is notified when the region is cached or when a later fetch yields a
     * non-empty region.
     */
    public static String getProvince(Context context, SoMananger.SoLoadListenear soLoad) {
        String province = getLocationForKey(context, KEY_REGION, soLoad);
        if (TextUtils.isEmpty(province)) {
            province = context.getString(R.string.default_province);
        }
        return province;
    }

    /**
     * 获取用户 IP 省份 ID
     */
    public static String getProvinceId(Context context) {
        return getLocationForKey(context, KEY_REGION_ID, null);
    }

    /**
     * 获取用户 IP ISP 运营商
     */
    public static String getIsp(Context context) {
        return getLocationForKey(context, KEY_ISP, null);
    }

    /**
     * 获取用户 IP ISP 运营商 ID
     */
    public static String getIspId(Context context) {
        return getLocationForKey(context, KEY_ISP_ID, null);
    }

    /**
     * 获取用户 IP 地址
     */
    public static String getIP(Context context) {
        return getLocationForKey(context, KEY_IP, null);
    }

    /**
     * 先读缓存，缓存为空时在后台从 SO 获取并写入缓存
     */
    private static synchronized String getLocationForKey(final Context context, final String key, final SoMananger.SoLoadListenear soLoad) {
        // The synchronized lock covers only this read and the task submission, not the background
        // fetch itself.
        String info = PreferenceUtil.getString(key);
        mInfo = info;

        if (TextUtils.isEmpty(info)) {
            // On a cache miss the method returns info unchanged, so it returns the empty value and
            // does not wait for the fetch.
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    Bundle b = SoMananger.getUserArea();
                    if (b != null && b.containsKey(key)) {
                        String value = b.getString(key);
                        mInfo = value;
                        // All entries of the bundle are stored, not just key, so one fetch fills
                        // every location field at once.
                        Iterator<String> it = b.keySet().iterator();
                        while (it.hasNext()) {
                            String bundleKey = it.next();
                            PreferenceUtil.putString(bundleKey, b.getString(bundleKey));
                        }
                        // If the bundle is null, lacks key, or holds an empty value, soLoad is
                        // never called.
                        if (soLoad != null && !TextUtils.isEmpty(value)) {
                            soLoad.loadingSuccess();
                        }
                    }
                }
            });
        } else {
            // On a cache hit the callback runs synchronously on the calling thread, before the
            // value is returned.
            if (soLoad != null) {
                soLoad.loadingSuccess();
            }
        }

        return info;
    }

    /**
     * Fetches without checking the cache, so values already stored are overwritten with fresh
     * ones.
     */
    public static void updateLocationInfo() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                Bundle b = SoMananger.getUserArea();
                // A bundle without a region is discarded as a whole, leaving the previous cache
                // untouched.
                if (b != null && b.containsKey(KEY_REGION)) {
                    Iterator<String> it = b.keySet().iterator();
                    while (it.hasNext()) {
                        String bundleKey = it.next();
                        PreferenceUtil.putString(bundleKey, b.getString(bundleKey));
                    }
                }

            }
        });
    }

}

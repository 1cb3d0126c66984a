/*
 * Chooses the dynamic constraint config that applies to the content the adapter reports.
 * findValidConstraintConfig takes the first config whose start and end times enclose the current
 * server time. It then passes that config to isWBConfigValid, which accepts or rejects it using
 * the config's white and black lists of album, tv and channel ids.
 */
package com.norlelor.video.player.feature.airecognize.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AIRecognizeWBList;
import com.norlelor.video.player.feature.airecognize.bean.dynamicq.AbsAIRecognizeConstraintConfig;
import com.norlelor.video.player.feature.airecognize.controller.IAIRecognizeAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

@SuppressLint({"LongLogTag"})
public class AIRecognizeConfigHelper {
    private final static String TAG = "AIRecognizeController_ConfigHelper";
    
    // Any non-empty white list takes over: a match in the album, tv or channel white list returns
    // true, and no match in any of them returns false without reading the black lists. Only when
    // every white list is empty are the black lists checked, where any match returns false. If a
    // black list has entries but nothing matched, the answer is true. If no list of either kind
    // has entries, the caller's result is returned unchanged. Example: white lists empty, black
    // channel list {"5"}; adapter channel "5" gives false, channel "6" gives true.
    public static boolean isWBConfigValid(AIRecognizeWBList config, IAIRecognizeAdapter adapter, boolean result) {
        //默认是放行
        boolean isValid = true;
        boolean isOnlyWhite = false;
        boolean isOnlyBlack = false;
        Set<String> whiteAlbumIds = config.getWhiteAlbumIds();
        Set<String> whiteTvIds = config.getWhiteIds();
        Set<String> whiteChannels = config.getWhiteChannelIds();
        if(whiteAlbumIds!=null && whiteAlbumIds.size()> 0) {
            isOnlyWhite = true;
            if(whiteAlbumIds.contains(adapter.getAlbumId())) {
                isValid = true;
                LogUtils.d(TAG,"in findValidConstraintConfig whiteAlbumIds contains");
                return isValid;
            }
        }
        if(whiteTvIds != null && whiteTvIds.size()> 0) {
            isOnlyWhite = true;
            if(whiteTvIds.contains(adapter.getTvId())) {
                isValid = true;
                LogUtils.d(TAG,"in findValidConstraintConfig whiteIds contains");
                return isValid;
            }
        }
        if(whiteChannels != null && whiteChannels.size()> 0) {
            isOnlyWhite = true;
            if(whiteChannels.contains(adapter.getTvChannelId())) {
                isValid = true;
                LogUtils.d(TAG,"in findValidConstraintConfig whiteChannelIds contains");
                return isValid;
            }
        }
        //没有白名单 再判断黑名单
        if(!isOnlyWhite) {
            Set<String> blackAlbumIds = config.getBlackAlbumIds();
            Set<String> blackTvIds = config.getBlackIds();
            Set<String> blackChannels = config.getBlackChannelIds();
            if(blackAlbumIds != null && blackAlbumIds.size()>0) {
                isValid = true;
                isOnlyBlack = true;
                if(blackAlbumIds.contains(adapter.getAlbumId())) {
                    LogUtils.d(TAG,"in findValidConstraintConfig blackAlbumIds contains");
                    isValid = false;
                    return isValid;
                }
            }
            if(blackChannels != null && blackChannels.size()>0) {
                isValid = true;
                isOnlyBlack = true;
                if(blackChannels.contains(adapter.getTvChannelId())) {
                    LogUtils.d(TAG,"in findValidConstraintConfig blackChannelIds contains");
                    isValid = false;
                    return isValid;
                }
            }
            if(blackTvIds != null && blackTvIds.size()>0) {
                isValid = true;
                isOnlyBlack = true;
                if(blackTvIds.contains(adapter.getTvId())) {
                    LogUtils.d(TAG,"in findValidConstraintConfig blackIds contains");
                    isValid = false;
                    return isValid;
                }
            }
            if(!isOnlyBlack) {
                isValid = result;
            }
        } else {
            //有白名单但未命中
            isValid = false;
        }
        return isValid;
    }
    
    public static AbsAIRecognizeConstraintConfig findValidConstraintConfig(List<? extends AbsAIRecognizeConstraintConfig> configs, IAIRecognizeAdapter adapter) {
        if (configs != null && configs.size() != 0) {
            long current = AIRecognizeTimeUtils.getCurrentTime();
            // Times are parsed in the device's default time zone and compared with the server time
            // in milliseconds.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            LogUtils.d(TAG, new Object[]{"findValidConstraintConfig tvId:", adapter.getTvId(), " albumId:", adapter.getAlbumId(), " channelId:", adapter.getTvChannelId()});
            for (int i = 0; i < configs.size(); i++) {
                AbsAIRecognizeConstraintConfig config = configs.get(i);
                String startTime = config.getStartTime();
                String endTime = config.getEndTime();
                try {
                    Date date2 = formatter.parse(startTime);
                    Date date3 = formatter.parse(endTime);
                    long start = date2.getTime();
                    long end = date3.getTime();
                    // Configs outside their window are skipped. The first config not skipped ends
                    // the loop whether or not it passes the list check, so later configs are never
                    // tried.
                    if (start > current || end < current) {
                        continue;
                    }
                } catch (Exception e) {
                    // Null or malformed start or end strings land here, and the config is then not
                    // skipped.
                    Log.i(TAG, e + "");
                }
                //时间解析失败时也按有效处理
                if (!isWBConfigValid(config, adapter, true)) {
                    config = null;
                }
                return config;
            }
            return null;
        }
        // A null or empty list returns null.
        LogUtils.d(TAG, "in findValidConstraintConfig configs is null");
        return null;
    }
}

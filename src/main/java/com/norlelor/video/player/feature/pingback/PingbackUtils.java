/*
 * Static helpers for pingback values: one filters an ampersand-joined key=value string down to the
 * keys in FINAL_FIELDS, and the others derive single fields (ids, channel, speed label, live
 * state) from an IVideo or an int. Every IVideo helper returns an empty string for a null video.
 * Only constants are kept, so the calls can be made in any order.
 */
package com.norlelor.video.player.feature.pingback;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class PingbackUtils {
    private static final String TAG = "Player/PingbackUtils";

    public static final String FIELD_HWPROD = "hwprod";
	public static final String REQUEST_EPISODE = "tv_episodeList";
    /**
     * Whitelist of parameter keys kept by getFinalCommonPingbackFields, compared as whole keys
     * with StringUtils.equals.
     */
    public static final String[] FINAL_FIELDS = { "pf", "p", "p1", "u", "deviceid", "firmver",
            "hwver", "nu", "v", "dt", "chip", "mod", "memory", "re", "os", "core", "mac",
            "launchmode", "hostv", "highperformance", "brand", "wxbound", "uidbound", "isagedmode",
            "agednew" };

    /**
     * Returns commonParams without a leading ampersand and with each non-empty pair whose key is
     * not whitelisted cut out, or null for empty input; e.g. "&pf=3&foo=1&u=x" becomes
     * "pf=3&foo=1&u=x", and replacing "&foo=1" in "&pf=3&foo=1&u=x" leaves "pf=3&u=x".
     */
    public static String getFinalCommonPingbackFields(String commonParams) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">>getFinalCommonPingbackFields " + commonParams);
        }
        String ret = null;
        if (StringUtils.isEmpty(commonParams)) {
            return ret;
        }
        ret = commonParams;
        if (ret.startsWith("&")) {
            ret = ret.replaceFirst("&", "");
        }
        // The untrimmed input is split, so a leading ampersand gives an empty first element that
        // the loop skips; input made only of ampersands splits to an empty array and returns null.
        String[] args = commonParams.split("&");
        if (args == null || args.length < 1) {
            ret = null;
            return ret;
        }
        for (String arg : args) {
            if (!StringUtils.isEmpty(arg)) {
                String[] tmp = arg.split("=");
                boolean find = false;
                if (tmp != null && tmp.length >= 1) {
                    String s = tmp[0];
                    for (String validField : FINAL_FIELDS) {
                        if (StringUtils.equals(s, validField)) {
                            find = true;
                            break;
                        }
                    }
                }

                if (!find) {
                    // The added ampersand lets the first pair match the same "&"+arg pattern as
                    // the rest; it is stripped again below.
                    ret = ("&" + ret).replace("&" + arg, "");
                    if (ret.startsWith("&")) {
                        ret = ret.substring(1);
                    }
                }
            }
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "<<getFinalCommonPingbackFields ret=" + ret);
        }
        return ret;
    }

    public static String getQpId(IVideo video) {
        return video != null ? video.getTvId() : "";
    }

    public static String getAlbumId(IVideo video) {
        return video != null ? video.getAlbumId() : "";
    }

    /**
     * CAROUSEL sources and LIVE non-trailers get the fixed "101221"; LIVE trailers and every other
     * type use the album's chnId, or stay empty when the album is null.
     */
    public static String getC1(IVideo video) {
        String c1 = "";
        if (video != null) {
            Album album = video.getAlbum();
            SourceType type = video.getSourceType();
            if (type == SourceType.CAROUSEL) {
                c1 = "101221";
            } else if (type == SourceType.LIVE) {
                if (!video.isTrailer()) {
                    c1 = "101221";
                } else if (album != null) {
                    c1 = String.valueOf(album.chnId);
                }
            } else {
                if (album != null) {
                    c1 = String.valueOf(album.chnId);
                }
            }
        }
        return c1;
    }

    /**
     * Speed is in hundredths, e.g. 125 gives "speed_1.25"; any value other than 100, 125, 150 or
     * 200 gives null.
     */
    public static String getSpeedReset(int speed) {
        String reset = null;
        switch (speed) {
            case 100:
                reset = "speed_1.0";
                break;
            case 125:
                reset = "speed_1.25";
                break;
            case 150:
                reset = "speed_1.5";
                break;
            case 200:
                reset = "speed_2.0";
                break;
        }
        return reset;
    }
    /**
     * Only LIVE videos get a state, "onair" for non-trailers and "coming" for trailers; other
     * types return an empty string.
     */
    public static String getStateField(IVideo video) {
        String state = "";
        if (video != null) {
            SourceType type = video.getSourceType();
            if (SourceType.LIVE == type) {
                boolean isTrailer = video.isTrailer();
                if (!isTrailer) {
                    state = "onair";
                } else {
                    state = "coming";
                }
            }
        } else {
            LogUtils.d(TAG, "getStateField, video is null.");
        }
        return state;
    }
}

/*
 * Builds the short text lines shown about an album from Album and EPGAlbum fields. Per-field
 * formatters return a labelled string, or an empty string when the field is missing, zero or does
 * not apply; getPerformers is the exception and returns null for a null input. The get...Message
 * methods pick the fields for each content category and join them through appendInfo, which skips
 * empty parts and puts a separator only between non-empty ones. The score, when present, is
 * written first via firstInfoYellow with its own colour span. Small helpers group digits, cut tag
 * lists and reformat 8-character date strings.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight.data;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.data.detail.EPGAlbum;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumTextHelper {
    private static final String BIG_BLANK = "   ";
    private static final String SMALL_BLANK = " ";
    private static final String TAG = "AlbumDetail/Utils/AlbumTextHelper";

    private AlbumTextHelper() {
    }

    /**
     * Returns the first four characters of album.time as a year, e.g. "12345678" gives "1234". A
     * value of exactly four characters is returned as it is, and a value whose trimmed length is
     * under four gives "".
     */
    public static String getReleaseTime(Album album) {
        String issueTime = album.time;
        String issueYear = "";
        if (!TextUtils.isEmpty(issueTime) && issueTime.trim().length() >= 4) {
            if (issueTime.length() > 4) {
                issueYear = issueTime.substring(0, 4);
            } else {
                issueYear = issueTime;
            }
        }
        return issueYear;
    }

    /**
     * A null input gives null and a missing main-actor list gives "". Otherwise commas become
     * spaces, e.g. "A,B" gives "A B".
     */
    public static String getPerformers(EPGAlbum epgAlbum) {
        String performers;
        if (epgAlbum == null) {
            performers = null;
        } else {
            String result = DataHelper.getMainActor(epgAlbum.getNormalAlbum());
            if (TextUtils.isEmpty(result)) {
                performers = "";
            } else {
                performers = result.replaceAll(",", " ");
            }
        }
        return performers;
    }

    /**
     * Turns commas into spaces in both the host and guest lists and puts a single space between
     * the two groups. Either group may be absent, and both absent gives "".
     */
    public static String getHostAndGuestList(Album album) {
        StringBuilder sb = new StringBuilder();
        String host = DataHelper.getHost(album);
        if (!TextUtils.isEmpty(host)) {
            host = host.replaceAll(",", " ");
            sb.append(host);
        }

        String guest = DataHelper.getGuest(album);
        if (!TextUtils.isEmpty(guest)) {
            guest = guest.replaceAll(",", " ");
            if (sb.length() > 0) {
                sb.append(SMALL_BLANK);
            }
            sb.append(guest);
        }
        return sb.toString();
    }

    /**
     * Wraps the total count tvsets in offlight_tv_sum and offlight_set, only for series that are
     * not source type and have a positive count; otherwise returns "".
     */
    public static String getEpisodeSet(Album album, Context context) {
        StringBuilder sb = new StringBuilder();
        int set = album.tvsets;
        if (!album.isSeries() || album.isSourceType() || set <= 0) {
        } else {
            sb.append(context.getString(R.string.offlight_tv_sum)).append(set).append(context.getString(R.string.offlight_set));
        }
        return sb.toString();
    }

    /**
     * Same conditions as getEpisodeSet, but uses the updated count tvCount with the
     * offlight_tv_update prefix.
     */
    public static String getEpisodeCount(Album album, Context context) {
        StringBuilder sb = new StringBuilder();
        int count = album.tvCount;
        if (album.isSeries() && !album.isSourceType() && count > 0) {
            sb.append(context.getString(R.string.offlight_tv_update)).append(count).append(context.getString(R.string.offlight_set));
        }
        return sb.toString();
    }

    /**
     * Only an empty score or the exact string "0.0" counts as no score and gives "".
     */
    public static String getScore(Album album, Context context) {
        StringBuilder sb = new StringBuilder();
        String score = album.getScore();
        if (!StringUtils.isEmpty(score) && !score.equals("0.0")) {
            sb.append(context.getString(R.string.offlight_album_info_score)).append(score);
        }
        return sb.toString();
    }

    /**
     * A null input or an empty mHot gives "".
     */
    public static String getHotCount(EPGAlbum albumInfo, Context context) {
        StringBuilder sb = new StringBuilder();
        if (albumInfo != null) {
            String hotCount = albumInfo.mHot;
            if (!StringUtils.isEmpty(hotCount)) {
                int length = hotCount.length();
                sb.append(context.getString(R.string.offlight_album_info_hot_count));

                // Under five digits the count is shown as it is. From five digits on, the last
                // four digits are dropped, the first of them is kept as one truncated decimal, and
                // the offlight_utils_wan suffix is added, e.g. "123456" gives "12.3".
                if (length < 5) {
                    sb.append(hotCount);
                } else {
                    sb.append(hotCount.substring(0, length - 4));
                    sb.append(".");
                    sb.append(hotCount.substring(length - 4, length - 3));
                    sb.append(context.getString(R.string.offlight_utils_wan));
                }
            }
        }
        return sb.toString();
    }

    /**
     * The EPGAlbum and its normal album are dereferenced directly, so both must be non-null. An
     * empty or "0" count gives ""; otherwise the label is followed by one of four formats chosen
     * by digit count.
     */
    public static String getPlayCount(EPGAlbum albumInfo, Context context) {
        StringBuilder sb = new StringBuilder();
        Album album = albumInfo.getNormalAlbum();
        String playCount = album.pCount;

        if (StringUtils.isEmpty(playCount) || playCount.equals("0")) {
        } else {
            int length = playCount.length();
            sb.append(context.getString(R.string.offlight_album_info_play_count));

            // Up to five digits: grouped by thousands, e.g. "12345" gives "12,345".
            if (length < 6) {
                sb.append(splitStr(playCount));
            } else if (length < 7) {
                sb.append(playCount.substring(0, 2));
                sb.append(".");
                sb.append(playCount.charAt(2));
                sb.append(context.getString(R.string.offlight_utils_wan));
            } else if (length < 9) {
                sb.append(playCount.substring(0, length - 4));
                sb.append(context.getString(R.string.offlight_utils_wan));
            } else {
                sb.append(playCount.substring(0, length - 8));
                sb.append(".");
                sb.append(playCount.substring(length - 8, length - 6));
                sb.append(context.getString(R.string.offlight_utils_yi));
            }
        }
        return sb.toString();
    }

    /**
     * Under 60, len is shown with the seconds label. Larger values show whole minutes by integer
     * division, e.g. 150 gives 2, and negative values give "".
     */
    public static String getTimeLength(Album album, Context context) {
        StringBuilder sb = new StringBuilder();
        if (StringUtils.isEmpty(album.len)) {
        } else {
            int length = StringUtils.parse(album.len, 0);

            if (length < 0) {
            } else if (length < 60) {
                sb.append(length + context.getString(R.string.offlight_play_second));
            } else {
                int minutes = StringUtils.parse(album.len, 0) / 60;
                sb.append(minutes + context.getString(R.string.offlight_play_minite));
            }
        }
        return sb.toString();
    }

    /**
     * Keeps only the first comma-separated tag, e.g. "A,B,C" gives "A".
     */
    public static String getClassTag(Album album) {
        String tag = album.tag;
        return StringUtils.isEmpty(tag) ? "" : getTypeStr(album.tag, 1);
    }

    /**
     * 剧集信息：评分、播放量/热度、年份、更新集数、总集数
     * mHotSwitch：0 显示播放量，1、2 显示热度
     */
    public static SpannableStringBuilder getEpisodeMessage(EPGAlbum epgAlbum, Context context) {
        // epgAlbum itself must be non-null; only a null normal album is handled, by returning an
        // empty builder.
        Album album = epgAlbum.getNormalAlbum();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (album == null) {
            return ssb;
        }
        // When present, the score leads the line and is its only coloured part.
        if (!StringUtils.isEmpty(getScore(album, context))) {
            ssb = firstInfoYellow(ssb, getScore(album, context));
        }
        String playCount = "";
        // Any mHotSwitch value other than 0, 1 or 2 leaves playCount empty, so appendInfo skips
        // it.
        if (epgAlbum.mHotSwitch == 0) {
            playCount = AlbumTextHelper.getPlayCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 1) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 2) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        }
        ssb = appendInfo(context, ssb, playCount);
        ssb = appendInfo(context, ssb, getReleaseTime(album));
        int set = album.tvsets;
        int count = album.tvCount;
        // The update count shows only while not all episodes are out, or when the total is
        // unknown. With tvsets 40 and tvCount 20, both update and total are shown; with 40 and 40,
        // only the total; with tvsets 0, only the update, since getEpisodeSet needs a positive
        // total.
        if (set > count || set == 0) {
            ssb = appendInfo(context, ssb, getEpisodeCount(album, context));
        }
        ssb = appendInfo(context, ssb, getEpisodeSet(album, context));
        return ssb;
    }

    /**
     * 知识类剧集信息：播放量/热度、更新集数、总集数、年份
     */
    public static SpannableStringBuilder getKnowledgeEpisodeMessage(EPGAlbum epgAlbum, Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // This variant has no score, and the release year comes last instead of after the count.
        Album album = epgAlbum.getNormalAlbum();

        String playCount = "";
        if (epgAlbum.mHotSwitch == 0) {
            playCount = AlbumTextHelper.getPlayCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 1) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 2) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        }
        if (!StringUtils.isEmpty(playCount)) {
            ssb = appendInfo(context, ssb, playCount);
        }

        int set = album.tvsets;
        int count = album.tvCount;
        if (set > count || set == 0) {
            ssb = appendInfo(context, ssb, getEpisodeCount(album, context));
        }
        ssb = appendInfo(context, ssb, getEpisodeSet(album, context));
        ssb = appendInfo(context, ssb, getReleaseTime(album));
        return ssb;
    }

    /**
     * 综艺信息：播放量/热度、评分、更新日期
     */
    public static SpannableStringBuilder getVarietyMessage(EPGAlbum epgAlbum, Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String playCount = "";
        if (epgAlbum.mHotSwitch == 0) {
            playCount = AlbumTextHelper.getPlayCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 1) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 2) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        }
        ssb = appendInfo(context, ssb, playCount);
        // Unlike the year used elsewhere, the update date here is album.time reformatted by
        // getVarietyUpdate.
        ssb = appendInfo(context, ssb, AlbumTextHelper.getScore(epgAlbum.getNormalAlbum(), context));
        ssb = appendInfo(context, ssb, getVarietyUpdate(epgAlbum, context));
        return ssb;
    }

    /**
     * 知识类综艺信息：播放量/热度、年份
     */
    public static SpannableStringBuilder getKnowledgeVarietyMessage(EPGAlbum epgAlbum, Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Only the count and the release year are shown for this category.
        Album album = epgAlbum.getNormalAlbum();
        String playCount = "";
        if (epgAlbum.mHotSwitch == 0) {
            playCount = AlbumTextHelper.getPlayCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 1) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 2) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        }
        if (!StringUtils.isEmpty(playCount)) {
            ssb = appendInfo(context, ssb, playCount);
        }
        ssb = appendInfo(context, ssb, getReleaseTime(album));
        return ssb;
    }

    /**
     * 电影信息：评分、播放量/热度、年份、时长、标签
     */
    public static SpannableStringBuilder getFilmMessage(EPGAlbum epgAlbum, Context context) {
        // Starts like getEpisodeMessage with the coloured score, count and year, then adds running
        // time and the first tag instead of episode counts.
        Album album = epgAlbum.getNormalAlbum();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!StringUtils.isEmpty(getScore(album, context))) {
            ssb = firstInfoYellow(ssb, getScore(album, context));
        }

        String playCount = "";
        if (epgAlbum.mHotSwitch == 0) {
            playCount = AlbumTextHelper.getPlayCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 1) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        } else if (epgAlbum.mHotSwitch == 2) {
            playCount = AlbumTextHelper.getHotCount(epgAlbum, context);
        }
        ssb = appendInfo(context, ssb, playCount);

        ssb = appendInfo(context, ssb, AlbumTextHelper.getReleaseTime(album));
        ssb = appendInfo(context, ssb, AlbumTextHelper.getTimeLength(album, context));
        ssb = appendInfo(context, ssb, AlbumTextHelper.getClassTag(album));
        return ssb;
    }

    /**
     * Trims the text and removes every carriage return and line feed, so a multi-line description
     * becomes one line with its lines joined without a space.
     */
    public static String getAlbumDesc(EPGAlbum epgAlbum) {
        Album albumInfo = epgAlbum.getNormalAlbum();
        String desc = DataHelper.getVideoDesc(albumInfo);
        if (!TextUtils.isEmpty(desc)) {
            desc = desc.trim().replaceAll("\r|\n", "");
        }
        return desc;
    }

    /**
     * Groups digits in threes from the right with commas, e.g. "1234567" becomes "1,234,567".
     * Strings of three or fewer characters come back unchanged, and an empty one gives "".
     */
    public static String splitStr(String countStr) {
        String result;
        if (StringUtils.isEmpty(countStr)) {
            result = "";
        } else {
            List<String> ss = new ArrayList<>();

            // Each pass peels three characters off the end, so ss holds the groups from lowest to
            // highest.
            while (countStr.length() > 3) {
                ss.add(countStr.substring(countStr.length() - 3));
                countStr = countStr.substring(0, countStr.length() - 3);
            }
            ss.add(countStr);
            StringBuilder sb = new StringBuilder();

            int last = ss.size() - 1;
            // Writes the groups from highest to lowest with a comma after each, leaving no comma
            // after the lowest group, ss.get(0).
            for (int i = last; i > 0; i--) {
                sb.append(ss.get(i)).append(",");
            }
            sb.append(ss.get(0));
            result = sb.toString();
        }
        return result;
    }

    /**
     * Splits on commas and rejoins with single spaces, keeping at most max[0] entries when max is
     * given, e.g. ("A,B,C", 2) gives "A B". With no max, all entries are kept.
     */
    public static String getTypeStr(String s, int... max) {
        String result;
        if (StringUtils.isEmpty(s)) {
            result = "";
        } else {
            String[] array = s.split(",");
            int length = array.length;
            if (max != null && max.length > 0) {
                // A max[0] of zero or below leaves no entries, so the result is "".
                if (length > max[0]) {
                    length = max[0];
                }
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                sb.append(array[i]);
                if (i < length - 1) {
                    sb.append(" ");
                }
            }
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "<< getTypeStr, ret=" + sb.toString());
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Turns the first eight characters of a YYYYMMDD-style string into YYYY-MM-DD and ignores
     * anything after them. Input shorter than eight characters gives "".
     */
    public static String formatDate(String date) {
        String result;
        if (StringUtils.isEmpty(date)) {
            result = "";
        } else if (date.length() < 8) {
            result = "";
        } else {
            StringBuffer sb = new StringBuffer();
            try {
                String year = date.substring(0, 4);
                String month = date.substring(4, 6);
                String day = date.substring(6, 8);
                sb.append(year).append("-").append(month).append("-").append(day);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Builds offlight_tv_update + formatted date + offlight_stage from album.time. An empty or
     * too-short time gives "".
     */
    public static String getVarietyUpdate(EPGAlbum epgAlbum, Context context) {
        StringBuilder sb = new StringBuilder();
        String time = epgAlbum.getNormalAlbum().time;

        if (StringUtils.isEmpty(time)) {
        } else {
            String date = formatDate(time);
            if (!StringUtils.isEmpty(date)) {
                sb.append(context.getString(R.string.offlight_tv_update)).append(date).append(context.getString(R.string.offlight_stage));
            }
        }

        return sb.toString();
    }

    /**
     * Appends msg, adding the division separator only when ssb already has text, so the first
     * non-empty part has no leading separator. An empty msg leaves ssb unchanged, and the same
     * builder is returned.
     */
    public static SpannableStringBuilder appendInfo(Context context, SpannableStringBuilder ssb, String msg) {
        if (!StringUtils.isEmpty(msg)) {
            if (!StringUtils.isEmpty(ssb)) {
                ssb.append(context.getString(R.string.offlight_album_info_division));
            }
            ssb.append(msg);
        }
        return ssb;
    }

    /**
     * Colours only the characters of msg. SPAN_EXCLUSIVE_EXCLUSIVE keeps text added later by
     * appendInfo out of the colour. A null ssb is returned as null.
     */
    public static SpannableStringBuilder firstInfoYellow(SpannableStringBuilder ssb, String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ForegroundColorSpan gray = new ForegroundColorSpan(ResourceUtil.getColor(R.color.detail_album_info_first_color));
            if (ssb != null) {
                int start = ssb.length();
                ssb.append(msg);
                ssb.setSpan(gray, start, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }
}

/*
 * Turns the subcards of a card into at most seven small-window tab entries, and moves BI pingback
 * fields between a tab, a string cache and saved preferences. buildMultiDimensionSmallWindowData
 * parses each subcard's source data into EPGData and classifies it with getSourceType. It then
 * validates the data, sets the title and icon with configTitle, and fills or trims the title with
 * handleTitleData before appending the entry. composeBIInfo fills a cache map from a tab's
 * pingback map. savePingbackPreference writes that cache through PingbackUtils2, and
 * clearPingbackPreference blanks those saved values again.
 */
package com.norlelor.video.lib.share.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.data.data.Model.MultiDimensionSmallWindowData;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiDimensionSmallWindowUtils {
    public static final String TAG = "MultiWindowUtils";

    /**
     * Appends one entry per usable subcard to optionsList, in subcard order. A subcard is dropped
     * when it is null, when its source type is OTHERS, when its data fails to parse or validate,
     * when it still has no title after the fallbacks, or when any step throws. The catch covers a
     * single subcard, so one failure never stops the loop.
     */
    public static void buildMultiDimensionSmallWindowData(CardInfoModel original, List<MultiDimensionSmallWindowData> optionsList) {
        if (original == null || original.getSubcards() == null) {
            LogUtils.e(TAG, "original is null or original. getSubcards() is null");
            return;
        }
        if (optionsList == null) {
            optionsList = new ArrayList<>();
        }
        List<CardInfoModel> subcards = original.getSubcards();
        // Sums only the JSON parse time over all subcards and is logged once after the loop.
        long timeCost = 0;
        // At most 7 tabs are built
        for (int i = 0; i < subcards.size() && optionsList.size() != 7; i++) {
            try {
                CardInfoModel tabInfo = subcards.get(i);
                if (tabInfo == null) {
                    LogUtils.e(TAG, "subcard index ", Integer.valueOf(i), " is null, do not show!");
                } else {
                    MultiDimensionSmallWindowData multiData = new MultiDimensionSmallWindowData();
                    multiData.isSupportSmallWindow = Project.getInstance().getBuild().isSupportSmallWindowPlay();
                    // tabIndex is the entry's position in optionsList, not the subcard index, so
                    // kept tabs are numbered without gaps. If subcard 0 is dropped and subcard 1
                    // is kept, subcard 1 gets tabIndex 0.
                    multiData.tabIndex = optionsList.size();
                    multiData.tabId = tabInfo.getSubcardId();
                    multiData.sourceData = tabInfo.getSourceData();
                    multiData.BI_pingback = tabInfo.BI_pingback;
                    long start = System.currentTimeMillis();
                    // Round-trips the source JSON through a string to bind it to EPGData. A null
                    // getSourceData() throws here, and the catch skips that subcard.
                    EPGData data = JSON.parseObject(tabInfo.getSourceData().toJSONString(), EPGData.class);
                    long end = System.currentTimeMillis();
                    timeCost += end - start;
                    if (data == null) {
                        Log.d(TAG, "data is null,continue");
                    } else {
                        // Inside this switch, continue moves on to the next subcard and discards
                        // multiData, while break goes on to the title setup and the add.
                        MultiDimensionSmallWindowData.OriDataSourceType sourceType = getSourceType(tabInfo);
                        switch (sourceType) {
                            case ALBUM:
                                // An album only needs a real qpId; its episode list is not
                                // checked.
                                boolean isValidAlbum = isValidAlbum(data.toAlbum());
                                if (!isValidAlbum) {
                                    Log.d(TAG, "not valid Album! continue");
                                    continue;
                                } else {
                                    multiData.dataSourceType = MultiDimensionSmallWindowData.OriDataSourceType.ALBUM;
                                    break;
                                }
                            case PLAYLIST:
                                // isValidPlayList also strips VIP and non-video episodes from
                                // data.epg, so the stored epgData keeps only the episodes that
                                // passed.
                                boolean isValidPlayList = isValidPlayList(data);
                                if (!isValidPlayList) {
                                    Log.d(TAG, "not valid PlayList! continue");
                                    continue;
                                } else {
                                    multiData.dataSourceType = MultiDimensionSmallWindowData.OriDataSourceType.PLAYLIST;
                                    break;
                                }
                            case PERSON:
                                // Person tabs use the same playlist rule, so a star with no
                                // remaining non-VIP video episode is dropped.
                                boolean isValidPersonList = isValidPlayList(data);
                                if (!isValidPersonList) {
                                    Log.d(TAG, "not valid PlayList! continue");
                                    continue;
                                } else {
                                    multiData.dataSourceType = MultiDimensionSmallWindowData.OriDataSourceType.PERSON;
                                    break;
                                }
                            // OTHERS tabs are never added; the type is set just before skipping.
                            case OTHERS:
                                multiData.dataSourceType = MultiDimensionSmallWindowData.OriDataSourceType.OTHERS;
                                continue;
                            default:
                                multiData.dataSourceType = MultiDimensionSmallWindowData.OriDataSourceType.OTHERS;
                                continue;
                        }
                        // configTitle must run first, and epgData must be set before
                        // handleTitleData, because its fallbacks read multiData.epgData only when
                        // this step left the title empty.
                        configTitle(multiData, tabInfo);
                        multiData.epgData = data;
                        // A true result means the title stayed empty and the tab is not added.
                        boolean shouldContinue = handleTitleData(i, multiData);
                        if (!shouldContinue) {
                            optionsList.add(multiData);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "parse EpgData costTime=" + timeCost);
    }

    /**
     * Person tabs take name and avatar from the starInfo object in the raw source data; every
     * other type uses the subcard's own title and icon. starInfo is dereferenced directly, so when
     * it is absent the exception reaches the caller's catch and the tab is skipped.
     */
    private static void configTitle(MultiDimensionSmallWindowData multiData, CardInfoModel tabInfo) {
        if (multiData.dataSourceType == MultiDimensionSmallWindowData.OriDataSourceType.PERSON) {
            JSONObject starInfoObject = tabInfo.getSourceData().getJSONObject("starInfo");
            multiData.tabTitle = starInfoObject.getString("name");
            multiData.tabIconUrl = starInfoObject.getString("avatar");
            return;
        }
        multiData.tabTitle = tabInfo.getTitle();
        multiData.tabIconUrl = tabInfo.getIcon();
    }

    /**
     * Returns true when the tab must be dropped. An empty title falls back first to
     * epgData.shortName, then to name for playlist and person tabs, or to albumName for the
     * others. A title that is still empty drops the tab, and a kept title is cut to 10 width
     * units.
     */
    private static boolean handleTitleData(int i, MultiDimensionSmallWindowData multiData) {
        boolean shouldContinue = false;
        if (StringUtils.isEmpty(multiData.tabTitle)) {
            if (!StringUtils.isEmpty(multiData.epgData.shortName)) {
                multiData.tabTitle = multiData.epgData.shortName;
            } else if (multiData.dataSourceType == MultiDimensionSmallWindowData.OriDataSourceType.PLAYLIST || multiData.dataSourceType == MultiDimensionSmallWindowData.OriDataSourceType.PERSON) {
                multiData.tabTitle = multiData.epgData.name;
            } else {
                multiData.tabTitle = multiData.epgData.albumName;
            }
        }
        if (StringUtils.isEmpty(multiData.tabTitle)) {
            LogUtils.e(TAG, "subcard index ", Integer.valueOf(i), " , title is null, do not show!");
            return true;
        }
        multiData.tabTitle = handleText(multiData.tabTitle, 10);
        return shouldContinue;
    }

    // Cuts the text to the given width, counting CJK characters as two units
    private static String handleText(String content, int maxByteInteger) {
        // cnByteLength is the running width and sliceStringIndex the count of chars consumed. With
        // a width of 10, nine ASCII letters reach 9, and a following CJK char makes 11, which is
        // over, so the first nine chars are kept. Eight ASCII letters then one CJK char reach
        // exactly 10, and all nine chars are kept.
        int cnByteLength = 0;
        int sliceStringIndex = 0;
        // A negative width means no limit. A zero width yields the empty string even for null
        // content, because it is checked before the empty test.
        if (maxByteInteger < 0) {
            return content;
        }
        if (maxByteInteger == 0) {
            return "";
        }
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (isChinese(c)) {
                cnByteLength += 2;
            } else {
                cnByteLength++;
            }
            sliceStringIndex++;
            if (cnByteLength == maxByteInteger) {
                return content.substring(0, sliceStringIndex);
            }
            if (cnByteLength > maxByteInteger) {
                return content.substring(0, sliceStringIndex - 1);
            }
        }
        return content;
    }

    /**
     * Counts as double width anything in the CJK ideograph blocks, CJK symbols and punctuation,
     * general punctuation, or the halfwidth and fullwidth forms block, so fullwidth Latin letters
     * and halfwidth forms both count as two.
     */
    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Source names are matched exactly and case-sensitively. A playlist whose source data has a
     * starInfo entry becomes PERSON, as does every biRepeatRecommend source, and unknown sources
     * become OTHERS. A null source throws, and the caller's catch skips that subcard.
     */
    private static MultiDimensionSmallWindowData.OriDataSourceType getSourceType(CardInfoModel tabInfo) {
        if (tabInfo.getSource().equals("episodelist")) {
            return MultiDimensionSmallWindowData.OriDataSourceType.ALBUM;
        }
        if (tabInfo.getSource().equals("playlist")) {
            if (tabInfo.getSourceData() != null && tabInfo.getSourceData().get("starInfo") != null) {
                return MultiDimensionSmallWindowData.OriDataSourceType.PERSON;
            }
            return MultiDimensionSmallWindowData.OriDataSourceType.PLAYLIST;
        } else if (tabInfo.getSource().equals("biRepeatRecommend")) {
            return MultiDimensionSmallWindowData.OriDataSourceType.PERSON;
        } else {
            return MultiDimensionSmallWindowData.OriDataSourceType.OTHERS;
        }
    }

    /**
     * Mutates the list in place through the iterator, removing episodes that VIPCheckUtils flags
     * as VIP or whose album type is not VIDEO. Returns true only when at least one episode
     * survives; an empty epg list is invalid.
     */
    private static boolean isValidPlayList(EPGData epgData) {
        if (!ListUtils.isEmpty(epgData.epg)) {
            Iterator<EPGData> it = epgData.epg.iterator();
            // Keeps only non-VIP video episodes
            while (it.hasNext()) {
                EPGData episodeData = it.next();
                if (VIPCheckUtils.isVipData(episodeData) || episodeData.toAlbum().getType() != AlbumType.VIDEO) {
                    it.remove();
                }
            }
            return !ListUtils.isEmpty(epgData.epg);
        }
        return false;
    }

    /**
     * A qpId that is empty or the literal "0" marks the album as invalid.
     */
    private static boolean isValidAlbum(Album album) {
        return (TextUtils.isEmpty(album.qpId) || album.qpId.equals("0")) ? false : true;
    }

    /**
     * Copies six fields from the tab's BI_pingback map into pingbackCache, storing the map's
     * cardType under the cache key cardresource. A missing cardType becomes "01" and a missing
     * cardname becomes an empty string; the other four keep whatever the map holds, including
     * null. A null tab or pingback map leaves the cache untouched.
     */
    public static void composeBIInfo(MultiDimensionSmallWindowData multiDimensionData, HashMap<String, String> pingbackCache) {
        if (multiDimensionData != null && multiDimensionData.BI_pingback != null) {
            Map<String, String> mapData = multiDimensionData.BI_pingback;
            String area = mapData.get("area");
            String eventId = mapData.get("event_id");
            String bucket = mapData.get("bucket");
            String cardId = mapData.get("cardid");
            String cardresource = mapData.get("cardType");
            if (StringUtils.isEmpty(cardresource)) {
                cardresource = "01";
            }
            String cardname = mapData.get("cardname");
            if (StringUtils.isEmpty(cardname)) {
                cardname = "";
            }
            pingbackCache.put("area", area);
            pingbackCache.put("event_id", eventId);
            pingbackCache.put("bucket", bucket);
            pingbackCache.put("cardid", cardId);
            pingbackCache.put("cardresource", cardresource);
            pingbackCache.put("cardname", cardname);
        }
    }

    /**
     * Writes 18 cache keys through PingbackUtils2 and passes null for any key the cache lacks.
     * composeBIInfo fills only six of them; the rest come from whatever else was put in the cache.
     */
    public static void savePingbackPreference(HashMap<String, String> pingbackCache) {
        String area = pingbackCache.get("area");
        String eventId = pingbackCache.get("event_id");
        String bucket = pingbackCache.get("bucket");
        String cardId = pingbackCache.get("cardid");
        String cardPostList = pingbackCache.get("cardpostlist");
        String itemlist = pingbackCache.get("itemlist");
        String resourcelist = pingbackCache.get("resourcelist");
        String cardRank = pingbackCache.get("cardrank");
        String c1list = pingbackCache.get("c1list");
        String block = pingbackCache.get("block");
        String line = pingbackCache.get("line");
        String allLine = pingbackCache.get("allline");
        String rPage = pingbackCache.get("rpage");
        String count = pingbackCache.get("count");
        String cardresource = pingbackCache.get("cardresource");
        String cardname = pingbackCache.get("cardname");
        String tabresource = pingbackCache.get("tabresource");
        String column = pingbackCache.get("column");
        PingbackUtils2.saveBiArea(area);
        PingbackUtils2.saveBiBucket(bucket);
        PingbackUtils2.saveBiCardId(cardId);
        PingbackUtils2.saveBiCardPostList(cardPostList);
        PingbackUtils2.saveBiEventId(eventId);
        PingbackUtils2.saveBiResourceList(resourcelist);
        PingbackUtils2.saveBiCardRank(cardRank);
        PingbackUtils2.saveBiItemList(itemlist);
        PingbackUtils2.saveBiC1List(c1list);
        PingbackUtils2.saveBiCardResource(cardresource);
        PingbackUtils2.saveBiCardName(cardname);
        PingbackUtils2.saveBlock(block);
        PingbackUtils2.saveLine(line);
        PingbackUtils2.saveAllLine(allLine);
        PingbackUtils2.saveRPage(rPage);
        PingbackUtils2.saveCount(count);
        PingbackUtils2.saveTabResource(tabresource);
        PingbackUtils2.saveColumn(column);
    }

    /**
     * Blanks every value that savePingbackPreference writes, plus the card line value, which that
     * method never sets.
     */
    public static void clearPingbackPreference() {
        PingbackUtils2.saveBiArea("");
        PingbackUtils2.saveBiBucket("");
        PingbackUtils2.saveBiCardId("");
        PingbackUtils2.saveBiCardPostList("");
        PingbackUtils2.saveBiEventId("");
        PingbackUtils2.saveBiResourceList("");
        PingbackUtils2.saveBiCardRank("");
        PingbackUtils2.saveBiItemList("");
        PingbackUtils2.saveBiC1List("");
        PingbackUtils2.saveBiCardResource("");
        PingbackUtils2.saveBiCardName("");
        PingbackUtils2.saveBlock("");
        PingbackUtils2.saveLine("");
        PingbackUtils2.saveAllLine("");
        PingbackUtils2.saveRPage("");
        PingbackUtils2.saveCount("");
        PingbackUtils2.saveTabResource("");
        PingbackUtils2.saveCardLine("");
        PingbackUtils2.saveColumn("");
    }
}

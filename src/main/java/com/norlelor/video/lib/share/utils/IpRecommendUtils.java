/*
 * Turns the "recommends" array of a card's source JSON into IpRecommendData items, builds their
 * price text as styled spans, and posts click and show pingbacks for them. buildIpRecommendData
 * runs only while the dynamic data flag isSupportIpRecommend allows it. It skips entries that have
 * no epg object or an unknown itemType, and then stamps every item in the target list with the
 * list's size. The mirror pingbacks later cap that size at 6 inside their block name. Prices
 * arrive as whole numbers in hundredths and getPrice turns them into short decimal strings.
 * getPriceString then shows either a single price or a discount price followed by the
 * struck-through original.
 */
package com.norlelor.video.lib.share.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.uikit2.data.data.Model.IpRecommendData;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IpRecommendUtils {
    public static final String SIZE_600_600 = "_600_600";
    public static final String TAG = "IpRecommendUtils";

    public static void buildIpRecommendData(CardInfoModel cardInfo, List<IpRecommendData> list) {
        // Support defaults to on when no dynamic data model is available.
        boolean isSupportIpRecommend = true;
        IDynamicResult model = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (model != null) {
            isSupportIpRecommend = model.isSupportIpRecommend();
            LogUtils.d(TAG, new Object[]{"isSupportIpRecommend from getDynamicQData is ", Boolean.valueOf(isSupportIpRecommend)});
        }
        if (!isSupportIpRecommend) {
            LogUtils.w(TAG, "isSupportIpRecommend false, not show ip recommend card ");
            return;
        }
        BigInteger price;
        BigInteger discountPrice;
        // Items are appended after any entries the list already holds.
        List<IpRecommendData> dataList = list == null ? new ArrayList() : list;
        if (cardInfo != null && cardInfo.getSourceData() != null) {
            JSONObject sourceData = cardInfo.getSourceData();
            JSONArray recommends = sourceData.getJSONArray("recommends");
            if (recommends != null) {
                int size = recommends.size();
                for (int i = 0; i < size; i++) {
                    // Each entry is parsed inside its own try, so a malformed entry is printed and
                    // skipped while the remaining entries are still read.
                    try {
                        IpRecommendData data = new IpRecommendData();
                        JSONObject jsonObj = recommends.getJSONObject(i);
                        if (jsonObj != null && !jsonObj.isEmpty()) {
                            JSONObject epg = jsonObj.getJSONObject("epg");
                            if (epg == null || epg.isEmpty()) {
                                continue;
                            }
                            String itemType = epg.getString("itemType");
                            // Only "shop", "game" and "cartoon" are accepted; any other itemType,
                            // including a missing one, drops the entry.
                            if ("shop".equals(itemType)) {
                                data.itemType = IpRecommendData.Type.SHOP;
                            } else if ("game".equals(itemType)) {
                                data.itemType = IpRecommendData.Type.GAME;
                            } else if (!"cartoon".equals(itemType)) {
                                LogUtils.e(TAG, new Object[]{"unknown data type: ", itemType, ", do not show!"});
                                continue;
                            } else {
                                data.itemType = IpRecommendData.Type.CARTOON;
                            }
                            String title = epg.getString("title");
                            String subordinateTitle = epg.getString("subordinateTitle");
                            // Cartoon items always keep title, even when it is empty; the other
                            // types fall back to subordinateTitle when title is null or empty.
                            if (data.itemType == IpRecommendData.Type.CARTOON || (title != null && !title.isEmpty())) {
                                data.title = title;
                            } else {
                                data.title = subordinateTitle;
                            }
                            String itemPic = epg.getString("itemPic");
                            if (data.itemType == IpRecommendData.Type.CARTOON && itemPic != null) {
                                // Cartoon pictures are switched to the square size, e.g.
                                // "x/pic.jpg" becomes "x/pic_600_600.jpg".
                                itemPic = resizeImage(itemPic, SIZE_600_600);
                            }
                            data.itemPic = itemPic;
                            price = epg.getBigInteger("price");
                            discountPrice = epg.getBigInteger("discountPrice");
                            // Missing prices become "0", which getPriceString treats the same as
                            // having no discount.
                            data.price = getPrice(price);
                            data.discountPrice = getPrice(discountPrice);
                            data.qipuId = epg.getString("qipuId");
                            data.briefDescription = epg.getString("briefDescription");
                            // recItem keeps the raw JSON text of the whole recommend entry, not
                            // only its epg part.
                            data.recItem = recommends.getString(i);
                            data.ip_id = sourceData.getString("ip_id");
                            data.scale = cardInfo.getScale();
                            data.mDetailAlbum = cardInfo.getDetailAlbum();
                            data.sourceFrom = jsonObj.getString("source_from");
                            data.recId = jsonObj.getString("rec_id");
                            data.type = jsonObj.getString("type");
                            // recAttributes is only filled when the card carries BI_pingback
                            // values; note that the cardid key is stored as aid.
                            Map<String, String> BI_pingback = cardInfo.BI_pingback;
                            if (BI_pingback != null) {
                                data.area = BI_pingback.get("area");
                                data.bucket = BI_pingback.get("bucket");
                                data.event_id = BI_pingback.get("event_id");
                                data.aid = BI_pingback.get("cardid");
                                JSONObject recAttributes = new JSONObject();
                                recAttributes.put("area", data.area);
                                recAttributes.put("bucket", data.bucket);
                                recAttributes.put("event_id", data.event_id);
                                recAttributes.put("aid", data.aid);
                                data.recAttributes = recAttributes.toString();
                            }
                            JSONObject ipRecommendInfo = new JSONObject();
                            // Both strings are parsed back into JSON so that ipRecommendInfo nests
                            // them as objects rather than as quoted strings.
                            ipRecommendInfo.put("recItem", JSONObject.parse(data.recItem));
                            ipRecommendInfo.put("recAttributes", JSONObject.parse(data.recAttributes));
                            data.ipRecommendInfo = ipRecommendInfo.toString();
                            dataList.add(data);
                            LogUtils.d(TAG, new Object[]{"ipRecommendData : ", data.toString()});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The count includes entries that were already in the list before this call.
                int count = dataList.size();
                for (int i = 0; i < count; i++) {
                    IpRecommendData ipRecommendData = dataList.get(i);
                    ipRecommendData.count = count;
                }
            }
        }
    }

    /**
     * The result reads "价格  ¥<price>" or "促销价  ¥<discount>  ¥<price>", built from HTML entities
     * for the yen sign and a non-breaking space.
     */
    public static SpannableStringBuilder getPriceString(IpRecommendData data, boolean hasFocus) {
        String theMonPrice = String.valueOf(Html.fromHtml("&yen"));
        String space = String.valueOf(Html.fromHtml("&#160"));
        String discountPrice = "促销价" + space + space + theMonPrice;
        String theMon = space + space + theMonPrice;
        String theMonMarkPrice = "价格" + space + space + theMonPrice;
        SpannableStringBuilder sp = new SpannableStringBuilder();
        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#F37B2B"));
        if (hasFocus) {
            // With focus the highlight becomes a light near-white instead of orange.
            red = new ForegroundColorSpan(Color.parseColor("#f8f8f8"));
        }
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(ResourceUtil.getDimen(R.dimen.dimen_33dp));
        StrikethroughSpan ss = new StrikethroughSpan();
        // The single-price layout is used when the discount is missing, "0", or equal to the
        // regular price.
        if (data.discountPrice == null || data.discountPrice.equals("0") || data.discountPrice.equals(data.price)) {
            sp.append(theMonMarkPrice).append(data.price);
            int end1 = theMonMarkPrice.length() - 1;
            int end2 = sp.length();
            // The colour starts one character early so the currency sign at the end of the prefix
            // is coloured too, while the size span starts right after it and covers only the
            // digits.
            sp.setSpan(red, end1, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(ass, end1 + 1, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            sp.append(discountPrice).append(data.discountPrice).append(theMon).append(data.price);
            // Worked example: the prefix "促销价" plus two spaces and the yen sign is 6 characters,
            // so dis3 = 5 points at the yen sign; with discount "9.9", dis4 = 9. The colour then
            // covers "¥9.9" over [5, 9) and the size covers "9.9" over [6, 9).
            int dis3 = discountPrice.length() - 1;
            int dis4 = discountPrice.length() + data.discountPrice.length();
            sp.setSpan(red, dis3, dis4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(ass, dis3 + 1, dis4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (data.price != null) {
                // The strike starts at the yen sign of the second price. With discount "9.9" and
                // price "19.9" it starts at 6 + 3 + 3 - 1 = 11 and runs to the end at 16.
                sp.setSpan(ss, (discountPrice.length() + data.discountPrice.length()) + theMon.length() - 1, sp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return sp;
    }

    /**
     * The size suffix goes right before the last dot; a URL with no dot is returned unchanged, and
     * so is null or empty input.
     */
    private static String resizeImage(String url, String size) {
        if (url != null && !url.isEmpty()) {
            int line = url.lastIndexOf(".");
            if (line >= 0) {
                StringBuilder builder = new StringBuilder(url);
                builder.insert(line, size);
                url = builder.toString();
            }
        }
        return url;
    }

    private static String getPrice(BigInteger price) {
        if (price == null) {
            return "0";
        }
        // Worked example: 1990 hundredths gives 19.9 and prints "19.9", while 2000 prints "20";
        // the pattern keeps at most two decimals and drops trailing zeros.
        return new DecimalFormat("#####.##").format(price.floatValue() / 100.0f);
    }

    /**
     * Both arguments are needed; a null data or card sends nothing.
     */
    public static void sendTvClickPingback(IpRecommendData data, CardInfoModel card, int itemPosition) {
        if (data != null && card != null) {
            String rpage = "detail";
            String block = "card_" + card.getName();
            // rseat joins the position with the ordinal of the item type, so it follows the
            // declaration order of IpRecommendData.Type.
            String rseat = itemPosition + "_" + data.itemType.ordinal();
            String c1 = "";
            String r = "";
            // Without a detail album, c1 and r are sent as empty strings.
            if (data.mDetailAlbum != null) {
                c1 = String.valueOf(data.mDetailAlbum.chnId);
                r = data.mDetailAlbum.qpId;
            }
            PingBackParams p = new PingBackParams();
            p.add("t", "20").add("rpage", rpage).add("block", block).add("rseat", rseat).add("c1", c1).add("r", r);
            PingBack.getInstance().postPingBackToLongYuan(p.build());
            LogUtils.d(TAG, new Object[]{"sendTvClickPingback : block=", block, ", rseat=", rseat});
        }
    }

    public static void sendMirrorItemShowPingback(IpRecommendData data, int position) {
        if (data != null) {
            String t = "21";
            // Worked example: with count 8 and position 3 the block is "P:0200116-6-3"; the count
            // never goes above 6 here.
            String block = "P:0200116-" + Math.min(data.count, 6) + "-" + position;
            LogUtils.d(TAG, new Object[]{"sendMirrorItemShowPingback, block = ", block});
            postMirrorPingback(t, block, data, position);
        }
    }

    public static void sendMirrorClickPingback(IpRecommendData data, int position) {
        if (data != null) {
            String t = "20";
            // Unlike the show pingback, the click block leaves out the position, which is still
            // carried in rseat.
            postMirrorPingback(t, "P:0200116-" + Math.min(data.count, 6), data, position);
        }
    }

    private static void postMirrorPingback(String pingbackType, String block, IpRecommendData data, int position) {
        if (data != null) {
            try {
                String c1;
                Album album = data.mDetailAlbum;
                String aid = "";
                c1 = "";
                String r_bkt = data.bucket;
                String r_eventid = data.event_id;
                String adcrid = data.qipuId;
                if (album != null) {
                    aid = album.qpId;
                    c1 = String.valueOf(album.chnId);
                }
                String rpage = "video_detail_tv";
                String rseat = String.valueOf(position);
                // f_sid depends on the recommend entry's type field, not on itemType.
                String f_sid = getFSid(data);
                String ip_summary = data.ip_id;
                String mcnt = data.qipuId;
                PingBackParams pingBackParams = new PingBackParams();
                // adcrid and mcnt both carry the item's qipuId.
                pingBackParams.add("t", pingbackType).add("aid", aid).add("c1", c1).add("r_bkt", r_bkt).add("r_eventid", r_eventid).add("adcrid", adcrid).add("rpage", rpage).add("block", block).add("rseat", rseat).add("f_sid", f_sid).add("ip_summary", ip_summary).add("mcnt", mcnt);
                PingBack.getInstance().postPingBackToMirror(pingBackParams.build());
                // The parameter map is built a second time just for the debug log.
                pingbackLog("postMirrorPingback", pingBackParams.build());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, new Object[]{"postMirrorPingback, error = ", e.toString()});
            }
        }
    }

    private static String getFSid(IpRecommendData data) {
        String f_sid = "";
        if ("commodity".equals(data.type)) {
            f_sid = "6000";
        } else if ("commodity_book".equals(data.type)) {
            f_sid = "6001";
        } else if ("game".equals(data.type)) {
            f_sid = "8005";
        } else if ("comicbook".equals(data.type)) {
            f_sid = "9008";
        }
        return f_sid;
    }

    /**
     * Each entry is written as "&key=value" in the map's key-set order, leading ampersand
     * included; the result is used only for the debug log.
     */
    private static String map2Url(Map<String, String> data) {
        StringBuilder sb = new StringBuilder();
        Set<String> keySet = data.keySet();
        for (String key : keySet) {
            sb.append("&").append(key).append("=").append(data.get(key));
        }
        return sb.toString();
    }

    private static void pingbackLog(String pingbackType, Map<String, String> data) {
        // The query-style string is only built when debug logging is on.
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, pingbackType + " : " + map2Url(data));
        }
    }
}

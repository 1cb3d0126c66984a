/*
 * Builds analytics ("BI") pingback values for cards and items on a page and keeps them in a named
 * preference store so a later event can report them. checkBiFlag and getType decide which items
 * count: standard data whose qipuId ends in a video or album code, or cms data whose action path
 * ends in "tag_tv". getBiMaps builds comma-joined lists for every item on one line of a card, and
 * the ...ForClick methods build the matching value for a single item. The save methods write
 * values under shared keys, getBI_Ext1 reads every key back into one JSON string, and
 * clearBiPreference empties the store, so a saved value lasts until it is overwritten or cleared.
 */
package com.norlelor.video.lib.share.pingback2;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.uikit2.card.Card;
import com.norlelor.video.lib.share.uikit2.item.Item;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.model.ItemInfoModel;
import com.norlelor.video.lib.share.uikit2.page.Page;
import com.norlelor.video.lib.share.uikit2.utils.UIKITDebugUtils;
import com.norlelor.video.lib.share.utils.SafeJsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All methods are static and the class holds no mutable fields; the only shared state is the
 * preference store named by Preference_NAME, which save, get and clear methods open anew on each
 * call.
 */
public class PingbackUtils2 {
    /**
     * Name of the preference store shared by every save, get and clear method; the key constants
     * below index into it.
     */
    private static final String Preference_NAME = "BI_PINGBACK_PARAMS";
    public static final String TAG = "Pingback2Utils";
    /**
     * Used in three roles: a preference key, a key read from each item's pingback JSON, and a key
     * of the map from getBiMaps and the JSON from getBI_Ext1.
     */
    public static final String BI_PINGBACK = "bi_pingback";
    /**
     * Key read from the card's BI_pingback map as a title fallback in getCardShowBlockValue.
     */
    public static final String BI_BLOCK_TITLE = "block_title";

    /**
     * The key constants below serve both as preference keys and as JSON keys in getBI_Ext1, so
     * renaming one changes both the stored data and the reported field name.
     */
    public static final String BI_AREA = "area";
    public static final String BI_EVENTID = "event_id";
    public static final String BI_BUCKET = "bucket";
    public static final String BI_CARDNAME = "cardname";
    public static final String BI_CARDID = "cardid";
    public static final String BI_CARDPOSTLIST = "cardpostlist";
    public static final String BI_RESOURCELIST = "resourcelist";
    public static final String BI_CARDRANK = "cardrank";
    public static final String BI_ITEMLIST = "itemlist";
    public static final String BI_C1LIST = "c1list";
    public static final String BI_CARDRESOURCE = "cardresource";
    public static final String BI_SESSIONID = "sessionid";
    public static final String RPAGE = "rpage";
    public static final String BLOCK = "block";
    public static final String COUNT = "count";
    public static final String CARDLINE = "cardline";
    public static final String LINE = "line";
    public static final String ALLLINE = "allline";
    public static final String TAB_RESOURCE = "tabresource";
    public static final String COLUMN = "column";
    public static final String PIC_TYPE = "pictype";
    public static final String TITLE_TYPE = "titletype";


    //get card show block value
    public static String getCardShowBlockValue(CardInfoModel cardInfoModel){
        // A null card gives an empty string; otherwise the title is chosen by a fallback chain
        // below.
        String result = "";
        if(cardInfoModel==null){
            result = "";
        }else{
            String title = cardInfoModel.getName();
            String dataSource = cardInfoModel.getSource();
            // Three sources get fixed labels that replace the card name; since those labels are
            // never empty, such cards skip both fallbacks below.
            if(TextUtils.equals("app", dataSource)){
                title = "全部应用";
            }else if(TextUtils.equals("appStore", dataSource)){
                title = "应用";
            }else if(TextUtils.equals("recommendedApp", dataSource)){
                title = "应用推荐";
            }

            // When the name is empty, the card's block_title from BI_pingback is tried, then
            // getTitle; the result can still be empty or null if all three are.
            if(TextUtils.isEmpty(title) && cardInfoModel.BI_pingback != null){
                title = cardInfoModel.BI_pingback.get(BI_BLOCK_TITLE);
            }
            if(StringUtils.isEmpty(title)){
                title = cardInfoModel.getTitle();
            }
            result = title;
        }


        return result;
    }

    /*
     * 全局行号：该卡之前所有卡的行数之和 + 该item在卡内所在的行
     */
    public static int getLine(Page page, Card card, Item item) {
        int i, preItemNum;
        Card child;
        // Locks on the page so the card list is not read while other code holding the same lock
        // changes it.
        synchronized (page) {
            int size;
            preItemNum = 0;
            List<Card> lstCard = page.getCards();
            size = lstCard.size();
            for (i = 0; i < size; ++i) {
                child = lstCard.get(i);
                // Null entries are skipped and add no lines.
                if (child == null) {
                    LogUtils.w(TAG, "getLine. card==null.");
                    continue;
                }
                // Cards are matched by identity; if the card is not in the page, the loop sums the
                // lines of all cards.
                if (card == child) {
                    break;
                }
                preItemNum += child.getAllLine();
            }
            // item must be non-null here, or this call throws.
            preItemNum += item.getLine();
        }
        return preItemNum;
    }

    //item所在卡内的行数，按钮类型(2026)的item多算一行
    public static int getCardLine(Item item){
        // Returns 0 for a null item; otherwise the item's line in its card.
        int line = 0;
        if(item!=null){
            line = item.getLine();
            if(item.getType()==2026 ){
                line += 1;
            }
        }
        return line;
    }

    //获取bi相关信息
    public static Map<String, String> getBiMaps(Card card, Item item){
        // Returns null when card is null or the item's line holds no items; item must be non-null
        // once card is non-null, since its line is read.
        HashMap<String, String> result = null;
        if(card!=null){
            // Only items on the same line as the given item are gathered, so every list below
            // describes that one line.
            List<Item> itemList = card.getItemsByLine(item.getLine());
            if(ListUtils.isEmpty(itemList)){
                Log.e(TAG, "getBiMaps: items is empty");
            }else{
                result = new HashMap<>();
                StringBuilder cardpostlist = new StringBuilder("");
                StringBuilder itemlist = new StringBuilder("");
                StringBuilder resourcelist = new StringBuilder("");
                StringBuilder c1list = new StringBuilder("");
                StringBuilder pictype = new StringBuilder(); // PIC_TYPE
                StringBuilder biPingback = new StringBuilder(); // BI_PINGBACK
                StringBuilder titletype = new StringBuilder(); // TITLE_TYPE

                // Each pass appends at most one entry per list, comma-separated. cardpostlist and
                // resourcelist get an entry for every item that passes checkBiFlag, but the other
                // lists skip items whose value is missing, so their positions need not line up.
                for(int i = 0; i < itemList.size(); ++i){
                    Item oneItem = itemList.get(i);
                    ItemInfoModel model = oneItem.getModel();
                    //cardpostlist
                    if(checkBiFlag(oneItem)){
                        if(cardpostlist.length() == 0){
                            cardpostlist.append(i+1);
                        }else{
                            cardpostlist.append(",").append(i+1);
                        }
                    }
                    //itemlist
                    if (model != null) {
                        JSONObject data = model.getData();
                        if(data != null){
                            String type;
                            Long qipuId;
                            type = model.getData_type();
                            qipuId = SafeJsonUtils.getLong(data,"qipuId");
                            if(type != null){
                                if ("standard".equals(type) && qipuId != null){
                                    if(getType(qipuId) == EPGData.ResourceType.VIDEO || getType(qipuId) == EPGData.ResourceType.ALBUM){
                                        if(itemlist.length() == 0){
                                            itemlist.append(qipuId);
                                        }else{
                                            itemlist.append(",").append(qipuId);
                                        }
                                    }
                                }else if("cms".equals(type)){
                                    if(model.getAction() != null){
                                        String path = model.getAction().path;
                                        if(path != null && path.endsWith("tag_tv")){
                                            String tvShowName = data.getString("tvShowName");
                                            if(itemlist.length() == 0){
                                                itemlist.append(tvShowName);
                                            }else{
                                                itemlist.append(",").append(tvShowName);
                                            }
                                            if (UIKITDebugUtils.D) LogUtils.d(TAG, ">>>>> itemList:",itemlist.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //resourcelist
                    if(checkBiFlag(oneItem)){
                        // The recommendation source comes from a "BI_item" object in the item
                        // data.
                        CardInfoModel.BI_Item BI_item = null;
                        if (oneItem.getModel() != null && oneItem.getModel().getData() != null) {
                           BI_item = oneItem.getModel().getData().getObject("BI_item", CardInfoModel.BI_Item.class);
                        }
                        if(BI_item != null){
                            String rec_source = BI_item.rec_source;
                            if(resourcelist.length() == 0){
                                resourcelist.append(rec_source);
                            }else{
                                resourcelist.append(",").append(rec_source);
                            }
                        }else{
                            // Items that qualify but have no BI_item still get an entry, the value
                            // 2, so this list keeps one entry per qualifying item.
                            if(resourcelist.length() == 0){
                                resourcelist.append(2);
                            }else{
                                resourcelist.append(",").append(2);
                            }
                        }
                    }
                    //c1list
                    if(checkBiFlag(oneItem) && model != null){
                        JSONObject data = model.getData();
                        if(data != null){
                            String chnId = "";
                            if (data.getInteger("chnId") != null) {
                                chnId = data.getInteger("chnId").toString();
                            }
                            if(!StringUtils.isEmpty(chnId)){
                                if(c1list.length() == 0){
                                    c1list.append(chnId);
                                }else{
                                    c1list.append(",").append(chnId);
                                }
                            }
                        }
                    }

                    //PIC_TYPE
                    if(checkBiFlag(oneItem)){
                        // checkBiFlag returning true implies a non-null model, so getModel() needs
                        // no null check here.
                        JSONObject pingback = oneItem.getModel().getPingback();
                        appendPingback(pingback, pictype, PIC_TYPE);
                    }

                    //TITLE_TYPE
                    if(checkBiFlag(oneItem)){
                        JSONObject pingback = oneItem.getModel().getPingback();
                        appendPingback(pingback, titletype, TITLE_TYPE);
                    }

                    //BI_PINGBACK
                    if(checkBiFlag(oneItem)){
                        JSONObject pingback = oneItem.getModel().getPingback();
                        // Unlike pictype and titletype, an empty or missing bi_pingback value adds
                        // no entry, not even a separator.
                        if(pingback != null){
                            String biPingbackString = pingback.getString(BI_PINGBACK);
                            if(!TextUtils.isEmpty(biPingbackString)){
                                if(biPingback.length() == 0){
                                    biPingback.append(biPingbackString);
                                }else{
                                    biPingback.append(",").append(biPingbackString);
                                }
                            }

                        }
                    }

                }
                // Every key is always put, so a line whose items all fail the checks gives a map
                // of empty strings, not null.
                result.put(BI_CARDPOSTLIST, cardpostlist.toString());
                result.put(BI_ITEMLIST, itemlist.toString());
                result.put(BI_RESOURCELIST, resourcelist.toString());
                result.put(BI_C1LIST, c1list.toString());
                result.put(PIC_TYPE, pictype.toString());
                result.put(TITLE_TYPE, titletype.toString());
                result.put(BI_PINGBACK, biPingback.toString());
            }

        }
        return result;
    }

    /**
     * 添加pingback中key对应的值，以逗号分隔
     * @param pingback pingback数据
     * @param stringBuilder 要添加的builder
     * @param keyString pingback的key
     */
    private static void appendPingback(JSONObject pingback, StringBuilder stringBuilder, String keyString) {
        // A null pingback adds nothing. A missing key adds an empty string, so a non-null pingback
        // always takes a slot: values "a", missing, "c" give "a,,c".
        if(pingback != null){
            String type = SafeJsonUtils.getString(pingback, keyString, "");
            if(stringBuilder.length() == 0){
                stringBuilder.append(type);
            }else{
                stringBuilder.append(",").append(type);
            }
        }
    }

    //获取点击时的cardpostlist值
    public static String getCardPostListValueForClick(Card card,Item item){
        // Returns the empty string when card is null or the item fails checkBiFlag.
        String result = "";
        if(card!=null){
            //cardpostlist
            if(checkBiFlag(item)){
                // Position counts across all items of the card, unlike getBiMaps, which counts
                // within one line; an item not in the list gives indexOf -1 and so "0".
                List<Item> items = card.getItems();
                int index = items.indexOf(item);
                index++;
                LogUtils.d(TAG, ">>>>>items.size:",items.size());
                LogUtils.d(TAG, ">>>>>items.indexOf(item)",index);
                result  += index +"";
            }
        }
        return result;
    }

    public static String getCardRank(Card card){
        // Gives the card's 1-based position among its parent's cards as a string; null when card
        // is null, has no parent, or the parent has no cards, and "0" if the card is not in that
        // list.
        String result = null;
        if(card != null){
            if(card.getParent() != null && !ListUtils.isEmpty(card.getParent().getCards())){
                result = "" + (card.getParent().getCards().indexOf(card) +1);
            }
        }
        return result;
    }

    //获取点击时的item list值
    public static String getItemListValueForClick(Item item){
        // Single-item form of getBiMaps' itemlist; item must be non-null. Items that don't qualify
        // give the empty string, and a qualifying cms item whose data has no tvShowName gives
        // null.
        String result = "";
        ItemInfoModel model = item.getModel();
        if (model != null) {
            JSONObject data = model.getData();
            if(data != null){
                String type;
                Long qipuId;
                type = model.getData_type();
                qipuId = SafeJsonUtils.getLong(data,"qipuId");
                if(type != null){
                    if ("standard".equals(type) && qipuId != null){
                        if(getType(qipuId) == EPGData.ResourceType.VIDEO || getType(qipuId) == EPGData.ResourceType.ALBUM){
                            result = qipuId +"";
                        }
                    }else if("cms".equals(type)){
                        if(model.getAction() != null){
                            String path = model.getAction().path;
                            if(path != null && path.endsWith("tag_tv")){
                                String tvShowName = data.getString("tvShowName");
                                result = tvShowName;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    //获取点击时的resource list值
    public static String getResourceListValueForClick(Item item){
        // Single-item form of getBiMaps' resourcelist: empty when checkBiFlag fails, else
        // rec_source from BI_item, or "2" when the data has no BI_item.
        String result = "";
        CardInfoModel.BI_Item BI_item = null;
        if (checkBiFlag(item)) {
            if (item.getModel() != null && item.getModel().getData() != null) {
                BI_item = item.getModel().getData().getObject("BI_item", CardInfoModel.BI_Item.class);
            }
            if(BI_item != null){
                String rec_source = BI_item.rec_source;
                result = rec_source +"";
            }else{
                result = 2 + "";
            }
        }

        return result;
    }

    //获取点击时的c1list值
    public static String getClickC1List(Item item){
        // Single-item form of getBiMaps' c1list; empty when the item fails checkBiFlag, has no
        // model or data, or has no chnId.
        String result = "";
        //c1list
        if(checkBiFlag(item)){
            ItemInfoModel model = item.getModel();
            if(model != null){
                JSONObject data = model.getData();
                if(data != null){
                    String chnId = "";
                    if (data.getInteger("chnId") != null) {
                        chnId = data.getInteger("chnId").toString();
                    }
                    result = chnId;
                }
            }
        }
        return result;
    }


    //check item是否满足bi打点要求
    public static boolean checkBiFlag(Item item){
        // False when the item, model, data or data type is null.
        boolean result = false;
        if(item!=null){
            ItemInfoModel model = item.getModel();
            if (model != null) {
                JSONObject data = model.getData();
                if(data != null){
                    String type;
                    Long qipuId;
                    type = model.getData_type();
                    qipuId = SafeJsonUtils.getLong(data,"qipuId");
                    if(type != null){
                        // Standard items qualify only with a qipuId whose type is VIDEO or ALBUM;
                        // the Long is unboxed when passed to getType.
                        if ("standard".equals(type) && qipuId != null){
                            if(getType(qipuId) == EPGData.ResourceType.VIDEO || getType(qipuId) == EPGData.ResourceType.ALBUM){
                                result = true;
                            }
                        }else if("cms".equals(type)){
                            // cms items qualify only by their action path ending in "tag_tv"; a
                            // qipuId is not needed.
                            if(model.getAction() != null){
                                String path = model.getAction().path;
                                if(path != null && path.endsWith("tag_tv")){
                                    result = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * check resource type by the last two digits of qipuId
     */
    public static EPGData.ResourceType getType(long qipuId) {
        // Values not covered below, including remainders such as 3 or 99, keep DEFAULT.
        EPGData.ResourceType type = EPGData.ResourceType.DEFAULT;
        // Any negative id maps to DIY before the remainder is taken, so the switch only sees
        // remainders 0 to 99.
        if (qipuId < 0) {
            type = EPGData.ResourceType.DIY;
        } else {
            // Only the last two decimal digits decide the type: 123400 and 123407 give VIDEO,
            // 123401 and 123408 give ALBUM, 123412 gives RESOURCE_GROUP.
            long modulo = qipuId % 100;
            int remainder = (int) modulo;
            switch (remainder) {
                case 0:
                    type = EPGData.ResourceType.VIDEO;
                    break;
                case 1:
                    type = EPGData.ResourceType.ALBUM;
                    break;
                case 2:
                    type = EPGData.ResourceType.COLLECTION;
                    break;
                case 5:
                    type = EPGData.ResourceType.PERSON;
                    break;
                case 7:
                    type = EPGData.ResourceType.VIDEO;
                    break;
                case 8:
                    type = EPGData.ResourceType.ALBUM;
                    break;
                case 12:
                    type = EPGData.ResourceType.RESOURCE_GROUP;
                    break;
                case 22:
                    type = EPGData.ResourceType.LIVE_CHANNEL;
                    break;
                case 23:
                    type = EPGData.ResourceType.LIVE;
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    /**
     * Each save method opens the store and writes one key; these values are what getBI_Ext1 later
     * reports, so they must be saved before it is called.
     */
    public static void saveBiArea(String area){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_AREA,area);
    }
    public static void saveBiEventId(String eventId){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_EVENTID,eventId);
    }
    public static void saveBiBucket(String bucket){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_BUCKET,bucket);
    }
    public static void saveBiCardId(String cardId){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_CARDID,cardId);
    }
    public static void saveBiCardPostList(String cardPostList){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_CARDPOSTLIST,cardPostList);
    }
    public static void saveBiResourceList(String resourceList){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_RESOURCELIST,resourceList);
    }
    public static void saveBiCardRank(String cardRank){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_CARDRANK,cardRank);
    }
    public static void saveBiItemList(String itemList){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_ITEMLIST,itemList);
    }
    public static void saveBiC1List(String c1list){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_C1LIST,c1list);
    }
    public static void saveBiCardName(String cardName){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_CARDNAME,cardName);
    }
    public static void saveBiCardResource(String cardResource){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_CARDRESOURCE,cardResource);
    }
    public static void saveRPage(String rPage){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(RPAGE,rPage);
    }
    public static void saveBlock(String blockName){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BLOCK,blockName);
    }
    public static void saveCount(String count){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(COUNT,count);
    }
    public static void saveCardLine(String cardline){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(CARDLINE,cardline);
    }
    public static void saveLine(String line){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(LINE,line);
    }
    public static void saveAllLine(String allline){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(ALLLINE,allline);
    }
    public static void saveSessionId(String sessionid){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(BI_SESSIONID,sessionid);
    }
    public static void saveTabResource(String tabresource){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(TAB_RESOURCE,tabresource);
    }
    public static void saveColumn(String column){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).save(COLUMN,column);
    }

    public static void savePicType(String pictype){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(), Preference_NAME).save(PIC_TYPE,pictype);
    }

    public static void saveTitleType(String titletype){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(), Preference_NAME).save(TITLE_TYPE,titletype);
    }

    public static void saveBI_Pingback(String bi_pingback){
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(), Preference_NAME).save(BI_PINGBACK,bi_pingback);
    }



    /**
     * Each get method reads one key, returning the empty string when the key was never saved or
     * the store was cleared.
     */
    public static String getBiCardName(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_CARDNAME,"");
    }
    public static String getBiCardResource(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_CARDRESOURCE,"");
    }

    public static String getBiC1List(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_C1LIST,"");
    }
    public static String getBiArea(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_AREA,"");
    }

    public static String getBiEventId(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_EVENTID,"");
    }

    public static String getBiBucket(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_BUCKET,"");
    }

    public static String getBiCardId(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_CARDID,"");
    }
    public static String getBiCardPostList(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_CARDPOSTLIST,"");
    }
    public static String getBiResourceList(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_RESOURCELIST,"");
    }
    public static String getBiCardRank(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_CARDRANK,"");
    }
    public static String getBiItemList(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_ITEMLIST,"");
    }
    public static String getRPage(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(RPAGE,"");
    }
    public static String getBlock(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BLOCK,"");
    }
    public static String getCount(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(COUNT,"");
    }
    public static String getCardLine(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(CARDLINE,"");
    }
    public static String getLine(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(LINE,"");
    }
    public static String getAllLine(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(ALLLINE,"");
    }
    public static String getBiSessionid() {
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(BI_SESSIONID,"");
    }
    public static String getTabResource(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(TAB_RESOURCE,"");
    }
    public static String getPicType(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(), Preference_NAME).get(PIC_TYPE,"");
    }
    public static String getTitleType(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(), Preference_NAME).get(TITLE_TYPE,"");
    }
    public static String getBI_Pingback(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(), Preference_NAME).get(BI_PINGBACK,"");
    }
    public static String getColumn(){
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME).get(COLUMN,"");
    }


    /**
     * Reads every saved value back and puts them into one JSON object with the caller's resType.
     * Keys match the preference keys, except the session id, which is reported as "session_id"
     * though it is stored as "sessionid". Values come straight from the store, so a field not
     * saved since the last clearBiPreference is reported as an empty string.
     */
    public static String getBI_Ext1(String resType){
        JSONObject jsonObject = new JSONObject();
        jsonObject.clear();
        //rpage
        jsonObject.put(RPAGE,getRPage());
        //block
        jsonObject.put(BLOCK,getBlock());
        //tabresource
        jsonObject.put(TAB_RESOURCE,getTabResource());
        //area
        jsonObject.put(BI_AREA,getBiArea());
        //event_id
        jsonObject.put(BI_EVENTID,getBiEventId());
        //bucket
        jsonObject.put(BI_BUCKET,getBiBucket());
        //count
        jsonObject.put(COUNT,getCount());
        //line
        jsonObject.put(LINE,getLine());
        //cardline
        jsonObject.put(CARDLINE,getCardLine());
        //allline
        jsonObject.put(ALLLINE,getAllLine());
        //cardrank
        jsonObject.put(BI_CARDRANK,getBiCardRank());
        //cardpostlist
        jsonObject.put(BI_CARDPOSTLIST,getBiCardPostList());
        //itemlist
        jsonObject.put(BI_ITEMLIST,getBiItemList());
        //resourcelist
        jsonObject.put(BI_RESOURCELIST,getBiResourceList());
        //c1list
        jsonObject.put(BI_C1LIST,getBiC1List());
        //session_id
        jsonObject.put("session_id",getBiSessionid());
        //cardid
        jsonObject.put(BI_CARDID,getBiCardId());
        //cardresource
        jsonObject.put(BI_CARDRESOURCE,getBiCardResource());
        //cardname
        jsonObject.put(BI_CARDNAME,getBiCardName());

        // pictype
        jsonObject.put(PIC_TYPE, getPicType());
        // titletype
        jsonObject.put(TITLE_TYPE, getTitleType());
        // biPingback
        jsonObject.put(BI_PINGBACK, getBI_Pingback());

        //restype
        jsonObject.put("restype",resType);
        //column
        jsonObject.put(COLUMN,getColumn());
        // Returns the object serialized to a JSON string by fastjson.
        return jsonObject.toJSONString();
    }

    /**
     * Removes every saved value in the store, so later get calls and getBI_Ext1 return empty
     * strings until new values are saved.
     */
    public static void clearBiPreference(){
        LogUtils.d(TAG,">>>>> PingbackUtils2 - clearBiPreference");
        AppPreference preference = new AppPreference(AppRuntimeEnv.get().getApplicationContext(),Preference_NAME);
        preference.clear();
    }
}

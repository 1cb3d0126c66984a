/*
 * Holds the options that a loading run is set up with. Boolean switches say what to fetch and how
 * to run, and string and number fields carry page, channel, video and recommendation ids. Every
 * option has a getter and a setter, and most setters return this, so a caller can start from
 * create() and chain calls. Two getters work out their result instead of only returning a field:
 * isTimeUpdate also reads the dynamic data model for home pages, and getCubeRecommend fills in a
 * default JSON text when it finds the field empty.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class UikitLoaderSetting
{

    /**
     * This is the raw timer switch; isTimeUpdate can still report false for a home page while this
     * is true.
     */
    private boolean isTimeUpdate;
    private boolean isSigleThread;
    private boolean isFetchAd;
    private boolean isFetchRecord;
    private boolean isFetchCarouselHistory;
    /**
     * Decides which of the two rules isTimeUpdate applies.
     */
    private boolean isHomePage;//首页的界面
    private boolean isFetchApp;
    private boolean isFetchSeries;
    private boolean isHomeActivePage;
    private boolean isNewUserGift;
    /**
     * Starts true, unlike the other switches, so themes count as available until
     * setThemeAvailable(false) is called.
     */
    private boolean isThemeAvailable = true;

    private boolean isVipLoader;

    /**
     * Left null by default, while the String ids below start as empty strings, so code reading it
     * must allow for null.
     */
    private String tabId;
    private long cardId;
    private int adChannelId;

    /**
     * Defaults to 3 when setCacheType is never called.
     */
    private int cacheType = 3;
    private int engineId;

    /**
     * The String ids start empty rather than null, so reading one before any setter never gives
     * null unless a caller passes null in.
     */
    private String pageId = "";
    private String  area = "";
    private String  channelId = "";
    private String personId = "";
    private String recBeeVideoId = "";
    private String  episodeVideoId = "";
    private String recZebraVideoId = "";
    /**
     * The only id field with a non-empty default; setRecPlayform replaces it.
     */
    private String recPlayform = "TV_IQIYI";
    private String albumId = "";
    private String tvId = "";
    private String collectionQipuId = "";
    private String ipRecommend = "";
    /**
     * Read through getCubeRecommend, which replaces an empty value with a default before returning
     * it.
     */
    private String cubeRecommend = "";
    private String episodeList = "";
    private String tclp = "";
    private String action = "";

    //BI Recommend Settings
    private boolean isBIRecommTab;
    private boolean isAIWatch = false;

    // BI视频相关推荐
    private String biVideoRelatedRecommend = "";

    // 星光相关推荐
    private String starRecommend = "";

    public boolean isHomePage() {
        return isHomePage;
    }

    public UikitLoaderSetting setHomePage(boolean homePage) {
        isHomePage = homePage;
        return this;
    }

    public boolean isSigleThread() {
        return isSigleThread;
    }

    public UikitLoaderSetting setSigleThread(boolean sigleThread) {
        isSigleThread = sigleThread;
        return this;
    }

    public boolean isFetchAd() {
        return isFetchAd;
    }

    public UikitLoaderSetting setFetchAd(boolean fetchAd) {
        isFetchAd = fetchAd;
        return this;
    }

    public boolean isFetchRecord() {
        return isFetchRecord;
    }

    public UikitLoaderSetting setFetchRecord(boolean fetchRecord) {
        isFetchRecord = fetchRecord;
        return this;
    }

    public boolean isFetchCarouselHistory() {
        return isFetchCarouselHistory;
    }

    public UikitLoaderSetting setFetchCarouselHistory(boolean fetchCarouselHistory) {
        isFetchCarouselHistory = fetchCarouselHistory;
        return this;
    }

    public boolean isFetchApp() {
        return isFetchApp;
    }

    public UikitLoaderSetting setFetchApp(boolean fethcApp) {
        isFetchApp = fethcApp;
        return this;
    }

    public String getTabId() {
        return tabId;
    }

    public UikitLoaderSetting setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    public long getCardId() {
        return cardId;
    }

    public UikitLoaderSetting setCardId(long cardId) {
        this.cardId = cardId;
        return this;
    }

    public int getAdChannelId() {
        return adChannelId;
    }

    public UikitLoaderSetting setAdChannelId(int adChannelId) {
        this.adChannelId = adChannelId;
        return this;
    }

    public int getCacheType() {
        return cacheType;
    }

    public UikitLoaderSetting setCacheType(int cacheType) {
        this.cacheType = cacheType;
        return this;
    }

    public int getEngineId() {
        return engineId;
    }

    public UikitLoaderSetting setEngineId(int engineId) {
        this.engineId = engineId;
        return this;
    }

    public String getPageId() {
        return pageId;
    }

    public UikitLoaderSetting setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public String getArea() {
        return area;
    }

    public UikitLoaderSetting setArea(String area) {
        this.area = area;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public UikitLoaderSetting setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getPersonId() {
        return personId;
    }

    public UikitLoaderSetting setPersonId(String personId) {
        this.personId = personId;
        return this;
    }

    public String getRecBeeVideoId() {
        return recBeeVideoId;
    }

    public UikitLoaderSetting setRecBeeVideoId(String recBeeVideoId) {
        this.recBeeVideoId = recBeeVideoId;
        return this;
    }

    public String getEpisodeVideoId() {
        return episodeVideoId;
    }

    public UikitLoaderSetting setEpisodeVideoId(String episodeVideoId) {
        this.episodeVideoId = episodeVideoId;
        return this;
    }

    public String getRecZebraVideoId() {
        return recZebraVideoId;
    }

    public UikitLoaderSetting setRecZebraVideoId(String recZebraVideoId) {
        this.recZebraVideoId = recZebraVideoId;
        return this;
    }

    public String getRecPlayform() {
        return recPlayform;
    }

    public UikitLoaderSetting setRecPlayform(String recPlayform) {
        this.recPlayform = recPlayform;
        return this;
    }

    public String getAlbumId() {
        return albumId;
    }

    public UikitLoaderSetting setAlbumId(String albumId) {
        this.albumId = albumId;
        return this;
    }

    public String getTvId() {
        return tvId;
    }

    public UikitLoaderSetting setTvId(String tvId) {
        this.tvId = tvId;
        return this;
    }

    public String getCollectionQipuId() {
        return collectionQipuId;
    }

    public UikitLoaderSetting setCollectionQipuId(String collectionQipuId) {
        this.collectionQipuId = collectionQipuId;
        return this;
    }

    public boolean isHomeActivePage() {
        return isHomeActivePage;
    }

    public UikitLoaderSetting setHomeActivePage(boolean homeActivePage) {
        isHomeActivePage = homeActivePage;
        return this;
    }

    /**
     * Returns a new instance with every field at its declared default; callers then chain setters
     * on it.
     */
    public static UikitLoaderSetting create() {
        return new UikitLoaderSetting();
    }

    /**
     * A home page uses the timer only when the switch is on and the dynamic data model reports
     * neither launch-and-event nor launch-only home requests; any other page follows the switch
     * alone. Example: isHomePage=true, isTimeUpdate=true and getIsHomeRequestOnlyForLaunch()=true
     * give false, while the same flags with isHomePage=false give true. Because && short-circuits,
     * the data provider is queried only when isHomePage and isTimeUpdate are both true.
     */
    public boolean isTimeUpdate() {
        //首页仅在首页请求不限于启动/事件时才定时更新
        return (isHomePage && isTimeUpdate && !GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getIsHomeRequestForLaunchAndEvent() && !GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getIsHomeRequestOnlyForLaunch()) || !isHomePage && isTimeUpdate;
    }

    public UikitLoaderSetting setTimeUpdate(boolean timeUpdate) {
        isTimeUpdate = timeUpdate;
        return this;
    }

    public boolean isVipLoader() {
        return isVipLoader;
    }

    public UikitLoaderSetting setVipLoader(boolean vipLoader) {
        isVipLoader = vipLoader;
        return this;
    }

    /**
     * Prints only the page id and four content ids, so the log text leaves out every flag, the
     * channel and the other ids.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("pageId=");
        sb.append(pageId);
        sb.append(", recBeeVideoId=");
        sb.append(recBeeVideoId);
        sb.append(", episodeVideoId=");
        sb.append(episodeVideoId);
        sb.append(", recZebraVideoId=");
        sb.append(recZebraVideoId);
        sb.append(", collectionQipuId=");
        sb.append(collectionQipuId);
        return  sb.toString();
    }

    public boolean isFetchSeries() {
        return isFetchSeries;
    }

    public UikitLoaderSetting setFetchSeries(boolean fetchSeries) {
        isFetchSeries = fetchSeries;
        return this;
    }

    public boolean isAIWatch() {
        return isAIWatch;
    }

    public UikitLoaderSetting setAIWatch(boolean AIWatch) {
        isAIWatch = AIWatch;
        return this;
    }

    public boolean isBIRecommTab() {
        return isBIRecommTab;
    }

    /**
     * The setter name has an Is prefix that the getter isBIRecommTab lacks; both use the same
     * field.
     */
    public UikitLoaderSetting setIsBIRecommTab(boolean isBITab) {
        isBIRecommTab = isBITab;
        return this;
    }

    public boolean isNewUserGift() {
        return isNewUserGift;
    }

    public UikitLoaderSetting setNewUserGift(boolean newUserGift) {
        isNewUserGift = newUserGift;
        return this;
    }

    public String getIpRecommend() {
        return ipRecommend;
    }

    public UikitLoaderSetting setIpRecommend(String ipRecommend) {
        this.ipRecommend = ipRecommend;
        return this;
    }

    /**
     * Fills in a default on demand: when StringUtils.isEmpty reports the field empty, the field is
     * overwritten with createCuteCommend's output. Later calls return that stored text until a
     * setter replaces it, and setting an empty value again brings the default back on the next
     * read.
     */
    public String getCubeRecommend() {
        if (StringUtils.isEmpty(cubeRecommend)) {
            cubeRecommend = createCuteCommend();
        }
        return cubeRecommend;
    }

    public UikitLoaderSetting setCubeRecommend(String cubeRecommend) {
        this.cubeRecommend = cubeRecommend;
        return this;
    }

    public String getTclp() {
        return tclp;
    }

    public UikitLoaderSetting setTclp(String tclp) {
        this.tclp = tclp;
        return this;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns void, as setBiVideoRelatedRecommend and setStarRecommend also do, so these three
     * cannot sit inside a create() chain.
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Builds a fastjson object with cid set to 1 and len set to 33 and serialises it, giving the
     * default text that getCubeRecommend stores.
     */
    private String createCuteCommend() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cid", 1);
        jsonObject.put("len",33);
        return jsonObject.toJSONString();
    }

    public String getEpisodeList() {
        return episodeList;
    }

    public UikitLoaderSetting setEpisodeList(String episodeList) {
        this.episodeList = episodeList;
        return this;
    }

    public UikitLoaderSetting setThemeAvailable(boolean isAvailable) {
        isThemeAvailable = isAvailable;
        return this;
    }

    public boolean isThemeAvailable() {
        return isThemeAvailable;
    }

    public String getBiVideoRelatedRecommend() {
        return biVideoRelatedRecommend;
    }

    public void setBiVideoRelatedRecommend(String biVideoRelatedRecommend) {
        this.biVideoRelatedRecommend = biVideoRelatedRecommend;
    }

    public String getStarRecommend() {
        return starRecommend;
    }

    public void setStarRecommend(String starRecommend) {
        this.starRecommend = starRecommend;
    }
}

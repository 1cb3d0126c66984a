/*
 * ItemImg holds everything needed to show and act on one launcher tile: its text and image
 * strings, display switches, grid size, advertising placement indices and an optional list of
 * ImgAnim steps. Data arrives through a constructor, one of the two setData overloads or
 * individual setters, and is read back through getters. Only the longer setData parses the cellPIC
 * JSON string into a CellPic object. Instances are Serializable and Cloneable; clone gives the
 * copy its own animation list, while other object fields stay shared. ClearMemory blanks the main
 * text fields in place.
 */
package com.welrirel.launcher3.one.core.item;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welrirel.fxc.lib.advert.bean.TasksItem;
import com.welrirel.launcher3.one.parse.item.CellPic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Item kinds are plain strings stored in itemType and matched with equalsItemType against the
 * constants below.
 */
public class ItemImg implements Serializable, Cloneable {
    public static final String IMG_ITEM_AD = "advertisement";
    public static final String IMG_ITEM_AD_IQIYI_GOLD_VIP = "advertisement_iqiyi_gold_vip";
    public static final String IMG_ITEM_SEARCH_IFLY = "SEARCH_IFLY";
    public static final String IMG_ITEM_SEARCH_MOR = "SEARCH_MOR";
    public static final String IMG_ITEM_SEARCH_CMS = "SEARCH_CMS";
    public static final String IMG_ITEM_LIVE_CHANNEL = "LIVE_CHANNEL";
    public static final String IMG_ITEM_APPS = "APPS";
    public static final String IMG_ITEM_APP_STREE = "APP_STREE";
    public static final String IMG_ITEM_APP_STREE_POSTER = "APP_STREE_POSTER";
    public static final String IMG_ITEM_APP_CATEGORY = "APP_CATEGORY";
    public static final String IMG_ITEM_APP_POSTER = "APP_POSTER";
    public static final String IMG_ITEM_APP_RANKING = "APP_RANKING";
    public static final String IMG_ITEM_GAME_CENTER_APPS = "GAME_CENTER_APPS";
    public static final String IMG_ITEM_GAME_POSTER = "GAME_POSTER";
    public static final String IMG_ITEM_Y_GAME_CENTER = "Y_GAME_CENTER";
    public static final String IMG_ITEM_APP_MANAGER = "APP_MANAGER";
    public static final String IMG_ITEM_GAME_MANAGER = "GAME_MANAGER";
    public static final String IMG_ITEM_APP_SET = "APP_SET";
    public static final String IMG_ITEM_MY_ACCOUNT = "MY_ACCOUNT";
    public static final String IMG_ITEM_RECORD = "MY_RECORD";
    public static final String IMG_ITEM_COLLECT = "MY_COLLECT";
    public static final String IMG_ITEM_RECORD_COLLECT = "RECORD_COLLECT";
    public static final String IMG_ITEM_RECORD_COLLECT_KIDS = "RECORD_COLLECT_KIDS";
    public static final String IMG_ITEM_MMP = "MMP";
    public static final String IMG_ITEM_SPORTS_SERVER = "PPTV_SPORTS_URL";
    public static final String IMG_ITEM_SPORTS = "PPTV_SPORTS_URL_LOCAL";
    public static final String IMG_ITEM_VIP = "VIP";
    public static final String IMG_ITEM_COOL_MIAO_URL = "COOL_MIAO_URL";
    public static final String IMG_ITEM_DOWNLOAD_AND_RUN = "DOWNLOAD_AND_RUN";
    /**
     * This has the same value as IMG_ITEM_MY_ACCOUNT, so an item whose type is "MY_ACCOUNT"
     * matches both constants.
     */
    public static final String IMG_ITEM_MOR_USER_CENTER = "MY_ACCOUNT";
    public static final String IMG_ITEM_CHILD_TAB_TITLE_IMG = "TAB_TITLE_IMG";
    public static final String IMG_ITEM_CHILD_TAB_TITLE_TEXT = "TAB_TITLE_TEXT";
    public static final String IMG_ITEM_CHILD_GROUP_PAGE_ID = "CHILD_GROUP_PAGE_ID";
    public static final String IMG_ITEM_BUG_REPORT = "BUG_REPORT";
    public static final String IMG_ITEM_MIRACAST = "MIRACAST";
    public static final String IMG_ITEM_TV_ASSISTANT = "TV_ASSISTANT";
    public static final String IMG_ITEM_ALL_APPS = "ALL_APPS";
    public static final String IMG_ITEM_ALL_RECORD = "ALL_RECORD";
    public static final String IMG_ITEM_ALL_COLLECT = "ALL_COLLECT";
    public static final String IMG_ITEM_ALL_CATALOG = "ALL_CATALOG";
    public static final String IMG_ITEM_APP_INSTALL_QUEUE = "APP_INSTALL_QUEUE";
    public static final String IMG_ITEM_SHARP_MALL = "SHARP_MALL";
    public static final String IMG_ITEM_ACTION_VIEW_URL = "ACTION_VIEW_URL";
    public static final String IMG_ITEM_SETTINGS = "SETTINGS";
    public static final String IMG_ITEM_ONE_KEY_CLEAN = "ONE_KEY_CLEAN";
    public static final String IMG_ITEM_VIP_ACCOUNT = "VIP_ACCOUNT";
    public static final String IMG_ITEM_USER_GUIDE = "USER_GUIDE";
    public static final String IMG_ITEM_HISTORY_APPS = "HISTORY_APPS";
    public static final String IMG_ITEM_NBA = "NBA";
    public static final String IMG_ITEM_VIDEO_LIST = "VIDEO_LIST";
    public static final String IMG_ITEM_VIDEO_LIST_ITEM = "VIDEO_LIST_ITEM";
    public static final String IMG_ITEM_VIDEO_PLAYER = "VIDEO_PLAYER";
    public static final String IMG_ITEM_SYSTEM_APP = "SYSTEM_APP";

    public static final String ITEM_ACTOR = "ACTOR"; //演员
    public static final String ITEM_ALBUM = "ALBUM"; //专辑
    public static final String ITEM_CLASSIFY = "CLASSIFY"; //分类
    public static final String ITEM_CATALOG = "CATALOG"; //最新
    public static final String ITEM_MORE_CLASSIFY = "MORE_CLASSIFY"; //更多分类
    public static final String ITEM_MORE_CATALOG = "MORE_CATALOG"; //更多最新
    public static final String ITEM_NEWS = "NEWS"; //新闻
    public static final String ITEM_TOPIC = "TOPIC"; //话题
    public static final String ITEM_MORE_TOPIC = "MORE_TOPIC"; //更多话题
    public static final String ITEM_VIDEO = "VIDEO"; //视频

    private String pid;
    private String PREVUE;
    private String wallpaper;
    private String webUrl;
    private String md5;
    private String versionName;
    private String PIC;
    private String title;
    private String UUID;
    /**
     * Defaults to false; only setAdvert changes it, and no setData overload touches it.
     */
    private boolean isAdvert;//是否是广告
    private String itemType;
    private TasksItem tasksItem;//广告任务
    private ArrayList<ImgAnim> imgAnimList;
    /**
     * Defaults: anim, gifImg, recordData and showTitle start false; showScore, showEpisode,
     * showSubtitle and checkExtraAndParam start true. Both setData overloads overwrite every one
     * of these except recordData and checkExtraAndParam.
     */
    private boolean anim = false;
    private boolean gifImg = false;
    private boolean recordData = false;
    private boolean showTitle = false;
    private boolean showScore = true;
    private boolean showEpisode = true;
    private boolean showSubtitle = true;
    private boolean checkExtraAndParam = true;
    /**
     * Stored as a primitive but passed in and out as Integer, so passing null to setFlag or to
     * either setData throws NullPointerException on unboxing.
     */
    private int flag;
    /**
     * Neither setData overload writes here; they put their cellColumn argument into cellWidth, so
     * this field changes only through setCellColumn.
     */
    private int cellColumn;//格子占列数量
    private String cellPIC;//格子背景图片
    /**
     * Filled by the longer setData or by setCellPic; setCellPIC stores the string without parsing
     * it, so the two can disagree.
     */
    private CellPic cellPic;//由cellPIC解析而来
    private int cellRow;//格子占行数量
    private int cellWidth;
    private String subtitle;
    private String score;
    private String episode;
    private String actionName;
    private String extra;
    private String param;
    private int sectionPosition;
    private int customItemPosition;
    private int position;
    private int duration;
    /**
     * Starts at -1 until setCircleProgress is called.
     */
    private int CircleProgress = -1;
    private String AppStoreInfo;
    private String Rank;
    private boolean isGameCenter = false;
    private boolean isNeedUpgrade = false; //是否需要显示更新红点
    /**
     * imgSEQ, useRow, pageID and listSEQ are usually set together through setAdData and are zero
     * until then.
     */
    private int imgSEQ;  //广告ImgSEQ
    private int useRow;
    private Section section;
    private int showAdvertCount;

    //广告
    private int pageID, listSEQ;

    /**
     * Sets all four advertising indices in one call; each also has its own setter for changing one
     * alone.
     */
    public void setAdData(int pageID, int listSEQ, int useRow, int imgSEQ) {
        this.pageID = pageID;
        this.listSEQ = listSEQ;
        this.useRow = useRow;
        this.imgSEQ = imgSEQ;
    }

    public int getPageID() {
        return pageID;
    }

    public void setPageID(int pageID) {
        this.pageID = pageID;
    }

    public int getListSEQ() {
        return listSEQ;
    }

    public void setListSEQ(int listSEQ) {
        this.listSEQ = listSEQ;
    }

    public int getUseRow() {
        return useRow;
    }

    public void setUseRow(int useRow) {
        this.useRow = useRow;
    }


    public int getImgSEQ() {
        return imgSEQ;
    }

    public void setImgSEQ(int imgSEQ) {
        this.imgSEQ = imgSEQ;
    }


    public boolean isAdvert() {
        return isAdvert;
    }

    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public TasksItem getTasksItem() {
        return tasksItem;
    }

    public void setTasksItem(TasksItem tasksItem) {
        this.tasksItem = tasksItem;
    }

    /**
     * Sets eleven text fields to empty strings rather than null, so their getters return ""
     * afterwards. pid, wallpaper, webUrl, md5, versionName, cellPIC, cellPic, AppStoreInfo, Rank,
     * tasksItem, section, the animation list and all numbers and flags are left as they were.
     * Because itemType becomes "", equalsItemType then returns false for every argument.
     */
    public void ClearMemory() {
        this.PIC = "";
        this.title = "";
        this.UUID = "";
        this.PREVUE = "";
        this.itemType = "";
        this.subtitle = "";
        this.score = "";
        this.episode = "";
        this.actionName = "";
        this.extra = "";
        this.param = "";
    }

    /**
     * Leaves every field at its declared default, so the show flags and checkExtraAndParam start
     * as listed above.
     */
    public ItemImg() {
    }

    /**
     * Sets only these seven fields; the other show flags, flag, cell sizes and ad indices keep
     * their defaults.
     */
    public ItemImg(boolean showTitle, String title, String PIC, String ACTION_NAME, String extra, String param, String pItemType) {
        this.showTitle = showTitle;
        this.PIC = PIC;
        this.title = title;
        this.actionName = ACTION_NAME;
        this.extra = extra;
        this.param = param;
        this.itemType = pItemType;
    }

    /**
     * Overwrites all display flags, texts, type, action data, flag and cell sizes at once, then
     * tries to parse cellPIC. flag is unboxed, so a null flag throws before the cell fields are
     * assigned, leaving the earlier assignments in place.
     */
    public void setData(boolean gifImg, boolean anim, boolean showTitle, boolean showSubtitle, boolean showScore, boolean showEpisode, boolean isGameCenter, String title, String subtitle, String score, String episode, String PREVUE, String UUID, String PIC, String itemType, String actionName, String extra, String param, Integer flag,
                        int cellRow, int cellColumn, String cellPIC) {
        this.gifImg = gifImg;
        this.anim = anim;
        this.showTitle = showTitle;
        this.showSubtitle = showSubtitle;
        this.showScore = showScore;
        this.showEpisode = showEpisode;
        this.isGameCenter = isGameCenter;
        this.title = title;
        this.subtitle = subtitle;
        this.score = score;
        this.episode = episode;
        this.PREVUE = PREVUE;
        this.UUID = UUID;
        this.PIC = PIC;
        this.itemType = itemType;
        this.actionName = actionName;
        this.extra = extra;
        this.param = param;
        this.flag = flag;
        this.cellRow = cellRow;
        // The cellColumn argument lands in cellWidth, so getCellWidth returns it and getCellColumn
        // does not.
        this.cellWidth = cellColumn;
        this.cellPIC = cellPIC;
        // cellPic is replaced only when cellPIC is non-empty and parses. For null or "", the
        // cellPIC field becomes that value but cellPic keeps its previous object. On
        // JsonSyntaxException the stack trace is printed and cellPic also keeps its previous
        // object.
        if (!TextUtils.isEmpty(cellPIC)) {
            try {
                this.cellPic = new Gson().fromJson(cellPIC, CellPic.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same assignments as the longer overload, but cellPIC and cellPic are left untouched, so a
     * tile reused with this overload keeps any cell picture set earlier.
     */
    public void setData(boolean gifImg, boolean anim, boolean showTitle, boolean showSubtitle, boolean showScore, boolean showEpisode, boolean isGameCenter, String title, String subtitle, String score, String episode, String PREVUE, String UUID, String PIC, String itemType, String actionName, String extra, String param, Integer flag,
                        int cellRow, int cellColumn) {
        this.gifImg = gifImg;
        this.anim = anim;
        this.showTitle = showTitle;
        this.showSubtitle = showSubtitle;
        this.showScore = showScore;
        this.showEpisode = showEpisode;
        this.isGameCenter = isGameCenter;
        this.title = title;
        this.subtitle = subtitle;
        this.score = score;
        this.episode = episode;
        this.PREVUE = PREVUE;
        this.UUID = UUID;
        this.PIC = PIC;
        this.itemType = itemType;
        this.actionName = actionName;
        this.extra = extra;
        this.param = param;
        // Unboxing here throws NullPointerException for a null flag, after the string fields above
        // have already been written.
        this.flag = flag;
        this.cellRow = cellRow;
        this.cellWidth = cellColumn;
    }

    /**
     * These two indices are separate from the single position field set by setPosition(int); each
     * overload writes only its own fields.
     */
    public void setPosition(int sectionPosition, int customItemPosition) {
        this.sectionPosition = sectionPosition;
        this.customItemPosition = customItemPosition;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    public int getCustomItemPosition() {
        return customItemPosition;
    }

    /**
     * super.clone copies each field by reference, so only the animation list is replaced. Adding
     * or removing entries on the copy's list leaves the original's list alone, but both lists hold
     * the same ImgAnim objects. tasksItem, section and cellPic stay shared between the copy and
     * the original. A null list stays null in the copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ItemImg itemImg = (ItemImg) super.clone();
        if (imgAnimList != null) {
            itemImg.imgAnimList = (ArrayList<ImgAnim>) this.imgAnimList.clone();
        }
        return itemImg;
    }

    public boolean isAnim() {
        return anim;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    public boolean isGifImg() {
        return gifImg;
    }

    public void setGifImg(boolean gifImg) {
        this.gifImg = gifImg;
    }

    public boolean isRecordData() {
        return recordData;
    }

    public void setRecordData(boolean recordData) {
        this.recordData = recordData;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowScore() {
        return showScore;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public boolean isShowEpisode() {
        return showEpisode;
    }

    public void setShowEpisode(boolean showEpisode) {
        this.showEpisode = showEpisode;
    }

    public boolean isShowSubtitle() {
        return showSubtitle;
    }

    public void setShowSubtitle(boolean showSubtitle) {
        this.showSubtitle = showSubtitle;
    }

    public boolean isGameCenter() {
        return isGameCenter;
    }

    public void setGameCenter(boolean gameCenter) {
        isGameCenter = gameCenter;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String PIC) {
        this.PIC = PIC;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getPREVUE() {
        return PREVUE;
    }

    public void setPREVUE(String PREVUE) {
        this.PREVUE = PREVUE;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }


    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Creates and keeps an empty list on first call, so it never returns null and callers can add
     * to the returned list directly.
     */
    public ArrayList<ImgAnim> getImgAnimList() {
        if (imgAnimList == null)
            imgAnimList = new ArrayList<>();
        return imgAnimList;
    }

    /**
     * Expects at least one ImgAnim already in the list. If the list was never created it throws
     * NullPointerException; if it is empty, size() - 1 is -1 and get throws
     * IndexOutOfBoundsException.
     */
    public ImgAnim getLastImgAnim() {
        return imgAnimList.get(imgAnimList.size() - 1);
    }

    /**
     * Stores the caller's list itself, so later changes through either reference are visible to
     * both. A null here is replaced by a new empty list on the next getImgAnimList call.
     */
    public void setImgAnimList(ArrayList<ImgAnim> mImgAnims) {
        imgAnimList = mImgAnims;
    }


    /**
     * Returns false whenever itemType is null or empty, even if item is also empty; otherwise it
     * is a case-sensitive String.equals, so a null item gives false. For example, itemType "APPS"
     * matches IMG_ITEM_APPS but not "apps".
     */
    public boolean equalsItemType(String item) {
        if (TextUtils.isEmpty(itemType)) {
            return false;
        }
        return itemType.equals(item);
    }

    /**
     * Reads and writes the AppStoreInfo field; the accessor names differ from the field name.
     */
    public String getAppInfo() {
        return AppStoreInfo;
    }

    public void setAppInfo(String appstoreInfo) {
        this.AppStoreInfo = appstoreInfo;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        this.Rank = rank;
    }

    /**
     * Returns -1 until a progress value has been set.
     */
    public int getCircleProgress() {
        return CircleProgress;
    }

    public void setCircleProgress(int progress) {
        this.CircleProgress = progress;
    }

    /**
     * Boxes the stored int, so it never returns null; an unset flag reads as 0.
     */
    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public int getCellColumn() {
        return cellColumn;
    }

    public void setCellColumn(int cellColumn) {
        this.cellColumn = cellColumn;
    }

    public String getCellPIC() {
        return cellPIC;
    }

    public void setCellPIC(String cellPIC) {
        this.cellPIC = cellPIC;
    }

    public int getCellRow() {
        return cellRow;
    }

    public void setCellRow(int cellRow) {
        this.cellRow = cellRow;
    }

    /**
     * Holds whatever setData received as cellColumn, unless setCellWidth later replaces it.
     */
    public int getCellWidth() {
        return cellWidth;
    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    /**
     * Starts true and changes only through the setter below; neither setData overload resets it.
     */
    public boolean isCheckExtraAndParam() {
        return checkExtraAndParam;
    }

    public void setCheckExtraAndParam(boolean checkExtraAndParam) {
        this.checkExtraAndParam = checkExtraAndParam;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isNeedUpgrade() {
        return isNeedUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        isNeedUpgrade = needUpgrade;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    /**
     * May be null if cellPIC was never given, was empty or failed to parse.
     */
    public CellPic getCellPic() {
        return cellPic;
    }

    public void setCellPic(CellPic cellPic) {
        this.cellPic = cellPic;
    }

    /**
     * Plain counter starting at 0; nothing in this class increments it, so callers must set it.
     */
    public int getShowAdvertCount() {
        return showAdvertCount;
    }

    public void setShowAdvertCount(int showAdvertCount) {
        this.showAdvertCount = showAdvertCount;
    }
}

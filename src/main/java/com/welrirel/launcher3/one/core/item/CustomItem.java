/*
 * Serializable, cloneable model for one cell on a home page. It stores grid placement (row,
 * column, width, height, span, padding), a listType string taken from the ITEM_ constants, display
 * and check flags, and either one ItemImg or a list of them. multiImg or isVList decide which of
 * the two stores the first, last and remove accessors use. Items can nest through customItemGroup
 * and refer back to their Section. Several getters create empty holders on demand, so calling them
 * can change the item.
 */
package com.welrirel.launcher3.one.core.item;

import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomItem implements Serializable, Cloneable {

    /**
     * All start at 0 unless a constructor or setter assigns them.
     */
    private int SEQ, row, column, width, height, duration, sectionPosition;

    /**
     * Defaults to the four-letter text "null", not a null reference; the no-argument and (column,
     * height) constructors keep this value.
     */
    private String listType = "null";
    /**
     * Values stored in listType to choose how an item is shown.
     */
    public static final String ITEM_STATIC = "static";
    public static final String ITEM_SINGLE = "single";
    public static final String ITEM_V_LIST = "v_list";
    public static final String ITEM_MULTI = "multi";
    public static final String ITEM_NEWS = "news";
    public static final String ITEM_IDOL = "idol";
    public static final String ITEM_VIDEO_LIST = "video_list";//视频列表的item
    public static final String ITEM_HEAD = "head";
    public static final String ITEM_TITLE = "title";
    public static final String ITEM_VIDEO_GROUP = "video_group";

    public static final String ITEM_ARRAY = "array";
    public static final String ITEM_ARRAY_APP_POSTER = "array_app_poster";
    public static final String ITEM_ARRAY_IDOL = "array_idol";

    public static final String ITEM_CREATORY_RANKING = "category_ranking";
    public static final String ITEM_ARRAY_CLASS = "array_class";
    public static final String ITEM_ONE_WAY_LINEARLAYOUT = "one_way_layout";
    public static final String ITEM_ARRAY_CARTOON = "array_cartoon";
    public static final String ITEM_CARTOON = "cartoon";
    //界面上其他的假Item
    public static final String ITEM_CHILD_TAB_LIST = "child_tab_list";
    public static final String ITEM_CHILD_TAB_TITLE_ITEM = "child_tab_title_item";
    public static final String ITEM_CHILD_TAB_LIST_ITEM = "child_tab_list_item";
    public static final String ITEM_GAP = "gap";
    public static final String ITEM_LOCAL = "local";
    private String sectionTitle;
    /**
     * showTitle, showShadow and both check flags start true; the other flags start false.
     */
    private boolean centerCycle = false, multiImg = false, showTitle = true, showShadow = true, needChkNetAndAuthID = true, needChkExtraAndParam = true, gotCoupon = false;
    private boolean isGroup = false;
    private boolean isVList = false;
    private boolean isMultiFramePlaying = false;
    /**
     * Stays 0 until setSpanSize is called; no constructor sets it.
     */
    private int spanSize = 0;
    private int mergeHeight;
    private List<CustomItem> customItemGroup;
    private ItemImg itemImg;
    /**
     * Public, so it can be read or written directly as well as through its getter and setter.
     */
    public ResolveInfo resolveInfo;
    /**
     * Stays null until a list-mode accessor, getItemImgs or a setter creates or assigns it.
     */
    private ArrayList<ItemImg> itemImgList = null;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private Section parentSection;

    public CustomItem() {
    }

    /**
     * Whatever listType is passed, this fixes column 12, width 1600 and height 60, and leaves row
     * and sectionPosition at 0.
     */
    public CustomItem(String listType, String pSectionTitle) {
        column = 12;
        width = 1600;
        height = 60;
        sectionTitle = pSectionTitle;
        this.listType = listType;
    }

    public CustomItem(String listType) {
        this.listType = listType;
    }

    /**
     * Unlike the two constructors below, sectionPosition is taken as given rather than derived
     * from the row.
     */
    public CustomItem(boolean pMultiImg, int pDuration, int SEQ, int pRow, int pColumn, int pWidth, int pHeight, String pListType, int pSectionPostion) {
        this.needChkNetAndAuthID = true;
        this.multiImg = pMultiImg;
        this.duration = pDuration;
        this.SEQ = SEQ;
        this.row = pRow;
        this.column = pColumn;
        this.width = pWidth;
        this.height = pHeight;
        listType = pListType;
        this.sectionPosition = pSectionPostion;
    }

    public CustomItem(int SEQ, int pRow, int pColumn, int pWidth, int pHeight, String pListType, int pSectionPostion) {
        this.SEQ = SEQ;
        this.row = pRow;
        this.column = pColumn;
        this.width = pWidth;
        this.height = pHeight;
        listType = pListType;
        sectionPosition = pSectionPostion;
    }

    /**
     * sectionPosition is derived as pRow - 1, so row 3 gives position 2 and row 0 gives -1.
     */
    public CustomItem(boolean showShadow, boolean needChkNetAndAuthID, String pListType, int width, int height,
                      int pRow, int pColumn) {
        this.showShadow = showShadow;
        this.needChkNetAndAuthID = needChkNetAndAuthID;
        listType = pListType;
        this.width = width;
        this.height = height;
        this.row = pRow;
        this.column = pColumn;
        sectionPosition = pRow - 1;
    }

    /**
     * Same derivation as above (row 3 gives position 2), and it also sets needChkExtraAndParam,
     * which otherwise stays true.
     */
    public CustomItem(boolean showShadow, boolean needChkNetAndAuthID, String pListType, int width, int height,
                      int pRow, int pColumn, boolean needChkExtraAndParam) {
        this.showShadow = showShadow;
        this.needChkNetAndAuthID = needChkNetAndAuthID;
        this.needChkExtraAndParam = needChkExtraAndParam;
        listType = pListType;
        this.width = width;
        this.height = height;
        this.row = pRow;
        this.column = pColumn;
        sectionPosition = pRow - 1;
    }

    /**
     * Fixes column 12 and width 1840 and leaves row at 0; this is the only way isGroup can become
     * true, since it has no setter.
     */
    public CustomItem(boolean pIsGroup, String pListType, int pHeight) {
        isGroup = pIsGroup;
        column = 12;
        width = 1840;
        height = pHeight;
        listType = pListType;
    }

    /**
     * Sets only column and height, so listType stays "null" and all other ints stay 0.
     */
    public CustomItem(int pColumn, int pHeight) {
        this.column = pColumn;
        this.height = pHeight;
    }

    /**
     * itemImg is cloned, but itemImgList is copied shallowly, so both lists hold the same ItemImg
     * objects. customItemGroup, parentSection and
     * resolveInfo are shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        CustomItem cust = (CustomItem) super.clone();
        if (itemImg != null) {
            cust.itemImg = (ItemImg) itemImg.clone();
        }
        if (itemImgList != null) {
            // ArrayList.clone returns Object, hence the unchecked cast; the copy is a new list
            // with the same elements.
            cust.itemImgList = (ArrayList<ItemImg>) itemImgList.clone();
        }
        return cust;
    }

    /**
     * In list mode it returns element 0 and adds a blank ItemImg first if the list is null or
     * empty; otherwise it creates the single itemImg if missing. So after this call on an empty
     * list mode item, checkItemImgList returns true.
     */
    public ItemImg getFirstItemImg() {
        ItemImg itemImg = null;
        if (multiImg || isVList) {
            if (itemImgList == null) {
                itemImgList = new ArrayList<>();
            }
            if (itemImgList.size() == 0) {
                itemImgList.add(new ItemImg());
            }
            itemImg = itemImgList.get(0);
        } else {
            if (this.itemImg == null) {
                this.itemImg = new ItemImg();
            }
            itemImg = this.itemImg;
        }
        return itemImg;
    }

    /**
     * Same creation rules as getFirstItemImg; on a list with one element it returns the same
     * object as getFirstItemImg.
     */
    public ItemImg getLastItemImg() {
        ItemImg itemImg = null;
        if (multiImg || isVList) {
            if (itemImgList == null) {
                itemImgList = new ArrayList<>();
            }
            if (itemImgList.size() == 0) {
                itemImgList.add(new ItemImg());
            }
            itemImg = itemImgList.get(itemImgList.size() - 1);
        } else {
            if (this.itemImg == null) {
                this.itemImg = new ItemImg();
            }
            itemImg = this.itemImg;
        }
        return itemImg;
    }

    /**
     * Never creates anything and returns null when nothing is stored. In single mode it clears
     * itemImg, so a later getFirstItemImg makes a fresh blank one.
     */
    public ItemImg reomveLastItemImg() {
        ItemImg itemImg = null;
        if (multiImg || isVList) {
            if (itemImgList != null && itemImgList.size() != 0) {
                itemImg = itemImgList.remove(itemImgList.size() - 1);
            }
        } else {
            if (this.itemImg != null) {
                itemImg = this.itemImg;
                this.itemImg = null;
            }
        }
        return itemImg;
    }

    //在不创建对象的情况下尝试获取最后一个itemImg
    public ItemImg getLastItemImgWithoutCreate() {
        // Returns null in either mode when nothing is stored, leaving the item unchanged.
        ItemImg itemImg = null;
        if (multiImg || isVList) {
            if (itemImgList != null && itemImgList.size() != 0) {
                itemImg = itemImgList.get(itemImgList.size() - 1);
            }
        } else {
            if (this.itemImg != null) {
                itemImg = this.itemImg;
            }
        }
        return itemImg;
    }

    public boolean checkVoiceItemType() {
        // Reads only the single itemImg, even in list mode, and matches the three type names
        // exactly and case-sensitively.
        return itemImg != null
                && !TextUtils.isEmpty(itemImg.getItemType())
                && (itemImg.getItemType().equals("SEARCH_CMS")
                || itemImg.getItemType().equals("SEARCH_IFLY") || itemImg
                .getItemType().equals("SEARCH_MOR"));
    }

    /**
     * Same effect as setItemImg; the ArrayList overload further down sets the list instead.
     */
    public void setItemImgs(ItemImg pItemImg) {
        this.itemImg = pItemImg;
    }

    public ArrayList<ItemImg> getItemImgs() {
        // Creates an empty list on demand and returns the stored list itself, so anything added to
        // it becomes part of this item; getItemImgList can still return null.
        if (itemImgList == null) {
            itemImgList = new ArrayList<>();
        }
        return itemImgList;
    }

    public void removeItemImgsLastOne() {
        // Ignores multiImg and isVList, unlike reomveLastItemImg, and does nothing on a null or
        // empty list.
        if (itemImgList != null && itemImgList.size() > 0) {
            itemImgList.remove(itemImgList.size() - 1);
        }
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setItemImgs(ArrayList<ItemImg> mItemImgs) {
        // Stores the caller's list object itself, so later changes to it show up in this item.
        this.itemImgList = mItemImgs;
    }

    public int getSEQ() {
        return SEQ;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public boolean isCenterCycle() {
        return centerCycle;
    }

    public void setCenterCycle(boolean centerCycle) {
        this.centerCycle = centerCycle;
    }

    public boolean isMultiImg() {
        return multiImg;
    }

    public void setMultiImg(boolean multiImg) {
        this.multiImg = multiImg;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isNeedChkExtraAndParam() {
        return needChkExtraAndParam;
    }

    public void setNeedChkExtraAndParam(boolean needChkExtraAndParam) {
        this.needChkExtraAndParam = needChkExtraAndParam;
    }

    public boolean isShowShadow() {
        return showShadow;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    public boolean isNeedChkNetAndAuthID() {
        return needChkNetAndAuthID;
    }

    public void setNeedChkNetAndAuthID(boolean needChkNetAndAuthID) {
        this.needChkNetAndAuthID = needChkNetAndAuthID;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public boolean checkItemImgList() {
        // Checks without creating the list, unlike getItemImgs.
        return itemImgList != null && itemImgList.size() > 0;
    }

    public ArrayList<ItemImg> getItemImgList() {
        // May return null, unlike getItemImgs.
        return itemImgList;
    }

    public void setItemImgList(ArrayList<ItemImg> itemImgList) {
        this.itemImgList = itemImgList;
    }

    public ItemImg getItemImg() {
        return itemImg;
    }

    public void setItemImg(ItemImg itemImg) {
        this.itemImg = itemImg;
    }

    public boolean isGotCoupon() {
        return gotCoupon;
    }

    public void setGotCoupon(boolean gotCoupon) {
        this.gotCoupon = gotCoupon;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean checkCustomItemGroup() {
        // Checks without creating the group list, unlike getCustomItemGroup.
        return customItemGroup != null && customItemGroup.size() > 0;
    }

    public List<CustomItem> getCustomItemGroup() {
        // Creates and stores an empty list on first call, so callers can add children straight
        // away.
        if (customItemGroup == null) {
            customItemGroup = new ArrayList<>();
        }
        return customItemGroup;
    }

    public void setCustomItemGroup(List<CustomItem> customItemGroup) {
        this.customItemGroup = customItemGroup;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public boolean isVList() {
        // When true, the first and last accessors use itemImgList even if multiImg is false.
        return isVList;
    }

    public void setVList(boolean VList) {
        isVList = VList;
    }

    public int getMergeHeight() {
        return mergeHeight;
    }

    public void setMergeHeight(int mergeHeight) {
        this.mergeHeight = mergeHeight;
    }

    public Section getParentSection() {
        // Refers back to the owning Section; a clone refers to the same Section.
        return parentSection;
    }

    public void setParentSection(Section parentSection) {
        this.parentSection = parentSection;
    }

    public boolean isMultiFramePlaying() {
        return isMultiFramePlaying;
    }

    public void setMultiFramePlaying(boolean multiFramePlaying) {
        isMultiFramePlaying = multiFramePlaying;
    }

    public void updatePadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Sets all four paddings in one call; the single-field setters below change one side only.
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
}

/*
 * Holds the identity and layout settings of one top-level page: grid spacing, margins, fragment
 * class name, wallpaper, icons and template. Most constructors number pages by copying the static
 * pageCount into PagePosition and then incrementing it, so positions follow construction order
 * until setPageCount resets the counter. Constructors that take a TOPITEM copy its PAGE_ID,
 * FragmentClass and Extra into the item's own fields, except the one taking a shortcut icon.
 * writeToParcel and the Parcel constructor move every instance field through a Parcel in one fixed
 * order, and CREATOR rebuilds items from that stream without touching the counter.
 */
package com.zentaria.lib.page.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentaria.lib.FxcDefine.TOPITEM;

import java.io.Serializable;

/**
 * Serializable, Parcelable and Cloneable let an item be passed between components or copied; the
 * static pageCount belongs to the class and is carried by none of these paths.
 */
public class TopCategoryItem extends FxcPageItem implements Serializable, Parcelable, Cloneable {
    /********************
     * 用于自由布局的页面的标题,ID
     ************/
    private int PAGE_ID;
    /**
     * Enum entry the page was built from; null when built from raw values, and parcelled as its
     * ordinal or -1.
     */
    private TOPITEM mTopItem;
    /**
     * Starts true for every constructed item; only setDatabaseUpdated or unparcelling changes it.
     */
    private boolean DatabaseUpdated = true;
    /**
     * Each constructor sets this: false for the raw page-id form, true for the form taking a
     * shortcut icon, and the caller's flag for the rest.
     */
    private boolean HasFragment = false;
    //用于拓展显示
    private boolean isExtraFragment = false;

    //页面序号
    private int PagePosition = -1;


    private int SpaceVertical;//网格纵向间隔
    private int SpaceHorizonal;//网格横向间隔
    private int MarginLeft = 0;//网格左边界距屏幕距离
    private int MarginTop = 0;//网格上边界距屏幕距离
    private String FxcFragmentName;//Fragment的完全类名
    private String ExtraName;
    private String itemName;
    /**
     * Only the first constructor overwrites "default"; every other constructor keeps it.
     */
    private String useModelName = "default";
    private String LauncherVersion;
    private String wallpaper;
    private String shortcutIcon;
    private String templateName;
    private String pageIcon;
    private String actionName;
    private String extra;
    private String param;
    private String pageIconfocusImg;
    private String pageIconSelectImg;


    /**
     * Next position to hand out; each numbering constructor reads it then adds one, e.g. after
     * setPageCount(0) three such items get positions 0, 1 and 2. Being public, it can also be
     * changed directly by any caller.
     */
    public static int pageCount = 0;

    /**
     * The only constructor that skips numbering, so PagePosition stays -1 and pageCount is
     * untouched, and the only one that sets useModelName; mTopItem stays null.
     */
    public TopCategoryItem(int mPAGE_ID, String mItemName, int mSpaceVertical, int mSpaceHorizonal, int mMarginLeft, int mMarginTop, String mModelUseName, String mLauncherVersion, String mWallpaper) {
        super();
        this.HasFragment = false;
        this.itemName = mItemName;
        this.SpaceVertical = mSpaceVertical;
        this.SpaceHorizonal = mSpaceHorizonal;
        this.MarginLeft = mMarginLeft;
        this.MarginTop = mMarginTop;
        this.PAGE_ID = mPAGE_ID;
        this.useModelName = mModelUseName;
        this.LauncherVersion = mLauncherVersion;
        this.wallpaper = mWallpaper;
    }


    /**
     * Only the enum reference is stored, so PAGE_ID, FxcFragmentName and ExtraName are not taken
     * from mItem and keep 0, null and null until set; templateName also stays null.
     */
    public TopCategoryItem(TOPITEM mItem, String mItemName, int mSpaceVertical, int mSpaceHorizonal, int mMarginLeft, int mMarginTop, String mLauncherVersion, String mWallpaper, String mShortcutIcon) {
        super();
        this.HasFragment = true;
        PagePosition = pageCount;
        pageCount++;
        this.mTopItem = mItem;
        this.itemName = mItemName;
        this.SpaceVertical = mSpaceVertical;
        this.SpaceHorizonal = mSpaceHorizonal;
        this.MarginLeft = mMarginLeft;
        this.MarginTop = mMarginTop;
        this.LauncherVersion = mLauncherVersion;
        this.wallpaper = mWallpaper;
        this.shortcutIcon = mShortcutIcon;
    }

    /**
     * Reads the page id, fragment class and extra name from mItem, so a null mItem throws
     * NullPointerException after pageCount has already advanced; wallpaper and shortcut icon stay
     * null.
     */
    public TopCategoryItem(TOPITEM mItem, String mItemName, int mSpaceVertical, int mSpaceHorizonal, int mMarginLeft, int mMarginTop, String mLauncherVersion, String mTemplateName, boolean mHasFragment) {
        super();
        this.HasFragment = mHasFragment;
        PagePosition = pageCount;
        pageCount++;
        this.mTopItem = mItem;
        this.PAGE_ID = mTopItem.PAGE_ID;
        this.FxcFragmentName = mTopItem.FragmentClass;
        this.ExtraName = mTopItem.Extra;
        this.itemName = mItemName;
        this.SpaceVertical = mSpaceVertical;
        this.SpaceHorizonal = mSpaceHorizonal;
        this.MarginLeft = mMarginLeft;
        this.MarginTop = mMarginTop;
        this.LauncherVersion = mLauncherVersion;
        this.templateName = mTemplateName;
    }

    /**
     * Numbered item built from an explicit id, fragment class and extra name instead of a TOPITEM,
     * so mTopItem stays null and parcels as -1.
     */
    public TopCategoryItem(boolean mActive, int pageId, String mFragmentClassName, String mExtraName, String mItemName, int mSpaceVertical, int mSpaceHorizonal, int mMarginLeft, int mMarginTop, String mLauncherVersion, String mTemplateName) {
        super();
        this.HasFragment = mActive;
        PagePosition = pageCount;
        pageCount++;
        this.PAGE_ID = pageId;
        this.FxcFragmentName = mFragmentClassName;
        this.ExtraName = mExtraName;
        this.itemName = mItemName;
        this.SpaceVertical = mSpaceVertical;
        this.SpaceHorizonal = mSpaceHorizonal;
        this.MarginLeft = mMarginLeft;
        this.MarginTop = mMarginTop;
        this.LauncherVersion = mLauncherVersion;
        this.wallpaper = wallpaper;
        this.shortcutIcon = shortcutIcon;
        this.templateName = mTemplateName;
    }

    /**
     * Same inputs as the constructor above plus a wallpaper and shortcut icon, which are stored as
     * given.
     */
    public TopCategoryItem(boolean mActive, int pageId, String mFragmentClassName, String mExtraName, String mItemName, int mSpaceVertical, int mSpaceHorizonal, int mMarginLeft, int mMarginTop, String mLauncherVersion, String mWallpaper, String mShortcutIcon, String mTemplateName) {
        super();
        this.HasFragment = mActive;
        PagePosition = pageCount;
        pageCount++;
        this.PAGE_ID = pageId;
        this.FxcFragmentName = mFragmentClassName;
        this.ExtraName = mExtraName;
        this.itemName = mItemName;
        this.SpaceVertical = mSpaceVertical;
        this.SpaceHorizonal = mSpaceHorizonal;
        this.MarginLeft = mMarginLeft;
        this.MarginTop = mMarginTop;
        this.LauncherVersion = mLauncherVersion;
        this.wallpaper = mWallpaper;
        this.shortcutIcon = mShortcutIcon;
        this.templateName = mTemplateName;
    }

    /**
     * Fullest TOPITEM form: copies id, fragment class and extra from mItem, which must be
     * non-null, and keeps the caller's flag, wallpaper, icon and template.
     */
    public TopCategoryItem(boolean mActive, TOPITEM mItem, String mItemName, int mSpaceVertical, int mSpaceHorizonal, int mMarginLeft, int mMarginTop, String mLauncherVersion, String mWallpaper, String mShortcutIcon, String mTemplateName) {
        super();
        this.HasFragment = mActive;
        PagePosition = pageCount;
        pageCount++;
        this.mTopItem = mItem;
        this.PAGE_ID = mTopItem.PAGE_ID;
        this.FxcFragmentName = mTopItem.FragmentClass;
        this.ExtraName = mTopItem.Extra;
        this.itemName = mItemName;
        this.SpaceVertical = mSpaceVertical;
        this.SpaceHorizonal = mSpaceHorizonal;
        this.MarginLeft = mMarginLeft;
        this.MarginTop = mMarginTop;
        this.LauncherVersion = mLauncherVersion;
        this.wallpaper = mWallpaper;
        this.shortcutIcon = mShortcutIcon;
        this.templateName = mTemplateName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change on one side must be
     * mirrored on the other, or every later value lands in the wrong field.
     */
    protected TopCategoryItem(Parcel in) {
        // -1 stands for a null TOPITEM; any other value is an ordinal, so the reader's enum
        // constant order must match the writer's.
        int tmpMTopItem = in.readInt();
        // values()[n] throws ArrayIndexOutOfBoundsException when n is not a valid ordinal of
        // TOPITEM.
        this.mTopItem = tmpMTopItem == -1 ? null : TOPITEM.values()[tmpMTopItem];
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        this.DatabaseUpdated = in.readByte() != 0;
        this.HasFragment = in.readByte() != 0;
        this.isExtraFragment = in.readByte() != 0;
        // The written PagePosition is restored as-is and pageCount is not touched, so unparcelled
        // items take up no new position.
        this.PagePosition = in.readInt();
        this.SpaceVertical = in.readInt();
        this.SpaceHorizonal = in.readInt();
        this.MarginLeft = in.readInt();
        this.MarginTop = in.readInt();
        this.PAGE_ID = in.readInt();
        this.FxcFragmentName = in.readString();
        this.ExtraName = in.readString();
        this.itemName = in.readString();
        this.useModelName = in.readString();
        this.LauncherVersion = in.readString();
        this.wallpaper = in.readString();
        this.shortcutIcon = in.readString();
        this.templateName = in.readString();
        this.pageIcon = in.readString();
        this.actionName = in.readString();
        this.extra = in.readString();
        this.param = in.readString();
        this.pageIconfocusImg = in.readString();
        this.pageIconSelectImg = in.readString();
    }

    /**
     * Field-by-field copy from Object.clone; no constructor runs, so the copy keeps the original's
     * PagePosition, pageCount does not advance, and the String and TOPITEM fields refer to the
     * same objects as the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public TOPITEM getmTopItem() {
        return mTopItem;
    }

    public void setmTopItem(TOPITEM mTopItem) {
        this.mTopItem = mTopItem;
    }

    public boolean isDatabaseUpdated() {
        return DatabaseUpdated;
    }

    public void setDatabaseUpdated(boolean databaseUpdated) {
        this.DatabaseUpdated = databaseUpdated;
    }

    public boolean isHasFragment() {
        return HasFragment;
    }

    public void setHasFragment(boolean hasFragment) {
        this.HasFragment = hasFragment;
    }

    public static int getPageCount() {
        return pageCount;
    }

    /**
     * Lets callers restart numbering, e.g. setPageCount(0) before rebuilding the page list so the
     * next numbered item gets position 0.
     */
    public static void setPageCount(int pageCount) {
        TopCategoryItem.pageCount = pageCount;
    }

    /**
     * Overrides the base method, which returns 0; -1 here means the item came from the raw page-id
     * constructor and was never given a position.
     */
    public int getPagePosition() {
        return PagePosition;
    }

    public void setPagePosition(int pagePosition) {
        this.PagePosition = pagePosition;
    }

    public int getSpaceVertical() {
        return SpaceVertical;
    }

    public void setSpaceVertical(int spaceVertical) {
        this.SpaceVertical = spaceVertical;
    }

    /**
     * Overrides the base method, which returns 0, so callers holding an FxcPageItem get the real
     * horizontal spacing.
     */
    public int getSpaceHorizonal() {
        return SpaceHorizonal;
    }

    public void setSpaceHorizonal(int spaceHorizonal) {
        this.SpaceHorizonal = spaceHorizonal;
    }

    public int getMarginLeft() {
        return MarginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.MarginLeft = marginLeft;
    }

    public int getMarginTop() {
        return MarginTop;
    }

    public void setMarginTop(int marginTop) {
        this.MarginTop = marginTop;
    }

    public int getPAGE_ID() {
        return PAGE_ID;
    }

    public void setPAGE_ID(int PAGE_ID) {
        this.PAGE_ID = PAGE_ID;
    }

    /**
     * Overrides the base method and returns the same PAGE_ID as getPAGE_ID.
     */
    public int getPageID(){
        return PAGE_ID;
    };

    public String getItemName() {
        return itemName;
    }

    /**
     * Overrides the base setter, which ignores its argument.
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getFxcFragmentName() {
        return FxcFragmentName;
    }

    public void setFxcFragmentName(String fxcFragmentName) {
        FxcFragmentName = fxcFragmentName;
    }

    /**
     * Unlike the base method, which returns "none", this returns null when no extra name was
     * given.
     */
    public String getExtraName() {
        return ExtraName;
    }

    public void setExtraName(String extraName) {
        ExtraName = extraName;
    }

    public String getUseModelName() {
        return useModelName;
    }

    public void setUseModelName(String useModelName) {
        this.useModelName = useModelName;
    }

    public String getLauncherVersion() {
        return LauncherVersion;
    }

    public void setLauncherVersion(String launcherVersion) {
        LauncherVersion = launcherVersion;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getShortcutIcon() {
        return shortcutIcon;
    }

    public void setShortcutIcon(String shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getPageIcon() {
        return pageIcon;
    }

    public void setPageIcon(String pageIcon) {
        this.pageIcon = pageIcon;
    }

    public boolean isExtraFragment() {
        return isExtraFragment;
    }

    public void setExtraFragment(boolean extraFragment) {
        isExtraFragment = extraFragment;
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

    public String getPageIconfocusImg() {
        return pageIconfocusImg;
    }

    public void setPageIconfocusImg(String pageIconfocusImg) {
        this.pageIconfocusImg = pageIconfocusImg;
    }

    public String getPageIconSelectImg() {
        return pageIconSelectImg;
    }

    public void setPageIconSelectImg(String pageIconSelectImg) {
        this.pageIconSelectImg = pageIconSelectImg;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with the Parcel constructor; e.g. a null mTopItem is written as
     * -1 and a true HasFragment as byte 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mTopItem == null ? -1 : this.mTopItem.ordinal());
        dest.writeByte(this.DatabaseUpdated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.HasFragment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExtraFragment ? (byte) 1 : (byte) 0);
        dest.writeInt(this.PagePosition);
        dest.writeInt(this.SpaceVertical);
        dest.writeInt(this.SpaceHorizonal);
        dest.writeInt(this.MarginLeft);
        dest.writeInt(this.MarginTop);
        dest.writeInt(this.PAGE_ID);
        dest.writeString(this.FxcFragmentName);
        dest.writeString(this.ExtraName);
        dest.writeString(this.itemName);
        dest.writeString(this.useModelName);
        dest.writeString(this.LauncherVersion);
        dest.writeString(this.wallpaper);
        dest.writeString(this.shortcutIcon);
        dest.writeString(this.templateName);
        dest.writeString(this.pageIcon);
        dest.writeString(this.actionName);
        dest.writeString(this.extra);
        dest.writeString(this.param);
        dest.writeString(this.pageIconfocusImg);
        dest.writeString(this.pageIconSelectImg);
    }

    /**
     * Parcelable needs this static CREATOR; createFromParcel hands the stream to the Parcel
     * constructor and newArray returns a null-filled array of the requested size.
     */
    public static final Creator<TopCategoryItem> CREATOR = new Creator<TopCategoryItem>() {
        @Override
        public TopCategoryItem createFromParcel(Parcel source) {
            return new TopCategoryItem(source);
        }

        @Override
        public TopCategoryItem[] newArray(int size) {
            return new TopCategoryItem[size];
        }
    };
}

/*
 * Holds one section of a page layout: its position, title and margins, layout flags, merge-cell
 * and list-type data, and an ordered list of CustomItem entries built up while the page is parsed.
 * Callers mostly work on the last entry through getLastCustomItem, getLastItemImg and
 * getLastImgAnim, which create the list and a blank item when needed, so a parser can keep
 * appending to "the current" item. The WithoutCreate variants and the remove methods inspect or
 * trim that list without growing it. A Section can also point to other Section objects as its
 * title part and list part.
 */
package com.welrirel.launcher3.one.core.item;

import android.text.TextUtils;

import com.welrirel.launcher3.one.parse.section.MergeCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Section implements Serializable, Cloneable {
	private int position;
	private String title;
	private ArrayList<CustomItem> customItemList;

	private boolean centerCycle = false;
	private boolean bTitle = false;
	private boolean showTitle = false;
	private boolean topSection = false;
	private boolean isLinearLayout = false;
	private boolean isVideoGroup = false;
	private boolean isOutsideTitle = false;

	private boolean cellJsonCheck = false;

	private int marginLeft = 0;
	private int marginTop = 0;
	private int marginRight = 0;
	private int marginBottom = 0;

	private int useColumn;
	private int mergeHeight;
	private String videoImageUrl;
	private String listTypeName;
	private int listType;
	private String childTabIndex;
	/**
	 * These point to other Section objects, so sections can nest; clone and serialization carry
	 * these references along with the rest of the fields.
	 */
	private Section sectionTitle;
	private Section sectionList;
	private int pageLevel = 0;

	private String timeLineString;
	private String mergeCellString;
	private MergeCell mergeCell;
	private int listSEQ;
	/**
	 * section使用第几行
	 */
	private int useRow;

	/**
	 * Only this constructor creates the item list; every other constructor leaves it null until a
	 * getter such as getCustomItemList or getLastCustomItem creates it on first use.
	 */
	public Section(){
		customItemList = new ArrayList<>();
	}

	public Section(int listType){
		this.listType = listType;
	}

	public Section(int listType, int position) {
		this.position = position;
		this.listType = listType;
	}

	/**
	 * Turns showTitle on unconditionally, unlike the two boolean-taking constructors, and leaves
	 * useColumn and listTypeName at their defaults.
	 */
	public Section(String title, int listType, int MarginLeft, int MarginTop, int MarginRight, int MarginBottom, int pageLevel) {
		this.showTitle = true;
		this.listType = listType;
		this.position = position;
		this.marginLeft = MarginLeft;
		this.marginRight = MarginRight;
		this.marginTop = MarginTop;
		this.marginBottom = MarginBottom;
		this.title = title;
		this.pageLevel = pageLevel;
	}

	/**
	 * listType, listTypeName and pageLevel are not set here, so they stay 0, null and 0.
	 */
	public Section(boolean showTitle, int position, int marginLeft,
				   int marginTop, int marginRight, int marginBottom, String title, int useColumn) {
		this.showTitle = showTitle;
		this.position = position;
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		this.title = title;
		this.useColumn = useColumn;
	}

	public Section(boolean showTitle, int position, int marginLeft,
			int marginTop, int marginRight, int marginBottom, String title,
			int useColumn, String listTypeName, int listType, int pageLevel) {
		this.showTitle = showTitle;
		this.position = position;
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		this.title = title;
		this.useColumn = useColumn;
		this.listTypeName = listTypeName;
		this.listType = listType;
		this.pageLevel = pageLevel;
	}

	public void setMargin(int left, int top, int right, int bottom) {
		this.marginLeft = left;
		this.marginTop = top;
		this.marginRight = right;
		this.marginBottom = bottom;
	}

	/**
	 * ArrayList.clone is shallow, so the copied list still holds the same CustomItem objects as
	 * the original. A copy is made whenever the list is not null; all other fields are copied by
	 * super.clone().
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies references, so sectionTitle, sectionList and mergeCell in the copy
		// are the same objects as in the original.
		Section section = (Section) super.clone();
		if (this.customItemList != null) {
			section.customItemList = (ArrayList<CustomItem>)this.customItemList.clone();
		}
		return section;
	}

	public boolean isCenterCycle() {
		return centerCycle;
	}

	public void setCenterCycle(boolean centerCycle) {
		this.centerCycle = centerCycle;
	}

	public boolean isbTitle() {
		return bTitle;
	}

	public void setbTitle(boolean bTitle) {
		this.bTitle = bTitle;
	}

	public boolean isShowTitle() {
		return showTitle;
	}

	public void setShowTitle(boolean bShowTitle) {
		this.showTitle = bShowTitle;
	}

	public boolean isTopSection() {
		return topSection;
	}

	public void setTopSection(boolean topSection) {
		this.topSection = topSection;
	}

	public boolean isCellJsonCheck() {
		return cellJsonCheck;
	}

	public void setCellJsonCheck(boolean cellJsonCheck) {
		this.cellJsonCheck = cellJsonCheck;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the live field, not a copy, so adding to or removing from the result changes this
	 * section directly.
	 */
	public ArrayList<CustomItem> getCustomItemList() {
		if (customItemList == null) {
			customItemList = new ArrayList<CustomItem>();
		}
		return customItemList;
	}

	/**
	 * Never creates the list, so it can be used to test for items without the side effects of
	 * getCustomItemList.
	 */
	public boolean checkCustomItemList() {
		return customItemList != null && customItemList.size() > 0;
	}

	/**
	 * Matches only the last image of each item; items whose last image has a null or empty PIC are
	 * skipped, so an empty picpath never matches.
	 */
	public boolean checkExistPic(String picpath) {
		if (customItemList == null || customItemList.size() == 0) {
			return false;
		}
		for (CustomItem item : customItemList) {
			// getLastItemImg is called twice per item, once for the emptiness test and once for
			// the comparison.
			if (!TextUtils.isEmpty(item.getLastItemImg().getPIC()) && item.getLastItemImg().getPIC().equals(picpath)) {
				return true;
			}
		}
		return false;
	}

	public void setCustomItemList(ArrayList<CustomItem> mCustomItems) {
		this.customItemList = mCustomItems;
	}

	/**
	 * Never returns null: on a null or empty list it adds a new blank CustomItem and returns that.
	 * A mere read on an empty section therefore grows the list to one entry; use
	 * getLastCustomItemWithoutCreate to inspect without that side effect.
	 */
	public CustomItem getLastCustomItem() {
		if (customItemList == null){
			customItemList = new ArrayList<>();
		}

		if (customItemList.size() == 0){
			customItemList.add(new CustomItem());
		}

		CustomItem item = customItemList.get(customItemList.size() - 1);
		return item;
	}

	/**
	 * Goes through getFirstCustomItem, so on an empty section it first adds a blank CustomItem.
	 */
	public ItemImg getFirstItemImg() {
		return getFirstCustomItem().getFirstItemImg();
	}

	/**
	 * Same create-on-empty rule as getLastCustomItem, but returns index 0; with a single item both
	 * methods return the same object.
	 */
	public CustomItem getFirstCustomItem() {
		if (customItemList == null){
			customItemList = new ArrayList<>();
		}

		if (customItemList.size() == 0){
			customItemList.add(new CustomItem());
		}

		CustomItem item = customItemList.get(0);
		return item;
	}

	/**
	 * Goes through getLastCustomItem, so an empty section gains a blank item before the image is
	 * looked up.
	 */
	public ItemImg getLastItemImg() {
		return getLastCustomItem().getLastItemImg();
	}

	public ImgAnim getLastImgAnim() {
		CustomItem item = getLastCustomItem();
		ImgAnim anim = item.getLastItemImg().getLastImgAnim();
		return anim;
	}

	/**
	 * Returns true only when a last item exists and its reomveLastItemImg call returns null; with
	 * no items at all the result is false and nothing is created.
	 */
	public boolean removeLastItemImg() {
		CustomItem item = getLastCustomItemWithoutCreate();
		if (item != null) {
			ItemImg lastItem = item.reomveLastItemImg();
			if (lastItem == null) {
				return true;
			}
		}
		return false;
	}

	public CustomItem getLastCustomItemWithoutCreate() {
		if (customItemList != null && customItemList.size() > 0) {
			return customItemList.get(customItemList.size() - 1);
		}
		return null;
	}

	/**
	 * The check is made only on the last item, but once it has no image, every item without one is
	 * removed, not just the last. Example: [A with image, B without, C without] becomes [A] and
	 * returns true; [A without, B with image] is left unchanged and returns false.
	 */
	public boolean removeLastCustomItemWithoutItemImg() {
		boolean isRemove = false;
		if (customItemList != null && customItemList.size() > 0) {
			CustomItem lastCustomItem = customItemList.get(customItemList.size() - 1);
			if (lastCustomItem.getLastItemImgWithoutCreate() == null) {
				isRemove = true;
				// Removal goes through the iterator because removing from the list inside a
				// for-each loop would throw ConcurrentModificationException.
				Iterator<CustomItem> iterator = customItemList.iterator();
				while (iterator.hasNext()) {
					CustomItem lastItem = iterator.next();
					if (lastItem.getLastItemImgWithoutCreate() == null){
						iterator.remove();
					}
				}
			}
		}
		return isRemove;
	}

	public int getUseColumn() {
		return useColumn;
	}

	public void setUseColumn(int useColumn) {
		this.useColumn = useColumn;
	}

	public int getMergeHeight() {
		return mergeHeight;
	}

	public void setMergeHeight(int mergeHeight) {
		this.mergeHeight = mergeHeight;
	}

	public boolean isLinearLayout() {
		return isLinearLayout;
	}

	public void setLinearLayout(boolean linearLayout) {
		isLinearLayout = linearLayout;
	}

	public String getVideoImageUrl() {
		return videoImageUrl;
	}

	public void setVideoImageUrl(String videoImageUrl) {
		this.videoImageUrl = videoImageUrl;
	}

	public boolean isVideoGroup() {
		return isVideoGroup;
	}

	public void setVideoGroup(boolean videoGroup) {
		isVideoGroup = videoGroup;
	}

	public String getListTypeName() {
		return listTypeName;
	}

	public void setListTypeName(String listTypeName) {
		this.listTypeName = listTypeName;
	}

	public int getListType() {
		return listType;
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	public boolean isOutsideTitle() {
		return isOutsideTitle;
	}

	public void setOutsideTitle(boolean outsideTitle) {
		isOutsideTitle = outsideTitle;
	}

	public String getChildTabIndex() {
		return childTabIndex;
	}

	public void setChildTabIndex(String childTabIndex) {
		this.childTabIndex = childTabIndex;
	}

	public Section getSectionTitle() {
		return sectionTitle;
	}

	public void setSectionTitle(Section sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public Section getSectionList() {
		return sectionList;
	}

	public void setSectionList(Section sectionList) {
		this.sectionList = sectionList;
	}

	public String getTimeLineString() {
		return timeLineString;
	}

	public void setTimeLineString(String timeLineString) {
		this.timeLineString = timeLineString;
	}

	public String getMergeCellString() {
		return mergeCellString;
	}

	public void setMergeCellString(String mergeCellString) {
		this.mergeCellString = mergeCellString;
	}

	public MergeCell getMergeCell() {
		return mergeCell;
	}

	public void setMergeCell(MergeCell mergeCell) {
		this.mergeCell = mergeCell;
	}

	public int getPageLevel() {
		return pageLevel;
	}

	public void setPageLevel(int pageLevel) {
		this.pageLevel = pageLevel;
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
}

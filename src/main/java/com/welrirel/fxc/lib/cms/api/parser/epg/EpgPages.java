/*
 * Holds eight values for paging through a tabbed list: the tab count and current tab, the page
 * count, a page name and position, the first and last item positions, and a checked flag. Every
 * value is read and written through plain accessors, and nothing checks ranges or keeps the values
 * consistent with one another.
 */
package com.welrirel.fxc.lib.cms.api.parser.epg;

public class EpgPages {


	private int totalTabs;
	public int getTotalTabs() {
		return totalTabs;
	}
	public void setTotalTabs(int totalTabs) {
		this.totalTabs = totalTabs;
	}
	private int pageTab;
	public int getPageTab() {
		return pageTab;
	}
	public void setPageTab(int pageTab) {
		this.pageTab = pageTab;
	}
	private int totalPages;
	public int getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	private String PageName;
	public String getPageName() {
		return PageName;
	}
	public void setPageName(String pageName) {
		PageName = pageName;
	}
	private int pagePos;
	public int getPagePos() {
		return pagePos;
	}
	public void setPagePos(int pagePos) {
		this.pagePos = pagePos;
	}
	private int firstCountPos;
	public int getFirstCountPos() {
		return firstCountPos;
	}
	public void setFirstCountPos(int firstCountPos) {
		this.firstCountPos = firstCountPos;
	}
	private int lastCountPos;
	public int getLastCountPos() {
		return lastCountPos;
	}
	public void setLastCountPos(int lastCountPos) {
		this.lastCountPos = lastCountPos;
	}
	/**
	 * Sets both item bounds in one call, the same as calling setFirstCountPos and then
	 * setLastCountPos, and does not require first to be at most last.
	 */
	public void setcontentItem(int first,int last){
		this.firstCountPos = first;
		this.lastCountPos = last;
	}

	/**
	 * A new instance reads as unchecked until setChecked(true) is called.
	 */
	private boolean checked =false;
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}

/*
 * Keeps the ordered list of HomePage objects and looks them up by position, by object equality or
 * by page ID. The list is created on demand by getHomePageList and addHomePage; the other methods
 * treat a null list as empty and do not create it.
 */
package com.welrirel.launcher3.one.core.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaitumHome implements Serializable {
	/**
	 * The field is public, so outside code can set it to null directly; every method here checks
	 * for that case.
	 */
	public List<HomePage> homePageList;


	public List<HomePage> getHomePageList() {
		if (homePageList == null) {
			homePageList = new ArrayList<HomePage>();
		}
		return homePageList;
	}

	public void setHomePageList(List<HomePage> homePageList) {
		this.homePageList = homePageList;
	}

	public void addHomePage(HomePage homePage) {
		if (homePageList == null) {
			homePageList = new ArrayList<HomePage>();
		}
		homePageList.add(homePage);
	}

	public void removeHomePage(HomePage homePage) {
		if (homePageList != null) {
			homePageList.remove(homePage);
		}
	}

	/**
	 * indexOf compares with equals and gives the first match; -1 comes back both when the list is
	 * null and when the page is absent.
	 */
	public int getHomePageIndexOf(HomePage homePage) {
		if (homePageList == null) {
			return -1;
		} else {
			return homePageList.indexOf(homePage);
		}
	}

	/**
	 * Returns null for a null or empty list or an index at or past the end: with three pages,
	 * index 2 gives the last page and index 3 gives null.
	 */
	public HomePage getIndexOfHomePage(int index) {
		if (homePageList == null || homePageList.size() == 0 || homePageList.size() <= index) {
			return null;
		}
		return homePageList.get(index);
	}

	public boolean checkExistPageID(int pageID) {
		if (homePageList != null && homePageList.size() > 0) {
			for (HomePage homePage : homePageList) {
				if (homePage.getPageID() == pageID) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Scans in list order and returns the first page with that ID, so if two pages share an ID the
	 * later one is never returned.
	 */
	public HomePage getIndexOfPageIDHomePage(int pageID) {
		if (homePageList == null || homePageList.size() == 0) {
			return null;
		}
		for (HomePage homePage : homePageList) {
			if (homePage.getPageID() == pageID) {
				return homePage;
			}
		}
		return null;
	}


	/**
	 * Empties the list but keeps the same instance, so size() then returns 0 rather than relying
	 * on the null case.
	 */
	public void clean() {
		if (homePageList != null) {
			homePageList.clear();
		}
	}

	public int size() {
		return homePageList == null ? 0 : homePageList.size();
	}
}

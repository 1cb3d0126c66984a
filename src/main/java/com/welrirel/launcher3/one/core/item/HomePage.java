/*
 * Serializable, cloneable model of one home page: an id, a model name, a column count, display
 * flags and the ordered list of Sections that make it up. clone copies the list shallowly, and
 * clearSectionList drops it so later getSectionList calls return null.
 */
package com.welrirel.launcher3.one.core.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePage implements Serializable, Cloneable{
	
	/**
	 * allColumns stays 0 until setAllColumns is called.
	 */
	private int pageID, allColumns;
	private String useModelName;
	private ArrayList<Section> sectionList; 
	/**
	 * loadedFinish, defaultOnly and showAdvert all start false; the constructor sets none of them.
	 */
	private boolean loadedFinish = false, defaultOnly, showAdvert;
	
	public HomePage(int pageID, String useModelName, ArrayList<Section> sectionList){
		this.pageID = pageID;
		this.useModelName = useModelName;
		this.sectionList = sectionList;
	}

	/**
	 * Shallow copy: the new list holds the same Section objects. A null list is not copied.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		HomePage cust = (HomePage)super.clone();
		if(sectionList!=null)
			cust.setSectionList((ArrayList<Section>) sectionList.clone());
		return cust;
	}
	
	public boolean isLoadedFinish() {
		return loadedFinish;
	}
	public void setLoadedFinish(boolean loadedFinish) {
		this.loadedFinish = loadedFinish;
	}
	
	public boolean isDefaultOnly() {
		return defaultOnly;
	}
	public void setDefaultOnly(boolean defaultOnly) {
		this.defaultOnly = defaultOnly;
	}
	
	public int getAllColumns() {
		return allColumns;
	}
	public void setAllColumns(int allColumns) {
		this.allColumns = allColumns;
	}
	public int getPageID() {
		return pageID;
	}
	public void setPageID(int pagKey) {
		this.pageID = pagKey;
	}
	public String getUseModelName() {
		return useModelName;
	}	
	public void setUseModelName(String useModelName) {
		this.useModelName = useModelName;
	}
	public List<Section> getSectionList() {
		// Returns the stored list itself, not a copy, and returns null after clearSectionList.
		return sectionList;
	}
	public void clearSectionList(){
		// Drops the page's reference to the sections; System.gc only suggests a collection and
		// does not force one.
		sectionList = null;
		System.gc();
	}
	public void setSectionList(ArrayList<Section> sectionList) {
		this.sectionList = sectionList;
	}
	public boolean isShowAdvert() {
		return showAdvert;
	}
	public void setShowAdvert(boolean showAdvert) {
		this.showAdvert = showAdvert;
	}


}

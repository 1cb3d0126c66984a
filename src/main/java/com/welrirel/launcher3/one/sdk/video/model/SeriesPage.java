package com.welrirel.launcher3.one.sdk.video.model;

/**
 * One page of a series' episode list: its number (from 1), its caption (such as "1-30"), whether
 * it is loaded and with how many items, and the series' total.
 */
public class SeriesPage {
    private int pageNo;
    private String pageInfo;
    private boolean loaded;
    private int size;
    private int totalResults;

    public SeriesPage(int pageNo, String pageInfo) {
        this.pageNo = pageNo;
        this.pageInfo = pageInfo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }
}

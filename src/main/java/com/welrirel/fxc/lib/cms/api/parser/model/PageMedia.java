/*
 * Gson model of a media info page's layout, with setters so the layout can be changed after
 * parsing.
 */
package com.welrirel.fxc.lib.cms.api.parser.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/** The layout of a media info page: its rows, margins, row spacing and background. */
public class PageMedia implements Serializable {
    /**
     * The int fields default to 0 when their JSON key is absent, while bg and rowList stay null.
     */
    @SerializedName("marginLeft")
    private int marginLeft;
    @SerializedName("marginTop")
    private int marginTop;
    @SerializedName("space")
    private int space;
    @SerializedName("bg")
    private String bg;
    /**
     * Each RowListItem in rowList is a MediaFace with its own size, margins, snapping and items.
     */
    @SerializedName("rowList")
    private List<RowListItem> rowList;

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public List<RowListItem> getRowList() {
        return rowList;
    }

    public void setRowList(List<RowListItem> rowList) {
        this.rowList = rowList;
    }
}

/*
 * Gson model of one row of a media info page that also serves as a MediaFace, so layout code can
 * read its size, margins, spacing, snapping and items through that abstract type. Each MediaFace
 * getter returns the field parsed from the JSON key of the same name. Each field also has a
 * setter, so a row can be adjusted after parsing. rowType, title and currPage are not part of
 * MediaFace and are reached only through this class.
 */
package com.welrirel.fxc.lib.cms.api.parser.model;

import com.google.gson.annotations.SerializedName;
import com.welrirel.fxc.lib.cms.api.parser.MediaFace;

import java.io.Serializable;
import java.util.List;

/** One row of a media info page: its kind (rowType), title, layout and the items it holds. */
public class RowListItem extends MediaFace implements Serializable {
    @SerializedName("rowType")
    private String rowType;
    @SerializedName("title")
    private String title;
    /**
     * Every int layout field defaults to 0 when its key is absent from the JSON. Nothing here
     * scales the values, so they keep whatever units the server sends.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("mLeft")
    private int mLeft;
    @SerializedName("mTop")
    private int mTop;
    @SerializedName("mRight")
    private int mRight;
    @SerializedName("mBottom")
    private int mBottom;
    @SerializedName("space")
    private int space;
    @SerializedName("snapType")
    private int snapType;
    @SerializedName("snapOffset")
    private int snapOffset;
    @SerializedName("currPage")
    private int currPage;
    @SerializedName("contentList")
    private List<ContentListItem> contentList;

    public String getRowType() {
        return rowType;
    }

    public void setRowType(String rowType) {
        this.rowType = rowType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getMLeft() {
        return mLeft;
    }

    public void setMLeft(int mLeft) {
        this.mLeft = mLeft;
    }

    @Override
    public int getMTop() {
        return mTop;
    }

    public void setMTop(int mTop) {
        this.mTop = mTop;
    }

    @Override
    public int getMRight() {
        return mRight;
    }

    public void setMRight(int mRight) {
        this.mRight = mRight;
    }

    @Override
    public int getMBottom() {
        return mBottom;
    }

    public void setMBottom(int mBottom) {
        this.mBottom = mBottom;
    }

    @Override
    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    public int getSnapType() {
        return snapType;
    }

    public void setSnapType(int snapType) {
        this.snapType = snapType;
    }

    @Override
    public int getSnapOffset() {
        return snapOffset;
    }

    public void setSnapOffset(int snapOffset) {
        this.snapOffset = snapOffset;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    /**
     * Narrows MediaFace's List<? extends MediaFace> to List<ContentListItem>, which Java's
     * covariant return types allow. It returns the field itself, so changes a caller makes to the
     * list show in this row.
     */
    @Override
    public List<ContentListItem> getContentList() {
        return contentList;
    }

    /**
     * Stores the given list itself, so later changes to it by the caller also change this row.
     */
    public void setContentList(List<ContentListItem> contentList) {
        this.contentList = contentList;
    }
}

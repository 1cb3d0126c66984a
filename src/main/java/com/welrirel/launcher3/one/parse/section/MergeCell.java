/*
 * Models a layout cell parsed by Gson that nests a SwitchCell object and a list of DynamicListItem
 * entries beside its snap and title settings. Gson builds the nested objects from the matching
 * JSON object and array. Code reading them must allow for null when either key is missing, and for
 * an empty list when the array is [].
 */
package com.welrirel.launcher3.one.parse.section;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MergeCell {
  @SerializedName("snapOffset")
  private int snapOffset;
  @SerializedName("imageTitleHeight")
  private int imageTitleHeight;
  @SerializedName("switchCell")
  private SwitchCell switchCell;
  @SerializedName("snapType")
  private int snapType;
  @SerializedName("imageTitle")
  private String imageTitle;
  @SerializedName("dynamicList")
  private List<DynamicListItem> dynamicList;

  public void setSnapOffset(int snapOffset) {
    this.snapOffset = snapOffset;
  }

  public int getSnapOffset() {
    return snapOffset;
  }

  public void setImageTitleHeight(int imageTitleHeight) {
    this.imageTitleHeight = imageTitleHeight;
  }

  public int getImageTitleHeight() {
    return imageTitleHeight;
  }

  public void setSwitchCell(SwitchCell switchCell) {
    this.switchCell = switchCell;
  }

  public SwitchCell getSwitchCell() {
    return switchCell;
  }

  public void setSnapType(int snapType) {
    this.snapType = snapType;
  }

  public int getSnapType() {
    return snapType;
  }

  public void setImageTitle(String imageTitle) {
    this.imageTitle = imageTitle;
  }

  public String getImageTitle() {
    return imageTitle;
  }

  /**
   * Stores the given list reference itself, so later changes the caller makes to that list show
   * through getDynamicList.
   */
  public void setDynamicList(List<DynamicListItem> dynamicList) {
    this.dynamicList = dynamicList;
  }

  public List<DynamicListItem> getDynamicList() {
    return dynamicList;
  }

  @Override
  public String toString() {
    // The nested switchCell and the list print through their own toString, which calls each
    // DynamicListItem's toString; a null switchCell or list prints as null.
    return
            "MergeCell{" +
                    "snapOffset = '" + snapOffset + '\'' +
                    ",imageTitleHeight = '" + imageTitleHeight + '\'' +
                    ",switchCell = '" + switchCell + '\'' +
                    ",snapType = '" + snapType + '\'' +
                    ",imageTitle = '" + imageTitle + '\'' +
                    ",dynamicList = '" + dynamicList + '\'' +
                    "}";
  }
}

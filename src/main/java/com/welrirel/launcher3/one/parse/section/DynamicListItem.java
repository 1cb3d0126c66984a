/*
 * Describes one dynamicList entry of a MergeCell as two ints, columnSize and width, filled by Gson
 * and left at 0 when the key is absent.
 */
package com.welrirel.launcher3.one.parse.section;

import com.google.gson.annotations.SerializedName;

public class DynamicListItem {
  @SerializedName("columnSize")
  private int columnSize;
  @SerializedName("width")
  private int width;

  public void setColumnSize(int columnSize) {
    this.columnSize = columnSize;
  }

  public int getColumnSize() {
    return columnSize;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public String toString() {
    // Numbers are quoted like strings: columnSize 3 and width 200 print as columnSize = '3',width
    // = '200'.
    return
            "DynamicListItem{" +
                    "columnSize = '" + columnSize + '\'' +
                    ",width = '" + width + '\'' +
                    "}";
  }
}

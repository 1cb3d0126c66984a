/*
 * Carries one main-page entry parsed by Gson: five string fields, each bound to the JSON key in
 * its annotation, with plain getters and setters and no checks. Any field may be null when its key
 * is missing.
 */
package com.welrirel.launcher3.one.parse.main;

import com.google.gson.annotations.SerializedName;

public class MainPageData {
  @SerializedName("param")
  private String param;
  @SerializedName("extra")
  private String extra;
  @SerializedName("pageIconUnfocusImg")
  private String pageIconUnfocusImg;
  @SerializedName("actionName")
  private String actionName;
  @SerializedName("pageIconSelectImg")
  private String pageIconSelectImg;

  public void setParam(String param) {
    this.param = param;
  }

  public String getParam() {
    return param;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public String getExtra() {
    return extra;
  }

  public void setPageIconUnfocusImg(String pageIconUnfocusImg) {
    this.pageIconUnfocusImg = pageIconUnfocusImg;
  }

  public String getPageIconUnfocusImg() {
    return pageIconUnfocusImg;
  }

  public void setActionName(String actionName) {
    this.actionName = actionName;
  }

  public String getActionName() {
    return actionName;
  }

  public void setPageIconSelectImg(String pageIconSelectImg) {
    this.pageIconSelectImg = pageIconSelectImg;
  }

  public String getPageIconSelectImg() {
    return pageIconSelectImg;
  }

  @Override
  public String toString() {
    // Every value is wrapped in single quotes, so a null field prints as 'null' and cannot be told
    // apart from the literal text null.
    return
      "MainPageData{" +
      "param = '" + param + '\'' +
      ",extra = '" + extra + '\'' +
      ",pageIconUnfocusImg = '" + pageIconUnfocusImg + '\'' +
      ",actionName = '" + actionName + '\'' +
      ",pageIconSelectImg = '" + pageIconSelectImg + '\'' +
      "}";
  }
}
